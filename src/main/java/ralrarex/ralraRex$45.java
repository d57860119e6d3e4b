/*
 * On each action event, starts a new thread that calls edit_relations on the frame's
 * mediator_qm_tree with the selected node and the readOnly flag.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$45 implements ActionListener
{ final ralraRex this$0;
  
      public void actionPerformed(ActionEvent ae)
      {
          // Captured at click time on the event thread and null when nothing is selected.
          // readOnly, by contrast, is read when the thread runs.
          final DefaultMutableTreeNode nd = (DefaultMutableTreeNode)this$0.jTree1.getLastSelectedPathComponent();
          
          Thread th = new Thread() {

          public void run() { this$0.mediator_qm_tree.edit_relations(nd, this$0.readOnly);}};
          th.start();          
      }            
    ralraRex$45(ralraRex frame) {
          this.this$0 = frame;
    }
}
