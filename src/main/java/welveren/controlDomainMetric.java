/*
 * Drives the dialog for a domain metric, which is stored with a list of values and an ordered flag
 * besides the common name, explanation, sources and comments. Construction either shows an empty
 * dialog or first loads the stored data by metric id. While the dialog is open, getAddedElement
 * opens a value-entry dialog, and hasDomainValue answers, ignoring case, whether a value is
 * already in vector_values. On OK, notifyCreateOk or notifyEditOk set the name, and
 * returnedParametresTreatment writes every field back under metric_id.
 */
package welveren;

import common.controlGenericUseMetrics;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlDomainMetric extends controlGenericMetric
{
	dialogDomainMetric domain_dialog;
    
    /**
     * The list that hasDomainValue searches. Loading, storing and getAddedElement each replace it,
     * so it always refers to the most recent list.
     */
    Vector vector_values= new Vector();
    
    /**
     * Set from the stored "ordered" attribute when loading, and from getIsDomainOrdered when
     * storing.
     */
    boolean bool_domain_ordered;
    
    /** Constructor for a new metric */
	public controlDomainMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, controlGenericUseMetrics controlGUM )
	{
            super(controlGUM);
		this.dom_tree= current_dom_tree;
		domain_dialog= new dialogDomainMetric(" New Domain Metrics", dialog_owner, this);
		domain_dialog.setVisible(true);
    }/** Constructor for an edition metric */
        /**
         * Loading and the read-only check run before setVisible, so the dialog opens filled and,
         * for a read-only user, locked.
         */
        public controlDomainMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_metric_id, controlGenericUseMetrics controlGUM )
	{
            super(controlGUM);
        dom_tree= current_dom_tree;
        metric_id= current_metric_id;
        domain_dialog= new dialogDomainMetric(" Edit Domain Metrics", dialog_owner, this);
                        
        initializeDialogFields();
        
        if(controlGUM.isReadOnly()){
            domain_dialog.disableEditableFields();
        }
        domain_dialog.setVisible(true);
    }	/** Loads current data into the Dialog Fields */
    private void initializeDialogFields()
    {
        NameIdList name_id_list= new NameIdList(0); 
        
        AttributeValueList att_val_list= new AttributeValueList(0);
        
        ArrayList array_values= new ArrayList();
        
        String domain_name= "", ordered ="";
                    
        if( dom_tree.getAllDomainAttributesById( metric_id, att_val_list, array_values, name_id_list) )
        {
            // Unlike the boolean, formula and function controls, the name is read from the
            // "metric_name" attribute, not "name".
            metric_name= att_val_list.getValueByAttribute("metric_name");

            metric_explanation= att_val_list.getValueByAttribute("explanation");				    

            // domain_name stays empty, both when loading here and when storing.
            domain_name= "";
            
            ordered= att_val_list.getValueByAttribute("ordered");
            
            // Only the exact lowercase text "true" sets the flag; "TRUE" or any other text counts
            // as unordered.
            if(ordered.equals("true"))
            {
                bool_domain_ordered= true;
            }
            else
                bool_domain_ordered= false;
            
            // Copies the ArrayList filled by the tree into a Vector, the type that the dialog and
            // hasDomainValue work with.
            vector_values= new Vector(array_values);
                
            vector_sources= name_id_list.toVector();
            
            metric_comments= att_val_list.getValueByAttribute("comments");				    
            
            domain_dialog.initializeDialogFields( metric_name,
                                                        metric_explanation,
                                                        domain_name,
                                                        vector_values,
                                                        bool_domain_ordered,
                                                        metric_comments,
                                                        vector_sources);				    
        }
    }	/** Read All Parameters and store them */
	private void returnedParametresTreatment()
	{
		// Unlike the boolean and formula controls, explanation and comments are stored here
		// without removeSpaces.
		metric_explanation= domain_dialog.getExplanationField();
        
        metric_comments= domain_dialog.getCommentsField();
        
        String domain_name= ""; 
        
        // The dialog's list replaces vector_values, so later duplicate checks see the list that
        // was stored.
        vector_values= domain_dialog.getDomainVectorValues();
        
        bool_domain_ordered= domain_dialog.getIsDomainOrdered();
            
		// This local shadows the inherited vector_sources, which is not updated by this write.
		Vector vector_sources= domain_dialog.getSourcesField();
		
		dom_tree.modifyDomainMetricAttributesById( metric_id,
                                                                    metric_name,
                                                                    metric_explanation,
                                                                    vector_sources,
                                                                    metric_comments,
                                                                    domain_name, 
                                                                    vector_values,
                                                                    bool_domain_ordered);
		
	}/** Add an element to the list of possible values of the Domain */
    /**
     * vector_values is pointed at the caller's vector first, so any hasDomainValue call made while
     * the value dialog is open checks the list being edited. Because the object is shared, the add
     * below also shows in vector_values.
     */
    public boolean getAddedElement( Vector current_vector_values, JDialog dialog )
	{
        boolean bool_ret= false;
        
        vector_values= current_vector_values;
        
		dialogNewDomainValue new_domain= new dialogNewDomainValue(" Insert a Value", 
                                                                                    dialog, 
                                                                                    this );
		
		// Only an OK adds the value and returns true; otherwise the vector is unchanged and false
		// is returned.
		if( new_domain.getDialogOK() )
        {
            current_vector_values.add(new_domain.getDomainValue());
            bool_ret= true;
		}
        
        return bool_ret;
	}    /** Filter a duplicity case */
    public boolean hasDomainValue( String domain_value )
    {
        boolean bool_ret= false;
		
		// Stops at the first case-insensitive match. With values "Low" and "High", asking for
		// "high" fails at i=0, matches at i=1 and returns true.
		for( int i = 0; i < vector_values.size() && !bool_ret; i++ )
		{
			String current= (String) vector_values.get(i);
		
			// domain_value must not be null, since equalsIgnoreCase is called on it.
			if( domain_value.equalsIgnoreCase(current) )
			{
				bool_ret= true;
			}
		}
		
		return bool_ret;
    }   /* inherits comment */
    public void getAddedSources( Vector vector_ret )
    {
        // Delegates to the inherited helper, with the domain dialog and tree as the targets.
        super.displayAddedSources( domain_dialog, dom_tree, vector_ret );
    }    /* inherits comment */
    protected void notifyCreateOk()
    {
        // Unlike the boolean control, metric_name is set before creation, and
        // returnedParametresTreatment later writes this same name.
        metric_name= domain_dialog.getNameField();
        super.createNewMetric( metric_name, "domain" );
        returnedParametresTreatment();
        new_metric= true;
    }    /* inherits comment */
    protected void notifyEditOk()
    {
        // The check sees the new name while metric_name still holds the old one, so it must run
        // before the overwrite.
        super.checkChangedName(domain_dialog.getNameField());
        metric_name= domain_dialog.getNameField();
        returnedParametresTreatment();
    }
}
