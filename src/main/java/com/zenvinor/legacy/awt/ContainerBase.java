package com.zenvinor.legacy.awt;

import java.awt.Component;

/**
 * What holds the views an item adds beside itself (the page the item is on): 004
 * assess/AssessmentIndexPageItem adds its scrolling index and scroll bar to it.
 */
public interface ContainerBase
{
    Component add( Component c );
}
