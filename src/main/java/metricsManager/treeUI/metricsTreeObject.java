package metricsManager.treeUI;

import java.util.Vector;

/**
 * Data for one tree node: name, id, type and, depending on type, metric kind or entity kind, plus
 * use mode and selection flag.
 */
public class metricsTreeObject {

	public static final int TYPE_ENTITY = 1;
	public static final int TYPE_EVALUATION = 2;
	public static final int TYPE_METRICS = 3;
	public static final int TYPE_DOMAIN_VALUE = 4;
	public static final int TYPE_TUPLE_ELEM_NAME = 5;
	public static final int TYPE_FUNC_PARAMS = 6;

	public static final int USE_MODE_IGNORE = 1;
	public static final int USE_MODE_IN_USE = 2;
	public static final int USE_MODE_NOT_IN_USE = 3;

	public static final int TYPE_QM_METRICS = 7;
	public static final int TYPE_METRICS_KIND_ROOT = 8;

	/**
	 * Ids of the metric kind folder nodes, kept as strings like other node ids.
	 */
	public static final String ID_BOOLEAN_METRICS_KIND = "-2";
	public static final String ID_INTEGER_METRICS_KIND = "-3";
	public static final String ID_REAL_METRICS_KIND = "-4";
	public static final String ID_STRING_METRICS_KIND = "-5";
	public static final String ID_DOMAIN_METRICS_KIND = "-6";
	public static final String ID_SET_METRICS_KIND = "-7";
	public static final String ID_TUPLE_METRICS_KIND = "-8";
	public static final String ID_FUNCTION_METRICS_KIND = "-9";
	public static final String ID_FORMULA_METRICS_KIND = "-10";
 	public static final String ID_QUALITATIVE_METRICS_KIND = "-11";

	/*
	* Nom, identificador i tipus del node
	*/
	private String nodeName;
	private String nodeId;
	private int nodeType;

	/*
	* Metric Kind
	* Atribut de metrica.
	* Si el nodeType no és metric aquesta info queda a null
	*/
	private String metricKind;

	/*
	 * Entity Kind
	 * Atribut d'entitat, es el tipus de node de l'entitat.
	 * Quan l'objecte no és d'entitat es posa a -1
	 */
	private int entityKind = -1;

	/*
	 * Entity Usage Mode
	 * Pot tenir 3 valors diferents :
	 *	- 1 : Entity kind ignorat completament.
	 *	- 2 : Entity kind escollit per a l'edició al submetric.
	 *	- 3 : Entity kind no escollit per a l'edició al submetric.
	 */
	private int useMode = 1;

	//Nodes de l'arbre associats
	private Vector treeNodes;
	//indica si el node està seleccionat
	private boolean selected;

	/**
	 * Non-entity types always get entity kind -1, whatever is passed.
	 */
	public metricsTreeObject(String aNodeName,String aNodeId,int aNodeType,int anEntityKind) {
		this(aNodeName,aNodeId,aNodeType);
		if (aNodeType != TYPE_ENTITY) {
			entityKind = -1;
		} else {
			entityKind = anEntityKind;
		}
	}

	public metricsTreeObject(String aNodeName,String aNodeId,int aNodeType) {
		nodeName = aNodeName;
		nodeType = aNodeType;
		nodeId = aNodeId;
		treeNodes = new Vector(0);
		selected = false;
	}

	public void setSelected( boolean select ) {
		selected = select;
	}
	
	public void setMetricNodeKind( String kind ) {
		// Ignored for non-metric nodes, whose metric kind stays null.
		if ( nodeType == TYPE_METRICS ) {
			metricKind = kind;
		}
	}

	public String getMetricKind() {
		return metricKind;
	}

	public int getNodeType() {
		return nodeType;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setName( String newName ) {
		nodeName = newName;
	}

	/**
	* Gets the entityKind.
	* @return Returns an int
	*/
	public int getEntityKind() {
		return entityKind;
	}

	public void addTreeNode(Object node) {
		treeNodes.add(node);
	}

	public Vector getTreeNodes() {
		// Returns the live vector; changes to it affect this object.
		return treeNodes;
	}

	public String toString() {
		return getNodeName();
	}	

	/**
	* Sets the entityKind, only for entity nodes.
	* @param newEntityKind The entityKind to set
	*/
	public void setEntityKind(int newEntityKind) {
		// Calls on non-entity nodes are ignored, keeping -1.
		if ( nodeType == TYPE_ENTITY ) {
			entityKind = newEntityKind;
		}
	}

	public int getUseMode () {
		return useMode;
	}

	public void setUseMode ( int newUseMode ) {
		// No range check; the expected values are the USE_MODE constants 1 to 3.
		useMode = newUseMode;
	}


	public boolean isSelected() {
		return selected;
	}

}
