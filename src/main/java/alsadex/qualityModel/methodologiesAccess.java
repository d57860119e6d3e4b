package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import xml.common.AttributeValueList;

/**
 * Client for the methodologies servlets. OP_GET_METHODOLOGIES keeps the methodologies document
 * as text for xml.qualitymodel.MethodologiesDomTree to parse; OP_SAVE_METHODOLOGIES reads the
 * attribute-value response.
 */
public class methodologiesAccess extends commonDBCommunicator {
	/**
	 * Returns the XML that contains every methodology
	 * @see {@link xml.qualitymodel.MethodologiesDomTree}
	 */
	public static final int OP_GET_METHODOLOGIES = 1;
	/**
	 * Replaces the methodologies on the server by the document sent
	 */
	public static final int OP_SAVE_METHODOLOGIES = 2;
	private String methodologies_xml;

	/**
	 * Creates a methodologiesAccess object set with the appropriate values out of the server's response to the query
	 * @param op The operation to be carried out on the server database
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public methodologiesAccess(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		String resposta = super.communicateWithDB(servletAddress, xml_param);
		if (success()){
			if (op == OP_GET_METHODOLOGIES) methodologies_xml = resposta;
			else{
				super.analyzeAttValResponse();
				super.isAttValResponseOk();
			}
		}
	}

	/**
	 * Transforms an operation CODE into the full address of the appropriate servlet
	 * @param opCode The operation code
	 * @return The final address of the servlet
	 */
	private String transformOpToServletAddress(int opCode){
		String hostAddress = localServletHost;
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_METHODOLOGIES)
			servletName = qualityModelDBCommunicator.servletGetMethodologies;
		else if (opCode == OP_SAVE_METHODOLOGIES)
			servletName = qualityModelDBCommunicator.servletSaveMethodologies;
		return hostAddress + servletName;
	}

	public static String prepareParamGetMethodologies(String username, String password){
		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("USERNAME", username);
		att_val_list.addAttributeValue("PASSWORD", password);
		return encodeAttributeValueList(att_val_list);
	}

	/**
	 * @param methodologies_xml The whole methodologies document
	 */
	public static String prepareParamSaveMethodologies(String username, String password, String methodologies_xml){
		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("USERNAME", username);
		att_val_list.addAttributeValue("PASSWORD", password);
		att_val_list.addAttributeValue("DOM_METHODOLOGIES", methodologies_xml);
		return encodeAttributeValueList(att_val_list);
	}

	/**
	 * @return The methodologies document of OP_GET_METHODOLOGIES, null when the request failed
	 */
	public String getMethodologiesXML(){
		return methodologies_xml;
	}
}
