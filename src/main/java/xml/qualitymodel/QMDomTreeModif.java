/*
 * Edits a quality-model XML tree held in the inherited dom4j document: it creates, renames,
 * modifies, moves and deletes entities, sources, metrics, evaluations, entity requirements,
 * requirement patterns, relation scales with their kind elements, and entity relations. Each new
 * item takes its id from one of nine counters, which the constructor reads from the key_classes
 * section and getXMLToSave writes back before serializing. Many items hold copies of other items'
 * names beside their ids. Each rename therefore first rewrites every copy it finds by id, then
 * rebuilds the composite names that embed them: entity--predecessor--metric, entity--pattern,
 * first--second and value (scale). Removing an entity walks its successors recursively, and the
 * copy routines bring metrics or whole entity subtrees in from other trees, mapping old ids to new
 * ones.
 */
package xml.qualitymodel;

import common.controlDialogRename;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

/**
 * The class declares no fields of its own. The document, the nine counters, current_user and the
 * renamed_* lists used below all come from QMDomTreeAux or its ancestors.
 */
public class QMDomTreeModif extends QMDomTreeAux {

    /**
     * initializeCounters runs after super because it reads the counters out of the document that
     * the superclass has just built from the given sources.
     */
    public QMDomTreeModif(String sourceXML_qm, String sourceXML_qm_desc, String in_username) throws Exception {

	super(sourceXML_qm, sourceXML_qm_desc, in_username);
	initializeCounters();
    }
    
    /**
     * Parses each counter from the text of its element under key_classes, in a fixed order. If one
     * text is not a whole number, parsing stops there and a message is printed. The counters read
     * before it keep their parsed values, and those after it are not assigned here.
     */
    private void initializeCounters() {
	
	String path = "//xml_model/key_classes"; 
	try {
	    source_counter = Integer.parseInt(super.getPathData(path + "/source_counter"));
	    entity_counter = Integer.parseInt(super.getPathData(path + "/entity_counter"));
	    metric_counter = Integer.parseInt(super.getPathData(path + "/metric_counter"));
	    evaluation_counter = Integer.parseInt(super.getPathData(path + "/evaluation_counter"));
	    entity_req_counter = Integer.parseInt(super.getPathData(path + "/entity_req_counter"));
	    pattern_counter = Integer.parseInt(super.getPathData(path + "/pattern_counter"));
	    relation_scale_counter = Integer.parseInt(super.getPathData(path + "/relation_scale_counter"));
	    relation_kind_counter = Integer.parseInt(super.getPathData(path + "/relation_kind_counter"));
	    relation_counter = Integer.parseInt(super.getPathData(path + "/relation_counter"));
	}
	catch (NumberFormatException e) {
	    System.out.println("Excepcio recuperant comptadors : ");
	}
	
    }
    
    /**
     * Serializes the document for saving. The counters are copied into key_classes first, so the
     * next load resumes numbering where this session stopped and ids handed out now are not
     * reused. For example, after three new entities starting from 10, entity_counter is saved as
     * 13.
     */
    public String getXMLToSave() {

	String path = "//xml_model/key_classes"; 
	super.setNodeData(path + "/source_counter", ""+source_counter);
	super.setNodeData(path + "/entity_counter", ""+entity_counter);
	super.setNodeData(path + "/metric_counter", ""+metric_counter);
	super.setNodeData(path + "/evaluation_counter", ""+evaluation_counter);
	super.setNodeData(path + "/entity_req_counter", ""+entity_req_counter);
	super.setNodeData(path + "/pattern_counter", ""+pattern_counter);
	super.setNodeData(path + "/relation_scale_counter", ""+relation_scale_counter);
	super.setNodeData(path + "/relation_kind_counter", ""+relation_kind_counter);
	super.setNodeData(path + "/relation_counter", ""+relation_counter);
	
	String ret = document.asXML();
	return ret;
    }
    
    /**
     * Changes one attribute of the first element matched by xpath, and only rewrites an attribute
     * that already exists. If xpath matches nothing, or the element has no attribute with that
     * name, the tree stays as it was. Callers therefore rely on the creation methods having added
     * the attribute, for example kind and level with empty values in addNewEntityByName.
     */
    private void setAttributeData(String xpath, String attribute_name, String new_data) {
	List list = document.selectNodes(xpath);
	if (list.size() != 0) { 
	    Element element = (Element)list.get(0);
	    list = element.attributes();
	    Iterator iter = list.iterator();
	    while (iter.hasNext()) {
		Attribute attribute = (Attribute)iter.next();
		if (attribute_name.equals(attribute.getName())) {
		    attribute.setData(new_data);
		}
	    }
	}
    } 
    
    // Substitueix el contingut del primer node de xpath per un element element_name per cada parell nom-id
    public void setNameIdToPath(String xpath, String element_name, NameIdList name_id_list) {
	
	String str_id = "";
	String str_name = "";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    // Every existing child of the target is removed first, so the list fully replaces the old
	    // content, and an empty list leaves the element empty.
	    parent.clearContent();
	    // The NameIdList is walked with its own cursor: prepareListIterator starts it, and it
	    // advances only through prepareIteratorNext at the end of each pass.
	    name_id_list.prepareListIterator();
	    while (name_id_list.iteratorHasNext()) {
		str_id = name_id_list.getCurrentId();
		str_name = name_id_list.getCurrentName();
		Element child = parent.addElement(element_name);
		child.addAttribute("id", str_id);
		child.setText(str_name);
		name_id_list.prepareIteratorNext();
	    }
	}
    }
    
    // --- Actualizar attributs model de qualitat
    public void modifyQualityModelAttributesById(String name, String version, String date, 
					    String description, String comments,
					    String taxonomy_level, Vector vector_sources) {
		
	String id_path = "//xml_model/qmodel_description";
	
	// The model id is the name and version joined by one space, so name "Portal" and version "2"
	// give "Portal 2". The user element always takes the session's current_user rather than a
	// parameter.
	setNodeData(id_path + "/qmodel_id",name+" "+version); 
	setNodeData(id_path + "/user", current_user);
	
	setNodeData(id_path + "/qmodel_attributes/name", name);
	setNodeData(id_path + "/qmodel_attributes/version", version);
	setNodeData(id_path + "/qmodel_attributes/date", date);
	setNodeData(id_path + "/qmodel_attributes/description", description);
	setNodeData(id_path + "/qmodel_attributes/comments", comments);
	
	// The model's own sources block under qmodel_description is rebuilt from the vector, in the
	// same way as for entities and metrics.
	setSourcesToPath(id_path, vector_sources);
    }
    // -- Fi - Actualizar attributs model de qualitat
    
    //-------------------------------------------------------------------------------------- 
    //------------------------------ Gestio d'ENTITATS -------------------------------------
    //--------------------------------------------------------------------------------------
    
    public void renameEntityById(String entity_id, String new_name) {
	
	// Renames entity entity_id, then every place that carries its name: the root entry, successor
	// references in other entities, evaluation contexts (as entity and as predecessor),
	// requirement contexts and relation contexts. Each reference is found by its id attribute, so
	// matching does not depend on the old name.
	String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+entity_id+"]";
	
	// Actualitzo el nom de l'entitat al propi arbre d'entitats
	setNodeData(xpath + "/quality_entity_id", new_name);
	// Both the identifier element and the name element inside quality_entity_attributes hold the
	// entity name, so both are kept in step.
	setNodeData(xpath + "/quality_entity_attributes/name", new_name);
	
	// Actualitzem a les altres estructures caregades.
	
	// - - - - Actualizar ROOTS
	
	// Actualitzem al arrel (si existeix) l'element amb identificador entity_id
	
	xpath = "//xml_model/roots/root_item[@id = "+entity_id+"]";
	setNodeData(xpath,new_name);
	
	// - - - - Actualizar successors d'ENTITATS
	
	xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_successors/successor_id[@id ="+entity_id+"]";
	setNodeData(xpath,new_name);
	
	List list;

	// - - - - Actualizar avaluacions LLIGADES A UNA ENTITAT !!
	
	xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_entity[@id = "+entity_id+"]";
	// The context text is updated before the loop below because updateEvaluationId reads the
	// entity, predecessor and metric names back from these context elements to build the
	// evaluation name.
	setNodeData(xpath,new_name);
	
	// Actualizem les avaluacions amb entitat = entity_id
	
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateEvaluationId(elem);
	}	
	
	// - - - - Actualizar avaluacions LLIGADES A UN PREDECESSOR !!
	
	xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_predecessor[@id = "+entity_id+"]";
	setNodeData(xpath,new_name);
	
	// Actualizem les avaluacions amb predecessor = entity_id
	
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateEvaluationId(elem);
	}
	
	// - - - - Actualizar REQUERIMENTS d'entitat
		
	xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_context/entity_ref[@id = "+entity_id+"]";
	setNodeData(xpath,new_name);
	
	// Actualizem els requeriments d'entitat amb entity_ref = entity_id
	
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateRequirementId(elem);
	}		
	
	// - - - - Actualizar RELACIONS d'ENTITATS
	
	xpath = "//xml_model/qmodel_classes/relation_list/relation/relation_context/entity_name[@id = "+entity_id+"]";
	setNodeData(xpath,new_name);
	
	// Actualizem les relacions d'entitats amb entitat = entity_id
	
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateRelationId(elem);
	}
    }
    
    /**
     * Overwrites the editable data of an existing entity. kind and level are attributes, so they
     * go through setAttributeData and change only if the entity already has them. name and
     * explanation go into quality_entity_attributes. quality_entity_id and the copies of the name
     * elsewhere are not touched here; renameEntityById does that.
     */
    public void modifyAllEntityAttributesById(String entity_id, String str_kind, String str_level, 
					   String str_name, String str_explanation, String str_comments, Vector vector_sources) {
		
	String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+entity_id+"]";
	
	setAttributeData(xpath,"kind",str_kind);
	setAttributeData(xpath,"level",str_level);
	
	setNodeData(xpath+"/quality_entity_attributes/name", str_name);
	setNodeData(xpath+"/quality_entity_attributes/explanation", str_explanation);
	
	// The user element records current_user, the session user, on every edit rather than any value
	// passed in.
	setNodeData(xpath+"/user", current_user);
	setNodeData(xpath+"/comments", str_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    
    /**
     * Creates an empty entity skeleton named entity_name under quality_entity_list and links it as
     * a successor of predecessor_id. The id is the counter value before the increment: with
     * entity_counter at 8, the entity gets id "8" and the counter becomes 9. That id is reserved
     * and returned even when quality_entity_list is missing and nothing is added.
     */
    public String addNewEntityByName(String entity_name, String predecessor_id) {
	
	Integer counter = new Integer(entity_counter++);
	
	String xpath = "//xml_model/qmodel_classes/quality_entity_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    // The children are added in a fixed layout that other methods address by path. For
	    // example, entity_successors receives successor links, entity_evaluations receives
	    // evaluation references, and entity_composition starts with empty name and description
	    // elements for modifiyEntityCompositionById.
	    Element child = parent.addElement("quality_entity");
	    child.addAttribute("id", counter.toString() );

	    // Afegis els atributs: kind i level
	    child.addAttribute("kind", "");
	    child.addAttribute("level", "");
	    
	    Element id = child.addElement("quality_entity_id");
	    id.setText(entity_name);
	    
	    Element att = child.addElement("quality_entity_attributes");
	    
	    // Posem els atributs
	    att.addElement("name");
	    att.addElement("explanation");
	    
	    // Posem comentaris internes
	    child.addElement("user");
	    child.addElement("comments");
	    
	    // Posem les fonts.
	    child.addElement("sources");
	    
	    // Afegir 'entity_successors'
	    child.addElement("entity_successors");
	    
	    // Afegir 'entity_evaluations'
	    child.addElement("entity_evaluations");
	    
	    // Afegir 'entity_relations'
	    child.addElement("entity_relations");
	    
	    // Afegir 'entity_requirements'
	    child.addElement("entity_requirements");
	    
	    // Afegir 'entity_composition'
	    Element composition = child.addElement("entity_composition");
	    composition.addElement("name");
	    composition.addElement("description");
	    
	    // Afegim la referencia en 'predecessor_id'
	    xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+predecessor_id+"]/entity_successors";
	    
	    list = document.selectNodes(xpath);
	    if (list.size() != 0) { 

		parent = (Element)list.get(0);
		
		child = parent.addElement("successor_id");
		child.addAttribute("id", counter.toString() );
		child.setText(entity_name);
	    }   
	    // Under the model node ("0") the new entity is a root item.
	    if (predecessor_id.equals("0"))
		addEntitySuccessor(predecessor_id, counter.toString(), entity_name);
	}
	
	return counter.toString();
    }
    
    /**
     * Moves one item up by one place among its siblings. An empty parent_id means the item is a
     * root, found among the root_item elements; otherwise it is the successor_id with that id
     * under the parent's entity_successors. The first item, at position 0, stays where it is.
     */
    public void modifyEntityMoveUp(String parent_id, String successor_id) {
	
	String xpath = "";
	if (parent_id.equals("")) {
	    xpath = "//xml_model/roots/root_item[@id = "+successor_id+"]";
	}	
	else {
	    xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+parent_id+"]"+
		    "/entity_successors"+"/successor_id[@id="+successor_id+"]";
	}
	
	Element node = (Element)document.selectSingleNode(xpath);
	Element parent = node.getParent();
	    
	// elements() lists the child elements in document order. After the move, clearContent and
	// setContent make the parent's content exactly this reordered list of elements.
	List list_successors = parent.elements();
	
	// Example: for siblings A, B, C, moving C from position 2 removes it and reinserts it at index
	// 1, giving A, C, B.
	int position = list_successors.indexOf(node);
	    
	if (position > 0) {
	    list_successors.remove(position);
	    list_successors.add(position-1,node);
	    parent.clearContent();
	    parent.setContent(list_successors);
	}	    
    }
    
    /**
     * Mirror of modifyEntityMoveUp: moves the item down one place among its siblings, and the last
     * item stays where it is.
     */
    public void modifyEntityMoveDown(String parent_id, String successor_id) {
	
	String xpath = "";
	if (parent_id.equals("")) {
	    xpath = "//xml_model/roots/root_item[@id = "+successor_id+"]";
	}	
	else {
	    xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+parent_id+"]"+
		    "/entity_successors"+"/successor_id[@id="+successor_id+"]";
	}
	
	Element node = (Element)document.selectSingleNode(xpath);
	Element parent = node.getParent();
	    
	List list_successors = parent.elements();
	
	int position = list_successors.indexOf(node);
	    
	// Example with siblings A, B, C, D. Moving B (position 1) removes it, leaving three, then
	// inserts it at index 2, giving A, C, B, D. Moving C (position 2) leaves three items whose
	// last index is 2, so C is appended, giving A, B, D, C.
	if (position < (list_successors.size()-1) ) {
	    list_successors.remove(position);
	    
	    if (position == (list_successors.size()-1) ) {
		list_successors.add(node);
		}
	    else {
		list_successors.add(position+1,node);
	    }
	    
	    parent.clearContent();
	    parent.setContent(list_successors);
	}
    }
    
    // GESTI' DE LES FONTS
    
    public String addNewSourceByName(String source_name) {
	
	// Adds a source with the next source id and the name as its text. As in the other creators,
	// the id is the value before the increment and is returned even if sources_list is absent.
	Integer counter = new Integer(source_counter++);
	
	String xpath = "//xml_model/qmodel_classes/sources_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("source");
	    child.addAttribute("id", counter.toString() );

	    child.setText(source_name);
	}
	
	return counter.toString();
    }
    
    /**
     * Renames a source everywhere it appears. The source id is looked up from old_name once, and
     * every later update finds source elements by that id, so old_name must match an entry of the
     * sources list at call time. Each owner (model description, entities, evaluations, metric
     * kinds, relation scales, requirement patterns, requirements and relations) keeps its own
     * sources block, so each gets its own path.
     */
    public void modifySourceByName(String old_name, String new_name) {
	
	// Mirem tots els llocs de l'arbre amb aquesta fonts i allo q hi ha retingut a 
	// les fonts, fem el seguent:
	//	    -- renom de la font (nomes un cop).
	//	    -- renomem totes les ocurrencies retingudes amb el nom antic.
	
	String source_id = getSourceIdByName(old_name);
	
	// Shared path suffix: the source element with this id inside an owner's sources block.
	String source_path = "/sources/source[@id="+source_id+"]";
	
	String xpath = "";
	
	// - Llista de fonts (renomem la font)
	
	xpath = "//xml_model/qmodel_classes/sources_list/source[@id="+source_id+"]";
	setNodeData(xpath, new_name);
	
	// - Descripcio del model
	
	xpath = "//xml_model/qmodel_description"+source_path;
	setNodeData(xpath, new_name);
	
	// - Entitats de qualitat (i successors...)
	
	xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+source_path;
	setNodeData(xpath, new_name);
		
	// - Avaluacions
	
	xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation"+source_path;
	setNodeData(xpath, new_name);
	
	// - Mètriques
	
	xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/*"+source_path;
	// Metric sources sit one level deeper, under the kind-specific element such as kind/integer or
	// kind/formula, so a wildcard step covers every kind.
	setNodeData(xpath, new_name);
	
	// -  - Escales de formalitat
	
	xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale"+source_path;
	setNodeData(xpath, new_name);
	
	// -  - Patrons de requeriment
	
	xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern"+source_path;
	setNodeData(xpath, new_name);
	
	// -  - Requeriments i relacions d'entitat
	
	xpath = "//xml_model/qmodel_classes/requirement_list/requirement"+source_path;
	setNodeData(xpath, new_name);
	xpath = "//xml_model/qmodel_classes/relation_list/relation"+source_path;
	setNodeData(xpath, new_name);
    }
        
    /**
     * Replaces the sources child of the element at xpath with one source element per name in
     * vector_sources, in vector order. Each id attribute is whatever getSourceIdByName returns for
     * that name, and the text keeps the name as given. If xpath has no sources child, nothing
     * changes; an empty vector leaves sources empty.
     */
    public void setSourcesToPath(String xpath, Vector vector_sources) {
	
	String source_id = "";
	String current_source = "";
	
	List list = document.selectNodes(xpath+"/sources");
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    parent.clearContent();
	    Iterator iter = vector_sources.iterator();
	    while (iter.hasNext()) {
		current_source = (String)iter.next();
		source_id = getSourceIdByName(current_source);
		Element child = parent.addElement("source");
		child.addAttribute("id", source_id);

		child.setText(current_source);
	    }
	}
    }
    
    //-------------------------------------------------------------------------------------- 
    //-------------------------------- Gestio de MÈTRIQUES ---------------------------------
    //--------------------------------------------------------------------------------------
    
    public void renameMetricById(String metric_id, String new_name) {
	
	// Renames metric metric_id, then the metric_element references in set, tupla and function
	// metrics, the evaluation contexts that use it and the requirement metric references.
	// Evaluation names contain the metric name, so those evaluations are rebuilt after their
	// contexts change.
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]";
	
	setNodeData(xpath + "/metric_id", new_name);
	
	// The name inside the kind-specific attributes is reached by position, not by tag: kind, then
	// its first child (the kind element, e.g. integer), then that element's first child
	// (integer_attributes), then its first child, which addSpecificMetricElements creates as name
	// or metric_name. Each get(0) needs at least one child element at that level.
	Element elem_aux = (Element)document.selectSingleNode(xpath+"/kind");
	List list = elem_aux.elements();
	
	elem_aux = (Element)list.get(0);
	list = elem_aux.elements();
	list = ((Element)(list.get(0))).elements(); //   *_attributes
	
	elem_aux = (Element)list.get(0);
	
	elem_aux.setText(new_name);
	
	// Actualitzem atributs de les altres plans...
	
	xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/set"+
		"/metric_element[@id = "+metric_id+"]";
	setNodeData(xpath, new_name);
	
	xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/tupla"+
		"/tupla_elements/metric_element[@id = "+metric_id+"]";
	setNodeData(xpath, new_name);
	
	xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function"+
		"/in_types/metric_element[@id = "+metric_id+"]";
	setNodeData(xpath, new_name);
	
	xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function"+
		"/out_types/metric_element[@id = "+metric_id+"]";
	setNodeData(xpath, new_name);
	
	// Actualizem els avals que contenen la metrica a avaluar..
	
	xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_metric[@id = "+metric_id+"]";
	// Text first, then names: updateEvaluationId reads the new eval_metric text when it rebuilds
	// each evaluation name.
	setNodeData(xpath, new_name);
	
	// generem nous id d'avaluacio
		
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateEvaluationId(elem);
	}
	
	// Actualitzem a requeriments d'entitat.
		
	xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_metrics/metric_ref[@id = "+metric_id+"]";
	setNodeData(xpath, new_name);
    }
    
    /**
     * Adds a metric with the next metric id, the kind as an attribute, the name in metric_id, and
     * a kind element whose content depends on metric_kind. The kind string becomes an element
     * name: "real" yields kind/real with real_attributes, the path the modify*MetricAttributesById
     * methods later write to.
     */
    public String createNewMetric(String metric_name, String metric_kind) {
	
	Integer counter = new Integer(metric_counter++);
		
	String xpath = "//xml_model/qmodel_classes/metrics_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("metric");
	    child.addAttribute("id", counter.toString() );

	    // Afegis l'atribut: kind
	    child.addAttribute("kind", metric_kind);
	    
	    Element id = child.addElement("metric_id");
	    id.setText(metric_name);
	    
	    Element kind = child.addElement("kind");
	    
	    // Posem els atributs especifics.
	    addSpecificMetricElements(metric_kind, kind);
	}
	return counter.toString(); 
    }	
    
    /**
     * Builds the kind-specific block under kind. The first child of the attributes element is
     * metric_name for domain, set, tupla and the empty kind, and name for every other kind;
     * renameMetricById relies on it being first. Example: "function" gives function_attributes
     * with name, explanation and function_name, then default_value, in_types, out_types, comments
     * and sources under function.
     */
    private void addSpecificMetricElements(String metric_kind, Element kind) {
	
	Element child = kind.addElement(metric_kind);
	
	Element att = child.addElement(metric_kind+"_attributes");
	
	// Posem els atributs especifics.
	if (metric_kind.equals("domain") || metric_kind.equals("set") ||
		metric_kind.equals("tupla") || metric_kind.equals("")) {
	    att.addElement("metric_name");
	}	
	else {
	    att.addElement("name");
	}
	
	att.addElement("explanation");
	    
	if (metric_kind.equals("string")) {
	    att.addElement("special_value");
	}
	else if (metric_kind.equals("integer") || metric_kind.equals("real")) {
	    att.addElement("n");
	    att.addElement("m");
	}
	else if (metric_kind.equals("formula")) {
	    att.addElement("formula_definition");
	}
	else if (metric_kind.equals("function")) {
	    att.addElement("function_name");
	    child.addElement("default_value");
	    child.addElement("in_types");
	    child.addElement("out_types");
	}
	else if (metric_kind.equals("tupla")) {
	    att.addElement("tupla_name");
	    child.addElement("tupla_elements");
	}
	else if (metric_kind.equals("set")) {
	    att.addElement("set_name");
	    Element metric_elem = child.addElement("metric_element");
	    // The set's single member reference starts with an empty id; modifySetMetricAttributesById
	    // later fills both its text and this attribute.
	    metric_elem.addAttribute("id","");
	}
	else if (metric_kind.equals("domain")) {
	    // A new domain starts as ordered; modifyDomainMetricAttributesById rewrites this attribute
	    // from a boolean.
	    child.addAttribute("ordered","true");
	    att.addElement("domain_name");
	    Element child2 = child.addElement("domain_value_list");
	    child2.addElement("domain_value");
	}
	
	child.addElement("comments");
	child.addElement("sources");
	
	// Cas: formula !!!
	if (metric_kind.equals("formula")) {
	    child.addElement("entity_metrics");
	}  	
    }
    
    /**
     * Updates a formula metric and replaces its entity-to-metric map. Keys and values of
     * entityMetrics are turned into text with toString. Because it is a TreeMap, the entity_metric
     * entries are written in ascending key order.
     */
    public void modifyFormulaMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String formula, TreeMap entityMetrics) {
	
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/formula";
	
	setNodeData(xpath + "/formula_attributes/name", metric_name);
	setNodeData(xpath + "/formula_attributes/explanation", metric_explanation);
	setNodeData(xpath + "/formula_attributes/formula_definition", formula);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
	
	String entityMetricsPath = xpath + "/entity_metrics";
	// The old entity_metrics element must exist before the call. It is removed, and a new one is
	// appended at the end of the formula element, which drops every previous pair.
	Element entityMetricsElem = (Element)document.selectSingleNode(entityMetricsPath);
	// delete old entity metrics
	Element parent = entityMetricsElem.getParent();
	parent.remove(entityMetricsElem);
	Element newEntityMetrics = parent.addElement("entity_metrics");
	
	Iterator iter = entityMetrics.entrySet().iterator();
	while(iter.hasNext()) {
	    Map.Entry entry = (Map.Entry)iter.next();
	    String entity = entry.getKey().toString();
	    String metric = entry.getValue().toString();
	    
	    Element entityMetric = newEntityMetrics.addElement("entity_metric");
	    Element entityElem = entityMetric.addElement("entity");
	    entityElem.setText(entity);
	    Element metricElem = entityMetric.addElement("metric");
	    metricElem.setText(metric);
	}
    }
    
    /**
     * The qualitative, boolean, string, integer and real modifiers share one layout. The kind
     * element is addressed by its kind name, name and explanation go into <kind>_attributes, and
     * comments and sources sit beside it. Because the path includes the kind element, it only
     * matches a metric of that kind.
     */
    public void modifyQualitativeMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/qualitative";
	
	setNodeData(xpath + "/qualitative_attributes/name", metric_name);
	setNodeData(xpath + "/qualitative_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void modifyBooleanMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/boolean";
	
	setNodeData(xpath + "/boolean_attributes/name", metric_name);
	setNodeData(xpath + "/boolean_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void modifyStringMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments, String string_value) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/string";
	
	setNodeData(xpath + "/string_attributes/name", metric_name);
	setNodeData(xpath + "/string_attributes/explanation", metric_explanation);
	
	// The special value is stored as plain text beside name and explanation, where
	// addSpecificMetricElements creates it for string metrics.
	setNodeData(xpath + "/string_attributes/special_value", string_value);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void modifyIntegerMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String n, String m) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/integer";
	
	setNodeData(xpath + "/integer_attributes/name", metric_name);
	setNodeData(xpath + "/integer_attributes/explanation", metric_explanation);
	
	// n and m are stored as text exactly as given; no number or range check is made here.
	setNodeData(xpath + "/integer_attributes/n", n);
	setNodeData(xpath + "/integer_attributes/m", m);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void modifyRealMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String n, String m) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/real";
	
	setNodeData(xpath + "/real_attributes/name", metric_name);
	setNodeData(xpath + "/real_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/real_attributes/n", n);
	setNodeData(xpath + "/real_attributes/m", m);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    /**
     * Writes the name to both metric_name and name under function_attributes. It rebuilds in_types
     * and out_types as metric_element lists from the two name-id lists, each element holding the
     * referenced metric id as its id attribute and that metric's name as its text.
     */
    public void modifyFunctionMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    NameIdList name_id_inTypes, NameIdList name_id_outTypes) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/function";
	
	setNodeData(xpath + "/function_attributes/metric_name", metric_name);
	setNodeData(xpath + "/function_attributes/name", metric_name);
	setNodeData(xpath + "/function_attributes/explanation", metric_explanation);
	
	setNameIdToPath(xpath+"/in_types", "metric_element", name_id_inTypes);
	setNameIdToPath(xpath+"/out_types", "metric_element", name_id_outTypes);
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    /**
     * Rebuilds tupla_elements from two parallel vectors: item i takes vector_elements[i] as its
     * name and vector_metrics[i] as both the text and the id of its metric_element. vector_metrics
     * needs at least as many entries as vector_elements. Example: elements ["x","y"] with metrics
     * ["3","5"] give two tupla_item entries that refer to metrics 3 and 5.
     */
    public void modifyTuplaMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String tupla_name, Vector vector_elements, Vector vector_metrics) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/tupla";
	
	setNodeData(xpath + "/tupla_attributes/metric_name", metric_name);
	setNodeData(xpath + "/tupla_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/tupla_attributes/tupla_name", tupla_name);
	
	List list = document.selectNodes(xpath+"/tupla_elements");
		
	if (list.size() != 0) { 
	
	    Element parent = (Element)list.get(0);
	    parent.clearContent();
	    
	    for (int i = 0;i<vector_elements.size();i++) {
	    
		Element child = parent.addElement("tupla_item");
		
		// Element name
		
		Element name = child.addElement("name");
		name.setText((String)vector_elements.get(i));
		
		// Element id  ref a l'identificador de la metrica
		
		Element metric = child.addElement("metric_element");
		metric.setText((String)vector_metrics.get(i));
		metric.addAttribute("id", (String)vector_metrics.get(i));
	    }
	}
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void modifySetMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String set_name, String set_metric_id) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/set";
	
	setNodeData(xpath + "/set_attributes/metric_name", metric_name);
	setNodeData(xpath + "/set_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/set_attributes/set_name", set_name);
	
	// The single metric_element gets the referenced metric id as both text and id attribute.
	// setAttributeData works here because addSpecificMetricElements created the id attribute
	// empty.
	setNodeData(xpath+"/metric_element", set_metric_id);
	setAttributeData(xpath+"/metric_element", "id", set_metric_id);
		
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    /**
     * Updates a domain metric. The ordered flag becomes the text "true" or "false" through string
     * concatenation, and the value list is rebuilt from vector_values.
     */
    public void modifyDomainMetricAttributesById(String metric_id, String metric_name, String metric_explanation,
					    Vector vector_sources, String metric_comments,
					    String domain_name, Vector vector_values, boolean bool_domain_ordered) {
		
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metric_id+"]/kind/domain";
	
	setNodeData(xpath + "/domain_attributes/metric_name", metric_name);
	setNodeData(xpath + "/domain_attributes/explanation", metric_explanation);
	
	setNodeData(xpath + "/domain_attributes/domain_name", domain_name);
	setAttributeData(xpath, "ordered", bool_domain_ordered+"");
	
	// The values go inside the first domain_value element: its content is cleared and one name
	// child is added per value, in vector order. For example, ["low","high"] gives domain_value
	// with name low and name high. With no domain_value present, the values are not written.
	List list = document.selectNodes(xpath+"/domain_value_list/domain_value");
	
	if (list.size() != 0) { 
	
	    Element parent = (Element)list.get(0);
	    parent.clearContent();
	    
	    for (int i = 0;i<vector_values.size();i++) {
	    
		Element name = parent.addElement("name");
		name.setText((String)vector_values.get(i));
	    }
	}
	
	setNodeData(xpath + "/comments", metric_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    //-------------------------------------------------------------------------------------- 
    //------------------------------ Gestio d'AVALUACIONS ----------------------------------
    //--------------------------------------------------------------------------------------
    
    public void removeEntityEvaluationById(String eval_id) {
	
	   // Removes the evaluation itself, then the evaluation_ref entries carrying its id under the
	   // entities.
	   String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+eval_id+"]";
	
	   super.removePathElement(xpath);
	
	   // Les referencia a l'avaluacio
	   xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+
	   			"/entity_evaluations"+"/evaluation_ref[@id = "+eval_id+"]";
	   super.removePathElement(xpath);
    }
    
    // ELIMINA les avaluacions que contenin la relacio ENTITAT-PREDECESSOR.
    
    public void deleteEvalsWithParent(String entity_id, String predecessor_id) {
		
	// Removes each evaluation of entity_id whose predecessor id equals predecessor_id. The
	// evaluations are listed into entityEvals before any removal, so removing one does not change
	// the list being walked. Only the second list filled by getAllEvaluationAttributesById is
	// read, under the key predecessor_id; the other two are discarded.
	NameIdList entityEvals = new NameIdList(0);
	
	super.getEntityEvaluationsById(entity_id, entityEvals);
	entityEvals.prepareListIterator();
	while (entityEvals.iteratorHasNext()) {
	    String evalId = entityEvals.getCurrentId();
	    NameIdList evalRefIds = new NameIdList(0);
	    super.getAllEvaluationAttributesById(evalId, new AttributeValueList(0), evalRefIds, new NameIdList(0));
	    if (evalRefIds.getIdByName("predecessor_id").equals(predecessor_id)) {
		removeEntityEvaluationById(evalId);
	    }
	    entityEvals.prepareIteratorNext();
	}
    }
    
    /**
     * Sets the evaluation's name to entity--predecessor--metric and copies it into the
     * evaluation_ref entries with this id. For example, "Code", "Module" and "Size" give
     * "Code--Module--Size". The new name is returned.
     */
    public String renameEvaluationById(String eval_id, String entity_name, String predecessor_name, String metric_name) {
		
	String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+eval_id+"]";
	String eval_name = entity_name+"--"+predecessor_name+"--"+metric_name;
	
	setNodeData(xpath + "/evaluation_id", eval_name);
	
	// Actualizem refs de les entitats respecte la avaluacio !!
	   
	xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+
	   			"/entity_evaluations/evaluation_ref[@id = "+eval_id+"]";
	
	setNodeData(xpath, eval_name);
	
	return eval_name;
    }
    
    /**
     * Rebuilds an evaluation's name from the current texts of its three context elements, so
     * callers update those texts first. elem must be the evaluation element itself, since its id
     * attribute is used.
     */
    private void updateEvaluationId(Element elem) {
	
	String eval_id = elem.attributeValue("id");
	
	Element aux = (Element) elem.selectSingleNode("evaluation_context/eval_entity");
	String entity_name = aux.getText();
	
	aux = (Element) elem.selectSingleNode("evaluation_context/eval_predecessor");
	String predecessor_name = aux.getText();
	
	aux = (Element) elem.selectSingleNode("evaluation_context/eval_metric");
	String metric_name = aux.getText();
	
	renameEvaluationById(eval_id, entity_name, predecessor_name, metric_name);
    }
    
    /**
     * Adds an evaluation with the next evaluation id, a context holding entity, predecessor and
     * metric references, and empty attributes, comments and sources. It then records an
     * evaluation_ref in the entity's entity_evaluations. eval_metric gets the metric id but no
     * text; modifyAllEvaluationAttributesById writes the metric name.
     */
    public String createNewEvaluation (String entity_name, String entity_id, 
    					String predecessor_name, String predecessor_id,
    					String metric_name, String metric_id) {
	
	Integer counter = new Integer(evaluation_counter++);
	
	String xpath = "//xml_model/qmodel_classes/evaluation_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("evaluation");
	    child.addAttribute("id", counter.toString() );

	    Element id = child.addElement("evaluation_id");
	    id.setText(entity_name+"--"+predecessor_name+"--"+metric_name);
	    
	    Element context = child.addElement("evaluation_context");
	    
	    Element aux = context.addElement("eval_entity");
	    aux.addAttribute("id", entity_id);
	    aux.setText(entity_name);
	    
	    aux = context.addElement("eval_predecessor");
	    aux.addAttribute("id", predecessor_id);
	    aux.setText(predecessor_name);
	    
	    aux = context.addElement("eval_metric");
	    aux.addAttribute("id", metric_id);
	    
	    Element att = child.addElement("evaluation_attributes");
	    
	    // Posem els atributs
	    att.addElement("explanation");
	    att.addElement("universal_property");
	    
	    // Posem comentaris internes
	    child.addElement("comments");
	    
	    // Posem les fonts.
	    child.addElement("sources");
	    
	    // Afegim la referencia en 'entity_id'
	    xpath = "//xml_model/qmodel_classes/quality_entity_list"+
	    		"/quality_entity[@id ="+entity_id+"]/entity_evaluations";
	    
	    list = document.selectNodes(xpath);
	    if (list.size() != 0) { 

		parent = (Element)list.get(0);
		
		child = parent.addElement("evaluation_ref");
		child.addAttribute("id", counter.toString() );
		// addText puts the same composite name as evaluation_id into the new, empty reference.
		child.addText(entity_name+"--"+predecessor_name+"--"+metric_name);
	    }
	}
	return counter.toString(); 
    }
    
        
    /**
     * Changes an evaluation's metric (id and text of eval_metric), its attributes, comments and
     * sources. evaluation_id is not rebuilt here, so the stored name keeps the previous metric
     * name until renameEvaluationById runs.
     */
    public void modifyAllEvaluationAttributesById(String evaluation_id, 
						String metric_name, String metric_id,
    						String property, String explanation, String comments,
    						Vector vector_sources) {
		
	String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+evaluation_id+"]";
	
	setAttributeData(xpath+"/evaluation_context/eval_metric", "id", metric_id);
	setNodeData(xpath+"/evaluation_context/eval_metric", metric_name);
	
	setNodeData(xpath+"/evaluation_attributes/universal_property", property);
	setNodeData(xpath+"/evaluation_attributes/explanation", explanation);
	
	setNodeData(xpath+"/comments", comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    //-------------------------------------------------------------------------------------- 
    //------------------------------ Gestio de REQUERIMENT d' ENTITAT ----------------------
    //--------------------------------------------------------------------------------------
    
    public String createNewEntityRequirement(String entity_name, String entity_id,
    					String pattern_name, String pattern_id) {
	
	// Adds an entity requirement with the next entity_req_counter id, named entity--pattern (for
	// example "Login--Availability"). It gets references to the entity and the pattern, an empty
	// requirement_metrics list, comments and sources, and a requirement_ref is recorded in the
	// entity.
	Integer counter = new Integer(entity_req_counter++);
	
	String xpath = "//xml_model/qmodel_classes/requirement_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("requirement");
	    child.addAttribute("id", counter.toString() );
	    
	    Element id = child.addElement("requirement_id");
	    id.setText(entity_name+"--"+pattern_name);
	    
	    Element context = child.addElement("requirement_context");
	    
	    Element aux = context.addElement("entity_ref");
	    aux.addAttribute("id", entity_id);
	    aux.setText(entity_name);
	    
	    aux = context.addElement("requirement_pattern_ref");
	    aux.addAttribute("id", pattern_id);
	    aux.setText(pattern_name);
	    
	    // Afegir 'requirement_metrics'
	    child.addElement("requirement_metrics");
	    
	    // Posem comentaris internes
	    child.addElement("comments");
	    
	    // Posem les fonts.
	    child.addElement("sources");
	
	    // Afegim la referencia en 'entity_id'
	    xpath = "//xml_model/qmodel_classes/quality_entity_list"+
	    		"/quality_entity[@id ="+entity_id+"]/entity_requirements";
	    
	    list = document.selectNodes(xpath);
	    if (list.size() != 0) { 

		parent = (Element)list.get(0);
		
		child = parent.addElement("requirement_ref");
		child.addAttribute("id", counter.toString() );
		child.addText(entity_name+"--"+pattern_name);
	    }
	}
	
	return counter.toString(); 
    }
    
    /**
     * Points the requirement at pattern_id, rebuilds its name as entity--pattern, and copies that
     * name only into the requirement_ref found under entity_id. entity_id serves only to find that
     * reference; the requirement's own entity_ref is not changed.
     */
    public String renameEntityRequirementById(String requirement_id, 
						String entity_name, String entity_id, 
    						String pattern_name, String pattern_id) {
	
	String requirement_name = entity_name+"--"+pattern_name;
	
	String xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+requirement_id+"]";
	
	setAttributeData(xpath+"/requirement_context/requirement_pattern_ref", "id", pattern_id);
	setNodeData(xpath+"/requirement_context/requirement_pattern_ref", pattern_name);
	
	setNodeData(xpath+"/requirement_id", requirement_name);
	
	// Actualizem refs de les entitats respecte el requeriments !!
	   
	xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+entity_id+"]"+
	   			"/entity_requirements/requirement_ref[@id = "+requirement_id+"]";
	
	setNodeData(xpath, requirement_name);
	
	return requirement_name; // retornem el nom del requirement (nomEntitat--nomPatró)
    }
    
    /**
     * Reads the current entity and pattern names and ids from a requirement's context and passes
     * them to renameEntityRequirementById. That method writes the same pattern values back and
     * rebuilds the name.
     */
    private void updateRequirementId(Element elem) {
	
	String req_id = elem.attributeValue("id");
	
	Element aux = (Element) elem.selectSingleNode("requirement_context/entity_ref");
	String entity_name = aux.getText();
	String entity_id = aux.attributeValue("id");
	
	aux = (Element) elem.selectSingleNode("requirement_context/requirement_pattern_ref");
	String pattern_name = aux.getText();
	String pattern_id = aux.attributeValue("id");
	
	renameEntityRequirementById(req_id, entity_name, entity_id, pattern_name, pattern_id);
    }
    
    // vector_metrics : metriques de l'entitat.
    public void modifyAllEntityRequirementAttributesById(String requirement_id, 
    						String pattern_name, String pattern_id,  Vector vector_metrics,
    						String comments, Vector vector_sources) {
	
	// vector_metrics is turned into a NameIdList and written as metric_ref children of
	// requirement_metrics, replacing the previous list.
	String xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+requirement_id+"]";
	
	setAttributeData(xpath+"/requirement_context/requirement_pattern_ref", "id", pattern_id);
	setNodeData(xpath+"/requirement_context/requirement_pattern_ref", pattern_name);
	
	NameIdList metrics_list = new NameIdList(vector_metrics);
	setNameIdToPath(xpath+"/requirement_metrics", "metric_ref", metrics_list);

	setNodeData(xpath+"/comments", comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    
    public void removeEntityRequirementById(String requirement_id) {
	
	   // Removes the requirement, then the requirement_ref entries carrying its id under the
	   // entities.
	   String xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+requirement_id+"]";
	
	   super.removePathElement(xpath);
	
	   // Les referencies al requeriment
	   xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+
	   			"/entity_requirements/requirement_ref[@id = "+requirement_id+"]";
	   super.removePathElement(xpath);
    }
    
    //-------------------------------------------------------------------------------------- 
    //------------------------------ Gestio REQUERIMENTS ENTITATS --------------------------
    //--------------------------------------------------------------------------------------
    
    public void renameReqPatternById(String pattern_id, String new_name) {
	
	// Renames a requirement pattern, its root entry, any req_successor links to it and the pattern
	// references of entity requirements. It then rebuilds those requirements' entity--pattern
	// names.
	String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern"+"[@id="+pattern_id+"]";
	
	setNodeData(xpath + "/requirement_pattern_id", new_name);
	
	setNodeData(xpath + "/requirement_pattern_attributes/name", new_name);
	
	// Actualitzem les referencies d'arrels d'entitats al patrons (si existeix)
	
	xpath = "//xml_model/qmodel_classes/requirement_pattern_roots"+
		"/requirement_root[@id="+pattern_id+"]";
	
	setNodeData(xpath, new_name);
	
	xpath = "//xml_model/qmodel_classes/requirement_pattern_list"+
		"/requirement_pattern/requirement_pattern_successors"+
		"/req_successor[@id="+pattern_id+"]";
	
	setNodeData(xpath, new_name);
	
	// Actualitzem requeriments d'entitat que tinguin aquest patró !!
		
	xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_context"+
		"/requirement_pattern_ref[@id = "+pattern_id+"]";
	
	setNodeData(xpath, new_name);
	
	// Actualizem requeriments d'entitat associats a aquest patró !!
	// Cal generar noves ID (dedecandre d el nom de l'entitat i el patró).
	
	List list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateRequirementId(elem);
	}
    }
    
    /**
     * Adds a requirement pattern with the next pattern id and also lists it as a requirement_root,
     * so a new pattern starts at the top level. It leaves that list once another pattern names it
     * as a successor in modifyReqPatternAttributesById. The id is made with Integer.toString from
     * the value before the increment.
     */
    public String createNewRequirementPattern(String pattern_name) {
	
	String pattern_id = Integer.toString(pattern_counter++);
	
	String xpath = "//xml_model/qmodel_classes/requirement_pattern_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("requirement_pattern");
	    child.addAttribute("id", pattern_id);

	    Element id = child.addElement("requirement_pattern_id");
	    id.setText(pattern_name);
	    
	    Element att = child.addElement("requirement_pattern_attributes");
	    
	    // Posem els atributs
	    att.addElement("name");
	    att.addElement("explanation");
	        
	    // Posem comentaris internes
	    child.addElement("comments");
	    
	    // Posem les fonts.
	    child.addElement("sources");
	    
	    // Posem l'element de successors.
	    child.addElement("requirement_pattern_successors");
	}
	
	// Fixem el pare a l'arrel dels patrons (temes de visuaulitzacio)
	
	xpath = "//xml_model/qmodel_classes/requirement_pattern_roots";
	
	list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("requirement_root");
	    child.addAttribute("id", pattern_id);
	    child.setText(pattern_name);
	}
    
	return pattern_id;
    }
    
    /**
     * Updates a pattern's attributes, comments and sources, and replaces its successor list with
     * the NameIdNode entries of vector_successors, in order.
     */
    public void modifyReqPatternAttributesById(String pattern_id, String pattern_name, String pattern_explanation, 
    						Vector vector_sources, String pattern_comments, 
    						Vector vector_successors) {
	
	String xpath = 	"//xml_model/qmodel_classes/requirement_pattern_list/"+
			"requirement_pattern[@id="+pattern_id+"]";
	
	setNodeData(xpath + "/requirement_pattern_attributes/name", pattern_name);
	setNodeData(xpath + "/requirement_pattern_attributes/explanation", pattern_explanation);
	
	setNodeData(xpath + "/comments", pattern_comments);
	
	setSourcesToPath(xpath, vector_sources);
	
	List list = document.selectNodes(xpath+"/requirement_pattern_successors");
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    parent.clearContent();
	    
	    Iterator iter = vector_successors.iterator();
	    
	    while (iter.hasNext()) {
		NameIdNode node = (NameIdNode)iter.next();
		
		Element child = parent.addElement("req_successor");
		child.addAttribute("id", node.getId());
		child.setText(node.getName());
		
		// Delete to Root (if exists)
		Element root = (Element)document.selectSingleNode(
			"//xml_model/qmodel_classes/requirement_pattern_roots"+
			"/requirement_root[@id="+node.getId()+"]");
		
		// A pattern that becomes a successor is taken off requirement_roots; this method only
		// removes root entries and never adds one back.
		if (root != null) {
		    root.detach();
		}
	    }
	}
    }
    
    // Gestio ESQUEMES de RELACIONS
    
    public void renameRelationScaleById(String scale_id, String scale_name) {
	
	// Renames a relation scale, then the relation_scale_name of each kind element that belongs to
	// it. It then rebuilds each such kind element's name as value (scale), which also updates the
	// relation_value references in relations.
	String xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale"+"[@id="+scale_id+"]";
	
	setNodeData(xpath + "/relation_scale_id", scale_name);
	
	setNodeData(xpath + "/relation_scale_attributes/name", scale_name);
	
	// Actualitzem els elements d'escales (relation_kind_list)
	
	xpath = "//xml_model/qmodel_classes/relation_kind_list"+
		"/relation_kind_element/relation_kind_attributes/relation_scale_name"+
		"[@id = "+scale_id+"]";
		
	setNodeData(xpath, scale_name);
	
	List list;
		
	// Climbs from relation_scale_name through relation_kind_attributes to the
	// relation_kind_element, whose id the rebuild needs.
	list = document.selectNodes(xpath);
	for (int i = 0;i<list.size();i++) {
	    Element elem = (Element) list.get(i);
	    elem = (Element) elem.getParent();
	    elem = (Element) elem.getParent();
	    updateRelationKindElementId(elem);
	}
	
	   
    }
    
    // returns this scale ID
    public String createNewRelationScale(String scale_name, int num_elements, String scale_kind) {
	
	// Creates a scale and num_elements kind elements for it; the scale id is taken first so each
	// kind element can point back to it. Example: relation_scale_counter 3, relation_kind_counter
	// 10 and num_elements 2 give scale "3" with relation_kind_ref ids "10" and "11". Zero or a
	// negative count creates no kind elements.
	Integer counter = new Integer(relation_scale_counter++);
	
	String xpath = "//xml_model/qmodel_classes/relation_scale_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("relation_scale");
	    child.addAttribute("id", counter.toString());
	    child.addAttribute("kind", scale_kind);
	    
	    Element id = child.addElement("relation_scale_id");
	    id.setText(scale_name);
	    
	    Element att = child.addElement("relation_scale_attributes");
	    
	    // Posem els atributs
	    att.addElement("name");
	    att.addElement("explanation");
	    
	    // Posem comentaris interns i fonts
	    child.addElement("comments");
	    child.addElement("sources");
	    
	    // Afegim les referencies de elements
	    
	    Element  elements = child.addElement("relation_scale_elements");
	    
	    for (int i = 0;i<num_elements;i++) {
		String kind_id = createNewRelationKindElement(scale_name, counter.toString());
		Element kind_ref = elements.addElement("relation_kind_ref");
		kind_ref.addAttribute("id", kind_id);
	    }
	}
	
	return counter.toString();
    }
    
    /**
     * Adds a relation_kind_element with the next relation_kind_counter id, first named scale_name,
     * with an empty value and a relation_scale_name holding the scale's id and name. The id is
     * returned even when relation_kind_list is missing, and the caller still adds a reference to
     * it.
     */
    private String createNewRelationKindElement(String scale_name, String scale_id) {
	
	Integer counter = new Integer(relation_kind_counter++);
	
	String xpath = "//xml_model/qmodel_classes/relation_kind_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("relation_kind_element");
	    child.addAttribute("id", counter.toString());
	    
	    Element id = child.addElement("relation_kind_id");
	    id.setText(scale_name);
	    
	    Element att = child.addElement("relation_kind_attributes");
	    
	    // Posem els atributs
	    att.addElement("value");
	    
	    // Creem i posem l'identificador del nom de l'escala relacionada
	    
	    Element scale = att.addElement("relation_scale_name");
	    scale.addAttribute("id", scale_id);
	    scale.setText(scale_name);
	}
	
	return counter.toString();
    }
    
    /**
     * Updates a scale and renames its kind elements from vector_elements. Renaming happens only
     * when the scale has exactly as many relation_kind_ref entries as there are values; otherwise
     * the kind elements stay unchanged. Value i goes to the i-th reference in document order.
     */
    public void modifyRelationScaleById(String scale_id, String scale_name, String scale_explanation, 
    							Vector vector_sources, String scale_comments, 
    							Vector vector_elements) {
	
	String xpath = 	"//xml_model/qmodel_classes/relation_scale_list/"+
			"relation_scale[@id="+scale_id+"]";
	
	setNodeData(xpath + "/relation_scale_attributes/name", scale_name);
	setNodeData(xpath + "/relation_scale_attributes/explanation", scale_explanation);
	
	setNodeData(xpath + "/comments", scale_comments);
	
	setSourcesToPath(xpath, vector_sources);
	
	List list = document.selectNodes(xpath+"/relation_scale_elements/relation_kind_ref");
	
	if (list.size() == vector_elements.size() ) {
	    String elem_id;
	    String elem_name;
	    String value_name;
	    int pos = 0;
	    Element element;
	    Iterator iter = list.iterator();
	    while (iter.hasNext()) {
		element = (Element)iter.next();
		
		elem_id = element.attributeValue("id");
		value_name = (String)vector_elements.get(pos++);
		// Example: value "Low" in scale "Effort" gives "Low (Effort)". It is written to the
		// reference text, the kind element's id text and the relation_value references.
		elem_name = value_name+" ("+scale_name+")";
		
		element.setText(elem_name);
		
		renameRelationKindElementById(elem_id, elem_name, value_name);
	    }
	}
    }
    
    /**
     * Sets a kind element's name and value, and copies the name to the relation_value references
     * that carry its id.
     */
    private void renameRelationKindElementById(String element_id, String element_name, String value_name) {
	
	String xpath = "//xml_model/qmodel_classes/relation_kind_list"+"/relation_kind_element[@id="+element_id+"]";
	
	setNodeData(xpath + "/relation_kind_id", element_name);
	
	setNodeData(xpath + "/relation_kind_attributes/value", value_name);
	
	// Actualitzem les referencies a aquest tipus son les relacions
	// (uns i altres en el camp valor).
	
	xpath = "//xml_model/qmodel_classes/relation_list/relation"+
		"/relation_context/relation_value[@id ="+element_id+"]";
	
	setNodeData(xpath, element_name);
    }
    
    /**
     * Reads the value and scale name back from a kind element. relation_scale_name must already
     * hold the new scale name, which renameRelationScaleById writes before calling this.
     */
    private void updateRelationKindElementId(Element elem) {
	
	String elem_id = elem.attributeValue("id");
	
	Element aux = (Element) elem.selectSingleNode("relation_kind_attributes/value");
	String value_name = aux.getText();
	
	aux = (Element) elem.selectSingleNode("relation_kind_attributes/relation_scale_name");
	String scale_name = aux.getText();
	
	// The name is rebuilt from the stored value and scale texts, e.g. value "High" and scale
	// "Risk" give "High (Risk)".
	String element_name = value_name+" ("+scale_name+")";
	
	renameRelationKindElementById(elem_id, element_name, value_name);
    }
    
    // Gestio d'entity_relations
    
    public String renameEntityRelationById(String relation_id, 
					   String first_entity_name, String first_entity_id, 
    					   String second_entity_name, String second_entity_id) {
	
	// Rebuilds a relation's name as first--second (e.g. "Server--Client") and rewrites both
	// entity_name entries. It then copies the name to relation_ref entries in entities and to
	// relation_refines entries in relations that refine this one.
	String relation_name = first_entity_name +"--"+ second_entity_name;     
	
	String xpath = "//xml_model/qmodel_classes/relation_list/relation"+"[@id="+relation_id+"]";
	
	setNodeData(xpath + "/relation_id", relation_name);
	
	List list = document.selectNodes(xpath + "/relation_context/entity_name");
	
	// The two entity_name elements share one tag, so each is addressed through getUniquePath,
	// which includes its position. With any count other than two, the entity entries are left
	// unchanged.
	if (list.size() == 2) {
	    
	    // Primera entitat
	    Element entity = (Element)list.get(0);
	    xpath = entity.getUniquePath();
	    setNodeData(xpath, first_entity_name);
	    setAttributeData(xpath, "id", first_entity_id);
	    
	    // Segona
	    entity = (Element)list.get(1);
	    xpath = entity.getUniquePath();
	    setNodeData(xpath, second_entity_name);
	    setAttributeData(xpath, "id", second_entity_id);
	}
	
	
	xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+
	   			"/entity_relations"+"/relation_ref[@id = "+relation_id+"]";
	
	setNodeData(xpath, relation_name);
		
	// Actualitzem refinaments amb aquesta relacio com a refinament !!
	
	xpath = "//xml_model/qmodel_classes/relation_list"+
		   "/relation/refinement"+"/relation_refines[@id = "+relation_id+"]";
	
	setNodeData(xpath, relation_name);
	
	return relation_name;
    }
    
    /**
     * Reads both entity names and ids from a relation's context in document order and rebuilds the
     * relation. A relation without exactly two entity_name children is skipped.
     */
    private void updateRelationId(Element elem) {
	
	String relation_id = elem.attributeValue("id");
	
	List list = elem.selectNodes("relation_context/entity_name");
	if (list.size() == 2) {
	    // Primera entitat
	    Element aux = (Element) list.get(0);
	    String first_entity_name = aux.getText();
	    String first_entity_id = aux.attributeValue("id");
	    // Segona Entitat
	    aux = (Element) list.get(1);
	    String second_entity_name = aux.getText();
	    String second_entity_id = aux.attributeValue("id");
	    
	    renameEntityRelationById(relation_id, 
					  first_entity_name, first_entity_id, 
					  second_entity_name, second_entity_id);
	}
    }
    
    /**
     * Adds a relation between two entities with the next relation id, a degree_value, comments and
     * sources, and records a relation_ref in both entities. If both ids name the same entity, that
     * entity gets two relation_ref entries.
     */
    public String createNewEntityRelation(String first_entity_name, String first_entity_id, 
    					String second_entity_name, String second_entity_id) {
	
	Integer counter = new Integer(relation_counter++);
	
	String entity_relation_name = first_entity_name +"--"+ second_entity_name;
	
	String xpath = "//xml_model/qmodel_classes/relation_list";
	
	List list = document.selectNodes(xpath);
	
	if (list.size() != 0) { 
	    
	    Element parent = (Element)list.get(0);
	    
	    Element child = parent.addElement("relation");
	    child.addAttribute("id", counter.toString());
	    
	    Element id = child.addElement("relation_id");
	    id.setText(entity_relation_name);
	    
	    // Contexto de relacio
	    Element context = child.addElement("relation_context");
	    
	    Element entity = context.addElement("entity_name");
	    entity.addAttribute("id", first_entity_id);
	    entity.setText(first_entity_name);
	    
	    entity = context.addElement("entity_name");
	    entity.addAttribute("id", second_entity_id);
	    entity.setText(second_entity_name);
	    
	    Element relation = context.addElement("relation_value");
	    // relation_value and relation_refines start with an empty id; modifyEntityRelationById
	    // fills each when it is given a non-empty name.
	    relation.addAttribute("id","");

	    // Atributs
	    Element att = child.addElement("relation_attributes");
	    att.addElement("degree_value");
	    
	    // Refinaments
	    Element refines = child.addElement("refinement");
	    relation = refines.addElement("relation_refines");
	    relation.addAttribute("id","");
	    
	    // Posem comentaris interns i fonts
	    child.addElement("comments");
	    child.addElement("sources");
	    
	    // Guardem la referencia en la primera entitat
	    xpath = 	"//xml_model/qmodel_classes/quality_entity_list"+
	    		"/quality_entity[@id ="+first_entity_id+"]/entity_relations";
	    list = document.selectNodes(xpath);
	    if (list.size() != 0) { 

		parent = (Element)list.get(0);
		
		child = parent.addElement("relation_ref");
		child.addAttribute("id",counter.toString());
		child.addText(entity_relation_name);
	    }
	    
	    // Guardem la referencia en la segona entitat
	    xpath = 	"//xml_model/qmodel_classes/quality_entity_list"+
	    		"/quality_entity[@id ="+second_entity_id+"]/entity_relations";
	    list = document.selectNodes(xpath);
	    if (list.size() != 0) { 

		parent = (Element)list.get(0);
		
		child = parent.addElement("relation_ref");
		child.addAttribute("id",counter.toString());
		child.addText(entity_relation_name);
	    }
	}
	
	return counter.toString();
    }    
    
    /**
     * Updates a relation. An empty name in node_relation or node_refines leaves that reference as
     * it was; otherwise both its text and id are replaced. The degree, comments and sources are
     * always written.
     */
    public void modifyEntityRelationById(String relation_id, 
    					NameIdNode node_relation, 
    					String relation_degree, 
    					NameIdNode node_refines,
    					Vector vector_sources,
    					String relation_comments) {
	
	String xpath = "//xml_model/qmodel_classes/relation_list/relation"+"[@id="+relation_id+"]";
	
	if (!node_relation.getName().equals("")) {
	    setNodeData(xpath+"/relation_context/relation_value", node_relation.getName());
	    setAttributeData(xpath+"/relation_context/relation_value", "id", node_relation.getId());
	}
	    
	setNodeData(xpath + "/relation_attributes/degree_value", relation_degree);
	
	if (!node_refines.getName().equals("")) {
	    setNodeData(xpath + "/refinement/relation_refines", node_refines.getName());
	    setAttributeData(xpath + "/refinement/relation_refines", "id", node_refines.getId());
	}
	
	setNodeData(xpath + "/comments", relation_comments);
	
	setSourcesToPath(xpath, vector_sources);
    }
    
    public void removeEntityRelationById(String relation_id) {
	
	   // Removes the relation, then the relation_ref entries carrying its id under the entities.
	   String xpath = "//xml_model/qmodel_classes/relation_list/relation"+"[@id="+relation_id+"]";
	
	   super.removePathElement(xpath);
	
	   // Les referencies a la relacio
	   xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+
	   			"/entity_relations/relation_ref[@id = "+relation_id+"]";
	   super.removePathElement(xpath);
    }
    
    //-------------------------------------------------------------------------------------- 
    //------------------------------ Gestio de COMPOSICIO(Model de qualitat)----------------
    //--------------------------------------------------------------------------------------
    
    public void modifiyEntityCompositionById(String entity_id, String qmodel_name, String qmodel_description) {
	
	// Writes an entity's composition name and description. entity_composition must exist. The
	// texts are written only when it has a name child, and then a description child is expected as
	// well.
	String xpath = 	"//xml_model/qmodel_classes/quality_entity_list"+
	    		"/quality_entity[@id ="+entity_id+"]/entity_composition";
	
	Element composition = (Element)(document.selectSingleNode(xpath));
	
	Element name = (Element)composition.selectSingleNode("name");
	
	// Nomes escrivim si existeix la composicio
	
	if (name != null) {
	    
	    name.setText(qmodel_name);
	
	    Element description = (Element)composition.selectSingleNode("description");
	    
	    description.setText(qmodel_description);
	}
    }
    
    /**
     * Pastes a transferred subtree under predecessor_id; preparePasteTransfer runs before
     * execute_transference. Afterwards each id in renamed_entity_id, renamed_metric_id,
     * renamed_req_patterns_id and renamed_rel_scales_id gets " #" plus the id appended to its
     * current name, so entity 12 named "Usability" becomes "Usability #12". The full rename
     * methods are used so every reference and composite name follows.
     */
    public void controlCopyTransferToTree(String predecessor_id, QMTransferDomTree transfer_tree) {
	
	transfer_tree.preparePasteTransfer();
	
	super.execute_transference(predecessor_id, transfer_tree);
	
	// tractem elements renomenats ....
	
	String str_id;
	String new_name;
	String xpath;
	
	Element element_aux;
	
	for (int i = 0;i<renamed_entity_id.size();i++) {
	    str_id = (String)renamed_entity_id.get(i);
	    xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+str_id+"]/quality_entity_id";
	    // Each listed id must exist in the tree, since getText is called on the lookup result.
	    element_aux = (Element)document.selectSingleNode(xpath);
	    new_name = element_aux.getText()+" #"+str_id;
	    renameEntityById(str_id, new_name);
	}
	
	for (int i = 0;i<renamed_metric_id.size();i++) {
	    str_id = (String)renamed_metric_id.get(i);
	    xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+str_id+"]/metric_id";
	    element_aux = (Element)document.selectSingleNode(xpath);
	    new_name = element_aux.getText()+" #"+str_id;
	    renameMetricById(str_id, new_name);		
	}
	
	for (int i = 0;i<renamed_req_patterns_id.size();i++) {
	    str_id = (String)renamed_req_patterns_id.get(i);
	    xpath = 	"//xml_model/qmodel_classes/requirement_pattern_list"+
	    		"/requirement_pattern[@id="+str_id+"]/requirement_pattern_id";
	    
	    element_aux = (Element)document.selectSingleNode(xpath);
	    new_name = element_aux.getText()+" #"+str_id;
	    renameReqPatternById(str_id, new_name);
	}
	
	for (int i = 0;i<renamed_rel_scales_id.size();i++) {
	    str_id = (String)renamed_rel_scales_id.get(i);
	    xpath = 	"//xml_model/qmodel_classes/relation_scale_list"+
	    		"/relation_scale[@id="+str_id+"]/relation_scale_id";
	    
	    element_aux = (Element)document.selectSingleNode(xpath);
	    new_name = element_aux.getText()+" #"+str_id;
	    renameRelationScaleById(str_id, new_name);
	}

    }
    
    
    /**
     * Builds a separate model tree holding only a metrics_list filled by addMetricsToElement and a
     * key_classes block, and wraps it in a new QMDomTreeModif for user. Each counter is stored as
     * the text "-1", which initializeCounters in the new object parses to -1. If construction
     * throws, the stack trace is printed and null is returned.
     */
    public xml.qualitymodel.QMDomTreeModif buildQMMetrics( java.util.Vector metricsIds, String user)
    {
      final Element xml_model = new DOMElement("xml_model");
      final Element qmodel_classes = new DOMElement("qmodel_classes");
      
      final Element metrics_list = new DOMElement("metrics_list");
      addMetricsToElement(metrics_list, metricsIds, user);
      qmodel_classes.add(metrics_list);

      xml_model.add(qmodel_classes );
      
      final Element key_classes = xml_model.addElement("key_classes");
      key_classes.addElement("source_counter").setText("-1");
      key_classes.addElement("entity_counter").setText("-1");
      key_classes.addElement("metric_counter").setText("-1");
      key_classes.addElement("evaluation_counter").setText("-1");
      key_classes.addElement("entity_req_counter").setText("-1");
      key_classes.addElement("pattern_counter").setText("-1");
      key_classes.addElement("relation_scale_counter").setText("-1");  
      key_classes.addElement("relation_kind_counter").setText("-1");    
      key_classes.addElement("relation_counter").setText("-1");
      // The element tree is placed in a DOMDocument only to serialize it; the new object parses
      // that string again.
      final String strXml = new DOMDocument(xml_model).asXML();
      
      QMDomTreeModif res=null;
      try 
      {
        res= new QMDomTreeModif(strXml, null, user);
      }
      catch( Exception e )
      {
        e.printStackTrace();
      }
      return res;
    }

    
    
    /**
     * Copies the metrics of source_qm into this tree, renumbering them through avl, which maps
     * each old metric id to its new id. Example: if avl maps "4" to "17" and "2" to "20", metric 4
     * is copied as metric 17, and a set member pointing at 2 is changed to 20. A metric id missing
     * from avl is not copied, and a warning dialog is shown.
     */
    public void addAllMetricsFromQM(QMDomTreeModif source_qm, AttributeValueList avl) {

	String metricId;
	String newMetricId;
	
	NameIdList allMetrics = new NameIdList(0);

	source_qm.getAllMetrics(allMetrics);

	allMetrics.prepareListIterator();
	while (allMetrics.iteratorHasNext()) {
	    metricId = allMetrics.getCurrentId();
	    if (avl.contentAttribute(metricId) ) {
		newMetricId = avl.getValueByAttribute(metricId);
		
		String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metricId+"]";
		
		Element source_metric = (Element)source_qm.selectSingleNode(xpath);
		// createCopy makes a detached deep copy, so the source tree is not changed; addAttribute
		// on an existing name replaces its value.
		Element copy_metric = (Element)source_metric.createCopy();
		copy_metric.addAttribute("id", newMetricId);
		
		// Posem la copia a l'arbre actual....
	    
		String xpathToCopyTo = "//xml_model/qmodel_classes/metrics_list";
		Element metrics_list = (Element)document.selectSingleNode(xpathToCopyTo);
		metrics_list.add(copy_metric);
		
		// Revisar (depenen del tipus) si ens cal aplicar l'avaluador de tipus...
		xpath = xpathToCopyTo+"/metric[@id="+newMetricId+"]";
		
		// The kind decides which member references need renumbering; metrics of other kinds have
		// none and are copied as they are.
		String kind = copy_metric.attributeValue("kind");
		
		// Cast. Submetriques:
		
		if (kind.equalsIgnoreCase("set")) {
		    	    
		    // A set has one member reference. A member id missing from avl keeps its old value,
		    // and a warning dialog is shown.
		    xpath += "/kind/set/metric_element";
		    
		    Element al = (Element)document.selectSingleNode(xpath);
		    
		    String elemId = al.attributeValue("id");
		    
		    if (avl.contentAttribute(elemId)) {
			al.addAttribute("id", avl.getValueByAttribute(elemId));
		    }
		    else
			JOptionPane.showMessageDialog(null, "una submetrica de SET a actualitzar no esta al diccionari!! MALAMENT!!","oops", JOptionPane.WARNING_MESSAGE);
		}
		else if (kind.equalsIgnoreCase("tupla")) {
		
		    // Tupla members sit one per tupla_item, and each is renumbered in turn with the same
		    // missing-id warning.
		    xpath += "/kind/tupla/tupla_elements/tupla_item/metric_element";
		    
		    List list = document.selectNodes(xpath);
		    Iterator iter = list.iterator();
		    
		    while (iter.hasNext()) {
		
			Element al = (Element)iter.next();
			
			String elemId = al.attributeValue("id");
			
			if (avl.contentAttribute(elemId)) {
			    al.addAttribute("id", avl.getValueByAttribute(elemId));
			}
			else
			    JOptionPane.showMessageDialog(null, "una submetrica de TUPLA a actualitzar no esta al diccionari!! MALAMENT!!","oops", JOptionPane.WARNING_MESSAGE);		
		    }
		}
		else if (kind.equalsIgnoreCase("function")) {
		    
		    String xpathIn = xpath+"/kind/function/in_types/metric_element";
		    List listIn = document.selectNodes(xpathIn);

		    String xpathOut = xpath+"/kind/function/out_types/metric_element";
		    List listOut = document.selectNodes(xpathOut);
		    
		    // Input and output references are merged into one list so that a single loop renumbers
		    // both.
		    listIn.addAll(listOut);
		    
		    Iterator iter = listIn.iterator();
		    while (iter.hasNext()) {
		
			Element al = (Element)iter.next();
			
			String elemId = al.attributeValue("id");
			
			if (avl.contentAttribute(elemId)) {
			    al.addAttribute("id", avl.getValueByAttribute(elemId));
			    }
			else
			    JOptionPane.showMessageDialog(null, "una submetrica de FUNCIO a actualitzar no esta al diccionari!! MALAMENT!!", "oops", JOptionPane.WARNING_MESSAGE);
		    }
		}
	    }
	    else
	    JOptionPane.showMessageDialog(null, "una metrica a actualitzar no esta al diccionari!! MALAMENT!!","oops", JOptionPane.WARNING_MESSAGE);

	    allMetrics.prepareIteratorNext();
	    
	} // end while metrics 
	
    }
    
    /**
     * Changes only the id attribute of the metric element; references to the old id elsewhere in
     * the tree keep it.
     */
    public void replaceMetricId(String oldMetricId, String newMetricId) {
	
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+oldMetricId+"]";
	
	Element metricElem = (Element)document.selectSingleNode(xpath);
	
	metricElem.addAttribute("id", newMetricId);
    }
    
    /**
     * Sets the user attribute on the metric, replacing any earlier value.
     */
    public void setMetricOwner(String metricId, String username) {
	String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+metricId+"]";
	Element metricElem = (Element)document.selectSingleNode(xpath);
	metricElem.addAttribute("user", username);
    }

    /**
     * Returns the first node matching xpath, cast to Element; addAllMetricsFromQM uses it to read
     * from another tree. No match gives null, and a match that is not an element makes the cast
     * throw ClassCastException.
     */
    public Element selectSingleNode(String xpath) {
	return (Element)document.selectSingleNode(xpath);
    }
    
    /**
     * Removes a root entity. Its root_item must exist and is detached first. The entity is then
     * detached from the model node "0" as its parent, which deletes it and its descendants once no
     * other predecessor holds it.
     */
    public void removeEntityRootById(String root_id) {
	
		String xpath = "//xml_model/roots/root_item[@id="+root_id+"]";
		Element root_item = (Element)document.selectSingleNode(xpath);
		root_item.detach();
		
		final String rootParentId = "0";
		removeEntityFromParent(root_id, rootParentId);
    }

    // Si l'element no necessita A un altre pare (que no sigui l'especificat)
    // caldra desenganxarla (per evitar que quedin sense pare).

    public void removeEntityFromParent(String entity_id, String predecessor_id) {
	
		// Primer esborrem les ALTRES relacions que contingui amb elles (re-it. extern)
		
		// Esborrem les avaluacions que la tinguin amb predecessor = predecessor_id
		deleteEvalsWithParent(entity_id, predecessor_id);
		// Esborrem la referencia de succesor....
		detachEntityFromParent(entity_id, predecessor_id);
		
		// Cal analitzar si queda algun enganxament !!! Si no en te, caldra esborrar lo TOT !!
	
		if (!entityHasPredecessor(entity_id)) {
			// Esborrar als seus fills
			NameIdList children = new NameIdList(0);
			// Children are listed before recursing. Each recursive call detaches one child from
			// this entity and deletes it only if it has no other predecessor. A child also listed
			// under some other entity stays in the model; a child that sits only under this one is
			// removed with its own subtree.
			getEntitySuccessorsById(entity_id, children);
			children.prepareListIterator();
			while (children.iteratorHasNext()) {
				String childId = children.getCurrentId();
				removeEntityFromParent(childId, entity_id);
				children.prepareIteratorNext();
			}
			
			// Esborrem les relacions internes i els requirements
			removeEntityRequirements(entity_id);
			removeEntityRelations(entity_id);
			
			// Esborrats els fills, podem esborrar-la....
			removeEntityFromModel(entity_id);
		}
    }
    
    /**
     * Detaches the entity element, which must exist, and prints a line with the removed id to
     * standard output.
     */
    private void removeEntityFromModel(String entity_id) {
		
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+entity_id+"]";
		
		Element entity = (Element)document.selectSingleNode(xpath);
		
		System.out.println("Entitat ESBORRADA del DOM: "+entity_id);
		entity.detach();
    }
    
    /**
     * True when any entity lists entity_id in its entity_successors. Because
     * removeEntityFromParent detaches from one parent first, this tells whether another parent
     * still remains.
     */
    private boolean entityHasPredecessor(String entity_id) {
	
		String xpath = "//xml_model/qmodel_classes/quality_entity_list"+
		 "/quality_entity/entity_successors/successor_id[@id="+entity_id+"]";
	
		List l = document.selectNodes(xpath);
		
		if (l.size() > 0)
			return true;
	    else
	    	return false;
    }
    
    /**
     * Removes only the successor link from this predecessor to entity_id; a missing predecessor or
     * link leaves the tree unchanged.
     */
    private void detachEntityFromParent(String entity_id, String predecessor_id) {
	
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+"[@id ="+predecessor_id+"]";
		
		Element predecessor = (Element)document.selectSingleNode(xpath);
		
		if (predecessor != null) {
		    String succXPath = "entity_successors/successor_id[@id="+entity_id+"]";
		    
		    Element succElement = (Element) predecessor.selectSingleNode(succXPath);
	
		    if (succElement != null) {
		    	succElement.detach();
		    }
		}
    }

    
    // Retorna l'id d'entitat arrel dins del model actual.
    public String copyEntityTree(QMDomTreeConsult copiedTree, String parentTargetId, TreeMap copiedMetrics, boolean withMetrics) {
    
	// Copies the subtree of copiedTree's first root under parentTargetId and returns the new root
	// id. copiedMetrics maps source metric ids to ids in this tree and is used when withMetrics is
	// true. Further roots are ignored after a console note, and a tree with no roots makes get(0)
	// throw.
	NameIdList nil = new NameIdList(0);
	
	copiedTree.getQualityModelRoots(nil);
	Vector v = nil.toNameIdNodeVector();
	if (v.size() > 1)
	    System.out.println("------> Còpia amb més 'una arrel -- Només agafaré la primera !!!!!!");
	
	NameIdNode nin = (NameIdNode)v.get(0);
	String srcRootId = nin.getId();

	String copiedRootId = copyEntityAsNew(copiedTree, srcRootId, parentTargetId, new TreeMap(), copiedMetrics, withMetrics);
	
	return copiedRootId;
    }
    
    /**
     * Copies one entity and then, recursively, its successors, creating new ids in this tree.
     * copiedEntities maps source ids to new ids, so an id already copied in this run returns its
     * earlier new id without creating anything or linking it under parentId. The entry is stored
     * before evaluations and children are handled, so evaluations of descendants can find this
     * entity's new id.
     */
    private String copyEntityAsNew(QMDomTreeConsult srcTree, String idToCopy, String parentId, TreeMap copiedEntities, TreeMap copiedMetrics, boolean withMetrics) {
    
	if (copiedEntities.containsKey(idToCopy)) {
	    return (String) copiedEntities.get(idToCopy);
	}
	
	String srcName = srcTree.getEntityNameById(idToCopy);
	String newName;
	
	// A clashing name is replaced by a proposal: "Copy of X", then "Copy (2) of X", "Copy (3) of
	// X" and so on until one is unused. The user is then asked in a rename dialog, which repeats
	// until the entered name is not taken.
	if (hasEntityByName(srcName)) {

	    newName = "Copy of " + srcName;
	    int i = 2;
	    while (hasEntityByName(newName)) {
	        newName = "Copy (" + i + ") of " + srcName;
	    	i++;
	    }
	    
	    boolean nameOk = false;
	    while (!nameOk) {
	        String text = "Provide a new name for duplicate Entity \"" + srcName + "\".";
		    controlDialogRename cdr = new controlDialogRename(null, text, newName);
		    newName = cdr.getName();
		    
		    nameOk = !hasEntityByName(newName);
	    }
	} else {
	    newName =  srcName;
	}
	
	// addNewEntityByName links the copy under parentId and returns its new id.
	String copiedId = addNewEntityByName(newName, parentId);
	copiedEntities.put(idToCopy, copiedId);
	// Afegim atributs d'aquell que estem copiant al nou...
	
	AttributeValueList avl = new AttributeValueList(0);
	NameIdList nil = new NameIdList(0);
	
	srcTree.getAllEntityAttributesById(idToCopy, avl, nil);
	
	// Attributes are read from the source entity and written to the new one, with the name set to
	// newName rather than the source name. The sources come from the second list filled by
	// getAllEntityAttributesById.
	modifyAllEntityAttributesById(copiedId, avl.getValueByAttribute("kind"), avl.getValueByAttribute("level"),
				  newName, avl.getValueByAttribute("explanation"), avl.getValueByAttribute("comments"), nil.toVector() );
	
	// Copiem també les seves avaluacions (si les hi ha...) amb les seves metriques (si es el cas)
		
	if (withMetrics == true) { // Caldra posar avals si escau !! 
	
	    NameIdList nil_evals = new NameIdList(0);
	    srcTree.getEntityEvaluationsById(idToCopy, nil_evals);
	    
	    nil_evals.prepareListIterator();
	    while (nil_evals.iteratorHasNext()) {
		String srcEvalId = nil_evals.getCurrentId();
	
		AttributeValueList avl_eval = new AttributeValueList(0);
		NameIdList nil_eval_id = new NameIdList(0);
		NameIdList nil_eval_src = new NameIdList(0);
		
		srcTree.getAllEvaluationAttributesById(srcEvalId, avl_eval, nil_eval_id, nil_eval_src);
		
		// Both lookups map source ids to ids in this tree, so the predecessor must already have
		// been copied in this run and the metric must be present in copiedMetrics.
		String newParentId = (String) copiedEntities.get(nil_eval_id.getIdByName("predecessor_id"));
		String newMetricId = (String) copiedMetrics.get(nil_eval_id.getIdByName("metric_id"));
		
		// The evaluation name and context take the names that go with the new ids.
		String newMetricName = getMetricsNameById(newMetricId);
		// The evaluation is created first; modifyAllEvaluationAttributesById then fills
		// eval_metric's text and the copied explanation, property, comments and sources.
		String newEvalId = createNewEvaluation(newName, copiedId, getEntityNameById(newParentId), newParentId, 
						       newMetricName, newMetricId);
	    
		modifyAllEvaluationAttributesById(newEvalId, newMetricName, newMetricId,
						  avl_eval.getValueByAttribute("universal_property"),
						  avl_eval.getValueByAttribute("explanation"), 
						  avl_eval.getValueByAttribute("comments"),
						  nil_eval_src.toVector());
		nil_evals.prepareIteratorNext();
	    }	
	}
	    
	// Els requeriments encara no es copien

	NameIdList successors = new NameIdList(0);
	// Children are copied after the entity itself, so each one receives the new copy's id as its
	// parentId.
	srcTree.getEntitySuccessorsById(idToCopy, successors);
	
	successors.prepareListIterator();
	while (successors.iteratorHasNext()) {
		System.out.println("Copiant fill "+successors.getCurrentId()+" de "+idToCopy+" ("+copiedId+")");
	    copyEntityAsNew(srcTree, successors.getCurrentId(), copiedId, copiedEntities, copiedMetrics, withMetrics);
	    successors.prepareIteratorNext();
	}
	
	return copiedId;
    }

}
