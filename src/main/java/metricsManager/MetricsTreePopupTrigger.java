/*
 * On a meta-button (right-click) release with no Shift, Ctrl or Alt pressed, selects the tree row
 * under the pointer and passes its node and coordinates to the frame's right-click handler.
 */
package metricsManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class MetricsTreePopupTrigger extends MouseAdapter 
{
	JTree theTree;
	FrameGenericMetricsManager ifmm;
	MetricsTreePopupTrigger(JTree aTree, FrameGenericMetricsManager adaptee) 
	{
		ifmm = adaptee;
		theTree = aTree;
	}
	
	public void mouseReleased(MouseEvent ee) 
	{
		if (ee.isShiftDown() || ee.isControlDown() || ee.isAltDown()) 
			return;
		
		if (ee.isMetaDown()) 
		{
			int selectedRow = theTree.getRowForLocation(ee.getX(),ee.getY());
			// -1 means no row lies under the pointer, so a release on empty space is ignored.
			if (selectedRow!=-1){
				theTree.setSelectionRow(selectedRow);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)theTree.getLastSelectedPathComponent();
				ifmm.metricTreeRightClick(node, ee.getX(), ee.getY());
			}
		}
	}
	
}
