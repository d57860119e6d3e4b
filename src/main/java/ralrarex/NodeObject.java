/*
 * Holds the data behind one tree node: a display name, an id, an integer kind, a level, a
 * selection flag, a metrics flag and a list of attached entity nodes. toString returns the name,
 * so the tree and the name search in controlDialogFind show and compare nodes by it.
 */
package ralrarex;

import java.util.Vector;

public class NodeObject {
			
	private String name  = "";
	private String id    = "";
	/**
	 * QMTreeCellRenderer draws kind 1 with the quality model icon and 2, 3 and 4 as
	 * characteristic, subcharacteristic and attribute; any other value, including this default 0,
	 * is drawn as a characteristic.
	 */
	private int    kind  = 0;
	private int level = 0;
	private boolean selected = false;
	private Vector entityNodes = new Vector(0);
	private boolean hasMetrics = false;

        public void setHasMetrics (boolean doesItHave){
            hasMetrics = doesItHave;
        }

        public boolean hasMetrics (){
            return hasMetrics;
        }

	public void setSelected(boolean select){
		selected = select;
	}

	public boolean isSelected(){
		return selected;
	}

	public NodeObject(String value_name, String value_id){
		name  = value_name;
		id    = value_id;
	}
	
	public NodeObject(String value_name, String value_id, int value_kind){
		name  = value_name;
		id    = value_id;
		kind  = value_kind;
	}
	
	public String getName(){
		return name;
	}

	public String
	getId(){
		return id;
	}

	public int getKind (){
		return kind;
	}
	
	public int getLevel(){
		return level;
	}

	public void setName(String value_name){
		name = value_name;
	}	

	public void
	setId(String value_id){
		id = value_id;
	}

	public void setKind (int value_kind){
		kind = value_kind;
	}
	
	public void setLevel(int value_level){
		level = value_level;
	}	
	
	public String toString(){
		return name;
	}

	public void addEntityNode(Object node){
		entityNodes.add(node);
	}

	/**
	 * Returns the live list itself, so a caller changing it changes this node.
	 */
	public Vector getEntityNodes(){
		return entityNodes;
	}

	/**
	 * Vector.remove drops one equal element per call, so the inner loop repeats until it returns
	 * false, clearing every duplicate of each entry; entries not present are skipped.
	 */
	public void removeEntityNodes(Vector nodesToRemove){
		for (int i=0; i<nodesToRemove.size(); i++){
			boolean removed = true;
			while (removed)
				removed = entityNodes.remove(nodesToRemove.get(i));
		}
	}
}
