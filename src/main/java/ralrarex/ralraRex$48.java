/*
 * Thread that passes a node fixed at construction to the frame's
 * mediator_qm_tree.edit_composition, reaching the frame through the ralraRex$47 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$48 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.edit_composition(nd);}
        
ralraRex$48(ralraRex$47 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$47 this$1;
 
      private final DefaultMutableTreeNode nd;
}
