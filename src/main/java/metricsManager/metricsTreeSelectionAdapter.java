package metricsManager;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * Forwards the selections made in the metrics tree to the metrics manager frame.
 */
class metricsTreeSelectionAdapter implements TreeSelectionListener {
	FrameGenericMetricsManager ifmm;

	/**
	 * An adapter class implementing TreeSelectionListener
	 */
	public metricsTreeSelectionAdapter(FrameGenericMetricsManager adaptee) {
		this.ifmm = adaptee;
	}

	/*
	 * Hands the selected metric node, or null when the selection is cleared, to the frame.
	 */
	public void valueChanged(TreeSelectionEvent e) {
	    ifmm.metricsTreeValueChanged(ifmm.getSelectedMetricNode());
	}

}
