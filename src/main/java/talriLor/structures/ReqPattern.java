/*
 * Holds one pattern record: descriptive texts, a source list, a formula in two string fields, two
 * TreeMaps and a family id. The copy constructor passes each getter's result to the main
 * constructor, so a copy shares the original's Vector and TreeMap objects, and changing their
 * contents affects both records.
 */
package talriLor.structures;

import java.util.TreeMap;
import java.util.Vector;

public class ReqPattern
{
	//Attributes
	private String id;
	private String name;
	private String explanation;
	private String comments;
	private String date;
	private Vector sources;
	private String formula;
	private TreeMap entityEvals;
	private TreeMap variableMetrics;
	private String textualFormula;
	private String familyId;
	
	//Constructor
	public ReqPattern(ReqPattern p) {this(p.getId(), p.getName(), p.getExplanation(), p.getComments(), p.getDate(), p.getSourceNames(), p.getPatternFormula(), p.getEntityEvals(), p.getVariableMetrics(), p.getTextualFormula(), p.getFamilyId());}
	public ReqPattern(String anId, String aName, String anExplanation, String aComm, String aDate, Vector aSrcs, String aFormula,
		TreeMap someEntityEvals, TreeMap someVariableMetrics, String aTextualFormula, String aFamilyId)
	{
		id = anId;
		name = aName;
		// Explanation, comments, date, textual formula and family id turn null into an empty
		// string. Id, name, formula and the collections are stored as given and may be null.
		explanation = (anExplanation != null)? anExplanation : "";
		comments = (aComm != null)? aComm : "";
		date = (aDate != null)? aDate : "";
		sources = aSrcs;
		formula = aFormula;
		entityEvals = someEntityEvals;
		variableMetrics = someVariableMetrics;
		textualFormula = (aTextualFormula != null)? aTextualFormula : "";
		familyId = (aFamilyId != null)? aFamilyId : "";
	}
	
	//Get functions
	public String getId(){return id;}
	public String getName(){return name;}
	public String getExplanation(){return explanation;}
	public String getComments(){return comments;}
	public String getDate(){return date;}
	public Vector getSourceNames(){return sources;}
	public String getPatternFormula(){return formula;}
	public String getTextualFormula(){return textualFormula;}
	public TreeMap getEntityEvals(){return entityEvals;}
	public TreeMap getVariableMetrics(){return variableMetrics;}
	public String getFamilyId(){return familyId;}
	
	//Set functions
	public void setId(String newId) {id = newId;}
	public void setName(String newName) {name = newName;}
	/**
	 * Setters skip the null-to-empty defaulting, so for example setExplanation(null) leaves
	 * getExplanation returning null.
	 */
	public void setExplanation(String newExpl) {explanation = newExpl;}
	public void setComments(String newComm) {comments = newComm;}
	public void setSources(Vector newSources) {sources = newSources;}
	public void setPatternFormula(String newFormula) {formula = newFormula;}
	public void setTextualFormula(String newTextualFormula) {textualFormula = newTextualFormula;}
	public void setEntityEvals(TreeMap newEntityEvals) {entityEvals = newEntityEvals;}
	public void setVariableMetrics(TreeMap newVariableMetrics) {variableMetrics = newVariableMetrics;}
	public void setFamilyId(String newFamilyId) {familyId = newFamilyId;}
}
