/*
 * Builds a Swing tree of quality-model entities for a selection dialog and answers lookups against
 * it. Root entities come from the DOM tree, and each node's successors are attached depth-first by
 * recursion, every tree node carrying a NameIdNode of name and id. A name search collects every
 * matching path once, then steps through those paths on repeated calls with the same name. Between
 * calls it keeps the matches, the searched name and the current position in fields. The chosen
 * item's name and id are read back from the dialog made in the constructor.
 */
package belrono;

import common.controlItemChoose;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlEntityChoose extends controlItemChoose{

	private dialogEntityChoose item_dialog;
	private QMDomTreeModif dom_tree;	
	private String entity_relation_id = "";
	
	private Vector vector_tree_path = new Vector();
	private String current_entity = "";
	private int current_index = 0;
	
    public controlEntityChoose(QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_id){
    	dom_tree = current_dom_tree;
    	entity_relation_id = current_id;
    	item_dialog = new dialogEntityChoose(" Select One Entity", this, dialog_owner);
    }
    
    /**
     * Clearing top first lets the tree be rebuilt without duplicating nodes; each root gets its
     * whole subtree before it is attached to top.
     */
    public void initializeEntityNodes(DefaultMutableTreeNode top){
//     	Initializes the entity nodes recursively from each one of the roots.
  	  	NameIdList name_id_list = new NameIdList(0);
  	  	top.removeAllChildren();
  	  	if(dom_tree.getQualityModelRoots(name_id_list)){ 
  	  	  	name_id_list.prepareListIterator();
  	  	  	while(name_id_list.iteratorHasNext()){
  	  	  		NameIdNode name_id_node = new NameIdNode(name_id_list.getCurrentName(), name_id_list.getCurrentId());
  	  	  		DefaultMutableTreeNode node_root = new DefaultMutableTreeNode(name_id_node);
  	  	  		initializeNodeSuccessors(node_root, name_id_list.getCurrentId());
  	  	  		top.add(node_root);
  	  	  		name_id_list.prepareIteratorNext();
  	  	  	}
  	  	}
    }
    
    /**
     * Recursion stops at an entity for which getEntitySuccessorsById reports failure or gives an
     * empty list.
     */
    private void initializeNodeSuccessors(DefaultMutableTreeNode node_parent, String parent_id){
//     	Initializes recursively the successors of the entity nodes. 	  	

	  	NameIdList name_id_list = new NameIdList(0);
	  	if(dom_tree.getEntitySuccessorsById(parent_id, name_id_list)){
	  		name_id_list.prepareListIterator();
	  		while(name_id_list.iteratorHasNext()){
	  	  		NameIdNode name_id_node = new NameIdNode(name_id_list.getCurrentName(), name_id_list.getCurrentId());
	  			DefaultMutableTreeNode node_child = new DefaultMutableTreeNode(name_id_node);
	  	  		initializeNodeSuccessors(node_child, name_id_list.getCurrentId());
	  	  		node_parent.add(node_child);
	  	  	  	name_id_list.prepareIteratorNext();
		  	}    	  		
	  	}
    }
       
	public String getAttributes(NameIdNode node){
		String html_ret = "";
		NameIdList name_id_sources = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		// Entity attributes and its sources are rendered together as HTML; if the lookup fails, an
		// empty string is returned.
		if(dom_tree.getAllEntityAttributesById(node.getId(), att_val_list, name_id_sources)){
			html_ret = convertHTML(att_val_list, name_id_sources);
		}
		return html_ret;
	}
	
	public TreePath findEntityInTree(DefaultMutableTreeNode top, String entity_name) {
		TreePath selected_tree_path = null;
		// The cached name has already had its spaces removed, so the new name is normalised before
		// the comparison. A repeated search for the same name cycles through the stored matches.
		// With three matches, successive calls return index 1, 2, then 0 again. With one match,
		// the same path is returned each time.
		if(vector_tree_path.size() > 0 && current_entity.equals(removeSpaces(entity_name)))
		{	
			if(vector_tree_path.size() == 1) selected_tree_path = (TreePath) vector_tree_path.get(0);
			else
			{
				if(current_index == vector_tree_path.size() - 1) current_index = 0;
				else current_index++;
				selected_tree_path = (TreePath) vector_tree_path.get(current_index);
			}
		}
		else{ 
			// A different name starts a fresh search and drops the old matches. If nothing
			// matches, the method returns null and the vector stays empty, so the next call
			// searches again even for the same name.
			vector_tree_path = new Vector();
			entity_name = removeSpaces(entity_name);
			TreePath tree_path = new TreePath(top);
			findRecursiveEntityPath(top, tree_path, entity_name);
			if(vector_tree_path.size() > 0)
			{
				current_index = 0;
				current_entity = entity_name;
				selected_tree_path =  (TreePath) vector_tree_path.get(current_index);
			}
		}		
		return selected_tree_path;
	}	
	
	/**
	 * Only descendants of the starting node are tested, not the node itself. Matching paths are
	 * added in depth-first preorder, each path starting at the starting node. The comparison is
	 * made against the string form of each node's user object.
	 */
	public void findRecursiveEntityPath(DefaultMutableTreeNode node, TreePath tree_path, String entity_name)
	{
		DefaultMutableTreeNode child_node;
		if(node.getChildCount() == 0)
			return;
		else
		{
			for(int childIndex=0; childIndex < node.getChildCount(); childIndex++)
			{
				child_node = (DefaultMutableTreeNode) node.getChildAt(childIndex);
				TreePath new_tree_path = tree_path.pathByAddingChild(child_node);
				if(stringEquals(child_node.getUserObject().toString(), entity_name))
				{
					vector_tree_path.add(new_tree_path);
				}
				findRecursiveEntityPath(child_node, new_tree_path, entity_name);
			}
		}	
	}
	
	public boolean isItemSelectionPossible(String item_id){
		boolean bool_ret = true;
		// An item whose id equals the id given to the constructor cannot be chosen; any other id
		// is allowed.
		if(entity_relation_id.equals(item_id)) bool_ret = false;
		return bool_ret;
	}

	public boolean isItemSelected(){
		return item_dialog.isItemSelected();		
	}
	
	public String getItemName(){
		return item_dialog.getItemSelectedName();
	}
	
	public String getItemId(){
		return item_dialog.getItemSelectedId();
	}
}
