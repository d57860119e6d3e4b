/*
 * Drives the dialog for a function metric, defined by a list of input-parameter metrics and one
 * output-parameter metric. Each side is kept as a pair of parallel vectors: metric ids, and the
 * metrics-tree user objects shown in the dialog. The user selects a parameter through
 * updateSelectedParamTree and then picks a metric, and metricsSelection stores that metric in the
 * selected input slot or as the output. Unassigned slots hold an empty id and a prompt text. On
 * OK, returnedParametresTreatment turns both vector pairs into NameIdLists and writes them, with
 * the other fields, under metric_id.
 */
package welveren;

import common.controlGenericUseMetrics;

import pelmero.interfaceEval;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlFunctionMetric extends controlGenericMetric
{
	dialogFunctionMetric function_dialog;
        /**
         * Each id vector runs parallel to its object vector: index i in one matches index i in the
         * other, and every change in this class updates both together.
         */
        private Vector inParamMetricIds = new Vector(0);
        private Vector inParamMetricObjects = new Vector(0);
        private Vector outParamMetricIds = new Vector(0);
        private Vector outParamMetricObjects = new Vector(0);
        /**
         * Index of the selected input parameter, or -1 when none is selected.
         */
        private int selectedInParam = -1;
        /**
         * True as soon as at least one input slot exists, even an unassigned one.
         */
        public boolean hasInParams() {
            if (inParamMetricIds.size() > 0) return true;
            return false;
        }
        public boolean hasOutParams() {
            if (outParamMetricIds.size() > 0) return true;
            return false;
        }
        /**
         * True when no input id is empty. A placeholder from addEmptyParameter therefore makes it
         * false, while an empty list counts as OK because the loop never runs.
         */
        public boolean inParamsOk() {
            boolean ok = true;
            for (int i = 0; i < inParamMetricIds.size() && ok; i++)
                ok = !inParamMetricIds.get(i).toString().equals("");               
            return ok;
        }
        /**
         * Same rule for the output slot.
         */
        public boolean outParamsOk() {
            boolean ok = true;
            for (int i = 0; i < outParamMetricIds.size() && ok; i++)
                ok = !outParamMetricIds.get(i).toString().equals("");               
            return ok;
        }
        /**
         * aMetricName is unused. The tree is built from the inherited selectedMetricsId; aMetricId
         * only decides whether any tree is shown.
         */
        protected void updateMetricSelection(String aMetricId, String aMetricName){
            super.removeLinksFromSelectionTree();
            // A null, empty, zero or negative id clears the view: "0" clears it and "12" builds a
            // tree. A non-numeric id makes parseInt throw NumberFormatException.
            if (aMetricId == null)
                function_dialog.updateManagerMetrics(null);
            else if (aMetricId.equals("") || (Integer.parseInt(aMetricId) <= 0))
                function_dialog.updateManagerMetrics(null);
            else
                function_dialog.updateManagerMetrics(super.buildSingleMetricsTree(selectedMetricsId));
        }

        /**
         * Whether the last parameter selection was an input (true) or the output (false).
         * metricsSelection uses it to decide where a chosen metric goes.
         */
        private boolean inParamSelected = true;
        
        public void updateSelectedParamTree(boolean in, int selectedElem) {
            super.removeLinksFromElementTree();
            String metricId = "";
            // For an input, an index of -1 or one past the list end leaves metricId empty. For the
            // output, the single slot at index 0 is used when present.
            inParamSelected = in;
            if (inParamSelected) {
                selectedInParam = selectedElem;
                if (selectedInParam != -1 && selectedInParam < inParamMetricIds.size())
                    metricId = inParamMetricIds.get(selectedInParam).toString();
            } else {
                if (outParamMetricIds.size() > 0)  {
                    metricId = outParamMetricIds.get(0).toString();
                }
            }
            function_dialog.updateParamMetricsTree(super.buildSingleMetricsTree(metricId));
        }
        /**
         * Returns the shared list from interfaceEval as the metrics offered for selection.
         */
        protected Object[] getAppliableMetrics() {
            return interfaceEval.metricFuncParams;
        }
        protected void metricsSelection() {
            // Nothing is assigned until the dialog reports a selected parameter; the user gets a
            // warning instead.
            if (!function_dialog.isParameterSelected()) {
                JOptionPane.showMessageDialog(null,
                                "Please select the Parameter to use this Metrics",
                                "WARNING",JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The input slot is replaced by removing and then inserting at the same index, so its
            // position stays the same in both vectors. With ids ["4",""] and slot 1 selected,
            // choosing "7" gives ["4","7"].
            if (inParamSelected && selectedInParam >=0) {
                inParamMetricIds.removeElementAt(selectedInParam);
                inParamMetricObjects.removeElementAt(selectedInParam);
                inParamMetricIds.insertElementAt(selectedMetricsId, selectedInParam);
                Object o = super.getElemMetricsNodeUserObject(selectedMetricsId);
                inParamMetricObjects.insertElementAt(o,selectedInParam);
                super.removeLinksFromElementTree();
                JTree tree = super.buildSingleMetricsTree(selectedMetricsId);
                function_dialog.updateParamMetricsTree(tree); 
            } else {
                // Reached for an output choice, and also for an input choice whose index is -1; in
                // both cases the output is reset to the single chosen metric.
                outParamMetricIds.removeAllElements();
                outParamMetricObjects.removeAllElements();
                outParamMetricIds.add(selectedMetricsId);
                Object o = super.getElemMetricsNodeUserObject(selectedMetricsId);
                outParamMetricObjects.add(o);
                super.removeLinksFromElementTree();
                function_dialog.updateParamMetricsTree(super.buildSingleMetricsTree(selectedMetricsId));
            }
        }
        public void refreshUIMetricsTrees() {
            function_dialog.refreshUITrees();
        }
        /**
         * The new slot is a placeholder, so inParamsOk reports false until a metric is assigned to
         * it.
         */
        public void addInParameter() {
            addEmptyParameter(inParamMetricIds, inParamMetricObjects);
        }
        /**
         * index must be valid for both vectors, or removeElementAt throws
         * ArrayIndexOutOfBoundsException.
         */
        public void removeInParameter(int index) {
            inParamMetricIds.removeElementAt(index);
            inParamMetricObjects.removeElementAt(index);
        }

        /**
         * The output stays a single entry because any previous one is cleared first.
         */
        public void setOutParameter(String metricId, Object metricObject) {
            outParamMetricIds.removeAllElements();
            outParamMetricObjects.removeAllElements();
            outParamMetricIds.add(metricId);
            outParamMetricObjects.add(metricObject);
        }
    /** Constructor for a new metric */
	public controlFunctionMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, controlGenericUseMetrics controlGUM )
	{
            super(controlGUM);
		this.dom_tree= current_dom_tree;
		function_dialog= new dialogFunctionMetric(" New Function Metrics", dialog_owner, this);
                // A new function starts with one placeholder input and one placeholder output, so
                // both OK checks fail until the user assigns metrics.
                this.addEmptyParameter(inParamMetricIds, inParamMetricObjects);
                this.addEmptyParameter(outParamMetricIds, outParamMetricObjects);
                // Called so the dialog shows the placeholder parameters; its tree lookup only runs
                // for a non-empty metric_id.
                initializeDialogFields();
		function_dialog.setVisible(true);
    }
        /** Adds a placeholder parameter that still has to be assigned a metric */
        private void addEmptyParameter(Vector ids, Vector objs) {
            ids.add("");
            objs.add("< choose parameter metrics >");
        }
    /** Constructor for an edition metric */
    public controlFunctionMetric( QMDomTreeModif current_dom_tree, JDialog dialog_owner, String current_metric_id, controlGenericUseMetrics controlGUM )
	{
            super(controlGUM);
        dom_tree= current_dom_tree;
        metric_id= current_metric_id;
        function_dialog= new dialogFunctionMetric(" Edit Function Metrics", dialog_owner, this);
                        
        initializeDialogFields();
        if(controlGUM.isReadOnly())
            function_dialog.disableEditableFields();
        function_dialog.setVisible(true);
    }	/** Loads current data into the Dialog Fields */
    private void initializeDialogFields()
    {
        NameIdList name_id_list= new NameIdList(0); 
        NameIdList name_id_inTypes= new NameIdList(0); 
        NameIdList name_id_outTypes= new NameIdList(0); 
        
        AttributeValueList att_val_list= new AttributeValueList(0);
        
        // The lookup runs only for a non-empty metric_id. The dialog fields below are set either
        // way, from whatever the inherited fields and vectors hold.
        if ( !metric_id.equals("") && dom_tree.getAllFunctionAttributesById( metric_id, att_val_list, name_id_inTypes, name_id_outTypes, name_id_list ) )
        {
            metric_name= att_val_list.getValueByAttribute("name");

            metric_explanation= att_val_list.getValueByAttribute("explanation");				    

            // In the edit path the vectors start empty, so the stored inputs are appended in
            // stored order, each id paired with its metrics-tree user object.
            for(name_id_inTypes.prepareListIterator(); name_id_inTypes.iteratorHasNext();) {
                    String metricId = name_id_inTypes.getCurrentId();
                    inParamMetricIds.add(metricId);
                    Object o = super.getElemMetricsNodeUserObject(metricId);
                    inParamMetricObjects.add(o);
                name_id_inTypes.prepareIteratorNext();
            }

            // Each pass clears the output vectors first, so when several output types are stored
            // only the last one is kept.
            for(name_id_outTypes.prepareListIterator(); name_id_outTypes.iteratorHasNext();) {
                String metricId = name_id_outTypes.getCurrentId();
                outParamMetricIds.removeAllElements();
                outParamMetricObjects.removeAllElements();
                outParamMetricIds.add(metricId);
                Object o = super.getElemMetricsNodeUserObject(metricId);
                outParamMetricObjects.add(o);
                name_id_outTypes.prepareIteratorNext();
            }
            vector_sources= name_id_list.toVector();
            metric_comments= att_val_list.getValueByAttribute("comments");				    
        }
        function_dialog.initializeDialogFields( metric_name,
                                                    metric_explanation,
                                                    this.inParamMetricObjects,
                                                    this.outParamMetricObjects,
                                                    metric_comments,
                                                    vector_sources);
    }	/** Read All Parameters and store them */
	private void returnedParametresTreatment()
	{
		metric_explanation= function_dialog.getExplanationField();
        metric_comments= function_dialog.getCommentsField();
        // Each slot becomes a name/id pair whose name is the user object's toString. An unassigned
        // slot is written with an empty id and the prompt text as its name.
        NameIdList name_id_inTypes = new NameIdList(0);
        for(int i=0; i < inParamMetricIds.size(); i++) {
            name_id_inTypes.addNameId(inParamMetricObjects.get(i).toString(),
                                    inParamMetricIds.get(i).toString());
        }
        NameIdList name_id_outTypes = new NameIdList(0);
        for(int i=0; i < outParamMetricIds.size(); i++) {
            name_id_outTypes.addNameId(outParamMetricObjects.get(i).toString(),
                                        outParamMetricIds.get(i).toString());
        }
        Vector vector_sources = function_dialog.getSourcesField();
		// Inputs and outputs go to the tree in the order the vectors hold them.
		dom_tree.modifyFunctionMetricAttributesById( metric_id,
                metric_name,
                metric_explanation,
                vector_sources,
                metric_comments,
                name_id_inTypes, name_id_outTypes);
	}    /* inherits comment */
    /**
     * Delegates to the inherited helper, with the function dialog and tree as the targets.
     */
    public void getAddedSources( Vector vector_ret )
    {
        super.displayAddedSources( function_dialog, dom_tree, vector_ret );
    }   
    /** Enables a new metric to be created with name "metric_name" */
    protected void notifyCreateOk()
    {
        // The name is taken before creation, and creation comes before the write under metric_id.
        metric_name= function_dialog.getNameField();
        super.createNewMetric( metric_name, "function" );
        returnedParametresTreatment();
        new_metric= true;
    }    /** Changes the edited metric to a new name "metric_name" */
    protected void notifyEditOk()
    {
        // The check sees the new name while metric_name still holds the loaded one, so it must
        // come before the overwrite.
        super.checkChangedName( function_dialog.getNameField() );
        metric_name= function_dialog.getNameField();
        returnedParametresTreatment();
    }
}
