/*
 * Mediates between a quality-model DOM tree, a tree view of its metrics and the dialogs that
 * create or edit single metrics. User events such as new, edit, delete and selection arrive here.
 * It asks the inherited control layer to open dialogs, keeps open edit dialogs in a map keyed by
 * metric id and creation dialogs in a vector, and forwards refreshes and selection changes to all
 * of them and to the frame. Dialogs report back through notifyCreateOk, notifyEditOk and
 * notifyClosed, which update the tree and unregister the dialog. A static routine copies a metric,
 * and recursively the metrics it refers to, from one quality model to another.
 */
package metricsManager;

import common.controlDialogRename;
import common.controlGenericUseMetrics;

import welveren.controlFormulaMetric;
import welveren.controlGenericMetric;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import mainframe.mainFrame;

import metricsManager.treeUI.ControlMetricsTreeByMetrics;
import metricsManager.treeUI.NodeObjectDictionary;
import metricsManager.treeUI.metricsTreeObject;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeConsult;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Base mediator; the concrete subtype is tested with instanceof in addEvalMetrics and
 * reloadAndShowMetricsTree to change behaviour.
 */
public class MediatorGenericMetricsManager extends controlGenericUseMetrics {

	/**
	 * Starts null and is not assigned in this class, yet most event methods dereference it, so it
	 * must be set before they run.
	 */
	protected FrameGenericMetricsManager frame_generic = null;
	protected mainFrame frame_main;
	/**
	 * Built by reloadAndShowMetricsTree; tree operations below assume that has been called.
	 */
	protected ControlMetricsTreeByMetrics metrics_tree;

	/**
	 * Shared with the tree controller and handed out by getReusableNodeDictionary so another
	 * mediator can reuse the same nodes.
	 */
	protected NodeObjectDictionary nodeDictionary = null;

	protected final String username;
	/**
	 * Open edit dialogs keyed by metric id; editMetrics uses the key to refuse a second editor for
	 * the same metric.
	 */
	protected TreeMap currentEditMetricsControls = new TreeMap();
	/**
	 * Open creation dialogs in the order they were opened; notifyClosed removes a control by
	 * identity.
	 */
	protected Vector currentNewMetricsControls = new Vector(0);


	/**
	 * If no dictionary is passed, a new one is built over dom_tree, so the super constructor must
	 * set dom_tree first; the user name is read once from main_frame.
	 */
	protected MediatorGenericMetricsManager(QMDomTreeModif a_qm_tree, NodeObjectDictionary nodeDicc, mainFrame main_frame, boolean isReadOnly) {
		// PARENT
		super(a_qm_tree, isReadOnly);
		nodeDictionary = (nodeDicc) == null ? new NodeObjectDictionary(dom_tree) : nodeDicc;
		username = main_frame.getUserName();
		frame_main = main_frame;
	}

	/**
	 * Does nothing unless this object is a MediatorQMMetricsManager; the cast call then dispatches
	 * to that type's method.
	 */
	public void addEvalMetrics(Object node) {
		if (this instanceof MediatorQMMetricsManager)
			((MediatorQMMetricsManager)this).addEvalMetrics(node);
	}

	/**
	 * With selectMetrics false, only the tree controller changes and the caller must refresh the
	 * other windows itself.
	 */
	public void createMetricInTreeUI(String metricId, String metricName, boolean selectMetrics) {
		// Creo en el arbol
		metrics_tree.createMetrics(metricId, metricName, selectMetrics);
		if (selectMetrics)
			refreshAllMetricsWindowsTrees();
	}

	// EVENT: when the user wants to delete a selected metrics
	public void deleteMetrics(Object userObject) {
		// userObject must be a metricsTreeObject, otherwise the cast throws ClassCastException.
		metricsTreeObject metricObject = (metricsTreeObject) userObject;
		String metricId = metricObject.getNodeId();
		// A metric still in use in the model is never removed; the user only sees a warning.
		if (!dom_tree.isUsedMetricById(metricId)) {
			// aviso
			int response = JOptionPane.showConfirmDialog(null,
				"Delete selected metrics?",
				"CONFIRMATION",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

			if (response == JOptionPane.YES_OPTION) {
				// Order is DOM, then tree, then the open editor of this id is cancelled, then all
				// views are refreshed and the description pane is updated with null.
				dom_tree.removeMetricById(metricId);
				// Saco del Arbol
				metrics_tree.deleteMetric(metricObject);
				// hago el cancelar
				if (currentEditMetricsControls.containsKey(metricId)) {
					controlGenericMetric ctrl = (controlGenericMetric) currentEditMetricsControls.get(metricId);
					// Closes the open editor of the deleted metric so no dialog keeps editing it.
					ctrl.notifyCancel();
				}
				// refresco las vistas
				refreshAllMetricsWindowsTrees();
				this.updateDescriptionByMetrics(null);
			}
		} else
			JOptionPane.showConfirmDialog(null,
				"The selected Metrics is already in use. It can not be removed.",
				"WARNING",
				-1, // DEFAULT_OPTION
				JOptionPane.WARNING_MESSAGE);
	}
	// EVENT: When the user wants to edit a metrics
	public void editMetrics(Object userObject) {
		DefaultMutableTreeNode editedNode = null;
		// do the call
		metricsTreeObject node = (metricsTreeObject) userObject;
		String metricId = node.getNodeId();
		// Only one editor per metric id; a repeated request prints a message and returns without
		// opening a dialog.
		if (currentEditMetricsControls.containsKey(metricId)) {
			System.out.println("Metrics #"+metricId+" already being edited !");
			return;
		}
		String metricKind = dom_tree.getMetricKindById(metricId);
		// The inherited control opens the edit dialog owned by the main frame; the control is
		// registered right after, so later refreshes and selections reach it.
		controlGenericMetric metricControl = super.editExistentMetric(metricId, metricKind,
			new JDialog(frame_main), "");

		currentEditMetricsControls.put(metricId, metricControl);
		// Formula editors are given the currently selected quality-model entity at once, through a
		// one-element vector.
		if (metricKind.equals("formula")) {
				Vector v = new Vector(0);
				v.add(metricControl);
				notifyQMEntitySelectionToDialogs(v);
		}

	}


	/**
	 * Every open metric dialog is cancelled before the frame is disposed.
	 */
	public void exitActions() {
		closeAllMetricWindows();
		// cierro la respectiva ventana
		frame_generic.dispose();


	}

	public JInternalFrame getInternalFrame() {
		return frame_generic;
	}

	/**
	 * A null kind and the label " All Metrics" (leading space, case ignored) both give the
	 * classified tree of all metrics.
	 */
	public JTree getMetricsTreeByKind(String metricsKind) {
		if (metricsKind == null) 
			return metrics_tree.getAllMetricsClassified();
		
		if (metricsKind.equalsIgnoreCase(" All Metrics")) {
			return metrics_tree.getAllMetricsClassified();
		} else {
			// Other labels are mapped to DOM kind names, e.g. " Tuple" becomes "tupla"; an unknown
			// label maps to null, which is passed on as is.
			String metricQMKind = translateType(metricsKind);
			return metrics_tree.getTreeRootByKind(metricQMKind);
		}
	}

	public NodeObjectDictionary getReusableNodeDictionary() {
		return nodeDictionary;
	}

	/**
	 * Updates the description pane, then forwards the selected id and name to every open edit and
	 * creation dialog and finally to the frame.
	 */
	public void metricsTreeValueChanged(Object userObject) {
		
		updateDescriptionByMetrics(userObject);

		String metName = null;
		String metId = null;
		metricsTreeObject metricObject = (metricsTreeObject) userObject;
		// With no selection, id and name stay null and dialogs receive nulls.
		if (metricObject != null) {
			metId = metricObject.getNodeId();
			metName = metricObject.getNodeName();
		}

		// Notification:
		// --------------------------------------------
		// A las estructuras principales
		Iterator iter = currentEditMetricsControls.values().iterator();
		// Null entries in the registry are skipped.
		while (iter.hasNext()) {
			controlGenericMetric cgm = (controlGenericMetric) iter.next();
			if (cgm != null)
				cgm.updateSelectedMetrics(metId, metName);
		}
		// A las estructuras
		for (int i=0; i<currentNewMetricsControls.size(); i++) {
			controlGenericMetric cgm = (controlGenericMetric) currentNewMetricsControls.get(i);
			if (cgm != null)
				cgm.updateSelectedMetrics(metId, metName);

		}

		// A la ventana
		frame_generic.metricSelection(metricObject);
	}

	/**
	 * Returns what modifyMetrics reports as whether this metric is the selected one; notifyEditOk
	 * uses it to refresh the description.
	 */
	public boolean modifyMetricInTreeUI(String metricId, String metricName, boolean refreshNow) {
		// Modifico en el arbol
		boolean isSelected = metrics_tree.modifyMetrics(metricId, metricName);
		if (refreshNow)
			refreshAllMetricsWindowsTrees();
		return isSelected;
	}


	/**
	 * Last entity passed to notifyEntitySelected; null until that method is first called.
	 */
	protected NameIdNode selectedEntityNameId = null;
	
	/**
	 * Only controlFormulaMetric entries receive the entity; other controls in the vector are
	 * passed over.
	 */
	protected void notifyQMEntitySelectionToDialogs(Vector mergedDialogs) {

		for (int i=0; i<mergedDialogs.size(); i++) {
			controlGenericMetric cont = (controlGenericMetric) mergedDialogs.get(i);
			if (cont instanceof controlFormulaMetric) {
				controlFormulaMetric cform = (controlFormulaMetric) cont;
				cform.notifyQMEntitySelected(selectedEntityNameId.getId(), selectedEntityNameId.getName());
			}
		}
	}

	// EVENT: when the user wants to create a new metrics on a selected node
	public void newMetrics(Object kindObject) { // metricsTreeObject
		metricsTreeObject node = (metricsTreeObject) kindObject;
		DefaultMutableTreeNode newMetricsNode = null;

		// 8: node of a metrics kind
		if (node.getNodeType() == 8) {
			String kind = "";
			// The kind node's id picks the metric kind, e.g. "-4" gives "real" and "-10" gives
			// "formula".
			if (node.getNodeId().equals("-2")) 
				kind = "boolean";
			else if (node.getNodeId().equals("-3")) 
				kind = "integer";
			else if (node.getNodeId().equals("-4")) 
				kind = "real";
			else if (node.getNodeId().equals("-5")) 
				kind = "string";
			else if (node.getNodeId().equals("-6")) 
				kind = "domain";
			else if (node.getNodeId().equals("-7")) 
				kind = "set";
			else if (node.getNodeId().equals("-8")) 
				kind = "tupla";
			else if (node.getNodeId().equals("-9")) 
				kind = "function";
			else if (node.getNodeId().equals("-10")) 
				kind = "formula";
			else if (node.getNodeId().equals("-11")) 
				kind = "qualitative";
			// Ejecuto el control para su creacion
			controlGenericMetric metricControl = 
				super.createNewMetric(kind,
					new JDialog(frame_main), "");
			
			// Almaceno el vector de controles de metricas
			currentNewMetricsControls.add(metricControl);
			// A new formula dialog is also given the selected entity.
			if (kind == "formula") {
				Vector v = new Vector(0);
				v.add(metricControl);
				notifyQMEntitySelectionToDialogs(v);
			}
		}
	}


	/**
	 * Removing from both registries lets one method serve creation and edit dialogs alike;
	 * whichever registry does not hold the control is left unchanged.
	 */
	public void notifyClosed(controlGenericMetric controlMetrics) {
		// Deberia verificar existencia previa, pera obvio...
		currentEditMetricsControls.remove(controlMetrics.getNewMetricId());
		currentNewMetricsControls.remove(controlMetrics);
	}

	/**
	 * The new metric is added to the tree and selected, which also refreshes every window, and
	 * only then is its dialog unregistered.
	 */
	public void notifyCreateOk(String metricId, String metricName, 
		controlGenericMetric metricControl) {
		// Agrego al tree (selecciono el nodo)
		createMetricInTreeUI(metricId, metricName, true);
		notifyClosed(metricControl);
	}

	public void notifyEditOk(String metricId, String metricName, 
		controlGenericMetric metricControl) {
		// Refreshes all windows; the description pane is reloaded only when the edited metric is
		// the selected one.
		boolean isSelected = modifyMetricInTreeUI(metricId, metricName, true);
		if (isSelected) {
			Object editedMetricUserObject = metrics_tree.getMetricsTreeObject(metricId);
			updateDescriptionByMetrics(editedMetricUserObject);
		}
		notifyClosed(metricControl);
	}

	/**
	 * The main frame is revalidated and repainted after showing so the internal frame appears at
	 * once.
	 */
	public void showFrame() {
		
		// Llamo al frame de editar atributos
		frame_generic.toFront();
		frame_generic.setVisible(true);
		frame_main.validate();
		this.frame_main.repaint();
	}

	public void updateDescriptionByMetrics(Object userObject) {
		// Description text comes from the tree controller for the given tree object.
		String description = metrics_tree.getNodeDescription(userObject);
		this.frame_generic.updateMetricsDesription(description);
	}

	protected void closeAllMetricWindows() {
		// A snapshot of the map values is iterated, so the map may change while dialogs are being
		// cancelled.
		Iterator iter = new Vector(currentEditMetricsControls.values()).iterator();
		// Cierro las que estan en edicion
		while (iter.hasNext()) {
			controlGenericMetric cgm = (controlGenericMetric) iter.next();
			cgm.notifyCancel();
		}

		// cierro las de creacion
		for (int i=currentNewMetricsControls.size()-1; i>=0; i--) {
			controlGenericMetric cgm = 
				(controlGenericMetric) currentNewMetricsControls.get(i); 
			cgm.notifyCancel();
		}
		
	}


	/**
	 * Returns the destination id for metricId, copying it on first request; copiedMetrics maps
	 * source ids to destination ids, so a metric reached twice, e.g. a shared tuple element, is
	 * copied once. receiver may be null, in which case no tree view is updated.
	 */
	public static String copyMetricsFromQMToQM(String metricId, 
		QMDomTreeConsult src, QMDomTreeModif dst, 
		MediatorGenericMetricsManager receiver, TreeMap copiedMetrics, 
		boolean selectMetrics, boolean replaceNames) {
		// veo si ya esta copiada...
		if (copiedMetrics.containsKey(metricId))
			return (String) copiedMetrics.get(metricId);

		// Obtengo el nombre y tipo de la metriz
		String metricName = src.getMetricsNameById(metricId);
		String metricKind = src.getMetricKindById(metricId);


		// Creo la metrica, teniendo cuidado con el disimulo del nombre o el reemplazo...
		String targetMetricId;
		boolean replaceMetric = false;
		// Without replaceNames, free names are probed: "X", then "Copy of X", "Copy (2) of X",
		// "Copy (3) of X" and so on; i starts at 1 and yields the first form, then 2 onwards yield
		// the numbered forms.
		if (replaceNames == false) {
			String newMetricName = metricName;
			int i = 1;
	
			while (dst.hasMetricByName(newMetricName)) {
				newMetricName = (i == 1) ?
					("Copy of "+metricName) : ("Copy ("+i+") of "+ metricName);
				i++;
			}

			// Si no logro obtener un nombre valido...
			boolean nameOk = false;
			// The rename dialog is then shown at least once with the probed name as default, and
			// it repeats until the given name is absent from dst.
			while (!nameOk) {
				
				String text = "Provide a new name for duplicate Metrics \""+
					metricName + "\".";
					controlDialogRename cdr = new controlDialogRename(
					null, text, newMetricName);
					// Obtengo el nuevo nombre
					newMetricName = cdr.getName();
				nameOk = (dst.hasMetricByName(newMetricName) == false);
			}
			// uso el nombre
			metricName = newMetricName;

			// Creo la metrica
			targetMetricId = dst.createNewMetric(metricName, metricKind );

		// Reminplazo
		} else {

			// With replaceNames, a same-named metric is replaced in place: a fresh metric is
			// created, the old one removed, and the fresh one takes over the old id, so existing
			// references to that id now reach the copy.
			replaceMetric = dst.hasMetricByName(metricName);
			if (replaceMetric) {
				targetMetricId = dst.getMetricIdByName(metricName);
				String tempMetricId = dst.createNewMetric(metricName, metricKind );
				// Saco la anterior
				dst.removeMetricById(targetMetricId);
				// reemplazo...
				dst.replaceMetricId(tempMetricId, targetMetricId);
			} else
				// Creo creyendo que no existe...
				targetMetricId = dst.createNewMetric(metricName, metricKind );
		}
		
		// Clonar el Resto de los atributos
		AttributeValueList avl = new AttributeValueList(0);
		NameIdList nil = new NameIdList(0);

		String targetMetricName = metricName;
		
		// Each kind copies explanation and comments, plus its own attributes, into the destination
		// metric under its final name.
		if (metricKind.equals("boolean")) {
			src.getAllBooleanAttributesById(metricId, avl, nil);
			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			dst.modifyBooleanMetricAttributesById(
				targetMetricId, targetMetricName,
				m_expl, nil.toVector(), m_comm);

		} else if (metricKind.equals("integer") || metricKind.equals("real")) {
			if (metricKind.equals("integer")) {
				src.getAllIntegerAttributesById(metricId, avl, nil);
			} else {
				src.getAllRealAttributesById(metricId, avl, nil);
			}

			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			// For integer and real metrics m and n are read, then passed to dst in n, m order.
			String m_m = avl.getValueByAttribute("m");
			String m_n = avl.getValueByAttribute("n");

			if (metricKind.equals("integer")) {
				dst.modifyIntegerMetricAttributesById(
					targetMetricId, targetMetricName,
					m_expl, nil.toVector(), m_comm, 
					m_n, m_m);
			} else {
				dst.modifyRealMetricAttributesById(
					targetMetricId, targetMetricName,
					m_expl, nil.toVector(), m_comm, 
					m_n, m_m);
			}

		} else if (metricKind.equals("string")) {
			src.getAllStringAttributesById(metricId, avl, nil);
			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			String m_sv = avl.getValueByAttribute("special_value");

			dst.modifyStringMetricAttributesById(
				targetMetricId, targetMetricName,
				m_expl, nil.toVector(), m_comm, m_sv);

		
		} else if (metricKind.equals("domain")) {
			ArrayList m_values = new ArrayList(0);
			src.getAllDomainAttributesById(metricId, avl, m_values, nil);
			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			// ordered is true only when the source value equals "true" ignoring case; the domain
			// name is not read and a fixed text is written instead.
			boolean ordered = avl.getValueByAttribute("ordered").equalsIgnoreCase("true");
			String m_dn = "no domain name";
			
			Vector vector_values = new Vector(m_values);

			dst.modifyDomainMetricAttributesById(
				targetMetricId, targetMetricName, 
				m_expl, nil.toVector(), m_comm,
				m_dn, vector_values, ordered);

		} else if (metricKind.equals("set")) {
			NameIdNode nid_elem = new NameIdNode();
			src.getAllSetAttributesById(metricId, avl, nid_elem, nil);

			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			String m_sn = "No set Name";
			
			// The set's element metric is copied first, recursively and unselected, and the set
			// then points to the element's destination id.
			String elem_id = nid_elem.getId();
			// get the new_elem
			String newElemId = copyMetricsFromQMToQM(
				elem_id, src, dst, receiver, copiedMetrics, false, replaceNames);
			dst.modifySetMetricAttributesById(
				targetMetricId, targetMetricName, m_expl,
				nil.toVector(), m_comm, m_sn, newElemId);

		} else if (metricKind.equals("tupla")) {
			NameIdList nil_elem = new NameIdList(0);
			src.getAllTuplaAttributesById(metricId, avl, nil_elem, nil);

			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			String m_tn = "No set Name";

			Vector vect_elem = new Vector(0);
			Vector vect_new_metrics = new Vector(0);

			// Each tuple component metric is copied recursively; component names go to vect_elem
			// and new ids to vect_new_metrics, index for index.
			for (nil_elem.prepareListIterator(); nil_elem.iteratorHasNext(); nil_elem.prepareIteratorNext()) {
				String elem_m_id = nil_elem.getCurrentId();
				String new_elem_m_id = copyMetricsFromQMToQM(
					elem_m_id, src, dst, receiver, copiedMetrics, false, replaceNames);
				vect_elem.add(nil_elem.getCurrentName());
				vect_new_metrics.add(new_elem_m_id);
			}

			dst.modifyTuplaMetricAttributesById(
				targetMetricId, targetMetricName, m_expl,
					nil.toVector(), m_comm, m_tn, vect_elem, vect_new_metrics);

		} else if (metricKind.equals("function")) {
			NameIdList nil_in = new NameIdList(0);
			NameIdList nil_out = new NameIdList(0);
			
			src.getAllFunctionAttributesById(metricId, avl, 
				nil_in, nil_out, nil);

			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");
			String m_tn = "No set Name";
			Vector vect_in_elem = new Vector(0);
			Vector vect_out_elem = new Vector(0);

			// in arguments
			NameIdList nil_in_new = new NameIdList(0);
			// Input argument metrics are copied recursively and their names are read back from
			// dst, so a renamed copy carries its new name.
			for (nil_in.prepareListIterator(); nil_in.iteratorHasNext(); nil_in.prepareIteratorNext()) {
				String elem_m_id = nil_in.getCurrentId();
				String new_elem_m_id = copyMetricsFromQMToQM(
					elem_m_id, src, dst, receiver, copiedMetrics, false, replaceNames);
				String new_elem_m_name = dst.getMetricsNameById(new_elem_m_id);
				nil_in_new.addNameId(new_elem_m_name, new_elem_m_id);
			} // teniendo los in.. falta el resultado
			
			NameIdList nil_out_new = new NameIdList(0);
			// Output metrics are copied the same way as the inputs.
			for (nil_out.prepareListIterator(); nil_out.iteratorHasNext(); nil_out.prepareIteratorNext()) {
				String elem_m_id = nil_out.getCurrentId();
				String new_elem_m_id = copyMetricsFromQMToQM(
					elem_m_id, src, dst, receiver, copiedMetrics, false, replaceNames);
				String new_elem_m_name = dst.getMetricsNameById(new_elem_m_id);
				nil_out_new.addNameId(new_elem_m_name, new_elem_m_id);
			}

			dst.modifyFunctionMetricAttributesById(
				targetMetricId, targetMetricName, m_expl,
				nil.toVector(), m_comm, nil_in_new, nil_out_new);
			
		} else if (metricKind.equals("formula")) {

			// formula attributes are not copied

		} else if (metricKind.equals("qualitative")) {
			
			src.getAllQualitativeAttributesById(metricId, avl, nil);

			String m_expl = avl.getValueByAttribute("explanation");
			String m_comm = avl.getValueByAttribute("comments");

			dst.modifyQualitativeMetricAttributesById(
				targetMetricId, targetMetricName, m_expl,
				nil.toVector(), m_comm);
		}

		// Agrego en la inferface de destino
		if (receiver != null) {
			// A replaced metric is renamed in the tree under its existing id; otherwise a new node
			// is added.
			if (replaceMetric)
				receiver.modifyMetricInTreeUI(targetMetricId, targetMetricName, selectMetrics);
			else
				receiver.createMetricInTreeUI(targetMetricId, targetMetricName, selectMetrics);
		}

		// General
		copiedMetrics.put(metricId, targetMetricId);

		return targetMetricId;
	}

	protected boolean hasMetricsWindows() {
		// True while any creation or edit dialog is open.
		if ((currentNewMetricsControls.size() > 0) || (currentEditMetricsControls.size() > 0))
			return true;
		else return false;
	}

	// Refresh: of general tree and all mediators
	protected void refreshAllMetricsWindowsTrees() {
		// The frame's trees are refreshed first, then every open dialog's trees.
		frame_generic.refreshTreesUI();
		Iterator iter = currentEditMetricsControls.values().iterator();
		while (iter.hasNext()) {
			controlGenericMetric cgm = (controlGenericMetric) iter.next();
			if (cgm != null)
				cgm.refreshUIMetricsTrees();
		}
		// A las estructuras
		for (int i=0; i<currentNewMetricsControls.size(); i++) {
			controlGenericMetric cgm = (controlGenericMetric) currentNewMetricsControls.get(i);
			if (cgm != null)
				cgm.refreshUIMetricsTrees();
		}
	}

	protected void reloadAndShowMetricsTree() {
		// The global flag is true only for MediatorGlobalMetricsManager; a new tree controller
		// replaces any earlier one.
		boolean isGlobal = (this instanceof MediatorGlobalMetricsManager);
		// Creo el controlador del Arbol ...
		metrics_tree = new ControlMetricsTreeByMetrics(dom_tree, nodeDictionary, frame_main, isGlobal);
		// Build tree classif by metrics type
		metrics_tree.initializeTree();

		// Build Metrics Selector Panel
		JTree metrics_jtree = getMetricsTreeByKind(frame_generic.getSelectedFilterKind());

		frame_generic.initializeMetricsTree(metrics_jtree);
	}


	/////
	///// GENERALES SOBRE USO DE METRICS
	/////


	private DefaultMutableTreeNode deepNodeCloneDown(DefaultMutableTreeNode original) {
		// DefaultMutableTreeNode.clone copies the node without parent or children, so children are
		// cloned recursively and added to copy the whole subtree.
		DefaultMutableTreeNode clonedNode = (DefaultMutableTreeNode) original.clone();
		int childCount = original.getChildCount();
		for (int i=0; i<childCount; i++) {
			DefaultMutableTreeNode child =
				(DefaultMutableTreeNode) original.getChildAt(i);
			// clone of child
			DefaultMutableTreeNode clonedChild = 
				deepNodeCloneDown(child);
			//addo cloned child(children)
			clonedNode.add(clonedChild);
		}
		return clonedNode;
	}

	// Clones the ancestors of original as the ancestors of copy
	private DefaultMutableTreeNode deepNodeCloneUp(DefaultMutableTreeNode original,
		DefaultMutableTreeNode copy) {
		// Walks up to the root, giving each copied node a clone of the matching ancestor as
		// parent; setParent does not add the copy to that parent's children, so the links run
		// upward only.
		DefaultMutableTreeNode current_parent = (DefaultMutableTreeNode) original.getParent();
		DefaultMutableTreeNode current_copy = copy;
		while (current_parent != null) {
			current_copy.setParent((DefaultMutableTreeNode) current_parent.clone());
			current_copy = (DefaultMutableTreeNode) current_copy.getParent();
			current_parent = (DefaultMutableTreeNode) current_parent.getParent();
		}
		return copy;
	}

	
	/**
	 * Maps the filter labels, each starting with a space, to DOM kind names; any other label gives
	 * null.
	 */
	private String translateType(String type) {
		if (type.equals(" Boolean")) 
			return "boolean";
		else if (type.equals(" Integer")) 
			return "integer";
		else if (type.equals(" Real"))
			return "real";
		else if (type.equals(" String")) 
			return "string";
		else if (type.equals(" Domain")) 
			return "domain";
		else if (type.equals(" Set")) 
			return "set";
		else if (type.equals(" Tuple")) 
			return "tupla";
		else if (type.equals(" Function")) 
			return "function";
		else if (type.equals(" Formula")) 
			return "formula";
		else if (type.equals(" Qualitative")) 
			return "qualitative";
		else return null;
	}

	/**
	 * Inverse of translateType: DOM kind names to filter labels, null for anything else.
	 */
	private String translateTypeFromDOM(String type) {
		if (type.equals("boolean")) 
			return " Boolean";
		else if (type.equals("integer")) 
			return " Integer";
		else if (type.equals("real"))
			return " Real";
		else if (type.equals("string")) 
			return " String";
		else if (type.equals("domain")) 
			return " Domain";
		else if (type.equals("set")) 
			return " Set";
		else if (type.equals("tupla")) 
			return " Tuple";
		else if (type.equals("function")) 
			return " Function";
		else if (type.equals("formula")) 
			return " Formula";
		else if (type.equals("qualitative")) 
			return " Qualitative";
		else return null;
	}

	/**
	 * Only stored for later formula dialogs; dialogs already open are not notified here.
	 */
	public void notifyEntitySelected(String entityName, String entityId) {
		selectedEntityNameId = new NameIdNode(entityName, entityId);
	}
}
