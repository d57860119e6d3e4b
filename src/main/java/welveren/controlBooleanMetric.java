/*
 * Drives a dialog for creating or editing a boolean metric in the quality-model DOM tree. The
 * new-metric constructor shows an empty dialog. The edit constructor first loads the stored name,
 * explanation, sources and comments by metric id, and locks the fields when the owning metric user
 * is read-only. On OK, notifyCreateOk or notifyEditOk fixes the name, then
 * returnedParametresTreatment reads the other fields back and writes them under metric_id. The
 * inherited fields metric_id, metric_name, metric_explanation, metric_comments and vector_sources
 * carry the state between loading, the dialog and storing.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlBooleanMetric extends controlGenericMetric
{
	dialogJustMetric boolean_dialog;
    /** Create a new metric */ 
	protected void notifyCreateOk()
	{
		// Creation comes first because returnedParametresTreatment writes under metric_id, which
		// the new-metric constructor never sets. The dialog's name goes straight into
		// createNewMetric and is not copied into metric_name here.
		super.createNewMetric( boolean_dialog.getNameField(),
                                           "boolean");
            returnedParametresTreatment();
            // Marks that this control created a metric rather than editing one.
            new_metric= true;
	}/** Modify an edited metric */
	protected void notifyEditOk()
	{
        // The check gets the dialog's new name while metric_name still holds the loaded one, so it
        // must run before the next line overwrites it.
        super.checkChangedName(boolean_dialog.getNameField());
		metric_name= boolean_dialog.getNameField();
        returnedParametresTreatment();
	}	/** Constructor for an new metric */
	public controlBooleanMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, controlGenericUseMetrics controlGUM )
	{
            super(controlGUM);
		this.dom_tree= current_dom_tree;
		// No id is loaded for a new metric, so the dialog opens with empty fields.
		boolean_dialog= new dialogJustMetric(" New Boolean Metrics", dialog_owner, this);
		boolean_dialog.setVisible(true);
	}    /** Constructor for an edition metric */
    public controlBooleanMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_metric_id, controlGenericUseMetrics controlGUM  )
	{
            super(controlGUM);
        dom_tree= current_dom_tree;
        metric_id= current_metric_id;
        boolean_dialog= new dialogJustMetric(" Edit Boolean Metrics", dialog_owner, this);
        
        // Fields are filled and read-only mode applied before setVisible, so the dialog appears
        // with the stored values.
        initializeDialogFields();
        if(controlGUM.isReadOnly())
        {
            boolean_dialog.disableEditableFields();
        }
        boolean_dialog.setVisible(true);
    }	/** Loads current data into the Dialog Fields */
    private void initializeDialogFields()
    {
        NameIdList name_id_list= new NameIdList(0); 
        
        AttributeValueList att_val_list= new AttributeValueList(0);
                    
        // If the lookup by id fails, nothing is loaded and the dialog keeps its empty fields.
        if( dom_tree.getAllBooleanAttributesById( metric_id, att_val_list, name_id_list ) )
        {
            metric_name= att_val_list.getValueByAttribute("name");

            metric_explanation= att_val_list.getValueByAttribute("explanation");				    

            // The sources come back as a NameIdList and are kept as a Vector in the inherited
            // field for the dialog.
            vector_sources= name_id_list.toVector();
            
            metric_comments= att_val_list.getValueByAttribute("comments");				    
            
            boolean_dialog.initializeDialogFields( metric_name,
                                                            metric_explanation,
                                                            metric_comments,
                                                            vector_sources);				    
        }
    }	/** Read All Parameters and filter the non valid ones */
	private void returnedParametresTreatment()
	{
		// Explanation and comments pass through removeSpaces before storing; the sources list is
		// taken as the dialog gives it.
		metric_explanation= boolean_dialog.getExplanationField();
        metric_explanation= controlGenericDialog.removeSpaces(metric_explanation);
        
        metric_comments= boolean_dialog.getCommentsField();
        metric_comments= controlGenericDialog.removeSpaces(metric_comments);
        
		// This local shadows the inherited vector_sources, which the write below leaves unchanged.
		Vector vector_sources= boolean_dialog.getSourcesField();

		// All attributes are written in one call keyed by metric_id, using whatever metric_name
		// holds at this point.
		dom_tree.modifyBooleanMetricAttributesById( metric_id,
                                                                        metric_name,
                                                                        metric_explanation,
                                                                        vector_sources,
                                                                        metric_comments );
	}    /* inherits comment */
    public void getAddedSources( Vector vector_ret )
    {
        // Delegates to the inherited helper, with this control's dialog and tree as the targets.
        super.displayAddedSources( boolean_dialog, dom_tree, vector_ret );
    }   
}
