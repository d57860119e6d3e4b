/*
 * Creates or edits a user quality pattern through the valreRel dialog and writes the result into a
 * QualityPatternDomTree. The first constructor shows an empty dialog. On OK it inserts a new
 * pattern built from the model document's qmodel_classes, then stores the name, description,
 * comments and sources on it. The second constructor loads an existing pattern by id and user,
 * shows it, and on OK stores the edited values under the same id. checkPatternExists keeps a
 * pattern's own current name from counting as a clash.
 */
package valrerel;

import common.controlGenericDialog;

import zenmetia.dialogNewSource;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.QMTransferDomTree;
import xml.qualitymodel.QualityPatternDomTree;

public class controlValreRel extends controlGenericDialog
{
  valreRel dialog_owner;
  /**
   * Holds the loaded name while editing and, after OK, the new name. For a new pattern it stays
   * empty until then; getPatternName returns it.
   */
  String old_pattern_name = "";
  /**
   * Assigned only in checkPatternExists, so createNewPattern inserts whatever name was checked
   * last.
   */
  String pattern_name;
  String pattern_id;
  String pattern_user;
  QMDomTreeModif dom_tree;
  String entity_id;
  String entity_name;
  QualityPatternDomTree pattern_tree;

  public controlValreRel(JFrame frame_owner, QMDomTreeModif current_dom_tree, String current_entity_id, String current_entity_name, QualityPatternDomTree current_pattern_tree )
  {
    dom_tree = current_dom_tree;
    entity_id = current_entity_id;
    entity_name = current_entity_name;
    pattern_tree = current_pattern_tree;
    
    dialog_owner = new valreRel(" New Quality Pattern",frame_owner, this);
    dialog_owner.setVisible(true);

    if(dialog_owner.getDialogOK())
    {
      // The pattern must be inserted first, because returnedParametresTreatment writes its fields
      // by the pattern_id that the insert returns.
      createNewPattern();
      returnedParametresTreatment();
    }
  }

  public controlValreRel(JFrame frame_owner, QualityPatternDomTree current_pattern_tree, String quality_pattern_user , String quality_pattern_id)
  {
    pattern_id = quality_pattern_id;
    pattern_tree = current_pattern_tree;
    pattern_user = quality_pattern_user;
     
    dialog_owner = new valreRel(" Edit Quality Pattern",frame_owner, this);
    initializeDialogFields();

    dialog_owner.setVisible(true);

    if(dialog_owner.getDialogOK())
    {
      returnedParametresTreatment();
    }
  }

  public String getPatternName()
  {
    return old_pattern_name;
  }

  protected void initializeDialogFields()
  {
    Vector vector_sources = new Vector(0);
    AttributeValueList att_val_list = new AttributeValueList(0);
    // If no pattern matches the id and user, the dialog keeps its empty fields and
    // old_pattern_name stays empty.
    if(pattern_tree.getQualityPatternAttributesById(pattern_id,pattern_user,att_val_list,vector_sources))
    {
      
      old_pattern_name = att_val_list.getValueByAttribute("name");
      String pattern_description = att_val_list.getValueByAttribute("description");
      String pattern_comments = att_val_list.getValueByAttribute("comments");
      dialog_owner.initializeDialogField(old_pattern_name,pattern_description,vector_sources,pattern_comments);
    }
    
  }

  private void createNewPattern()
  {
    // The transfer tree is built from the model document at the "//xml_model/qmodel_classes" path
    // together with the entity id and name. Its root and classes node are then passed to the
    // insert.
    QMTransferDomTree transfer_dom_tree = new QMTransferDomTree(dom_tree.getDocument(),"//xml_model/qmodel_classes",entity_id, entity_name);
    Element root = transfer_dom_tree.getRoot();
    Element qmodel_classes = transfer_dom_tree.getQModelClasses();
    pattern_id=pattern_tree.insertNewUserQualityPattern(pattern_name,root,qmodel_classes);
  }
    
  private void returnedParametresTreatment()
  {
    old_pattern_name = controlGenericDialog.removeSpaces(dialog_owner.getPatternName());
    String description = controlGenericDialog.removeSpaces(dialog_owner.getPatternDescription());
    String comments = controlGenericDialog.removeSpaces(dialog_owner.getPatternComments());
    Vector vector_sources = dialog_owner.getPatternSources();
        
    // The sources vector is passed on as the dialog returns it; only the three text values go
    // through removeSpaces.
    pattern_tree.modifyQPatternDescriptionById(pattern_id, old_pattern_name, description, comments, vector_sources);
       
  }

  public void getAddedSources(Vector vector_ret)
  {
    String str_source;
    dialogNewSource dialog = new dialogNewSource(dialog_owner,this);
    str_source=dialog.getSourceEdit();
    if(!str_source.equals(""))
    {
      // Unlike the name, the entry is compared as typed, without removeSpaces.
      if(vector_ret.contains(str_source))
        JOptionPane.showConfirmDialog(null,"This source already exist, for this reason it won't be added again","INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
      else
        vector_ret.addElement(str_source);
    }
  }

  public boolean checkPatternExists(String str_pattern_name)
  {
      boolean bool_ret=false;
      pattern_name = removeSpaces(str_pattern_name);

      // A pattern's own name is no clash. Editing "Speed" and keeping "Speed" returns false, while
      // renaming it to an existing "Load" returns true. For a new pattern old_pattern_name is
      // empty, so any other name is looked up in the tree.
      if(super.stringEquals(old_pattern_name, pattern_name))
                bool_ret=false;
         else
                  if(pattern_tree.hasCurrentUserPatternByName(pattern_name))
                      bool_ret=true;
      return bool_ret;
  }
}
