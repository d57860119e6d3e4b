/*
 * Shows the evaluation tree of one entity, which is fixed at construction together with a
 * predecessor id. Its queries return evaluation ids of that entity, filtered by the stored
 * predecessor or by caller-supplied parent and metric ids.
 */
package metricsManager.treeUI;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;

import xml.qualitymodel.QMDomTreeModif;

public class ControlMetricsTreeByEntityEvaluation extends ControlMetricsTreeByEntity {
   private String predecessor_id;
   private String entity_id;
   
   public String getPredecessorId() {return predecessor_id;}
   public String getEntityId() {return entity_id;}
   
   public ControlMetricsTreeByEntityEvaluation(QMDomTreeModif a_dom_tree, NodeObjectDictionary nodeDicc,
           								  String Anentity_id, 
           								  String aPredecessor_id){
      super (a_dom_tree, nodeDicc);
      entity_id = Anentity_id;
      predecessor_id = aPredecessor_id;
   }
   
    /**
     * Builds a one-entity tree whose map value, the evaluation id, is null, with onlyMetrics
     * false.
     */
    public JTree initializeEvaluationTree() {	
		TreeMap map = new TreeMap();
		map.put(entity_id, null);		
		return super.initializeTreeByEntity(false, map); 
    }
    
   /**
    * The predecessorIdFilter argument is ignored, and null is passed for both filters.
    */
   protected Vector getEvalIdsFromEntityId(String entityId, String predecessorIdFilter) {
    	return super.getEvalIdsFromEntityId(entityId, null, null);
    }

	/**
	 * Uses the stored predecessor id as the parent filter and applies no metric filter.
	 */
	public Vector getAllEvalIdsForEntityWithCurrentParent() {
		return super.getEvalIdsFromEntityId(entity_id, predecessor_id, null);
	}
	
    public Vector getEvalIdsForParentAndMetric(String parentIdFilter, String metricsIdFilter) {
        return super.getEvalIdsFromEntityId(entity_id, parentIdFilter, metricsIdFilter);
    }
}
