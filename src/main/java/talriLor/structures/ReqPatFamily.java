/*
 * Holds the id, name, explanation, comments, date and source list of one family record. The
 * constructor fills every field and getters and setters read or replace them, with no check for
 * null. The date has no setter, so only the constructor sets it.
 */
package talriLor.structures;

import java.util.Vector;

public class ReqPatFamily
{
	//Attributes
	private String id;
	private String name;
	private String explanation;
	private String comments;
	private String date;
	private Vector sources;
	
	//Constructor
	public ReqPatFamily(String anId, String aName, String anExplanation, String aComm, String aDate, Vector aSrcs)
	{
		id = anId;
		name = aName;
		explanation = anExplanation;
		comments = aComm;
		date = aDate;
		// The Vector is stored by reference and getSourceNames returns that same object, so
		// changes made through either side show in this record.
		sources = aSrcs;
	}
	
	//Get functions
	public String getId(){return id;}
	public String getName(){return name;}
	public String getExplanation(){return explanation;}
	public String getComments(){return comments;}
	public String getDate(){return date;}
	public Vector getSourceNames(){return sources;}
	
	//Set functions
	public void setId(String newId) {id = newId;}
	public void setName(String newName) {name = newName;}
	public void setExplanation(String newExpl) {explanation = newExpl;}
	public void setComments(String newComm) {comments = newComm;}
	public void setSources(Vector newSources) {sources = newSources;}
}
