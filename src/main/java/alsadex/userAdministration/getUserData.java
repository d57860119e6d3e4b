package alsadex.userAdministration;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import userManagement.user;

import xml.common.AttributeValueList;
import xml.useradmin.userTree;

/*
**  This class communicates with the DataBase via HTTP. It is the
**  COMMUNITCATOR of the VIEW with the DATABASE, through the MODEL.
**
**  For the user given by a UserID (username) it returns the user
**  data found in the User table of the DataBase
*/

public class getUserData extends commonDBCommunicator {

protected userTree user_tree;

// STR_ERR constants define Strings used by the servlets
// to return errors using AttValRes (could be translated)
public static final String STR_ERR_USERNAME_INEXISTENT   = "USERNAME";
public static final String STR_ERR_PASSWORD_INCORRECT    = "PASSWORD";
public static final String STR_ERR_USER_DISMISSED        = "DELETED";

// OP constants define the operations and their codification
public static final int OP_AUTHENTICATE_USER           = 1;
public static final int OP_GET_USER_DATA               = 4;

/*
**  This is the constructor of the class.
*/
public getUserData(
    int     operationCode,
    String  xmlParam)
{
		String servletAddress = this.transformOpToServletAddress( operationCode );
		String resposta = super.communicateWithDB( servletAddress, xmlParam );
		if( success() )
		{
			try
			{
				if ( operationCode == OP_GET_USER_DATA )
				{
     				user_tree = new userTree( resposta );
				}
    		else
				{
					super.analyzeAttValResponse();
    			super.isAttValResponseOk();
				}
			}
    	catch( Exception e )
    	{
				markError( "xmlAnalysis" );
				e.printStackTrace();
      }
		}
}  // getUserData

/*
**  This method transforms the operation code (int)
**  into the address of the corresponding servlet.
*/
private String transformOpToServletAddress(
    int operationCode)
{
		String hostAddress = localServletHost;
		String servletName = "servletError";

		if ( operationCode == OP_AUTHENTICATE_USER )
		{
			servletName = "userServletCheckUserPass";
		}
		else if ( operationCode == OP_GET_USER_DATA )
		{
			servletName = "userServletGetUserData";
		}
		return (hostAddress + servletName);

}  // transformOpToServletAddress

/*
**  It generates the XML message to encode the parameters of
**  the operation "authenticate user".
*/
public static String prepareParamAuthenticateUser(String username, String password)
{
		// encode the parameters in XML using AttValRes
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		att_val_list.addAttributeValue( "USERNAME" , username );
		att_val_list.addAttributeValue( "PASSWORD" , password );
		return encodeAttributeValueList( att_val_list );

}  // prepareParamAuthenticateUser

/*
**  This method allows to recover the value of the attribute KIND,
**  that must be in the response to include user privilege profile.
*/
public String getUserPrivileges()
{
		return attValResponse.getValueByAttribute( "KIND" );

}  // getUserPrivileges

/*
**  This method allows to recover the value of the attribute USERNAME,
**  that must be in the response.
*/
public String getDBUsername()
{
		return attValResponse.getValueByAttribute( "USERNAME" );

}  // getDBUsername

/*
**  This method allows to recover the value of the attribute scope,
**  that may be one or more in the response to obtain expert's scopes.
*/
public Vector getExpertScopes()
{
		Vector    scopes = new Vector(0);

		attValResponse.prepareListIterator();
		while ( attValResponse.iteratorHasNext() )
		{
			if ( attValResponse.getCurrentAttribute().equalsIgnoreCase("scope") )
			{
				scopes.add( attValResponse.getCurrentValue().toString() );
			}
			attValResponse.prepareIteratorNext();
		}

		return scopes;

}  // getExpertScopes

/*
**  This method creates the XML file that must be sent to the
**  server in order to obtain the user data.
**  This file needs the username that must be known.
*/
public static String prepareParamGetUserData(
    String username)
{
		// encode the parameters in XML using AttValRes
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		att_val_list.addAttributeValue( "USERNAME", username );
		return encodeAttributeValueList( att_val_list );

}  // prepareParamGetUserData

/*
**  This method allows to recover the user object with
**  all the user data, after the successful operation.
*/
public user getUserInstance()
{
		return	user_tree.getUserData();

}  // getUserInstance

}
