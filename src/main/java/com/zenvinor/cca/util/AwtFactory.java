package com.zenvinor.cca.util;

/**
 * The item factory (ItemFactory) under the name that 013 SummaryTemplatePage uses for it.
 */
public class AwtFactory extends ItemFactory
{
}
