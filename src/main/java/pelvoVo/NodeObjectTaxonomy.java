package pelvoVo;

import common.globalValues;

/**
 * User object of a node of the taxonomy tree: a scope, the quality model of a scope or one of
 * its versions. The kind is one of globalValues.INT_GENERIC, INT_CATEGORY, INT_DOMAIN,
 * INT_ORGANIZATION (the scopes, -1 for an unknown scope kind), INT_QM_SCOPE (the quality model,
 * its id is the model code) or INT_QM_VERSION (a version, its id is the version code).
 */
public class NodeObjectTaxonomy {

	private String name  = "";
	private String id    = "";
	private int    kind  = -1;
	private boolean userExpert = false;
	private String state = "";	// state of a version, shown beside its name

	public NodeObjectTaxonomy(String value_name, String value_id, int value_kind, boolean isUserExpert){
		name  = value_name;
		id    = value_id;
		kind  = value_kind;
		userExpert = isUserExpert;
	}

	public String getName(){
		return name;
	}

	public void setName(String value_name){
		name = value_name;
	}

	public String getId(){
		return id;
	}

	public int getKind(){
		return kind;
	}

	/** true when the user is expert in the scope of this node */
	public boolean isUserExpert(){
		return userExpert;
	}

	public String getState(){
		return state;
	}

	public void setState(String value_state){
		state = value_state;
	}

	/** The tree shows the name: a quality model's after its kind, a version's before its state */
	public String toString(){
		if (kind == globalValues.INT_QM_SCOPE) return "Quality Model: " + name;
		if (state.equals("")) return name;
		return name + " (" + state + ")";
	}
}
