package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseContext;

public class ColonPromptItemAwt extends BaseTextItem {
    
	public ColonPromptItemAwt() {
		super();
	}

    public void init(CourseContext cctx) {
        super.init(cctx);
        if (attrs != null) {
            String value = getLabelText();
            // The " |p :" suffix is added only to a non-empty label; a missing or empty label is
            // left as is.
            if (value != null && value.length() >= 1) {
                setLabelText(value + " |p :");
            }
        }
    }

}
