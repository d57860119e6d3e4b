/*
 * Drives the dialog for a formula metric on top of controlDialogFormulaGeneric, which provides the
 * formula component, the entity handling and the parsing. A new metric starts with an empty entity
 * map. An edited one loads its name, explanation, sources, comments, formula text and
 * entity-to-evaluation pairs by metric id, hands the pairs to initializeEntities and
 * initializeEntityTree, fills the dialog and then parses the formula. On OK, notifyCreateOk or
 * notifyEditOk set the name, and returnedParametresTreatment writes the fields, the formula and
 * the used entity evaluations back under metric_id.
 */
package welveren;

import common.controlGenericDialog;
import common.controlGenericUseMetrics;

import formulaParser.dialogUI.controlDialogFormulaGeneric;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlFormulaMetric extends controlDialogFormulaGeneric { 
	dialogFormulaMetric formula_dialog;
    /** Create a new, empty metric */ 
    public controlFormulaMetric(
		QMDomTreeModif current_dom_tree, 
		JDialog dialog_owner, controlGenericUseMetrics controlGUM ) {
        super(current_dom_tree, controlGUM);
		// The super constructor has already run, so the inherited formula component exists and can
		// be placed in this dialog.
		formula_dialog= new dialogFormulaMetric(" New Formula Metrics", dialog_owner, this, super.getFormulaComponent() );
        //initializes tree as empty
        super.initializeEntityTree( new TreeMap() );
		formula_dialog.setVisible(true);
	}     /** Create a metric for edition */
    public controlFormulaMetric(
		QMDomTreeModif current_dom_tree, 
		JDialog dialog_owner, 
		String current_metric_id, controlGenericUseMetrics controlGUM  ) {
        super(current_dom_tree, controlGUM);
        metric_id= current_metric_id;
        formula_dialog= new dialogFormulaMetric(" Edit Formula Metrics", dialog_owner, this, super.getFormulaComponent() );           
        // Loading runs before the read-only check and setVisible, so the dialog opens with the
        // stored values.
        initializeDialogFields();
		if(controlGUM.isReadOnly())
			formula_dialog.disableEditableFields();
        formula_dialog.setVisible(true);
    }	/** Loads current data into the Dialog Fields */
    private void initializeDialogFields()
    {
        NameIdList name_id_list= new NameIdList(0); 
        AttributeValueList att_val_list= new AttributeValueList(0);
		AttributeValueList avlEntityEval= new AttributeValueList(0);
        if( dom_tree.getAllFormulaAttributesById( metric_id, att_val_list, avlEntityEval, name_id_list ) )
        {
            metric_name= att_val_list.getValueByAttribute("name");
            metric_explanation= att_val_list.getValueByAttribute("explanation");				    
            vector_sources= name_id_list.toVector();
            metric_comments= att_val_list.getValueByAttribute("comments");
			String formula= att_val_list.getValueByAttribute("formula_definition");
			TreeMap entityEvals = new TreeMap();
			// Walks the list with its own cursor: prepareListIterator starts it and
			// prepareIteratorNext advances it. Each attribute is an entity and each value an
			// evaluation id. A repeated entity keeps its last id, because TreeMap.put replaces the
			// earlier entry.
			for(avlEntityEval.prepareListIterator(); avlEntityEval.iteratorHasNext();)
			{
				String entity = avlEntityEval.getCurrentAttribute();
				String evalId = avlEntityEval.getCurrentValue();
				entityEvals.put(entity,evalId);
				avlEntityEval.prepareIteratorNext();
			}
			// Entities are set up before the dialog receives the formula text.
			super.initializeEntities(entityEvals);
			super.initializeEntityTree(entityEvals);			
            formula_dialog.initializeDialogFields( metric_name,
                                                            metric_explanation,
                                                            metric_comments,
                                                            vector_sources, formula);				    
			// Parsing is done last, after the dialog holds the loaded formula.
			super.parseFormula();
        }
    }	/** Read All Parameters and filter the non valid ones */
	private void returnedParametresTreatment()
	{
		metric_explanation= formula_dialog.getExplanationField();
        metric_explanation= controlGenericDialog.removeSpaces(metric_explanation);
		metric_comments= formula_dialog.getCommentsField();
        metric_comments= controlGenericDialog.removeSpaces(metric_comments);
		Vector vector_sources= formula_dialog.getSourcesField();	
		// The formula text comes from the inherited editor, not from formula_dialog.
		String formula= super.getFormulaText();			    
		formula= controlGenericDialog.removeSpaces(formula);
		TreeMap entityMetrics = super.getUsedEntityEvals();		
		// Keys are copied into a Vector first, because removing entries while iterating the
		// TreeMap's own key set would throw ConcurrentModificationException.
		Vector v = new Vector(entityMetrics.keySet());
		for(int i=0; i < v.size(); i++){
			Object key = v.get(i);
			// Entities without a chosen evaluation are dropped, so {A=e1, B=null} is stored as
			// {A=e1}.
			if(entityMetrics.get(key) == null){
				entityMetrics.remove(key);
			}				    
		}
		dom_tree.modifyFormulaMetricAttributesById( metric_id,
                                                                      metric_name,
                                                                      metric_explanation,
                                                                      vector_sources,
                                                                      metric_comments,
																	  formula,
																	  entityMetrics);		
	}
    /**
     * Delegates to the inherited helper, with the formula dialog and tree as the targets.
     */
    public void getAddedSources( Vector vector_ret )
    {
        super.displayAddedSources( formula_dialog, dom_tree, vector_ret );
    }
    /** Create a new metric */
    protected void notifyCreateOk() {
		metric_name = formula_dialog.getNameField();
        // Created under the dialog's name with kind "formula" before the attributes are written
        // under metric_id.
        super.createNewMetric( metric_name, "formula");
        returnedParametresTreatment();
        new_metric= true;
	}    /** Modify an edited metric */
    protected void notifyEditOk() {
        // The check sees the new name while metric_name still holds the old one.
        super.checkChangedName(formula_dialog.getNameField());
		metric_name= formula_dialog.getNameField();
        returnedParametresTreatment();
	}
}
