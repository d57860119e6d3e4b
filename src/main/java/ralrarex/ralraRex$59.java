/*
 * Each action event reads the tree's last selected node, which is null when nothing is selected.
 * It starts a ralraRex$60 thread that exports that node as a pattern with the flag set to true.
 */
package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$59
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)tree.jTree1.getLastSelectedPathComponent();
		tree.jTree1.getLeadSelectionPath();
		Thread th = new ralraRex$60(this, defaultmutabletreenode);
		th.start();
	}

	final ralraRex tree;

	ralraRex$59(ralraRex tree)
	{
		this.tree = tree;
	}
}
