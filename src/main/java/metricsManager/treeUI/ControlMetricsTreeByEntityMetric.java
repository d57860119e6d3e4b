/*
 * Keeps an entity tree in which each entity node holds metric nodes only, which the constructor
 * requests by setting buildOnlyMetricEntities. Entities enter entityNodes through
 * initializeEntityMetricTree or addNewEntityToTree. The other methods look the entity's node up
 * there to add metrics, clear them or test selection, so an entity must have been added before
 * those calls.
 */
package metricsManager.treeUI;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.qualitymodel.QMDomTreeModif;

public class ControlMetricsTreeByEntityMetric extends ControlMetricsTreeByEntity {

    public ControlMetricsTreeByEntityMetric(QMDomTreeModif aQM_tree, NodeObjectDictionary nodeDicc) {
        super(aQM_tree, nodeDicc);
        buildOnlyMetricEntities = true;
   	}
       
    /**
     * Keys are entity ids and values evaluation ids; the tree is built with onlyMetrics set to
     * true.
     */
    public JTree initializeEntityMetricTree (TreeMap entityEvals) {
    	String[] arrIds = new String[entityEvals.size()];
    	Vector v = new Vector(entityEvals.keySet());
	    for (int i=0;i<v.size();i++) {
		    arrIds[i] = (String) v.elementAt(i);    		
	    }
    	JTree theTree = super.initializeTreeByEntity(true, entityEvals);
	    return theTree;
    }
    
   	
   	public void addNewEntityToTree(String entityId, String evalId) {
   		boolean onlyMetrics = true;
   		DefaultMutableTreeNode entityNode = super.buildAndLinkNodeForEntity(entityId, onlyMetrics, evalId);
   		
   		// A null result from the superclass leaves both the map and the tree unchanged.
   		if (entityNode!=null) {
	   		entityNodes.put(entityId, entityNode);
	   		super.addNodeToTreeRoot(entityNode);
   		}
           
    }

   	
    /**
     * entityId must already be in entityNodes, since a missing node fails at getChildCount;
     * children are removed from the last index down so removals do not shift the indexes still to
     * visit.
     */
    public void removeAllMetricsFromEntity(String entityId) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityNodes.get(entityId);
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode metricNode = (DefaultMutableTreeNode) node.getChildAt(i);
            unlinkTree(metricNode);
            metricNode.removeFromParent();
            super.refreshTreeUI();
        }
    }
	    
    /**
     * entityId must already be in entityNodes; the new metric node is appended after the entity's
     * existing children.
     */
    public void addMetricForEntity(String entityId, String metricId) {
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityNodes.get(entityId);
    	DefaultMutableTreeNode metricNode = super.buildAndLinkMetricNode(metricId);
	    node.add(metricNode);
	    super.refreshTreeUI();
    }
    

    public boolean isEntitySelected(String entityId) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityNodes.get(entityId);
        return super.isNodeSelected(node);
    }	    
	    
    
}
