package metricsManager.treeUI;

import xml.qualitymodel.QMDomTreeModif;

/**
 * This is a metricsTreeObject creation and control class
 *
 */
public class NodeObjectDictionary {

	/* the helpers */
	private QMNodeObjectHelper nodeObjectHelper = new QMNodeObjectHelper();

	/* XML Document helper */
    private QMMetricNodeBuilder xmlNodeHelper;
	
	public NodeObjectDictionary ( QMDomTreeModif dom_tree ) {
		nodeObjectHelper = new QMNodeObjectHelper();
		// The builder receives this same helper instance, so metrics it loads from the document
		// land in the maps read by getMetricNode.
		xmlNodeHelper = new QMMetricNodeBuilder( dom_tree, nodeObjectHelper );
	}

	/**
	 * Returns null when no metric node is registered under the id.
	 */
	public metricsTreeObject getMetricNode(String metricId) {
		return nodeObjectHelper.getMetricNode(metricId);
	}
	
	public void addMetricNode(String metricId, metricsTreeObject object) {
		nodeObjectHelper.addMetricNode(metricId,object);		
	}

	public metricsTreeObject getEntityNode(String entityId) {
		return nodeObjectHelper.getEntityNode(entityId);
	}

	public void addEntityNode(String entityId, metricsTreeObject nodeEntityObject) {
		nodeObjectHelper.addEntityNode(entityId,nodeEntityObject);				
	}
	
	/**
	 * Removes only the node entry; the metric's stored structure stays until removeMetricInfo is
	 * called.
	 */
	public void removeMetricNode ( String nodeId ) {
		nodeObjectHelper.removeMetricNode( nodeId );
	}
	
	public void removeEntityNode ( String nodeId ) {
		nodeObjectHelper.removeEntityNode( nodeId );
	}

	/* XML based functions */
	
	/**
	 * Creates a metricsTreeObject using
	 * the information provided by the XML Document
	 * @param metricId
	 * @return the new object, or null if the metric is not in the document
	 */
	public metricsTreeObject createNewMetricsTreeObject( String metricId ) {
		// The returned object is not registered here; call addMetricNode to make it reachable by
		// id.
		return xmlNodeHelper.createNewMetricsTreeObject( metricId);
	}
	
	/**
	 * Creates a dictionary of all the metrics in the document.
	 */
	public void initializeAllMetricsMap() {
		xmlNodeHelper.initializeAllMetricsMap();
	}
	
	/**
	 * Returns the structure information stored for the given metric.
	 * @param metricId
	 * @return the structure object, or null if there is none
	 */
	public Object getMetricStructure ( String metricId ) {
		return xmlNodeHelper.getMetricStructure( metricId );
	}
	
	/**
	 * Reloads the structure information of the given metric
	 * from the document.
	 * @param metricId
	 */
	public void reloadStructure ( String metricId ) {
		xmlNodeHelper.reloadStructure( metricId );
	}
	
	/**
	 * Removes the structure information stored for the given metric.
	 * @param nodeId
	 */
	public void removeMetricInfo( String nodeId ) {
		xmlNodeHelper.removeMetricInfo( nodeId );
	}
	
}
