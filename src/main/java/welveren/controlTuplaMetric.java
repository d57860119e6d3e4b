/*
 * Drives the dialog for tuple metrics, where a tuple has a name and an ordered list of elements,
 * each with a name and a metric id. Three index-aligned vectors hold the element names, metric ids
 * and metric node objects, and every add, remove or replace touches them at the same index. The
 * dialog reports the selected row through elementSelectionChanged, and metricsSelection then
 * replaces that row's metric with the inherited selectedMetricsId. On OK, only the names and ids
 * are written to the DOM tree, and the validation helpers let callers reject empty tuples,
 * elements without a metric, or duplicate names first.
 */
package welveren;

import common.controlGenericUseMetrics;

import pelmero.interfaceEval;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlTuplaMetric extends controlGenericMetric {

	private dialogTuplaMetric tupla_dialog;
	String tupla_name = "";
	/**
	 * -1 means no element row is selected; metricsSelection refuses to act in that state.
	 */
	private int selectedElement = -1;
	/**
	 * The element name at index i belongs with elementMetricIds[i] and elementMetricObjects[i].
	 */
	private Vector elementNames;
	private Vector elementMetricIds;
	private Vector elementMetricObjects;

	/**
	 * The same index is removed from all three vectors, so it must be valid in each of them.
	 */
	public void removeElement(int index) {
		elementNames.removeElementAt(index);
		elementMetricIds.removeElementAt(index);
		elementMetricObjects.removeElementAt(index);
	}

	public Vector getElemMetricObjects() {
		return elementMetricObjects;
	}

	/**
	 * The uniqueness test ignores case and skips the element's own index. With ["Element
	 * 1","Element 2"], renaming index 1 to "element 1" returns false and leaves the vector
	 * unchanged, while renaming index 0 to "ELEMENT 1" succeeds.
	 */
	public boolean changeElementName(int elemIndex, String newName) {
		String name = newName;
		boolean ok = true;

		for(int i = 0; ok && i < elementNames.size(); i++) {
			if (i != elemIndex) {
				ok = !((String)elementNames.get(i)).equalsIgnoreCase(newName);
			}
		}
		if (ok) {
			elementNames.set(elemIndex, newName);
		}
		return ok;
	}

	/**
	 * aMetricId only decides whether a tree is shown; the tree itself is built from
	 * selectedMetricsId. A non-numeric id makes parseInt throw NumberFormatException.
	 */
	protected void updateMetricSelection(String aMetricId,
			String aMetricName) {
		super.removeLinksFromSelectionTree();
		if(aMetricId == null) {
			tupla_dialog.updateSelectedMetricsTree(null);
		} else {
			if (!aMetricId.equals("") &&
					Integer.parseInt(aMetricId) > 0) {
				tupla_dialog.updateSelectedMetricsTree(super.buildSingleMetricsTree(selectedMetricsId));
			} else {
				tupla_dialog.updateSelectedMetricsTree(null);
			}
		}
	}

	protected Object[] getAppliableMetrics() {
		return interfaceEval.tupleElementMetrics;
	}

	protected void metricsSelection() {
		if(selectedElement == -1) {
			JOptionPane.showMessageDialog(null,
					"Please select the Element to use Metrics from Manager",
					"WARNING",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Removing and then inserting at the same index replaces the id and object in place, while
		// the element name is kept.
		elementMetricIds.removeElementAt(selectedElement);
		elementMetricObjects.removeElementAt(selectedElement);
		elementMetricIds.insertElementAt(selectedMetricsId, selectedElement);

		Object o = super.getElemMetricsNodeUserObject(selectedMetricsId);
		elementMetricObjects.insertElementAt(o, selectedElement);
		super.removeLinksFromElementTree();
		JTree tree = super.buildSingleMetricsTree(selectedMetricsId);
		tupla_dialog.updateElementMetricsTree(tree);
	}

	public void refreshUIMetricsTrees() {
		tupla_dialog.refreshUITrees();
	}

	public void elementSelectionChanged(int selectedElem) {
		selectedElement = selectedElem;
		super.removeLinksFromElementTree();
		String metricId;
		// With no selection, the element tree is built from an empty id.
		if (selectedElement == -1) {
			metricId = "";
		} else {
			metricId = (String)elementMetricIds.get(selectedElement);
		}
		tupla_dialog.updateElementMetricsTree(super.buildSingleMetricsTree(metricId));
	}

	public controlTuplaMetric(QMDomTreeModif current_dom_tree,
			JDialog dialog_owner,
			controlGenericUseMetrics controlGUM) {
		super(controlGUM);
		// The vectors must exist before initializeDialogFields, which appends to them and passes
		// them to the dialog.
		elementNames = new Vector(0);
		elementMetricIds = new Vector(0);
		elementMetricObjects = new Vector(0);

		dom_tree = current_dom_tree;
		tupla_dialog = new dialogTuplaMetric(" New Tuple Metrics",
				dialog_owner,
				this);
		initializeDialogFields();
		tupla_dialog.setVisible(true);
	}

	public controlTuplaMetric(QMDomTreeModif current_dom_tree,
			JDialog dialog_owner,
			String current_metric_id,
			controlGenericUseMetrics controlGUM) {

		super(controlGUM);
		elementNames = new Vector(0);
		elementMetricIds = new Vector(0);
		elementMetricObjects = new Vector(0);
		dom_tree = current_dom_tree;
		metric_id = current_metric_id;

		tupla_dialog = new dialogTuplaMetric(" Edit Tuple Metrics",
				dialog_owner,
				this);
		initializeDialogFields();
		if(controlGUM.isReadOnly())
			tupla_dialog.disableEditableFields();
		tupla_dialog.setVisible(true);
	}

	private void initializeDialogFields() {
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		NameIdList tupla_elements = new NameIdList(0);
		// An empty id skips the lookup, and so does a failed lookup; in both cases the dialog is
		// still initialized with whatever the fields hold.
		if (!metric_id.equals("") &&
				dom_tree.getAllTuplaAttributesById(metric_id,
						att_val_list,
						tupla_elements,
						name_id_list)) {
			metric_name = att_val_list.getValueByAttribute("metric_name");
			metric_explanation = att_val_list.getValueByAttribute("explanation");
			tupla_name = att_val_list.getValueByAttribute("tupla_name");
			// Only elementNames is recreated. The id and object vectors are appended to and stay
			// aligned with it because this method runs once, right after the constructor has made
			// them empty.
			elementNames = new Vector(0);
			// The list uses a cursor protocol: prepare, test for a next entry, read the current
			// name and id, then advance.
			tupla_elements.prepareListIterator();
			while(tupla_elements.iteratorHasNext()) {
				String elemName = tupla_elements.getCurrentName();
				String metricId = tupla_elements.getCurrentId();
				elementNames.add(elemName);
				elementMetricIds.add(metricId);
				Object o = super.getElemMetricsNodeUserObject(metricId);
				elementMetricObjects.add(o);
				tupla_elements.prepareIteratorNext();
			}
			vector_sources = name_id_list.toVector();
			metric_comments = att_val_list.getValueByAttribute("comments");
		}
		tupla_dialog.initializeDialogFields(metric_name,
				metric_explanation,
				tupla_name,
				elementNames,
				elementMetricObjects,
				metric_comments,
				vector_sources);
	}

	/**
	 * The name comes from the current count, so two elements give "Element 3". The empty id and
	 * object are placeholders, so allElemsHaveNetrics fails until a metric is chosen. After
	 * removing "Element 1" from two elements, the next added name is "Element 2", a duplicate that
	 * validElemNames reports.
	 */
	public void addNewElement() {
		String newElementName = new StringBuffer("Element ").
				append(elementNames.size()+1).toString();
		elementMetricIds.add("");
		elementNames.add(newElementName);
		elementMetricObjects.add("");
	}

	/**
	 * Element names and ids go to the tree, but elementMetricObjects does not, since it only
	 * serves the dialog's display.
	 */
	private void returnedParametresTreatment() {
		metric_explanation = tupla_dialog.getExplanationField();
		metric_comments = tupla_dialog.getCommentsField();
		tupla_name = tupla_dialog.getTuplaName();

		Vector vector_sources = tupla_dialog.getSourcesField();

		dom_tree.modifyTuplaMetricAttributesById(metric_id,
				metric_name,
				metric_explanation,
				vector_sources,
				metric_comments,
				tupla_name,
				elementNames,
				elementMetricIds);
	}

	public void getAddedSources(Vector vector_ret) {
		super.displayAddedSources(tupla_dialog, dom_tree, vector_ret);
	}

	protected void notifyCreateOk() {
		metric_name = tupla_dialog.getNameField();
		super.createNewMetric(metric_name, "tupla");
		returnedParametresTreatment();
		new_metric = true;
	}

	protected void notifyEditOk() {
		super.checkChangedName(tupla_dialog.getNameField());
		metric_name = tupla_dialog.getNameField();
		returnedParametresTreatment();
	}

	public boolean hasElements() {
		if (elementNames.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * An id fails if it is null, empty or at most 0, and the loop stops at the first failure. An
	 * empty list returns true, and a non-numeric id throws NumberFormatException.
	 */
	public boolean allElemsHaveNetrics() {
		boolean ok = true;
		for (int i = 0; i < elementMetricIds.size() && ok; i++) {
			String id = (String)elementMetricIds.get(i);
			if (id == null) {
				ok = false;
			} else if (id.equals("")) {
				ok = false;
			} else if (Integer.parseInt(id) <= 0) {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Every pair is compared once, ignoring case. For ["A","b","a"] the pair (0,2) fails. An empty
	 * or single-element list returns true.
	 */
	public boolean validElemNames() {
		boolean ok = true;
		for (int i = 0;  (i < elementNames.size()) && ok; i++) {
			int j = i+1;
			while ((j < elementNames.size()) && ok) {
				ok = !((String)elementNames.get(i)).equalsIgnoreCase(
						(String)elementNames.get(j));
				j++;
			}
		}
		return ok;
	}
}
