package com.zenvinor.cca.awt.item;

/**
 * An item that shows where the learner is in the course: the page location of the navigation bar
 * (002 PageLocationItem).
 */
public interface PageLocationAware
{
}
