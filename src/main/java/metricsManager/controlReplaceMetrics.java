package metricsManager;

import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JFrame;

import xml.qualitymodel.QMDomTreeModif;

/*
 * controlReplaceMetrics is the class that has the diference Metrics between the
 * global tree and the QM tree. Also only allows to overwrite metrics or check
 * for metrics with diferent types.
 */
public class controlReplaceMetrics {

	/*
	 * Generic metrics helper for the global tree, used for displaying the
	 * selected metric (item)
	 */
	private controlGenericUseMetrics globalMetrics;

	/*
	 * Generic metrics helper for the QM tree, used for displaying the
	 * selected metric (item)
	 */
	private controlGenericUseMetrics qmMetrics;

	/*
	 * A reference to global tree, for accessing data (metricKinds).
	 */
	private QMDomTreeModif globalTree;

	/*
	 * A reference to QM tree, for accessing data (metricKinds) .
	 */
	private QMDomTreeModif qmTree;

	/*
	 * A vector of metricNames that the user needs to work on
	 */
	private Vector metricNames;

	/*
	 * A reference to Dialog window that controls the replace operations.
	 */
	private ReplaceMetricsDialog dial;

	/**
	 * Construct a new controlReplaceMetrics. The metric types of both trees are
	 * compared: if all types match the metrics can be updated, otherwise only
	 * the metrics with a different type are shown.
	 *
	 * @parameter replaceMetrics a vector of metric names to be updated.
	 * @parameter aGlobalTree a reference to the global tree.
	 * @parameter aQmTree a reference to the QM tree whose metrics will be
	 *            updated.
	 * @parameter frame the parent window of the dialog.
	 */
	public controlReplaceMetrics(Vector replaceMetrics,
			QMDomTreeModif aGlobalTree, QMDomTreeModif aQmTree, JFrame frame) {
		//update references to trees.
		globalTree = aGlobalTree;
		// Everything updateSelectedMetrics reads must be assigned before the dialog is shown,
		// since selection events arrive while this constructor is blocked in the modal dialog.
		qmTree = aQmTree;
		//construct their coresponding tree purposes.
		globalMetrics = new controlGenericUseMetrics(globalTree);
		qmMetrics = new controlGenericUseMetrics(qmTree);
		metricNames = replaceMetrics;
		// create the dialog
		dial = new ReplaceMetricsDialog(frame, this);
		//collect metrics whose types differ.
		Vector typeConflicts = new Vector(0);
		for (int i = 0; i < metricNames.size(); i++) {
			String currName = (metricNames.get(i)).toString();

			//get the global metric id
			String globalMetricId = globalTree.getMetricIdByName(currName);
			//get the QM metric id
			String qmMetricId = qmTree.getMetricIdByName(currName);

			String globalType =globalTree.getMetricKindById(globalMetricId);

			// The kinds are compared with String.equals, so a difference in case alone counts as a
			// conflict.
			String qmType =qmTree.getMetricKindById(qmMetricId);

			/*while the kind of metrics are different, then exist
			 * type conflicts.
			 */
			if (!qmType.equals(globalType)) {
				typeConflicts.add(currName);
			}
		}
		//if there are some conflicts then only the conflicting metrics are shown.
		if (typeConflicts.size()>0){
			// Swapped so the list indices match the dialog. For example, with names [a, b, c]
			// where only b conflicts, the list shows [b] and index 0 resolves to b.
			metricNames=typeConflicts;
		}

		// A single conflict switches the whole dialog to information mode, so no metric can be
		// updated. An empty input vector has no conflicts and opens overwrite mode with an empty
		// list.
		if (typeConflicts.size()==0){
			dial.initializeOverwriteFields(metricNames);
		}else{
			dial.initializeConflictFields(metricNames);
		}
	}

	/*
	 * Accessor used to know if user pressed accept button.
	 */
	public boolean getDialogOK() {
		// Returns true only if "Update All" was pressed; it is always false after a conflict.
		return dial.getDialogOK();
	}

	/*
	 * Given the index of selected component, update the description fields
	 * of the metric in the global tree and in the QM tree.
	 */
	public void updateSelectedMetrics(int index) {
		//get the name of selected element
		String metricName = metricNames.get(index).toString();
		//get the global attribute string for this metric

		String globalId = globalTree.getMetricIdByName(metricName);
		// Global description first, QM description second: updateFields shows the first on the
		// right and the second on the left.
		String globalDesc = globalMetrics.getAttributesHTML(globalId);
		//get the QM attribute string for this metric
		String qmId = qmTree.getMetricIdByName(metricName);
		String qmDesc = qmMetrics.getAttributesHTML(qmId);

		//update... to its fields
		dial.updateFields(globalDesc, qmDesc);
	}

}
