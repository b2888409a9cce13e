/*
 * Draws one answer choice as a row: an optional feedback mark, then one cell of a button or radio
 * image strip, then either a picture or the answer's wrapped text. init reads the parent's
 * properties to load the image strips, with a per-answer radio override keyed by indexKey, and
 * slices each strip into four equal cells. updateHeight and getContentWidth size the row, paint
 * draws it left to right, and isInside hit-tests the same horizontal layout. The selected flag
 * switches between radio and button imagery and widths, and correct switches to the checked
 * strips.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.image.Bitmap;

import java.awt.Graphics;
import java.awt.Point;

public class AnswerButtonItem extends AnswerItemAwt
{


   /**
    * The image drawn when this item is checked as correct
    */
   protected com.zenvinor.shared.awt.image.ImageHolder correctImage;
   /**
    * The image drawn when this item is checked as incorrect
    */
   protected com.zenvinor.shared.awt.image.ImageHolder incorrectImage;

   /**
    * Full height of the unchecked button strip, set in init; drawButton uses it to centre a taller
    * feedback mark against the button.
    */
   protected int buttonHeight;
   /**
    * Width of one radio cell (a quarter of the strip's width); it is the horizontal advance after
    * the button whenever selected is true.
    */
   protected int radioOffset;
   /**
    * Width of one button cell (a quarter of the strip's width); the checked button strip is sliced
    * with this same width.
    */
   protected int buttonOffset;
   protected Bitmap radioImage;
   /**
    * Picks radio over button imagery and offsets in layout, painting and hit-testing;
    * isActionEnabled also stays true while it is set.
    */
   protected boolean selected;
   protected Bitmap radioCheckedImage;
   protected Bitmap buttonImage;
   protected Bitmap buttonCheckedImage = null;
   /** The learner chose the answer (setAnswerVisible): its button is drawn from the checked strip. */
   protected boolean correct;

   /** The answer's text, wrapped beside the button (the button's label). */
   protected AnswerText textInput;
   /** Space around the text or picture (answerItem.margin), around the row (answerItem.marginX, marginY). */
   protected int margin;
   protected int marginX;
   protected int marginY;
   /** The row is laid out again at the next height query. */
   protected boolean layoutDirty;
   /** The row's width, once known (a picture answer's). */
   protected double widthValue;
   /** The answer's own key in the state file (answerItem.<indexKey>.radioButtonImagefile): its "indexKey" attribute. */
   protected String indexKey;

   /** The answer's label (its text). */
   public String getLabel()
   {
      return currentText();
   }

   /** The text the answer shows. */
   protected String currentText()
   {
      // Null for a picture answer, since init builds textInput only when there is no graphic.
      return textInput == null ? null : textInput.getText();
   }

   /**
    * frees up all resources used by this object
    */
   public void freeAllResources()
   {
        // Each bitmap is disposed before its reference is dropped, unlike freePageResources, which
        // only drops references.
        super.freeAllResources();

        if(buttonCheckedImage != null)
            buttonCheckedImage.dispose();
        if(radioImage != null)
            radioImage.dispose();
        if(radioCheckedImage != null)
            radioCheckedImage.dispose();
        if(buttonImage != null)
            buttonImage.dispose();
        if(correctImage != null)
            correctImage.dispose();
        if(incorrectImage != null)
            incorrectImage.dispose();

        correctImage = null;
        incorrectImage = null;
        buttonCheckedImage = null;
        buttonImage = null;
        radioCheckedImage = null;
        radioImage = null;
   }

   /**
    * Frees up those resources used only by one page
    */
   public void freePageResources()
   {
        // Drops the references without calling dispose on them.
        super.freePageResources();

        buttonCheckedImage = null;
        buttonImage = null;
        radioCheckedImage = null;
        radioImage = null;
        correctImage = null;
        incorrectImage = null;
   }

   protected void updateWidth()
   {
      // Text width is what is left of the content width after the feedback column, two padX gaps,
      // the current button cell, a margin on each side of the text and marginX on each side of the
      // row. For example: content 400, checkImageWidth 20, padX 5, buttonOffset 24, margin 4
      // raised to a textBoxOffset of 6, and marginX 10 give 400-20-5-24-5-12-20 = 314.
      if (textInput != null)
      {
      int margin = Math.max(this.margin, textBoxOffset);
      textInput.widthValue =  (getContentWidth() - checkImageWidth - padX - (selected ? radioOffset : buttonOffset) -
                       padX - margin * 2) - marginX * 2 ;
      }
   }

   protected void updateHeight()
   {
      // On a narrow page style this forces layoutDirty on every call, so the height is recomputed
      // each time.
      if (AwtUtil.findPage(this) != null &&
          AwtUtil.findPage(this).isNarrowPageStyle() &&
          !layoutDirty)
      {
         layoutDirty = true;
      }

      // Recomputes when the height was never computed and a width is known, or when relayout was
      // requested. The height is the tallest of text padding, picture, button strip and radio
      // strip, each with marginY above and below.
      if ((!isHeightComputed() && getContentWidth() > 0) || layoutDirty)
      {
         if (textInput != null)
         {

            updateWidth();
            heightValue = textInput.getPadding() + marginY * 2;
         }
         if (image != null)
            heightValue = Math.max(heightValue, image.getHeight() + marginY * 2);
         if (buttonImage != null)
            heightValue = Math.max(heightValue, buttonImage.getHeight() + marginY * 2);
         if (radioImage != null)
            heightValue = Math.max(heightValue, radioImage.getHeight() + marginY * 2);
         setHeightComputed(true);
         layoutDirty = false;
      }

      // Runs even when the height is cached, so the text width follows a change of selected.
      updateWidth();
   }

   /**
    * return the width of the content alone, commonly used for calculating height
    * @return int with the content width
    */
   public int getContentWidth()
   {
      // Only a picture answer caches a width. A text answer returns the parent's width minus its
      // insets on every call. A picture 100 wide with checkImageWidth 20, padX 5, buttonOffset 24,
      // margin 4 and marginX 10 caches 20+5+24+5+4+100+4+20 = 182.
      if (widthValue <= 0)
      {
         if (image != null)
         {
            widthValue = checkImageWidth + padX + (selected ? radioOffset : buttonOffset) + padX + margin + image.getWidth() + margin + marginX * 2;
         }
         else if (getParent() == null || getParent().getInsets() == null)
            widthValue = 0;
         else
            return (getParentWidth() - getParent().getInsets().left - getParent().getInsets().right);
      }
      return (int)widthValue;
   }

   protected void  drawImageCell(Graphics g, int x, int y, Bitmap img)
   {
      // While active, cell 3 of the strip is drawn; otherwise the superclass chooses the cell.
      if (active)
          img.drawCell(g, x, y, 3);
      else
         super.drawImageCell(g, x, y, img);
   }

   protected int drawButton(Graphics g, int x, int y)
   {
      // A feedback mark is drawn only when the item is active, flagged as selected and rolled
      // over. It is centred against the button: checkImageHeight 30 with buttonHeight 20 lifts it
      // by 5.
      if (active && selectedFlag && rolledOver)
      {
         int imgOffset = y;
         if (checkImageHeight > 0 && buttonHeight > 0)
            imgOffset -= (checkImageHeight - buttonHeight) / 2;
         // getColumnCount is 1 only when isCorrect() equals correct. So a correct answer that the
         // correct flag matches gets checkImage, and a correct answer it does not match gets
         // correctImage.
         if (isCorrect() && getColumnCount() == 1 && checkImage != null)
            g.drawImage(checkImage.getImage(), x, imgOffset, null, this);
         else
         if (isCorrect() && getColumnCount() == 0 && correctImage != null)
            g.drawImage(correctImage.getImage(), x, imgOffset, null, this);
         else if (!isCorrect() && isAnswerVisible() && incorrectImage != null)
            g.drawImage(incorrectImage.getImage(), x, imgOffset, null, this);
      }
      x += checkImageWidth + padX;  // move to next x

      drawImageCell(g, x, y, currentImage());

      // Returns the x of the button cell; paint adds the cell width itself.
      return x;
   }

   protected Bitmap currentImage()
   {
      // Four cases: correct with selected gives the checked radio, correct alone the checked
      // button, selected alone the radio, neither the plain button.
      if (correct)
      {
         if (selected)
            return radioCheckedImage;
         else
            return buttonCheckedImage;
      }
      else
      {
         if (selected)
            return radioImage;
         else
            return buttonImage;
      }
   }

   public void paint(Graphics g, int x, int y)
   {
      if (isVisible())
      {
         x = drawButton(g, x, y);
         // Skips the button cell (its width depends on selected), then padX and margin, to reach
         // the content.
         x += (selected ? radioOffset : buttonOffset) + padX + margin;

         if (image != null)
         {
            g.drawImage(image.getImage(), x, y, null, this);
            paintHighlightBox(g, x, y, image.getWidth(), image.getHeight());
         }
         else if (textInput != null)
         {
            // The text is pushed into textInput on every paint, and is lifted by its own marginY
            // so its margin does not shift the row.
            textInput.setDisplayText(currentText());
            int textY = y - textInput.marginY;
            paintFocusHighlight(g, x, textY, textInput.widthValue);
            textInput.paint(g, x, textY);
         }
      }
   }

   /**
    * Tests only pt.x, with both ends inclusive, over the span from after the feedback column to
    * the end of the picture or measured text; pt.y is ignored. For example, marginX 10,
    * checkImageWidth 20 and padX 5 make left 35.
    */
   public boolean isInside(Point pt)
   {
      int right, left;

      left = marginX + checkImageWidth + padX;
      right = left + (selected ? radioOffset : buttonOffset) + padX + margin;
      if (image != null)
         right += image.getWidth();
      else if (textInput != null)
         right += textInput.measureTextOn(textInput.getFont(), this, textInput.getText());

      if (pt.x >= left && pt.x <= right)
         return true;
      else
         return false;
   }
   public void setSelected(boolean aFlag)
   {
      selected = aFlag;
   }
   public void setAnswerVisible(boolean flag)
   {
      // as AnswerItemAwt takes the choice: only while the answer can't be given
      if (!canAnswer())
         correct = flag;
      super.setAnswerVisible(flag);
   }
   public boolean isActionEnabled()
   {
      // A selected item stays clickable after answering has closed.
      return canAnswer() || selected;
   }

   public int getColumnCount()
   {
      return (isCorrect() == correct) ? 1 : 0;
   }

   public void buttonClicked()
   {
      // An unselected item toggles the shown state, while a selected one can only turn it on, so a
      // second click leaves it shown.
      if (!selected)
         setAnswerVisible(! isAnswerShown());
      else if (!isAnswerShown())
         setAnswerVisible(true);
   }

   protected void loadFeedbackImages()
   {
      // A property whose value is the literal string "null" counts as no image.
      String aFileName = properties.getProperty("answerItem.incorrectImagefile");
      if (aFileName != null && !aFileName.equals("null"))
         incorrectImage = loadImage(aFileName, properties);
      aFileName = properties.getProperty("answerItem.correctImagefile");
      if (aFileName != null && !aFileName.equals("null"))
         correctImage = loadImage(aFileName, properties);
   }
   public void init(CourseInterface aParent)
   {
      super.init(aParent);
      if (aParent != null)
      {
         properties = aParent.getProperties();
         // When indexKey is null, the per-answer lookup key contains "null" and the shared radio
         // key is then used if that lookup finds nothing.
         indexKey = properties == null ? null : properties.getOptionalString("indexKey");
         if (properties != null)
         {
            margin = properties.getIntProperty("answerItem.margin");
            marginX = properties.getIntProperty("answerItem.marginX");
            marginY = properties.getIntProperty("answerItem.marginY");
         }
         if (labelItem != null && graphic == null)
            textInput = new AnswerText(labelItem);
         // a picture answer: the picture of its "file" attribute (AnswerItemAwt loads it) is drawn beside the button
         if (image == null && graphic != null)
            image = graphic;
         if (properties != null)
         {
            String aFileName = properties.getProperty("answerItem.buttonImagefile");
            String radioFile = properties.getProperty("answerItem." + indexKey + ".radioButtonImagefile");
            // fall back to the default radio button image
            if (radioFile == null)
               radioFile = properties.getProperty("answerItem.radioButtonImagefile");
            if (aFileName != null)
               buttonImage = loadImage(aFileName, properties);
            if (radioFile != null)
               radioImage = loadImage(radioFile, properties);
            // Each strip holds four cells side by side: a 96-pixel strip gives 24-pixel cells.
            // setCellSize takes the height first, then the width.
            if (buttonImage != null)
            {
               buttonOffset = buttonImage.getWidth() / 4;
               buttonHeight = buttonImage.getHeight();
               buttonImage.setCellSize(buttonImage.getHeight(), buttonOffset);
            }
            if (radioImage != null)
            {
               radioOffset = radioImage.getWidth() / 4;
               radioImage.setCellSize(radioImage.getHeight(), radioOffset);
            }
            String checkedFile = properties.getProperty("answerItem.buttonCheckedImagefile");
            String radioCheckedFile = properties.getProperty("answerItem." + indexKey + ".radioButtonCheckedImagefile");
            if (radioCheckedFile == null)
               radioCheckedFile = properties.getProperty("answerItem.radioButtonCheckedImagefile");
            if (checkedFile != null)
               buttonCheckedImage = loadImage(checkedFile, properties);
            // Uses buttonOffset from the unchecked strip, so buttonImage must load first; without
            // it the checked strip gets a cell width of 0.
            if (buttonCheckedImage != null)
               buttonCheckedImage.setCellSize(buttonCheckedImage.getHeight(), buttonOffset);
            if (radioCheckedFile != null)
               radioCheckedImage = loadImage(radioCheckedFile, properties);
            if (radioCheckedImage != null)
               radioCheckedImage.setCellSize(radioCheckedImage.getHeight(), radioOffset);
            loadFeedbackImages();
         }
      }
   }

   public AnswerButtonItem()
   {
      super();
      buttonImage = null;
      radioCheckedImage = null;
      selected = false;
      radioImage = null;
      buttonOffset = 0;
      radioOffset = 0;
      buttonHeight = 0;
      incorrectImage = null;
      correctImage = null;
   }

}
