/*
 * Holds the requirement pattern families and patterns in memory and tracks which of them changed
 * since the last save. Each kind has two TreeMaps keyed by the numeric id: one holds the objects
 * and the other a pending state string (NEW, EDIT or DELETE). Stored data enters through the
 * initialize methods, and user changes go through addNew, the Updated methods and the delete
 * methods, which write states. getXMLToSave turns every id in the state maps into an XML entry,
 * and clearStatesAfterSave empties those maps so the next save starts with no pending changes.
 */
package talriLor;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import talriLor.structures.ReqPatFamily;
import talriLor.structures.ReqPattern;

import xml.qualitymodel.QMReqPatTree;

public class TalriLorData {
    
    
    public static final String state_new="NEW";
    public static final String state_edit="EDIT";
    public static final String state_delete="DELETE";
    /**
     * Maps Integer id to ReqPatFamily; familyState maps the same ids to a pending state and can
     * keep an id after its family has left this map, as deleteFamily does.
     */
    TreeMap familyTree;
    TreeMap familyState;
    /**
     * Same layout as the family pair, for ReqPattern objects.
     */
    TreeMap patternTree;
    TreeMap patternState;
    
    public TalriLorData() {
        familyTree=new TreeMap();
        familyState=new TreeMap();
        patternTree=new TreeMap();
        patternState=new TreeMap();
    }
    
    
    /**
     * Loads one stored family; the id must parse as an int or new Integer throws
     * NumberFormatException. A duplicate id returns false and leaves the existing entry. A state
     * is recorded only when non-empty, so a family loaded without a state counts as unchanged and
     * is not written by the next save.
     */
    public boolean initializeFamily(String id,String name,String state,
								 String explanation,String comments,
								 String date,Vector sources)	{
		
		Integer key=new Integer(id);
		
		if (familyTree.containsKey(key)) {
		    return false;
		}
		else {
		    this.familyTree.put(key,new ReqPatFamily(id,name,explanation,comments,date,sources));
		    if (state!=null && !state.equals("")) { 
		        this.familyState.put(key,state);
		    }
		    return true;
		}
    }

    /**
     * Same rules as initializeFamily, applied to the pattern maps.
     */
    public boolean initializePattern(String id,String name,String state,
			 			 	     String explanation,String comments,
			 			 	     String date,Vector sources,String family,
							  String formula,String informal,
							  TreeMap entities,TreeMap variables)	{
				
		Integer key=new Integer(id);
				
		if (this.patternTree.containsKey(key)) {
		    return false;
		}
		else {
		    this.patternTree.put(key,new ReqPattern(id,name,explanation,comments,date,sources,formula,
												entities,variables,informal,family));
		    if (state!=null && !state.equals("")) { 
		        patternState.put(key,state);
		    }
		    return true;
		}
    }
            
    
    /**
     * TreeMap.values() is a live view in ascending id order, so later adds and removals show
     * through it, and iterating it while this class changes the map throws
     * ConcurrentModificationException.
     */
    public Collection getAllReqPatFamilies()	{
	//return Collection of ReqPatFamily objects
	return this.familyTree.values();
            
    }

    public Collection getAllReqPatterns() 	{
		//return Collection of ReqPattern objects
		return this.patternTree.values();
    }

    /**
     * The new id is one above the greatest current key, e.g. keys {1,2,7} give 8, and an empty
     * tree starts at 1. Ids freed below the maximum are not reused, nor are the ids of deleted
     * families still waiting in the state map for the save. The id is written into the
     * passed object before it is stored.
     */
    public boolean addNewFamily(ReqPatFamily family)	{
		//    finds the greatest Key, increases it and puts the
		//           new family in the Tree and its state
		Integer key;
		// The merge keeps an id pending as DELETE from being reused: tree {1,2} plus state
		// {3=DELETE} gives 4, whereas reusing 3 would overwrite its DELETE state with NEW and the
		// deletion would never reach the XML.
		TreeMap keys=new TreeMap(this.familyState);
		keys.putAll(this.familyTree);
		if (keys.isEmpty()) {
		    key=new Integer(1);
		}
		else {
		    Integer maxId=(Integer)keys.lastKey();
		    key=new Integer(maxId.intValue()+1);
		}
		// The id goes into the caller's object before insertion, as a decimal string equal to the
		// key.
		family.setId(key.toString());
		
		if (this.familyTree.containsKey(key)) {
		    return false;
		}
		else {
		    this.familyTree.put(key,family);
		    // Because the state is NEW, later familyUpdated calls keep NEW rather than switching
		    // to EDIT.
		    this.familyState.put(key,TalriLorData.state_new);
		    return true;
		}
    }
    
    
    
    /**
     * Same id rule as addNewFamily over the pattern maps: the greatest id in patternTree or
     * patternState plus one, or 1 when both are empty.
     */
    public boolean addNewReqPat(ReqPattern pattern)	{
		Integer key;
		TreeMap keys=new TreeMap(this.patternState);
		keys.putAll(this.patternTree);
		if (keys.isEmpty()) {
		    key=new Integer(1);
		}
		else {
		    Integer maxId=(Integer)keys.lastKey();
		    key= new Integer(maxId.intValue()+1);
		}
        pattern.setId(key.toString());
	
		if (this.patternTree.containsKey(key)) {
		    return false;
		}
		else {
		    this.patternTree.put(key,pattern);
		    this.patternState.put(key,TalriLorData.state_new);
		    return true;
		}
    }

       

    
    /**
     * Records that an edited family must be saved and returns true as an error flag. An id with no
     * state becomes EDIT; NEW or EDIT stay as they are, so a family created since the last save is
     * still saved as new; DELETE or any other state leaves the map unchanged and returns true.
     */
    public boolean familyUpdated(ReqPatFamily family)			{
		boolean error=false;
		
		Integer key=new Integer(family.getId());
		
		if (this.familyState.containsKey(key)) {
		    String state=(String)this.familyState.get(key);
		    if (state.equals(TalriLorData.state_new) ||
		            state.equals(TalriLorData.state_edit)) {
		        error=false;
		    }
		    else if (state.equals(TalriLorData.state_delete)) {
		        error=true;
		    }
		    else {
		        error=true;
		    }
		}
		else {
		    this.familyState.put(key,TalriLorData.state_edit);
		}
		return error;	
    }

    // analogous to previous method for TalriLor
    public boolean patternUpdated(ReqPattern pattern)			{
	
		// Unlike familyUpdated, a state other than NEW, EDIT or DELETE returns false here; DELETE
		// still returns true and an absent state becomes EDIT.
		boolean error=false;
		
		Integer key=new Integer(pattern.getId());
	
		if (this.patternState.containsKey(key)) {
		    String state=(String)this.patternState.get(key);
		    if (state.equals(TalriLorData.state_new)||
		           state.equals(TalriLorData.state_edit)) {
		        error=false;
		    }
		    else if (state.equals(TalriLorData.state_delete)) {
		        error=true;
		    }
		}
		else {
		    this.patternState.put(key,TalriLorData.state_edit);
		}
		return error;	
    }
    
  
    /**
     * Returns false when another family object already has exactly newName; the comparison is
     * case-sensitive and skips theFamily by identity, so keeping its own name is allowed, while a
     * new family not yet in the tree is checked against all stored ones.
     */
    public boolean familyCanChangeName(String newName,ReqPatFamily theFamily) {
        
        ReqPatFamily aFamily;
        Iterator iterator=this.familyTree.values().iterator();
        while (iterator.hasNext())	{
            aFamily=(ReqPatFamily)iterator.next();
            if ((aFamily!=theFamily)&&(aFamily.getName().equals(newName)))  {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same check as familyCanChangeName, over the pattern tree.
     */
    public boolean reqPatCanChangeName(String newName,ReqPattern thePattern) {
        
        ReqPattern aPattern;
        Iterator iterator=this.patternTree.values().iterator();
        while (iterator.hasNext())	{
            aPattern=(ReqPattern)iterator.next();
            if ((aPattern!=thePattern)&&(aPattern.getName().equals(newName)))  {
                return false;
            }
        }
        return true;
    }
	
    /**
     * Returns null for an id not in the tree, including one pending as DELETE; a non-numeric id
     * throws NumberFormatException.
     */
    public ReqPatFamily getFamilyById(String familyId) {
        return (ReqPatFamily)this.familyTree.get(new Integer(familyId));
    }
    public ReqPattern getPatternById (String patternId) {
        return (ReqPattern)this.patternTree.get(new Integer(patternId));
    }
    
    /**
     * The DELETE state stays after the object is removed so getXMLToSave still emits the id; a
     * pattern added as NEW in this session is switched to DELETE as well.
     */
    public void deleteReqPat(String reqPatId) {
        Integer key=new Integer(reqPatId);
		this.patternState.put(key,TalriLorData.state_delete);
		this.patternTree.remove(key);
    }
	
    /**
     * The pattern must exist, or getPatternById returns null and setFamilyId throws
     * NullPointerException.
     */
    public void setReqPatFamily(String cuttedReqPatId,String familyId) {
        
		ReqPattern patt=this.getPatternById(cuttedReqPatId);
		patt.setFamilyId(familyId);
		this.patternUpdated(patt);
    }

    /**
     * Returns the ids, as strings, of patterns whose family id equals familyId, in ascending id
     * order; patterns with a null family id are skipped. Each key comes from patternTree itself,
     * so the lookup never returns null.
     */
    public Vector getPatternsByFamily(String familyId)	{
		Vector ret=new Vector(0);
		Vector pats=new Vector(this.patternTree.keySet());
		for (int i=0;i<pats.size();i++) {
		    String key=((Integer)pats.get(i)).toString();
		    ReqPattern pat=(ReqPattern)this.getPatternById(key);
		    if (pat.getFamilyId()!=null && pat.getFamilyId().equals(familyId)) {
		        ret.add(pat.getId());
		    }
		}
		return ret;
    }
    
    
    public void deleteFamily(String familyId,boolean keepRequirements) {
        Integer familykey=new Integer(familyId);
        
		// If keepRequirements is true, the requirement patterns that
		// belonged to the family remain without any family;
		// otherwise they are deleted, too.
		this.familyState.put(familykey,TalriLorData.state_delete);
		// Member ids are collected before any pattern is removed, so deleteReqPat changing
		// patternTree does not disturb this loop; the family itself leaves familyTree only at the
		// end.
		Vector patterns=this.getPatternsByFamily(familyId);
		for (int i=0;i<patterns.size();i++) {
		    String reqId=(String)patterns.get(i);
		    Integer requkey=new Integer(reqId);
		    if (keepRequirements){
		        ReqPattern patt=(ReqPattern)this.getPatternById(reqId);
		        patt.setFamilyId("");
		        this.patternUpdated(patt);
		    }
		    else {
		        this.deleteReqPat(reqId);
		    }
		}
		this.familyTree.remove(familykey);
    }
    
    /**
     * Emits one XML entry per id in the state maps, families first, each group in ascending id
     * order; ids without a state are not written, so only changes since the last
     * clearStatesAfterSave appear.
     */
    public String getXMLToSave() {
        
        String str_xml;
		
		//get all families marked for save
		Vector familyK=new Vector(this.familyState.keySet());
		Vector reqpatK=new Vector (this.patternState.keySet());
		QMReqPatTree xmlTree = new QMReqPatTree();

		for (int i=0; i < familyK.size(); i++) {
			Integer key= (Integer)familyK.get(i);
			String state= (String)this.familyState.get(key);
			ReqPatFamily family=(ReqPatFamily)this.familyTree.get(key);
			String familyId= key.toString();
			String name= "";
			String expl="";
			String comm="";
			String date="";
			Vector src=new Vector(0);
			// A DELETE entry has no object left in the tree, so only its key and state are sent,
			// with empty fields and no sources.
			if (!state.equalsIgnoreCase(TalriLorData.state_delete)) {
			    familyId = family.getId();
				name = family.getName ();
				expl  =	family.getExplanation ();
				comm  =	family.getComments () ;	
				date  =	family.getDate () ;
				src   =	family.getSourceNames();	
			}
			xmlTree.addReqPatFamily(familyId,state,name,expl,comm,date,src);
	    }
		for (int i=0; i < reqpatK.size(); i++) {
			Integer key= (Integer)reqpatK.get(i);
			String state=(String)this.patternState.get(key);
			ReqPattern pattern=(ReqPattern)this.patternTree.get(key);
		 	String reqId=key.toString();
			String name="";
			String expl="";
			String comm="";
			String date="";
			Vector src=new Vector(0);
			String famId="";
			String formula="";
			String textFormula="";
			TreeMap entityEv=new TreeMap();
			TreeMap metricAss=new TreeMap();
			// As for families, a deleted pattern carries only id and state; the other arguments
			// stay empty strings and empty maps.
			if (!state.equalsIgnoreCase(TalriLorData.state_delete)) {
			    reqId= pattern.getId();
				name = pattern.getName();
				expl = pattern.getExplanation();
				comm = pattern.getComments();
				date = pattern.getDate();
				src  = pattern.getSourceNames();
				famId= pattern.getFamilyId();
				formula=pattern.getPatternFormula();
				textFormula=pattern.getTextualFormula();
				entityEv=pattern.getEntityEvals();
				metricAss=pattern.getVariableMetrics();
			}
		xmlTree.addReqPattern(reqId,state,name,expl,comm,date,src,famId,formula,textFormula,entityEv,metricAss);
	    }
		str_xml = xmlTree.documentToString();
		return str_xml;
    }
		
    /**
     * Only the pending states are cleared; the object trees remain, so the next getXMLToSave
     * covers only later changes.
     */
    public void clearStatesAfterSave()	{
		this.familyState.clear();
		this.patternState.clear();
    }
    
    
    // modifying the attributes would modify the tree
    public Vector getFamiliesWithState(String state)	{
		// Matching is case-insensitive; for DELETE the families are gone from familyTree, so get
		// adds one null per deleted id.
		Vector keys=new Vector(this.familyState.keySet());
		Vector families=new Vector(0);
		for (int i=0;i<keys.size();i++) {
		    Object key=keys.get(i);
		    if (((String)this.familyState.get(key)).equalsIgnoreCase(state)) {
		        families.add(this.familyTree.get(key));
		    }
			
		}
		return families;
    }
		
	// modifying the attributes would modify the tree
    public Vector getReqPatsWithState(String state)	{
		// Same as getFamiliesWithState: case-insensitive match, with DELETE entries coming back as
		// null.
		Vector keys=new Vector(this.patternState.keySet());
		Vector patterns= new Vector(0);
		for (int i=0;i<keys.size();i++) {
		    Object key=keys.get(i);
		    if (((String)this.patternState.get(key)).equalsIgnoreCase(state)) {
		        patterns.add(this.patternTree.get(key));
		    }
		}
		return patterns;
    }
}
