/*
 * The body of a worker thread that blinks a text input's caret. It waits on its own monitor until
 * notified, then repaints the caret every interval milliseconds until stopRequested is set, marks
 * itself stopped and waits again. Shutdown after a wake-up, or an interrupt, ends the thread.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.util.CaretController;

class CaretBlinkThread extends CaretController {
   InputTextItem textItem;

   public synchronized void run() {
      int i = 0;
      super.stopRequested = false;
      try {
         while (true) {
            // sleep until woken, then blink the caret until asked to stop
            super.ready = true;
            // wait releases this object's monitor, so another thread can synchronize on it to
            // notify it or set the stop flags.
            this.wait();
            if (super.shutdown) {
               return;
            }
            while (!super.stopRequested) {
               this.textItem.paintCaret();
               Thread.sleep(super.interval);
            }
            super.stopped = true;
            super.stopRequested = false;
         }
      } catch (InterruptedException interruptedexception) {
         return;
      }
   }

   public static Thread startThread(int interval, String name, int priority,
                                    CaretBlinkThread runnable) {
      ((CaretController)runnable).setInterval(interval);
      Thread thread = new Thread(runnable, name);
      thread.setPriority(priority);
      thread.start();
      ((CaretController)runnable).awaitStart();
      return thread;
   }

   public void setTextItem(InputTextItem textItem) {
      this.textItem = textItem;
   }

   public CaretBlinkThread() {
      super.stopped = true;
   }
}
