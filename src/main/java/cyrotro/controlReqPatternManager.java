package cyrotro;

import common.controlGenericMenu;

import norvefen.controlRequirementPattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Control of the dialogReqPatternManager for the Pattern manager
 */
public class controlReqPatternManager extends controlGenericMenu
{

	QMDomTreeModif dom_tree;
	dialogReqPatternManager pattern_dialog;

//Views
	 /** Constructor of controlReqPatternManager*/
	public controlReqPatternManager(QMDomTreeModif current_dom_tree,JFrame frame_owner,boolean isReadOnly)
	{
		
		NameIdList name_id_list = new NameIdList(0);

		dom_tree=current_dom_tree;

		//create the window
		String str_title=" Requirement Patterns Manager";
		pattern_dialog=new dialogReqPatternManager(str_title,this,frame_owner,isReadOnly);
	 	}

	/** Rebuilds the pattern tree under the given node from the pattern roots */
	public void initializeReqPatternNodes(DefaultMutableTreeNode top)
	{
 		 NameIdList name_id_list = new NameIdList(0);
 	 		
 			
 	 		// Clearing first lets this be called again to rebuild without duplicating roots.
 	 		top.removeAllChildren();
 	 		//add all roots
			if (dom_tree.getRequirementsPatternsRoots(name_id_list))
 	 	 	{
 	 	 		name_id_list.prepareListIterator();

 	 		 //initialize each root node and the node successors
 	 		 while(name_id_list.iteratorHasNext())
 	 		 {
 				 NameIdNode name_id_node=new NameIdNode(name_id_list.getCurrentName(),name_id_list.getCurrentId());

  				//make de root node
				 DefaultMutableTreeNode node_root= new DefaultMutableTreeNode(name_id_node);

	 	 		// Successors are built depth first before the root is attached, so the tree is as
	 	 		// deep as the successor chains in the model.
	 	 		initializeNodeSuccessors(node_root,name_id_list.getCurrentId());

 	 		 	top.add(node_root);

 	 			// Advancing is required on each pass; without it the loop never ends.
 	 			name_id_list.prepareIteratorNext();

 	 			}
	 	 		
 	 		}

		}

	/** Recursively adds the successors of the given pattern as child nodes */
	 private void initializeNodeSuccessors(DefaultMutableTreeNode node_parent, String parent_id)
 	 {
 	 		
 			// Each recursion level needs its own list, because the loop keeps iterating this list
 			// after the recursive call returns.
 			NameIdList name_id_list = new NameIdList(0);
 	
 			if (dom_tree.getReqPatternSuccessorsById(parent_id,name_id_list))
 	 		{
 	 		 name_id_list.prepareListIterator();

 	 		 //initialize each child node and the node successors
 	 		 while(name_id_list.iteratorHasNext())
 	 		 {
 				 NameIdNode name_id_node=new NameIdNode(name_id_list.getCurrentName(),name_id_list.getCurrentId());
 				 
 				//make de child node
				 DefaultMutableTreeNode node_child= new DefaultMutableTreeNode(name_id_node);

	 	 		//initilaize the successors
 	 		 	initializeNodeSuccessors(node_child,name_id_list.getCurrentId());

 	 			node_parent.add(node_child);
 	 		
 	 			name_id_list.prepareIteratorNext();

 	 		 }

 	 		 }

	 }

	 /**Get the attributes of the given node */
	public String getAttributes(NameIdNode node)
	{
	String html_ret="";

	NameIdList name_id_sources=new NameIdList(0);
	NameIdList name_id_successors=new NameIdList(0);

	AttributeValueList att_val_list=new AttributeValueList(0);

	//get the attributes

	if (dom_tree.getAllReqPatternAttributesById(node.getId(),att_val_list,name_id_successors,name_id_sources))
	{
		//char attributes
		html_ret=convertAttValHTML(att_val_list);

		// Successors are listed as the components of the pattern.
		html_ret+= "<BR><B>Composed By:</B>";
		html_ret+= convertNameIdHTML(name_id_successors);


		//sources
		html_ret+="<BR><B>sources:</B>";
		html_ret+=convertNameIdHTML(name_id_sources);

		//make the HTML
		html_ret=HTMLFormat(html_ret);
		}

	return html_ret;

	}

	 /** New pattern event*/
 	public boolean createNewElement(JDialog dialog,DefaultMutableTreeNode top)
 	{
		 boolean bool_ret=false;

		 //add new pattern
		controlRequirementPattern control=new controlRequirementPattern(dom_tree,dialog);

 	 	if (control.hasNewPattern())
 	 	{ 

 	 		//remove all the nodes
 	 		top.removeAllChildren();
	 	
 			//initialize the node tree
 			initializeReqPatternNodes(top);
 	 		
 			bool_ret=true;
 			
 			}

		 return bool_ret;

		}

 	 /** Edit pattern event*/
 	public void editCurrentElement(JDialog dialog,DefaultMutableTreeNode top, String element_id)
 	{
	 controlRequirementPattern control=new controlRequirementPattern(dom_tree,dialog,element_id);

 	// The tree is rebuilt only when the edit control reports a change.
 	if (control.hasNewPattern())
 	{ 
 	 		//remove all the nodes
 	 		top.removeAllChildren();
 	 		//initialize the node tree
 			initializeReqPatternNodes(top);
 	 		}

		 }

	/** Remove pattern event*/
	public boolean removeSelectedElement(DefaultMutableTreeNode top, String element_id)
	{
		boolean bool_ret=false;
		
		//check if the requirement pattern is being used
		if (!dom_tree.isUsedRequirementPatternById(element_id))
		{
			dom_tree.removeRequirementPatternById(element_id);

 	 		//remove all the nodes
 	 		top.removeAllChildren();
 	 		//initialize the node tree
 			initializeReqPatternNodes(top);

			bool_ret=true;
			}
		 else
		 {
		 	JOptionPane.showConfirmDialog(pattern_dialog,"The selected Requirement Pattern is already in use. It can not be removed.",
		 	"WARNING",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		 	}

		return bool_ret;

	}


}
