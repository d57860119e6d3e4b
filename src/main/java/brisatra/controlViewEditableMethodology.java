/*
 * Lists the methodologies in an editable dialog and backs that dialog's create, edit, duplicate,
 * delete and detail callbacks with one MethodologiesDomTree. The constructor loads the tree with
 * the given credentials, hands the name/id nodes to the dialog, and saves the tree only after the
 * dialog constructor returns. Each callback changes the shared tree and, where a row is added or
 * renamed, the node vector the dialog passes in.
 */
package brisatra;

import common.controlGenericViewElements;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import mainframe.mainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.MethodologiesDomTree;

public class controlViewEditableMethodology extends controlGenericViewElements
{
	/**
	 * Shared by every callback below, so any change they make to it before the constructor's save
	 * step is what gets saved.
	 */
	MethodologiesDomTree method_tree;
	
	dialogViewEditableMethodology view_dialog;
	mainFrame main_frame;
	
	String method_id  = "";
	String method_name   = "";
	String string_value   = "";
	ArrayList domain_values = new ArrayList(0);
	boolean new_relation  = false;
	
	
	public controlViewEditableMethodology(String username,String password,mainFrame  frame_owner)
	{
		try
		{
			method_tree = new MethodologiesDomTree(username,password);
			
		    main_frame   = frame_owner;
		    
		    NameIdList  name_id_list = new NameIdList(0); 
		       
		    method_tree.getMethodologiesList(name_id_list);  
		    
		    Vector vector_methods = name_id_list.toNameIdNodeVector();
		    
		    String str_title      = " Methodologies ";
			
		    // The dialog receives this controller and calls back into the methods below.
		    view_dialog = new dialogViewEditableMethodology(str_title,this,frame_owner,vector_methods);
		    
		    // Runs only after the dialog constructor returns. An exception earlier in the block
		    // skips the save and is reported to the user.
		    if (method_tree.saveMethodology()) main_frame.getMediatorMainFrame().setMethodologiesDomTree(method_tree);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(frame_owner, "The methodologies could not be loaded or saved:\n" + e.getMessage(),
					                      "ERROR", JOptionPane.ERROR_MESSAGE);
		}
		
		
	}
	
    public  String getAttributes(NameIdNode  current_node) 
    {
    	 String html_ret  = "";
    	 
    	 Vector 			vector_sources     = new Vector(0);
    	 NameIdList         name_id_steps        = new NameIdList(0);
    	 AttributeValueList    att_val_list        = new AttributeValueList(0);
    	 
    	    	    	 
    	 // Fills the three empty containers in place; they start empty so the HTML holds only this
    	 // methodology's data.
    	 method_tree.getMethodologyDetailsById(current_node.getId(),att_val_list,vector_sources, name_id_steps);
    	  
    	 html_ret += convertAttValHTML(att_val_list); 
    	 // html_sources is inherited and sits between the attribute block and the list of sources.
    	 html_ret += html_sources;
    	 html_ret += convertVectorHTML(vector_sources);
    	 html_ret += "<BR><B>steps:</B>";
    	 html_ret += convertNameIdHTML(name_id_steps); 
    	 // HTMLFormat wraps the whole fragment once, after all parts are joined.
    	 html_ret  = HTMLFormat(html_ret);
    	 
    	 
    	 return html_ret;
	}
    
    public void createNewElement(JDialog dialog_owner,Vector  vector_elements)
	{
    	controlEditMethodology  control_edit = new controlEditMethodology(method_tree,dialog_owner ,main_frame );
    		
    	// The edit dialog returns no node, so a row is added only when it reports a new
    	// methodology, built from its name and id.
    	if(control_edit.hasNewMethodology())
    	{
    		String  relation_name = control_edit.getNewMethodologyName(); 
    		String  relation_id    = control_edit.getNewMethodologyId(); 
    	
    		NameIdNode node = new NameIdNode (relation_name,relation_id);
				
			vector_elements.add(node);
    	}
     }
	
    public void editCurrentElement(JDialog dialog_owner,NameIdNode current_node)
    {
	     controlEditMethodology  control_edit = new controlEditMethodology(method_tree,dialog_owner ,main_frame ,current_node.getId());
			
	     if(control_edit.hasNewMethodology())
	     {
	    	// Only the name is updated because the node's id stays the same.
	    	current_node.setName(control_edit.getNewMethodologyName());
	     }
	 }
    
    public void duplicateCurrentElement(JDialog dialog_owner,NameIdNode current_node,Vector vector_elements)
    {
	     // These locals hide the fields of the same names.
	     String  method_id    = method_tree.duplicateMethodologyById(current_node.getId());
			
	     // The copy's label is the original name plus the new id, so "Alpha" duplicated as id 7
	     // becomes "Alpha #7".
	     String  method_name    = current_node.getName()+" #"+method_id;
	     
	     NameIdNode node = new NameIdNode (method_name,method_id);
	     
	     vector_elements.add(node);
	}
    
    public boolean removeSelectedElement(String method_id)
	{
		boolean bool_ret = false;
	
		
		int int_res = JOptionPane.showConfirmDialog (null,"Are you sure you want to delete this Methodology?","WARNING",
				                                     JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        
        // YES_OPTION and OK_OPTION are both 0 in Swing, so this matches the OK button; Cancel or
        // closing the dialog returns false and leaves the tree as it was.
        if(int_res == JOptionPane.YES_OPTION)
		{
			method_tree.removeMethodology(method_id);
			bool_ret = true;
		}			
			
		return bool_ret;
	}
}
