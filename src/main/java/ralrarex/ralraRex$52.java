/*
 * Thread that passes a node fixed at construction to the frame's mediator_qm_tree.copyEntityNode,
 * reaching the frame through the ralraRex$51 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$52 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.copyEntityNode(nd);}
        
ralraRex$52(ralraRex$51 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$51 this$1;
 
      private final DefaultMutableTreeNode nd;
}
