/*
 * On each action event, starts a new thread that calls showReqPatManager on the frame's
 * mediator_qm_tree, passing the frame's readOnly flag as read when the thread runs.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$18 implements ActionListener
{
   final ralraRex this$0;
        
    public void actionPerformed(ActionEvent e) { Thread th = new Thread() {

    public void run() { this$0.mediator_qm_tree.showReqPatManager(this$0.readOnly); }}; th.start(); }
   

    ralraRex$18(ralraRex frame) {
          this.this$0 = frame;
    }
}
