package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import xml.common.AttributeValueList;

/**
 * Client for the taxonomy servlet. The reply is the taxonomy document itself, kept as text for
 * xml.taxonomy.taxonomyDomTree to parse.
 */
public class taxonomyAccess extends commonDBCommunicator {
	/**
	 * Returns the XML that contains the taxonomy of scopes
	 * @see {@link xml.taxonomy.taxonomyDomTree}
	 */
	public static final int OP_GET_TAXONOMY = 1;
	private String taxonomy_xml;

	/**
	 * Creates a taxonomyAccess object holding the server's response to the query
	 * @param op The operation to be carried out on the server database
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public taxonomyAccess(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		taxonomy_xml = super.communicateWithDB(servletAddress, xml_param);
	}

	/**
	 * Transforms an operation CODE into the full address of the appropriate servlet
	 * @param opCode The operation code
	 * @return The final address of the servlet
	 */
	private String transformOpToServletAddress(int opCode){
		String hostAddress = localServletHost;
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_TAXONOMY)
			servletName = qualityModelDBCommunicator.servletGetTaxonomy;
		return hostAddress + servletName;
	}

	/**
	 * Encodes an empty attribute list: the whole taxonomy is asked for.
	 */
	public static String prepareParamGetTaxonomy(){
		AttributeValueList att_val_list = new AttributeValueList(0);
		return encodeAttributeValueList(att_val_list);
	}

	/**
	 * @return The taxonomy document, null when the request failed
	 */
	public String getTaxonomyXML(){
		return taxonomy_xml;
	}
}
