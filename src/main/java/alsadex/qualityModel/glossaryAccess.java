package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.qualitymodel.GlossaryDomTree;

/**
 * Client for the glossary servlets. addNewTerm, modifyTerm and deleteTerm send their request from
 * a second instance, then apply the change to this instance's tree.
 */
public class glossaryAccess extends commonDBCommunicator {
	/**
	 * Returns the XML that contains the glossary
	 * @see {@link GlossaryDomTree}
	 * @see {@link OP_GET_GLOSSARY}
	 */
	public static final int OP_GET_GLOSSARY = 1;
	private GlossaryDomTree glossary_tree;
	
	/**
	 * Private, so updates can only be sent through the term methods below.
	 */
	private static final int OP_UPDATE_GLOSSARY = 2;
	
	/**
	 * Creates a glossaryAccess object set with the appropriate values out of the server's response to the query
	 * @param op The operation to be carried out on the server database
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public glossaryAccess(int op, String xml_param){
		String servletAddress = transformOpToServletAddress(op);
		String resposta = super.communicateWithDB(servletAddress, xml_param);
        if (success()){
			if (op == OP_GET_GLOSSARY){
				// we will need to extract the domtree
				try{
					// A glossary parse failure marks STR_ERR_XML. The metrics and pattern clients
					// keep success true in the same case.
					glossary_tree = new GlossaryDomTree(resposta);
				}
				catch (Exception e){
					markError(STR_ERR_XML);
					e.printStackTrace();
				}
			}
			else{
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
		if (opCode == OP_GET_GLOSSARY)
			servletName = qualityModelDBCommunicator.servletGetGlossary;
		else if (opCode == OP_UPDATE_GLOSSARY)
			servletName = qualityModelDBCommunicator.servletUpdateGlossary;
		return hostAddress + servletName;
	}
	
	/**
	 * Encodes an empty attribute list, so no filter values are sent.
	 */
	public static String prepareParamGetQMDirectory(){
		AttributeValueList att_val_list = new AttributeValueList(0);
		return encodeAttributeValueList(att_val_list);
	}
	
	/**
	 * glossary_tree is set only by OP_GET_GLOSSARY. The lookups and term methods need an instance
	 * built with that op.
	 */
	public Vector getEntireGlossary(){
		return glossary_tree.getEntireGlossary();
	}
	
	public Vector getGlossaryByUser(String username){
		return glossary_tree.getGlossaryByUser(username);
	}
	
	public String getDefinition(String termName, String username){
		return glossary_tree.getDefinition(termName, username);
	}
	
	public Vector getUserList(){
		return glossary_tree.getUserList();
	}
	
	public String termExists(String termName, String username){
		return glossary_tree.termExists(termName, username);
	}
	
	public boolean addNewTerm(String user, String term_name, String term_definition, String todayDate){
		String old_term_name = "";
		int op = OP_UPDATE_GLOSSARY;
		String parameters = encodeTermInAttributeValueList(user, old_term_name, term_name, term_definition, todayDate, "NEW_TERM");
		// The request runs in a new instance. Only its success flag is read; its error reason is
		// dropped.
		glossaryAccess saveChanges = new glossaryAccess(op, parameters);
		boolean ok = saveChanges.success();
		if (ok){
			// The local tree changes only after the server accepts. termExists gives the stored
			// name of a matching term, and that term is removed before the insert so it is not
			// listed twice.
			String originalName = termExists(term_name, user);
			glossary_tree.deleteTerm(user,originalName);
			glossary_tree.insertOrUpdateTerm(user,term_name, term_definition, todayDate);
		}
		return ok;
	}

	private static String encodeTermInAttributeValueList(String user, String old_term_name, String term_name, String term_definition, String todayDate, String operation){
		// The definition is wrapped in a CDATA section so markup characters in it travel as text.
		// It must not contain "]]>".
		String cdata_definition = "<![CDATA["+term_definition+"]]>"; 
		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("OPERATION", operation);
		att_val_list.addAttributeValue("USER", user);
		att_val_list.addAttributeValue("OLD_TERM_NAME", old_term_name);
		att_val_list.addAttributeValue("TERM_NAME", term_name);
		att_val_list.addAttributeValue("TERM_DATE", todayDate);
		att_val_list.addAttributeValue("TERM_DEFINITION", cdata_definition);
		return encodeAttributeValueList(att_val_list);
	}
	
	public boolean modifyTerm(String user, String old_term_name, String term_name, String term_definition, String todayDate){
		int op = OP_UPDATE_GLOSSARY;
		String parameters = encodeTermInAttributeValueList(user, old_term_name, term_name, term_definition, todayDate, "MODIFY_TERM");
		glossaryAccess saveChanges = new glossaryAccess(op, parameters);
		boolean ok = saveChanges.success();
		if (ok) {
	        // On a rename, the old entry and any entry already under the new name are removed
	        // first. When the name is unchanged, only insertOrUpdateTerm runs.
	        if (!old_term_name.equals(term_name)) {
		        glossary_tree.deleteTerm(user,old_term_name);
				String originalName = termExists(term_name, user);
				glossary_tree.deleteTerm(user,originalName);
	        }
			glossary_tree.insertOrUpdateTerm(user,term_name, term_definition, todayDate);
		}
		return ok;
	}
	
	/**
     * Deletes the term in the glossary, attempting first to delete it
     * from the database, and if that is successful, then modifies the tree
     * @param user
     * @param term_name
     * @return TRUE if the operation succeeded, FALSE if there was an error
     */
    public boolean deleteTerm(String user, String term_name) {
		int op = OP_UPDATE_GLOSSARY;
		// Fields a delete does not use are sent as empty strings.
		String old_term_name	= "";
		String term_definition	= "";
		String todayDate		= "";
		String parameters = encodeTermInAttributeValueList(user, old_term_name, term_name, term_definition, todayDate, "DELETE_TERM");
		glossaryAccess saveChanges = new glossaryAccess(op, parameters);
		boolean ok = saveChanges.success();
		if (ok) {
			glossary_tree.deleteTerm(user,term_name);
		}
		return ok;
    }
	
	public Vector findTermsByWord(String user, String word, boolean inTerms, boolean inDefinitions) {
		return glossary_tree.findTermsByWord(user, word, inTerms, inDefinitions);
	}
	
	public Vector findTermsByWordAllUsers(String word,boolean inTerms, boolean inDefinitions) {
		return glossary_tree.findTermsByWordAllUsers(word, inTerms, inDefinitions);
	}
}
