package alsadex.userAdministration;

import alsadex.commonDBCommunicator;

import userManagement.user;

import xml.useradmin.userXMLEncoder;

/*
**  This class communicates with the DataBase via HTTP. It is the
**  COMMUNITCATOR of the VIEW with the DATABASE, through the MODEL.
**
**  It makes the DataBase to update the users information.
*/

public class updateUsers extends commonDBCommunicator {

// OP constants define the operations and their codification
public static final int OP_UPDATE_USER                 = 2;

/*
**  This is the constructor of the class.
*/
public updateUsers(
    int     operationCode,
    String  xmlParam)
{
		String servletAddress = this.transformOpToServletAddress( operationCode );
		super.communicateWithDB( servletAddress, xmlParam );
		if( success() )
		{
			super.analyzeAttValResponse();
			super.isAttValResponseOk();
		}
}  // updateUsers

/*
**  It generates the XML message to encode the user and all his
**  data, in order to create a new user or to update an existing one.
*/
public static String prepareParamNewOrUpdateUser(
    user usr)
{
		return  userXMLEncoder.encodeSingleUser (
  				usr.getUsername(),
  				usr.getPassword(),
  				usr.getDate(),
  				usr.getName(),
  				usr.getSurname(),
  				usr.getEmail(),
  				usr.getPhone(),
  				usr.getComments(),
  				usr.getKinds(),
  				usr.getIsActive(),
  				usr.getUnregDate(),
  				usr.getDomains());

}  // prepareParamNewOrUpdateUser

/*
**  This method transforms the operation code (int)
**  into the address of the corresponding servlet.
*/
private String transformOpToServletAddress(
    int operationCode)
{
		String hostAddress = localServletHost;
		String servletName = "servletError";

		if ( operationCode == OP_UPDATE_USER )
		{
			servletName = "userServletModifyUser";
		}

		return (hostAddress + servletName);

}  // transformOpToServletAddress

}
