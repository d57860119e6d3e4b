/*
 * Refreshes the window for a newly selected node on a separate thread. Updates button options,
 * resets the managers, then updates the node description.
 */
package ralrarex;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$69
	extends Thread
{

	public void run()
	{
		tree.updateButtonOptions(node);
		// The managers are first notified with null, then with the node only if one exists. With
		// no selection they are left holding null.
		tree.mediator_qm_tree.notifySelectionToManagers(null);
		if(node != null)
			tree.mediator_qm_tree.notifySelectionToManagers(node);
		tree.updateNodeDescription(node);
	}

	final ralraRex tree;
	private final DefaultMutableTreeNode node;

	ralraRex$69(ralraRex tree, DefaultMutableTreeNode node)
	{
		this.tree = tree;
		this.node = node;
	}
}
