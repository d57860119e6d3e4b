/*
 * Picks the folder icon for each node in a pattern tree from the node's NodePatternEntity kind and
 * its expanded and leaf state. determineIconsFromNode reads the node's entity and returns a vector
 * of icons. resolveLeftIcon turns the kind into an index that is shared by three parallel arrays
 * of collapsed, expanded and leaf icons.
 */
package midenex;

import common.GenericTreeCellRenderer;

import ralrarex.ralraRex;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class PatternTreeCellRenderer extends GenericTreeCellRenderer
{

/**
 * Images are looked up relative to ralraRex's class, so the images folder is resolved
 * from that class's package.
 */
protected static  ImageIcon attribCollapsedIcon =
    new ImageIcon(ralraRex.class.getResource("images/closeFolderAttrib.gif"));
	
protected static ImageIcon subchCollapsedIcon =
    new ImageIcon(ralraRex.class.getResource("images/closeFolderSubChar.gif"));
  
protected static  ImageIcon charCollapsedIcon =
    new ImageIcon(ralraRex.class.getResource("images/closeFolderChar.gif"));
    
/**
 * The order characteristic=0, subcharacteristic=1, attribute=2 must match the indexes that
 * resolveLeftIcon assigns. The same order holds for expandedIcons and leafIcons.
 */
ImageIcon[] collapsedIcons = {charCollapsedIcon, subchCollapsedIcon, attribCollapsedIcon};
 
  //design open icons 
protected static ImageIcon attribExpandedIcon =
    new ImageIcon(ralraRex.class.getResource("images/openFolderAttrib.gif"));

protected static ImageIcon subchExpandedIcon =
    new ImageIcon(ralraRex.class.getResource("images/openFolderSubChar.gif"));

protected static ImageIcon charExpandedIcon =
    new ImageIcon(ralraRex.class.getResource("images/openFolderChar.gif"));
    
ImageIcon[] expandedIcons= {charExpandedIcon, subchExpandedIcon, attribExpandedIcon};

//design leaf icons
protected static ImageIcon attribLeafIcon =
    new ImageIcon(ralraRex.class.getResource("images/leaveFolderAttrib.gif"));

protected static ImageIcon subchLeafIcon =
    new ImageIcon(ralraRex.class.getResource("images/leaveFolderSubChar.gif"));

protected static ImageIcon charLeafIcon =
    new ImageIcon(ralraRex.class.getResource("images/leaveFolderChar.gif"));
    
    
ImageIcon[] leafIcons= {charLeafIcon, subchLeafIcon, attribLeafIcon};
/**
 * This field is overwritten on every call, so it only holds the entity of the node rendered last.
 */
private NodePatternEntity userObject;

	
	protected Vector determineIconsFromNode( DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf )
	{
		Vector icons = new Vector(0);
		// The cast requires each user object to be a NodePatternEntity or null. A null user object
		// yields an empty vector.
		userObject = ( NodePatternEntity ) node.getUserObject();
		
		if ( userObject != null )
		{		 
			 ImageIcon leftIcon = resolveLeftIcon( userObject.getKind(), expanded, leaf  );
			 icons.add( leftIcon );

			 ImageIcon rightIcon = resolveRightIcon();
			 // resolveRightIcon always returns null, so the vector holds at most the left icon.
			 if ( rightIcon != null )
			 {
				 icons.add( rightIcon );
			 }
		}
	    
		return icons;	
	}
	
	private ImageIcon resolveLeftIcon( String kind, boolean expanded, boolean leaf )
	{
		int index;
	
		// A null kind throws a NullPointerException here, so every entity needs a kind set.
		if ( kind.equals( "attribute" )
				|| kind.equals( "basic_attribute" )
				|| kind.equals( "derived_attribute" )  )
			
		{
			index = 2;
		}
		
		else if (kind.equals( "subcharacteristic" ) )
		{
			index = 1;
		}

		else if (kind.equals( "characteristic" ) )
		{
			index = 0;
		}

		else 
		{
			// Any kind not listed above falls back to the characteristic icons.
			index = 0;
		}
				
		ImageIcon icon = null;
		
		// Expanded is tested first. For example, a collapsed non-leaf "derived_attribute" node
		// gets collapsedIcons[2], the closed attribute folder.
		if(expanded)
		{
			icon = expandedIcons[ index ];
		}
		
		else if(!leaf)
		{
			icon = collapsedIcons[ index ];
		}
		
		else
		{
			icon = leafIcons[ index ];
		}
		
		return icon;
		
	}
	
	private ImageIcon resolveRightIcon()
	{		
		ImageIcon icon = null;
		
		return icon;
	}
}
