package velveria;

import common.ControlGenericForm;
import common.controlGenericDialog;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * This class is for generic entity creation and modification.
 */

public abstract class controlGenericEntity extends ControlGenericForm {

  // Access to the dialog form
  protected dialogEditEntity dialog_entity;

  // Tree structure of EFCM
  protected QMDomTreeModif dom_tree;

  /**
   * Node after which the new entity is added: the parent for a first child, otherwise the last
   * sibling.
   */
  protected String predecessor_id = "";// Predecessor when creating an entity

  protected String entity_id = ""; // Entity id.
  protected String entity_name = ""; // Entity name.
  protected String entity_kind = ""; // Entity kind
  protected int int_entity_kind = 0; // The entity kind in integer (2 characteristic, 3 subcharacteristic)
  protected String entity_level = ""; // Entity level
  protected int int_entity_level = 0; // The entity level in integer
  protected String entity_definition = ""; // Entity explanation
  protected String entity_user = ""; // User of the entity
  protected String entity_comments = ""; // Entity comments

  protected Vector vector_sources;  // Entity sources vector
  protected AttributeValueList att_val_list = new AttributeValueList(0); //Parameters of the new entity

  protected int int_closed_code = -1; // Closed code for dialog form, -1 when not accepted.

  public void notifyCancel(){ }

  public void notifyOk(){  }

  /**
    Initializes the dialog owner for the controller. This dialog contains the
    access to the dialog fields, mainly, for taking the introduced fields.
    @param current_dialog_entity The dialog entity form associated to the controller.
  */
  protected void initializeDialogOwner(dialogEditEntity current_dialog_entity){
      dialog_entity = current_dialog_entity;
  }

  /**
    Abstract method for initializing the dialog fields
  */

  protected abstract void initializeDialogFields();

 /**
   Check if the name in the dom tree and in the dialog is  equal.
   If not, modify this field in the dom tree.
 */
  protected void checkChangedName(){
    // Cleaned with removeSpaces like the other paths, so both names are compared in the same form.
    String new_name = dialog_entity.getEntityName();
    new_name = ControlGenericForm.removeSpaces(new_name);

    if(!super.stringEquals(entity_name, new_name)){
      dom_tree.renameEntityById(entity_id, new_name);
      entity_name = new_name;
    }
  }

  /**
    Create a new enitity.
  */
  protected void createNewEntity(){

    // This local shadows the field; entity_name itself is set later by
    // returnedParametresTreatment.
    String entity_name = dialog_entity.getEntityName();
    entity_name = ControlGenericForm.removeSpaces(entity_name);
    // entity_id must be set here before returnedParametresTreatment writes the other fields under
    // it.
    entity_id =
        dom_tree.addNewEntityByName(entity_name, predecessor_id);
  }

  /**
   Modify the rest of parameters in the dom tree after the dialog is closed.
  */
  protected void returnedParametresTreatment(){

    entity_name = dialog_entity.getEntityName();
    entity_name = controlGenericDialog.removeSpaces(entity_name);
    
    // The level is read before the kind because getStringEntityKind receives it and subclasses may
    // derive the kind from it.
    int_entity_level = dialog_entity.getEntityLevel();
    entity_level = getStringLevelByInt(int_entity_level);

    entity_kind = getStringEntityKind(int_entity_kind, int_entity_level);

    entity_definition = dialog_entity.getEntityExplanation();
    entity_definition = ControlGenericForm.removeSpaces(entity_definition);
    entity_comments = dialog_entity.getEntityComments();
    entity_comments = ControlGenericForm.removeSpaces(entity_comments);
    // This local shadows the vector_sources field, which is left as it was.
    Vector vector_sources = dialog_entity.getEntitySources();

    dom_tree.modifyAllEntityAttributesById
        (entity_id,entity_kind, entity_level, entity_name,  entity_definition,
         entity_comments, vector_sources);
  }

  /**
    Abstract method for obtaining the entity_level in integer by the string entity_level.
  */

  protected abstract int getIntLevelByString(String str_level);
  protected abstract String getStringLevelByInt(int int_level);


  /**
   * Abstract mothod for obtaining the entity kind for an entity
   */
  protected abstract String getStringEntityKind(int kind, int level);

  public int getCodeOnClosing(){
    return int_closed_code;
  }

  /**
    Returns the new entity name introduced in the form by the user.
    @return The new entity name.
  */
  public String getNewEntityName(){
    // Also overwrites entity_name, the value checkEntityExists compares against.
    entity_name = ControlGenericForm.removeSpaces(dialog_entity.getEntityName());
    return entity_name;
  }
  /**
    Returns the new entity id.
    @return The new entity id.
  */
  public String getNewEntityId(){ return entity_id;}
/**
 * Returns the new entity level
 * @return int The new entity level
 */
  public int getNewEntityLevel(){
      return int_entity_level;
  }


  /**
    Returns the added source introduced in the form by the user.
    @param vector_ret The added sources by the user.
  */
  public void getAddedSources(Vector vector_ret){
      super.displayAddedSources(dialog_entity, dom_tree, vector_ret);
  }

  /**
    Check if exists a generic entity with this name.
    @return boolean If exists returns true or false otherwise.
  */

  public boolean checkEntityExists(String str_entity_name){
    boolean bool_ret = false;

    // A name equal to the entity's own current name is never reported as existing, so keeping the
    // name passes.
    str_entity_name = removeSpaces(str_entity_name);
    // If the names equals -> not exists, otherwise look in the dom tree.
    if (super.stringEquals(entity_name, str_entity_name))
      bool_ret = false;
    else if(dom_tree.hasEntityByName(str_entity_name))
      bool_ret = true;
    return bool_ret;
  }
}
