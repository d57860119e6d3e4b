/*
 * On each action event, starts a new thread that passes the node selected in jTree1 to the frame's
 * action_add_subcharacteristic.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$33 implements ActionListener
{ final ralraRex this$0;
  
  public void actionPerformed(ActionEvent e)
  {       
      // Read on the event thread before the thread starts, so the node is the selection at the
      // moment of the action, or null if nothing is selected.
      final DefaultMutableTreeNode nd = (DefaultMutableTreeNode)this$0.jTree1.getLastSelectedPathComponent();
      
      Thread th = new Thread() {

      public void run() { this$0.action_add_subcharacteristic(nd); }};
      th.start();
  }
                    
    ralraRex$33(ralraRex frame) {
          this.this$0 = frame;
    }
}
