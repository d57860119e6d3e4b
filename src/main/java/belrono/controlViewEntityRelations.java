/*
 * Shows the simple relations of one entity in a view dialog that can be read-only. The constructor
 * loads the relations by entity id, builds the dialog and makes it visible. The dialog then calls
 * back here to describe, create, edit or remove relations. Create and edit go through
 * controlEditEntityRelation, and the shown list or node is changed only when that editor reports a
 * relation.
 */
package belrono;

import common.controlGenericViewElements;
import common.dialogGenericViewElements;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlViewEntityRelations extends controlGenericViewElements{

	QMDomTreeModif dom_tree;
	dialogGenericViewElements view_dialog;
	
	String entity_id = "";
	String entity_name = "";

	String string_value = "";

	ArrayList domain_values = new ArrayList(0);
	
	boolean new_relation = false;	

	public controlViewEntityRelations(QMDomTreeModif current_dom_tree, JFrame frame_owner, String current_entity_name, String current_entity_id, boolean isReadOnly)
	{
		dom_tree = current_dom_tree;
		entity_name = current_entity_name;
		entity_id = current_entity_id;
		Vector vector_relations = getEntityRelations(entity_id);
		String str_title = " Relations for " + entity_name;
		view_dialog = new dialogGenericViewElements(str_title, this, frame_owner, vector_relations, isReadOnly);
		view_dialog.setVisible(true);
	}

    /**
     * Returns an empty vector if the DOM tree cannot give the entity's relations.
     */
    private Vector getEntityRelations(String entity_id){
//    	Gets the relations of a determined entity by means of its id. Returns a vector of relations.
    	Vector vector_ret = new Vector();
    	NameIdList name_id_list = new NameIdList(0);
    	if(dom_tree.getEntitySimpleRelationsById(entity_id, name_id_list)){
	    	vector_ret = name_id_list.toNameIdNodeVector(); 
	    }
    	return vector_ret;
    }
	
	public String getAttributes(NameIdNode current_node)
	{
		String html_ret = "";
		AttributeValueList att_val_list = new AttributeValueList(0);
		// The boolean result is not checked, so formatting runs on whatever the attribute list
		// holds after the call.
		dom_tree.getRelationAttributesById(current_node.getId(), att_val_list);
		html_ret += controlGenericViewElements.convertAttValHTML(att_val_list);
		html_ret = controlGenericViewElements.HTMLFormat(html_ret);
		return html_ret;
	}

	public void createNewElement(JDialog dialog_owner, Vector vector_relations)
	{		
		// The entity name and id are passed so the new relation is tied to this entity.
		controlEditEntityRelation control_edit = new controlEditEntityRelation(dom_tree, dialog_owner, entity_name, entity_id);
		if(control_edit.hasNewRelation())
		{
			String relation_name = control_edit.getNewRelationName();
			String relation_id = control_edit.getNewRelationId();
			NameIdNode node = new NameIdNode(relation_name, relation_id);
			vector_relations.add(node);
		}
	}
						
	/**
	 * Both name and id are copied back because the editor returns its own relation id after an
	 * accepted edit.
	 */
	public void editCurrentElement(JDialog dialog_owner, NameIdNode current_node){
		controlEditEntityRelation control_edit = new controlEditEntityRelation(dom_tree, dialog_owner,entity_name, entity_id, current_node.getId());
		if(control_edit.hasNewRelation()){
			current_node.setName(control_edit.getNewRelationName());
			current_node.setId(control_edit.getNewRelationId());
		}
	}

	public boolean removeSelectedElement(String relation_id){
		// The relation is removed from the DOM tree, and true is returned whatever the removal
		// did.
		dom_tree.removeEntityRelationById(relation_id);
		return true;
	}
}
