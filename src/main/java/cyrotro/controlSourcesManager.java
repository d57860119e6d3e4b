package cyrotro;

import common.controlGenericViewElements;
import common.dialogGenericViewElements;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Control of the dialogGenericViewElements for the Sources manager
 */
public class controlSourcesManager extends controlGenericViewElements 
{

	QMDomTreeModif dom_tree;
	dialogGenericViewElements source_dialog;

	//to control the adding of sources
	Vector vector_string=new Vector(0);
	
//Views
	 /** Constructor ofcontrolSourcesManager*/
	public controlSourcesManager(QMDomTreeModif current_dom_tree,JFrame frame_owner,boolean isReadOnly)
	{
		
		NameIdList name_id_list = new NameIdList(0);

		dom_tree=current_dom_tree;

		dom_tree.getAllSources(name_id_list);

		//set the vector to handle the existance of elements
		vector_string=new Vector(name_id_list.getAllNames());

		//get the list 
		Vector vector_sources = name_id_list.toNameIdNodeVector();

		//create the window
		String str_title=" Sources Manager";
		source_dialog=new dialogGenericViewElements(str_title,this,frame_owner,vector_sources,isReadOnly);
		source_dialog.setVisible(true);
	 	}

//Events
	 /**Get the attributes of the given node */
	 public String getAttributes(NameIdNode node)
	{
	// A source has no other attributes, so its view shows only the name.
	return HTMLFormat(node.getName());
	}


//Events

	 /** New source event*/
 	public void createNewElement(JDialog dialog,Vector vector_elements)
 	{
 	 //the source edit dialog
	 dialogEditSource frame_edit=new dialogEditSource(dialog,this);
	
	 String str_source=frame_edit.getSourceEdit();
 	
 	 //remove extra spaces
 	 str_source=removeSpaces(str_source);

 	 // Empty input adds nothing.
 	 if (!str_source.equals(""))
 	 { 
 	 	//check if this source already exixst
 	 	if (vector_string.contains(str_source))
 	 	{
 		 JOptionPane.showConfirmDialog(dialog,"This source already exist, for this reason it won't be added again","INFORMATION",
		 JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE);
 	 		}
 		else
 		{
 		// Recorded before the model call so later additions see the name as taken.
 		vector_string.add(str_source);

 		 //add the source to the tree
		 //and get the source id
 		 String source_id=dom_tree.addNewSourceByName(str_source);
 		
 		 //add the element to the list
 		vector_elements.add(new NameIdNode(str_source,source_id));
 		}
		}
	 }

	 /** Edit source event*/
	 public void editCurrentElement(JDialog dialog,NameIdNode element)
	 {
 	 //the source edit dialog
	 dialogEditSource frame_edit=new dialogEditSource(dialog,this,element.getName());
	
	 String new_source=frame_edit.getSourceEdit();
 	
 	 //remove extra spaces
 	 new_source=removeSpaces(new_source);

 	 // Empty or unchanged input leaves the source as it is.
 	 if (!new_source.equals("") && !stringEquals(element.getName(),new_source))
 	 {
 	  //check if this source already exixst
 	 	if (vector_string.contains(new_source))
 	 	{
 		 JOptionPane.showConfirmDialog(dialog,"A source with this name already exist, for this reason it won't be added again","INFORMATION",
		 JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE);
 	 		}
 		else
 		{
 			//update the source vector
 		int i=vector_string.indexOf(element.getName());
 		vector_string.removeElementAt(i);
 		vector_string.add(i,new_source);

 		 //modify the source in the tree
 		 dom_tree.modifySourceByName(element.getName(),new_source);
 		
 		 element.setName(new_source);
 		}
 	 		 }		
	 }



	 /**Remove source event*/
	public boolean removeSelectedElement(String element_id)
	{
		boolean bool_ret=false;

		//check if the source is being used
		if (!dom_tree.isUsedSourceById(element_id))
		{
			dom_tree.removeSourceById(element_id);
			//the name may be added again
			NameIdList name_id_list=new NameIdList(0);
			dom_tree.getAllSources(name_id_list);
			vector_string=new Vector(name_id_list.getAllNames());
			bool_ret=true;
			}
		 else
		 {
		 	JOptionPane.showConfirmDialog(source_dialog,"The selected Source is already in use. It can not be removed.",
		 	"WARNING",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		 	}

		return bool_ret;

	}


}
