package com.zenvinor.cca.awt.item;

/**
 * The text colours of the speakers of a dialog (DialogContainer): the label of the n-th speaker
 * and the caption rows it speaks are drawn in colour n, written #rrggbb. Six speakers have a
 * colour of their own; any further speaker keeps the dialog's default text colour.
 */
public class SpeakerColors
{
    public static final String color1 = "#1F4E79";
    public static final String color2 = "#7B2C2C";
    public static final String color3 = "#2E6B30";
    public static final String color4 = "#6A3D7A";
    public static final String color5 = "#8A5A00";
    public static final String color6 = "#205F66";
}
