package com.zenvinor.cca.awt.item;

/** A masked field's document that refuses text wider than the field (a one-line field). */
class LimitedMaskDocument extends WidthLimitedDocument implements MaskDocument
{
    LimitedMaskDocument( MaskedTextField field )
    {
        super( field );
    }
}
