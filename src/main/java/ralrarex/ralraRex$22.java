/*
 * On each action event, starts a new thread that calls view_sources_manager on the frame's
 * mediator_qm_tree, passing the readOnly flag as read when the thread runs.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ralraRex$22 implements ActionListener
{ final ralraRex this$0;
        
    public void actionPerformed(ActionEvent e) { Thread th = new Thread() {

    public void run() { this$0.mediator_qm_tree.view_sources_manager(this$0.readOnly);}}; th.start(); }
   

    ralraRex$22(ralraRex frame) {
          this.this$0 = frame;
    }
}
