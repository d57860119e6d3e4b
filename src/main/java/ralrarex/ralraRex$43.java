/*
 * On each action event, starts a new thread that passes the node selected in jTree1 to the frame's
 * mediator_qm_tree.new_relation.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$43 implements ActionListener
{ final ralraRex this$0;
    
      public void actionPerformed(ActionEvent ae)
      {
          // Read on the event thread before the worker starts, so the node is the selection at
          // click time, or null if there is none.
          final DefaultMutableTreeNode nd = (DefaultMutableTreeNode)this$0.jTree1.getLastSelectedPathComponent();

          Thread th = new Thread() {

          public void run() { this$0.mediator_qm_tree.new_relation(nd); }};
          th.start();
      }
                    
    ralraRex$43(ralraRex frame) {
          this.this$0 = frame;
    }
}
