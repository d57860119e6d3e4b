/*
 * On each action event, starts a new thread that calls editQualityModel on the owning ralraRex
 * frame, so the event thread is not blocked.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$28 implements ActionListener
{ final ralraRex this$0;
  
  public void actionPerformed(ActionEvent e)
  { 
      Thread th = new Thread() {

      public void run() { this$0.editQualityModel();}};
      th.start();
  }
                    
    ralraRex$28(ralraRex frame) {
          this.this$0 = frame;
    }
}
