/*
 * ralraRex$65 starts this thread. It calls pastePattern on the node captured at click time with
 * true as the flag, outside the event thread.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$66 extends Thread
{
	public void run()
	{
		listener.tree.mediator_qm_tree.pastePattern(node, true);
	}

	final ralraRex$65 listener;
	private final DefaultMutableTreeNode node;

	ralraRex$66(ralraRex$65 listener, DefaultMutableTreeNode node)
	{	this.listener = listener;
		this.node = node;
	}

}
