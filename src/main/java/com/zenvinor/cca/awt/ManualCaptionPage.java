package com.zenvinor.cca.awt;

/**
 * A page that steps through its captions itself, one at a time (010 MediaCaptionPage): its
 * caption container shows just the caption asked for, without building the dialog's end text
 * together with the last caption but one.
 */
public interface ManualCaptionPage
{
}
