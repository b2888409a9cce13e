/*
 * Supplies the prompt text for fill-in-the-blank pages by reading a prompt key from the page
 * attributes and resolving it through the player context; the rest of its behaviour comes from
 * MultiChoiceContainer.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.shared.player.PlayerContext;

//======================================================================
//      FillInPage
//======================================================================
// This class manages the fill in the blanks pages.

public class FillInPage extends MultiChoiceContainer
{
    private static  final   String
            fillInPromptKey  = "text.prompt_std.fillin";


//======================= getPromptText ================================
// Get the text prompt.
//
public String getPromptText()
{
    String promptText = "";
    
    if (this.getPageAttributes() != null) {
        String promptKeyText = this.getPageAttributes().getString(fillInPromptKey);
        
        // A missing or empty key skips resolution, so the method returns the empty string set
        // above.
        if ((promptKeyText != null) && (promptKeyText.length() > 0))
            promptText = PlayerContext.resolveText(promptKeyText);
    }
    
    return promptText;
}

}
