/*
 * Thread that passes a node fixed at construction to the frame's action_add_subcharacteristic,
 * reaching the frame through the ralraRex$33 listener.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$34 extends Thread
{
        public void run() {  this$1.this$0.action_add_subcharacteristic(nd);}
        
ralraRex$34(ralraRex$33 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$33 this$1;
 
      private final DefaultMutableTreeNode nd;
}
