/*
 * Runs the name search behind dialogFind. showDialogFind stores the root and shows the modal
 * dialog. findEntityInTree collects every matching path and selects the first through the
 * mediator, and next and previous step through that saved list. showDialogFind must run before any
 * search, since the search starts from current_top.
 */
package ralrarex;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class controlDialogFind extends controlGenericDialog{
	
	
	
	private dialogFind find_dialog;
	private mediatorQMTree mediator_qm_tree; 
	private DefaultMutableTreeNode current_top;
	/**
	 * Matching paths in depth-first, parent-before-children order; current_index points at the one
	 * selected.
	 */
	private Vector vector_tree_path = new Vector();
	private int current_index = 0;
	
	public controlDialogFind (mediatorQMTree current_mediator, JFrame frame_owner){
		mediator_qm_tree = current_mediator;
		find_dialog = new dialogFind(frame_owner, this);
	}
	
	public void showDialogFind(DefaultMutableTreeNode top){
		current_top = top;
		find_dialog.setVisible(true);
	}
	
	
	public int findEntityInTree (String entity_name){

		vector_tree_path = new Vector();

		entity_name = controlGenericDialog.removeSpaces(entity_name);
		TreePath tree_path = new TreePath(current_top);
		findRecursiveEntityPath(current_top, tree_path, entity_name);

		if (vector_tree_path.size()>0){
			current_index = 0;
			TreePath path = (TreePath)vector_tree_path.get(current_index);
			mediator_qm_tree.selectPathInTree(path);
		}
		
		return vector_tree_path.size(); 	
	}
	
	public void findRecursiveEntityPath(DefaultMutableTreeNode node, TreePath tree_path, String entity_name){
		
		DefaultMutableTreeNode child_node;
		TreePath new_tree_path; 
		
		if (node.getChildCount() == 0) return;
		
		// The node passed in is never compared, only its descendants, so a search from the root
		// can't match the root; each child is checked before its own subtree is searched.
		for (int childIndex = 0; childIndex < node.getChildCount(); childIndex++){
			child_node = (DefaultMutableTreeNode)node.getChildAt(childIndex);
			new_tree_path = tree_path.pathByAddingChild(child_node);
			if (super.stringEquals(child_node.getUserObject().toString(), entity_name)) {
				vector_tree_path.add(new_tree_path);
			}
			findRecursiveEntityPath(child_node, new_tree_path, entity_name);	
		}
			
	}
	
	/**
	 * Call only when a later match exists; it returns true once the last match is selected, which
	 * dialogFind uses to disable Find Next.
	 */
	public boolean nextEntityInTree (){
		current_index++;
		TreePath path = (TreePath)vector_tree_path.get(current_index);
		mediator_qm_tree.selectPathInTree(path);
		if (current_index == vector_tree_path.size()-1){
			return true;
		}
		return false;
	}
	
	/**
	 * Mirror of nextEntityInTree: returns true on reaching the first match, which dialogFind uses
	 * to disable Find Previous.
	 */
	public boolean previousEntityInTree (){
		current_index--;
		TreePath path = (TreePath)vector_tree_path.get(current_index);
		mediator_qm_tree.selectPathInTree(path);
		if (current_index == 0){
			return true;
		}
		return false;
	}

}
