package talriLor;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import metricsManager.treeUI.GenericControlMetricsTree;
import metricsManager.treeUI.NodeObjectDictionary;
import metricsManager.treeUI.metricsTreeObject;

import xml.qualitymodel.QMDomTreeModif;

/**
 * Contains the following functionalities:<BR>
 * <li> Trees displaying variables and their metric assignments.
 * This tree consists of a root node and several variable nodes and
 * one node for each metric assigned to a variable.
 */

class ControlMetricsTreeByVariable
    extends GenericControlMetricsTree{

  final private static int TYPE_VARIABLE = 1;

  /**
   * Keys are lower-cased variable names, so lookups ignore case. Names differing only in case
   * share one entry.
   */
  protected TreeMap variableNodes = new TreeMap(); //name:String  node:DefaultMutableTreeNode

  /**
   * builds an empty tree.
   */
  public ControlMetricsTreeByVariable(QMDomTreeModif aQM_tree, NodeObjectDictionary nodeDicc) {

  	super(aQM_tree, nodeDicc);

  }

  /**
   * builds a tree from a list of variables and their metrics assignments.
   * @param varMetrics Map name-of-the-variable : QM-metric-id
   */
  public JTree initializeTreeByVariables(TreeMap varMetrics){

    // One node per map entry, filled in the map's sorted key order.
    DefaultMutableTreeNode[] arrVarNodes = new DefaultMutableTreeNode[varMetrics.size()];
    // The map is reset because createVariableNode registers each node as it is built.
    variableNodes = new TreeMap();
    Vector varNames = new Vector(varMetrics.keySet());

    for (int i = 0; i < varNames.size(); i++){

      String varName = (String) varNames.get(i);
      // A null metric id yields a variable node with no metric child.
      String metricId = (String)varMetrics.get(varName);

      arrVarNodes[i] = createVariableNode(varName, metricId);

    }

    return super.buildTree(arrVarNodes);

  }

  /**
   * removes a variable node, and all the associated metric nodes (the children)
   */
  public void removeVariableNode(String varName){

    DefaultMutableTreeNode node = (DefaultMutableTreeNode)variableNodes.get(varName.toLowerCase());

    if (node != null){

     // An unknown name does nothing. Otherwise the entry is dropped, the node is unlinked, and
     // then the node is detached from its parent.
     variableNodes.remove(varName.toLowerCase());

     super.unlinkTree(node);

     node.removeFromParent();

     super.refreshTreeUI();

    }

  }

  /**
   * Adds an empty variable node to the tree
   */
  public void addNewVariableNode(String varName){

    // createVariableNode has already registered this node under the same key.
    DefaultMutableTreeNode node = createVariableNode(varName, null);

    variableNodes.put(varName.toLowerCase(), node);

    super.addNodeToTreeRoot(node);

    super.selectNode(node);

  }

  /**
   * Assigns a metric to a variable. Removes all current assignments of the variable first.
   */
  public void assignMetricsToVariable(String varName, String metricId){

    // An unknown variable is ignored. Existing children are cleared first, so a variable keeps at
    // most one metric node.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)variableNodes.get(varName.toLowerCase());

    if (node != null){

      super.removeDescendants(node);

      addMetricsNodeToVariable(node, metricId);

      super.expandNode(node);

    }

  }

  /**
   * creates a metric node for the given metric id, if there is one
   * @param varNode is the parent node of the new node
   */
  private void addMetricsNodeToVariable(DefaultMutableTreeNode varNode, String metricId){

    // A null id adds nothing and skips the refresh.
    if (metricId != null){

      DefaultMutableTreeNode metricNode = super.buildAndLinkMetricNode(metricId);

      varNode.add(metricNode);

      super.refreshTreeUI();

    }

  }

  /**
   * Creates a variable node, with a metric node child if a metric id is given
   */
  private DefaultMutableTreeNode createVariableNode(String varName, String metricId){

    // TYPE_VARIABLE marks the node, letting getSelectedVariableNode tell it apart from metric
    // nodes.
    metricsTreeObject varObj = new metricsTreeObject(varName, varName, TYPE_VARIABLE, 4);

    DefaultMutableTreeNode varNode = new DefaultMutableTreeNode(varObj);

    if (varNode != null){

      variableNodes.put(varName.toLowerCase(), varNode);

      addMetricsNodeToVariable(varNode, metricId);

    }

    return varNode;

  }

  /**
   * obtain the variable node selected. if no node is selected returns null.
   */
  public DefaultMutableTreeNode getSelectedVariableNode(){

    DefaultMutableTreeNode selectedNode = super.getSelectedNode();

    if (selectedNode != null){

      metricsTreeObject obj = (metricsTreeObject)selectedNode.getUserObject();

      // Any selection that is not a variable node, such as a metric node, gives null.
      return (obj.getNodeType() == TYPE_VARIABLE)?selectedNode:null;

    }else{

      return null;

    }

  }

}
