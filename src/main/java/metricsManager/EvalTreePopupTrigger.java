/*
 * Turns a right-button release (AWT sets the meta flag for it) over a tree row into a selection of
 * that row, then passes that node and the mouse position to the manager frame's
 * evalTreeRightClick.
 */
package metricsManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class EvalTreePopupTrigger extends MouseAdapter
{
	JTree theTree;

	FrameQMMetricsManager ifmm;

	EvalTreePopupTrigger(JTree aTree, FrameQMMetricsManager adaptee)
	{
		ifmm = adaptee;
		theTree = aTree;
	}

	public void mouseReleased(MouseEvent ee)
	{
		if (ee.isShiftDown() || ee.isControlDown() ||
				ee.isAltDown())
			return;

		if (ee.isMetaDown())
		{
			int selectedRow = theTree.getRowForLocation(ee.getX(), ee.getY());
			if (selectedRow != -1)
			{
				// The row is selected first so that getLastSelectedPathComponent returns the
				// clicked node and not an earlier selection.
				theTree.setSelectionRow(selectedRow);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) theTree.getLastSelectedPathComponent();
				ifmm.evalTreeRightClick(node, ee.getX(), ee.getY());
			}
		}
	}
}
