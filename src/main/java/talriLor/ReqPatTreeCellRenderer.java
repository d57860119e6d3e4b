/*
 * Picks one icon for each pattern tree node from its kind: a fixed root icon, an open or closed
 * folder for a family depending on whether it is expanded, and a pattern icon for anything else.
 * The images load once in a static block and are shared by all renderer instances.
 */
package talriLor;

import common.GenericTreeCellRenderer;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReqPatTreeCellRenderer extends GenericTreeCellRenderer
{
    protected static ImageIcon familyCollapsedIcon;
    protected static ImageIcon familyExpandedIcon;
    protected static ImageIcon reqPatIcon;

    private static final String toolTipRoot = "<html>Requirement Patterns</html>";
    private static final ImageIcon iconRoot;

    /**
     * Runs once when the class is loaded. Each image is looked up relative to another class's
     * package, and the image description doubles as a tooltip text.
     */
    static
    {
        familyCollapsedIcon = new ImageIcon(ralrarex.ralraRex.class.getResource("images/closeFolderChar.gif"), "Family");
        familyExpandedIcon = new ImageIcon(ralrarex.ralraRex.class.getResource("images/openFolderChar.gif"), "Family");
        reqPatIcon = new ImageIcon(ralrarex.ralraRex.class.getResource("images/leaveFolderAttrib.gif"), "Requirement Pattern");
        iconRoot = new ImageIcon(metricsManager.treeUI.metricsTreeObject.class.getResource("images/metricsOfQM.gif"), toolTipRoot);
    }

    /**
     * Overwritten on every call to determineIconsFromNode, so it only ever holds the node being
     * painted right now.
     */
    private nodeObjectReqPat userObject;

    public ReqPatTreeCellRenderer()
    {
        super();
    }


    public ReqPatTreeCellRenderer(int iconGap)
    {
        super(iconGap);
    }


    /**
     * Returns a Vector with exactly one icon, since every branch assigns one. The selected and
     * leaf flags are ignored. For example, a kind-2 node gives the open-folder icon while expanded
     * and the closed-folder icon when collapsed, and a kind-1 node gives reqPatIcon.
     */
    protected Vector determineIconsFromNode(DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf)
    {
        // Vector of icons
        Vector icons = new Vector(0);

        // Get userObject
        userObject = (nodeObjectReqPat)node.getUserObject();

        ImageIcon icona = null;

        int kind = userObject.getNodeKind();

        // ROOT
        if(kind == 0)
        {
            icona = iconRoot;
        }
        else if(kind == 2)
        {
            // FAMILY
            if(expanded)
                icona = familyExpandedIcon;
            else
                icona = familyCollapsedIcon;
        }
        else
        {
            // REQ PAT
            icona = reqPatIcon;
        }

        if(icona != null)
            icons.add(icona);

        return icons;
    }
}
