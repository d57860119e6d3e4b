/*
 * On each action event, starts a new thread that calls exitActions on the owning ralraRex frame
 * instead of running it on the event thread.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$3 implements ActionListener
{ final ralraRex this$0;
    
      public void actionPerformed(ActionEvent e) 
      {
      Thread th = new Thread() {

      public void run() { this$0.exitActions(); }};
      th.start();
      }  
      
      ralraRex$3(ralraRex frame) {
            this.this$0 = frame;
      }
}
