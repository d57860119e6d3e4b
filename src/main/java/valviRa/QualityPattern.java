/*
 * Holds one quality pattern: its id, owner, text fields, date, sources, structure tree and whether
 * it is global. Id, name, explanation, comments and sources can be changed; owner, date, structure
 * and the global flag are fixed at construction.
 */
package valviRa;

import java.util.Vector;

import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class QualityPattern {
	
	private String id;
	private String username = null;
	private String name = "";
	private String explanation = "";
	private String comments = "";
	private String date = "";
	private Vector sources = new Vector(0);
	private QMDomTreeModif patternStructure = null;
	private boolean global;
	
	public QualityPattern( String anId, String aUsername, String aName, String anExplanation, String aComments, String aDate, Vector aSources, QMDomTreeModif aStructure, boolean isGlobal) {
		id = anId;
		username = aUsername;
		name = aName;
		explanation = anExplanation;
		comments = aComments;
		date = aDate;
		// Sources and structure are stored as given, not copied, so patterns built from the same
		// objects share them, as exportSelectedPattern does.
		sources = aSources;
		patternStructure = aStructure;
		global = isGlobal;
	}	
	
	public void setId( String newId ) {
		id = newId;
	}

	public void setName( String newName ) {
		name = newName;
	}

	public void setExplanation( String newExplanation ) {
		explanation = newExplanation;
	}

	public void setComments( String newComm ) {
		comments = newComm;
	}

	public void setSources( Vector newSources ) {
		sources = newSources;
	}
	
	public String getDate() { 
		return date; 
	}
	
	public String getUsername() { 
		return username; 
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getComments() {
		return comments;
	}
	
	public String getExplanation() {
		return explanation;
	}

	public Vector getSources() {
		return sources;
	}

	public boolean isGlobal() {
		return global;
	}
	
	public QMDomTreeModif getStructure() {
		return patternStructure;
	}

	/**
	 * Scans the structure on each call, gathering all metrics into a fresh list, and reports
	 * whether that list is non-empty. The structure must not be null.
	 */
	public boolean hasMetrics() {
		NameIdList nil = new NameIdList( 0 );
		patternStructure.getAllMetrics( nil );
		nil.prepareListIterator();
System.out.println("Document patro : "+patternStructure.documentToString());
		return nil.iteratorHasNext();
	}
}
