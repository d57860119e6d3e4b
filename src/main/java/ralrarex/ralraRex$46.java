/*
 * Thread that calls edit_relations on the frame's mediator_qm_tree with a node fixed at
 * construction and the frame's readOnly flag read at run time.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$46 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.edit_relations(nd, this$1.this$0.readOnly);}
        
ralraRex$46(ralraRex$45 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$45 this$1;
 
      private final DefaultMutableTreeNode nd;
}
