package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

/*
**  This class communicates with the DataBase via HTTP. It is the
**  COMMUNITCATOR of the VIEW with the DATABASE, through the MODEL.
**
**  It makes the DataBase to update the quality models information.
*/

public class updateQualityModel extends commonDBCommunicator {

// STR_ERR constants define Strings used by the servlets
// to return errors using AttValRes (could be translated)
public static final String STR_ERR_QM_NAME_EXISTS        = "EXISTS_QM_NAME";
public static final String STR_ERR_VERSION_NAME_EXISTS   = "EXISTS_VERSION_NAME";

// OP constants define the operations and their codification
public static final int OP_NEW_VERSION               = 1;
public static final int OP_UPDATE_QM_DESCRIPTION     = 2;
public static final int OP_REQUEST_QM_VALIDATION     = 3;
public static final int OP_DELETE_QM_VERSION         = 4;
public static final int OP_SAVE_QM_VERSION           = 5;
public static final int OP_QM_UNVALIDATION           = 6;
public static final int OP_SAVE_QM_REQPATS           = 7;

/*
**  This is the constructor of the class.
*/
public updateQualityModel(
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

}  // updateQualityModel

/*
**  It generates the XML message to encode the parameters of
**  the operation "new version of QM".
*/
public static String prepareParamNewVersion(
    AttributeValueList att_val_qm_attrib)
{
		return encodeAttributeValueList( att_val_qm_attrib );

}  // prepareParamNewVersion

/*
**  It generates the XML message to encode the parameters of
**  the operation "save quality model".
*/
public static String prepareParamSaveQM(
    String qm_code,
    String version_code,
    String xml_tree)

{
    // encode the parameters in XML using AttValRes
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		att_val_list.addAttributeValue( "QM_CODE"     , qm_code       );
		att_val_list.addAttributeValue( "VERSION_CODE", version_code  );
		att_val_list.addAttributeValue( "DOM_QM"      , xml_tree      );
		return encodeAttributeValueList( att_val_list );

}  // prepareParamSaveQM

/*
**  It generates the XML message to encode the parameters of
**  the operation "save pattern reqpat".
*/
public static String prepareParamSaveReqPats(
    String qm_code,
    String version_code,
    String xml_reqpats)

{
		// encode the parameters in XML using AttValRes
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		att_val_list.addAttributeValue( "QM_CODE"      , qm_code        );
		att_val_list.addAttributeValue( "VERSION_CODE" , version_code   );
		att_val_list.addAttributeValue( "DOM_REQPAT"  , xml_reqpats   );
		return encodeAttributeValueList( att_val_list );

}  // prepareParamSaveReqPats

/*
**  It generates the XML message to encode the parameters of
**  the operation "update QM properties".
*/
public static String prepareParamUpdateQMProperties(
    AttributeValueList att_val_qm_attrib)
{
		return encodeAttributeValueList( att_val_qm_attrib );

}  // prepareParamUpdateQMProperties

/*
**  It adds the sources to the parameters of the operations "new version
**  of QM" and "update QM properties": repeated source (name) and
**  source_id pairs, in order.
*/
public static void addSourcesParam(
    AttributeValueList att_val_qm_attrib,
    NameIdList         sources)
{
		for( sources.prepareListIterator(); sources.iteratorHasNext(); sources.prepareIteratorNext() )
		{
			att_val_qm_attrib.addAttributeValue( "source", sources.getCurrentName() );
			att_val_qm_attrib.addAttributeValue( "source_id", sources.getCurrentId() );
		}

}  // addSourcesParam

/*
**  It generates the XML message to encode the identifiers of
**  a quality model, used in different operations.
*/
private static String prepareParamQMIdentifiers(
    String qm_code,
    String version_code)

{
		// encode the parameters in XML using AttValRes
		AttributeValueList att_val = new AttributeValueList( 0 );
		att_val.addAttributeValue( "QM_CODE", qm_code );
		att_val.addAttributeValue( "VERSION_CODE", version_code );
		return encodeAttributeValueList( att_val );

}  // prepareParamQMIdentifiers

/*
**  It generates the XML message to encode the parameters of
**  the operation "request validation".
*/
public static String prepareParamRequestValidation(
    String qm_code,
    String version_code)
{
		return prepareParamQMIdentifiers( qm_code, version_code );

}  // prepareParamRequestValidation

/*
**  It generates the XML message to encode the parameters of
**  the operation "delete version of QM".
*/
public static String prepareParamDeleteQMVersion(
    String qm_code,
    String version_code)
{
		return prepareParamQMIdentifiers( qm_code, version_code );

}  // prepareParamDeleteQMVersion

/*
**  This method transforms the operation code (int)
**  into the address of the corresponding servlet.
*/
private String transformOpToServletAddress(
    int operationCode)
{
		String hostAddress = localServletHost;
		String servletName = "servletError";
		if ( operationCode == OP_NEW_VERSION )
		{
			servletName = "servletNewQMVersion";
		}
		else if ( operationCode == OP_UPDATE_QM_DESCRIPTION )
		{
			servletName = "servletUpdateQMProperties";
		}
		else if ( operationCode == OP_REQUEST_QM_VALIDATION )
		{
			servletName = "servletRequestQMValidation";
		}
		else if ( operationCode == OP_DELETE_QM_VERSION )
		{
			servletName = "servletDeleteQMVersion";
		}
		else if ( operationCode == OP_SAVE_QM_VERSION )
		{
			servletName = "servletSaveQMVersion";
		}
		else if ( operationCode == OP_QM_UNVALIDATION )
		{
			servletName = "servletUnvalidateQMVersion";
		}
		else if ( operationCode == OP_SAVE_QM_REQPATS )
		{
			servletName = "servletSaveQMReqPat";
		}

		return (hostAddress + servletName);

}  // transformOpToServletAddress

/*
**  This method allows to recover the value of the attribute NEW_VERSION_CODE,
**  that must be in the response.
*/
public String getNewVersionCode()
{
    return attValResponse.getValueByAttribute( "NEW_VERSION_CODE" );

}  // getNewVersionCode

/*
**  This method allows to recover the value of the attribute NEW_QM_CODE,
**  that must be in the response.
*/
public String getNewQualityModelCode()
{
    return attValResponse.getValueByAttribute( "NEW_QM_CODE" );

}  // getNewQualityModelCode

}  // updateQualityModel
