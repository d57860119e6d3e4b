package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import valviRa.QualityPattern;

import xml.common.AttributeValueList;
import xml.qualitymodel.QualityPatTree;

/**
 * Client for the quality pattern servlets. Each instance runs one request from its constructor.
 */
public class getValviRa extends commonDBCommunicator{
	/**
	 * Requests the Quality Patterns of a user currently on the server, returns the XML that contains them.
	 * @see {@link OP_GET_QPATTERNS}
	 */
	public static final int OP_GET_QPATTERNS = 1;
	/**
	 * Stores the new quality pattern on the server database, it must be complete and fully functional
	 * ** Returns OK if everything has gone well, otherwise the error code it has
	 * @see {@link OP_NEW_QPATTERN}
	 */
	public static final int OP_NEW_QPATTERN = 2;
	/**
	 * Modifies an existing quality pattern on the server, its XML_ID match must be included in the structure.
	 * @see {@link OP_MODIFY_QPATTERN}
	 */
	public static final int OP_MODIFY_QPATTERN = 3;
	/**
	 * Deletes an existing quality pattern on the server, its XML_ID match must be included in the structure.
	 * @see {@link OP_DELETE_QPATTERN}
	 */
	public static final int OP_DELETE_QPATTERN = 4;

	/** The tree with the quality patterns */
	private QualityPatTree qpattern_tree = null;
	
	/** 
	 * Creates a new getValviRa instance and carries out the given operation on the server.
	 * @param op The operation to be carried out on the server
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public getValviRa(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		String resposta = super.communicateWithDB(servletAddress, xml_param);
		if (success()){
			if (op == OP_GET_QPATTERNS)
			{
				//es captura la excepció per permetre la visualització de la capçalera
				try{
					// A parse failure prints the trace but leaves success true and qpattern_tree
					// null, so check getQPatternTree() for null.
					qpattern_tree = new QualityPatTree(resposta);
				}
				catch (Exception e){
					System.out.println("-->Excepci\u00f3 : analitzant el XML dels Patrons de Qualitat");
					e.printStackTrace();
					System.out.println("---------------------------------------------------------");
					qpattern_tree = null;
				}
			}
			else{
				// isAttValResponseOk reads the list built on this line, so the two calls must stay
				// in this order.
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
		if (opCode == OP_GET_QPATTERNS)
			servletName = qualityModelDBCommunicator.servletGetQPatterns;
		else if (opCode == OP_NEW_QPATTERN)
			servletName = qualityModelDBCommunicator.servletNewQPattern;
		else if (opCode == OP_MODIFY_QPATTERN)
			servletName = qualityModelDBCommunicator.servletModifyQPattern;
		else if (opCode == OP_DELETE_QPATTERN)
			servletName = qualityModelDBCommunicator.servletDeleteQPattern;
		return hostAddress + servletName;
	}
	
	/**
	 * Returns the XML tree with all the quality patterns of the specified user
	 * @return qpattern_tree
	 */
	public QualityPatTree getQPatternTree(){
		return qpattern_tree;
	}
	
	/**
	 * attValResponse exists only after the new, modify or delete operations. The name is matched
	 * case-sensitively. Returns null when no NEW_ID entry is present.
	 */
	public String getNewQPatternId(){	
		String attribute;
		attValResponse.prepareListIterator();
		while(attValResponse.iteratorHasNext()){
			attribute = attValResponse.getCurrentAttribute();
			if (attribute.equals("NEW_ID"))
				return attValResponse.getValueByAttribute("NEW_ID");
			attValResponse.prepareIteratorNext();
		}
		return null;
	}
	
	public static String prepareParamGetQPatterns(String username){
		AttributeValueList avl = new AttributeValueList(0);
		avl.addAttributeValue("PATTERN_USER", username);
		String param = encodeAttributeValueList(avl);
		return param;
	}
	
	public static String prepareParamNewEditDeleteQPattern(QualityPattern qpattern){
		// New, modify and delete all send this same one-pattern document. The servlet address
		// alone selects the operation.
		QualityPatTree qpattree = new QualityPatTree();
		qpattree.addReqPattern(qpattern);
		String param = qpattree.documentToString();
		return param;
	}
}
