package velveria;

import mainframe.mainFrame;

import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class controlDialogEntity extends controlGenericEntity{

/**
 *  For creating an entity
 * @param current_dom_tree The dom tree for the entity
 * @param frame_owner The owner frame for calling a modal dialog
 * @param current_entity_kind The entity kind for the new entity(characteristic, subcharacteristic)
 * @param is_first Indicates if the new entity is the first child
 * @param is_last Indicates if the new entity is the last child
 * @param current_predecessor_id The predecessor id for the new entity.
 *         If it is a first child, it is the parent id, otherwise,
 *         it is the last of the siblings.
 */

public  controlDialogEntity(QMDomTreeModif current_dom_tree,
                            mainFrame frame_owner,
                            int current_entity_kind,
                            boolean is_first,
                            boolean is_last,
                            String current_predecessor_id){

  dom_tree = current_dom_tree;
  predecessor_id = current_predecessor_id;
  int_entity_kind = current_entity_kind; // 2: characteristic, 3:subcharacteristic
  boolean isReadOnly = false;

  String str_title = " New Subcharacteristic";

  // The dialog goes straight into dialog_entity, the field the base class methods read.
  dialog_entity = new dialogEditEntity(str_title, frame_owner,this, isReadOnly);

  // A new entity always starts at level 6, which getStringLevelByInt stores as "specific".
  dialog_entity.initHierarchyAccess(int_entity_kind ,
                                    6,
                                    is_first, is_last     );

  dialog_entity.setVisible(true);
  int_closed_code =
      dialog_entity.getClosedCode();

  // isReadOnly is always false here, so any accepted dialog (closed code other than -1) creates
  // the entity.
  if(int_closed_code != -1 && !isReadOnly){
    frame_owner.showProgressDialog("Creating Entity...");
    // Order matters: entity_id is set here and then used to write the remaining fields.
    super.createNewEntity(); // Create the new entity
    super.returnedParametresTreatment();  // Modify the rest of parameters in the dom tree
    frame_owner.closeProgressDialog();
  }
}


public controlDialogEntity(QMDomTreeModif current_dom_tree,
                           mainFrame frame_owner,
                           String str_entity_id,
                           int current_entity_kind,
                           boolean is_first,
                           boolean is_last,
						   boolean isReadOnly){

   dom_tree = current_dom_tree;
   entity_id = str_entity_id;
   int_entity_kind = current_entity_kind;
   
  String str_title = " Edit Entity";

  // Kinds other than 2 and 3 keep the general title.
  if(int_entity_kind == 2) str_title = " Edit Characteristic";
  if(int_entity_kind == 3) str_title = " Edit Subcharacteristic";

  dialog_entity = new dialogEditEntity(str_title, frame_owner, this, isReadOnly);
  // Runs before initHierarchyAccess so int_entity_level holds the stored level when the radios are
  // set.
  initializeDialogFields();
  dialog_entity.initHierarchyAccess(int_entity_kind, int_entity_level,
                                    is_first, is_last     );
  dialog_entity.setVisible(true);
  int_closed_code = dialog_entity.getClosedCode();
  
  if(int_closed_code != -1 && !isReadOnly){
    frame_owner.showProgressDialog("Updating Entity...");
    // Must come before returnedParametresTreatment, which overwrites entity_name with the dialog
    // value.
    super.checkChangedName(); // Check if the name is changed.
    super.returnedParametresTreatment(); // Modify the rest of fields in the dom tree
    frame_owner.closeProgressDialog();
  }
}
/**
   Only for modifying an entity.
   This method initialize the fields of the entity dialog.
*/
protected void initializeDialogFields(){
  boolean setSpecific = false;
  //Get all the attributes
  NameIdList name_id_list = new NameIdList(0);

  // If this returns false, the fields keep their defaults and int_entity_level stays 0.
  if(dom_tree.getAllEntityAttributesById(entity_id, att_val_list, name_id_list)){
      entity_name = att_val_list.getValueByAttribute("name");
      entity_kind = att_val_list.getValueByAttribute("kind");
      dialog_entity.setTitle(new StringBuffer("Edit ").append(entity_kind).toString());
      entity_level = att_val_list.getValueByAttribute("level");
      // Obtain the level in integer format
      int_entity_level = getIntLevelByString(entity_level);
      if(dom_tree.hasEntitySpecificElementsById(entity_id))
          setSpecific = true;

      entity_definition = att_val_list.getValueByAttribute("explanation");
      vector_sources = name_id_list.toVector();
      entity_comments = att_val_list.getValueByAttribute("comments");
      dialog_entity.initializeDialogField(entity_name, int_entity_level, setSpecific,
                                          entity_definition, vector_sources, entity_comments);
  }
}
/**
  Returns the entity level for an entity, depend on the level in string format.
    @param str_level The level in string format: generic, specific.
  @return The entity level of this entity in integer format, 0 if unknown.
*/
protected int getIntLevelByString(String str_level){
   int int_ret =0;
    // str_level must not be null. Example: "generic" gives 5, "specific" gives 6, anything else 0.
    if(str_level.equals("generic"))
        int_ret = 5;
    else if(str_level.equals("specific"))
        int_ret = 6;

    return int_ret;
}

/**
  Returns the entity level for an entity in string format.
*/

protected String getStringLevelByInt(int int_level){
    String str_ret = "";
    // Inverse of getIntLevelByString; other values give an empty string.
    if(int_level == 5)
        str_ret = "generic";
    else if(int_level == 6)
        str_ret = "specific";
    return str_ret;
}


/**
  Returns the correct string entity kind for an entity, depend on the kind in integer format and
  the level in integer format. (only for characteristics and subcharacteristics)
    @param kind The kind in integer format
    @param level The level in integer format (not used in this case)
  @return The correct entity kind string for an entity.
*/
protected String getStringEntityKind(int kind, int level){
      String str_ret = "";

      // level is ignored; kinds other than 2 and 3 give an empty string.
      if(kind == 2)
          str_ret = "characteristic";
      else if(kind == 3)
          str_ret = "subcharacteristic";

      return str_ret;
}


}
