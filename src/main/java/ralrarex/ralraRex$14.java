/*
 * Thread that, when run, reads the node last selected in jTree1 at that moment, which may be null,
 * and passes it to the frame's deleteEntityNode.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$14 extends Thread
{
        public void run() { DefaultMutableTreeNode tn = (DefaultMutableTreeNode) this$1.this$0.jTree1.getLastSelectedPathComponent(); this$1.this$0.deleteEntityNode(tn);}
        
ralraRex$14(ralraRex$13 listener)
{ this$1 = listener;}
      final ralraRex$13 this$1;
}
