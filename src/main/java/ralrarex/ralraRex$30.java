/*
 * On each action event, reads the node last selected in jTree1 on the event thread. It then starts
 * a new thread that passes that node, which is null when nothing is selected, to
 * action_edit_entity.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$30 implements ActionListener
{ final ralraRex this$0;

    public void actionPerformed(ActionEvent e) { final DefaultMutableTreeNode nd = (DefaultMutableTreeNode) this$0.jTree1.getLastSelectedPathComponent();
        
        Thread th = new Thread() {

        public void run() { this$0.action_edit_entity(nd); }};
        th.start();}
                  
    ralraRex$30(ralraRex frame) {
          this.this$0 = frame;
    }
}
