/*
 * Thread that passes a node fixed at construction to the frame's action_add_attribute, reaching
 * the frame through the ralraRex$35 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$36 extends Thread
{
        public void run() {  this$1.this$0.action_add_attribute(nd);}
        
ralraRex$36(ralraRex$35 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$35 this$1;
 
      private final DefaultMutableTreeNode nd;
}
