/*
 * Controller for the integer metric dialog, with one constructor for creating a metric and one for
 * editing an existing id. The edit constructor loads the metric's attributes from the model into
 * the dialog, disables its fields in read-only mode, and only then shows it. On OK the base
 * notifyOk calls notifyCreateOk or notifyEditOk, which set the name, create the metric if needed,
 * and write explanation, comments, sources and the minimum and maximum bounds back through
 * modifyIntegerMetricAttributesById. checkFormatNumberCorrect validates the bounds as integers.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlIntegerMetric 
extends controlGenericMetric
{
    /*** Components ***/
    dialogNumericMetric
    integer_dialog;

    /*** Parameters ***/
    String
    string_min       = "";
    String
    string_max       = "";
    /**
     * Filled by initializeDialogFields with the attributes read from the model.
     */
    AttributeValueList
    att_val_list = new AttributeValueList(0);

    public controlIntegerMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	// The dialog gets this controller so its buttons can call back into notifyOk, notifyCancel and
	// checkFormatNumberCorrect.
	integer_dialog = new
	    dialogNumericMetric
	    (" New Integer Metrics",
	     dialog_owner,
	     this);
	integer_dialog.setVisible(true);
    }
    
    public controlIntegerMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     String current_metric_id,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	metric_id      = current_metric_id;
	integer_dialog = new
	    dialogNumericMetric
	    (" Edit Integer Metrics",
	     dialog_owner,
	     this);
	// Fields are loaded before the read-only switch and before the dialog is shown, so the user
	// sees the stored values.
	initializeDialogFields();
	if (controlGUM.isReadOnly())
	    integer_dialog.disableEditableFields();
	integer_dialog.setVisible(true);
    }

    private void initializeDialogFields() {
	NameIdList name_id_list = 
	    new NameIdList(0);
	
	// Fields are filled only when the model reports the id was found; the minimum comes from
	// attribute "n" and the maximum from "m".
	if (dom_tree.getAllIntegerAttributesById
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
	    string_min =
		att_val_list.getValueByAttribute("n");
	    string_max =
		att_val_list.getValueByAttribute("m");
	    integer_dialog.initializeDialogFields
		(metric_name,
		 metric_explanation,
		 metric_comments,
		 vector_sources,
		 string_min,
		 string_max);
	}
    }
	
    private void returnedParametresTreatment()
    {
	metric_explanation = integer_dialog.getExplanationField();
	metric_comments    = integer_dialog.getCommentsField();
	// This local hides the inherited vector_sources field, which keeps the value loaded at start
	// while the dialog's list is written to the model.
	Vector vector_sources = integer_dialog.getSourcesField();
	string_min         = integer_dialog.getMinimumValue();
	string_max         = integer_dialog.getMaximumValue();
	dom_tree.
	    modifyIntegerMetricAttributesById
	    (metric_id,
	     metric_name,
	     metric_explanation,
	     vector_sources,
	     metric_comments,
	     string_min,
	     string_max);
    }

    public String checkFormatNumberCorrect
    (String value_min, 
     String value_max) 
    {
	// Returns an empty string when the bounds are acceptable, else one message; an empty bound is
	// skipped, and a bad maximum replaces a bad-minimum message, e.g. ("x","y") gives the Maximum
	// message.
	String str_ret =  "";
	int int_min    = 0;
	int int_max    = 0;

	value_min = controlGenericDialog.removeSpaces(value_min);
	value_max = controlGenericDialog.removeSpaces(value_max);
	if (!value_min.equals(""))
	{
	    try {
		int_min    = Integer.parseInt(value_min);
	    } catch (NumberFormatException e1) {
		str_ret = "The Minimum Value has not a correct Integer format";
	    }
	}
	if (!value_max.equals(""))
	{
	    try {
		int_max    = Integer.parseInt(value_max);
	    } catch (NumberFormatException e2) {
		str_ret = "The Maximum Value has not a correct Integer format";
	    }
	}
	// The order test runs only when both bounds are present and parsed; ("5","3") fails, while
	// ("5","") and ("3","5") pass.
	if (!value_min.equals("") &&
	    !value_max.equals("") &&
	    str_ret.equals("")    &&
	    int_min > int_max)
	{
	    str_ret =
		"The Minimum Value for the metrics can not be higher than the Maximum Value";
	}
	return str_ret;
    }
   
    /*** UI change Actions ***/
    public void getAddedSources(Vector vector_ret)
    {
	super.displayAddedSources(integer_dialog,
				  dom_tree,
				  vector_ret);
    }
    
    /*** OK Actions ***/
    protected void notifyCreateOk() {
	// The name is read first because createNewMetric needs it to make the "integer" metric and
	// obtain metric_id before the other attributes are written.
	metric_name = integer_dialog.getNameField();
	super.createNewMetric(metric_name, "integer");
	returnedParametresTreatment();
	new_metric = true;
    }
    
    protected void notifyEditOk() {
	// The rename check compares with the old metric_name, so it must run before metric_name is
	// overwritten with the field value.
	super.checkChangedName(integer_dialog.getNameField());
	metric_name = integer_dialog.getNameField();
	returnedParametresTreatment();
    }
    
}
