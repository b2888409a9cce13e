package com.zenvinor.cca.awt.item;

import javax.swing.text.Document;

/**
 * A document of a masked field (MaskedTextField): one holds the typed text, the other the mask
 * shown for it. A width-limited one may refuse an insert.
 */
interface MaskDocument extends Document
{
    /** Whether the last insert went in. */
    boolean isLastInsertAccepted();
}
