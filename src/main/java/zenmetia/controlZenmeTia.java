package zenmetia;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import xml.common.NameIdList;
import xml.common.TwoStringNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Runs the source selection dialog and writes new and renamed sources into the DOM tree while that
 * dialog is open.
 */
public class controlZenmeTia
  extends controlGenericDialog
{
  QMDomTreeModif dom_tree;//DOM tree pointer
  dialogSourceSelect owner_dialog;//Select sourse dialog
  String str_source;//Support variable to store new source
  /**
   * Holds one TwoStringNode(old, new) per committed rename, in the order the renames happened.
   */
  Vector vector_modif = new Vector(0);//Vector tha keeps trace of changes

  public controlZenmeTia(QMDomTreeModif    current_dom_tree, 
                              JDialog anchor_dialog)
  {
    dom_tree = current_dom_tree;
    Vector vector_sources = initializeAllSources();
    // The dialog is modal and shows itself while being built, so this returns only after it is
    // closed.
    owner_dialog = new dialogSourceSelect(anchor_dialog,this,vector_sources);
  }

  public controlZenmeTia() {}

  /* Get all sources from the DOM tree */
  public Vector initializeAllSources()
  {
    Vector vector_ret = new Vector(0);
    NameIdList name_id_list = new NameIdList(0);
    // If getAllSources returns false, an empty vector is returned.
    if(dom_tree.getAllSources(name_id_list))
      vector_ret = name_id_list.toVector();
    return vector_ret;
  }
  

  public Vector getSelectedSources()
  {
    return owner_dialog.getSelectedSources();
  }
  
  public Vector getModifiedSources(){
    return vector_modif;
  }


  /* Will open a dialog asking for the source to create */
  public void createNewSource(dialogSourceSelect dialog, Vector vector_ret)
  { 
    dialogNewSource frame_edit = 
      new dialogNewSource(dialog,this);

    // Cancel restores the empty original text, so cancelling adds nothing.
    str_source = frame_edit.getSourceEdit();
    str_source = removeSpaces(str_source);

    if(!str_source.equals("")){
      if(vector_ret.contains(str_source))
    	  JOptionPane.showConfirmDialog(dialog, stringSources.error_source_exist, "INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
      else{
    	  vector_ret.addElement(str_source);
    	  dom_tree.addNewSourceByName(str_source);
      }
    }
  }
   

  
  public void editSource(dialogSourceSelect dialog, Vector vector_ret,String old_source){
	  dialogNewSource frame_edit = new dialogNewSource(dialog,this,old_source);
	  String new_source = removeSpaces(frame_edit.getSourceEdit());
	  str_source = new_source;
	  // Cancel restores old_source, so the equality test turns it into a no-op. The emptiness test,
	  // the duplicate check and the stored name all use the removeSpaces result.
	  if(!str_source.equals("") && !stringEquals(old_source, new_source)){
		  if(vector_ret.contains(new_source))
			  JOptionPane.showConfirmDialog(dialog, stringSources.error_source_name_exist, "INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		  else{
			  int i = vector_ret.indexOf(old_source);
			  vector_ret.removeElementAt(i);
			  // Replacing at the same index keeps the list order.
			  vector_ret.add(i, new_source);
			  dom_tree.modifySourceByName(old_source, new_source);
			  vector_modif.add(new TwoStringNode(old_source, new_source));
		  }
	  }
  }

}
