package talriLor;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * Forwards the selections made in the requirement patterns tree to the requirement patterns frame.
 */
class patternTreeSelectionAdapter implements TreeSelectionListener {
	FrameReqPatManager ifrp;

	/**
	 * An adapter class implementing TreeSelectionListener
	 */
	public patternTreeSelectionAdapter(FrameReqPatManager adaptee) {
		this.ifrp = adaptee;
	}

	/*
	 * Hands the selected pattern node, or null when the selection is cleared, to the frame.
	 */
	public void valueChanged(TreeSelectionEvent e) {
	    ifrp.patternTreeValueChanged(ifrp.getSelectedPatternNode());
	}

}
