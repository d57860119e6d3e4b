/*
 * Thread that calls edit_requirements on the frame's mediator_qm_tree with a node fixed at
 * construction and the readOnly flag read at run time.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$42 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.edit_requirements(nd, this$1.this$0.readOnly);}
        
ralraRex$42(ralraRex$41 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$41 this$1;
 
      private final DefaultMutableTreeNode nd;
}
