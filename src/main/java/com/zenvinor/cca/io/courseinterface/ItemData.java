package com.zenvinor.cca.io.courseinterface;

/** An item of a page that the player builds in code (its special pages): a page item's data. */
public interface ItemData extends PageItemDescriptor
{
}
