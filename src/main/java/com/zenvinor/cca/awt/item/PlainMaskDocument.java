package com.zenvinor.cca.awt.item;

import javax.swing.text.PlainDocument;

/** A masked field's document that takes every insert (a scrollable field). */
class PlainMaskDocument extends PlainDocument implements MaskDocument
{
    PlainMaskDocument( MaskedTextField field )
    {
    }

    public boolean isLastInsertAccepted()
    {
        return true;
    }
}
