package talvevo;

import common.controlItemChoose;
import common.dialogItemChoose;

import java.util.Vector;

import mainframe.mainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.MethodologiesDomTree;

/**
 *
 * Control Methodology Choose
 *
 */
public class controlMethodologyChoose extends controlItemChoose
{
	// dialog used to choose the item
	dialogItemChoose item_dialog;

	// DOM object access variables
	MethodologiesDomTree method_tree;

	// Constructor
	public controlMethodologyChoose( String username, String password, mainFrame main_frame )
	{
		// Get the MethodologiesDomTree, create a dialog with methodologies to choose
		method_tree = main_frame.getMediatorMainFrame().getMethodologiesDomTree();

		// obtain list of methodologies
		NameIdList name_id_list = new NameIdList( 0 );
		// The tree fills this list in place, and the vector built from it becomes the choices
		// offered by the dialog.
		method_tree.getMethodologiesList( name_id_list );
		Vector vector_items = name_id_list.toNameIdNodeVector();

		// construct dialog for item choose
		item_dialog =
			new dialogItemChoose( stringIFrameMethod.title_select_methodology, this, main_frame, vector_items );
	}

	/**
	 * modification to obtain the description of a given Methodology item
	 * as HTML format for display
	 *
	 */
	public String getAttributes( NameIdNode current_node )
	{
		String html_ret = "";
		
		// get complete methodology information by its id
		Vector vector_sources = new Vector(0);
		NameIdList name_id_steps = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		// The lookup fills these three containers in place. They are created fresh on each call so
		// entries from a previously shown node never carry over.
		method_tree.getMethodologyDetailsById( current_node.getId(), att_val_list, vector_sources, name_id_steps );
		
		// conversion of methodology attributes to HTML format
		html_ret +=	convertAttValHTML( att_val_list );
		// The append order fixes the display order: attributes, then sources, then the steps
		// heading and steps.
		html_ret += html_sources;
		html_ret += convertVectorHTML( vector_sources );
		html_ret += "<BR><B>steps:</B>";
		html_ret += convertNameIdHTML( name_id_steps );
		// Formatting is applied once, to the whole assembled text, after every part has been
		// appended.
		html_ret = HTMLFormat( html_ret );
		
		return html_ret;
	}
	
	// override basic operations of controlItemChoose
	/**
	 *  check if an item was selected successfully
	 */
	public boolean isItemSelected()
	{
		// The selection state lives in the dialog, so the overrides below only read it back.
		return item_dialog.isItemSelected();
	}
	
	/**
	 *  Get the Name string of the selected item
	 */
	public String getItemName()
	{
		return item_dialog.getItemSelectedName();
	}
	
	/**
	 *  Get the Id string of the selected item
	 */
	public String getItemId()
	{
		return item_dialog.getItemSelectedId();
	}

}
