/*
 * Loads a quality model, either from a file or from the database through consultQualityModel, and
 * mirrors it as a Swing tree of DefaultMutableTreeNode objects. Each node's user object is the one
 * NodeObject that a QMEntityNodeBuilder keeps for an entity id, so an entity placed under several
 * parents shares a single NodeObject that lists all of its tree nodes. Add, edit, delete, cut,
 * copy, overlap, paste, move and promote requests change the DOM (QMDomTreeModif) first and then
 * the visible tree through the ralraRex window. initializeTree must run before any method that
 * creates or removes nodes, because it creates the builder. The metrics and requirement-pattern
 * managers are created on demand, and once they exist they receive selection, change, deletion and
 * title notifications.
 */
package ralrarex;

import common.controlGenericMenu;
import common.controlGenericUseMetrics;

import alsadex.qualityModel.consultQualityModel;
import alsadex.qualityModel.updateQualityModel;

import mirinor.controlEditQMComposition;

import velveria.controlAttributeEntity;
import velveria.controlDialogEntity;
import velveria.controlGenericEntity;

import cyrotro.controlRelationScaleManager;
import cyrotro.controlSourcesManager;

import draneren.controlQualityModel;

import belrono.controlEditEntityRelation;
import belrono.controlViewEntityRelations;

import norvefen.controlEditRequirement;
import norvefen.controlViewRequirements;

import java.awt.Dimension;
import java.awt.Point;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import mainframe.mainFrame;
import mainframe.mediatorMainFrame;

import metricsManager.MediatorGenericMetricsManager;
import metricsManager.MediatorQMMetricsManager;
import metricsManager.treeUI.NodeObjectDictionary;

import zalridex.controlQModelHistory;
import zalridex.controlSaveAsQualityModel;

import talriLor.MediatorReqPatManager;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.common.attValListXMLEncoder;
import xml.qualitymodel.QMDomTreeConsult;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.treenode.QMEntityNodeBuilder;

/**
 * Mediator for one open quality-model window; it inherits the static convertHTML helper from
 * controlGenericMenu.
 */
public class mediatorQMTree extends controlGenericMenu
{
//	Copy&Paste variables

	DefaultMutableTreeNode 		copied_node;
	/**
	 * Parent of the node most recently cut; cutEntityNode records it just before it deletes that
	 * node.
	 */
	DefaultMutableTreeNode 		predecessor_copied_node;

//	Quality Model and frames
	QMDomTreeModif 				dom_tree;
	/**
	 * Main application frame, used for progress dialogs, as the owner of dialogs and as the host
	 * of the manager frames.
	 */
	mainFrame 					frame_main;

	/**
	 * Window that displays the tree; every change to the visible nodes goes through it.
	 */
	ralraRex 		frame_qm_tree;
	mediatorMainFrame 			mediator_main_frame;
	controlDialogFind			control_find;
	
//	Quality Model Information
	String 						qmodel_code = "";
	/**
	 * Model name; joined with qm_version_name it gives the root label and the window titles.
	 */
	String 						qm_name = "";
	String 						qm_version_name = "";
	/**
	 * Version key used on save and clipboard checks; for a model loaded from a file it holds the
	 * file path.
	 */
	String 						version_code = "";

//	Last created entity
	String 						str_name;
	/**
	 * Declared at class level, but the add methods use a local str_id of their own.
	 */
	String 						str_id;

//	Username and password
	String 						username	= "";
	/**
	 * Passed on, together with username, to the composition and history dialogs.
	 */
	String 						password	= "";
	/**
	 * Null until showMetricsManager first runs, which is why every notification to it is guarded.
	 */
	private MediatorQMMetricsManager	mediatorMetrics = null;
	/**
	 * Supplies the HTML descriptions of non-root nodes; the lightweight constructor leaves it
	 * null.
	 */
	private controlGenericUseMetrics	cgumEntityDesc;
	
	
	/**
	 * Progress counter that notifyNodeFound raises once per tree node built; initializeTree resets
	 * it to 0, and paste and overlap reset it to 1.
	 */
	private int nodeCount = 0;

	/**
	 * Opens a model from a file. On a parse failure it shows an error box and throws a bare
	 * Exception, so the caller must discard this instance.
	 */
	public mediatorQMTree(
		String 				in_username, 
		String 				in_password, 
		String 				qmFilePath, 
		ralraRex in_frame_qm_tree, 
		mainFrame 			frame) throws Exception 
	{
		frame_main = frame;
		frame_qm_tree = in_frame_qm_tree;
		mediator_main_frame = frame_main.getMediatorMainFrame();
		control_find = new controlDialogFind(this, frame_main);
		username = in_username;
		password = in_password;
		// The fixed code "FILE", paired with the path in version_code, is what isSameQM compares
		// for file models.
		qmodel_code = "FILE";
		version_code = qmFilePath;
		frame_main.showProgressDialog("Retrieving Quality Model from Database..."); 
		consultQualityModel qm_access = new consultQualityModel(qmFilePath, in_username); 
		// Closed before the success check, so the progress dialog is gone both after a good load
		// and before the error box appears.
		frame_main.closeProgressDialog();
		if(   qm_access.success() )
    {
		  dom_tree = qm_access.getQualityModelTree();
		  cgumEntityDesc = new controlGenericUseMetrics(dom_tree);
		  // the name and version the root node shows come from the file's description
		  AttributeValueList attributes = new AttributeValueList(0);
		  // Only the attribute list is needed here; the sources list is passed just to satisfy the
		  // call.
		  dom_tree.getAllQualityModelAttributes(attributes, new NameIdList(0));
		  qm_name = attributes.getValueByAttribute("name");
		  qm_version_name = attributes.getValueByAttribute("version");
		}
		else
		{
			String message = "There is a problem with this file. It could not be parsed.";
			String title = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, title, type);
			throw new Exception();
		}
	}
	
	/**
	 * Lightweight constructor for createTreeFromQM: it sets no tree window, find dialog,
	 * credentials or description helper, so only tree building works on such an instance.
	 */
	public mediatorQMTree(
	    QMDomTreeModif qm_tree,
	    mainFrame frame)
  {
    dom_tree = qm_tree;
    frame_main = frame;
    mediator_main_frame = frame_main.getMediatorMainFrame();
  }
	
	/**
	 * Builds a detached tree from an existing DOM by using a throwaway mediator; the NodeObjects
	 * in the result belong to that mediator's builder.
	 */
	public static DefaultMutableTreeNode createTreeFromQM(
	    QMDomTreeModif qm_tree,
	    mainFrame frame)
  {
	  mediatorQMTree med = new mediatorQMTree(qm_tree, frame);
	  
	  DefaultMutableTreeNode node_root = new DefaultMutableTreeNode( );
	  node_root = med.initializeTree(node_root);
	  return node_root;
	  
  }
		
  // Note: this constructor accesses the DataBase
	public mediatorQMTree(
		String 				in_username, 
		String 				in_password, 
		String 				qm_code, 
		String 				qmodel_version_code, 
		ralraRex in_frame_qm_tree, 
		mainFrame 			frame) throws Exception 
	{
		frame_qm_tree = in_frame_qm_tree;
		frame_main = frame;
		mediator_main_frame = frame_main.getMediatorMainFrame();
		control_find = new controlDialogFind(this, frame_main);
		username = in_username;
		password = in_password;
		qmodel_code = qm_code;
		version_code = qmodel_version_code;
		frame_main.showProgressDialog("Retrieving Quality Model from Database..."); 
		
		int op = 2;
		
		String params = consultQualityModel.prepareParamGetQualityModel(qmodel_code, version_code, username);   
		consultQualityModel qm_access = new consultQualityModel(op, params); 
   
		if(   qm_access.success() )
		{
			dom_tree = qm_access.getQualityModelTree();
			cgumEntityDesc = new controlGenericUseMetrics(dom_tree);
			AttributeValueList attributes = new AttributeValueList(0);
			NameIdList sources = new NameIdList(0);
			dom_tree.getAllQualityModelAttributes(attributes, sources);
			
			qm_name = attributes.getValueByAttribute("name");
			qm_version_name = attributes.getValueByAttribute("version");
		}
		else
		{
			frame_main.closeProgressDialog();			
			throw new Exception();
		}
	} 
	
//	---------------------------------------------------------------------------

	public int add_attribute(
	    DefaultMutableTreeNode node_parent)
	{
		// Opens the attribute dialog under node_parent and returns the dialog's closing code,
		// where -1 means nothing was created. A childless parent of kind 3 gives level 8, one of
		// kind 4 gives level 7, and any other childless parent gives 5; a parent that already has
		// children gives the new entity the level of its first child.
		boolean 			bool_ret = false;
		int					new_entity_level = 5;
		boolean				is_first = false;
		boolean				is_last = false;
		int 				code_ret = -1;

		NodeObject object_parent = (NodeObject) node_parent.getUserObject();
		String parentId = object_parent.getId(); 

		// If the node is a leaf (no children) the kind of the parent
		// decides the level of the new attribute
		if (node_parent.getChildCount() == 0)
		{
			is_first = true;
			if(object_parent.getKind() == 3) // It's a subcharacteristic
			{
				new_entity_level = 8;
			}
			if(object_parent.getKind() == 4) // It's an attribute
			{
				new_entity_level = 7;
			}
		}
		// If the node already has children we look at the sibling (sonAt 0) to add the new attribute
		// The new attribute will have the same level
		else
		{
			is_first = false;
			DefaultMutableTreeNode node_sibling = (DefaultMutableTreeNode)node_parent.getChildAt(0);
			NodeObject object_sibling = (NodeObject) node_sibling.getUserObject();
			new_entity_level = object_sibling.getLevel();
		}
	    // The new entity is always appended after the existing children.
	    is_last = true;
		
		controlAttributeEntity control_entity;
		control_entity = new controlAttributeEntity(dom_tree, frame_main, 4, 
		        new_entity_level, is_first, is_last, parentId); // to dialog
		code_ret = control_entity.getCodeOnClosing();
		if(code_ret != -1)
		{
			// After a successful add, a subcharacteristic parent is marked level 10 (decomposed
			// into attributes), which promoteEntityNode and checkPasteLevels then check.
			int int_parent_level = 10;
			if(object_parent.getKind() == 3)
				object_parent.setLevel(int_parent_level); 
			String 	str_id = control_entity.getNewEntityId();
			str_name = control_entity.getNewEntityName();
			// Adds the new entity under every tree occurrence of the parent, not only under
			// node_parent.
			addNewEntityToParent(str_id, str_name, object_parent);
			bool_ret = true;
		}
		return code_ret;
	} 

	/**
	 * For each tree node of the parent entity, builds a fresh subtree with createNodeForEntity and
	 * appends it last. For example, a parent that appears twice in the tree receives two new nodes
	 * that share one NodeObject. The name argument is not read.
	 */
	private void addNewEntityToParent(String id, String name, NodeObject parentObject)
  {
    Vector references = parentObject.getEntityNodes();
    for(int i = 0; i < references.size(); i++)
    {
      DefaultMutableTreeNode reference = (DefaultMutableTreeNode)references.get(i);
      DefaultMutableTreeNode newNode = createNodeForEntity(id);
      frame_qm_tree.addNodeToTreeAsLast(newNode, reference);
    }
  }

	/**
	 * Opens the subcharacteristic dialog under node_parent and returns its closing code, where -1
	 * means cancelled. A childless parent gives level 6; otherwise the new entity takes the level
	 * of the first child.
	 */
	public int add_subcharacteristic( // to dialog
		DefaultMutableTreeNode node_parent)
	{
		int					new_entity_level;
		boolean				is_first = false;
		boolean				is_last = false;
	
		NodeObject object_parent = (NodeObject) node_parent.getUserObject();
		String predecessor_id = object_parent.getId();

		if (node_parent.getChildCount() == 0)
		{
			is_first = true;
			new_entity_level = 6;
		}
		else
		{
			is_first = false;
			DefaultMutableTreeNode node_sibling = (DefaultMutableTreeNode)node_parent.getChildAt(0);
			NodeObject object_sibling = (NodeObject) node_sibling.getUserObject();
			new_entity_level = object_sibling.getLevel();
		}
	    is_last = true;
					
		controlDialogEntity control_entity;
		control_entity = new controlDialogEntity(	dom_tree, 
													frame_main, 
													3, is_first, is_last, predecessor_id); // to dialog
		int code_ret = control_entity.getCodeOnClosing();
		if(code_ret != -1)
		{
			// Level 9 marks a subcharacteristic decomposed into subcharacteristics, which blocks
			// pasting attributes under it.
			int int_parent_level = 9;
			if (object_parent.getKind() == 3) 
				object_parent.setLevel(int_parent_level);
			String str_id = control_entity.getNewEntityId();
			str_name = control_entity.getNewEntityName();
	    addNewEntityToParent(str_id, str_name, object_parent);
		}
    return code_ret;
	} 

	/**
	 * Places the entity on the main-frame clipboard together with this model's code and version,
	 * which overlapEntityNode later checks. It also keeps the node for that method's duplicate
	 * test.
	 */
	public void copyEntityNode(
	    DefaultMutableTreeNode current_node)
	{
	  NodeObject current = (NodeObject)current_node.getUserObject();
	  mediator_main_frame.copyFromQMTree(
	      dom_tree, qmodel_code, version_code, 
	      current.getId(), current.getName(), current.getKind());
	  copied_node = current_node;
	}

	/**
	 * Registers the entity on the clipboard, records its parent, clears copied_node and then runs
	 * deleteEntityNode. If the user declines the confirmation there, the entity stays in the tree
	 * although it is on the clipboard.
	 */
	public void cutEntityNode(DefaultMutableTreeNode current_node)
	{
	  NodeObject current = (NodeObject)current_node.getUserObject();
	  mediator_main_frame.cutFromQMTree(dom_tree, current.getId(), current.getName(), current.getKind());
	  predecessor_copied_node = (DefaultMutableTreeNode) current_node.getParent();
	  copied_node = null;
	  deleteEntityNode(current_node);
	}

	/**
	 * Deletes the entity from its current parent only. It refuses, listing the formula metrics,
	 * when any formula uses the entity. After the user confirms, a characteristic (kind 2) is
	 * removed as a model root, while any other kind is unlinked from this parent, and the matching
	 * tree nodes are then removed.
	 */
	public void deleteEntityNode(
	    DefaultMutableTreeNode current_node)
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		NodeObject node_predecessor = (NodeObject) predecessor.getUserObject();

		String entity_id = node_entity.getId();
		String predecessor_id = node_predecessor.getId();
		// Check its not used in any formula before delete it
		Vector formulas = dom_tree.getFormulasWithEntity(entity_id);
		if(formulas.size() != 0){
		    String message = "";
		    for(int i = 0; i < formulas.size(); i++){
		        message += "     \u00b7  " + (String)formulas.get(i) + "\n";
		    }
		    String miss = "The following Formula metrics are using this Entity :\n\n" + message;
            String title = "ERROR";
            int option = JOptionPane.ERROR_MESSAGE;
            JOptionPane.showMessageDialog(null, miss, title, option);
            return;
		}

		// The confirmation is asked only after the formula check has passed, so a blocked delete
		// never reaches this prompt.
		int value = JOptionPane.showConfirmDialog(mediator_main_frame.getMainFrame(), 
		        "Deleting this entity from its current parent permanently. Are you sure?",
				"INFORMATION", JOptionPane.YES_NO_OPTION);
	
		if (value == JOptionPane.YES_OPTION)
		{	
			int int_entity_kind = node_entity.getKind();
			if( int_entity_kind == 2 )
			{
				dom_tree.removeEntityRootById(entity_id);
			}
			else
			{							
			  // removes from the quality model
				dom_tree.removeEntityFromParent(entity_id, predecessor_id);			
				
				// A subcharacteristic predecessor losing its only child gets its level back to 6
				if(predecessor.getChildCount() == 1 && node_predecessor.getKind() == 3)
				  node_predecessor.setLevel(6);
			}
			// removes from tree
			removeTreeNodes(predecessor, current_node);
			
			// Lets the metrics manager drop anything that refers to the deleted entity.
			if (mediatorMetrics != null)
			  mediatorMetrics.notifyEntityDeleted(entity_id);
		}
	}
	
  /**
   * Removes every occurrence of the entity whose tree parent has the same entity id as parent,
   * each with its subtree, and then drops the successor link in the builder. For example, if X
   * sits under P and P appears twice, both X nodes go, while an X under another parent Q stays.
   */
  private void removeTreeNodes(
      DefaultMutableTreeNode parent, 
      DefaultMutableTreeNode node)
  {
    Vector nodesToRemove = new Vector(0);
    NodeObject currentObject = (NodeObject) node.getUserObject();
    NodeObject currentParentObject = (NodeObject) parent.getUserObject();
    Vector referencedNodes = currentObject.getEntityNodes();
    for(int i = 0; i < referencedNodes.size(); i++)
    {
      DefaultMutableTreeNode referencedNode = (DefaultMutableTreeNode)referencedNodes.get(i);
      DefaultMutableTreeNode parentReferencedNode = (DefaultMutableTreeNode) referencedNode.getParent();
      NodeObject parentRefObject = (NodeObject)parentReferencedNode.getUserObject();
      if(parentRefObject.getId().equals(currentParentObject.getId()))
        nodesToRemove.add(referencedNode);
    }
    // Collected first and deleted afterwards, because deleting changes the occurrence list that
    // the first loop walks.
    for(int i = 0; i < nodesToRemove.size(); i++)
      deleteNodeFully((DefaultMutableTreeNode)nodesToRemove.get(i));
    auxNodeObjectBuilder.removeSuccessor(currentParentObject, currentObject);
  }
  
  /**
   * Deletes depth first: children before the node itself, from the highest index down, so the
   * lower indices still to be visited stay valid if a deletion detaches a child. Each node is
   * unregistered from its NodeObject before the window removes it.
   */
  private void deleteNodeFully(DefaultMutableTreeNode node)
  {
    for(int i = node.getChildCount() - 1; i >= 0; i--)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
      deleteNodeFully(child);
    }
    NodeObject nodeObject = (NodeObject) node.getUserObject();
    removeTreeNodeFromUserObject(node, nodeObject);
    frame_qm_tree.deleteNodeFromTree(node);
  }

	/**
	 * Opens the composition dialog with the user's credentials, then tells the window that the
	 * node changed so it redraws.
	 */
	public void edit_composition(
	    DefaultMutableTreeNode current_node) 
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		String entity_name = node_entity.getName();
		String entity_id = node_entity.getId();
	
		controlEditQMComposition control_qm_comp_class;
		control_qm_comp_class = new controlEditQMComposition(this.username, this.password, frame_main, dom_tree, entity_id, entity_name); // to dialog
 
		frame_qm_tree.notifyNodeChanged(current_node);
	}
	
	/**
	 * Opens the entity dialog, read-only if requested, and returns its closing code. Kinds 4, 7
	 * and 8 use the attribute dialog; the first and last flags come from the node's position among
	 * its siblings.
	 */
	public int edit_entity( // to dialog
	        DefaultMutableTreeNode current_node, boolean isReadOnly)
	{	
		int 				code_ret = -1;

		NodeObject node_object = (NodeObject) current_node.getUserObject();
		String entity_id = node_object.getId();
		int entity_kind = node_object.getKind();
		DefaultMutableTreeNode	parent_node = (DefaultMutableTreeNode) current_node.getParent();
		boolean isFirst = parent_node.getIndex(current_node) == 0; 
		boolean isLast = parent_node.getIndex(current_node) == parent_node.getChildCount() - 1;
	    
		boolean is_attribute = ( entity_kind == 4 || entity_kind == 8  || entity_kind == 7 );

		controlGenericEntity control_entity;
		if(is_attribute)
		{
			control_entity = new controlAttributeEntity(dom_tree, frame_main, entity_id, entity_kind, isFirst, isLast, isReadOnly);
			code_ret = control_entity.getCodeOnClosing();
		}
		else
		{
			control_entity = new controlDialogEntity(dom_tree, frame_main, entity_id, entity_kind, isFirst, isLast, isReadOnly);
			code_ret = control_entity.getCodeOnClosing();
		}		
	
		if(code_ret != -1)
		{		
			// The name is set on the shared NodeObject, so every occurrence of the entity carries
			// the new name.
			node_object.setName(control_entity.getNewEntityName());
			int currentLevel = node_object.getLevel();
			// Levels 9 and 10 record how a subcharacteristic is decomposed, so the dialog's level
			// must not overwrite them.
			if ( currentLevel != 10 && 
			     currentLevel != 9)
			  node_object.setLevel(control_entity.getNewEntityLevel());
			frame_qm_tree.notifyNodeChanged(current_node); 
			
			if (mediatorMetrics != null)
			  mediatorMetrics.notifyEntityModified(entity_id, node_object.getName());
		}    
		return code_ret;
	}
	
	/**
	 * Edits the model's attributes and sources. If they cannot be read, nothing happens. On OK, it
	 * sends the update with the model code and version added, and only when the request succeeds
	 * does it update the DOM, the root label, the titles and the main-frame directory.
	 */
	public void edit_qmodel(NodeObject node_model, boolean readOnly)
	{
	    AttributeValueList att_val_list = new AttributeValueList(0);
	    NameIdList name_id_src = new NameIdList(0);
	
		if(dom_tree.getAllQualityModelAttributes(att_val_list, name_id_src) )
		{
			controlQualityModel control;
			control = new controlQualityModel(att_val_list, name_id_src, frame_main, " Edit Quality Model Attributes", readOnly);
			
			if(control.dialogOk())
			{
				att_val_list = control.getNewQMAttributes();
				name_id_src = control.getNewQMSources();
				att_val_list.addAttributeValue("qm_code", qmodel_code);
				att_val_list.addAttributeValue("version_code", version_code);
				frame_main.showProgressDialog("Updating Quality Model Version Properties");
				// Works on a copy, so whatever addSourcesParam appends goes only into the request
				// and not into att_val_list, which later feeds updateQMPropertiesWindow.
				AttributeValueList list = convertList(att_val_list);
				updateQualityModel.addSourcesParam(list, name_id_src);

				String xmlParam = updateQualityModel.prepareParamUpdateQMProperties(list);
				updateQualityModel uqm = new updateQualityModel(2, xmlParam);
				frame_main.closeProgressDialog();
				if( uqm.success() )
				{
					updateQMPropertiesWindow(att_val_list, name_id_src);
					mediator_main_frame.updateTaxonomyQMDirectory(qmodel_code, version_code, att_val_list, name_id_src);
					String message = "Quality Model Version Properties updated successfully.";
					String title = "INFORMATION";
					int msgKind = JOptionPane.INFORMATION_MESSAGE;
					JOptionPane.showMessageDialog( null, message, title, msgKind);
				}
				else
				{
					String message = "Quality Model Version properties not updated. An error has occurred.";
					String title = "ERROR";
					int msgKind = JOptionPane.ERROR_MESSAGE;
					JOptionPane.showMessageDialog( null, message, title, msgKind);
				}
			}
		}
	} // edit_qmodel	

	/**
	 * Opens the relations dialog for the entity, then redraws the node.
	 */
	public void edit_relations(
	    DefaultMutableTreeNode current_node, boolean isReadOnly) 
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		String entity_name = node_entity.getName();
		String entity_id = node_entity.getId();
	
		controlViewEntityRelations control_entity_relations;
		control_entity_relations = 
			new controlViewEntityRelations(dom_tree, frame_main, entity_name, entity_id, isReadOnly); // to dialog
 
		frame_qm_tree.notifyNodeChanged(current_node);
	}
	
	/**
	 * Opens the requirements dialog for the entity, then redraws the node.
	 */
	public void edit_requirements(
	    DefaultMutableTreeNode current_node, boolean isReadOnly) 
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		String entity_name = node_entity.getName();
		String entity_id = node_entity.getId();
	
		controlViewRequirements control_entity_req;
		control_entity_req = 
			new controlViewRequirements(dom_tree, frame_main, entity_name, entity_id, isReadOnly); // to dialog
 
		frame_qm_tree.notifyNodeChanged(current_node);
	}
	
	/**
	 * Gives both managers, when they exist, their closing actions, then tells the main frame that
	 * this model's window closed.
	 */
	public void exitActions(boolean readonly)
	{
	  if (mediatorMetrics != null)
	    mediatorMetrics.exitActions();
	  if (mediatorReqPat != null)
	    mediatorReqPat.exitActions();
	  
	  mediator_main_frame.notifyQMWindowClosed(qmodel_code, version_code, readonly);
	}

	/**
	 * Passes the entity's id and name and the metrics flag to the main frame, which performs the
	 * pattern export.
	 */
	public void exportAsPattern(DefaultMutableTreeNode current_node, boolean withMetrics)
	{
	  NodeObject node_object = (NodeObject) current_node.getUserObject();
	  mediator_main_frame.exportAsPattern(dom_tree, node_object.getId(), node_object.getName(), withMetrics);
	}
	
	public final QMDomTreeModif getDomTree()
  {
		return dom_tree;
  }
	
	/**
	 * Returns HTML for the model's attributes and sources, or an empty string when they cannot be
	 * read.
	 */
	public String getHtmlQMAttributes()
	{
		String str_br = "";
		String 				str_ret = "";
		AttributeValueList 	att_val_list = new AttributeValueList(0);
		NameIdList 			sources_list = new NameIdList(0);

		if(dom_tree.getAllQualityModelAttributes(att_val_list, sources_list) )
		{
			str_ret = controlGenericMenu.convertHTML(att_val_list, sources_list);
		}
		return str_ret;
	}
	
	public final MediatorQMMetricsManager getMetricsManager() {
	  return mediatorMetrics;
	}
	
	/**
	 * For example, name "Q" and version "2" give "Q 2".
	 */
	public String getQualityModelFullName()
	{
		return (this.qm_name + " " + this.qm_version_name);
	}

	/**
	 * Builds the whole tree under tree_root. The root NodeObject gets id "0", which
	 * buildHTMLNodeDescription and updateQMPropertiesWindow treat as the model node. The builder
	 * is recreated from the DOM, the progress bar is sized to the entity count, and each top-level
	 * successor is expanded recursively.
	 */
	public DefaultMutableTreeNode initializeTree( 
	        DefaultMutableTreeNode tree_root)
	{
	  frame_main.showProgressDialog("Analyzing Quality Model..."); 
	  NodeObject root_object = new NodeObject(getQualityModelFullName(),
	                                                  "0",
	                                                  1);
 
	  assignTreeNodeToUserObject( tree_root, root_object );
	  // Replacing the builder discards every earlier NodeObject, so tree nodes from an earlier
	  // build no longer share objects with the new ones.
	  auxNodeObjectBuilder = new QMEntityNodeBuilder();
	  auxNodeObjectBuilder.initializeStructures(dom_tree, root_object);
	  int numEntities = dom_tree.getCurrentEntityCount();
	  frame_main.showProgressDialog(numEntities, "Creating Quality Model...");
	  nodeCount = 0;
	  Vector v = auxNodeObjectBuilder.getNodeSuccessorsById(root_object.getId());
	  for(int i = 0; i < v.size(); i++)
	  {
	    String entityId = v.get(i).toString();
	    DefaultMutableTreeNode entityNode = createNodeForEntity(entityId);
      tree_root.add(entityNode);
	  }

	  frame_main.closeProgressDialog();
	  return tree_root;
	}
	
	/**
	 * Returns a new tree node holding the entity's shared NodeObject, with its complete subtree.
	 * An entity not yet known to the builder, such as one just created by a dialog or a paste, is
	 * first loaded from the DOM. Recursion follows the builder's successor lists and assumes they
	 * contain no cycle, which overlapEntityNode guards with isEntityInAncestry.
	 */
	private DefaultMutableTreeNode createNodeForEntity(String entityId)
  {
    NodeObject nodeObject = auxNodeObjectBuilder.getNodeObjectById(entityId);
    if(nodeObject == null)
    {
      auxNodeObjectBuilder.insertNodeObject(entityId, dom_tree);
      nodeObject = auxNodeObjectBuilder.getNodeObjectById(entityId);
    }
    DefaultMutableTreeNode node = new DefaultMutableTreeNode();
    assignTreeNodeToUserObject(node, nodeObject);

    notifyNodeFound();  
    Vector succs = auxNodeObjectBuilder.getNodeSuccessorsById(entityId);
    for(int i = 0; i < succs.size(); i++)
    {
      String childId = succs.get(i).toString();
      DefaultMutableTreeNode childNode = createNodeForEntity(childId);
      node.add(childNode);
    }
    return node;
  }

	/**
	 * Id "0" is the model node and shows the model's attributes; any other id shows that entity's
	 * attributes.
	 */
	public String buildHTMLNodeDescription(NodeObject user_object)
	{
	  String id = user_object.getId();
	  String description = "";
	  if(id.equals("0")){
	      description = getHtmlQMAttributes();  
	  }else {
	      description = cgumEntityDesc.getHtmlEntityAttributes(id);
	  }
	  
	  return description;
	}
	
	/**
	 * createNodeForEntity already builds every subtree, so there is nothing to load when a node is
	 * expanded.
	 */
	public void expandNode(DefaultMutableTreeNode node)
	{
	}
	
	/**
	 * Moves the entity down in the DOM only; the tree nodes are not moved here. Under the model
	 * node (kind 1) an empty parent id is passed so that the move applies among the roots.
	 */
	public void moveDownEntityNode(DefaultMutableTreeNode node, DefaultMutableTreeNode parent)
	{
	  NodeObject node_object = (NodeObject) node.getUserObject();
	  NodeObject parent_object = (NodeObject) parent.getUserObject();
	  if ( parent_object.getKind() == 1 )
	    dom_tree.modifyEntityMoveDown("", node_object.getId());
	  else
	    dom_tree.modifyEntityMoveDown(parent_object.getId(), node_object.getId());
	}

	/**
	 * Same as moveDownEntityNode in the other direction: only the DOM order changes, and an empty
	 * parent id addresses the roots.
	 */
	public void moveUpEntityNode(DefaultMutableTreeNode node, DefaultMutableTreeNode parent)
	{
	  NodeObject node_object = (NodeObject) node.getUserObject();
	  NodeObject parent_object = (NodeObject) parent.getUserObject();
	  if ( parent_object.getKind() == 1 )
	    dom_tree.modifyEntityMoveUp("", node_object.getId());
	  else
	    dom_tree.modifyEntityMoveUp(parent_object.getId(), node_object.getId());
	}
	
	/**
	 * Opens the dialog that creates a relation for the entity, then redraws the node.
	 */
	public void new_relation(DefaultMutableTreeNode current_node) // to dialog
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		String entity_name = node_entity.getName();
		String entity_id = node_entity.getId();
	
		controlEditEntityRelation control_entity_relation;
		control_entity_relation = 
			new controlEditEntityRelation(dom_tree, frame_main, entity_name, entity_id);
 
		frame_qm_tree.notifyNodeChanged(current_node);
	}
	
	/**
	 * Opens the dialog that creates a requirement for the entity, then redraws the node.
	 */
	public void new_requirement(DefaultMutableTreeNode current_node) // to dialog
	{
		DefaultMutableTreeNode	predecessor = (DefaultMutableTreeNode) current_node.getParent();
		NodeObject node_entity = (NodeObject) current_node.getUserObject();
		String entity_name = node_entity.getName();
		String entity_id = node_entity.getId();
	
		controlEditRequirement control_entity_req;
		control_entity_req = 
			new controlEditRequirement(dom_tree, frame_main, entity_name, entity_id);
 
		frame_qm_tree.notifyNodeChanged(current_node);
	}
	
	public void notifyFrameSelected(boolean readonly) {
	  mediator_main_frame.notifyQMWindowSelected(qmodel_code, version_code, readonly);
	}

  /**
   * Only an existing metrics manager is told; one created later gets the read-only flag from
   * showMetricsManager instead.
   */
  public void notifyQMReadOnly() {
    if (mediatorMetrics != null)
      mediatorMetrics.setReadOnly(true);
  }

  /**
   * The metrics manager gets the entity and parent ids only when the node has a parent, so the
   * root or an empty selection sends two nulls. The pattern manager gets the entity id, including
   * "0" for the root, and null only when nothing is selected.
   */
  public void notifySelectionToManagers(
      DefaultMutableTreeNode selectedNode) 
  {
    if (mediatorMetrics != null)
    {
	    String entity_id = null;
	    String parent_id = null;
	    if (selectedNode != null)
	    {
		    NodeObject node_object = (NodeObject) selectedNode.getUserObject();
		    DefaultMutableTreeNode node_parent = (DefaultMutableTreeNode)selectedNode.getParent();
		    if (node_parent != null)
		    {
			    NodeObject parent_node_object = (NodeObject) node_parent.getUserObject();
			    entity_id = node_object.getId();
			    parent_id = parent_node_object.getId();
		    }
	    }
      mediatorMetrics.notifyEntitySelected(entity_id, parent_id);
    }

    if (mediatorReqPat != null)
    {
      String entity_id = null;
      if (selectedNode != null)
      {
        NodeObject node_object = (NodeObject) selectedNode.getUserObject();
        entity_id = node_object.getId();
      }
      mediatorReqPat.notifyEntitySelected(entity_id);
    }
  }

  /**
   * For file models this compares "FILE" and the file path.
   */
  public boolean isSameQM(String aQmCode, String aQmVersion) {
    if (qmodel_code.equals(aQmCode) && version_code.equals(aQmVersion))
      return true;
    return false;
  }
	
	/**
	 * Links the copied entity itself under parent_node instead of duplicating it, so it then has
	 * one more parent and shares its NodeObject. It requires the clipboard to come from this same
	 * model and the entity to still exist here. The paste must not create a cycle, repeat a child
	 * already present, or break the level rules.
	 */
	public void overlapEntityNode(DefaultMutableTreeNode parent_node)
	{
	  boolean local_node = isSameQM(
	      mediator_main_frame.idCopiedTree(), 
	      mediator_main_frame.idCopiedVersionTree()
				);
	  
		if(!local_node)
		{			 
		  String message = "Overlapping can only be applied to the same Quality Model the Entity was copied from.";
			JOptionPane.showMessageDialog( null, message, "ERROR", JOptionPane.ERROR_MESSAGE);			
			return;
		}		

		QMDomTreeConsult copiedTree = mediator_main_frame.getCopiedEntityTree();
		NameIdList nilRoot = new NameIdList(0);
		copiedTree.getQualityModelRoots(nilRoot);
		// The first root of the clipboard tree is taken as the copied entity.
		String copiedEntityId = ((NameIdNode)nilRoot.toNameIdNodeVector().get(0)).getId();
		String copiedEntityName = dom_tree.getEntityNameById(copiedEntityId);
		if ( copiedEntityName == null )
		{
		  String message = "The Entity selected for overlapping does not exist in the Quality Model anymore.";
	    JOptionPane.showMessageDialog( null, message, "ERROR", JOptionPane.ERROR_MESSAGE);     
	    return;
		}
		
		// For example, overlapping characteristic C under its own subcharacteristic S: the path of
		// S is root, C, S, which contains C, so the paste is refused.
		if(isEntityInAncestry(parent_node, copiedEntityId))
		{
			JOptionPane.showMessageDialog(null, "The entity cannot be copied because it cannot be its own predecessor in the hierarchy", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
		else if ( parent_node.isNodeChild(copied_node) ||
		    		existSameNodeChild(parent_node, copied_node) )
		{
			JOptionPane.showMessageDialog(null, "The entity cannot be copied because it already exists in its predecessor's decomposition ", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
      NodeObject parent_object = (NodeObject) parent_node.getUserObject();
      // The kind comes from the main-frame clipboard, not from this tree.
      String error = checkPasteLevels(parent_object.getKind(), parent_object.getLevel(), mediator_main_frame.getCopiedKind());
      if ( error != null )
      {
        JOptionPane.showMessageDialog(null, error, "ERROR", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // The DOM gets the new parent link before the tree nodes are built, so createNodeForEntity
      // finds the successors it expects.
      dom_tree.addEntitySuccessor(parent_object.getId(), copiedEntityId, copiedEntityName);
      int totalCopiedEntities = copiedTree.getCurrentEntityCount();
      frame_main.showProgressDialog(totalCopiedEntities, "Overlapping Entities...");
      nodeCount = 1;
      addNewEntityToParent(copiedEntityId, copiedEntityName, parent_object);
      frame_main.closeProgressDialog();
		}
	}

	/**
	 * Returns null when the paste is allowed, otherwise the message to show. Level 10 marks a
	 * subcharacteristic decomposed into attributes, level 9 one decomposed into
	 * subcharacteristics, and level 8 an attribute decomposition. A characteristic goes only
	 * under the model node (kind 1).
	 */
	private String checkPasteLevels(int parentKind, int parentLevel, int copiedKind) 
	{
	  if ( parentKind != 1 &&
	        copiedKind == 2 )
	    return stringQMTree.error_paste_characteristic;
	  if ( parentKind == 2 &&
	        copiedKind == 4 )
	    return "The pasted entity is an attribute and cannot be added to a characteristic decomposition";
	  if ( parentLevel == 10 &&
	        copiedKind == 3 )
	    return "The pasted entity is a subcharacteristic and cannot be added to a subcharacteristic decomposition when it is already decomposed into attributes";
    if ( parentLevel == 9 &&
        copiedKind == 4 )
      return "The pasted entity is an attribute and cannot be added to a subcharacteristic decomposition when it is already decomposed into subcharacterisitics";
    if ( parentLevel == 8 &&
        copiedKind == 3 )
      return "The pasted entity is a subcharacateristic and cannot be added to an attribute decomposition";
	  // Example: a subcharacteristic (kind 3) pasted under a childless subcharacteristic of level
	  // 6 fails none of the tests and gets null.
	  return null;
  }

  /**
   * Pastes a new copy of the clipboard entity tree under parent_node, without metrics; unlike
   * overlapEntityNode, there is no check that the clipboard came from this model.
   */
  public void pasteEntityNode(DefaultMutableTreeNode parent_node)
	{
	  QMDomTreeConsult copiedTree = mediator_main_frame.getCopiedEntityTree();
	  boolean withMetrics = false;
	  executePaste(mediator_main_frame.getCopiedKind(), copiedTree, parent_node, withMetrics);
	}

	/**
	 * Pastes the copied pattern, with or without its metrics, then calls
	 * notifyPatternCopied(false) on the main-frame mediator.
	 */
	public void pastePattern(DefaultMutableTreeNode target, boolean withMetrics)
  {
    QMDomTreeConsult copiedTree = mediator_main_frame.getCopiedPattern();
    executePaste(mediator_main_frame.getCopiedPatternKind(), copiedTree, target, withMetrics);
    mediator_main_frame.notifyPatternCopied(false);
  }
	
  /**
   * Checks the level rules, then copies into this DOM: the metrics first when withMetrics is set,
   * collecting them in copiedMetrics, and then the entity tree under the parent, which yields a
   * new root id. The new subtree is added under every occurrence of the parent.
   */
  private void executePaste(
      int copiedKind, 
      QMDomTreeConsult copied_tree,
      DefaultMutableTreeNode parent_node, boolean withMetrics)
	{
    NodeObject parent_object = (NodeObject) parent_node.getUserObject();
		String error = checkPasteLevels(parent_object.getKind(), parent_object.getLevel(), copiedKind);
		if ( error != null )
		{
			JOptionPane.showMessageDialog(null, error, "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
    frame_main.showProgressDialog("Pasting Entities...");
		
		System.out.println("Arbre a enganxar : " + copied_tree.getPrettyPrintedVersion());
		
    // Filled by copyMetricsFromQMToQM and handed to copyEntityTree, so the copied entities can be
    // tied to the copied metrics.
    TreeMap copiedMetrics = new TreeMap();
		if (withMetrics == true)
		{
		  // Copy the metrics first
		  NameIdList nil_metrics = new NameIdList(0);
		  copied_tree.getAllMetrics(nil_metrics);
		  nil_metrics.prepareListIterator();
		  while(nil_metrics.iteratorHasNext())
		  {
		    String currMetricId = nil_metrics.getCurrentId();
		    MediatorGenericMetricsManager.copyMetricsFromQMToQM(currMetricId, copied_tree, dom_tree, mediatorMetrics, copiedMetrics, false, false);
		    nil_metrics.prepareIteratorNext();
		  }
		}		
    // The progress bar is resized to the number of entities in the pasted tree before the nodes
    // are built.
    int totalCopiedEntities = copied_tree.getCurrentEntityCount();
    frame_main.showProgressDialog(totalCopiedEntities, "Pasting Entities...");
    nodeCount = 1;
		String newEntityId = dom_tree.copyEntityTree(copied_tree, parent_object.getId(), copiedMetrics, withMetrics);
		String newEntityName = dom_tree.getEntityNameById(newEntityId);
	  addNewEntityToParent(newEntityId, newEntityName, parent_object);
    frame_main.closeProgressDialog();
	}
	
	/**
	 * Opens the print dialog for this model's DOM.
	 */
	public void printQualityModel()
	{
		new controlPrintQualityModel(mediator_main_frame.getMainFrame(), dom_tree);
	}

	/**
	 * Turns the entity into a characteristic (kind 2) and moves this tree node to the end of the
	 * root's children. A subcharacteristic at level 10 (decomposed into attributes) is refused.
	 */
	public void promoteEntityNode(
	        DefaultMutableTreeNode current_node)
	{
	  NodeObject current = (NodeObject) current_node.getUserObject();
	  if(current.getLevel() == 10)
	  {
		  JOptionPane.showMessageDialog(null, "This Subcharacteristic can not be promoted because it is already decomposed into attributes", "ERROR", JOptionPane.ERROR_MESSAGE);
	  }
	  else
	  {
	    dom_tree.promoteEntity(current.getId(), current.getName()); 
  		current.setKind(2);
  		if(current.getLevel() == 10)
  			current.setLevel(6);
  		DefaultMutableTreeNode root = (DefaultMutableTreeNode)current_node.getRoot();
  		frame_qm_tree.addNodeToTreeAsLast(current_node, root);
	  }
	}
		
	/**
	 * On a successful save-as, it takes the new name, version and model code and retitles the
	 * windows; version_code is left unchanged. Returns whether the save succeeded.
	 */
	public boolean save_as_qmodel() // to dialog
	{
		boolean 					bool_ret = false;

		controlSaveAsQualityModel control;
		control = new controlSaveAsQualityModel(dom_tree, frame_main, false);
		if(control.isSavedAsOk())
		{
			qm_name = control.getNewName();
			qm_version_name = control.getNewVersion();
			updateTitle(this.qm_name, this.qm_version_name);
			this.qmodel_code = control.getNewQModelId();
			bool_ret = true;
		}
		return bool_ret;
	}
	
	/**
	 * Serialises the DOM and saves it under the current code and version. Requirement patterns are
	 * saved only when a pattern manager exists and the model save succeeded, and the result is
	 * true only if every attempted save succeeded.
	 */
	public boolean save_qmodel()
	{
    frame_main.showProgressDialog("Saving Quality Model Version...");
	  int opCode = 5;
	  String qm_xml = dom_tree.getXMLToSave();
		String params = updateQualityModel.prepareParamSaveQM(qmodel_code, version_code, qm_xml);	
		updateQualityModel uqm = new updateQualityModel(opCode, params);
		boolean ok = uqm.success();
		if (mediatorReqPat != null && ok)
		{
		  frame_main.showProgressDialog("Saving Requirement Patterns...");
			ok = ok && mediatorReqPat.saveReqPats(qmodel_code, version_code);
		}
		frame_main.closeProgressDialog();
	
		return ok;
	}
	
	public void selectPathInTree(TreePath path)
	{
	  frame_qm_tree.selectPathInTree(path);
	}
	
	/**
	 * Opens the find dialog starting from top.
	 */
	public void showDialogFindEntity(DefaultMutableTreeNode top)
  {
    control_find.showDialogFind(top);
  }

	/**
	 * The first call creates the metrics manager, reusing a node dictionary from the pattern
	 * manager when one exists, and places its frame 5 px right of the tree window with the same
	 * size. For example, a 400-wide window at x 100 puts it at x 505. Later calls just show the
	 * frame. Either way, the manager then learns the selected entity, with a null parent for the
	 * root "0".
	 */
	public void showMetricsManager(DefaultMutableTreeNode current_node, boolean readOnly) {
	  if ( mediatorMetrics == null )
	  {
      NodeObjectDictionary dicc = getReusableMetricNodeDicc();
      mediatorMetrics = new MediatorQMMetricsManager(dom_tree, dicc, frame_main, readOnly, qmodel_code, version_code, this);
      mediatorMetrics.initialize();
      updateTitle(this.qm_name, this.qm_version_name);
      
      JInternalFrame frame_metrics = mediatorMetrics.getInternalFrame();
      Dimension size = frame_qm_tree.getSize();
      Point location = new Point((frame_qm_tree.getX() + (int)size.getWidth() + 5), frame_qm_tree.getY());
      frame_metrics.setSize(size);
      frame_metrics.setLocation(location);
      frame_metrics.setVisible(true);
  	  frame_main.addRightFrame(frame_metrics);
  	  frame_metrics.toFront();
	  }
	  else
	    mediatorMetrics.showFrame();
	  
	  // notifies current entity
	  NodeObject node_entity = (NodeObject) current_node.getUserObject();
    String selected_entity_id = node_entity.getId();
    String parent_id = null;
    if (!selected_entity_id.equals ("0") )
    {
      DefaultMutableTreeNode node_parent = (DefaultMutableTreeNode)current_node.getParent();
      NodeObject parent_node_object = (NodeObject) node_parent.getUserObject();
      parent_id = parent_node_object.getId();
    }
    mediatorMetrics.notifyEntitySelected(selected_entity_id, parent_id);
	}
  
  /**
   * Lets both managers share one node dictionary: it returns the dictionary of whichever manager
   * exists, or null when neither does.
   */
  private NodeObjectDictionary getReusableMetricNodeDicc()
  {
    if (mediatorMetrics != null)
      return mediatorMetrics.getReusableNodeDictionary();
    if (mediatorReqPat != null)
      return mediatorReqPat.getReusableNodeDictionary();
    return null;
  }
	
	/**
	 * Updates the DOM description and the root NodeObject's name right away. The title change and
	 * the redraw of the root are queued on the Swing event thread; the Thread object only serves
	 * as the Runnable there.
	 */
	public void updateQMPropertiesWindow(AttributeValueList att_val_qm, NameIdList sources_qm) // to the window
	{        
		dom_tree.updateDescription(att_val_qm, sources_qm);

		NodeObject root_object = (NodeObject)auxNodeObjectBuilder.getNodeObjectById("0");
		qm_name = att_val_qm.getValueByAttribute("name");
		qm_version_name = att_val_qm.getValueByAttribute("version");
		root_object.setName(getQualityModelFullName());
		
		final mediatorQMTree thisMediator = this;
    SwingUtilities.invokeLater(new Thread(){
        public void run(){
          updateTitle(qm_name, qm_version_name);
          // The first tree node registered on the root object is the root that initializeTree set
          // up.
          frame_qm_tree.notifyNodeChanged((DefaultMutableTreeNode)root_object.getEntityNodes().get(0));
          frame_qm_tree.jTree1SelectionListener();
        }
      });
	}
	
	/**
	 * The title is "name version", applied to the tree window and to any manager window that
	 * exists.
	 */
	public void updateTitle(String qmName, String qmVersion)
	{
		String title = qmName + " " + qmVersion;
		frame_qm_tree.setTitle(title);
		if (mediatorMetrics != null)
	    mediatorMetrics.updateTitle(title);
		if (mediatorReqPat != null)
      mediatorReqPat.updateTitle(title);
	}
	
	
	/**
	 * Lists the history of this model code; when the user picks an entry, the main frame opens it
	 * under qmodel_name.
	 */
	public void view_history(String qmodel_name) {
		controlQModelHistory control;
		control = new controlQModelHistory(frame_main, username, password, qmodel_code);
		if(control.isEditHistoryOK()) {
			String history_id = control.getEditableHistory();
			mediator_main_frame.getMainFrame().OpenHistoryQualityModel(qmodel_code, qmodel_name, history_id);			
		}
	}
	
	/**
	 * Opens the relation and scale manager on this DOM.
	 */
	public void view_relsca_manager(boolean isReadOnly)
	{
	  new controlRelationScaleManager(dom_tree, frame_main, isReadOnly);
	}
  
  /**
   * Null until showReqPatManager first runs; save_qmodel, exitActions and the notifications skip
   * it while it is null.
   */
  private MediatorReqPatManager mediatorReqPat = null;
  
  
  /**
   * The first call creates the pattern manager, sharing any existing node dictionary, and opens
   * its frame right of the tree window at two thirds of its height and 20 px lower. For example, a
   * 400x600 window at (100, 50) gives a 400x400 frame at (505, 70). Later calls just show the
   * frame.
   */
  public void showReqPatManager(boolean isReadOnly){
    if (mediatorReqPat == null) {
      
      NodeObjectDictionary dicc = getReusableMetricNodeDicc();
      mediatorReqPat = new MediatorReqPatManager(dom_tree, dicc, frame_main, isReadOnly, qmodel_code, version_code);
      mediatorReqPat.initialize();
      updateTitle(this.qm_name, this.qm_version_name);
      
      JInternalFrame frame_patterns = mediatorReqPat.getInternalFrame();
      Dimension size = frame_qm_tree.getSize();
      size.height = size.height * 2 / 3;
      
      Point location = new Point((frame_qm_tree.getX() + (int)size.getWidth() + 5), frame_qm_tree.getY()+20);
      frame_patterns.setSize(size);
      frame_patterns.setLocation(location);
      frame_patterns.setVisible(true);
      frame_main.addRightFrame(frame_patterns);
      frame_patterns.toFront();
    } else {
      mediatorReqPat.showFrame();
    }
  }
  
	/**
	 * Opens the sources manager on this DOM.
	 */
	public void view_sources_manager(boolean isReadOnly)
	{
	  new controlSourcesManager(dom_tree, frame_main, isReadOnly);
	}
	
	/**
	 * DefaultMutableTreeNode.clone returns a node without parent or children that shares the user
	 * object, so the children are cloned and re-added recursively. The copies are not registered
	 * in the NodeObjects' lists of tree nodes.
	 */
	private DefaultMutableTreeNode cloneNodeTree(DefaultMutableTreeNode old_node)
	{
		DefaultMutableTreeNode new_node = (DefaultMutableTreeNode) old_node.clone();
		
		int num_child = old_node.getChildCount();
		if(num_child != 0)
		{
			for(int i=0; i<num_child; i++)
			{
				DefaultMutableTreeNode old_child = (DefaultMutableTreeNode) old_node.getChildAt(i);
				DefaultMutableTreeNode new_child = cloneNodeTree(old_child);
				new_node.add(new_child);
			}
			return new_node;
		}
		else
		{
			return new_node;
		}
	}
	
  	/**
  	 * Copies every attribute/value pair into a new list in iteration order; the iterator of the
  	 * source list is reset first.
  	 */
  	private AttributeValueList convertList(AttributeValueList list) {
		AttributeValueList att_val = new AttributeValueList(0);
		list.prepareListIterator();
		while(list.iteratorHasNext()) {
			att_val.addAttributeValue(list.getCurrentAttribute(), list.getCurrentValue());
			list.prepareIteratorNext();
		}
		return att_val;
	}
	
  	
	/**
	 * The labels come from DefaultMutableTreeNode.toString, that is, from the user object, so two
	 * distinct entities that print alike count as the same child.
	 */
	private boolean existSameNodeChild(DefaultMutableTreeNode current_node, DefaultMutableTreeNode child_node)                             
	{                                                                                                      
		/* Devuelve true si el current_node contiene algun hijo con el mismo nombre que el child_node*/      
				                                           
		boolean bool_ret = false;                                                                          
		DefaultMutableTreeNode  node_aux;                                                                      
				                                                                                           
		for(int i=0; i < current_node.getChildCount(); i++)
		{                                                                                                  
			node_aux = (DefaultMutableTreeNode) current_node.getChildAt(i);                               
			if (node_aux.toString().equals(child_node.toString() ) )                                          
			{                                                                                              
				bool_ret = true;                                                                           
			}                                                                                              
		}                                                                                                  
		return bool_ret;                                                                                   
	}                                                                                                      

	/**
	 * True when the entity with the given id is the node itself or an ancestor of any occurrence
	 * of the node's entity in the tree.
	 */
	private boolean isEntityInAncestry(DefaultMutableTreeNode node, String entityId)
	{
	  Vector occurrences = ((NodeObject) node.getUserObject()).getEntityNodes();
	  for(int i = 0; i < occurrences.size(); i++)
	  {
	    Object[] path = ((DefaultMutableTreeNode) occurrences.get(i)).getUserObjectPath();
	    for(int j = 0; j < path.length; j++)
	      if(((NodeObject) path[j]).getId().equals(entityId))
	        return true;
	  }
	  return false;
	}

	/**
	 * Maps the DOM kind text to 2 for characteristic, 3 for subcharacteristic and 4 for any
	 * attribute variant; unknown text, or attributes that cannot be read, give 0.
	 */
	private int getEntityKind(String entity_id)                                                             
	{       
		/* Devuelve el kind de una entity dado su id*/                                           
	                                                                                             
		String str_kind = "";
		int int_ret = 0;
		AttributeValueList att_val_list = new AttributeValueList(0);                                                                                                  
		                                                                                                   
		if(dom_tree.getEntityAttributesById(entity_id, att_val_list) )                                                    
		{                                                                                                  
			str_kind = att_val_list.getValueByAttribute("kind");                                                           
			if(str_kind.equals("characteristic") )                                                         
				int_ret = 2;                                                            
			else if(str_kind.equals("subcharacteristic") )                                                        
				int_ret = 3;
			else if(str_kind.equals("attribute") || str_kind.equals("basic_attribute") || str_kind.equals("derived_attribute") )    
				int_ret = 4;
		}	                                                                                               
		return int_ret;                                  
	}

  
  /**
   * Converts the DOM to its file attribute list and encodes that list as an XML string.
   */
  private String getQualityModelFileVersion() {
    AttributeValueList attValQMFile = dom_tree.convertQMToFileAttVal();
    return attValListXMLEncoder.encodeAttVal(attValQMFile);
  }
  
  /**
   * Unregisters one tree node; when the entity has no tree nodes left, the builder forgets it, so
   * a later createNodeForEntity reloads it from the DOM.
   */
  private void removeTreeNodeFromUserObject(
      DefaultMutableTreeNode treeNode, 
      NodeObject nodeObject)
  {
    Vector v = new Vector(0);
    v.add(treeNode);
    nodeObject.removeEntityNodes(v);
    if(nodeObject.getEntityNodes().size() == 0)
      auxNodeObjectBuilder.removeEntity(nodeObject.getId());
  }

  /**
   * Links both ways; each tree node must be created through here, or removeTreeNodes and
   * isEntityInAncestry would miss it.
   */
  private static void assignTreeNodeToUserObject(
      DefaultMutableTreeNode treeNode, 
      NodeObject nodeObject)
  {
    treeNode.setUserObject(nodeObject);
    nodeObject.addEntityNode(treeNode);
  }
  
  /**
   * Created in initializeTree; it holds one NodeObject per entity id and the successor ids.
   */
  private QMEntityNodeBuilder auxNodeObjectBuilder;
  /**
   * Same id that initializeTree gives the root NodeObject.
   */
  private static final String QMNodeId = "0"; 
  
  /**
   * Called once for each tree node built, so the progress bar tracks the nodes built so far.
   */
  private void notifyNodeFound() 
  {
    nodeCount++;
    frame_main.setProgressValue(nodeCount);
    
  }
  

	/**
	 * Forwards a metric selection to the pattern manager only, when one exists.
	 */
	public void notifyMetricSelection(String metricId, String metricName)
	{
	  if (mediatorReqPat != null)
	    mediatorReqPat.notifyMetricsSelection(metricId, metricName);
	}

}
