/*
 * Base controller for a dialog that creates or edits one metric in a QMDomTreeModif model and
 * reports the outcome to the controlGenericUseMetrics owner given at construction. It holds the
 * metric's id, name, explanation, comments and sources, which subclasses load into and read back
 * from their own dialog. notifyOk runs the subclass's notifyCreateOk or notifyEditOk, chosen by
 * the owner's mode at construction, then passes the resulting id and name to the owner.
 * notifyCancel only tells the owner the dialog closed and disposes it, so setDialog must have been
 * called first. Both paths first drop the links held by the selection and element metrics trees.
 */
package welveren;

import common.ControlGenericForm;
import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;

import metricsManager.treeUI.ControlMetricsTreeOneMetric;

import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public  abstract class controlGenericMetric
extends ControlGenericForm
{
    /*** Attributes ***/
    protected dialogGenericMetric
    dialog;

    /**
     * Cleared by removeLinksFromElementTree only when non-null.
     */
    protected ControlMetricsTreeOneMetric
    elementMetricsTree;

    protected String
    metric_comments             = "";
    protected String
    metric_explanation          = "";
    protected String
    metric_id                   = "";
    protected String
    metric_name                 = "";

    /**
     * Set together with selectedMetricsName by updateSelectedMetrics; while null,
     * addSelectedMetric reports an error instead of selecting.
     */
    protected String
    selectedMetricsId            = null;
    protected String
    selectedMetricsName          = null;

    /**
     * Replaced on each buildSingleMetricsTree call with a non-empty id, so
     * removeLinksFromSelectionTree only reaches the latest tree.
     */
    private ControlMetricsTreeOneMetric
    selectedMetricsTree;

    protected Vector
    vector_sources              = new Vector(0);

    /*** Attributes ***/
    private controlGenericUseMetrics 
			cgum;

    /**
     * Chooses the create or edit branch in notifyOk.
     */
    private boolean 
    isNewMetricDialog;

    /*** Constructor ***/
    public controlGenericMetric(controlGenericUseMetrics controlGUM) {
	super();
	cgum = controlGUM;
	isNewMetricDialog = false;
	// The owner's mode is copied once, so later changes on the owner do not switch this controller
	// between create and edit.
	if (cgum.isNewMetricDialog()) {
	    isNewMetricDialog = true;	
	}
    }

    /*** model management ***/
    protected QMDomTreeModif 
	dom_tree;

    /**
     * Set to true by the subclasses' notifyCreateOk and read through hasNewMetric.
     */
    protected boolean 
    new_metric  = false;

    public  void addSelectedMetric() {
	// The selection is accepted only when its kind is among getAppliableMetrics; otherwise the
	// allowed kinds are listed in an error box.
	if (!isMetricsFromManagerAppliable()) {
	    Object[] m = 
		getAppliableMetrics();
	    String metrics = "";
	    // The loop starts at index 1, so the first appliable kind is not listed; with
	    // {"A","B","C"} the text is "B, C".
	    for (int i = 1; i < m.length; ++i) {
		metrics = metrics + m[i].toString();
		if (i < m.length-1) {
		    metrics = metrics + ", ";
		}
	    }
    
	    String message =
		"Only these metrics kinds are appliable : " + metrics;
		
	    // DEFAULT_OPTION shows a single OK button and the returned choice is ignored.
	    JOptionPane.showConfirmDialog
	    (null,
	     message,
	     "ERROR",
	     JOptionPane.DEFAULT_OPTION,
	     JOptionPane.ERROR_MESSAGE);
	    
	} else {

	    metricsSelection(); // USED by Set of Metrics:
                                // 			    Element Metrics
	} 
    }
    
    /**
     * An empty string means the bounds are accepted; the numeric subclasses override this with
     * real checks.
     */
    public  String checkFormatNumberCorrect
    (String value_min, 
     String value_max) 
    {
	return "";
    }

    /**
     * Keeping the metric's own current name is not reported as a clash; any other name is looked
     * up in the model after super.removeSpaces.
     */
    public  boolean checkMetricExists(String str_metric_name)
    {
	boolean bool_ret     = false;

	str_metric_name = 
	    super.removeSpaces(str_metric_name);
	if (super.stringEquals(metric_name,str_metric_name))
	    bool_ret = false;
	else
	    bool_ret = dom_tree.hasMetricByName(str_metric_name);
	return bool_ret;
    }

    public  abstract void getAddedSources(Vector vector_ret);

    public  String getAttributes(NameIdNode current_node)
    {
	return "";
    }

    public  String getNewMetricId()
    {
	return metric_id;
    }

    public  String getNewMetricName()
    {
	return metric_name;
    }

    public  boolean hasNewMetric()
    {
	return new_metric;
    }


    /**
     * Empty hook called by notifyCancel for subclasses that hold extra trees.
     */
    public  void removeLinksFromAdditionalTrees()
    {
	;
    }

    /**
     * Links are dropped before the owner is told and the dialog is disposed.
     */
    public  void notifyCancel() {
	removeLinksFromSelectionTree();
	removeLinksFromElementTree();
	removeLinksFromAdditionalTrees();
	cgum.notifyClosed(this);
	dialog.dispose();
    }


    /**
     * The subclass step runs first so metric_id and metric_name hold their final values when the
     * owner receives them.
     */
    public  void notifyOk() {
	if (isNewMetricDialog) {
	    notifyCreateOk();
	    cgum.notifyCreateOk(metric_id,
				metric_name,
				this);
	} else {
	    notifyEditOk();
	    cgum.notifyEditOk(metric_id,
			      metric_name,
			      this);
	}

	removeLinksFromSelectionTree();
	removeLinksFromElementTree();
    }


    public  void refreshUIMetricsTrees() 
    {
    }


    public  void removeLinksFromElementTree() {
	if (elementMetricsTree != null) 
	    elementMetricsTree.removeLinksFromAllNodes();
    }

    public  void removeLinksFromSelectionTree() {
	if (selectedMetricsTree != null) 
	    selectedMetricsTree.removeLinksFromAllNodes();
    }

    public  void setDialog(dialogGenericMetric aDialog) {
	dialog = aDialog;
    }

    /**
     * The stored id and name are then handed to the updateMetricSelection hook, which subclasses
     * override to refresh their view.
     */
    public  void updateSelectedMetrics
    (String aMetricId,
     String aMetricName) {
	selectedMetricsId   = aMetricId;
	selectedMetricsName = aMetricName;

	updateMetricSelection(aMetricId, aMetricName);
    }

    /*** Protected Methods ***/
    protected JTree buildSingleMetricsTree
    (String metricId)
    {
	// A null or empty id returns null and keeps the previous selectedMetricsTree; any other id
	// builds a new tree with the owner's reusable node dictionary and returns what initializeTree
	// gives.
	if (metricId == null) {
	    return null;
	}

	if (metricId.equals("")) {
	    return null;
	}

        selectedMetricsTree = new ControlMetricsTreeOneMetric
		(dom_tree,
		 cgum.getReusableNodeDictionary());

	return selectedMetricsTree.initializeTree(metricId);
    }
    
    /**
     * The model is renamed only when the trimmed new name differs from metric_name, so an
     * unchanged name causes no write.
     */
    protected void checkChangedName
    (String new_name)
    {
	new_name = 
	    ControlGenericForm.removeSpaces(new_name);	
	if (!super.stringEquals(metric_name, new_name)) {
	    dom_tree.renameMetricById(metric_id, new_name);
	    metric_name = new_name;
	}
    }

    protected void createNewMetric
    (String new_name,
     String metric_kind)
    {
	metric_name = 
	    ControlGenericForm.removeSpaces(new_name);	
	// The model receives new_name as passed, while metric_name keeps the removeSpaces result; the
	// returned id becomes metric_id for the attribute write that follows.
	metric_id  =
	    dom_tree.createNewMetric(new_name, metric_kind);
    }

    /**
     * An empty array makes isMetricsFromManagerAppliable false for every selection unless a
     * subclass overrides this.
     */
    protected Object[] getAppliableMetrics() {
	return new Object[0];
    }
    
    /**
     * Looks in the element tree, then the selection tree; when neither exists a temporary tree
     * answers the lookup and the field is reset to null, so the element tree still counts as
     * absent.
     */
    protected final Object getElemMetricsNodeUserObject(String aMetricId){
	if (elementMetricsTree == null) {
	    if (selectedMetricsTree == null) {
		elementMetricsTree = new ControlMetricsTreeOneMetric
		    (dom_tree,
		     cgum.getReusableNodeDictionary());
		Object o =
		    elementMetricsTree.getMetricsTreeObject(aMetricId);
		elementMetricsTree = null;
		return o;
	    }
	    return selectedMetricsTree.getMetricUserObject(aMetricId);
	}
	else 
	    return elementMetricsTree.getMetricUserObject(aMetricId);
    }

    /**
     * Without an owner the description is empty.
     */
    protected String getMetricDescription(String metricId)
    {
	if (cgum==null)
	    return "";
	return cgum.getAttributesHTML(metricId);
    }

/*** Private Methods ***/

    private boolean isMetricsFromManagerAppliable() {
	// No selection, or no list of kinds, means not appliable.
	if (selectedMetricsId == null) {
	    return false;
	}
	String metricsKind = dom_tree.getMetricKindById(selectedMetricsId);
	Object[] appliableMetrics = 
	    getAppliableMetrics();
	if (appliableMetrics == null) {
	    return false;
	}
	boolean found = false;
	int i = 0;
	while (i < appliableMetrics.length && !found) {
	    // Each entry is cast to String and compared to the selection's kind; the loop stops at the
	    // first match.
	    found = metricsKind.equals((String)appliableMetrics[i]);
	    ++i;
	}
	return found;
    }


    /*** Control Actions ***/
    protected void metricsSelection() {
	//USED by Set of Metrics:Element Metrics
    }

    /*** OK Actions ***/
    protected abstract void notifyCreateOk();
    

    /**
     * Like notifyCreateOk, it is run by notifyOk before the owner is notified.
     */
    protected abstract void notifyEditOk();
    
    
    /*** UI change actions ***/
    
    protected void updateMetricSelection(String aMetricId, String aMetricName) {
    }

}
