/*
 * On each action event, reads the node last selected in jTree1 on the event thread, then starts a
 * new thread that passes that node, possibly null, to the frame's action_add_attribute.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$35 implements ActionListener
{ final ralraRex this$0;
  
  public void actionPerformed(ActionEvent e)
  { final DefaultMutableTreeNode nd = (DefaultMutableTreeNode)this$0.jTree1.getLastSelectedPathComponent();
      
      Thread th = new Thread() {

      public void run() { this$0.action_add_attribute(nd); }};
      th.start();
  }
                    
    ralraRex$35(ralraRex frame) {
          this.this$0 = frame;
    }
}
