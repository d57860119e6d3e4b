package metricsManager.treeUI;

import java.util.Hashtable;

/**
 * Keeps metric and entity nodes in separate tables, so one id may map to a node in each.
 */
class QMNodeObjectHelper {

    /**
     * Table for quality model metrics. This table stores an association of a given metric id and the metricsTreeObject
     * that represents it.
     * It is usefull for searching a given metricTreeObject using his metricId in the Document.
     */
    private Hashtable metricObjectMap = new Hashtable();
    
    /**
     * This table stores an association of a given entity id and the metricsTreeObject
     * that represents it.
     * 
     */
    private Hashtable entityObjectMap = new Hashtable();
    
    public QMNodeObjectHelper () {
		metricObjectMap = new Hashtable();
		entityObjectMap = new Hashtable();
    }

	public void removeMetricNode(String nodeId) {
		metricObjectMap.remove( nodeId );
	}

	public void removeEntityNode(String nodeId) {
		entityObjectMap.remove( nodeId );		
	}

	/**
	 * Hashtable rejects null keys and values, so a null id or object throws NullPointerException;
	 * an existing id is overwritten.
	 */
	public void addEntityNode(String id, metricsTreeObject object) {
		entityObjectMap.put(id,object);
	}

	public metricsTreeObject getEntityNode(String entityId) {
		if ( entityObjectMap.containsKey( entityId ) ) {
			return (metricsTreeObject) entityObjectMap.get(entityId);
		} else {
			return null;
		}
	}

	public void addMetricNode(String nodeId, metricsTreeObject object) {
		metricObjectMap.put(nodeId,object);
	}

	public metricsTreeObject getMetricNode(String metricId) {
		if (metricObjectMap.containsKey(metricId)) {
			return (metricsTreeObject) metricObjectMap.get(metricId);
		}
		return null;		
	}


     
}
