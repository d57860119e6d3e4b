/*
 * Builds a tree of the quality model's metrics, grouped under one node per metric kind beneath a
 * single root. The constructor fixes which kind nodes are used: global mode renames the root and
 * uses nine kinds without formula, otherwise all ten are used. initializeTree fills the kind nodes
 * with every metric from dom_tree. getAllMetricsClassified or getTreeRootByKind then attaches kind
 * nodes to the root and builds the JTree, and createMetrics adds later metrics to an existing kind
 * node.
 */
package metricsManager.treeUI;

import common.genericMainFrame;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class ControlMetricsTreeByMetrics extends GenericControlMetricsTree {

    /**
     * These positions index both kind arrays below, and the order of the elements in those arrays
     * follows them.
     */
    private static final int qualitativeMetricsPosition = 0;
    private static final int booleanMetricsPosition = 1;
    private static final int integerMetricsPosition = 2;
    private static final int realMetricsPosition = 3;
    private static final int stringMetricsPosition = 4;
    private static final int domainMetricsPosition = 5;
    private static final int setMetricsPosition = 6;
    private static final int tupleMetricsPosition = 7;
    private static final int functionMetricsPosition = 8;
    private static final int formulaMetricsPosition = 9;
        
    // node type 8 = kind-of-metrics node, 7 = all-metrics root node
    private DefaultMutableTreeNode booleanMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Boolean Metrics", "-2", 8));
    private DefaultMutableTreeNode domainMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Domain Metrics", "-6", 8));
    private DefaultMutableTreeNode formulaMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Formula Metrics", "-10", 8));

    private DefaultMutableTreeNode functionMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Function Metrics", "-9", 8));
    
    private DefaultMutableTreeNode integerMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Integer Metrics", "-3", 8));
    /**
     * Root node, type 7; it receives the kind nodes only when a tree is requested.
     */
    private DefaultMutableTreeNode qmMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Quality Model Metrics", "-1", 7));
    private DefaultMutableTreeNode qualitativeMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Qualitative Metrics", "-11", 8));
    private DefaultMutableTreeNode realMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Real Metrics", "-4", 8));
    private DefaultMutableTreeNode setMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Set Metrics", "-7", 8));
    private DefaultMutableTreeNode stringMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("String Metrics", "-5", 8));
    private DefaultMutableTreeNode tupleMetricsNode = new DefaultMutableTreeNode(new metricsTreeObject
            ("Tuple Metrics", "-8", 8));
        
    /**
     * Set once by the constructor to one of the two arrays below.
     */
    private DefaultMutableTreeNode[] qmMetricsKindNodes;
    private final DefaultMutableTreeNode[] qmAllMetricsKindNodes = new DefaultMutableTreeNode[] { qualitativeMetricsNode,
	booleanMetricsNode, integerMetricsNode, realMetricsNode, stringMetricsNode, domainMetricsNode, 
	setMetricsNode, tupleMetricsNode, functionMetricsNode, formulaMetricsNode };     
	private final DefaultMutableTreeNode[] globalMetricsKindNodes = new DefaultMutableTreeNode []{ qualitativeMetricsNode,
	booleanMetricsNode, integerMetricsNode, realMetricsNode, stringMetricsNode, domainMetricsNode, 
	setMetricsNode, tupleMetricsNode, functionMetricsNode};


    public ControlMetricsTreeByMetrics(QMDomTreeModif aQM_tree, NodeObjectDictionary nodeDicc,
    						genericMainFrame frame_main, boolean isGlobal) {
        super (aQM_tree, nodeDicc, frame_main);
        if (isGlobal){
        	((metricsTreeObject)qmMetricsNode.getUserObject()).setName("Global Metrics");
        	this.qmMetricsKindNodes = this.globalMetricsKindNodes;
        }
        else
        	this.qmMetricsKindNodes = this.qmAllMetricsKindNodes;
    }

    /**
     * The kind is read from dom_tree; an unrecognised kind places the metric under the qualitative
     * node through getMetricKindNode.
     */
    public void createMetrics(String metricId, String metricName, boolean selectMetrics) {
        DefaultMutableTreeNode newMetricsNode = super.buildAndLinkMetricNode(metricId);
        
        String kind = dom_tree.getMetricKindById(metricId);
        DefaultMutableTreeNode kindNode = getMetricKindNode(kind);
        super.addNodeToNode(newMetricsNode, kindNode);
        
        if (selectMetrics) {
            super.selectNode(newMetricsNode);
            super.expandNode(newMetricsNode);
        }
    }

    public JTree getAllMetricsClassified() {    
        // Clearing first drops whatever an earlier call attached, such as the single kind added by
        // getTreeRootByKind, so the root ends up with exactly the chosen kinds in position order.
        qmMetricsNode.removeAllChildren();
        for (int i = 0; i<qmMetricsKindNodes.length;i++) {
	    	qmMetricsNode.add(qmMetricsKindNodes[i]);
        }
	    DefaultMutableTreeNode list[] = { qmMetricsNode };
	    JTree metricsTree = super.buildTree(list);
        super.expandNode(qmMetricsNode);
        return metricsTree;
    }


    

    public String getNodeDescription(Object nodeUserObject) {
        // Unlike the entity tree, every unmatched case here, including null, yields an empty
        // string rather than null.
        if (nodeUserObject == null) return "";
        if (!(nodeUserObject instanceof metricsTreeObject)) return "";
        metricsTreeObject userObject = (metricsTreeObject) nodeUserObject;
        String nodeId = userObject.getNodeId();
        String nodeDescription = "";
        
        // node types: 3 = metric, 8 = metric kind, 7 = all metrics, 4 = domain value, 5 = tuple element
        if (userObject.getNodeType() == 3) {
            nodeDescription = super.buildMetricsDescription(nodeId);
        } else if (userObject.getNodeType() == 8) {
            // Kind, root, domain value and tuple element descriptions are looked up by node name,
            // while metrics use the node id.
            nodeDescription = super.buildMetricsKindDescription(userObject.getNodeName());
        } else if (userObject.getNodeType() == 7) {
            nodeDescription = super.buildQMMetricsDescription(userObject.getNodeName());
        } else if (userObject.getNodeType() == 4) {
            nodeDescription = super.buildDomainValueDescription(userObject.getNodeName());
        } else if (userObject.getNodeType() == 5) {
            nodeDescription = super.buildTupleElementDescription(userObject.getNodeName());
        }
        return nodeDescription;
    }



    /**
     * metricKind must be one getIndexFromKind recognises, because -1 is used directly as an index;
     * for example "real" gives 3, so only realMetricsNode hangs under the root.
     */
    public JTree getTreeRootByKind(String metricKind) {    
    	
        int kindPosition = getIndexFromKind(metricKind);
        qmMetricsNode.removeAllChildren();
        qmMetricsNode.add(qmMetricsKindNodes[kindPosition]);
	    DefaultMutableTreeNode list[] = { qmMetricsNode };
	    JTree metricsTree = super.buildTree(list);	        
        
	    super.expandNode(qmMetricsNode);
        return metricsTree;
    }


    /**
     * Reads every metric id from dom_tree, builds its node and files it under its kind node,
     * updating the progress dialog once per metric. The map reset at the start happens before any
     * node is built.
     */
    public boolean initializeTree() {
        super.showProgressDialog("Analyzing Metrics...");
        super.initializeAllMetricsMap();
        
        NameIdList allMetrics = new NameIdList(0);
        dom_tree.getAllMetrics(allMetrics);
        int numMetrics = allMetrics.getAllIds().size();
        super.showProgressDialog("Creating Metric Tree...",numMetrics);
        allMetrics.prepareListIterator();
        while ((allMetrics.iteratorHasNext())) {
            String metricId = allMetrics.getCurrentId();
            DefaultMutableTreeNode metricNode = super.buildAndLinkMetricNode(metricId);
            // The kind comes from the built node's user object, not from dom_tree as in
            // createMetrics.
            String metricKind = ((metricsTreeObject)metricNode.getUserObject()).getMetricKind();
            int kindPosition = getIndexFromKind(metricKind);
            DefaultMutableTreeNode nodeToAdd = qmMetricsKindNodes[kindPosition];
            nodeToAdd.add(metricNode);
            // The iterator advances only after the current id has been used, so getCurrentId reads
            // the metric handled in this pass.
            allMetrics.prepareIteratorNext();
            super.notifyMetricsAnalyzed();
        }

        // Children of each kind node are sorted only after all metrics have been added.
        for (int i=0;i<qmMetricsKindNodes.length;i++) {
            super.sortChildren(qmMetricsKindNodes[i]);
        }
        super.closeProgressDialog();
        return true;
    }

    // returns -1 for an unknown kind
    private int getIndexFromKind(String metricKind) {
        // Matching uses case-sensitive equals, so "Real" returns -1, and a null kind throws a
        // NullPointerException.
        if (metricKind.equals("boolean")) {
            return booleanMetricsPosition;
        }
        else if (metricKind.equals("integer")) {
            return integerMetricsPosition;
        }
        else if (metricKind.equals("real")) {
            return realMetricsPosition;
        }
        else if (metricKind.equals("string")) {
            return stringMetricsPosition;
        }
        else if (metricKind.equals("domain")) {
            return domainMetricsPosition;
        }
        else if (metricKind.equals("set")) {
            return setMetricsPosition;
        }
        else if (metricKind.equals("tupla")) {
            return tupleMetricsPosition;
        }
        else if (metricKind.equals("function")) {
            return functionMetricsPosition;
        }
        else if (metricKind.equals("formula")) {
            return formulaMetricsPosition;
        }
        else if (metricKind.equals("qualitative")) {
            return qualitativeMetricsPosition;
        }
        else
            return -1;
    }
    
    

    private DefaultMutableTreeNode getMetricKindNode(String metricKind) {
        int metricKindIndex = getIndexFromKind(metricKind);
        // Clamps -1 to 0, so for example the kind "unknown" falls back to the qualitative node.
        metricKindIndex = (metricKindIndex<0) ? 0 : metricKindIndex;
        return qmMetricsKindNodes[metricKindIndex];
    }

}
