package pelvoVo;

import common.controlItemChoose;
import common.dialogItemChoose;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.common.NameIdNode;

/**
 * Selection dialog over nodes of the taxonomy tree (scopes, quality models, versions): the list
 * shows the given labels and the description of the clicked node.
 */
public class controlTaxonomyChoose extends controlItemChoose
{
	// dialog used to choose the item
	dialogItemChoose item_dialog;

	mediatorTaxonomy mediator;
	Vector tree_nodes;

	/**
	 * Shows the modal dialog; each item's id is the position of its node in tree_nodes
	 */
	public controlTaxonomyChoose( mediatorTaxonomy current_mediator, JFrame owner, String title, Vector nodes, Vector labels )
	{
		mediator = current_mediator;
		tree_nodes = nodes;
		Vector vector_items = new Vector( 0 );
		for ( int i = 0; i < labels.size(); i++ )
			vector_items.add( new NameIdNode( (String)labels.get( i ), String.valueOf( i ) ) );
		item_dialog = new dialogItemChoose( title, this, owner, vector_items );
	}

	/**
	 * the description of the node as HTML
	 */
	public String getAttributes( NameIdNode current_node )
	{
		return mediator.buildHTMLNodeDescription( (DefaultMutableTreeNode)tree_nodes.get( Integer.parseInt( current_node.getId() ) ) );
	}

	/**
	 * the chosen node, or null when the dialog was cancelled
	 */
	public DefaultMutableTreeNode getChosenNode()
	{
		if ( !isItemSelected() )
			return null;
		return (DefaultMutableTreeNode)tree_nodes.get( Integer.parseInt( getItemId() ) );
	}

	public boolean isItemSelected()
	{
		return item_dialog.isItemSelected();
	}

	public String getItemName()
	{
		return item_dialog.getItemSelectedName();
	}

	public String getItemId()
	{
		return item_dialog.getItemSelectedId();
	}
}
