/*
 * Text prompt whose initialisation appends a fixed suffix to the text it already holds.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

public class ColonPromptItemAwt extends TextItemAwt {
    
	public ColonPromptItemAwt() {
		super();
	}

    public void init(CourseInterface cctx) {
        super.init(cctx);
        if (attributes != null) {
            String value = getCurrentText();
            // Null or empty text stays unchanged, so the suffix never appears alone.
            if (value != null && value.length() >= 1) {
                setText(value + " |p :");
            }
        }
    }

}
