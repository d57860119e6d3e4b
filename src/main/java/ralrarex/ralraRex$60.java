/*
 * ralraRex$59 starts this thread. It calls exportAsPattern with the node captured when the menu
 * item fired and true as the flag, off the event thread.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$60 extends Thread
{
	public void run()
	{
		boolean exported_with_metrics = true;
		listener.tree.mediator_qm_tree.exportAsPattern(node, exported_with_metrics);
	}

	final ralraRex$59 listener;
	private final DefaultMutableTreeNode node;

	ralraRex$60(ralraRex$59 listener, DefaultMutableTreeNode node)
	{	this.listener = listener;
		this.node = node;
	}
}
