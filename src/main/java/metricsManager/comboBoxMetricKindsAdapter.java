package metricsManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * Forwards the selections made in the metric kinds combo box to the metrics manager frame.
 */
class comboBoxMetricKindsAdapter implements ItemListener {
	FrameGenericMetricsManager ifmm;

	/**
	 * An adapter class implementing ItemListener
	 */
	public comboBoxMetricKindsAdapter(FrameGenericMetricsManager adaptee) {
		this.ifmm = adaptee;
	}

	/*
	 * Notifies the frame of the newly selected kind; deselection events are ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
	    // JComboBox fires DESELECTED for the old item and SELECTED for the new one, so this makes
	    // the frame hear each change once.
	    if (e.getStateChange() == ItemEvent.DESELECTED)
	    	return;
	    // Assumes every combo box item is a String; any other item type makes this cast throw.
	    String selectedItem = (String) e.getItem();
	    ifmm.comboBoxKindsChanged(selectedItem);
	}

}
