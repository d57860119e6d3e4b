/*
 * Drives a dialog for creating or editing a relationship between the current entity and a second
 * entity in a quality-model DOM tree. Each constructor opens the dialog and writes back only if it
 * was confirmed: the two creating constructors add a relation first, while the editing constructor
 * loads the stored relation into the dialog before showing it. While the dialog is open it calls
 * back into the public chooser and check methods, which keep the picked entity, scale and
 * refinement in the node_* fields. returnedParametresTreatment then reads the dialog, replaces the
 * relation in the tree and leaves its id in relation_id for callers.
 */
package belrono;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlEditEntityRelation extends controlGenericDialog
{
	QMDomTreeModif dom_tree;
	dialogEditEntityRelation relation_dialog;
	
	//Data to add to the dialog		
	String relation_id = "";
	String entity_name = "";
	String entity_id = "";
	/**
	 * Second entity as loaded for editing; it stays empty for a new relation, which
	 * checkEntityRelationExists relies on.
	 */
	String second_entity_name = "";
	String second_entity_id = "";
	String relation_degree = "";
	NameIdNode node_relation = new NameIdNode("","");
	NameIdNode node_scale = new NameIdNode("","");
	NameIdNode node_refines = new NameIdNode("","");
	/**
	 * Entity at the other end of the relation, set by getChoosedEntity or initializeDialogFields
	 * and read whenever the relation is recreated.
	 */
	NameIdNode node_second_entity = new NameIdNode("","");
	String relation_comments = "";
	Vector vector_sources;
	AttributeValueList att_val_list = new AttributeValueList(0);
	
	/**
	 * Set to true after any confirmed dialog, in edit mode as well as creation, and reported by
	 * hasNewRelation.
	 */
	boolean new_relation = false;		
	
	/**
	 * getDialogOK is read as soon as setVisible returns, and the relation is created from whatever
	 * second entity the chooser stored in node_second_entity during the dialog.
	 */
	public controlEditEntityRelation(QMDomTreeModif current_dom_tree, JFrame frame_owner, String current_entity_name, String current_entity_id)
	{		
		dom_tree = current_dom_tree;
		entity_name = current_entity_name;
		entity_id = current_entity_id;
		relation_dialog = new dialogEditEntityRelation(new StringBuffer(" New Entity Relationship with ").append(entity_name).toString(),frame_owner,this);		
		
		relation_dialog.setVisible(true);
		if (relation_dialog.getDialogOK())
		{
			//Create the relation
			relation_id = dom_tree.createNewEntityRelation(current_entity_name,current_entity_id,node_second_entity.getName(),node_second_entity.getId());
			
			//Set the attributes treatment
			returnedParametresTreatment();
			new_relation = true;
		}
	}
	
	/**
	 * Same steps as the frame-owner constructor; only the owner type differs.
	 */
	public controlEditEntityRelation(QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_entity_name, String current_entity_id)
	{
		dom_tree = current_dom_tree;
		entity_name = current_entity_name;
		entity_id = current_entity_id;
		relation_dialog = new dialogEditEntityRelation(new StringBuffer(" New Entity Relationship with ").append(entity_name).toString(),dialog_owner,this);		
		relation_dialog.setVisible(true);
		if (relation_dialog.getDialogOK())
		{
			//Create the relation
			relation_id = dom_tree.createNewEntityRelation(current_entity_name,current_entity_id,node_second_entity.getName(),node_second_entity.getId());
					
			//Set the attributes treatment			
			returnedParametresTreatment();
			new_relation = true;
		}
	}
	
	public controlEditEntityRelation(QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_entity_name, String current_entity_id, String current_relation_id)
	{	
		dom_tree = current_dom_tree;
		entity_id = current_entity_id;
		entity_name = current_entity_name;
		relation_id = current_relation_id;
		relation_dialog = new dialogEditEntityRelation(new StringBuffer(" Edit Entity Relationship with ").append(entity_name).toString(),dialog_owner,this);
		// Fields must be filled before the dialog is shown, and the old second-entity name
		// captured right after, so checkChangedName can compare it with what the chooser stored
		// during the dialog.
		initializeDialogFields();
				
		String old_second_entity_name = node_second_entity.getName();				
		relation_dialog.setVisible(true);
		
		if (relation_dialog.getDialogOK())
		{
			//Check if the name of the relation has been modified, in the positive case, change also the name of the corresponding entity relation
			checkChangedName(relation_id, old_second_entity_name);
			// The rename runs first, on the current relation_id; returnedParametresTreatment then
			// removes that relation and recreates it under a new id.
			returnedParametresTreatment();
			new_relation = true;
		}
	}
	
	/**
	 * Loads the stored relation and fills the dialog; if the tree lookup fails nothing is set and
	 * the dialog keeps its blank fields.
	 */
	private void initializeDialogFields()
	{
		String html_entity = "";
		String relation_name = "";
		String html_relation = "";
		String refines_name = "";
		String html_refines = "";
		int index = 0;
		
		Vector vector_elements = new Vector();
		NameIdList entity_list = new NameIdList(0);
		NameIdList source_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		if (dom_tree.getAllEntityRelationAttributes(relation_id,entity_list, node_relation,att_val_list,node_refines,source_list))
		{
			relation_degree = att_val_list.getValueByAttribute("degree_value");
			relation_comments = att_val_list.getValueByAttribute("comments");
			vector_sources = source_list.toVector();
			
			//Get the entities
			Vector vector_aux = entity_list.toNameIdNodeVector();
			// The list holds both ends of the relation; the first end not matching entity_id is
			// taken, and for a relation of an entity with itself the second end is the current
			// entity again.
			node_second_entity = (NameIdNode)vector_aux.get(0);
			//Check which of the entities is not the current one (the other could be the same)
			if (entity_id.equals(node_second_entity.getId())) {node_second_entity = (NameIdNode)vector_aux.get(1);}
						
			second_entity_name = node_second_entity.getName();
			second_entity_id = node_second_entity.getId();			
			html_entity = getEntityAttributes();
			
			//Get the relation kind
			if (!node_relation.getName().equals("")) 
			{
				relation_name = node_relation.getName();
				// getRelationAttributes also sets node_scale and appends the scale elements to
				// vector_elements, which the index lookup below needs.
				html_relation = getRelationAttributes(vector_elements);
				//Determine set index of the drop down list
				index = getElementIndex(vector_elements,node_relation.getId());				
			}
			
			//Determine if the refinement is not empty
			if (!node_refines.getName().equals(""))
			{
				refines_name = node_refines.getName();
				html_refines = getRefinesAttributes();
			}
			
			relation_dialog.initializeDialogFields(node_second_entity.getName(),html_entity,relation_name,html_relation,vector_elements,index,relation_degree,refines_name,html_refines,relation_comments, vector_sources);			
		}
	}
	
	/**
	 * Linear search by id, returning the first matching position or vector.size() when none
	 * matches. Example: ids a, b searched for b gives 1; searched for c gives 2.
	 */
	private int getElementIndex(Vector vector, String id)
	{		
		boolean bool_ret = false;
		int i = 0;
		
		while ((i<vector.size()) && !bool_ret)
		{
			NameIdNode node_aux = (NameIdNode)vector.get(i);
			if (node_aux.getId().equals(id)) {bool_ret = true;}
			else{i++;}
		}
		return (i);
	}

	/**
	 * Reads every value back from the dialog, deletes the relation under relation_id, creates a
	 * fresh one between the two entities and writes the attributes to it. The name suffix uses
	 * node_scale, set either when the relation was loaded or by getChoosedRelationScale. Only the
	 * refinement name comes from the dialog; its id stays as the chooser left it.
	 */
	private void returnedParametresTreatment()
	{
		//Get the returned parameters from the dialog
		//Attributes
		node_relation = relation_dialog.getRelationScaleElement();
		// Appends the scale name in parentheses: element "High" with scale "Ordinal" becomes "High
		// (Ordinal)". A relation with no kind keeps its empty name.
		if (!node_relation.getId().equals(""))
		node_relation.setName(new StringBuffer(String.valueOf(node_relation.getName())).append(" (").append(node_scale.getName()).append(")").toString());
		relation_degree = relation_dialog.getRelationDegree();
		node_refines.setName(relation_dialog.getRelationRefinementElement());
		vector_sources = relation_dialog.getRelationSources();
		relation_comments = relation_dialog.getRelationComments();
		
		//Set the attribute values
		//Remove the relation
		dom_tree.removeEntityRelationById(relation_id);
		//Set the new id to the relation
		relation_id =dom_tree.createNewEntityRelation(entity_name,entity_id,node_second_entity.getName(),second_entity_id);		
		// Must use the id just returned, since the old relation_id has been removed from the tree.
		dom_tree.modifyEntityRelationById(relation_id,node_relation,relation_degree,node_refines,vector_sources,relation_comments);
	}
	
	private void checkChangedName(String relation_id, String old_name)
	{
		// Only a changed name triggers the rename, so picking another entity with the same name
		// counts as unchanged.
		if (!old_name.equals(node_second_entity.getName()))
		{
			dom_tree.renameEntityRelationById(relation_id,entity_name,entity_id,node_second_entity.getName(),node_second_entity.getId());
		}
	}
	
	//Get the attributes from a relation kind represented by one Node
	public String getRelationAttributes(Vector vector_elements)
	{
		// Looks up the relation kind by node_relation's id, resolves the scale id from its scale
		// name and returns the scale's HTML; an empty string when the kind is not found.
		String html_ret = "";		
		NameIdList name_id_sources = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		if (dom_tree.getRelationKindAttributesById(node_relation.getId(),att_val_list))
		{
			//Get relation scale name
			node_scale.setName(att_val_list.getValueByAttribute("relation_scale_name"));
			//Get relation scale id
			node_scale.setId(dom_tree.getRelationScaleIdByName(node_scale.getName()));
			html_ret = getRelationScaleAttributes(vector_elements);
		}
		return (html_ret);
	}
	
	//Get the attributes of the selected relation scale
	public String getRelationScaleAttributes(Vector vector_elements)
	{
		String html_ret = "";
		NameIdList name_id_sources = new NameIdList(0);
		NameIdList name_id_values = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		// On success builds HTML from the scale attributes, then its elements and sources under
		// bold headings, and passes the whole string through HTMLFormat.
		if (dom_tree.getAllRelationScaleAttributesById(node_scale.getId(),att_val_list,name_id_values,name_id_sources))
		{
			html_ret = convertAttValHTML(att_val_list);
			html_ret = new StringBuffer(String.valueOf(html_ret)).append("<BR><B>Relation Scale Elements:</B>").toString();
			html_ret = new StringBuffer(String.valueOf(html_ret)).append(convertNameIdHTML(name_id_values)).toString();
			
			// Appends to the caller's vector rather than replacing its contents.
			vector_elements.addAll(name_id_values.toNameIdNodeVector());
			
			html_ret = new StringBuffer(String.valueOf(html_ret)).append("<BR><B>sources:</B>").toString();
			html_ret = new StringBuffer(String.valueOf(html_ret)).append(convertNameIdHTML(name_id_sources)).toString();
			html_ret = HTMLFormat(html_ret);
		}			
		return (html_ret);
	}
	
	public String getEntityAttributes()
	{
		String html_ret ="";		
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		// Describes the second entity, so node_second_entity must be set before this is called.
		if (dom_tree.getAllEntityAttributesById(node_second_entity.getId(),att_val_list,name_id_list))
		{
			html_ret = convertHTML(att_val_list,name_id_list);
		}			
		return (html_ret);
	} 
	
	//Get the attributes of the refinement
	public String getRefinesAttributes()
	{
		String html_ret = "";		
		AttributeValueList att_val_list = new AttributeValueList(0);
		// Looks up the refinement by node_refines' id; returns an empty string if it is not found.
		if (dom_tree.getRelationAttributesById(node_refines.getId(),att_val_list))
		{
			html_ret = convertAttValHTML(att_val_list);
			html_ret = HTMLFormat(html_ret);
		}
		return (html_ret);
	}
	
	//*************************************************************************************
	//********************************* PUBLIC METHODS ************************************
	//*************************************************************************************
	public boolean hasNewRelation(){return (new_relation);}
	public String getNewRelationName(){return (node_second_entity.getName());}
	/**
	 * Id of the relation as recreated by returnedParametresTreatment, not the id passed to the
	 * edit constructor.
	 */
	public String getNewRelationId(){return (relation_id);}
	
	/**
	 * Opens the entity chooser with entity_id; on a selection stores the entity and returns its
	 * name, otherwise returns an empty string and leaves the fields unchanged.
	 */
	public String getChoosedEntity(JDialog dialog)
	{
		String str_ret = "";
		controlEntityChoose control = new controlEntityChoose(dom_tree, dialog, entity_id);
		if (control.isItemSelected())
		{
			second_entity_id = control.getItemId() ;
			node_second_entity.setName(control.getItemName());
			node_second_entity.setId(second_entity_id);
			str_ret = node_second_entity.getName();
		}
		return (str_ret);
	}
	
	/** Opens the choose relation scale dialog returning the name of the scale selected */
	public String getChoosedRelationScale(JDialog dialog)
	{
		// On cancel returns an empty string and keeps the previous scale.
		String str_ret = "";
		controlRelationScaleSelect control = new controlRelationScaleSelect(dom_tree, dialog);
		if (control.isItemSelected()) 
		{
			node_scale.setName(control.getItemName());
			node_scale.setId(control.getItemId());
			str_ret = node_scale.getName();
		}
		return (str_ret);
	}
	
	/** Opens the choose relation dialog returning the name of the refinement selected */
	public String getChoosedRefinement(JDialog dialog)
	{
		String str_ret = "";
		controlRelationChoose control = new controlRelationChoose(dom_tree, dialog);
		if (control.isItemSelected()) 
		{
			node_refines.setName(control.getItemName());
			node_refines.setId(control.getItemId());
			str_ret = node_refines.getName();
		}
		return (str_ret);
	}

	/**Opens the choose source dialog returning the vector of sources treat as strings*/		
	public void getAddedSources(JDialog dialog,Vector vector_ret) 
	{
		super.displayAddedSources(dialog, dom_tree, vector_ret);
	}
	
	/**
	 * Checks by name whether the current entity already relates to the chosen one. Returns false
	 * when the chosen name equals the one loaded for editing, so keeping the existing partner is
	 * not flagged.
	 */
	public boolean checkEntityRelationExists()
	{		
		//If the entity selected is the same of the previous, return directly						
		if (second_entity_name.equals(node_second_entity.getName())){return (false);}
		return (dom_tree.hasEntityRelationByName(entity_name,node_second_entity.getName()));		
	}
	
	public boolean checkIsSameEntity(String second_entity)
	{
		// Case-sensitive comparison with the current entity's name.
		return ((boolean) entity_name.equals(second_entity));
	}
	
	/**
	 * True when Integer.parseInt accepts the value: 12 and -3 pass; 1.5, an empty string, null and
	 * 3000000000, beyond the int range, fail.
	 */
	public boolean hasIntegerFormat(String value)
	{
		boolean bool_ret = true;
		int int_aux = 0;
		
		try
		{
			int_aux = Integer.parseInt(value);
		}
		catch(NumberFormatException e){bool_ret = false;}
		
		return (bool_ret);
	}
	//*************************************************************************************
	//************************************* END PUBLIC METHODS ****************************
	//*************************************************************************************
}
