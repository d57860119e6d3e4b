/*
 * Pairs a quality model code with a version code, fixed at construction and readable only from
 * this package or subclasses.
 */
package ralrarex;

public class QMWindowId {

	public QMWindowId(String qmCode, String versionCode){
		qm_code = qmCode;
		version_code = versionCode;
	}
	
	private String qm_code = new String();
	private String version_code = new String();
	
	protected String getQMCode(){
		return qm_code;
	}
	
	protected String getVersionCode(){
		return version_code;
	}

}
