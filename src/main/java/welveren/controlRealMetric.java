/*
 * Controller for the real metric dialog, parallel to the integer one but parsing bounds as floats.
 * One constructor opens an empty dialog for a new metric; the other loads the metric's attributes
 * by id, including the minimum from "n" and the maximum from "m", disables editing in read-only
 * mode, and then shows the dialog. On OK the base notifyOk calls notifyCreateOk or notifyEditOk,
 * and both end by writing all fields through modifyRealMetricAttributesById.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlRealMetric 
extends controlGenericMetric
{
    /*** Components ***/
    dialogNumericMetric
    real_dialog;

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

    public controlRealMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	// The dialog gets this controller so its buttons can reach notifyOk, notifyCancel and
	// checkFormatNumberCorrect.
	real_dialog = new
	    dialogNumericMetric
	    (" New Real Metrics",
	     dialog_owner,
	     this);
	real_dialog.setVisible(true);
    }
    
    public controlRealMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     String current_metric_id,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	metric_id      = current_metric_id;
	real_dialog = new
	    dialogNumericMetric
	    (" Edit Real Metrics",
	     dialog_owner,
	     this);
	// Values are loaded before the read-only switch and before showing.
	initializeDialogFields();
	if (controlGUM.isReadOnly())
	    real_dialog.disableEditableFields();
	real_dialog.setVisible(true);
    }

    private void initializeDialogFields() {
	NameIdList name_id_list = 
	    new NameIdList(0);
	
	// Fields change only when the model finds the id; otherwise the dialog keeps its defaults.
	if (dom_tree.getAllRealAttributesById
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
	    real_dialog.initializeDialogFields(metric_name,
					       metric_explanation,
					       metric_comments,
					       vector_sources,
					       string_min,
					       string_max);
	}
    }
	
    private void returnedParametresTreatment()
    {
	metric_explanation = real_dialog.getExplanationField();
	metric_comments    = real_dialog.getCommentsField();
	// This local hides the inherited vector_sources field, which keeps the value loaded at start
	// while the dialog's list goes to the model.
	Vector vector_sources = real_dialog.getSourcesField();
	string_min         = real_dialog.getMinimumValue();
	string_max         = real_dialog.getMaximumValue();
	dom_tree.modifyRealMetricAttributesById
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
	// Empty result means the bounds are valid; an empty bound is not checked, and a bad maximum
	// replaces a bad-minimum message.
	String str_ret = "";
	float float_min    = 0.0f;
	float float_max    = 0.0f;

	value_min = controlGenericDialog.removeSpaces(value_min);
	value_max = controlGenericDialog.removeSpaces(value_max);
	if (!value_min.equals(""))
	{
	    try {
		// Float.parseFloat also accepts forms such as "1e3", "NaN" and "Infinity", so these pass
		// the format check.
		float_min    = Float.parseFloat(value_min);
	    } catch (NumberFormatException e1) {
		str_ret = "The Minimum Value has not a correct Real format";
	    }
	}
	if (!value_max.equals(""))
	{
	    try {
		float_max    = Float.parseFloat(value_max);
	    } catch (NumberFormatException e2) {
		str_ret = "The Maximum Value has not a correct Real format";
	    }
	}
	// Float.compare orders NaN above every number, so ("NaN","5") is refused, and ("2.5","1")
	// fails while ("1","2.5") passes.
	if (!value_min.equals("") &&
	    !value_max.equals("") &&
	    str_ret.equals("")    &&
	    Float.compare(float_min,float_max) > 0)
	{
	    str_ret =
		"The Minimum Value for the metrics can not be higher than the Maximum Value";
	}
	return str_ret;
    }
    
    /*** UI change Actions ***/
    public void getAddedSources(Vector vector_ret)
    {
	super.displayAddedSources(real_dialog,
				  dom_tree,
				  vector_ret);
    }
    
   /*** OK Actions ***/
    protected void notifyCreateOk() 
    {
	// The name is read first so createNewMetric can make the "real" metric and set metric_id
	// before the attributes are written.
	metric_name = real_dialog.getNameField();
	super.createNewMetric(metric_name, "real");
	returnedParametresTreatment();
	new_metric = true;
    }
    
    protected void notifyEditOk() {
	// The rename check compares against the old metric_name, so the field value is stored only
	// afterwards.
	super.checkChangedName(real_dialog.getNameField());
	metric_name = real_dialog.getNameField();
	returnedParametresTreatment();
    }
    
}
