/*
 * On each action event, starts a new thread that calls pasteOverlapping on the owning ralraRex
 * frame, keeping the event thread free.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$53 implements ActionListener
{ final ralraRex this$0;
  
    public void actionPerformed(ActionEvent e)
    { Thread th = new Thread() {

    public void run() { this$0.pasteOverlapping();}}; th.start(); }
        
ralraRex$53(ralraRex frame)
 {    this$0 = frame;}
}
