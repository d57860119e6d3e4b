/*
 * Builds and maintains a Swing JTree of quality-model entities, evaluations and metrics, where
 * each tree node holds a metricsTreeObject taken from a NodeObjectDictionary. Metric and entity
 * objects keep a list of every tree node that shows them (addTreeNode), so a change to one metric
 * or entity can be replayed at each place it appears. unlinkTree removes those registrations
 * before nodes are discarded or rebuilt, and modifyMetrics uses them to rebuild a metric in place.
 * buildTree is the only method that assigns jTree, so it must run before the methods that expand,
 * select or refresh nodes. The progress helpers forward to the main frame given to the
 * constructor.
 */
package metricsManager.treeUI;

import common.controlGenericUseMetrics;
import common.genericMainFrame;
import common.globalValues;

import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.treenode.metricHelpers.MetricDomainStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricFunctionStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricSetStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricTupleStructure;

/**
 * Class that controls the management of a metrics tree, building and linking
 * the different nodes in a JTree, that can be selected in a GUI.
 */
public class GenericControlMetricsTree extends controlGenericUseMetrics {
    public GenericControlMetricsTree(QMDomTreeModif aQM_tree) {
        // Delegates to the full constructor with no shared dictionary and no main frame.
        this(aQM_tree, null,null);
    }

    public GenericControlMetricsTree(QMDomTreeModif aQM_tree,genericMainFrame frameMain) {
        // Delegates to the full constructor, so a private dictionary is created over the quality
        // model.
        this(aQM_tree, null,frameMain);
    }

    public GenericControlMetricsTree(QMDomTreeModif aQM_tree,
                                     NodeObjectDictionary nodeDicc) {
        // Passing an existing dictionary lets this controller reuse the same metricsTreeObject
        // instances as whoever built that dictionary.
        this(aQM_tree,nodeDicc,null);
    }

    public GenericControlMetricsTree(QMDomTreeModif aQM_tree,
                                     NodeObjectDictionary nodeDicc,genericMainFrame frameMain) {
        // The superclass call comes first because dom_tree, used below to build the default
        // dictionary, is inherited from controlGenericUseMetrics.
        super(aQM_tree);
        this.frame_main = frameMain;

        // With no dictionary supplied, a new one is built over dom_tree, so this controller's node
        // objects are shared with no other controller.
        if(nodeDicc == null) {
            nodeDictionary = new NodeObjectDictionary(dom_tree);
        } else {
            nodeDictionary = nodeDicc;
        }
    }

    /**
     * Builds the selected metric node.
     */
    public DefaultMutableTreeNode buildAndLinkMetricNode(String metricId) {
        // Each call creates a new Swing node, but its user object comes from the dictionary, so
        // every occurrence of one metric id shares a single metricsTreeObject.
        DefaultMutableTreeNode metricNode = new DefaultMutableTreeNode();
        AttributeValueList att_val_list = new AttributeValueList(0);
        NameIdList name_id_list = new NameIdList(0);
        // Asks for the kind of metrics
        metricsTreeObject metricObject = getMetricsTreeObject(metricId);
        // The kind string selects which child layout is built below; a kind other than the four
        // matched, or a null structure, leaves the metric as a leaf.
        String metric_kind = metricObject.getMetricKind();
        // Builds the node for the metric
        metricNode.setUserObject(metricObject);
        // Registering the node on the shared object is what lets modifyMetrics and
        // removeAllMetricsNodes find every place this metric appears.
        metricObject.addTreeNode(metricNode);

        // Asks for the metrics structure
        Object structureObject = nodeDictionary.getMetricStructure(metricId);
        // Set, tuple and function layouts call this method recursively, which relies on the metric
        // structures containing no cycle.
        if(structureObject != null) {
            // Creates a node for each metric child
            if(metric_kind.equals("domain")) {
                MetricDomainStructure struct = (MetricDomainStructure)structureObject;
                // Asks if domain values are ordered
                boolean ordered = struct.isOrdered();
                // The counter only advances for ordered domains; for values "low" and "high" the
                // labels become "1 - low" and "2 - high".
                int order = 1;
                // Asks for the domain values
                Vector domainValues = struct.getDomainValues();
                for(int i=0;i < domainValues.size();i++) {
                    String nodeName = domainValues.get(i).toString();
                    if(ordered) {
                    	nodeName = new StringBuffer(String.valueOf(order))
                        .append(" - ")
                        .append(nodeName).toString();
                    	order++;
                    }

                    // Domain values get the id "-1" and a fresh object that is not stored in the
                    // dictionary or registered with addTreeNode.
                    String nodeId = "-1";
                    metricsTreeObject userObject = new metricsTreeObject(nodeName,nodeId,4);
                    DefaultMutableTreeNode domainValueNode = new DefaultMutableTreeNode(userObject);
                    metricNode.add(domainValueNode);
                }
            } else if(metric_kind.equals("set")) {
                MetricSetStructure struct = (MetricSetStructure)structureObject;
                String setMetricId = struct.getElemMetrics();
                // A set metric gets exactly one child: the full subtree of its element metric,
                // built recursively.
                DefaultMutableTreeNode setMetricNode = buildAndLinkMetricNode(setMetricId);
                metricNode.add(setMetricNode);
            } else if(metric_kind.equals("tupla")) {
                MetricTupleStructure struct = (MetricTupleStructure)structureObject;

                Vector elemNames = struct.getElemNames();
                Vector elemMetrics = struct.getElemMetrics();
                // Names and metrics are read by the same index, so elemNames must hold at least as
                // many entries as elemMetrics; element "x" of metric m1 becomes a node "x" whose
                // only child is m1's subtree.
                for(int i=0;i < elemMetrics.size();i++) {
                    String elementName = elemNames.get(i).toString();
                    String elementId = "-1";
                    int nodeType = 5;
                    metricsTreeObject userObject = new metricsTreeObject(elementName,elementId,nodeType);
                    DefaultMutableTreeNode nodeElem = new DefaultMutableTreeNode(userObject);
                    String elemMetricId = elemMetrics.get(i).toString();
                    DefaultMutableTreeNode nodeElemMetric = buildAndLinkMetricNode(elemMetricId);
                    nodeElem.add(nodeElemMetric);
                    metricNode.add(nodeElem);
                }
            } else if(metric_kind.equals("function")) {
                MetricFunctionStructure struct = (MetricFunctionStructure)structureObject;

                Vector inParams = struct.getInParameters();
                Vector outParams = struct.getOutParameters();
                int nodeType = 6;
                // Both group nodes use type code 6 and are added even when their parameter list is
                // empty.
                DefaultMutableTreeNode nodeInput = new DefaultMutableTreeNode(new metricsTreeObject("Function Input","-1",nodeType));
                for(int i=0;i < inParams.size();i++) {
                    String paramMetricId = inParams.get(i).toString();
                    DefaultMutableTreeNode nodeParamMetric = buildAndLinkMetricNode(paramMetricId);
                    nodeInput.add(nodeParamMetric);
                }

                DefaultMutableTreeNode nodeOutput = new DefaultMutableTreeNode(new metricsTreeObject("Function Output","-1",nodeType));
                for(int i=0;i < outParams.size();i++) {
                    String paramMetricId = outParams.get(i).toString();
                    DefaultMutableTreeNode nodeParamMetric = buildAndLinkMetricNode(paramMetricId);
                    nodeOutput.add(nodeParamMetric);
                }

                // Input is added before output, so the two groups always appear in that order
                // under the metric.
                metricNode.add(nodeInput);
                metricNode.add(nodeOutput);
            }
        }

        return metricNode;
    }

    public void expandNode(DefaultMutableTreeNode node) {
        // Uses jTree, so the node must already be attached under the tree's root.
        jTree.expandPath(new TreePath(node.getPath()));
    }

    public void expandTree(DefaultMutableTreeNode node) {
        // Expands the node and only its direct children; grandchildren keep their current state.
        expandNode(node);
        for(int i=0;i < node.getChildCount();i++) {
            expandNode((DefaultMutableTreeNode)node.getChildAt(i));
        }
    }

    protected boolean isNodeSelected(DefaultMutableTreeNode node) {
        // Compares by identity with the last selected node, so an equal but different node object
        // does not count.
        if(node == jTree.getLastSelectedPathComponent())
            return true;
        return false;
    }

    /**
     * Get the associated MetricsTreeObject with a given metrics id.
     * If not exist, creates it.
     * @param metricId The metric id.
     */
    public metricsTreeObject getMetricsTreeObject(String metricId) {
        // Objects are created lazily and stored, so later calls with the same id return the same
        // instance.
        metricsTreeObject object = nodeDictionary.getMetricNode(metricId);
        if(object == null) {
            object = nodeDictionary.createNewMetricsTreeObject(metricId);
            nodeDictionary.addMetricNode(metricId,object);
        }
        return object;
    }

    /**
     * Gets the selected node in the tree.
     */
    public DefaultMutableTreeNode getSelectedNode() {
        // Returns null when nothing is selected.
        DefaultMutableTreeNode node = null;
        javax.swing.tree.TreePath selPath = jTree.getSelectionPath();
        if(selPath != null) {
            node = (DefaultMutableTreeNode)selPath.getLastPathComponent();
        }
        return node;
    }

    /**
     * Modifies the info and graphic representation in the
     * tree of a metrics. This includes its children.
     */
    public boolean modifyMetrics(String metricId,String metricName) {
        // Becomes true if any replaced node was the selected one.
        boolean isMetricsSelected = false;

        // Rebuilds the structure of metric
        metricsTreeObject metricObject = getMetricsTreeObject(metricId);
        // Renaming the shared object updates the label of every node showing this metric.
        metricObject.setName(metricName);

        // All the metric nodes
        Vector treeNodes = metricObject.getTreeNodes();
        // The nodes are copied first because unlinkTree removes them from this same vector, and
        // the rebuild below adds new ones to it.
        DefaultMutableTreeNode[] oldNodes = new DefaultMutableTreeNode[treeNodes.size()];
        for(int i=0;i < oldNodes.length;i++) {
            oldNodes[i] = (DefaultMutableTreeNode)treeNodes.get(i);
        }

        // Disconnects all the nodes
        for(int i=0;i < oldNodes.length;i++) {
            // All old nodes are unlinked before any rebuild, so afterwards the vector holds only
            // the newly built nodes.
            unlinkTree(oldNodes[i]);
        }

        // The structure is reloaded so the rebuilt children reflect the changed metric definition.
        nodeDictionary.reloadStructure(metricId);

        // Creates a new set of metric nodes and reconnect it with the
        // place of the old nodes
        for(int i=0;i < oldNodes.length;i++) {
            DefaultMutableTreeNode current = oldNodes[i];
            // unlinkTree leaves the node attached, so its parent is still available here; a node
            // with no parent is only logged and skipped.
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)current.getParent();
            if(parent != null) {

                // Selection is checked before the old node is removed from the tree.
                boolean isNodeSelected = (current == getSelectedNode());

                DefaultMutableTreeNode newNode = buildAndLinkMetricNode(metricId);
                // The index is taken before removal so the new node lands in the same slot: an old
                // node at index 2 of 5 children leaves 4, and inserting at 2 restores the
                // position.
                int childIndex = parent.getIndex(oldNodes[i]);
                oldNodes[i].removeFromParent();
                parent.insert(newNode,childIndex);
                expandTree(newNode);

                if(isNodeSelected) {
                    // Re-selecting the new node keeps the user's selection on the rebuilt metric.
                    selectNode(newNode);
                }
                isMetricsSelected = isMetricsSelected || isNodeSelected;
                System.out.println("Metrics "+metricName+" changed --> Replacing Node "+(i+1)+" of "+oldNodes.length);
            } else {
                System.out.println("PARENT NULL!!");
            }
        }
        return isMetricsSelected;
    }

    /**
     * Action that erases all the nodes associated with a metrics
     */
    public void removeAllMetricsNodes(metricsTreeObject userObject) {
        // Only objects with type code 3 are handled; any other object is left untouched.
        if(userObject.getNodeType() == 3) {
            Vector metricsNodes = userObject.getTreeNodes();
            // Walking from the end keeps lower indexes valid while unlinkTree removes entries from
            // this vector; with 3 nodes the order is 2, 1, 0.
            for(int i=metricsNodes.size() - 1; i >= 0;i--) {
                DefaultMutableTreeNode aMetricNode = (DefaultMutableTreeNode) metricsNodes.get(i);
                unlinkTree(aMetricNode);
                aMetricNode.removeFromParent();
            }
        }
    }

    /**
     * Action that deletes a metrics. It removes all the metrics nodes and
     * info from the tree.
     */
    public void deleteMetric(metricsTreeObject userObject) {
        // Unlinks and removes thes metrics nodes
        removeAllMetricsNodes(userObject);
        // Removes the info
        removeMetricInfo(userObject.getNodeId());
    }

    /**
     * Action that deletes a Entity. It removes all the Entity nodes and
     * info from the tree.
     */
    public void deleteEntity(metricsTreeObject userObject) {
        // Unlinks and removes thes Entity nodes
        removeAllEntityNodes(userObject);
        // The dictionary entry is removed only after every node showing the entity has been
        // unlinked and detached.
        removeEntityInfo(userObject.getNodeId());
    }

    /**
     * Action that erases all the nodes associated with an entity
     */
    public void removeAllEntityNodes(metricsTreeObject userObject) {
        // Type code 1 is the one buildAndLinkNodeForEntity gives entity objects; other objects are
        // ignored.
        if(userObject.getNodeType() == 1) {
            Vector entityNodes = userObject.getTreeNodes();
            for(int i=entityNodes.size() - 1; i >= 0;i--) {
                DefaultMutableTreeNode anEntityNode = (DefaultMutableTreeNode) entityNodes.get(i);
                unlinkTree(anEntityNode);
                anEntityNode.removeFromParent();
            }
        }
    }


    /**
     * Removes all the links from each node to its corresponding MetricsTreeObject.
     */
    public void removeLinksFromAllNodes() {
        // The null checks let this run before buildTree or on an empty model without failing.
        if(jTree != null) {
            if(jTree.getModel() != null) {
                if(jTree.getModel().getRoot() != null) {
                    unlinkTree((DefaultMutableTreeNode)jTree.getModel().getRoot());
                }
            }
        }
    }

    /**
     * Selects and set visible in the tree a node.
     */
    protected void selectNode(DefaultMutableTreeNode node) {
        // The path is built from node.getPath, so the node must be attached under the root for
        // selection and scrolling to reach it.
        jTree.setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
        jTree.scrollPathToVisible(new javax.swing.tree.TreePath(node.getPath()));
    }

    /**
     * Inserts a node at the end of the list of children of the root node
     * in the tree GUI.
     */
    protected void addNodeToTreeRoot(DefaultMutableTreeNode node) {
        // The root is hidden, so its path is expanded explicitly to make newly added top-level
        // nodes show.
        DefaultTreeModel dtm = (DefaultTreeModel)jTree.getModel();
        addNodeToNode(node,(DefaultMutableTreeNode)dtm.getRoot());
        jTree.expandPath(new TreePath(dtm.getRoot()));
    }

    /**
     * Inserts a node at the end of the list of children of
     * another node in the tree GUI.
     */
    protected void addNodeToNode(DefaultMutableTreeNode childNode,DefaultMutableTreeNode parentNode) {
        DefaultTreeModel dtm = (DefaultTreeModel)jTree.getModel();
        // Inserting at the current child count appends the node as the last child.
        parentNode.insert(childNode,parentNode.getChildCount());
        // The index getChildCount() - 1 is the slot just filled by the insert.
        dtm.nodesWereInserted(parentNode,new int[] {parentNode.getChildCount() - 1});
        refreshTreeUI();
    }

    /**
     * Detaches the node form its parent in the tree GUI.
     */
    protected void detachNode(DefaultMutableTreeNode node) {
        DefaultTreeModel dtm = (DefaultTreeModel)jTree.getModel();
        // Going through the model fires a removal event, so the JTree updates without a manual
        // refresh.
        dtm.removeNodeFromParent(node);
    }

    /**
     * Detaches all the children of a node in the tree GUI.
     */
    protected void removeDescendants(DefaultMutableTreeNode node) {
        // Each pass removes the first child, so the count drops by one until it reaches zero.
        while(node.getChildCount() > 0) {
            DefaultMutableTreeNode removeNode = (DefaultMutableTreeNode)node.getFirstChild();
            // Unlinking before detaching clears the shared objects' references to the whole
            // subtree.
            unlinkTree(removeNode);
            detachNode(removeNode);
        }
    }

    /**
     * Refresh the tree GUI.
     */
    public void refreshTreeUI() {
        if(jTree != null) {
            // Several refresh calls run in a row so both the tree layout and the look-and-feel are
            // redrawn.
            jTree.treeDidChange();
            jTree.revalidate();
            jTree.repaint();
            jTree.updateUI();
        }
    }

    /**
     * Orders alphabetically the children of a node in the tree.
     */
    public void sortChildren(DefaultMutableTreeNode node) {
        // The TreeMap orders keys by String natural order, which is case sensitive, and maps each
        // key back to the child's original index.
        TreeMap map = new TreeMap();
        Enumeration e = node.children();
        DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[node.getChildCount()];
        int i = 0;
        while(e.hasMoreElements()) {
            children[i] = (DefaultMutableTreeNode) e.nextElement();
            // Every child's user object must be a metricsTreeObject, or this cast fails.
            metricsTreeObject userObject = (metricsTreeObject) children[i].getUserObject();
            String key = userObject.getNodeName();
            // An empty name is given the key "unnamed metric #i", where i is the child's original
            // index.
            if(userObject.getNodeName().equals(""))
                key = new StringBuffer("unnamed metric #").append(i).toString();
            // Keeps children with repeated names
            if(map.containsKey(key))
                key = new StringBuffer(key).append(" #").append(i).toString();
            // For children "b", "a", "b" at indexes 0, 1, 2 the keys are "b", "a" and "b #2", so
            // the new order is children 1, 0, 2.
            map.put(key,new Integer(i));
            i++;
        }
        // The children are re-added in key order by repeatedly taking and removing the smallest
        // key.
        node.removeAllChildren();
        while(map.size() > 0) {
            Object firstKey = map.firstKey();
            Integer index = (Integer)map.get(firstKey);
            node.add(children[index.intValue()]);
            map.remove(firstKey);
        }
    }

    /**
     * Gets the evaluation id that the system has for an entity id,
     * filtering by predecessor and metric id.
     */
    protected Vector getEvalIdsFromEntityId(String entityId,
                                            String predecessorIdFilter,
                                            String metricsIdFilter) {
        // When the entity's evaluations cannot be looked up, the empty vector is returned.
        Vector evalIds = new Vector(0);
        NameIdList evalList = new NameIdList(0);
        if(dom_tree.getEntityEvaluationsById(entityId,evalList)) {
            for (evalList.prepareListIterator(); evalList.iteratorHasNext();
                        evalList.prepareIteratorNext()) {
                String evalId = evalList.getCurrentId();

                // Checks if must add the evaluation
                boolean addEvaluation = true;
                // With both filters null, no attribute lookup is done and every evaluation is
                // kept.
                if(predecessorIdFilter != null || metricsIdFilter != null) {
                    AttributeValueList avl = new AttributeValueList(0);
                    NameIdList ids = new NameIdList(0);
                    NameIdList srcs = new NameIdList(0);
                    // When a filter is set but the evaluation's attributes cannot be read, the
                    // evaluation is dropped.
                    if(dom_tree.getAllEvaluationAttributesById(evalId,avl,
                                                               ids,srcs)) {
                        if(predecessorIdFilter != null) {
                            String currPredId = ids.getIdByName("predecessor_id");
                            // The filter value is the receiver of equals, so a missing
                            // predecessor_id counts as a mismatch.
                            if(!predecessorIdFilter.equals(currPredId)) {
                                addEvaluation = false;
                            }
                        }
                        if(metricsIdFilter != null) {
                            // Both filters must match for an evaluation to be kept; failing either
                            // drops it.
                            String currMetricsId = ids.getIdByName("metric_id");
                            if(!metricsIdFilter.equals(currMetricsId)) {
                                addEvaluation = false;
                            }
                        }
                    } else {
                        addEvaluation = false;
                    }
                }

                if(addEvaluation)
                    evalIds.add(evalId);
            }
            return evalIds;
        }
        return evalIds;
    }

    protected DefaultMutableTreeNode buildAndLinkNodeForEntity(String entityId,
                                               boolean onlyMetrics,
                                               String restrictEvalId) {
        // Entity objects are cached in the dictionary; a new one is built from the entity's
        // attributes only when none exists.
        metricsTreeObject nodeEntityObject = nodeDictionary.getEntityNode(entityId);
        if (nodeEntityObject == null) {
            // Asks for a big list of attributes corresponding with the entity
            // and its structured attributes (All its descendants)
            AttributeValueList att_val_list = new AttributeValueList(0);
            NameIdList name_id_list = new NameIdList(0);
            if (dom_tree.getAllEntityAttributesById(entityId,att_val_list,name_id_list)) {
                String entityName = att_val_list.getValueByAttribute("name");
                String strEntityKind = att_val_list.getValueByAttribute("kind");
                // The textual kind is translated to the numeric entity kind stored on the object.
                int entityKind = globalValues.translateStrEntityKindToIntEntityKind(strEntityKind);
                nodeEntityObject = new metricsTreeObject(entityName, entityId,
                    1, entityKind); // Sets  the entity kind to the node
                // Storing the object means later calls for the same entity reuse it and register
                // their nodes on it.
                nodeDictionary.addEntityNode(entityId, nodeEntityObject);
            }
        }
        DefaultMutableTreeNode aNodeEntity = new DefaultMutableTreeNode(nodeEntityObject);
        // The node is registered so removeAllEntityNodes can later find it.
        nodeEntityObject.addTreeNode(aNodeEntity);

        Vector evalIds = new Vector(0);
        // A given evaluation id bypasses the lookup, so only that one evaluation is shown under
        // the entity.
        if (restrictEvalId != null) {
            evalIds.add(restrictEvalId);
        } else {
            String nullPredecessor = null;
            String nullMetric = null;
            // Does not filter by predecessor and metric 
            evalIds = getEvalIdsFromEntityId(entityId,nullPredecessor,nullMetric);
        }

        // Groups the evaluations by predecessor
        TreeMap predecessorEvalNodes = new TreeMap();

        // Goes for all the relevant evaluations, obtaining
        // all the metrics for each one
        for (int j = 0; j < evalIds.size(); j++) {
            String evalId = (String) evalIds.get(j);
            AttributeValueList eval_att_val_list = new AttributeValueList(0);
            NameIdList identifiers = new NameIdList(0);
            // Evaluations whose attributes cannot be read are skipped and add no node.
            if (dom_tree.getAllEvaluationAttributesById(evalId,eval_att_val_list,identifiers,new NameIdList(0))) {
                String metricId = identifiers.getIdByName("metric_id");
                dom_tree.getMetricsNameById(metricId);
                // builds the metrics node and link
                DefaultMutableTreeNode metricNode = buildAndLinkMetricNode(metricId);

                // In metrics-only mode each metric hangs directly under the entity, with no
                // grouping.
                if(onlyMetrics)
                    aNodeEntity.add(metricNode);
                else {
                    // Gets the predecessor for the evaluation
                    // to create a parent metric node for the eval
                    String predecessorId = identifiers.getIdByName("predecessor_id");
                    // Evaluations are grouped by predecessor id: e1 (P1, m1), e2 (P1, m2) and e3
                    // (P2, m3) give two group nodes, holding m1, m2 and m3 respectively.
                    DefaultMutableTreeNode evalNode =
                        (DefaultMutableTreeNode)predecessorEvalNodes.get(predecessorId);
                    if(evalNode == null) {
                        // The group label uses the predecessor name from the first evaluation seen
                        // for that predecessor.
                        String predName = eval_att_val_list.getValueByAttribute("eval_predecessor");
                        String nodeName = new StringBuffer("Metrics when decomposing ").append(predName).toString();
                        metricsTreeObject evalObject =
                            new metricsTreeObject(nodeName,predecessorId,
                                                  2);
                        evalNode = new DefaultMutableTreeNode(evalObject);
                        aNodeEntity.add(evalNode);
                        // The group node is remembered so later evaluations with the same
                        // predecessor join it instead of creating a new one.
                        predecessorEvalNodes.put(predecessorId,evalNode);
                    }
                    evalNode.add(metricNode);
                }
            }
        }
        return aNodeEntity;
    }

    /**
     * Erases all the references and links from the nodes in the JTree to the
     * corresponding MetricsTreeObject structures.
     */
    public void unlinkTree(DefaultMutableTreeNode node) {
        // A null node is ignored, which also makes the recursive call on missing children
        // harmless.
        if(node == null)
            return;

        // Removes the node reference from the object
        metricsTreeObject userObject = (metricsTreeObject) node.getUserObject();

        // Only nodes with type code 3 or 1 are registered with addTreeNode, so only those need
        // removing from their object's list.
        boolean mustUnregisterNode =
            userObject.getNodeType() == 3 ||
            userObject.getNodeType() == 1;

        if (mustUnregisterNode) {
            Vector vect = userObject.getTreeNodes();
            while (vect.remove(node));
        }

        // Removes the object child's reference
        for(int i=0;i < node.getChildCount();i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            unlinkTree(child);
        }
    }

    protected String buildDomainValueDescription(String nodeName) {
        // The description is one pair, "domain value" mapped to the node name, converted to HTML.
        String value = "domain value";

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue(value,nodeName);

        String html_ret = controlGenericUseMetrics.convertAttValHTML(att_val_list);
        return controlGenericUseMetrics.HTMLFormat(html_ret);
    }

    protected String buildEntityDescription(String anEntityId) {
        // When the entity cannot be read the result stays empty, yet it still passes through
        // HTMLFormat.
        String result = "";
        NameIdList name_id_list = new NameIdList(0);
        AttributeValueList att_val_list = new AttributeValueList(0);
        if (dom_tree.getAllEntityAttributesById(anEntityId, att_val_list,name_id_list)) {
            result = controlGenericUseMetrics.convertAttValHTML(att_val_list);
            // The entity's attributes come first, followed by a bold "sources:" heading and its
            // name and id list.
            result = new StringBuffer(String.valueOf(result)).append("<BR><B>sources:</B>").toString();
            result = new StringBuffer(String.valueOf(result)).append(controlGenericUseMetrics.convertNameIdHTML(name_id_list)).toString();
        }
        return controlGenericUseMetrics.HTMLFormat(result);
    }

    protected String buildEvaluationDescription(String anEvaluationId) {
        AttributeValueList att_val_list = new AttributeValueList(0);
        NameIdList name_id_list = new NameIdList(0);
        NameIdList identifiers = new NameIdList(0);
        dom_tree.getAllEvaluationAttributesById(anEvaluationId,att_val_list, identifiers,name_id_list);

        // Attributes and the sources list are combined into one HTML block.
        String html = controlGenericUseMetrics.convertHTML(att_val_list, name_id_list);
        return controlGenericUseMetrics.HTMLFormat(html);
    }

    protected String buildMetricsDescription(String aMetricsId) {
        // The metric's kind is read from the quality model and passed on so the superclass can
        // format kind-specific attributes.
        String metricKind = dom_tree.getMetricKindById(aMetricsId);
        String description = super.getAttributesHTML(aMetricsId,metricKind);
        return description;
    }

    protected String buildMetricsKindDescription(String kindName) {
        // For a kind name "domain" the description reads "All domain.".
        String description = new StringBuffer("All ").append(kindName).append(".").toString();

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue(kindName,description);

        String html_ret = controlGenericUseMetrics.convertAttValHTML(att_val_list);
        return controlGenericUseMetrics.HTMLFormat(html_ret);
    }

    protected String buildQMMetricsDescription(String nodeName) {
        // The text is fixed; only the node name used as its label varies.
        String description = "All Metrics defined in the Quality Model are under this entry.";

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue(nodeName,description);

        String html_ret = controlGenericUseMetrics.convertAttValHTML(att_val_list);
        return controlGenericUseMetrics.HTMLFormat(html_ret);
    }

    /**
     * Builds the tree with the given nodes under an invisible root, setting
     * the renderer and selection model.
     */
    protected JTree buildTree(DefaultMutableTreeNode[] nodeRoots) {
        // The root has type code 0 and id "-1"; it is hidden, so the given nodes appear as
        // top-level entries.
        metricsTreeObject objectRoot = new metricsTreeObject("invisible root","-1",0);
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(objectRoot);
        for(int i=0;i < nodeRoots.length;i++) {
            rootNode.add(nodeRoots[i]);
        }
        // This is the only assignment of jTree, so other methods that use it depend on buildTree
        // having run.
        jTree = new JTree(rootNode);
        jTree.setRootVisible(false);
        // Root handles are shown because the root is hidden, so top-level nodes can still be
        // expanded and collapsed.
        jTree.setShowsRootHandles(true);
        // Single selection keeps getSelectedNode and isNodeSelected referring to the same node.
        jTree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        metricsTreeCellRenderer renderer = new metricsTreeCellRenderer();
        jTree.setCellRenderer(renderer);
        return jTree;
    }

    protected String buildTupleElementDescription(String nodeName) {
        // The description is one pair, "Tuple element" mapped to the node name, converted to HTML.
        String value = "Tuple element";

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue(value,nodeName);

        String html_ret = controlGenericUseMetrics.convertAttValHTML(att_val_list);
        return controlGenericUseMetrics.HTMLFormat(html_ret);
    }

     protected void initializeAllMetricsMap() {
        // Delegates to the dictionary, which holds the metric data.
        nodeDictionary.initializeAllMetricsMap();
    }

    protected void closeProgressDialog() {
        // Forwards to the main frame given to the constructor.
        frame_main.closeProgressDialog();
    }
    protected void notifyMetricsAnalyzed() {
        // The counter is advanced before it is sent, so after showProgressDialog(message, 10)
        // successive calls report 1 to 10.
        analyzedMetrics += 1;
       frame_main.setProgressValue(analyzedMetrics);
    }

    protected void showProgressDialog(String message,int numMetrics) {
        frame_main.showProgressDialog(numMetrics,message);
        // The counter is reset after showing the dialog so the next run of notifyMetricsAnalyzed
        // starts from 1.
        analyzedMetrics = 0;
    }

    protected void  showProgressDialog(String message) {
       // This form sets no count and does not reset analyzedMetrics.
       frame_main.showProgressDialog(message);
    }

    /**
     * Removes the metric information from the internal data structures.
     */
    public void removeMetricInfo(String nodeId) {
       // Both the metric's node object and its stored information are dropped from the dictionary.
       nodeDictionary.removeMetricNode(nodeId);
       nodeDictionary.removeMetricInfo(nodeId);
    }

    /**
     * Removes the entity information from the internal data structures.
     */
    public void removeEntityInfo(String nodeId) {
        System.out.println("removeEntityInfo (controlGen)");
        // Only the entity's node object is dropped; the tree nodes must already be removed by the
        // caller.
        nodeDictionary.removeEntityNode(nodeId);
    }

    /**
     * Verifies and removes all the references to the deleted
     * entity from the tree.
     */
    public void notifyEntityDeleted(String entityId) {
        metricsTreeObject obj = nodeDictionary.getEntityNode(entityId);
        // Nothing happens for an entity that has no node object in the dictionary.
        if(obj != null) {
            deleteEntity(obj);
        }
    }

    /**
     * Gets the node object dictionary.
     */
    public NodeObjectDictionary getNodeObjectDictionary() {
        // Exposes the dictionary so another controller can be built over the same node objects.
        return nodeDictionary;
    }


    /**
     * Changes the name of an entity.
     */
    public void notifyEntityModified(String entityId) {
        // The shared object is updated in place, so every node showing the entity takes the new
        // name and kind.
        metricsTreeObject obj = nodeDictionary.getEntityNode(entityId);

        // Gets the new values of the entity
        AttributeValueList att_val_list = new AttributeValueList(0);
        NameIdList name_id_list = new NameIdList(0);
        // Nothing changes when the entity has no node object or its attributes cannot be read.
        if(obj != null && dom_tree.getAllEntityAttributesById(entityId,att_val_list, name_id_list)) {
            String entityName = att_val_list.getValueByAttribute("name");
            String strEntityKind = att_val_list.getValueByAttribute("kind");
            int entityKind = globalValues.translateStrEntityKindToIntEntityKind(strEntityKind);
            obj.setName(entityName);
            obj.setEntityKind(entityKind);
        }
    }


    // Variables
    private int analyzedMetrics = 0;
    /**
     * The main frame receives all progress dialog calls.
     */
    private genericMainFrame frame_main;
    /**
     * Assigned only by buildTree; expand, select and model methods read it.
     */
    private JTree jTree;
    /**
     * Maps metric and entity ids to their shared node objects and stored structures.
     */
    private NodeObjectDictionary nodeDictionary;
    protected boolean buildOnlyMetricEntities = false;
}
