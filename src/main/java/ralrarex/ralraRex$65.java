package ralrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ralraRex$65
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)tree.jTree1.getLastSelectedPathComponent();
		tree.jTree1.getLeadSelectionPath();
		Thread th = new ralraRex$66(this, defaultmutabletreenode);
		th.start();
	}

	final ralraRex tree;

	ralraRex$65(ralraRex tree)
	{
		this.tree = tree;
	}
}
