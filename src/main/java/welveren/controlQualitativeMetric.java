/*
 * Controller for the qualitative metric dialog, which has name, explanation, comments and sources
 * but no bounds. One constructor opens an empty dialog for a new metric; the other loads an
 * existing metric's attributes by id, disables editing in read-only mode, and shows the dialog. On
 * OK, notifyCreateOk creates a "qualitative" metric to get its id and notifyEditOk renames when
 * needed; both then write the fields back with modifyQualitativeMetricAttributesById.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlQualitativeMetric
extends controlGenericMetric
{
    /*** Components ***/
    dialogJustMetric
    qualitative_dialog;

    /*** Parameters ***/
    AttributeValueList
    att_val_list = new AttributeValueList(0);

    public controlQualitativeMetric(QMDomTreeModif current_dom_tree,
                    JDialog dialog_owner,
                    controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	qualitative_dialog = new dialogJustMetric(" New Qualitative Metrics",
						  dialog_owner,
						  this);
	qualitative_dialog.setVisible(true);
    }

    public controlQualitativeMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     String current_metric_id,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	metric_id = current_metric_id;
	qualitative_dialog = new dialogJustMetric(" Edit Qualitative Metrics",
						  dialog_owner,
						  this);
	// Loading happens before the read-only switch and before showing, so the dialog opens with the
	// stored values.
	initializeDialogFields();
	if (controlGUM.isReadOnly())
	    qualitative_dialog.disableEditableFields();
	qualitative_dialog.setVisible(true);
    }

    private void initializeDialogFields() {
	NameIdList name_id_list =
	    new NameIdList(0);
	// Only a successful lookup fills the fields; otherwise the dialog keeps its defaults.
	if (dom_tree.getAllQualitativeAttributesById
	    (metric_id,
	     att_val_list,
	     name_id_list))
	{
	    metric_name = att_val_list.getValueByAttribute("name");
	    metric_explanation =
		att_val_list.getValueByAttribute("explanation");
	    vector_sources =
		name_id_list.toVector();
	    metric_comments =
		att_val_list.getValueByAttribute("comments");
	    qualitative_dialog.initializeDialogFields(metric_name,
						      metric_explanation,
						      metric_comments,
						      vector_sources);
	}
    }

    private void returnedParametresTreatment()
    {
	metric_explanation = qualitative_dialog.getExplanationField();
	// Explanation and comments pass through removeSpaces before they are stored.
	metric_explanation =
	    controlGenericDialog.removeSpaces(metric_explanation);
	metric_comments    = qualitative_dialog.getCommentsField();
	metric_comments    =
	    controlGenericDialog.removeSpaces(metric_comments);
	// This local hides the inherited vector_sources field; only the dialog's current list reaches
	// the model.
	Vector vector_sources = qualitative_dialog.getSourcesField();
	dom_tree.modifyQualitativeMetricAttributesById
	    (metric_id,
	     metric_name,
	     metric_explanation,
	     vector_sources,
	     metric_comments);
    }

    /*** UI change Actions ***/

    public void getAddedSources(Vector vector_ret)
    {
	super.displayAddedSources(qualitative_dialog,
				  dom_tree,
				  vector_ret);
    }
    
   /*** OK Actions ***/
    protected void notifyCreateOk() {
	// createNewMetric sets metric_id and the trimmed metric_name, which
	// returnedParametresTreatment then writes along with the other fields.
	super.createNewMetric(qualitative_dialog.getNameField(),
			      "qualitative");
	returnedParametresTreatment();
	new_metric = true;
    }
    
    protected void notifyEditOk() {
	// The rename check must see the old metric_name, so metric_name is updated only afterwards.
	super.checkChangedName(qualitative_dialog.getNameField());
	metric_name = qualitative_dialog.getNameField();
	returnedParametresTreatment();
    }

}
