/*
 * Thread that passes a node fixed at construction to the frame's mediator_qm_tree.new_relation,
 * reaching the frame through the ralraRex$43 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$44 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.new_relation(nd);}
        
ralraRex$44(ralraRex$43 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$43 this$1;
 
      private final DefaultMutableTreeNode nd;
}
