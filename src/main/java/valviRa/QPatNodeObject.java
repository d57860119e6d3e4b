/*
 * User object for the top nodes of the pattern tree. nodeType is one of the three constants (the
 * hidden root uses -1), id locates the pattern, and withMetrics is the flag stored when the node
 * is built.
 */
package valviRa;

public class QPatNodeObject {
	
	public static final int NODE_TYPE_USERPAT = 0;
	public static final int NODE_TYPE_GLOBALPAT = 1;
	public static final int NODE_TYPE_QPATTERN = 2;
	
	private int nodeType;
	private String name;
	private String id;
	private boolean withMetrics = false;

	public QPatNodeObject( int aNodeType, String aName, String anId ) {
		nodeType = aNodeType;
		name = aName;
		id = anId;
	}
	
	public void setPatternWithMetrics( boolean hasMetrics ) {
		withMetrics = hasMetrics;
	}

	public boolean patternHasMetrics() {
		return withMetrics;
	}

	public int getNodeType() {
		return nodeType;
	}
	
	/**
	 * JTree shows this as the node label, so setName renames the label in place.
	 */
	public String toString() {
		return name;
	}
	
	public String getId() {
		return id;
	}

	public void setName( String newName ) {
		name = newName;
	}
	
	public String getName() {
		return name;
	}
}
