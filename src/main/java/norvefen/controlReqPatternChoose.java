package norvefen;

import common.controlItemChoose;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**********************************************************************************
 * CLASS controlReqPatternChoose
 * Selection of a requirement pattern in the pattern tree
 ***********************************************************************************/

public class controlReqPatternChoose extends controlItemChoose
{
	/**
	 * Selection dialog for a requirement pattern. current_pattern_id, when non-empty, limits which
	 * patterns may be picked.
	 */
	dialogReqPatternChoose item_dialog;
	QMDomTreeModif dom_tree;
	String current_pattern_id = "";
	
	public controlReqPatternChoose(QMDomTreeModif current_dom_tree, JDialog dialog_owner,
									String pattern_id)
	{
		dom_tree = current_dom_tree;
		current_pattern_id = pattern_id;
		
		item_dialog = new dialogReqPatternChoose(" Select one Requirement Pattern", 
										this, dialog_owner);
	}

	/**
	 * Initialisation des node root en partant du top node de la liste,
	 */
	public void initializeReqPatternNodes(DefaultMutableTreeNode top)
	{
		NameIdList name_id_list = new NameIdList(0);
		
		// The children are cleared first so that rebuilding the tree does not duplicate roots.
		top.removeAllChildren();
		
		// on recupere les roots:
		if (dom_tree.getRequirementsPatternsRoots(name_id_list))
		{
			name_id_list.prepareListIterator();
			while(name_id_list.iteratorHasNext())
			{
				NameIdNode name_id_node = new NameIdNode(name_id_list.getCurrentName(),
															name_id_list.getCurrentId());
				
				// add current node as a new child
				DefaultMutableTreeNode node_root = new DefaultMutableTreeNode(name_id_node);
				
				// Initialisation des fils pour les successeurs
				initializeNodeSuccessors(node_root, name_id_list.getCurrentId());
				
				// root is a viewable node.
				top.add(node_root);
				
				// Without this advance, the loop never ends.
				name_id_list.prepareIteratorNext();
			}
		}
	}
	
	/**
	 * Initialisation des fils de n'importe quel node pattern
	 */
	private void initializeNodeSuccessors(DefaultMutableTreeNode node_parent, String parent_id)
	{
		NameIdList name_id_list = new NameIdList(0);
		
		// on recupere la liste des successeurs
		if (dom_tree.getReqPatternSuccessorsById(parent_id, name_id_list))
		{
			name_id_list.prepareListIterator();
			while(name_id_list.iteratorHasNext())
			{
				NameIdNode name_id_node = new NameIdNode(name_id_list.getCurrentName(),
															name_id_list.getCurrentId());
			
				// add current node as a new child
				DefaultMutableTreeNode node_child = new DefaultMutableTreeNode(name_id_node);

				// Initiate her successors
				initializeNodeSuccessors(node_child, name_id_list.getCurrentId());

				// Add the successor to the parent
				node_parent.add(node_child);
	
				// Without this advance, the loop never ends.
				name_id_list.prepareIteratorNext();
			}
		}
	}
	
	/**
	 * Retourne les attributs du pattern selectionné
	 * 
	 * @return html chain
	 */
	public String getAttributes(NameIdNode node)
	{
		// Returns "" if the pattern id is not found.
		String html_ret = "";
		NameIdList name_id_sources = new NameIdList(0);
		NameIdList name_id_successors = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		// Recupere les attributs, successeurs, sources dans des listes
		if (dom_tree.getAllReqPatternAttributesById(node.getId(), 
										att_val_list, name_id_successors, name_id_sources))
		{
			html_ret = convertAttValHTML(att_val_list);

			// Attributs composés
			html_ret += "<BR><B>Composed By:</B>";
			html_ret += convertNameIdHTML(name_id_successors);
			
			html_ret += "<BR><B>sources:</B>";
			html_ret += convertNameIdHTML(name_id_sources);
			
			html_ret = HTMLFormat(html_ret);
		}
		return html_ret;
	}
	
	/**
	 * Check if the current pattern is equal to, a successor of or a
	 * predecessor of the selected pattern
	 * 
	 * @param composite_id selected pattern id 
	 * @return boolean to indicate if the select is possible
	 */
	public boolean isItemSelectionPossible(String composite_id)
	{
		boolean bool_ret = true;
		
		// With an empty current id, any pattern may be selected. Otherwise the current pattern
		// itself and any pattern linked to it as successor in either direction are refused, so
		// adding a composite cannot create a cycle.
		if ( !(current_pattern_id.equals(""))) // selection d'un successeur
		{
			if (current_pattern_id.equals(composite_id))
			{
				bool_ret = false;
			}
			else if ((dom_tree.isReqPatternSuccessor(current_pattern_id, composite_id)))
			{
				bool_ret = false;		
			}
			else if ((dom_tree.isReqPatternSuccessor(composite_id, current_pattern_id)))
			{
				bool_ret= false;		
			}
		}
		return bool_ret;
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
