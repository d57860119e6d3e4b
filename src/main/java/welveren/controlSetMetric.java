/*
 * Controller for the set metric dialog, where a set metric names one element metric by id besides
 * the usual name, explanation, comments and sources. A metric chosen elsewhere arrives through
 * updateSelectedMetrics and is shown as a single-metric tree. addSelectedMetric accepts it only if
 * its kind is in interfaceEval.metricSet, and then metricsSelection makes it the element metric,
 * shown with its description. The edit constructor loads the stored element and shows it in the
 * same way. On OK the set name and element id are written with the other fields through
 * modifySetMetricAttributesById.
 */
package welveren;

import common.controlGenericUseMetrics;

import pelmero.interfaceEval;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlSetMetric 
    extends controlGenericMetric
{
    /*** Components ***/
    dialogSetMetric
	set_dialog;

    /*** Parameters ***/
    String
	set_name                = "";
    String
	set_metric_name         = "";
    String
	set_metric_id           = "";
    String
	set_metric_kind         = "";

    controlAddMetrics generic;


    /**
     * Drops the old selection tree's links before a new one replaces it.
     */
    protected void updateMetricSelection
	(String aMetricId, String aMetricName) {
	super.removeLinksFromSelectionTree();

	// A null, empty or non-positive id clears the view, e.g. "0" or "-3"; any other id must parse
	// as an integer.
	if (aMetricId==null) {
	    set_dialog.updateSelectedMetricsTree(null);
	}
	else if (aMetricId.equals("") || Integer.parseInt(aMetricId) <= 0) {
	    set_dialog.updateSelectedMetricsTree(null);
	}
	else {
	    set_dialog.updateSelectedMetricsTree
		(super.buildSingleMetricsTree(selectedMetricsId));
	}
    }

    /**
     * The kinds a set may contain; addSelectedMetric checks the selection against them.
     */
    protected Object[] getAppliableMetrics() {
	return interfaceEval.metricSet;
    }

    /**
     * Reached only after addSelectedMetric accepted the kind; the chosen id becomes the element
     * metric that is saved on OK.
     */
    protected void metricsSelection() {
	    set_metric_id = selectedMetricsId;
	    String description = super.getMetricDescription(set_metric_id);
	    super.removeLinksFromElementTree();
	    set_dialog.updateElementMetricsTree
		(super.buildSingleMetricsTree(set_metric_id),description);
    } 

    public void refreshUIMetricsTrees() {
	set_dialog.refreshUITrees();
    }

    /**
     * True only when an element metric id is present and non-empty.
     */
    public boolean isSetElemOk() {
	if (set_metric_id == null)
	    return false;
	
	if (set_metric_id.equals("")) {
	    return false;
	}
	return true;
    }
    
    public controlSetMetric
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	generic = new controlAddMetrics(dom_tree);
	set_dialog = new
	dialogSetMetric
	    (" New Set Metrics",
	     dialog_owner,
	     this);
	set_dialog.setVisible(true);
    }
    
    public controlSetMetric(QMDomTreeModif current_dom_tree,
                JDialog dialog_owner,
                String current_metric_id,
                controlGenericUseMetrics controlGUM)
    {
	super(controlGUM);
	dom_tree = current_dom_tree;
	generic = new controlAddMetrics(dom_tree);
	metric_id = current_metric_id;
	set_dialog = new
	dialogSetMetric
	    (" Edit Set Metrics",
	     dialog_owner,
	     this);
	initializeDialogFields();
	if (controlGUM.isReadOnly())
	    set_dialog.disableEditableFields();
	set_dialog.setVisible(true);
    }

    private void initializeDialogFields() {
	NameIdList name_id_list = 
	    new NameIdList(0);
	AttributeValueList att_val_list = 
	    new AttributeValueList(0);
	NameIdNode nodeSetElemId =
	    new NameIdNode();
	
	// The name is read from attribute "metric_name", and the element metric id comes back in
	// nodeSetElemId.
	if (dom_tree.getAllSetAttributesById
	    (metric_id,
	     att_val_list,
	     nodeSetElemId,
	     name_id_list))
	{ 
	    metric_name = att_val_list.getValueByAttribute("metric_name");
	    metric_explanation =
		att_val_list.getValueByAttribute("explanation");
	    vector_sources =
		name_id_list.toVector();
	    metric_comments =
		att_val_list.getValueByAttribute("comments");
	    String set_metric_html =
		"";
	    set_dialog.initializeDialogFields
		(metric_name,
		 metric_explanation,
		 metric_comments,
		 vector_sources);
	    // Setting set_metric_id here keeps the stored element when the user saves without choosing
	    // another.
	    set_metric_id = nodeSetElemId.getId();
	    String description = super.getMetricDescription(set_metric_id);
	    set_dialog.updateElementMetricsTree
		(super.buildSingleMetricsTree(set_metric_id),description);
	}
    }

    private void returnedParametresTreatment()
    {
	metric_explanation = set_dialog.getExplanationField();
	metric_comments    = set_dialog.getCommentsField();
	// The set name is read from the dialog and saved with the element id.
	set_name           = set_dialog.getSetName();
	Vector vector_sources = set_dialog.getSourcesField();
	dom_tree.modifySetMetricAttributesById
	    (metric_id,
	     metric_name,
	     metric_explanation,
	     vector_sources,
	     metric_comments,
	     set_name,
	     set_metric_id);
    }

    /*** UI change Actions ***/
    public void getAddedSources(Vector vector_ret)
    {
	super.displayAddedSources(set_dialog,
				  dom_tree,
				  vector_ret);
    }
    
    /*** OK Actions ***/
    protected void notifyCreateOk()
    {
	// The name is read first so the "set" metric exists and has metric_id before its attributes
	// are written.
	metric_name = set_dialog.getNameField();
	super.createNewMetric(metric_name,"set");
	returnedParametresTreatment();
	new_metric = true;
    }

    protected void notifyEditOk()
    {
	// The rename check compares against the old metric_name, so it runs before metric_name is
	// overwritten.
	super.checkChangedName(set_dialog.getNameField());
	metric_name = set_dialog.getNameField();
	returnedParametresTreatment();
    }

}
