/*
 * Builds metricsTreeObject nodes from the metric elements of the quality model XML document, and
 * caches for each metric id a structure object that describes that metric's kind.
 * initializeAllMetricsMap walks every metric element, registers a node for each with the shared
 * QMNodeObjectHelper and rebuilds the structure cache. createNewMetricsTreeObject builds a single
 * node and refreshes its structure without registering the node. Callers read or drop cached
 * structures by id through getMetricStructure and removeMetricInfo.
 */
package metricsManager.treeUI;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

import xml.qualitymodel.QualityModelDomTree;
import xml.qualitymodel.treenode.metricHelpers.MetricDomainStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricFunctionStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricSetStructure;
import xml.qualitymodel.treenode.metricHelpers.MetricTupleStructure;

/**
 * This Document Helper class maintains the metricsTreeObject structure.
 * metricsTreeObject creation is done based on the information provided by the QualityModel
 *
 */
class QMMetricNodeBuilder {

    private QualityModelDomTree dom_tree;
    /**
     * Shared with the owning NodeObjectDictionary, so nodes registered here are visible through
     * that dictionary's lookups.
     */
    private QMNodeObjectHelper nodeHelper;
        
    /**
     * Metric data structure. This structure information depends on metric kind. 
     *  
     */
    private Hashtable metricStructureMap = new Hashtable();
    
    public QMMetricNodeBuilder ( QualityModelDomTree a_dom_tree, QMNodeObjectHelper aNodeHelper) {
		dom_tree = a_dom_tree;
		metricStructureMap = new Hashtable();
		nodeHelper = aNodeHelper;
    }
    
	public void reloadStructure(String metricId) {
		// The id is spliced into the predicate as given, without quotes; for metricId "12" the
		// path ends in metric[@id=12].
		String xpath = new StringBuffer( "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(metricId).append("]").toString();
 		Element elem = (Element) dom_tree.getDocument().selectSingleNode(xpath);
		reloadStructure(elem);
	}

	/**
	 * Builds the structure object that matches the element's kind attribute and stores it under
	 * the element's id. Kinds other than domain, set, tupla and function store nothing and leave
	 * any earlier entry for that id in place.
	 */
	private void reloadStructure(Element elem) {
				
		Object structureInfo = null;
		String id = elem.attributeValue("id");
		String kind = elem.attributeValue("kind");
	
		if ( kind.equals( "domain" ) ) {
						
			Element domainElem = (Element) elem.selectSingleNode("kind/domain");
			// Only the text true, in any letter case, marks the domain as ordered; any other value
			// counts as unordered.
			boolean isOrdered = domainElem.attributeValue("ordered").equalsIgnoreCase("true");
			Vector domainValues = new Vector(0);
			
			// Value names are collected in document order, and the structure keeps that order.
			List l = domainElem.selectNodes("domain_value_list/domain_value/name");
			for ( Iterator it = l.iterator(); it.hasNext(); ) {
				Element elemValue = (Element) it.next();
				domainValues.add(elemValue.getText());
			}
			structureInfo = new MetricDomainStructure(isOrdered, domainValues);		
			
		} else if ( kind.equals( "set" ) ) {
			
			Element setMetricElem = (Element) elem.selectSingleNode("kind/set/metric_element");
			String setElemId = setMetricElem.attributeValue("id");
			structureInfo = new MetricSetStructure(setElemId);
			
		} else if ( kind.equals( "tupla" ) ) {
			
			// The two vectors run in parallel: index i holds the name and the referenced metric id
			// of the i-th tuple item.
			Vector tupleElemNames = new Vector(0);
			Vector tupleElemMetrics = new Vector(0);
			
			List l = elem.selectNodes("kind/tupla/tupla_elements/tupla_item");
			for ( Iterator it = l.iterator(); it.hasNext(); ) {
				Element tuplaElem = (Element) it.next();
				String elemName = ((Element) tuplaElem.selectSingleNode("name")).getText();
				String elemMetric = ((Element) tuplaElem.selectSingleNode("metric_element")).attributeValue("id");
				tupleElemNames.add(elemName);
				tupleElemMetrics.add(elemMetric);
			}
			structureInfo = new MetricTupleStructure(tupleElemNames,tupleElemMetrics);
			
		} else if ( kind.equals( "function" ) ) {
					
			// Input and output parameters are each kept as a list of referenced metric ids, in
			// document order.
			Vector inParams = new Vector(0);
			Vector outParams = new Vector(0);
			
			Element funcElem = (Element) elem.selectSingleNode("kind/function");
			List lIn = funcElem.selectNodes("in_types/metric_element"); 
			for ( Iterator it = lIn.iterator(); it.hasNext(); ) {
				Element inParamElem = (Element) it.next();
				String paramId = inParamElem.attributeValue("id");
				inParams.add(paramId);
			}
			List lOut = funcElem.selectNodes("out_types/metric_element"); 
			for ( Iterator it = lOut.iterator(); it.hasNext(); ) {
				Element outParamElem = (Element) it.next();
				String paramId = outParamElem.attributeValue("id");
				outParams.add(paramId);
			}
			structureInfo = new MetricFunctionStructure(inParams,outParams);	
		}

		if (structureInfo != null) {
			metricStructureMap.put(id, structureInfo);
		}
	}
   
    /**
     * This is the metricsTreeObject creation
     *
     */
    private metricsTreeObject createObjectFromElement ( Element element ) {
		String nodeId = element.attributeValue( "id" );
		String nodeName = ((Element) element.selectSingleNode("metric_id")).getText();
		int nodeType = metricsTreeObject.TYPE_METRICS;
		metricsTreeObject object = new metricsTreeObject( nodeName, nodeId ,nodeType );
		String kind = element.attributeValue( "kind" );
		object.setMetricNodeKind( kind );
		return object;
    }

    /**
     * Access to the document and the creation of metricsTreeObject
     * elements for the Tree to Access.
     * 
     */
    public void initializeAllMetricsMap () {
		
		Document document = dom_tree.getDocument();
		
		// Starting a new table drops the structures of metrics that are no longer in the document.
		// The node helper's metric table is not cleared, so its nodes are only added or replaced
		// by id.
		metricStructureMap = new Hashtable();
		
		// put all quality model metrics to the node helper
		String rootPath = new StringBuffer( "//xml_model/qmodel_classes/metrics_list/metric" ).toString();
		List rootList = document.selectNodes( rootPath );
		for ( Iterator iterRoot = rootList.iterator(); iterRoot.hasNext(); ) {
	    	Element metricElem = (Element) iterRoot.next();
	    	metricsTreeObject obj = createObjectFromElement(metricElem);
	    	// The node and its structure come from the same element, so both are keyed by that
	    	// element's id attribute.
	    	reloadStructure(metricElem);
	    	nodeHelper.addMetricNode( obj.getNodeId(), obj);
		}
		
    }

	/**
     * This is for metrics assignation
     *
     * metricsTreeObject selection is based on the metricId, which is the one searched in the document.
     * 
     * @param metricId
     * @return the metricsTreeObject that the given metricId refers, or null if it is not found.
     */
	public metricsTreeObject createNewMetricsTreeObject(String metricId) {
		
		metricsTreeObject metricObject = null;
		String path = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=").append(metricId).append("]").toString();
		// selectSingleNode yields null when no metric has this id; the result then stays null and
		// the cache is left unchanged.
		Element metricElem = (Element) dom_tree.getDocument().selectSingleNode(path);
		
		// new TreeObject for a new metric referenced
		if (metricElem != null) {
			// The new node is not added to the node helper; only its structure is cached.
			metricObject = createObjectFromElement(metricElem);
			reloadStructure(metricElem);
		}
		return metricObject;		
	}

	public Object getMetricStructure(String metricId ) {
		// Returns null for ids that were never loaded, that were removed, or whose kind stores no
		// structure.
		return metricStructureMap.get(metricId);
	}

	public void removeMetricInfo(String metricId) {
		metricStructureMap.remove(metricId);
	}

}
