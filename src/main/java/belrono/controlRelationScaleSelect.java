/*
 * Lists all relation scales in a selection dialog. It also lets the user create or edit a scale
 * through controlEditRelationScale and keeps the shown list in step with the result. The list is
 * fetched once, when the constructor builds the dialog. Attribute views combine a scale's
 * attributes, its values and its sources into one HTML text.
 */
package belrono;

import common.controlItemSelect;
import common.dialogItemSelect;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlRelationScaleSelect extends controlItemSelect{	

	dialogItemSelect item_dialog;
	QMDomTreeModif dom_tree;	
	
    public controlRelationScaleSelect(QMDomTreeModif current_dom_tree, JDialog dialog_owner){
    	dom_tree = current_dom_tree;
    	Vector vector_items = getRelationScalesList();
    	item_dialog = new dialogItemSelect(" Select One Relation Scale", this, dialog_owner, vector_items);
    }

    
	public Vector getRelationScalesList(){
		NameIdList name_id_list = new NameIdList(0);
		Vector vector_ret = new Vector();
		if(dom_tree.getAllRelationScales(name_id_list)){ 
			vector_ret = name_id_list.toNameIdNodeVector();
  	  	}
  	  	return vector_ret;
    }
    
       
	public String getAttributes(NameIdNode node){
		String html_ret = "";
		NameIdList name_id_sources = new NameIdList(0);
		NameIdList name_id_values = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		// The HTML has three sections in this order: plain attributes, the scale's values, then
		// its sources; formatting is applied once at the end.
		if(dom_tree.getAllRelationScaleAttributesById(node.getId(), att_val_list, name_id_values, name_id_sources)){
		  html_ret = controlItemSelect.convertAttValHTML(att_val_list);
		  html_ret += "<BR><B>Relation Scale Elements:</B>";
		  html_ret += controlItemSelect.convertNameIdHTML(name_id_values); 
		  html_ret += "<BR><B>sources:</B>";
		  html_ret += controlItemSelect.convertNameIdHTML(name_id_sources);
		  html_ret = controlItemSelect.HTMLFormat(html_ret);
		}
		return html_ret;
	}
    
	
	/**
	 * The new scale is added to the shown list only when the edit dialog was accepted and the
	 * scale was created.
	 */
	public void createNewItem(Vector vector_scales, JDialog dialog){
		controlEditRelationScale control = new controlEditRelationScale(dom_tree, dialog);
		if(control.hasNewRelationScale()) {
			NameIdNode node = new NameIdNode(control.getNewRelationScaleName(), control.getNewRelationScaleId());
			vector_scales.add(node);
		}
	}

	/**
	 * Only the node's name is updated after an accepted edit, because the scale keeps its id.
	 */
	public void editExistentItem(NameIdNode node, JDialog dialog){
		controlEditRelationScale control = new controlEditRelationScale(dom_tree, dialog, node.getId());
		if(control.hasNewRelationScale()) {
			node.setName(control.getNewRelationScaleName());
		}
	}
    
	public boolean isItemSelected(){
		return item_dialog.isItemSelected();		
	}
	
	public String getItemName(){
		return item_dialog.getItemSelected().getName();
	}
	
	public String getItemId(){
		return item_dialog.getItemSelected().getId();
	}    
}
