/*
 * Controls the dialog for creating or editing a requirement pattern: a named boolean formula with
 * entity evaluations and variables bound to metrics. It builds on the generic formula controller,
 * loading that controller's entity and variable structures from the pattern and adding a variable
 * tree and list. notifyOk gathers the fields and the inherited formula state into the pattern and
 * passes it to the mediator. additionalParseChecks fails any formula whose computed type is not
 * boolean.
 */
package talriLor;

import common.DateFormat;
import common.controlGenericDialog;

import formulaParser.dialogUI.controlDialogFormulaGeneric;
import formulaParser.dialogUI.panelComponentReqPat;
import formulaParser.formulaAST.AST;
import formulaParser.parser.TypeCheckError;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import metricsManager.treeUI.metricsTreeObject;

import talriLor.structures.ReqPattern;

import xml.qualitymodel.QMDomTreeModif;

public class controlDialogReqPat extends controlDialogFormulaGeneric {
	
	private MediatorReqPatManager mediator;
	private dialogReqPat dialog;
	private String id;
	private String creationDate;
	private String oldName;
	private JFrame owner;
	// isNewReqPat is true for new requirement patterns, false
	//for already created ones
	private boolean isNewReqPat=false;
	/**
	 * The object being edited; for an existing pattern it is the caller's instance, so notifyOk
	 * changes it in place.
	 */
	private ReqPattern pattern;

	// specific for this control class
	private ControlMetricsTreeByVariable varTreeControl;
	
	
	
	private panelComponentReqPat panelReqPat;
	public controlDialogReqPat(QMDomTreeModif dom_tree,JFrame anOwner, MediatorReqPatManager aMediator,String familyId) {
	
	    super(dom_tree,aMediator);
	    mediator=aMediator;
        owner=anOwner;
	    this.isNewReqPat=true;
	    this.creationDate=DateFormat.getCurrentDate();
	    // A new pattern gets a null id, empty text and maps, the current date and the family id it
	    // was created under.
	    this.pattern=new ReqPattern(null,"","","",creationDate,new Vector(0),"",new TreeMap(),new TreeMap(),"",familyId);
	    this.createDialog();

	}
	
	public controlDialogReqPat (QMDomTreeModif dom_tree, JFrame anOwner, ReqPattern thePattern, MediatorReqPatManager aMediator) {

	    super(dom_tree,aMediator);
	    mediator=aMediator;
        owner=anOwner;
	    this.pattern=thePattern;
	    this.createDialog();	
	}

	
	
	/* checks if the formula is boolean*/
	protected boolean additionalParseChecks(AST formulaAST, Vector parseErrors)
    {
		// A missing AST or missing type fails the check without adding an error here.
		if(formulaAST==null)
		    return false;
		
		if(formulaAST.getType() == null)
			return false;
		
		// A non-boolean type, such as a numeric formula, adds one TypeCheckError naming the type
		// found and fails.
		boolean isBoolean = formulaAST.getType().isBooleanType();
		if (!isBoolean) {
		    parseErrors.add(new TypeCheckError("--",
		            "Requirement pattern must be boolean", "The Type of the Requirement Pattern must be Boolean. Found "+formulaAST.getType().toString()+"."));
		}
        return isBoolean;
    }
	
	
	private void createDialog()	{
	    oldName=pattern.getName();
		panelReqPat= new panelComponentReqPat (this);
		dialog=new dialogReqPat(owner,this,this.panelReqPat);
		formulaPanel=panelReqPat;
		String formula=pattern.getPatternFormula();
		dialog.initializeDialogFields(pattern.getName(),pattern.getExplanation(),
									  pattern.getComments(),pattern.getSourceNames(),
									  formula,pattern.getTextualFormula());
		dialog.initializeDate(pattern.getDate());
		//insert entity and variables structure into the formula panel
		TreeMap entityEvals=pattern.getEntityEvals();
		TreeMap variableMetrics=pattern.getVariableMetrics();
		// The superclass is loaded with the stored maps here; notifyOk later reads them back
		// through getUsedEntityEvals and getUsedVariables.
		super.initializeEntities(entityEvals);
		super.initializeVariables(variableMetrics);
		
		//insert also the value assigned to each entity	
		
		super.initializeEntityTree(entityEvals);
		initializeVariableTree(variableMetrics);
		
		//the vector of variable names (the keys) initializes the list
		Vector variableNames=new Vector(variableMetrics.keySet());
		// Names come from the TreeMap key set, so the list is filled in sorted order.
		initializeVariableList(variableNames);
		if (mediator.isReadOnly()) dialog.disableEditableFields();
		
		dialog.setVisible(true);

	}

	/**
	 * The argument only picks the case: null, an empty id or an id of 0 or less clears the
	 * selection view, and otherwise the tree is built from the inherited selectedMetricsId. A
	 * non-numeric id makes parseInt throw NumberFormatException.
	 */
	protected void updateMetricSelection (String aMetricId,String aMetricName)	{
	    super.removeLinksFromSelectionTree();
	    if (aMetricId==null) {
	        dialog.updateSelectedMetrics(null);
	    }
	    else {
	        if((aMetricId.equals("")) || (Integer.parseInt(aMetricId)<=0)) {
	            dialog.updateSelectedMetrics(null);
	        }
	        else {
	            dialog.updateSelectedMetrics(super.buildSingleMetricsTree(selectedMetricsId));
			}
	    }
	}

	
	
	private void initializeVariableTree (TreeMap variableMetrics) {
	    // A fresh tree controller is made each time the dialog is built; addVariableButton,
	    // assignVariableMetrics and chooseSelectedMetrics all work on this instance.
	    varTreeControl=new ControlMetricsTreeByVariable(dom_tree, mediator.getReusableNodeDictionary());
		dialog.initializeVariableTree(varTreeControl.initializeTreeByVariables(variableMetrics));
	
	}
	private void initializeVariableList(Vector variableNames)	{
		for (int i=0; i<variableNames.size(); i++)	{
			dialog.addVariableToList((String)variableNames.get(i));
		}
	}

	public void exitActions()	{
		dialog.dispose();
		
	}
    
	public void getAddedSources(Vector vector_ret)	{
	
	}
    
	/**
	 * Edit dialogs are reported to the mediator by pattern id, new ones by this controller.
	 */
	public void notifyCancel()	{
		if (this.isNewReqPat)	{
			mediator.notifyNewReqPatClosed(this);
		}
		else {
			mediator.notifyEditReqPatClosed(this.pattern.getId());
		}
	}
	

	public void notifyOk() 	{
	  	String name= controlDialogFormulaGeneric.removeSpaces(dialog.getNameField());
		this.metric_explanation= dialog.getExplanationField();
		this.metric_explanation= controlGenericDialog.removeSpaces(metric_explanation);
		this.metric_comments= dialog.getCommentsField();
		this.metric_comments= controlGenericDialog.removeSpaces(metric_comments);
		Vector vector_sources= dialog.getSourcesField();
		String patternDef=super.getFormulaText();
		patternDef=controlGenericDialog.removeSpaces(patternDef);
		String textualFormula=dialog.getInformalDefinition();
		   
		TreeMap entityMetrics=super.getUsedEntityEvals();
		//there will be some null elements, delete them
		Vector entityKeys=new Vector(entityMetrics.keySet());
		for (int i=0; i<entityKeys.size();i++)	{
			Object key=entityKeys.get(i);
			//if entry is null, remove the entity from the Map
			if (entityMetrics.get(key)==null)	{
				entityMetrics.remove(key);
			}
		}
		
		TreeMap variableMetrics=super.getUsedVariables();
		//there will be some null elements, delete them
		Vector variableKeys=new Vector(variableMetrics.keySet());
		for (int i=0; i<variableKeys.size();i++)	{
			Object key=variableKeys.get(i);
			//if entry is null, remove the variable from the Map
			if (variableMetrics.get(key)==null)	{
				variableMetrics.remove(key);
			}
		}
		
		//now set all the attributes fo pattern object
		pattern.setName (name);
		pattern.setExplanation(this.metric_explanation);
		pattern.setComments(this.metric_comments);
		pattern.setSources(vector_sources);
		pattern.setPatternFormula(patternDef);
		pattern.setEntityEvals(entityMetrics);
		pattern.setVariableMetrics(variableMetrics);
		pattern.setTextualFormula(textualFormula);
		   
	    mediator.notifyControlReqPatOK(this,this.pattern,this.isNewReqPat);
    }
 
	/**
	 * The name is stripped the same way as in notifyOk; on a clash an error box appears and false
	 * is returned.
	 */
	public boolean isValidName() {
	    String newName=controlDialogFormulaGeneric.removeSpaces(dialog.getNameField());
	    boolean ok=mediator.reqPatCanChangeName(newName, this.pattern);
	    if(!ok) {
	        String message = new StringBuffer("There already exists a requirement pattern named \"").append(newName).append("\".\nPlease choose another name.").toString();
	        JOptionPane.showMessageDialog(null, message, "ERROR",JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
	    else {
	        return true;
	    }
	}
	
	
	protected void notifyCreateOk()	{
	    // Both hooks only print a trace line with the class name; the mediator is notified from
	    // notifyOk instead.
	    System.out.println(new StringBuffer(String.valueOf(getClass().getName())).append("--> notifyCreateOk: NO FA RES").toString());
	}
	protected void notifyEditOk()	{
	    System.out.println(new StringBuffer(String.valueOf(getClass().getName())).append("--> notifyEditOk: NO FA RES").toString());
	}
    
	public void addRelReqPat() {}
    // -----------------------------------------------------------------------//
    //			Variables section		ADD BUTTON/COMBO-CHOOSE BUTTON						  //
    //-----------------------------------------------------------------------//
	
	public void addVariableButton(String newVarName) {
	    // The name is stored lower-case, but the empty check, error text, tree node and list entry
	    // use the text as typed; for example, Speed is kept as speed in the superclass and shown
	    // as Speed.
	    String varName=newVarName.toLowerCase();
		if (newVarName.equals("")) {
		    String message = "Please provide a name for the new Variable.";
			String title = "ERROR";
			int messageType = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog(null,message,title,messageType);
		}
		else	{
		
		    //checking if the string is a correct name for variable (letters and digits)
		    boolean valid=Character.isLetter(varName.charAt(0));
		    int i=0;
		    while (valid && i<varName.length()) {
		        valid=valid&&Character.isLetterOrDigit(varName.charAt(i));
		        i++;
		    }
		    if (!valid) {
		        String message = "The variable name must be a combination of letters and digits, and its first character must be a letter.";
			    String title = "ERROR";
			    int messageType = JOptionPane.ERROR_MESSAGE;
			    JOptionPane.showMessageDialog(null,message,title,messageType);
			} 
		    else {
		        // A false result is reported as a duplicate name, and then nothing is added to the
		        // tree or the list.
		        if (!super.addNewVariable(varName)) {
		            String message = new StringBuffer("There already exists a variable named ").append(newVarName).append(".\nPlease choose another name.").toString();
			        String title = "ERROR";
			        int messageType = JOptionPane.ERROR_MESSAGE;
			        JOptionPane.showMessageDialog(null,message,title,messageType);
		        }
		        else {
		            //add Variable to the variable tree
		            this.varTreeControl.addNewVariableNode(newVarName);
			        
			        //add VariableName to the variable list
			        this.dialog.addVariableToList(newVarName);
			    }
		    }
		}
	}
	
	//assigns a metric to the variable
	public void assignVariableMetrics(String varName,String metricId)	{
		// Lower-casing makes the key match the name stored by addVariableButton whatever case the
		// tree shows; the tree controller gets the same key.
		super.setVariableMetrics(varName.toLowerCase(),metricId);
		//also set the metrics name inside the tree
		varTreeControl.assignMetricsToVariable(varName.toLowerCase(),metricId);	
	}
	
	public void varTreeSelection(DefaultMutableTreeNode node) {}
		


	public void chooseSelectedMetrics() {
		//look to the selected node and verify is a variable
		DefaultMutableTreeNode selectedNode=(DefaultMutableTreeNode)this.varTreeControl.getSelectedVariableNode();
		// With no variable node selected only an error box appears; otherwise the metric held in
		// the inherited selectedMetricsId is bound to that node's variable.
		if (selectedNode != null)	{
			metricsTreeObject obj=(metricsTreeObject)selectedNode.getUserObject();
			String nodeName=obj.getNodeName();
			//call the local method assignVariableMetrics
			String metricId=super.selectedMetricsId;
			this.assignVariableMetrics(obj.getNodeName(),metricId);
		}
		else	{
		    String message = "The Metrics can only be assigned when a Variable is selected.";
			String title = "ERROR";
			int optionType = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog(null,message,title,optionType);
		}
			
	}
	
	public void notifyPatternSelected(String patternName) {
		// Forwards the chosen pattern name to the dialog.
		this.dialog.notifyPatternSelected(patternName);
	}
	
}
