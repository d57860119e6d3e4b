/*
 * On each action event, starts a new thread that calls execute_save_quality_model on the owning
 * ralraRex frame, keeping the Swing event thread free.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$1 implements ActionListener
{ final ralraRex this$0;
       
      public void actionPerformed(ActionEvent e)
      { 
      Thread th = new Thread() {

      public void run() { this$0.execute_save_quality_model();}};
      th.start();
      }  
      
      ralraRex$1(ralraRex frame) {
            this.this$0 = frame;
      }
}
