package com.zenvinor.cca.awt.event;

/**
 * A container of page items whose events reach the page.
 */
public interface ContainerEvents
{
}
