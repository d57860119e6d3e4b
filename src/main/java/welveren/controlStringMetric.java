/*
 * Drives the dialog that creates or edits a metric whose value is a string, moving its attributes
 * between the quality-model DOM tree and the dialog fields. The first constructor opens an empty
 * dialog. The second loads the attributes stored under metric_id into the dialog and locks the
 * fields when the caller is read-only. When the dialog reports OK, notifyCreateOk or notifyEditOk
 * reads the name and then calls returnedParametresTreatment, which writes the remaining fields
 * back through dom_tree.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlStringMetric extends controlGenericMetric {

	dialogStringMetric string_dialog;
	String string_value = "";
	/**
	 * Filled by getAllStringAttributesById during editing; attributes are then looked up by key
	 * name.
	 */
	AttributeValueList att_val_list = new AttributeValueList(0);

	public controlStringMetric(QMDomTreeModif current_dom_tree,
			JDialog dialog_owner,
			controlGenericUseMetrics controlGUM) {
		super(controlGUM);
		dom_tree = current_dom_tree;
		string_dialog = new dialogStringMetric(" New String Metrics",
				dialog_owner,
				this);
		string_dialog.setVisible(true);
	}

	public controlStringMetric(QMDomTreeModif current_dom_tree,
			JDialog dialog_owner,
			String current_metric_id,
			controlGenericUseMetrics controlGUM) {

		super(controlGUM);
		dom_tree = current_dom_tree;
		metric_id = current_metric_id;

		string_dialog = new dialogStringMetric(" Edit String Metrics",
				dialog_owner,
				this);
		// Must run after string_dialog is assigned, because it pushes the loaded values into that
		// dialog.
		initializeDialogFields();
		if(controlGUM.isReadOnly())
			string_dialog.disableEditableFields();
		string_dialog.setVisible(true);
	}

	private void initializeDialogFields() {
		NameIdList name_id_list = new NameIdList(0);
		// When the lookup returns false, the metric fields keep their inherited values and the
		// dialog stays blank.
		if(dom_tree.getAllStringAttributesById(metric_id, att_val_list, name_id_list)) {
			metric_name = att_val_list.getValueByAttribute("name");
			metric_explanation = att_val_list.getValueByAttribute("explanation");
			vector_sources = name_id_list.toVector();
			metric_comments = att_val_list.getValueByAttribute("comments");
			// The string value itself is stored under the "special_value" attribute.
			string_value = att_val_list.getValueByAttribute("special_value");
			string_dialog.initializeDialogFields(metric_name,
					metric_explanation,
					metric_comments,
					vector_sources,
					string_value);
		}
	}

	private void returnedParametresTreatment() {
		metric_explanation = string_dialog.getExplanationField();
		metric_explanation = controlGenericDialog.removeSpaces(metric_explanation);
		metric_comments = string_dialog.getCommentsField();
		metric_comments = controlGenericDialog.removeSpaces(metric_comments);

		// This local shadows the inherited vector_sources, so the field keeps the sources loaded
		// at edit time.
		Vector vector_sources = string_dialog.getSourcesField();

		string_value = string_dialog.getMetricSpecialValue();
		string_value = controlGenericDialog.removeSpaces(string_value);

		// The name is not read here; both OK handlers set metric_name before calling this method.
		dom_tree.modifyStringMetricAttributesById(metric_id,
				metric_name,
				metric_explanation,
				vector_sources,
				metric_comments,
				string_value);
	}

	public void getAddedSources(Vector vector_ret) {
		super.displayAddedSources(string_dialog, dom_tree, vector_ret);
	}

	protected void notifyCreateOk() {
		metric_name = string_dialog.getNameField();
		// The order matters: the name is taken first, the metric is created with kind "string",
		// and only then are the other attributes written under metric_id.
		super.createNewMetric(metric_name, "string");
		returnedParametresTreatment();
		new_metric = true;
	}

	protected void notifyEditOk() {
		// Called before metric_name is overwritten, so inherited state still holds the previous
		// name while the new one is checked.
		super.checkChangedName(string_dialog.getNameField());
		metric_name = string_dialog.getNameField();
		returnedParametresTreatment();
	}
}
