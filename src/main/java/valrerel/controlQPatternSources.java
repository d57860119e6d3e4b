/*
 * Drives a source-selection dialog over a caller's vector of source names. The constructor hands
 * that vector to dialogSourceSelect. createNewSource and editSource each open dialogNewSource and
 * change the given vector in place. Both ignore empty input and refuse a name already present,
 * showing a notice for the duplicate.
 */
package valrerel;

import zenmetia.controlZenmeTia;
import zenmetia.dialogNewSource;
import zenmetia.dialogSourceSelect;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class controlQPatternSources extends controlZenmeTia
{
  dialogSourceSelect owner_dialog;
  String str_source;
  Vector vector_sources=new Vector(0);
  Vector vector_modif=new Vector(0);

  public controlQPatternSources(JDialog dialog,Vector current_vector_sources)
  {
       // The caller's vector reference replaces the empty default and is the one handed to the
       // dialog.
       vector_sources=current_vector_sources;
       owner_dialog = new dialogSourceSelect(dialog,this,vector_sources);
       
  }
  
  public Vector getSelectedSources()
  {
     return owner_dialog.getSelectedSources();
  }
  
  public Vector getModifiedSources()
  {
     return vector_modif;
  }

  public void createNewSource(dialogSourceSelect dialog,Vector vector_ret)
  {
    dialogNewSource frame_edit;
    frame_edit=new dialogNewSource(dialog,this);

    str_source=frame_edit.getSourceEdit();
    if(!str_source.equals(""))
    {
      if(vector_ret.contains(str_source))
        JOptionPane.showConfirmDialog(null,"This source already exist, for this reason it won't be added again","INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
      else
      {
        vector_ret.addElement(str_source);
      }
    }
}

  public void editSource(dialogSourceSelect dialog,Vector vector_ret, String old_source)
  {
      
    dialogNewSource frame_edit;
    int i;
    frame_edit=new dialogNewSource(dialog,this, old_source);

    String new_source=frame_edit.getSourceEdit();
    if(!new_source.equals("") && !old_source.equals(new_source))
    {
      if(vector_ret.contains(new_source))
        JOptionPane.showConfirmDialog(null,"A source with this name already exist, for this reason it won't be added again","INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
      else
      {
        // Replacing at the same index keeps the order: editing "B" to "D" in ["A", "B", "C"] gives
        // ["A", "D", "C"]. An empty entry or an unchanged name leaves the list as it was.
        i=vector_ret.indexOf(old_source);
        vector_ret.removeElementAt(i);
        vector_ret.add(i,new_source);
      }
    }
  }
}
