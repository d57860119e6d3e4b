/*
 * Builds NodeObject tree nodes from a quality-model DOM and keeps two maps keyed by entity id: one
 * to the NodeObject, one to the Vector of successor ids read from entity_successors.
 * initializeStructures resets both maps, registers the given root node with the root_item ids as
 * its successors, then creates a node for every quality_entity. Kind and level codes come from the
 * kind and level attributes. Compound subcharacteristics get their final level in a second pass,
 * after all nodes exist, because that pass reads the kind of the first successor node.
 * insertNodeObject rebuilds one entity and everything reachable from it through successors.
 */
package xml.qualitymodel.treenode;

import ralrarex.NodeObject;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

import xml.qualitymodel.QualityModelDomTree;

public class QMEntityNodeBuilder {
	/**
	 * Maps entity id to its NodeObject, including the caller's root node.
	 */
	private Hashtable nodeObjectMap; 	//pairs (entityId,NodeObject)
	private Hashtable nodeSuccMap; 	//pairs (entityId,vectorSuccessors)
	
	public QMEntityNodeBuilder(){
		nodeObjectMap = new Hashtable();
		nodeSuccMap = new Hashtable();
	}
	
	/**
	 * Maps the attribute strings to numeric codes. For example, kind="basic_attribute" with
	 * level="compound" first gives level 6, then kind 4 and level 7. An unrecognised kind stays 0.
	 */
	private NodeObject createNodeFromElement(Element element){
		String id, str_kind, str_level, name; 
		int kind, level;
		NodeObject nodeObject;
		id = element.attributeValue("id");
		str_kind  = element.attributeValue("kind");
		str_level = element.attributeValue("level");
		Element entityAttr = (Element)element.selectSingleNode("quality_entity_attributes/name");
		name = entityAttr.getText();
		nodeObject = new NodeObject(name, id);
		kind = 0; 
		level = 0;
		//Calcula el level
		if (str_level.equals("generic")){
			level = 5;	// generic
		}else{
			// Any level value other than "generic" counts as compound.
			level = 6;	// compound
		}
		//Calcula el kind
		if (str_kind.equals("characteristic")){
			kind = 2;	// characteristic
		}else if (str_kind.equals("derived_attribute") || str_kind.equals("basic_attribute") || str_kind.equals ("attribute")){
			kind = 4;	// attribute
			// Only compound attributes are split further; generic attributes keep level 5.
			if (level != 5){
				if (str_kind.equals("basic_attribute")){
					level = 7;	// compound basic attribute
				}else{
					level = 8;	// compound derived attribute
				}						
			}
		}else if(str_kind.equals("subcharacteristic")){
			kind = 3;	// subcharacteristic
		}
		// Cargar el nodo referente al element
		nodeObject.setKind(kind);
		nodeObject.setLevel(level);
		//Creamos un vector con ids de los sucesores del NodeObject
		Vector successorsIds = new Vector(0);
		List succIds = element.selectNodes("entity_successors/successor_id");
		Iterator i = succIds.iterator();
		while(i.hasNext()){
		    Element o = (Element)i.next();
			successorsIds.add( o.attributeValue("id") );
		}
		//Guardar el nodo en el Map
		nodeObjectMap.put(id,nodeObject);
		// Storing under the id replaces any earlier node and successor list, which lets
		// insertNodeObject refresh entities already loaded.
		nodeSuccMap.put(id,successorsIds);
		return nodeObject;
	}
	
	public void initializeStructures(QualityModelDomTree dom_tree, NodeObject qmRootNode){
		Document document = dom_tree.getDocument();
		Vector nodeIdsToPostTreat = new Vector();
		
		//Inicializar estructuras internas para construir los nodos
		nodeObjectMap = new Hashtable();
		nodeSuccMap = new Hashtable();
		
		//Construir primero el nodo  QM principal y luego los sucesores
		//Obtener los nodos roots
		String rootPath = "//xml_model/roots/root_item";
		List rootList = document.selectNodes(rootPath);
		Iterator iterRoot = rootList.iterator();
		Vector rootIds = new Vector(0);
		while(iterRoot.hasNext()){
			Element rootElem = (Element)iterRoot.next();
			String rootId = rootElem.attributeValue("id");	
			rootIds.add(rootId);
		}
		// The root node's successors are the root_item ids, so the tree can be walked from the
		// root through getNodeSuccessorsById.
		nodeSuccMap.put(qmRootNode.getId(),rootIds);
		nodeObjectMap.put(qmRootNode.getId(),qmRootNode);
		
		// Obtener todos los nodos
		String entityPath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity";
		List entityList = document.selectNodes(entityPath);
		Iterator iter = entityList.iterator();
		while(iter.hasNext()){
			Element entityElem = (Element)iter.next();
			NodeObject object = createNodeFromElement(entityElem);
			if (needsLevelPostProcess(object))
				nodeIdsToPostTreat.add(object.getId());
		}
		// Runs only after the loop, so that every successor node is already in nodeObjectMap when
		// its kind is read.
		setLevelPostProcess(nodeIdsToPostTreat);
	}

	public void insertNodeObject(String entityId, QualityModelDomTree dom_tree){
		//Buscar todos los nodos que cuelgan a partir del nodo que se va a modificar
		Vector entitiesToInsert;
		String entityPath;
		entityPath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+entityId+"]";
		entitiesToInsert = new Vector(0);
		entitiesToInsert.add(entityPath);		
		Vector levelPostProcess = new Vector(0);
		// The Vector works as a queue: successor paths are appended while it is being read, and
		// size() is checked on each pass, so the loop goes breadth-first through every descendant.
		for(int i=0;i<entitiesToInsert.size();i++){
			entityPath = entitiesToInsert.get(i).toString();
			List entityList = dom_tree.getDocument().selectNodes(entityPath);
			Iterator iter = entityList.iterator();
			while(iter.hasNext()){
				Element entityElem = (Element)iter.next();
				NodeObject object = createNodeFromElement(entityElem);
				//buscar los sucesores del nodo y agregarlos al vector 
				Vector successors = getNodeSuccessorsById(object.getId());
				String succId;
				for(int x=0;x<successors.size();x++){
					succId = successors.get(x).toString();
					entityPath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+succId+"]";
					entitiesToInsert.add(entityPath);
				}
				if (needsLevelPostProcess(object))
					levelPostProcess.add(object.getId());
			}
		}
		setLevelPostProcess(levelPostProcess);
	}
	
	//Una subcharacteristic compuesta recibe su level definitivo segun sus sucesores
	private boolean needsLevelPostProcess(NodeObject object){
		// Only a compound subcharacteristic (kind 3, level 6) needs the second pass.
		if ((object.getKind() == 3) &&
		     (object.getLevel() == 6))
			return true;
		return false;
	}
	
	private void setLevelPostProcess(Vector nodesToSet){
		NodeObject theNode, succNode;
		String id, aSuccId;
		int succKind, levelToAssign;
		Vector successors;
		for(int i=0;i<nodesToSet.size();i++){
			id = nodesToSet.get(i).toString();
			successors = getNodeSuccessorsById(id);
			// A node with no successors keeps level 6.
			if (successors.size() > 0){
				theNode = (NodeObject)nodeObjectMap.get(id);
			 	// Only the first successor decides the level. For example, a subcharacteristic
			 	// child (kind 3) gives 9, and any other kind, such as an attribute (kind 4), gives
			 	// 10.
			 	aSuccId = successors.get(0).toString();	 	
			 	succNode = (NodeObject)nodeObjectMap.get(aSuccId);
			 	succKind = succNode.getKind();
			 	//Segun el kind del primer sucesor: Compound-Subchar o Compound-Char
			 	if (succKind == 3) 
			 		levelToAssign = 9;
			 	else
			 		levelToAssign = 10;
			 	theNode.setLevel(levelToAssign);
			} 
		}
	}
	
	/**
	 * Drops only the node; its successor list and any parent list that names this id stay as they
	 * are, and removeSuccessor handles the parent link.
	 */
	public void removeEntity(String entityId){ 
		nodeObjectMap.remove(entityId);
	}
	
	public void removeSuccessor(NodeObject parentObject, NodeObject object){
		Vector v = getNodeSuccessorsById(parentObject.getId());
		// Removes the first matching id from the parent's list.
		v.remove(object.getId());
		// Putting the Vector back is needed when the parent had no stored list, because
		// getNodeSuccessorsById then returns a new Vector that is not in the map.
		nodeSuccMap.put(parentObject.getId(),v);
	}
	
	public NodeObject getNodeObjectById(String entityId){
		// Returns null for an id that is not loaded.
		NodeObject o = (NodeObject)nodeObjectMap.get(entityId);
		return o;
	}
	
	public Vector getNodeSuccessorsById(String entityId){
		Vector v = (Vector)nodeSuccMap.get(entityId);
		// An unknown id yields a new empty Vector that is not stored, so changes to it are lost
		// unless the caller puts it back.
		if (v == null)
			v = new Vector(0);
		return v;
	}
}
