/*
 * ralraRex$61 starts this thread. It calls exportAsPattern with the node captured when the menu
 * item fired and false as the flag, off the event thread.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$62 extends Thread
{
	public void run()
	{
		boolean exported_without_metrics = false;
		listener.tree.mediator_qm_tree.exportAsPattern(node, exported_without_metrics);
	}

	final ralraRex$61 listener;
	private final DefaultMutableTreeNode node;

	ralraRex$62(ralraRex$61 listener, DefaultMutableTreeNode node)
	{	this.listener = listener;
		this.node = node;
	}

}
