package ralrarex;

import common.GenericTreeCellRenderer;

import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class QMTreeCellRenderer extends GenericTreeCellRenderer{
	
    String strToolTipHasMetrics = "This Entity has Metrics assigned";
   
	 //quality model icon
    protected static ImageIcon qualityModelIcon;

	 //collapsed icons
	protected static ImageIcon attribCollapsedIcon;
	protected static ImageIcon subchCollapsedIcon;
	protected static ImageIcon charCollapsedIcon;
	
	//collapsed icons indexed by entity kind
	protected static final ImageIcon[] collapsedIcons;

	//expanded icons
	protected static ImageIcon attribExpandedIcon;
	protected static ImageIcon subchExpandedIcon;
	protected static ImageIcon charExpandedIcon;
	
	//expanded icons indexed by entity kind
	protected static final ImageIcon[] expandedIcons;

	//leaf icons
	protected static ImageIcon attribLeafIcon;
	protected static ImageIcon subchLeafIcon;
	protected static ImageIcon charLeafIcon;
	
	//leaf icons indexed by entity kind
	protected static final ImageIcon[] leafIcons;


    //icons for right of Entity
    protected static ImageIcon iconHasMetrics;

	 //the userObject
    private NodeObject userObject;

	 //flags
	 protected boolean hasMetrics;
     protected boolean isRootNode;

     //class whose package holds the icon resources
     static Class resourceOwnerClass;


     // Static block to run initializers
static {

		  //initialice relative path of the icons
		  Class cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        qualityModelIcon = new ImageIcon(cl.getResource("images/logo_petit.gif"), "Quality Model");


		  //collapsed icons
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        attribCollapsedIcon = new ImageIcon(cl.getResource("images/closeFolderAttrib.gif"), "Attribute");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        subchCollapsedIcon = new ImageIcon(cl.getResource("images/closeFolderSubChar.gif"), "Subcharacteristic");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        charCollapsedIcon = new ImageIcon(cl.getResource("images/closeFolderChar.gif"), "Characteristic");
	// The array order is characteristic, subcharacteristic, attribute, giving indexes 0, 1 and 2.
	// getIconForEntityKind relies on this order, and so do the expanded and leaf arrays below.
	collapsedIcons = (new ImageIcon[] {
	    	                            charCollapsedIcon, subchCollapsedIcon, attribCollapsedIcon
	    	                        });
	
	
			  //expanded icons
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        attribExpandedIcon = new ImageIcon(cl.getResource("images/openFolderAttrib.gif"), "Attribute");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        subchExpandedIcon = new ImageIcon(cl.getResource("images/openFolderSubChar.gif"), "Subcharacteristic");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        charExpandedIcon = new ImageIcon(cl.getResource("images/openFolderChar.gif"), "Characteristic");
	expandedIcons = (new ImageIcon[] {
			  			    charExpandedIcon, subchExpandedIcon, attribExpandedIcon
    	    								});
	
	
			  //leaf icons
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        attribLeafIcon = new ImageIcon(cl.getResource("images/leaveFolderAttrib.gif"), "Attribute");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        subchLeafIcon = new ImageIcon(cl.getResource("images/leaveFolderSubChar.gif"), "Subcharacteristic");
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        charLeafIcon = new ImageIcon(cl.getResource("images/leaveFolderChar.gif"), "Characteristic");
	leafIcons = (new ImageIcon[] {
			  			    charLeafIcon, subchLeafIcon, attribLeafIcon
    	    								});
	

    //icon for right of Entity
        cl = (resourceOwnerClass==null)?( resourceOwnerClass = ralrarex.ralraRex.class):resourceOwnerClass;
        iconHasMetrics = new ImageIcon(cl.getResource("images/nodeMetrics.gif"));



}// end static block

/**
 * Public entry point that computes the icons for a node without painting it.
 */
public Vector getOfflineIconsFromNode( DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf  ){
    return determineIconsFromNode( node, selected, expanded, leaf );
}

    /**
     * The node's user object must be a NodeObject, or the cast throws. This call overwrites the
     * shared fields userObject, hasMetrics and isRootNode. The result always holds the left icon
     * first and a right icon only if one exists.
     */
    protected Vector determineIconsFromNode(DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf) {
        ImageIcon leftIcon = null;
        ImageIcon rightIcon = null;
        Vector icons = new Vector(0);

        //get the user object
        userObject = (NodeObject) node.getUserObject();

        //check the flags
        hasMetrics = userObject.hasMetrics();

        //we check the isRootNode
        isRootNode = userObject.getKind() == 1;

        //we get the icon for left
        leftIcon = getIconForEntityKind(userObject.getKind(), expanded, leaf);
        icons.add(leftIcon);

        //we get the icon for right
        rightIcon = resolveRightIcon(hasMetrics);
        // A null right icon is left out, so the vector never contains null.
        if(rightIcon != null)
            icons.add(rightIcon);

        return icons;
    }

	   //method to get the Font for each kind of node
	protected Font
	 determineFontFromNode(DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf){

		// A new JLabel supplies the current default label font. Selected nodes get the bold
		// version of it.
		Font f = new JLabel().getFont();

			//get the user object
		userObject = (NodeObject) node.getUserObject();


		if (userObject.isSelected())
			f=f.deriveFont(Font.BOLD);
		return f;
	}


        /**
         * Kind 1 always gets the quality model icon, whatever its state. Kinds 4, 3 and 2 map to
         * indexes 2, 1 and 0. Any other kind is drawn as a characteristic. For example, kind 3
         * collapsed and not a leaf gives subchCollapsedIcon.
         */
        public static ImageIcon getIconForEntityKind (int kind, boolean expanded, boolean leaf)
        {
		int index;
		ImageIcon icon = null;
		
		
			if (kind == 1)
			{
				icon=qualityModelIcon;
			}
			else 
			{
			//entity is a characteristic, attribute subcharacteristic
				   if (kind==4)
	           index = 2;
					else if (kind==3)
	           index = 1;
					else if (kind==2)
	           index = 0;
					else
	           index = 0; //entity with unknown characteristic is a char
				//set the correct icon depending on the state
				if (expanded)
			   icon = (ImageIcon) expandedIcons[index];
				else
					if (!leaf)
				    icon = (ImageIcon) collapsedIcons[index];
					else
				    icon = (ImageIcon) leafIcons[index]; 
			}
			return icon;
        }
	// end method for icon of each entity (NodeObject)

	 private ImageIcon resolveRightIcon (boolean hasMetrics)
	 {
		 ImageIcon icon = null;

		 return icon;
	 }
}
