package com.zenvinor.shared.awt.item;

import java.awt.Label;

/**
 * The information line under the error dialog's message (ErrorDialog loads it by name): a line
 * of text, read out with the dialog's other texts.
 */
public class h extends Label implements TextItem
{
}
