/*
 * Listens for mouse releases on the pattern tree. On a plain right-click over a row, it selects
 * that row and passes the node and click position to the frame. Releases with Shift, Ctrl or Alt
 * held, and those outside any row, are ignored.
 */
package valviRa;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class PatternTreePopupTrigger extends MouseAdapter { 
	FrameQualPatManager frameQualPat;
	JTree theTree;
 
	PatternTreePopupTrigger( JTree aTree, FrameQualPatManager adaptee ) {
	    frameQualPat = adaptee;
	    theTree = aTree;
	} 
 
	public void mouseReleased( MouseEvent event ) {
		if ( event.isShiftDown() || event.isControlDown() || event.isAltDown() ) {}
		else if ( event.isMetaDown() ) { // Right click
			int selectedRow = theTree.getRowForLocation( event.getX(), event.getY() );
			if ( selectedRow != -1 ) {
				// Selecting first makes getLastSelectedPathComponent return the clicked row.
				theTree.setSelectionRow(selectedRow);
			   
				DefaultMutableTreeNode node;
				node = (DefaultMutableTreeNode) theTree.getLastSelectedPathComponent();
			   
				frameQualPat.patternTreeRightClick( node, event.getX(), event.getY() );
			}
		}
	}
}
