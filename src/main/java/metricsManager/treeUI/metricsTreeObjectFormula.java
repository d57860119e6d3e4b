/*
 * Adds to a tree node a metrics-in-use flag that can only be set on metric nodes, plus a
 * constructor that copies an existing node's name, id, type, entity kind and metric kind.
 */
package metricsManager.treeUI;

public class metricsTreeObjectFormula extends metricsTreeObject {

	boolean metricsInUse = false;

	public metricsTreeObjectFormula(String aNodeName, String aNodeId, int aNodeType, int anEntityKind) {
		super(aNodeName, aNodeId, aNodeType, anEntityKind);
	}

	public metricsTreeObjectFormula(String aNodeName, String aNodeId, int aNodeType) {
		super(aNodeName, aNodeId, aNodeType);
	}

	/**
	 * Selection, use mode and attached tree nodes are not copied and start at their defaults.
	 */
	public metricsTreeObjectFormula(metricsTreeObject copyObject) {
		super(copyObject.getNodeName(),copyObject.getNodeId(),copyObject.getNodeType(),copyObject.getEntityKind());
		super.setMetricNodeKind(copyObject.getMetricKind());
	}

	public void setMetricsInUse( boolean inUse ) {
		if ( super.getNodeType() == TYPE_METRICS ) {
			metricsInUse = inUse;
		}
	}

	public boolean isMetricsInUse() {
		return metricsInUse;
	}

}
