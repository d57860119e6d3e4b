/*
 * Builds and keeps a Swing tree whose top-level nodes are entities, each built by the superclass
 * from an entity id and an evaluation id. The entityNodes map links each entity id to its node so
 * later calls can find it. initializeTreeByEntity must run first to fill that map.
 * removeEntityNode and removeEntityInfo then drop entries, and getNodeDescription turns a node's
 * user object into text chosen by its node type.
 */
package metricsManager.treeUI;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.qualitymodel.QMDomTreeModif;

public class ControlMetricsTreeByEntity extends GenericControlMetricsTree {

	
    /**
     * Keys are entity ids; after initializeTreeByEntity each value is that entity's tree node.
     */
    protected TreeMap entityNodes = new TreeMap();

    public ControlMetricsTreeByEntity(QMDomTreeModif aQM_tree, NodeObjectDictionary nodeDicc) {
        super(aQM_tree, nodeDicc);
	}
    	
    protected JTree initializeTreeByEntity(boolean onlyMetrics, TreeMap entityIdEvals) {		
        DefaultMutableTreeNode arrEntityNodes[] = new DefaultMutableTreeNode[entityIdEvals.size()];
        // Seeds the map with every entity id; the loop below overwrites each value with the node
        // built for that entity.
        entityNodes = new TreeMap(entityIdEvals);
        // Taken from a TreeMap, the ids come out in ascending order, so the node array is filled
        // in that order.
        Vector entityIds = new Vector(entityIdEvals.keySet());
        
        for (int i=0; i<entityIds.size(); i++) {
        	String entity_id = (String) entityIds.elementAt(i);
        	String evalId = (String) entityIdEvals.get(entity_id);
        	DefaultMutableTreeNode entityNode = buildAndLinkNodeForEntity(entity_id, onlyMetrics, evalId);
    		// One entity that fails to build makes the whole method return null instead of a
    		// partial tree.
    		if (entityNode==null)
    			return null;
    		else {
		        entityNodes.put(entity_id, entityNode);
		        arrEntityNodes[i] = entityNode;
    		}
        }
        return super.buildTree(arrEntityNodes);
    }
    
    
    
    public String getNodeDescription(Object nodeUserObject) {
        // Non-metricsTreeObject input gives null, while an unknown node type gives an empty
        // string.
        if (!(nodeUserObject instanceof metricsTreeObject)) return null;
        metricsTreeObject userObject = (metricsTreeObject) nodeUserObject;
        String nodeId = userObject.getNodeId();
        String nodeDescription = "";
        // node types: 1 = entity, 2 = evaluation, 3 = metric
        if (userObject.getNodeType() == 1) {
            nodeDescription = super.buildEntityDescription(nodeId);
        }
        else if (userObject.getNodeType() == 2) {
            nodeDescription = super.buildEvaluationDescription(nodeId);
        }
        else if (userObject.getNodeType() == 3) {
            nodeDescription = super.buildMetricsDescription(nodeId);
        }
        return nodeDescription;
    }

    
    /**
     * An id with no stored node is ignored; otherwise the entry is dropped and the node is
     * unlinked and detached before the view is refreshed.
     */
    public void removeEntityNode(String entityId) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityNodes.get(entityId);
        if (node != null) {
            entityNodes.remove(entityId);
            unlinkTree(node);
            node.removeFromParent();
            super.refreshTreeUI();
        }
    }
    
    /**
     * The superclass clears its own data first; here only the map entry goes, and the tree node
     * itself is left in place.
     */
    public void removeEntityInfo(String nodeId) {
    	super.removeEntityInfo(nodeId);
    	System.out.println("removeEntityInfo (control2)");
        entityNodes.remove(nodeId);
    }
    
}
