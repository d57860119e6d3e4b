package alsadex;

import com.meterware.httpunit.PostMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.attValListXMLEncoder;
import xml.common.requestDomTree;

/**
 * Base for the servlet clients. Each instance keeps the state of its last request: raw text,
 * parsed list, success flag and error reason. Subclasses run one request in their constructor and
 * read this state afterwards.
 */
public class commonDBCommunicator {
	// variables globals
	private final String contentType = "text/xml";

	/**
	 * Raw text of the last response. analyzeAttValResponse parses this field, so it must run after
	 * communicateWithDB.
	 */
	protected String strResponse;
	private boolean success;
	/**
	 * markSuccess does not clear this, so after a later success it still holds the previous
	 * failure reason.
	 */
	protected String errorReason;
	public final static String STR_ERR_HTTP 		 = "HTTP Error";
	public final static String STR_ERR_XML   		 = "xmlAnalysis";
	public final static String STR_ERR_UNK   		 = "unknown";
	public final static String STR_ERR_CONNECTION    = "connection";
	
	protected AttributeValueList attValResponse;

	/**
	 * Read from the system property servlet.host. Servlet names are appended directly to this host, so it must end with "/".
	 */
	protected final String localServletHost = System.getProperty("servlet.host", "http://qmserver.example/app/servlet/");
	protected final String gessiServletHost = "http://qmserver.example/app/servlet/";
	/**
	 * Name used for op codes that match no servlet.
	 */
	protected final String servletMistakenOperation = "servletError";
	
	/**
	 * Encodes the attribute-values list provided into an XML document string
	 * @param att_val_list
	 * @return The string with the encoded parameters following the input format of this application
	 */
	protected static String encodeAttributeValueList(AttributeValueList att_val_list){
		return attValListXMLEncoder.encodeAttVal(att_val_list);
	}
	
	/**
	 * Transforms the string response of the server to an {@link AttributeValueList} object if
	 * it's given in the appropriate format 
	 */
	protected void analyzeAttValResponse(){
		// On any parse failure attValResponse becomes null and the reason becomes STR_ERR_XML, so
		// callers must check success() before reading the list.
		try{
			requestDomTree rTree = new requestDomTree(strResponse);
			attValResponse = rTree.getAttValList();
			markSuccess();
		}
		catch (Exception ex){
			markError(STR_ERR_XML);
			attValResponse = null;
			ex.printStackTrace();
		}
	}
	
	/**
	 * Checks if the operation carried out on the server was successful according to the 
	 * AttValResponse document
	 */
	protected void isAttValResponseOk(){
		// The success() check comes first, so a null attValResponse from a failed parse is never
		// read. A response without RESPONSE leaves the flag as it was. The value is compared
		// ignoring case, and a missing REASON gives STR_ERR_UNK.
		if (this.success() && attValResponse.contentAttribute("RESPONSE")){
			String responseValue = attValResponse.getValueByAttribute("RESPONSE");
			if (responseValue.equalsIgnoreCase("OK")) markSuccess();
			else {
				String err;
				if (attValResponse.contentAttribute("REASON")) err = attValResponse.getValueByAttribute("REASON");
				else err = STR_ERR_UNK;
				markError(err);
			}
		}
	}
	
	/**
	 * It sends the param to the given servlet and retrieves its response. If everything went
	 * okay the boolean success is set to true. Otherwise a call to markError will be made and
	 * the return will be null
	 * @param url The servlet address
	 * @param param The param for the servlet
	 * @return The response of the servlet
	 */
	protected String communicateWithDB(String url,String param){
		String str_ret = null;
    	try{        
        	WebConversation conversation = new WebConversation();
        	WebRequest request = new PostMethodWebRequest(url);
        	request.setParameter("CONTENT-TYPE", contentType);
        	request.setParameter("XML", param);

        request.getHeaders();
        
        WebResponse response = conversation.getResponse(request);
        strResponse = response.getText();
        // An empty body counts as an HTTP error, like a null one, and strResponse keeps the empty
        // text. Example: a body of "" returns null with errorReason "HTTP Error".
        if (strResponse != null) {
        	if (!strResponse.equals("")){
        		str_ret = new String(strResponse);
        		markSuccess();	        	
        	}
        	else markError(STR_ERR_HTTP);
        }
        else markError(STR_ERR_HTTP);
    } catch (ConnectException e){
    	// Connection failures are reported as STR_ERR_HTTP as well, not STR_ERR_CONNECTION.
    	str_ret = null;
    	markError(STR_ERR_HTTP);
        e.printStackTrace();
    } catch (Exception ex){
    	str_ret = null;
    	markError(STR_ERR_HTTP);
        ex.printStackTrace();
    }
    return str_ret;
	}
	
	/**
	 * Marks boolean success as false and prepares the attribute errorReason to hold the reason of
	 * failure. This function accesses only from the classes that extends {@link commonDBCommunicator}
	 * @param errorType
	 */
	protected void markError(String errorType){
		success = false;
		errorReason = errorType;
	}
	
	/**
	 * Marks boolean success as true. 
	 * This function accesses only from the classes that extends {@link commonDBCommunicator}
	 */
	protected void markSuccess(){
		success = true;
	}

	/**
	 * Returns a boolean indicating if the last operation on the server was successful
	 * @return success
	 */
	public boolean success(){
		int x = 0;
		return success;
	}
	
	/**
	 * Transforms a list of values into an AttributeValueList where every value gets the same attribute name.
	 * @param values_vector
	 * @param attributes_name The attribute name used for every value
	 * @return The list of values with their attribute [A;V1] [A;V2] [A;V3] ... [A;VN]
	 */
	public static AttributeValueList transformVectorToAttVal(Vector values_vector, String attributes_name){
		// An empty vector gives an empty list. Each value is taken with toString(), so a null
		// element throws NullPointerException.
		AttributeValueList att_val = new AttributeValueList(0);
		for (int i=0;i<values_vector.size();++i){
			att_val.addAttributeValue(attributes_name, values_vector.get(i).toString());
		}
		return att_val;
	}
	
	/**
	 * Returns the name of the error that took place while communicating with the server
	 * @return errorReason
	 */
	public String getErrorReason(){
		return errorReason;
	}
	
	/**
	 * Reads the content of the file from filePath. Returns a string with all the file's text. Closes the file
	 * @param filePath A valid relative or absolute path to the file
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @return The content of the file in a string format
	 */
	protected String readFile(String filePath) throws FileNotFoundException,IOException{
        File file = new File(filePath);
        FileReader in = new FileReader(file);
        BufferedReader lector = new BufferedReader(in);
        
        // readLine drops line terminators, so lines are joined with no separator: "<A>" and "<B>"
        // on two lines give "<A><B>". An empty file gives "".
        String fileText = "";
        while (lector.ready()) fileText += lector.readLine();
        lector.close();
        return fileText;
	}
}
