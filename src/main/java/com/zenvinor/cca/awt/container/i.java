package com.zenvinor.cca.awt.container;

/**
 * The caption container of the page wrapper: the area below the page in which the current
 * caption is shown. The page wrapper loads it by name and sizes it.
 */
public class i extends ContainerAwt {
}
