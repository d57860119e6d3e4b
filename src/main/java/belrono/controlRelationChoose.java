/*
 * Offers every relation in the quality model in a choice dialog. The list is fetched once, when
 * the constructor builds the dialog. Attributes of a highlighted relation are turned into
 * formatted HTML, and the selection is read back from the dialog.
 */
package belrono;

import common.controlItemChoose;
import common.dialogItemChoose;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlRelationChoose extends controlItemChoose{	
	
	dialogItemChoose item_dialog;
	QMDomTreeModif dom_tree;	
	
    public controlRelationChoose(QMDomTreeModif current_dom_tree, JDialog dialog_owner){
    	dom_tree = current_dom_tree;
    	Vector vector_items = getRelationList();
    	item_dialog = new dialogItemChoose(" Select One Relation", this, dialog_owner, vector_items);
    }

    
	/**
	 * Returns an empty vector when the DOM tree reports that no relations could be read.
	 */
	public Vector getRelationList(){
		NameIdList name_id_list = new NameIdList(0);
		Vector vector_ret = new Vector();
		if(dom_tree.getAllRelations(name_id_list)){ 
			vector_ret = name_id_list.toNameIdNodeVector();
  	  	}
  	  	return vector_ret;
    }
    
       
	public String getAttributes(NameIdNode node){
		String html_ret = "";
		AttributeValueList att_val_list = new AttributeValueList(0);
		if(dom_tree.getRelationAttributesById(node.getId(), att_val_list)){
		  html_ret += controlItemChoose.convertAttValHTML(att_val_list);
		  // The attribute HTML is built first and then wrapped by HTMLFormat, so the wrapping
		  // applies to the whole text.
		  html_ret = controlItemChoose.HTMLFormat(html_ret);
		}
		return html_ret;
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
