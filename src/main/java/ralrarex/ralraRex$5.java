/*
 * On each action event, starts a new thread that calls saveQualityModelASXML on the owning
 * ralraRex frame, so the Swing event thread is not held up.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$5 implements ActionListener
{ final ralraRex this$0;
    
      public void actionPerformed(ActionEvent e)
      {
           Thread th = new Thread() {

           public void run() { this$0.saveQualityModelASXML(); }};
           th.start();

      }
                    
    ralraRex$5(ralraRex frame) {
          this.this$0 = frame;
    }
}
