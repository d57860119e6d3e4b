/*
 * Asks for confirmation in a modal dialog over the main frame. Only on Yes does it read the
 * selected jTree1 node and delete it through deleteEntityNode on a new thread.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$57 implements ActionListener
{
  final ralraRex this$0;
  
   public void actionPerformed(ActionEvent e) 
   { 
       int sel = JOptionPane.showConfirmDialog(this$0.mediator_main_frame.getMainFrame(), "Deleting this entity from its current parent permanently. Are you sure?", "INFORMATION", 0);
        // Option type 0 is YES_NO_OPTION and result 0 is YES_OPTION. Choosing No (1) or closing
        // the dialog (-1) deletes nothing.
        if (sel == 0)
        { 
            final DefaultMutableTreeNode nd = (DefaultMutableTreeNode) this$0.jTree1.getLastSelectedPathComponent();     
            Thread th = new Thread() {

            public void run() { this$0.deleteEntityNode(nd); }};
            th.start();
        }
      }
         
ralraRex$57(ralraRex frame) {
      this$0 = frame;
}
}
