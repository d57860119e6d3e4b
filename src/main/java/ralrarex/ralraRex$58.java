/*
 * Thread that passes a node fixed at construction to the frame's deleteEntityNode, reaching the
 * frame through the ralraRex$57 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$58 extends Thread
{
        public void run() {  this$1.this$0.deleteEntityNode(nd);}
        
ralraRex$58(ralraRex$57 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$57 this$1;
 
      private final DefaultMutableTreeNode nd;
}
