/*
 * Builds a tree holding one metric: initializeTree creates the metric's node, builds a JTree from
 * it and keeps that tree, which getTree returns afterwards.
 */
package metricsManager.treeUI;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.qualitymodel.QMDomTreeModif;

public class ControlMetricsTreeOneMetric extends GenericControlMetricsTree {
	
    private String currentMetricId;
    private JTree metricTree = null;
    
    public ControlMetricsTreeOneMetric(QMDomTreeModif aQM_tree, NodeObjectDictionary nodeDicc) {
        super (aQM_tree, nodeDicc);
    }

    public JTree getTree() {
        // Null until initializeTree has run.
        return metricTree;
    }
 
    public final Object getMetricUserObject(String metricId) {
        // The lookup of the metric's user object is left to the superclass.
        return super.getMetricsTreeObject(metricId);
    }

 
    public JTree initializeTree(String aMetricId) {
        DefaultMutableTreeNode metricNode = super.buildAndLinkMetricNode(aMetricId);
        DefaultMutableTreeNode list[] = { metricNode };
        // Each call replaces the stored tree with one built for the new metric id.
        metricTree = super.buildTree(list);
        return metricTree;
    }
}
