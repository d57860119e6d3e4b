/*
 * Controller for a picker dialog that lists every metric of one kind from the model and reports
 * the chosen item's name and id. From the picker the user can create a new metric of that kind,
 * which is appended to the list, or edit a listed one, whose name is then updated in place. It
 * extends controlGenericUseMetrics, so it acts as the owner that the metric dialogs report back
 * to. entity_id stays empty throughout, and that value is what the create and edit calls receive.
 */
package welveren;

import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlMetricKindSelect 
extends controlGenericUseMetrics
{
    /*** Components ***/
    dialogMetricKindSelect
    metric_dialog;

    /*** Parameters ***/
    String
    metric_kind      = "";
    String
    string_value     = "";
    String
    entity_id        = "";
    boolean
    new_metric       = false;

    public controlMetricKindSelect
    (QMDomTreeModif current_dom_tree,
     JDialog dialog_owner,
     String current_metric_kind)
    {
	dom_tree = current_dom_tree;
	metric_kind = current_metric_kind;
	// The list of existing metrics of the kind is built before the dialog, which receives it for
	// display.
	Vector vector_metrics =
	    getMetricKindList(metric_kind);
	String str_title  =
	    " Choose a "+current_metric_kind+" metrics ";
	metric_dialog = new dialogMetricKindSelect
	    (this,
	     str_title,
	     dialog_owner,
	     vector_metrics);
    }
    
    public Vector getMetricKindList(String metric_kind)
    {
	NameIdList name_id_list = 
	    new NameIdList(0);
	Vector vector_ret =
	    new Vector();
	// When the model reports failure the empty vector is returned, so the dialog shows no items.
	if (dom_tree.getMetricListByKind(metric_kind,
					 name_id_list))
	{
	    vector_ret =
		name_id_list.toNameIdNodeVector();
	}
	return vector_ret;
    }

    public String getAttributes(NameIdNode node)
    {
	// Descriptions are looked up by the node's id together with the picker's kind.
	return super.getAttributesHTML(node.getId(),
				       metric_kind);
    }

    /*** UI change Actions ***/
    public void createNewKindMetric
    (Vector vector_metrics,
     JDialog dialog)
    {
	// The metric dialog's OK sets the inherited metric_name and metric_id; a node is added only
	// when metric_name is non-empty (not after Cancel).
	super.createNewMetricAndWait(metric_kind, dialog, entity_id);
	if (!metric_name.equals(""))
	{
	    NameIdNode node =
		new NameIdNode(metric_name,
			       metric_id);
	    vector_metrics.add(node);
	}
    }
    
    public void editExistentKindMetric
    (NameIdNode node,
     JDialog dialog)
    {
	// The node's name is replaced with the one returned by the edit controller, so a rename shows
	// in the list.
	String metric_id = node.getId();
	String metric_name = 
	    super.editExistentMetric
				(metric_id,
				 metric_kind,
				 dialog,
				 entity_id).getNewMetricName();
	node.setName(metric_name);
    }

    public boolean isMetricSelected()
    {
	// Reads the dialog's current selection; getMetricName and getMetricId read the same selected
	// item.
	return metric_dialog.isItemSelected();
    }
    
    public String getMetricName()
    {
	return metric_dialog.getItemSelected().getName();
    }

    public String getMetricId()
    {
	return metric_dialog.getItemSelected().getId();
    }
    
}
