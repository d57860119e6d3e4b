package cyrotro;

import common.controlGenericViewElements;
import common.dialogGenericViewElements;

import belrono.controlEditRelationScale;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Control of the dialogGenericViewElements for the Relation scale manager
 */
public class controlRelationScaleManager extends controlGenericViewElements 
{

	QMDomTreeModif dom_tree;
	dialogGenericViewElements relation_dialog;

//Views
	 /** Constructor of controlRelationScaleManager*/
	public controlRelationScaleManager(QMDomTreeModif current_dom_tree,JFrame frame_owner,boolean isReadOnly)
	{
		
		NameIdList name_id_list = new NameIdList(0);

		dom_tree=current_dom_tree;

		dom_tree.getAllRelationScales(name_id_list);

		//get the list 
		Vector vector_relations = name_id_list.toNameIdNodeVector();

		//create the window
		String str_title=" Relation Scales Manager";
		relation_dialog=new dialogGenericViewElements(str_title,this,frame_owner,vector_relations,isReadOnly);
		relation_dialog.setVisible(true);
	 	}

//Events
	 /**Get the attributes of the given node */
	 public String getAttributes(NameIdNode node)
	{
	// Stays empty when no scale with this id is found, so an empty string is returned.
	String html_ret="";

	NameIdList name_id_sources=new NameIdList(0);
	NameIdList name_id_values=new NameIdList(0);

	AttributeValueList att_val_list=new AttributeValueList(0);

	//get the attributes

	if (dom_tree.getAllRelationScaleAttributesById(node.getId(),att_val_list,name_id_values,name_id_sources))
	{
		//char attributes
		html_ret=convertAttValHTML(att_val_list);

		// Sections are appended in fixed order (attributes, elements, then sources) before
		// wrapping in HTML.
		html_ret+="<BR><B>Relation Scale Elements:</B>";
		html_ret+=convertNameIdHTML(name_id_values);

		//sources
		html_ret+="<BR><B>sources:</B>";
		html_ret+=convertNameIdHTML(name_id_sources);

		//make the HTML
		html_ret=HTMLFormat(html_ret);
		}


	return html_ret;

	}


//Events

	 /** New relation scale event*/
 	public void createNewElement(JDialog dialog,Vector vector_elements)
 	{
 	 //the relation scale control
	 controlEditRelationScale control=new controlEditRelationScale(dom_tree,dialog);

 	 // The list grows only when the edit control reports a newly created scale; otherwise the
 	 // vector is left as it was.
 	 if (control.hasNewRelationScale())
 	 { 
 	 	//add the element to the list
 		NameIdNode node=new NameIdNode(control.getNewRelationScaleName(),control.getNewRelationScaleId());
	 	vector_elements.add(node);
 		}


	}

	 /** Edit relation scale event*/
	 public void editCurrentElement(JDialog dialog,NameIdNode element)
	 {

	 controlEditRelationScale control=new controlEditRelationScale(dom_tree,dialog,element.getId());

	 // The name is overwritten with whatever the edit control reports, with no check that anything
	 // changed.
	 element.setName(control.getNewRelationScaleName());

	 }

	 /**Remove relation scale event*/
	public boolean removeSelectedElement(String element_id)
	{
		boolean bool_ret=false;

		//check if the relation scale is being used
		if (!dom_tree.isUsedRelationScaleById(element_id))
		{
			dom_tree.removeRelationScaleById(element_id);
			// True tells the caller the scale is gone from the model.
			bool_ret=true;
			}
		 else
		 {
		 	JOptionPane.showConfirmDialog(relation_dialog,"The selected Relation Scale is already in use. It can not be removed.",
		 	"WARNING",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		 	}

		return bool_ret;

	}


}
