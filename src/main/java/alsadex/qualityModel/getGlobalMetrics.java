package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

/**Global metrics as a domtree, this class will use the communicateWithDB provided by its parent
 */
public class getGlobalMetrics extends commonDBCommunicator {
	/**
	 * Requests all the Global Metrics currently on the server, returns the XML that contains
	 * the metrics.
	 * @see {@link OP_GET_GLOBAL_METRICS}
	 */
	public static final int OP_GET_GLOBAL_METRICS = 1;
	/**
	 * Stores a new global metric on the server
	 * ** The returned request response is just an ok if everything was fine
	 * @see {@link OP_NEW_GLOBAL_METRIC}
	 */
	public static final int OP_NEW_GLOBAL_METRIC = 2;
	/**
	 * Copies a set of metrics from a local filled QM to the global metrics.
	 * @see {@link OP_COPY_TO_GLOBAL_METRICS}
	 */
	public static final int OP_COPY_TO_GLOBAL_METRICS = 3;

	/** The tree with the global metrics */
	private QMDomTreeModif metrics_tree = null;
	/** 
	 * Creates a new getGlobalMetrics instance and carries out the given operation on the server.
	 * @param op The operation to be carried out on the server
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public getGlobalMetrics(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		String resposta = super.communicateWithDB(servletAddress, xml_param);
		if (success()){
			if (op == OP_GET_GLOBAL_METRICS){
				//es captura la excepció per permetre la visualització de la capçalera
				try{
					// A parse failure here only prints a message. success stays true and
					// metrics_tree stays null, so callers must check getGlobalMetricsTree() for
					// null. The tree is built with no description document.
					metrics_tree = new QMDomTreeModif(resposta,null,"nobody");
				}
				catch (Exception e){
					System.out.println("-->Excepci\u00f3 : analitzant el QM de les m\u00e8triques");
					metrics_tree = null;
				}
			}
			else{
				// Order matters: isAttValResponseOk reads the list that analyzeAttValResponse
				// builds. Only then can a RESPONSE other than OK turn the result into an error
				// carrying REASON.
				super.analyzeAttValResponse(); // this converts the response into an AttributeValueList following the parent's format
				super.isAttValResponseOk();
			}
        }
	}
	
	/**
	 * Transforms an operation CODE into the full address of the appropriate servlet to execute
	 * for retrieving the expected information of operation {@link op}
	 * @param opCode The operation code
	 * @return The final address of the servlet
	 */
	private String transformOpToServletAddress(int opCode){
		String hostAddress = localServletHost;
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_GLOBAL_METRICS)
			servletName = qualityModelDBCommunicator.servletGetGlobalMetrics;
		else if (opCode == OP_NEW_GLOBAL_METRIC)
			servletName = qualityModelDBCommunicator.servletNewGlobalMetrics;
		else if (opCode == OP_COPY_TO_GLOBAL_METRICS)
			servletName = qualityModelDBCommunicator.servletCopyMetricsToGlobal;
		return hostAddress + servletName;
	}
	
	/**
	 * Returns the XML tree with all the metrics of the global qm
	 * @return metrics_tree
	 */
	public QMDomTreeModif getGlobalMetricsTree(){
		return metrics_tree;
	}
	
	public String getCopiedMetricIdForLocalId(String localMetricId){
		// attValResponse is set only for OP_NEW_GLOBAL_METRIC and OP_COPY_TO_GLOBAL_METRICS.
		// Returns null when the response has no entry keyed by this local id.
		if (attValResponse.contentAttribute(localMetricId))
			return attValResponse.getValueByAttribute(localMetricId);
		else return null;
	}
	
	public AttributeValueList getCopiedMetricIdsList(){
		// Keeps every pair except RESPONSE and REASON, compared ignoring case, so the result holds
		// only the id entries of the copy response.
		AttributeValueList avl = new  AttributeValueList(0);
		attValResponse.prepareListIterator();
		String attribute;
		while(attValResponse.iteratorHasNext()){
			attribute = attValResponse.getCurrentAttribute();
			if (!attribute.equalsIgnoreCase("RESPONSE") && 
				!attribute.equalsIgnoreCase("REASON")  )
				avl.addAttributeValue(attribute, attValResponse.getCurrentValue());
			// Advances on every pass, including skipped entries, so the loop always ends.
			attValResponse.prepareIteratorNext();
		}
		return avl;
	}
	
	public static String prepareParamGetGlobalMetrics(){
		// The request carries no filter, only an empty attribute list.
		AttributeValueList avl = new AttributeValueList(0);
		String copyToServer = encodeAttributeValueList(avl);
		return copyToServer;
	}
	
	public static String prepareParamNewGlobalMetric(QMDomTreeModif metric_tree, String metricId, String user){
		// The single id is wrapped in a vector so buildQMMetrics, which copies also use, can take
		// it.
		Vector vect_id = new Vector(0);
		vect_id.add(metricId);
		
		// encapsulem el xml del model i les entrades user/id/value
		return metric_tree.buildQMMetrics(vect_id, user).getPrettyPrintedVersion();
	}
	/**
	 * Builds from $source_qm a new QM Element that will hold the metrics $metricIds.
	 * @param source_qm
	 * @param metricIds
	 * @param user
	 * @return
	 */
	public static QMDomTreeModif prepareParamCopyToGlobal(QMDomTreeModif source_qm, Vector metricIds, String user){
		// Returns the tree itself, not a string, so the caller must serialize it before sending.
		return source_qm.buildQMMetrics(metricIds, user);
	}
}
