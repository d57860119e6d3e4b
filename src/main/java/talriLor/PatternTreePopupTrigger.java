/*
 * Opens the pattern tree's context menu on a right-button release with no modifier keys held. It
 * first selects the row under the pointer, so selection listeners and the frame see the clicked
 * node, then hands that node and the click position to the frame.
 */
package talriLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class PatternTreePopupTrigger extends MouseAdapter
{
    FrameReqPatManager ifmm;
    JTree theTree;
    PatternTreePopupTrigger(JTree aTree, FrameReqPatManager adaptee)
    {
        ifmm = adaptee;
        theTree = aTree;
    }

    public void mouseReleased(MouseEvent ee)
    {
            // Shift, Ctrl or Alt clicks are left to the tree's normal multi-select handling and
            // never open a menu.
            if ( (ee.isShiftDown()) || (ee.isControlDown()) || (ee.isAltDown()) )
                return;
            // Right button release
            if (ee.isMetaDown())
            {
                int selectedRow = theTree.getRowForLocation(ee.getX(), ee.getY());
                // getRowForLocation returns -1 for blank space below the rows, so clicking there
                // opens nothing.
                if (selectedRow != -1)
                {
                    theTree.setSelectionRow(selectedRow);
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)theTree.getLastSelectedPathComponent();
                    ifmm.patternTreeRightClick(node, ee.getX(), ee.getY());
                }
            }
    }
}
