/*
 * Holds one quality model's directory record: its code, scope, name, user, the state of its last
 * version, the last QMVersionDirEntry and a Vector of earlier versions.
 */
package xml.qualitymodel.treenode.qmDirHelpers;

import java.util.Vector;

public class QMDirEntry {
	private String qm_code;
	private String scope_id;
	private String name;
	private String user;
	private String lastVersionState;
	private Vector previousQMVersions;
	private QMVersionDirEntry lastQMVersion;
	
	public QMDirEntry(String code, String scope, String aName, String aUser, String lastVerState, QMVersionDirEntry lastVersion, Vector prevVersions){
		qm_code = code;
		scope_id = scope;
		name = aName;
		user = aUser;
		lastVersionState = lastVerState;
		lastQMVersion = lastVersion;
		previousQMVersions = prevVersions;
	}

	public String getQMCode(){
		return qm_code;
	}

	public String getQMName(){
		return name;
	}

	public String getLastVersionState(){
		return lastVersionState;
	}

	/**
	 * Builds a new Vector with the previous versions first, in stored order, and the last version
	 * at the end; two previous versions give three elements.
	 */
	public Vector getAllVersionsVector(){
		Vector versions = new Vector(0);
		for(int i=0;i<previousQMVersions.size();i++) versions.add(previousQMVersions.get(i));
		versions.add(lastQMVersion);
		return versions;
	}
	
	public String getVersionState(String versionCode){
		// Only the last version carries the stored state. Any other code, including one the model
		// does not have, yields "VALIDATED".
		if (lastQMVersion.getVersionCode().equals(versionCode)) return lastVersionState; else return "VALIDATED";
	}
	
	public QMVersionDirEntry getLastVersion(){
		return lastQMVersion;
	}

}
