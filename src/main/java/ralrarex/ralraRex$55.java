/*
 * On each action event, starts a new thread that calls pasteDuplicate on the owning ralraRex frame
 * rather than on the event thread.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$55 implements ActionListener
{       final ralraRex this$0;
        public void actionPerformed(ActionEvent e) 
      { Thread th = new Thread() {

      public void run() { this$0.pasteDuplicate();}};
     th.start();

      }
        
ralraRex$55(ralraRex frame) 
{
   this$0 = frame;
}
}
