package welveren;

import common.controlGenericUseMetrics;

import javax.swing.JDialog;

import xml.qualitymodel.QMDomTreeModif;

/**
    This class handles the interaction with the GUI for the Add Metrics Dialog
 */
public class controlAddMetrics extends controlGenericUseMetrics 
{
    
    dialogAddMetrics add_metrics_dialog;
    
    JDialog dialog_owner;
    
    boolean bool_added= false;	
    
    String entity_id= "";

    /** This is the default constructor of controlAddMetrics class
     * @param current_dom_tree enables access to xml data 
     */
    public controlAddMetrics( QMDomTreeModif current_dom_tree )
    {
        // Opens no dialog. dialog_owner and add_metrics_dialog stay null and entity_id stays "".
        this.dom_tree= current_dom_tree;	
    }    /** This constructor opens the Add Metrics dialog
     * @param current_dom_tree enables access to xml data 
     * @param current_dialog_owner enables cross references 
     * @param current_entity_id the entity the metrics are added to
     * @param dataMetric the metric kinds offered by the dialog
     */
    public controlAddMetrics( QMDomTreeModif current_dom_tree, JDialog current_dialog_owner, String current_entity_id, Object dataMetric[] )
    {
        dom_tree= current_dom_tree;
        
        dialog_owner= current_dialog_owner;
        
        entity_id= current_entity_id;
        
        // Owner and entity id are assigned first, because the dialog gets this controller and may
        // call back into it.
        add_metrics_dialog= new dialogAddMetrics(" Add Metrics", 
                                                            dialog_owner, 
                                                            this,
                                                            dataMetric);
        
        add_metrics_dialog.setVisible(true);
    }    /** This method obtain a new Metric (by name edition-enumeration)
     * @param metric_kind determines the kind of metric to add
     */
    public void createNewAddedMetric( String metric_kind )
    {
        
        
        // The metric dialog (owned by the Add Metrics dialog, which is still open) sets the
        // inherited metric_name and metric_id on OK. Cancel leaves bool_added unchanged.
        super.createNewMetricAndWait( metric_kind, add_metrics_dialog, entity_id );
        if( !metric_name.equals("") )
        {
            bool_added= true;
        }
    }/**  Add a new metric (or choose an existing one)
     * @param metric_kind the type of the new metric
     */
    public void getChoosedAddedMetric( String metric_kind )
    {
        // An empty string from chooseAnExistingMetric means nothing was chosen. Once bool_added is
        // true, no later call here clears it.
        metric_name= super.chooseAnExistingMetric( metric_kind, dialog_owner);
        
        if( !metric_name.equals("") )
        {
            bool_added= true;
        }
    }/** This method is to allow checking that current elements have basic valid values
     * @return boolean parameter, true if the results are accepted
     */   
     public boolean isMetricAdded()
    {
        return bool_added;
    }/** This method is to allow read the metric name
     * @return String parameter
     */   
    public String getMetricName()
    {
        return metric_name;
    }/** This method is to allow read the metric Id
     * @return String parameter
     */   
    public String getMetricId()
    {
        return metric_id;
    }
    
}
