/*
 * Holds the fields read from one qm_version element: code, name, date, validation date,
 * description, comments and sources. Only the code and the name have getters.
 */
package xml.qualitymodel.treenode.qmDirHelpers;

import xml.common.NameIdList;

public class QMVersionDirEntry {
	private String version_code;
	private String version_name;
	private String date;
	private String validationDate;
	private String description;
	private String comments;
	private NameIdList sources;
	
	public QMVersionDirEntry(String verCode, String verName, String aDate, String valDate,  String desc, String comm, NameIdList vSources){
		version_code = verCode;
		version_name = verName;
		date = aDate;		
		validationDate = valDate;
		description = desc;
		comments = comm;	
		sources = vSources;
	}

	public String getVersionCode(){
		return version_code;
	}

	public String getVersionName(){
		return version_name;
	}
}
