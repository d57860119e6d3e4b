/*
 * Calls expandNode for a node fixed at construction, so the expansion runs on this thread rather
 * than the caller's.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$67 extends Thread
{
	public void run()
	{
		tree.mediator_qm_tree.expandNode(node);
	}

	final ralraRex tree;
	private final DefaultMutableTreeNode node;

	ralraRex$67(ralraRex tree, DefaultMutableTreeNode node)
	{	this.tree = tree;
		this.node = node;
	}

}
