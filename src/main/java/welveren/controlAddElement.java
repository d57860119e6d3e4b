package welveren;

import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import xml.qualitymodel.QMDomTreeModif;

/**
    This class handles the interaction with the GUI for the Add Element Dialog
 */
public class controlAddElement extends controlGenericUseMetrics 
{
    
    /**
     * Set before the dialog is built, because the dialog gets this controller and its callbacks
     * read these fields.
     */
    dialogAddElement add_element_dialog;
    
    JDialog dialog_owner;
    
    /**
     * Becomes true only once a metric name has been set for an element whose name is not a
     * duplicate; it is never reset.
     */
    boolean bool_added= false;	
    
    String element_name = "";
    
    Vector vector_existents;

    /** This is the default constructor of controlAddElement class
     * @param current_dom_tree enables access to xml data 
     * @param current_dialog_owner enables cross references 
     * @param dataMetric the metric kinds offered by the dialog
     * @param vector_elements names of the already existing elements
     */
    public controlAddElement( QMDomTreeModif current_dom_tree, JDialog current_dialog_owner, Object dataMetric[], Vector vector_elements)
    {
        dom_tree= current_dom_tree;
        
        dialog_owner= current_dialog_owner;
        
        vector_existents= vector_elements;
        
        add_element_dialog= new dialogAddElement(" Add an Element", 
                                                                dialog_owner, 
                                                                this,
                                                                dataMetric);
        
        add_element_dialog.setVisible(true);
    }    /** Accepts the element name if no element with that name exists yet
     * @param metric_kind determines the kind of metric to add
     */
    public void createNewAddedMetric( String metric_kind )
    {
        element_name= add_element_dialog.getElementName();
        
        // On a duplicate name the dialog stays open so the user can change the name; nothing is
        // marked as added.
        if( noneExistingMetric(element_name) )
        {
            
            // The metric dialog sets the inherited metric_name and metric_id on OK; on Cancel
            // metric_name is "" and nothing is added.
            super.createNewMetricAndWait( metric_kind, add_element_dialog, "" );
            if( !metric_name.equals("") )
            {
                bool_added= true;
            }

            add_element_dialog.dispose();
        }
    }/** Lets the user choose an existing metric for a not yet existing element
     * @param metric_kind the type of the metric
     */
    public void getChoosedAddedMetric( String metric_kind)
    {
        element_name= add_element_dialog.getElementName();
        
        if( noneExistingMetric(element_name) )
        {
            // An empty string from chooseAnExistingMetric means nothing was chosen, so bool_added
            // stays false but the dialog is still closed.
            metric_name= super.chooseAnExistingMetric( metric_kind, dialog_owner);

            if( !metric_name.equals("") )
            {
                bool_added= true;
            }

            add_element_dialog.dispose();
        }
    }/** Checks the name against the existing elements, warning the user on a duplicate
     * @return true if no element with this name exists
     */
    private boolean noneExistingMetric( String element_name )
    {
        boolean bool_ret= true;
        
        // Vector.contains compares with equals, so the match is exact and case-sensitive: "Size"
        // and "size" count as different names.
        if( vector_existents.contains(element_name))
        {
            bool_ret= false;
            // Used only as a message box. With DEFAULT_OPTION the returned choice is ignored.
            JOptionPane.showConfirmDialog(null,"An Element with this name already exists","ERROR",
							  javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        
        return bool_ret;
    }   /**
     * This method is to allow checking that current elements have basic valid values
     * @return boolean parameter, true if the results are accepted
     */   
     public boolean isMetricAdded()
    {
        return bool_added;
    }/**
     * This method is to allow read the metric name
     * @return String parameter
     */   
    public String getMetricName()
    {
        return metric_name;
    }/**
     * This method is to allow read the metric Id
     * @return String parameter
     */   
    public String getMetricId()
    {
        return metric_id;
    }/**
     * This method is to allow read the element name
     * @return String parameter
     */   
    public String getElementName()
    {
        return element_name;
    }
    
}
