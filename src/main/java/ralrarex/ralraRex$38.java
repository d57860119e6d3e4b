/*
 * Thread that calls showMetricsManager on the frame's mediator_qm_tree with a node fixed at
 * construction and the frame's readOnly flag read at run time.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$38 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.showMetricsManager(nd, this$1.this$0.readOnly);}
        
ralraRex$38(ralraRex$37 listener, DefaultMutableTreeNode node)
{ this$1 = listener;
    nd = node; }
      final ralraRex$37 this$1;
 
      private final DefaultMutableTreeNode nd;
}
