/*
 * Shows one methodology read-only: its name goes into the dialog title, and each of its steps
 * becomes a numbered tab with the step's title, its HTML-formatted explanation and the ids of its
 * resources. All data is read from the MethodologiesDomTree before the dialog is shown. The
 * remaining public methods forward button actions to the main frame.
 */
package brisatra;

import common.controlGenericDialog;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;

import mainframe.mainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.MethodologiesDomTree;

public class controlViewMethodology extends controlGenericDialog
{
    
    dialogViewMethodology dialog;
   
    mainFrame 	   main_frame;
 
	public controlViewMethodology(MethodologiesDomTree method_tree,String method_id,JDialog  dialog_owner ,mainFrame  frame_owner)
	{
		
		main_frame   = frame_owner;
	    
		String title  = "Methodology: ";
		
		Vector 			vector_sources     = new Vector(0);
		NameIdList 		name_id_steps        = new NameIdList(0);
		AttributeValueList 		att_val_list        = new AttributeValueList(0);
		       

		method_tree.getMethodologyDetailsById(method_id,att_val_list,vector_sources, name_id_steps);
		
		String  name = att_val_list.getValueByAttribute("name");
		
		title      += name; 
		
		dialog = new dialogViewMethodology(dialog_owner,title,this);
		
		// A fresh list here, cleared again at the start of each step, so the methodology's own
		// attributes and earlier steps' values don't leak into a tab.
		att_val_list     = new AttributeValueList(0);
		NameIdList name_id_ressources = new NameIdList(0);

		// Tabs are numbered from 1 in the order the step list returns them.
		int  num_step = 1;
		
		// one tab per methodology step
		name_id_steps.prepareListIterator();
		while(name_id_steps.iteratorHasNext())
		{  
			att_val_list.clear();
			
			// A new list for each step, because the tree call adds that step's resources to
			// whatever list it gets.
			name_id_ressources = new NameIdList(0);
			
			method_tree.getMethodologyStepAttributesById(method_id,name_id_steps.getCurrentId(),att_val_list,name_id_ressources);
						
			String  step_title         = att_val_list.getValueByAttribute("title");
			String  step_description   = att_val_list.getValueByAttribute("explanation");
		    
			step_description = HTMLFormat(step_description);
					
			Vector ressources = convertToIntIdVector(name_id_ressources);
									
			dialog.initializeTabbedPane(num_step,step_title,step_description,ressources);
			
			name_id_steps.prepareIteratorNext();
			
			num_step++;
		}
		
	    
		
	    // Shown only after all tabs are built, so the dialog appears complete.
	    dialog.setVisible(true);
	}
	
	/**
	 * Copies the ids in list order and drops the names; an empty list gives an empty vector.
	 */
	private Vector convertToIntIdVector(NameIdList name_id_ressources)
	{
	    Vector vector_ret = new Vector(0);
		
		name_id_ressources.prepareListIterator();
		while(name_id_ressources.iteratorHasNext())
		{
		    vector_ret.add(name_id_ressources.getCurrentId());
		    
		    name_id_ressources.prepareIteratorNext();
		}
		
		return vector_ret;
	}
	
	public void viewTaxonomyWizard()
    {  
    	main_frame.qualityModelOpenWizard();
    }
    public void chooseQualityModel () 
    {  
        main_frame.qualityModelConsult();
     }
    /**
     * Passes the event unchanged to the main frame's handler.
     */
    public void valviRa(ActionEvent e)
    {  
       main_frame.jOptionPatterns_actionPerformed(e);
    }
}
