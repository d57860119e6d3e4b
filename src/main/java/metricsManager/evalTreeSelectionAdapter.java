package metricsManager;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Forwards the selections made in the evaluation tree to the model metrics manager frame.
 */
class evalTreeSelectionAdapter implements TreeSelectionListener {
	FrameQMMetricsManager ifmm;

	/**
	 * An adapter class implementing TreeSelectionListener
	 */
	public evalTreeSelectionAdapter(FrameQMMetricsManager adaptee) {
		this.ifmm = adaptee;
	}

	/*
	 * Hands the selected entity node of the evaluation tree, or null when the selection is
	 * cleared, to the frame.
	 */
	public void valueChanged(TreeSelectionEvent e) {
	    // The event comes from the evaluation tree itself.
	    JTree tree = (JTree) e.getSource();
	    ifmm.evalTreeValueChanged((DefaultMutableTreeNode) tree.getLastSelectedPathComponent());
	}

}
