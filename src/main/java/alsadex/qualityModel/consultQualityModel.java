package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.requestDomTree;
import xml.qualitymodel.QMDirectoryDomTree;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.QMReqPatTree;
import xml.qualitymodel.QualityPatTree;

/**Quality model as a domtree, this class will use the communicateWithDB provided by its parent*/
public class consultQualityModel extends commonDBCommunicator{
	/**
	 * Returns the XML that contains the directory of quality models
	 * @param qm_codes A list of the CODE attribute values of the desired Quality Models
	 * @param scope_ids A list of the SCOPE attribute values of the desired Quality Models
	 * @return The XML document that holds the quality models for the given parameters
	 * @see {@link QMDirectoryDomTree}
	 * @see {@link OP_GET_QM_DIRECTORY}
	 */
	public static final int OP_GET_QM_DIRECTORY = 1;
	/**
	 * Filled by OP_GET_QM_DIRECTORY from the whole response, and by OP_GET_QUALITY_MODEL from its
	 * QUALITYMODEL_DESC value. It stays null after any other operation and after the file
	 * constructor, yet every directory query below reads it.
	 */
	private QMDirectoryDomTree qm_dir_tree;
	/**
	 * Returns the XML that contains the quality models a pair of strings: One for the
	 * quality model itself, the other for the directory of all quality models
	 * ** The returned string is an attributeValue list with:
	 * 		{<QUALITYMODEL>xml</QUALITYMODEL><QUALITYMODEL_DESC>xml</QUALITYMODEL_DESC>} 
	 * @return The quality model and its directory as strings with CDATA XML inside
	 * @see {@link QMDomTreeModif}
	 * @see {@link QMDirectoryDomTree}
	 * @see {@link AttributeValueList}
	 * @see {@link OP_GET_QUALITY_MODEL}
	 */
	public static final int OP_GET_QUALITY_MODEL = 2;
	/**
	 * The quality model 
	 * @see {@link QMDomTreeModif}
	 */
	private QMDomTreeModif qm_dom_tree;
	/**
	 * Returns all the requirement patterns relative to one specific quality model
	 * @see {@link QMReqPatTree}
	 * @see {@link OP_GET_QM_REQ_PAT}
	 */
	public static final int OP_GET_QM_REQ_PAT = 3;
	/**
	 * The tree with all the requirement patterns related to the quality model 
	 * @see {@link QMReqPatTree}
	 */
	private QMReqPatTree qm_req_pat_tree;
	/**
	 * Returns all the quality patterns model in the database
	 * @param username The username to be searched
	 * @return The quality patterns associated to that user
	 * @see {@link QualityPatTree}
	 * @see {@link OP_GET_QUALITY_PAT}
	 */
	public static final int OP_GET_QUALITY_PAT = 4;	
	/**
	 * The tree with the quality patterns 
	 * @see {@link QualityPatTree}
	 */
	private QualityPatTree quality_pattern_tree;
	// constants de les exepcions
	public static final String STR_ERR_FILE_READ="fileReading";
	public static final String STR_ERR_FILE_NOTFOUND="fileNotFound";
	/**
	 * Creates a consultQualityModel object set with the appropriate values out of the server's response to the query
	 * @param op The operation to be carried out on the server database
	 * @param xml_param The XML that contains the parameters of the operation
	 */
	public consultQualityModel(int op, String xml_param){
		// Only the four OP_ codes map to a servlet. Any other code posts to
		// servletMistakenOperation; if that reply is non-empty, success stays true and every tree
		// stays null.
		String servletAddress = transformOpToServletAddress(op);
		String resposta = super.communicateWithDB(servletAddress, xml_param);
        // A parse failure in any branch turns the earlier transport success into STR_ERR_XML and
        // leaves that branch's tree null.
        if (success()){
			if (op == OP_GET_QM_DIRECTORY){
				// we will need to extract the domtree
				try{
					qm_dir_tree = new QMDirectoryDomTree(resposta);
				}
				catch (Exception e){
					markError(STR_ERR_XML);
					e.printStackTrace();
				}
			}
			else if (op == OP_GET_QUALITY_MODEL){
				// more trouble for us, here we have to transform the resulting string into 2 strings
				try{
					// analyzeAttValResponse catches its own errors. When it fails, attValResponse
					// is null, the next line throws, and the catch below records STR_ERR_XML.
					analyzeAttValResponse(); // this converts the response into an AttributeValueList following the parent's format
			        // The tree gets the static qm_username, which the latest
			        // prepareParamGetQualityModel call writes. That call must therefore come
			        // before this constructor.
			        String qm_dom = attValResponse.getValueByAttribute("QUALITYMODEL");
			        String qm_desc_dom = attValResponse.getValueByAttribute("QUALITYMODEL_DESC");
			        // once we have the 2 dom threes from the string based objects we store them
			        qm_dom_tree = new QMDomTreeModif(qm_dom,qm_desc_dom, qm_username);
			        // The same description document also becomes the directory tree, so the
			        // directory queries work after this operation.
			        qm_dir_tree = new QMDirectoryDomTree(qm_desc_dom);
				}
				catch (Exception ex){
					markError(STR_ERR_XML);
					ex.printStackTrace();
				}
			}
			else if (op == OP_GET_QM_REQ_PAT){
				try{
					qm_req_pat_tree = new QMReqPatTree(resposta);
				}
				catch (Exception e){
					markError(STR_ERR_XML);
					e.printStackTrace();
				}
			}
			else if (op == OP_GET_QUALITY_PAT){
				// we will need to extract the domtree
				try{
					quality_pattern_tree = new QualityPatTree(resposta);
				}
				catch (Exception e){
					markError(STR_ERR_XML);
					e.printStackTrace();
				}
			}
        }
	}
	
	/**
	 * Creates the consultQualityModel object from a file that already has a QM. Reads the whole file
	 * and then creates the XML tree with that string. If the file has incorrect format an exception
	 * will be thrown and handled as an XML analysis error.
	 * @param file_path Relative or absolute path to the file holding the quality model. Must be
	 * in format: <FILE><QUALITYMODEL>....</QUALITYMODEL><QUALITYMODEL_DESC>...</QUALITYMODEL_DESC></FILE>
	 */
	public consultQualityModel(String file_path, String username){
		String file_xml;
		// The file's lines are joined with no separators, so its tags must not depend on line
		// breaks. Only qm_dom_tree is built here, and it uses the username argument, not
		// qm_username.
		try{
			file_xml = readFile(file_path);
			requestDomTree file_tree = new requestDomTree(file_xml);
			AttributeValueList file_att_val = file_tree.getAttValList();
	        String qm_dom = file_att_val.getValueByAttribute("QUALITYMODEL");
	        String qm_desc_dom = file_att_val.getValueByAttribute("QUALITYMODEL_DESC");
	        // once we have the 2 dom threes from the string based objects we store them
	        qm_dom_tree = new QMDomTreeModif(qm_dom,qm_desc_dom, username);
	        markSuccess();
		}
		catch (FileNotFoundException fe){
			markError(STR_ERR_FILE_NOTFOUND);
			fe.printStackTrace();
		}
		catch (IOException ie){
			markError(STR_ERR_FILE_READ);
			ie.printStackTrace();
		}
		catch (Exception e){
			markError(STR_ERR_XML);
			e.printStackTrace();
		
		}
	}
	
	/**
	 * Retorna el domtree del qualitymodel
	 * @return qm_dom_tree
	 */
	public QMDomTreeModif getQualityModelTree(){
		return qm_dom_tree;
	}	
	
	/**
	 * Returns the quality model directory tree
	 * @return qm_dir_tree
	 */
	public QMDirectoryDomTree getQMDirectoryTree(){
		return qm_dir_tree;
	}

	/**
	 * Returns the requirement patterns tree
	 * @return qm_req_pat_tree
	 */
	public QMReqPatTree getQMReqPatTree(){
		return qm_req_pat_tree;
	}
	
	/**
	 * Returns the quality patterns tree
	 * @return quality_pattern_tree
	 */
	public QualityPatTree getQualityPatTree(){
		return quality_pattern_tree;
	}
	
	/**
	 * Transforms an operation CODE into the full address of the appropriate servlet to execute
	 * for retrieving the expected information of operation {@link op}
	 * @param opCode The operation code
	 * @return The final address of the servlet
	 */
	private String transformOpToServletAddress(int opCode){
		// Every operation goes to localServletHost. Unknown codes fall through to
		// servletMistakenOperation.
		String hostAddress = localServletHost;
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_QM_DIRECTORY)
			servletName = qualityModelDBCommunicator.servletGetQMDirectory;
		else if (opCode == OP_GET_QUALITY_MODEL)
			servletName = qualityModelDBCommunicator.servletGetQualityModel;
		else if (opCode == OP_GET_QM_REQ_PAT)
			servletName = qualityModelDBCommunicator.servletGetQMReqPat;
		else if (opCode == OP_GET_QUALITY_PAT)
			servletName = qualityModelDBCommunicator.servletGetQualityPat;
		return hostAddress + servletName;
	}
	
	/**
	 * All QM_CODE entries come before all SCOPE_ID entries, and values are taken with toString().
	 */
	public static String prepareParamGetQMDirectory(Vector qm_codes, Vector scope_ids){
		AttributeValueList att_val_list = new AttributeValueList(0);
		// null vectors add no entries to the request
		if (qm_codes != null)
			for (int i=0; i<qm_codes.size(); i++)
				att_val_list.addAttributeValue("QM_CODE", qm_codes.get(i).toString());
		if (scope_ids != null)
			for (int i=0; i<scope_ids.size(); i++)
				att_val_list.addAttributeValue("SCOPE_ID", scope_ids.get(i).toString());
		return encodeAttributeValueList(att_val_list);
	}
	
	/**
	 * Static, so all instances and threads share it, and the last prepareParamGetQualityModel call
	 * wins.
	 */
	private static String qm_username;
	/**
	 * Besides encoding, this stores username in qm_username for the OP_GET_QUALITY_MODEL
	 * constructor that follows.
	 */
	public static String prepareParamGetQualityModel(String qm_code, String qm_version_code, String username){
		qm_username = username;
		AttributeValueList att_val_parameters = new AttributeValueList(0);
		att_val_parameters.addAttributeValue("QMODEL_ID", qm_code);
		att_val_parameters.addAttributeValue("QMODEL_VERSION_ID", qm_version_code);
		return encodeAttributeValueList(att_val_parameters);
	}
	
	/**
	 * Uses QM_CODE and QM_VER_CODE, not the QMODEL_ID and QMODEL_VERSION_ID names of the quality
	 * model request.
	 */
	public static String prepareParamGetQMReqPat(String qm_code, String qm_version_code){
		AttributeValueList att_val_parameters = new AttributeValueList(0);
		att_val_parameters.addAttributeValue("QM_CODE", qm_code);
		att_val_parameters.addAttributeValue("QM_VER_CODE", qm_version_code);
		return encodeAttributeValueList(att_val_parameters);
	}
	
	public static String prepareParamGetQualityPat(String username){
		AttributeValueList att_val_parameters = new AttributeValueList(0);
		att_val_parameters.addAttributeValue("USERNAME", username);
		return encodeAttributeValueList(att_val_parameters);
	}

	/**
	 * Returns the state of the given version
	 * @param qm_code
	 * @param version_code
	 * @return
	 */
	public String getState(String qm_code, String version_code) {
		// Like every directory query here, this needs qm_dir_tree, which only OP_GET_QM_DIRECTORY
		// or OP_GET_QUALITY_MODEL set.
		String state = qm_dir_tree.getState(qm_code, version_code);
		return state;
	}

	public boolean getAllQmDetailsByCodeAndVersion(String qm_code, String qm_version_code, AttributeValueList att_val_list, NameIdList name_sources){
		return qm_dir_tree.getAllQmDetailsByCodeAndVersion(qm_code, qm_version_code, att_val_list, name_sources);
	}
	
	/**
	 * Checks if the given version is the most recent of all those that belong to
	 * the given quality model
	 * @param qm_code
	 * @param qm_version_code
	 * @return
	 */
	public boolean isLastVersion(String qm_code, String qm_version_code) {
		return qm_dir_tree.isLastVersion(qm_code, qm_version_code);
	}

	public String getLastValidationDateForQM(String qm_code) {
		return qm_dir_tree.getLastValidationDateForQM(qm_code);
	}
	
	public String getLastValidationDateForScope(String scope_id) {
		return qm_dir_tree.getLastValidationDateForScope(scope_id);
	}
	
	/**
	 * Retrieves the attributes of the quality models of the given scope into att_val_list
	 * @param scope_id The scope of the desired quality models
	 * @param att_val_list The list that receives the attributes
	 */
	public boolean getQMAttributesByScope(String scope_id, AttributeValueList att_val_list) {
		return qm_dir_tree.getQMAttributesByScope(scope_id, att_val_list);
	}

	public boolean getQMAttributesByQMCode(String qm_code, AttributeValueList att_val_list) {
		return qm_dir_tree.getQMAttributesByQMCode(qm_code, att_val_list);
	}

	/**
	 * Returns the ordered version codes of the desired qm.
	 * @param qm_code
	 * @return
	 */
	public Vector getOrderedVersionCodesByQM(String qm_code, boolean isScopeExpert){
		return qm_dir_tree.getOrderedVersionCodesByQM(qm_code, isScopeExpert);
	}
	
	/**
	 * Updates the data of the given version of the Quality Model in the directory
	 * @param qm_code
	 * @param version_code
	 * @param att_val_list
	 * @param name_sources
	 */
	public void updateVersionData(String qm_code, String version_code, AttributeValueList att_val_list, NameIdList name_sources) {
		// Works on the directory tree only; this method sends no request of its own.
		qm_dir_tree.updateVersionData(qm_code, version_code, att_val_list, name_sources);
		return;
	}
}
