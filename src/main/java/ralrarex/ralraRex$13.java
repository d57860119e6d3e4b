package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$13 implements ActionListener
{       final ralraRex this$0;
        public void actionPerformed(ActionEvent e) 
      { final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) this$0.jTree1.getLastSelectedPathComponent();
        Thread th = new Thread() {

      // The selection is read on the event thread at click time. It is null if
      // nothing is selected.
      public void run() { this$0.deleteEntityNode(tn); }};
       th.start();
      }
        
ralraRex$13(ralraRex frame)
{ this$0 = frame; }
}
