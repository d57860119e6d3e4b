package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import xml.common.AttributeValueList;

/**
 * Client for the servlet that lists the saved states of a quality model. The reply is the history
 * document itself, kept as text for xml.qualitymodel.DirQmHistory to parse.
 */
public class qmHistoryAccess extends commonDBCommunicator {
	/**
	 * Returns the XML that lists the saved states of one quality model
	 * @see {@link xml.qualitymodel.DirQmHistory}
	 */
	public static final int OP_GET_QM_HISTORY = 1;
	private String history_xml;

	/**
	 * Creates a qmHistoryAccess object holding the server's response to the query
	 * @param op The operation to be carried out on the server database
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public qmHistoryAccess(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		history_xml = super.communicateWithDB(servletAddress, xml_param);
	}

	private String transformOpToServletAddress(int opCode){
		String hostAddress = localServletHost;
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_QM_HISTORY)
			servletName = qualityModelDBCommunicator.servletGetQMHistory;
		return hostAddress + servletName;
	}

	public static String prepareParamGetQMHistory(String username, String password, String qm_code){
		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("USERNAME", username);
		att_val_list.addAttributeValue("PASSWORD", password);
		att_val_list.addAttributeValue("QM_CODE", qm_code);
		return encodeAttributeValueList(att_val_list);
	}

	/**
	 * @return The history document, null when the request failed
	 */
	public String getHistoryXML(){
		return history_xml;
	}
}
