/*
 * Abstract controller for a formula-editing dialog. It joins a formulaQMControl, which parses the
 * text and holds entity evaluations and variables, to a metrics tree controller and a
 * panelComponentFormula view. The panel calls back into this controller for entity selection,
 * adding entities, parsing, tree hints and metric assignment. The controller pushes results back
 * to the panel and the tree. The entityIds vector records which entities already have a tree node,
 * so parseFormula and addEntityButton add nodes only for ids not yet listed.
 */
package formulaParser.dialogUI;

import common.controlGenericUseMetrics;

import welveren.controlGenericMetric;

import formulaParser.formulaAST.AST;
import formulaParser.formulaQMControl;
import formulaParser.parser.TypeCheckError;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import metricsManager.treeUI.ControlMetricsTreeByEntityMetric;
import metricsManager.treeUI.NodeObjectDictionary;
import metricsManager.treeUI.metricsTreeObject;

import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public abstract class controlDialogFormulaGeneric extends controlGenericMetric {
	// ojo:  variables entities mantiene ids no nombres!!!
	private Vector entityIds = new Vector(0);
	/**
	 * Set by notifyQMEntitySelected and read by addEntityButton; null until an entity is selected.
	 */
	private String selectedEntityId = null;
	private formulaQMControl control_formula;
	private ControlMetricsTreeByEntityMetric controlMetricsTree;
	protected panelComponentFormula formulaPanel;

	/**
	 * The inherited dom_tree must be assigned before the formula control and the tree controller
	 * are built, since both are constructed from it. The panel is created last because it receives
	 * this controller.
	 */
	public controlDialogFormulaGeneric(QMDomTreeModif current_dom_tree,  controlGenericUseMetrics controlGUM) {
                super (controlGUM);
		dom_tree = current_dom_tree;
		control_formula = new formulaQMControl(dom_tree);
		NodeObjectDictionary reuse = controlGUM.getReusableNodeDictionary();
            if (reuse == null) {
                System.out.println("reuse ËS NULL !! ");
            }
            else {
                System.out.println("reuse ËS INSTANCIA !! ");
            }                
		controlMetricsTree = new ControlMetricsTreeByEntityMetric(dom_tree, reuse);
		formulaPanel = new panelComponentFormula(this);
	}

	protected panelComponentFormula getFormulaComponent(){
		return formulaPanel;
	}

	public void refreshUIMetricsTrees(){
		System.out.println("REFRESCO conrolFormula");
		controlMetricsTree.refreshTreeUI();
        }

	protected TreeMap getUsedEntityEvals(){
		return control_formula.getUsedEntityEvals();
	}

	protected TreeMap getUsedVariables(){
		return control_formula.getUsedVariables();
	}

	/**
	 * Resets entityIds and, for each entity id key, registers the entity in the formula control
	 * with the evaluation id mapped to it. The tree is not touched here.
	 */
	protected void initializeEntities(TreeMap entityEvals){
		entityIds = new Vector(0);
		Vector keys = new Vector(entityEvals.keySet());
		for (int i = 0; i < keys.size(); i++) {
			String entity = (String) keys.get(i);
			String evalId = (String) entityEvals.get(entity);
                        entityIds.add(entity);
                        control_formula.addEntityToListById(entity);
                        control_formula.setEvalToEntityListById(entity, evalId);
		}
	}

	/**
	 * A variable gets its metric only when addNewVariable returns true, so a rejected name is
	 * given no metric.
	 */
	protected void initializeVariables(TreeMap varMetrics){
		Vector keys = new Vector(varMetrics.keySet());
		for (int i = 0; i < keys.size(); i++) {
			String varName = (String) keys.get(i);
			String metricId = (String) varMetrics.get(varName);
			if (control_formula.addNewVariable(varName))
				control_formula.setVariableMetrics(varName, metricId);
		}
	}

	protected boolean addNewVariable(String varName){
		return control_formula.addNewVariable(varName);
	}

	protected void setVariableMetrics(String varName, String metricId){
		control_formula.setVariableMetrics(varName, metricId);
	}

	/**
	 * Replaces entityIds with the map's keys and builds the entity-metric tree from the same map,
	 * so the id list and the tree nodes start in step.
	 */
	protected void initializeEntityTree(TreeMap someEntityEvals){
		entityIds = (new Vector(someEntityEvals.keySet()));
		formulaPanel.initializeEntityTree(controlMetricsTree.initializeEntityMetricTree(someEntityEvals));
	}
        

	/**
	 * Uses the id saved by the last notifyQMEntitySelected call. Only when the formula control
	 * accepts the entity is a tree node added, with no evaluation id, and the id recorded;
	 * otherwise the user is warned.
	 */
	public void addEntityButton() {
		boolean added = control_formula.addEntityToListById(selectedEntityId);
		if (added){
			controlMetricsTree.addNewEntityToTree(selectedEntityId, null);
			entityIds.add(selectedEntityId);
		} else{
                    String message =  "This entity is already entered into the formula.";
                    String title = "WARNING";
                    int type = JOptionPane.WARNING_MESSAGE;
                    JOptionPane.showMessageDialog(null, message, title, type);
		}
	}

	public String getMetricTreeNodeDescription(Object userObjectNode) {
		return controlMetricsTree.getNodeDescription(userObjectNode);
	}

	public void notifyQMEntitySelected(String entityId, String entityName) {
		selectedEntityId = entityId;
		formulaPanel.notifyEntitySelected(entityName, entityId);
	}

	// Hook for subclasses to add further checks on the parsed formula
	protected boolean additionalParseChecks(AST formulaAST, Vector parseErrors){
		return true;
	}

	/**
	 * Because of the short-circuit, additional checks run only when the base parse succeeded.
	 * Their errors are merged before the error list is fetched, so base and subclass errors are
	 * shown together.
	 */
	private boolean doParse(String formula){
		boolean ok = control_formula.parseFormula(formula);
		Vector additionalErrors = new Vector(0);
		ok = ok && additionalParseChecks(control_formula.getFormulaAST(), additionalErrors);
		control_formula.addErrorsToCurrent(additionalErrors);
                Vector errors = control_formula.getParseErrors();
		if (ok){
			formulaPanel.showFormulaAST(control_formula.ast2JTree());
		} else {
			String message = "There have been parsing errors.";
			formulaPanel.showParseErrors(errors, controlGenericMetric.HTMLFormat(message));
		}
		return ok;
	}

	protected void addErrorsToCurrent(Vector errors){
		Vector errEntries = new Vector(0);
		Vector errExpls = new Vector(0);
		for (int i = 0; i < errors.size(); i++) {
			TypeCheckError anErr = (TypeCheckError) errors.get(i);
			errEntries.add(anErr.getErrVector());
			errExpls.add(anErr.getExplanation());
		}
	}

	/**
	 * Runs even when parsing fails. Each entity the formula control now holds an evaluation for is
	 * compared with entityIds; an id not yet listed is recorded and given a tree node with its
	 * evaluation id. For example, with entityIds [e1] and evaluations {e1, e2}, only e2 is added.
	 * Returns the parse result alone.
	 */
	public boolean parseFormula() {
		String formula = formulaPanel.getFormulaText();
		formulaPanel.clearAdditionalTabs();
		boolean ok = doParse(formula);
		TreeMap entityEvaluations = control_formula.getAllEntityEvals();
                Vector newIds = new Vector (entityEvaluations.keySet());
                for (int i=0; i < newIds.size(); i++) {
                    String newEntityId = (String) newIds.get(i);
                    boolean present = entityIds.contains(newEntityId);
                    if (!present) {
                        String evalId = (String) entityEvaluations.get(newEntityId);
                        entityIds.add(newEntityId);                        
                        controlMetricsTree.addNewEntityToTree(newEntityId, evalId);
                    }
                    System.out.println("Metric From control: "+newEntityId+" , is new: "+(!present));
                }
		return ok;
	}

	/**
	 * A null evaluation id leaves the tree unchanged. Otherwise all of the entity's metric
	 * children are removed before the evaluation's metric is added, so the earlier choice is
	 * replaced.
	 */
	public void assignMetricsInTree(String entityId, String evalId) {
		if (evalId != null){
			String metricId = control_formula.getMetricForEvalId(evalId);
			controlMetricsTree.removeAllMetricsFromEntity(entityId);
			controlMetricsTree.addMetricForEntity(entityId, metricId);
		}
	}

	public String getErrorExplanationByIndex(int errorIndex) {
		return control_formula.getErrorExplanationByIndex(errorIndex);
	}

	public JTree astToJTree() {
		if (control_formula == null)
			return null;
		return control_formula.ast2JTree();
	}

	/**
	 * An entity is insertable when its id is a key of the formula control's entity evaluations.
	 */
	public boolean entityCanBeInserted(String entityId) {
		return control_formula.getEntityEvals().containsKey(entityId);
	}

	/**
	 * A variable is insertable once the formula control reports it as assigned.
	 */
	public boolean varCanBeInserted(String varName) {
		return control_formula.isVariableAssigned(varName);
	}

	public boolean entityIsAdded(String entityId){
		return entityIds.contains(entityId);
	}


        /**
         * As the messages show, node type 1 is handled as an entity and type 3 as a metric. For an
         * entity, the hint depends on whether it has evaluations and whether one is chosen. For a
         * metric, it depends on whether its parent is an entity node. Any other type shows its own
         * name.
         */
        public String getMetricTreeNodeHint(DefaultMutableTreeNode node){
            String message = "";
            metricsTreeObject objNode = (metricsTreeObject) node.getUserObject();
            int kind = objNode.getNodeType();
            if (kind == 1) {
                if (control_formula.entityIdHasEvals(objNode.getNodeId()) ){
                    if (control_formula.entityIdHasEvalAssigned(objNode.getNodeId()) ){
                        message = "This Entity has a metrics chosen for its use " +
                                  "in the formula.";
                    }
                    else {
                        message = "This Entity has multiple metrics, and one of them " +
                                  "must be chosen for its use within the formula.";
                    }
                }
                else {
                    message = "This Entity does not have any metrics assignment, and " +
                              "can not be used in the formula";
                }
            }
            else if (kind == 3) {
                DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
                metricsTreeObject parentObj = (metricsTreeObject) parent.getUserObject();
                if (parentObj.getNodeType() == 1) {
                    if (control_formula.entityIdHasEvalAssigned(parentObj.getNodeId()) ){
                        message = "This Metrics is used to represent the Entity " +
                                  "in the formula.";
                    }
                    else {
                        message = "This Metrics can be chosen from the tree in order " +
                                  "to represent the Entity in the formula.";
                    }
                }
                else {
                    message = "This Metrics is used in another Metric's composition";
                }
            }
            else {
                message = objNode.getNodeName();
            }
            return controlGenericMetric.HTMLFormat(message);
        }

        /**
         * Only a metric node (type 3) directly under an entity node (type 1) is assignable;
         * metrics nested under other metrics are not.
         */
        public boolean isNodeMetricAssignable(DefaultMutableTreeNode node){
            metricsTreeObject obj = (metricsTreeObject)node.getUserObject();
            if (obj.getNodeType() == 3) {
                DefaultMutableTreeNode parent =  (DefaultMutableTreeNode) node.getParent();
                metricsTreeObject objParent =  (metricsTreeObject) parent.getUserObject();
                if (objParent.getNodeType() == 1)
                    return true;
            }
            return false;
        }

        /**
         * Expects a node that passes isNodeMetricAssignable: the metric id comes from the node and
         * the entity id from its parent. The entity's evaluations are read from the DOM tree and
         * walked until one uses that metric. That evaluation becomes the entity's chosen one and
         * the tree is updated. Returns false, changing nothing, when none matches.
         */
        public boolean assignMetricsToEntity(DefaultMutableTreeNode node) {
            metricsTreeObject obj = (metricsTreeObject)node.getUserObject();
            String metricId = obj.getNodeId();
            DefaultMutableTreeNode parent =  (DefaultMutableTreeNode) node.getParent();
            metricsTreeObject objEntity =  (metricsTreeObject) parent.getUserObject();
            String entityId = objEntity.getNodeId();

            NameIdList nil = new NameIdList(0);
            dom_tree.getEntityEvaluationsById(entityId, nil);

            //recorrer todos los eval del entity id para checkear asignacion al metricId pedido
            nil.prepareListIterator();
            boolean found = false;
            while(nil.iteratorHasNext() && !found) {
                String evalId = nil.getCurrentId();
                String evalMetric = control_formula.getMetricForEvalId(evalId);
                found = evalMetric.equals(metricId);
                if (found) {
                    control_formula.setEvalToEntityListById(entityId, evalId);
                    assignMetricsInTree(entityId, evalId);
                }
                nil.prepareIteratorNext();
            }
            return found;
        }

        public void removeLinksFromAdditionalTrees(){
             if (controlMetricsTree != null)
                controlMetricsTree.removeLinksFromAllNodes();
        }


    public String getFormulaText() {
        return formulaPanel.getFormulaText();
    }

}
