/*
 * ralraRex$63 starts this thread. It calls pastePattern on the node captured at click time with
 * false as the flag, outside the event thread.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$64 extends Thread
{
	public void run()
	{
		listener.tree.mediator_qm_tree.pastePattern(node, false);
	}

	final ralraRex$63 listener;
	private final DefaultMutableTreeNode node;

	ralraRex$64(ralraRex$63 listener, DefaultMutableTreeNode node)
	{	this.listener = listener;
		this.node = node;
	}

}
