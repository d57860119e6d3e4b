/*
 * Manages metrics for one quality model: it assigns metrics to the entity currently selected,
 * edits and deletes those assignments (evaluations), and copies metrics to the global metrics
 * manager. Selecting an entity builds eval_tree from the DOM tree; addEvalMetrics,
 * deleteEvaluation and editEvaluation then read evaluation ids from it and open
 * controlEditEvaluation dialogs. Open dialogs are tracked in two collections, which
 * notifyEvalClosed, deleteEvaluation and exitActions keep in step. initialize must run before
 * notifyEntitySelected, because it creates frame_eval, which that method uses.
 */
package metricsManager;

import alsadex.qualityModel.getGlobalMetrics;

import pelmero.controlEditEvaluation;
import pelmero.interfaceEval;

import welveren.controlFormulaMetric;

import ralrarex.mediatorQMTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import mainframe.mainFrame;

import metricsManager.treeUI.ControlMetricsTreeByEntityEvaluation;
import metricsManager.treeUI.NodeObjectDictionary;
import metricsManager.treeUI.metricsTreeObject;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class MediatorQMMetricsManager extends MediatorGenericMetricsManager{

	private mediatorQMTree mediator_qm;
	public MediatorQMMetricsManager(QMDomTreeModif a_qm_tree, NodeObjectDictionary nodeDic, mainFrame main_frame, 
									boolean isReadOnly, String qmCode, String qmVersion, mediatorQMTree a_mediator_qm) {
		super(a_qm_tree, nodeDic, main_frame, isReadOnly);
		qm_code = qmCode;
		qm_version = qmVersion;
		this.mediator_qm = a_mediator_qm;
	}
		
	/**
	 * Maps evaluation id to the dialog editing that existing evaluation, so editEvaluation can
	 * refuse a second dialog for the same id.
	 */
	private TreeMap currentEditEvalControls = new TreeMap();
	/**
	 * Dialogs for assignments created by addEvalMetrics; notifyEvalClosed removes them by
	 * identity.
	 */
	private Vector currentNewEvalControls = new Vector();
	/**
	 * Null while no valid entity is selected; addEvalMetrics then does nothing, and
	 * deleteEvaluation and getEvalIdsForParentAndMetric expect an entity to be selected.
	 */
	private ControlMetricsTreeByEntityEvaluation eval_tree = null;

	/**
	 * qm_code and qm_version are set in the constructor and passed to the main frame mediator by
	 * notifySelected.
	 */
	private final String qm_code;
	private final String qm_version;
	/**
	 * Created in initialize and also stored as the superclass frame_generic.
	 */
	FrameQMMetricsManager frame_eval = null;
	private static final String titlePart = "Metrics Manager for ";
	
	/**
	 * Runs three checks on the dropped metric against the selected entity: its kind must be
	 * allowed for the entity's kind, it must not already be assigned, and it must be compatible
	 * with the metrics already assigned. Each failed check shows a warning and stops; if all pass,
	 * a new evaluation dialog is opened.
	 */
	public void addEvalMetrics(Object metricsUserObject){
		Vector allControls = new Vector(currentNewMetricsControls);
		allControls.addAll(currentEditMetricsControls.keySet());
		
		//calculate if within the controls, there is at least one that is a formula
		int i = 0;
		boolean isFormulaMetricsEditing = false;
		while (i<allControls.size() && !isFormulaMetricsEditing){
			Object o = allControls.get(i);
			isFormulaMetricsEditing = o instanceof controlFormulaMetric;
			++i;
		}
		
		
		
		metricsTreeObject metricObject = (metricsTreeObject)metricsUserObject;
		String metricsId = metricObject.getNodeId();
		if (eval_tree!=null){
			String entity_id = eval_tree.getEntityId();
			String predecessor_id = eval_tree.getPredecessorId();
			//check if the entity can be assigned the metric
			//by different aspects:
			//	-MetricsKind
			//	-metric is already assigned
			//	-equivalence with the other metrics already assigned
			
			
			String metricsKind = dom_tree.getMetricKindById(metricsId);
			// The metric's kind must equal one of the kinds allowed for this entity; an empty
			// array rejects every kind.
			Object [] appliableMetrics = getAppliableMetricsForEntity(entity_id);
			boolean appliable = false;
			int appliableIndex = 0;
			String currMetricKind;
			while (appliableIndex<appliableMetrics.length && !appliable){
				currMetricKind = (String)appliableMetrics[appliableIndex];
				appliable = metricsKind.equals(currMetricKind);
				++appliableIndex;
			}
			
			if (!appliable){
				// Joins the allowed kinds with ", " only between entries, so A, B and C give "A,
				// B, C".
				String metrics = "";
				for (int kindIndex = 0;kindIndex<appliableMetrics.length;++kindIndex){
					metrics = metrics + appliableMetrics[kindIndex];
					if (kindIndex+1<appliableMetrics.length)
						metrics = metrics + ", ";
				}
				String message = "Only the following metrics kinds can be applied to this kind of entity : " + metrics;
				JOptionPane.showMessageDialog(null,
											  message,
											  "WARNING",
											  JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// Only evaluations of this entity under the current parent count for the duplicate and
			// compatibility checks.
			Vector evalIds = eval_tree.getAllEvalIdsForEntityWithCurrentParent();
			//check the metric is not already assigned
			boolean accepted = isMetricAcceptedWithEvals(metricsId, evalIds);
			if (accepted){
				//check compatibility with the other metrics already assigned
				boolean equivalent = isMetricEquivalent(metricsId, evalIds);
				if (equivalent){
					//If everything is correct, we can add this combination
					String entity_name = dom_tree.getEntityNameById(entity_id);
					String predecessor_name = dom_tree.getEntityNameById(predecessor_id);
					boolean readonly = false;
					// A new assignment is editable, and its dialog is kept only in
					// currentNewEvalControls until it is closed.
					controlEditEvaluation control = new controlEditEvaluation(this,dom_tree,frame_main,entity_name,entity_id,predecessor_name,predecessor_id,metricsId,readonly);
					currentNewEvalControls.add(control);
				}else{
					String message = "This metrics can not be assigned because the entity has a non-compatible metrics already assigned.";
					JOptionPane.showMessageDialog(null,
												  message,
												  "WARNING",
												  JOptionPane.WARNING_MESSAGE);
				}
			}else{
				String message = "This metrics is already assigned to this entity decomposition.";
				JOptionPane.showMessageDialog(null,
											  message,
											  "WARNING",
											  JOptionPane.WARNING_MESSAGE);
			}
			
			
		}

	}
	
	
	/**
	 * Formula metrics are refused. The global manager is opened if needed, the metric's element
	 * ids are collected, and a parameter tree is serialized and sent through getGlobalMetrics. On
	 * success, the returned id list is used to add the metrics to the global tree and its UI.
	 */
	public void copyMetricsToGlobal(Object metricsUserObject){
		metricsTreeObject metricObject = (metricsTreeObject)metricsUserObject;
		String metricsId = metricObject.getNodeId();
		
		// Unlike the kind checks elsewhere, this comparison ignores case.
		boolean isFormula = dom_tree.getMetricKindById(metricsId).equalsIgnoreCase("formula");
		if (isFormula){
			JOptionPane.showMessageDialog(null, 
					  "Formula Metrics reference Entities, and can not be copied to Global Metrics Manager",
					  "ERROR",
					  JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		MediatorGlobalMetricsManager mgm = frame_main.getMediatorMainFrame().getMediatorGlobalMetrics();
		// If the global manager has never been opened, it is shown first so its mediator exists
		// before the copy.
		if (mgm==null){
			frame_main.getMediatorMainFrame().showMetricsManager(username);
			mgm = frame_main.getMediatorMainFrame().getMediatorGlobalMetrics();
		}
		NameIdList metricsToCopy = new NameIdList(0);
		// Fills metricsToCopy with the ids that getMetricsElementsIds gathers for this metric; all
		// of them are sent, not just metricsId.
		dom_tree.getMetricsElementsIds(metricsId, metricsToCopy);
		Vector metricIds = new Vector(metricsToCopy.getAllIds());
		
		QMDomTreeModif qm_tree_param = getGlobalMetrics.prepareParamCopyToGlobal(dom_tree, metricIds, username);
		
		String xmlParam = qm_tree_param.getPrettyPrintedVersion();
		//operation code: copy metrics to global
		int op = 3;
		getGlobalMetrics ggm = new getGlobalMetrics(op,xmlParam);
		
		boolean success = ggm.success();
		if (success){
			try{
				// Each entry pairs a local metric id (attribute) with the id created in the global
				// store (value), as the loop below reads them.
				AttributeValueList translator = ggm.getCopiedMetricIdsList();
				mgm.addAllMetricsFromQM(qm_tree_param, translator);
				Vector reversedMetrics = new Vector(0);
				Vector localMetrics = new Vector(0);
				translator.prepareListIterator();
				while (translator.iteratorHasNext()) {
					reversedMetrics.add(translator.getCurrentValue());
					localMetrics.add(translator.getCurrentAttribute());
					translator.prepareIteratorNext();
				}
				// Walks the pairs backwards, so the first collected entry is created last and is
				// the only one called with true.
				for (int i = reversedMetrics.size()-1;i>=0;--i){
					String createdId = reversedMetrics.get(i).toString();
					String createdName = qm_tree_param.getMetricsNameById(localMetrics.get(i).toString());
					mgm.createMetricInTreeUI(createdId, createdName, (i==0));
				}
				
			}catch (Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, 
						  "There has been a problem updating the Global Metrics.\nPlease refresh the Global Metrics Manager.",
						  "ERROR",
						  JOptionPane.ERROR_MESSAGE);
			}
			JOptionPane.showMessageDialog(null, 
										  "Metrics Copied SuccessFully!",
										  "INFORMATION",
										  JOptionPane.INFORMATION_MESSAGE);
		}else{
			// The reason given by getGlobalMetrics is shown unchanged.
			String reason = ggm.getErrorReason();
			JOptionPane.showMessageDialog(null, 
										  reason,
										  "ERROR",
										  JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Acts only on nodes of type 3 and returns true only when an evaluation was removed from the
	 * DOM tree. Zero or several evaluations for the parent and metric pair print a diagnostic and
	 * return false.
	 */
	public boolean deleteEvaluation(Object userObject, Object parentUserObject){
		metricsTreeObject node = (metricsTreeObject)userObject;
		metricsTreeObject nodeParent = (metricsTreeObject)parentUserObject;
		//node type 3: metrics node
		if (node.getNodeType()==3){
			String metricsId = node.getNodeId();
			String parentId = nodeParent.getNodeId();
			Vector evalIds = eval_tree.getEvalIdsForParentAndMetric(parentId, metricsId);			
			if (evalIds.size()==0){
				System.out.println("MIDA ZERO·$");
			}else if (evalIds.size()>1){
				System.out.println("MIDA > 1 ·$·$$&%$/");
			}else{
				
				
				String evalId = (String)evalIds.get(0);
				// Deletion is blocked while any formula metric refers to this evaluation; the
				// names are listed one per bulleted line.
				Vector formulas = dom_tree.getFormulasWithEvalId(evalId);
				if (formulas.size()>0){
					String message = "";
					for (int i =0;i<formulas.size();++i){
						message += "     ·  "+(String)formulas.get(i)+"\n";
					}
					String miss = "The following Formula metrics are using this metrics assignment :\n\n"+message;
					String title = "ERROR";
					int  option = JOptionPane.ERROR_MESSAGE;
					JOptionPane.showMessageDialog(null,miss,title,option);
					return false;
				}else{
					int res = JOptionPane.showConfirmDialog(null,
															"Delete this evaluation?",
															"Confirmation",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE);
					if (res==JOptionPane.YES_OPTION){
						dom_tree.removeEntityEvaluationById(evalId);
						// Dropping the entry before closing any open dialog keeps editEvaluation
						// from treating the deleted id as still being edited.
						Object obj = currentEditEvalControls.remove(evalId);
						if (obj!=null){
							controlEditEvaluation control = (controlEditEvaluation)obj;
							control.notifyEvalClose();
						}
						return true;
					}
				}
				
				
			}
		}
		return false;
	}	
	
	
	/**
	 * Finds the single evaluation linking the parent node and the metric node, then opens at most
	 * one edit dialog per evaluation id.
	 */
	public void editEvaluation(Object userObject, Object parentUserObject){
		metricsTreeObject node = (metricsTreeObject)userObject;
		metricsTreeObject nodeParent = (metricsTreeObject)parentUserObject;
		//node type 3: metrics node
		if (node.getNodeType()==3){
			String metricsId = node.getNodeId();
			String parentId = nodeParent.getNodeId();
			Vector evalIds = this.getEvalIdsForParentAndMetric(parentId, metricsId);
			if (evalIds.size()==0){
				System.out.println("ERROR - evalIds->MIDA ZERO·$");
			}else if (evalIds.size()>1){
				System.out.println("ERROR - evalIds->MIDA > 1 ·$·$$&%$/");
			}else{
				String evalId = (String)evalIds.get(0);
				if (!this.currentEditEvalControls.containsKey(evalId)){
					// The dialog takes the superclass read-only flag, so a read-only model opens
					// it read-only.
					controlEditEvaluation control = new controlEditEvaluation(this,dom_tree,evalId,frame_main,super.isReadOnly());
					currentEditEvalControls.put(evalId,control);
				}else{
					String message = "This metrics assignment is already being edited";
					JOptionPane.showMessageDialog(null,
												  message,
												  "WARNING",
												  JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		
	}
	
	
	
	/**
	 * Closes every open edit dialog and new evaluation dialog before the superclass clean-up.
	 */
	public void exitActions(){
		// Iterating over a copy keeps the loop valid if closing a dialog removes its entry through
		// notifyEvalClosed.
		Iterator iter = new Vector(currentEditEvalControls.values()).iterator();
		while (iter.hasNext()){
			controlEditEvaluation cee = (controlEditEvaluation)iter.next();
			cee.notifyEvalClose();
		}	
		// Walking backwards means that removing the current element through notifyEvalClosed does
		// not skip the next one.
		for (int i = currentNewEvalControls.size()-1;i>=0;--i){
			controlEditEvaluation cee = (controlEditEvaluation)currentNewEvalControls.get(i);
			cee.notifyEvalClose();
		}
		super.exitActions();
	}
	
	/**
	 * Delegates to eval_tree, so an entity must be selected first.
	 */
	public Vector getEvalIdsForParentAndMetric(String parentId, String metricId){	
		return this.eval_tree.getEvalIdsForParentAndMetric(parentId, metricId);
	}
	
	
	/**
	 * Order matters: the frame must exist and be registered as frame_generic before the superclass
	 * loads and shows the metrics tree.
	 */
	public void initialize(){
		frame_eval = new FrameQMMetricsManager(this);
		this.frame_generic = frame_eval;
		frame_eval.initializeFrameUI();
		super.reloadAndShowMetricsTree();
	}
	
	/**
	 * Removes the control from both collections, because the caller does not say which one holds
	 * it.
	 */
	public void notifyEvalClosed(controlEditEvaluation controlEval){
		this.currentEditEvalControls.remove(controlEval.getNewEvaluationId());
		this.currentNewEvalControls.remove(controlEval);
	}
	
	/**
	 * Re-selecting the same entity rebuilds eval_tree, so a newly created evaluation shows up;
	 * dialogs that created nothing cause no rebuild.
	 */
	public void notifyEvalOk(String entity_id, String predecessor_id, controlEditEvaluation control){
		if (control.hasNewEvaluation()){
			this.notifyEntitySelected(entity_id, predecessor_id);
		}
	}
	
	public void notifySelected(){
		frame_main.getMediatorMainFrame().notifyQMWindowSelected(qm_code,qm_version,super.isReadOnly());
	}
	
	
	/**
	 * Updates this manager's tree, then refreshes every metrics window so they show the change.
	 */
	public void notifyEntityModified(String entityId, String entityName){
		metrics_tree.notifyEntityModified(entityId);
		super.refreshAllMetricsWindowsTrees();
	}
	
	public void notifyEntityDeleted(String entityId){
		metrics_tree.notifyEntityDeleted(entityId);
		super.refreshAllMetricsWindowsTrees();
	}
	
	
	
	/**
	 * The selection is invalid when entityId is null, "" or "-1", or when predecessor_id is null.
	 * Then the superclass gets null name and id and the evaluation tree is cleared; otherwise a
	 * new evaluation tree is built for the entity and its predecessor.
	 */
	public void notifyEntitySelected(String entityId, String predecessor_id){
		boolean validSelection = entityId!=null;
		if (validSelection)
			validSelection = (!entityId.equals("") && !entityId.equals("-1"));
		
		// For example, entityId "-1" with any predecessor gives invalid, so entityId becomes null
		// and entityName stays null.
		boolean invalidSelection = (entityId==null || predecessor_id==null || entityId.equals("") || entityId.equals("-1"));
		
		String entityName = null;
		if (invalidSelection){
			entityId = null;
		}else{
			entityName = dom_tree.getEntityNameById(entityId);
		}
		
		super.notifyEntitySelected(entityName,entityId);
		
		// Links of the old tree's nodes are removed before it is replaced or dropped.
		if (eval_tree!=null)
			eval_tree.removeLinksFromAllNodes();
		
		if (invalidSelection){
			frame_eval.initializeEvalTree(null);
			eval_tree = null;
			
		}
		else{
			
			eval_tree = new ControlMetricsTreeByEntityEvaluation(this.dom_tree,super.getReusableNodeDictionary(),entityId,predecessor_id);
			frame_eval.initializeEvalTree(eval_tree.initializeEvaluationTree());
		}
		
	
		//notify all the open metrics dialogs
		Vector mergedDialogs = new Vector(0);
		mergedDialogs.addAll(currentNewMetricsControls);
		mergedDialogs.addAll(currentEditMetricsControls.values());
		super.notifyQMEntitySelectionToDialogs(mergedDialogs);
		
	}
	
	/**
	 * The title is the fixed prefix followed by the model's name and version.
	 */
	public void updateTitle(String qmNameVersion){
		frame_generic.setTitle(titlePart+qmNameVersion);
	}
	
	
	/**
	 * Returns an empty array if the entity's attributes cannot be read. Otherwise it returns
	 * interfaceEval.metricAll, replaced by the list for the entity's kind when that kind is one of
	 * the four named.
	 */
	private Object[] getAppliableMetricsForEntity(String entity_id){
		Object[] dataMetrics = new Object[0];
		
		AttributeValueList avl = new AttributeValueList(0);
		NameIdList nil = new NameIdList(0);
		if (dom_tree.getAllEntityAttributesById(entity_id, avl, nil)){
			dataMetrics = interfaceEval.metricAll;
			String str_entity_kind = avl.getValueByAttribute("kind");
			if (str_entity_kind.equals("characteristic"))
				dataMetrics = interfaceEval.metricCharacteristic;
			else if (str_entity_kind.equals("subcharacteristic"))
				dataMetrics = interfaceEval.metricSubcharacteristic;
			else if (str_entity_kind.equals("derived_attribute"))
				dataMetrics = interfaceEval.metricDerived;
			else if (str_entity_kind.equals("basic_attribute"))
				dataMetrics = interfaceEval.metricBasic;			
		}
		return dataMetrics;
		
	}
	
	/**
	 * Returns false as soon as an existing evaluation uses the same metric id and true for an
	 * empty list; evaluations whose attributes cannot be read are skipped.
	 */
	private boolean isMetricAcceptedWithEvals(String metricsId,Vector evalIds){
		boolean found = false;
		for (int i = 0;i<evalIds.size() && !found;++i){
			String currEvalId = (String)evalIds.get(i);
			AttributeValueList eval_att_val_list = new AttributeValueList(0);
			NameIdList identifiers = new NameIdList(0);
			NameIdList descriptions = new NameIdList(0);
			if (dom_tree.getAllEvaluationAttributesById(
										currEvalId,
										eval_att_val_list,
										identifiers,
										descriptions)){
				String currentMetricsId = identifiers.getIdByName("metric_id");
				found = metricsId.equals(currentMetricsId);
			}
		}
		return !found;
	}
	
	/**
	 * Stops at the first incompatible existing metric; an empty list, or unreadable evaluations,
	 * leave the result true.
	 */
	private boolean isMetricEquivalent(String metricsId,Vector evalIds){
		boolean compatible = true;
		for (int i = 0;i<evalIds.size() && compatible;++i){
			String currEvalId = (String)evalIds.get(i);
			AttributeValueList eval_att_val_list = new AttributeValueList(0);
			NameIdList identifiers = new NameIdList(0);
			NameIdList descriptions = new NameIdList(0);
			if (dom_tree.getAllEvaluationAttributesById(
										currEvalId,
										eval_att_val_list,
										identifiers,
										descriptions)){
				String currentMetricsId = identifiers.getIdByName("metric_id");		
				compatible = metricsCompatible(metricsId,currentMetricsId);
			}
		}
		return compatible;
	}
	
	/**
	 * Two metrics are compatible only if their kinds are equal; each kind is then compared by its
	 * own attributes, and set, tupla and function kinds recurse into the metrics they refer to.
	 */
	private boolean metricsCompatible(String metricsId,String currentMetricsId){
		  AttributeValueList avl1 = new AttributeValueList(0);
	      NameIdList nil1 = new NameIdList(0);
	      AttributeValueList avl2 = new AttributeValueList(0);
	      NameIdList nil2 = new NameIdList(0);
      
		String kind1 = dom_tree.getMetricKindById(metricsId);
		String kind2 = dom_tree.getMetricKindById(currentMetricsId);
		if (kind1.equals(kind2)){
			if (kind1.equals("integer") || kind1.equals("real")){
				if (kind1.equals("integer")){
					dom_tree.getAllIntegerAttributesById(metricsId,avl1,nil1);
					dom_tree.getAllIntegerAttributesById(currentMetricsId,avl2,nil2);
				}else{
					dom_tree.getAllRealAttributesById(metricsId,avl1,nil1);
					dom_tree.getAllRealAttributesById(currentMetricsId,avl2,nil2);
				}
				String m1 = avl1.getValueByAttribute("m");
				String m2 = avl2.getValueByAttribute("m");
				String n1 = avl1.getValueByAttribute("n");
				String n2 = avl2.getValueByAttribute("n");
		        // Both m and n must match as strings, so "1" and "1.0" count as different.
		        boolean equiv1 = (m1.equals(m2) && n2.equals(n1));
		        return equiv1;
			}else if (kind1.equals("string")){
				dom_tree.getAllStringAttributesById(metricsId,avl1,nil1);
				dom_tree.getAllStringAttributesById(currentMetricsId,avl2,nil2);
				String sv1 = avl1.getValueByAttribute("special_value");
				String sv2 = avl2.getValueByAttribute("special_value");
				if (!sv1.equals(sv2))
					return false;
				else	
					return true;
			}else if (kind1.equals("domain")){
				ArrayList arrDom1 = new ArrayList(0);
				ArrayList arrDom2 = new ArrayList(0);
				dom_tree.getAllDomainAttributesById(metricsId,avl1,arrDom1,nil1);
				dom_tree.getAllDomainAttributesById(currentMetricsId,avl2,arrDom2,nil2);
				// Domain values must match in count and order, so [a, b] and [b, a] are not
				// compatible.
				if (arrDom1.size()!=arrDom2.size())
					return false;
				boolean equal = true;
				for (int i = 0;i<arrDom1.size();++i){
					String elem1 = (String)arrDom1.get(i);
					String elem2 = (String)arrDom2.get(i);
					if (!elem1.equals(elem2))
						return false;
				}
				return true;
			
			}else if (kind1.equals("set")){
				NameIdNode nin1 = new NameIdNode();
				NameIdNode nin2 = new NameIdNode();
				dom_tree.getAllSetAttributesById(metricsId,avl1,nin1,nil1);
				dom_tree.getAllSetAttributesById(currentMetricsId,avl2,nin2,nil2);
				// A set compares the metric referenced by each set's node, recursively.
				boolean equivalent = metricsCompatible(nin1.getId(),nin2.getId());				
				if (!equivalent)
					return false;
				else
					return true;
			}else if (kind1.equals("tupla")){
				NameIdList nilElem1 = new NameIdList(0);
				NameIdList nilElem2 = new NameIdList(0);
				dom_tree.getAllTuplaAttributesById(metricsId,avl1,nilElem1,nil1);
				dom_tree.getAllTuplaAttributesById(currentMetricsId,avl2,nilElem2,nil2);
				Vector v1 = nilElem1.toNameIdNodeVector();
				Vector v2 = nilElem2.toNameIdNodeVector();
				// Tupla element metrics are compared pairwise by position after the counts match.
				if (v1.size()!=v2.size())
					return false;
				
				for (int i = 0;i<v1.size();++i){
					String elem1 = ((NameIdNode)v1.get(i)).getId();
					String elem2 = ((NameIdNode)v2.get(i)).getId();
					boolean equivalent = metricsCompatible(elem1,elem2);
					if (!equivalent)
						return false;
				}
				return true;
			}else if (kind1.equals("function")){
				NameIdList nilParamIn1 = new NameIdList(0);
				NameIdList nilParamIn2 = new NameIdList(0);
				NameIdList nilParamOut1 = new NameIdList(0);
				NameIdList nilParamOut2 = new NameIdList(0);
				dom_tree.getAllFunctionAttributesById(metricsId,avl1,nilParamIn1,nilParamOut1,nil1);
				dom_tree.getAllFunctionAttributesById(currentMetricsId,avl2,nilParamIn2,nilParamOut2,nil2);
				
				Vector vIn1 = nilParamIn1.toNameIdNodeVector();
				Vector vIn2 = nilParamIn2.toNameIdNodeVector();
				Vector vOut1 = nilParamOut1.toNameIdNodeVector();
				Vector vOut2 = nilParamOut2.toNameIdNodeVector();
				// Input and output parameter counts must both match before each pair is compared
				// recursively.
				if (vIn1.size()!=vIn2.size() || vOut1.size()!=vOut2.size())
					return false;
				
				for (int i = 0;i<vIn1.size();++i){
					String param1 = ((NameIdNode)vIn1.get(i)).getId();
					String param2 = ((NameIdNode)vIn2.get(i)).getId();
					boolean equivalent = metricsCompatible(param1,param2);
					if (!equivalent)
						return false;
				}
				
				for (int i = 0;i<vOut1.size();++i){
					String param1 = ((NameIdNode)vOut1.get(i)).getId();
					String param2 = ((NameIdNode)vOut2.get(i)).getId();
					boolean equivalent = metricsCompatible(param1,param2);
					if (!equivalent)
						return false;
				}
				
				return true;
				
			}else if (kind1.equals("formula")){
				//formula metrics are always accepted here
				return true;
			}else{
				//any other kind is accepted
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Passes the selection to the QM tree mediator given in the constructor.
	 */
	public void notifySelectionToQM(String metricId,String metricName){
		mediator_qm.notifyMetricSelection(metricId, metricName);
	}
	
}
