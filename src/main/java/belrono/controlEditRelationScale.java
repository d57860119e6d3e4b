package belrono;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Controller for the dialog that creates or edits a relation scale. Only an accepted dialog writes
 * to dom_tree.
 */
public class controlEditRelationScale extends controlGenericDialog{

	QMDomTreeModif dom_tree;
	
	String scale_id = "";
	String scale_name = "";
	String scale_kind = "";	// "numeric" marks a numeric scale
	boolean isNumeric = true;	
	String scale_explanation = "";
	String scale_comments = "";
	Vector vector_sources;
	
	boolean new_scale = false;
	
	dialogEditRelationScale relation_dialog;
	String domain_name = "";
	
	Vector vector_values = new Vector();

	/**
	 * The result is read straight after setVisible, so this relies on setVisible returning only
	 * once the dialog has closed.
	 */
	public controlEditRelationScale(QMDomTreeModif current_dom_tree, JDialog dialog_owner){
//		Opens an edition dialog and, if accepted, creates the new scale in XML memory
    	dom_tree = current_dom_tree;
		relation_dialog = new dialogEditRelationScale(" New Relation Scale", dialog_owner, this);
		relation_dialog.setVisible(true);
		if(relation_dialog.getDialogOK()){
			scale_name = relation_dialog.getRelationScaleName();
			vector_values = relation_dialog.getVectorRelationValues();
			// The scale is created first with its name, kind and value count. The scale_id returned
			// here is what returnedParametresTreatment needs to fill in the other fields.
			scale_id = dom_tree.createNewRelationScale(scale_name, vector_values.size(), relation_dialog.isNumeric ? "numeric" : "textual");			
		    returnedParametresTreatment();			
			// Stays false on cancel, so callers add nothing to their lists.
			new_scale = true;
		}
	}

	public controlEditRelationScale(QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_scale_id){
//		Edits an existent scale
    	dom_tree = current_dom_tree;
    	scale_id = current_scale_id;
    	relation_dialog = new dialogEditRelationScale(" Edit Relation Scale", dialog_owner, this);
    	// Must run before setVisible so the dialog opens filled in. It also loads scale_name,
    	// which checkChangedName compares against.
    	initializeDialogFields();
		relation_dialog.setVisible(true);
		if(relation_dialog.getDialogOK()){
			String dialog_scale_name = relation_dialog.getRelationScaleName();
			// The rename has to come first, because returnedParametresTreatment writes scale_name
			// back to the model.
			checkChangedName(dialog_scale_name);
			returnedParametresTreatment();
			// Also set on edit, so hasNewRelationScale means "dialog accepted", not only "scale
			// created".
			new_scale = true;
		}
	}
	
	private void initializeDialogFields(){
		NameIdList name_id_values = new NameIdList(0);		
		NameIdList name_id_sources = new NameIdList(0);				
		AttributeValueList att_val_list = new AttributeValueList(0);
		// If the lookup fails, the fields keep their defaults ("" and numeric) and the dialog is
		// not filled in.
		if(dom_tree.getAllRelationScaleAttributesById(scale_id, att_val_list, name_id_values, name_id_sources)){
			scale_name = att_val_list.getValueByAttribute("name");
			scale_explanation = att_val_list.getValueByAttribute("explanation");
			scale_kind = att_val_list.getValueByAttribute("kind");
			// Any kind other than exactly "numeric" counts as non-numeric.
			if(scale_kind.equals("numeric")) isNumeric = true;
			else isNumeric = false;
			vector_values = name_id_values.toVector();
			vector_sources = name_id_sources.toVector();			
			scale_comments = att_val_list.getValueByAttribute("comments");
			relation_dialog.initializeDialogFields(scale_name, scale_explanation, isNumeric, vector_values, scale_comments, vector_sources);
		}
	}
	
	private void returnedParametresTreatment(){
//		Gets the returned parametres from the edit dialog and passes them to the XML model
		scale_explanation = relation_dialog.getRelationScaleExplanation();
		scale_comments = relation_dialog.getRelationScaleComments();
		vector_values = relation_dialog.getVectorRelationValues();
		// This local hides the field, so the field keeps the sources loaded by
		// initializeDialogFields.
		Vector vector_sources = relation_dialog.getRelationScaleSources();
		dom_tree.modifyRelationScaleById(scale_id, scale_name, scale_explanation, vector_sources, scale_comments, vector_values);
	}
	
	protected void checkChangedName(String new_name){
//		Renames the relation scale if its new name is different from the older one
		new_name = removeSpaces(new_name);		
		if(!super.stringEquals(scale_name, new_name)){
			dom_tree.renameRelationScaleById(scale_id, new_name);
			scale_name = new_name;
		}		
	}
	
	public boolean hasNewRelationScale(){
		return new_scale;
	}

	public String getNewRelationScaleName(){
		return scale_name;
	}

	public String getNewRelationScaleId(){
		return scale_id;
	}

	/**
	 * A name equal to this scale's own current name is not a clash. For a new scale, scale_name is
	 * "", so every other name goes to the model.
	 */
	public boolean checkRelationScaleExists(String str_scale_name){
		boolean bool_ret = false;
		str_scale_name = removeSpaces(str_scale_name);
		if(super.stringEquals(scale_name, str_scale_name)) bool_ret = false;
		else
			bool_ret = dom_tree.hasRelationScaleByName(str_scale_name);
		return bool_ret;
	}

	public void getAddedSources(JDialog dialog, Vector vector_ret){
		displayAddedSources(dialog, dom_tree, vector_ret);
	}
	
	/**
	 * Returns true when the value's integer-ness matches the scale kind. Numeric scales take "12"
	 * or "-3" but reject "1.5", " 12" and values past int range. Non-numeric scales reject "3". A
	 * null value counts as non-integer.
	 */
	public boolean checkScaleSyntaxKind(String value, boolean isNumeric){
//		Checks if the value entered for the relation scale is correct 
		boolean bool_number = true;
		boolean bool_ret = false;
		try{
			Integer.parseInt(value);
		}
		catch(NumberFormatException e){
			bool_number  = false;
		}
		if(isNumeric  && bool_number) bool_ret = true;
		if(!isNumeric  &&  !bool_number) bool_ret = true;
		return bool_ret;
	}
	

	public String getAttributes(NameIdNode current_node){
		String get_attributes = "";
		return get_attributes;
	}

	public boolean getAddedElement(Vector current_vector_values, JDialog dialog, boolean isNumeric){
//		Adds a new value to the values vector of the relation scale. Returns true if the value is
//		properly added.
		boolean bool_ret = false;
		// The caller's vector is shared here so that hasRelationValue checks the list being
		// edited. The value added below lands in this same object.
		vector_values = current_vector_values;
    	dialogNewRelationValue new_domain = new dialogNewRelationValue(" Insert a Value", isNumeric, dialog, this);
    	if(new_domain.getDialogOK()){
    		current_vector_values.add(new_domain.getRelationScaleValue());
    		bool_ret = true;
    	} 
    	return bool_ret;
	}

	/**
	 * Exact match through the elements' equals.
	 */
	public boolean hasRelationValue(String domain_value){
//		Checks if the vector_values Vector contains a determined domain value.
		return vector_values.contains(domain_value);
	}
}
