package valviRa;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * Forwards the selections made in the quality patterns tree to the quality patterns frame.
 */
class patternTreeSelectionAdapter implements TreeSelectionListener {
	FrameQualPatManager ifqp;

	/**
	 * An adapter class implementing TreeSelectionListener
	 */
	public patternTreeSelectionAdapter(FrameQualPatManager adaptee) {
		this.ifqp = adaptee;
	}

	/*
	 * Hands the selected pattern node, or null when the selection is cleared, to the frame.
	 */
	public void valueChanged(TreeSelectionEvent e) {
	    ifqp.patternTreeValueChanged(ifqp.getSelectedPatternNode());
	}

}
