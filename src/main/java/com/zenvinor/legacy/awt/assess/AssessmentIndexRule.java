package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LabelItem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A rule one pixel high, as wide as the given bounds.
 */
class AssessmentIndexRule extends LabelItem {

   /**
    * Reference to the container this rule belongs to. */
   private final AssessmentIndexContainer container;

   /**
    * The bounds whose width this rule takes. */
   Rectangle bounds;

   /**
    * Override of Container method.  Sets maximum width and height. */
   public Dimension getMaximumSize() {
      // Height is always one pixel. The width is read from the stored rectangle on each call, so a
      // later change to its width changes the reported sizes.
      return new Dimension(bounds.width, 1);
   }

   /**
    * Override of Container method.  Sets minimum width and height. */
   public Dimension getMinimumSize() {
      return new Dimension(bounds.width, 1);
   }

   /**
    * Override of Container method.  Sets preferred width and height. */
   public Dimension getPreferredSize() {
      return new Dimension(bounds.width, 1);
   }

   /**
    * Creates an instance of this class. */
   public AssessmentIndexRule(AssessmentIndexContainer container, String key,
         Rectangle bounds) {

      super(key);

      this.container = container;
      // The rectangle is kept by reference, not copied. Only the initial bounds use its width at
      // construction time.
      this.bounds = bounds;

      ((ItemBase) this).fixedSize = true;

      ((Component) this).setBounds(0, 0, bounds.width, 1);

   }
}
