/*
 * Thread that passes a node fixed at construction to the frame's action_edit_entity, so changes to
 * the tree selection afterwards do not affect it.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$31 extends Thread
{
        public void run() {  this$1.this$0.action_edit_entity(nd);}
        
ralraRex$31(ralraRex$30 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$30 this$1;
 
      private final DefaultMutableTreeNode nd;
}
