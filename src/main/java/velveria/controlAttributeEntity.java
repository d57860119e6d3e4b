package velveria;

import java.util.Vector;

import mainframe.mainFrame;

import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * This class is for attributes: creation and modification.
 */

public class controlAttributeEntity extends controlGenericEntity{


    dialogEditAttribute attribute_dialog;

    /**
     *  For creating an entity
     * @param current_dom_tree The dom tree for the entity
     * @param frame_owner The owner frame for calling a modal dialog
     * @param new_entity_kind The entity kind for the new entity
     * @param new_entity_level The entity level for the new entity(attribute,
     *        derived_attribute, basic_attribute)
     * @param is_first Indicates if the new entity is the first child
     * @param is_last Indicates if the new entity is the last child
     * @param current_predecessor_id The predecessor id for the new entity.
     *         If it is a first attribute, it is the parent id, otherwise,
     *         it is the last of the siblings.
     */

    public  controlAttributeEntity(QMDomTreeModif current_dom_tree,
                                   mainFrame frame_owner,
                                   int new_entity_kind,
                                   int new_entity_level,
                                   boolean is_first,
                                   boolean is_last,
                                   String current_predecessor_id){

        // Initialize the dom tree of the EFCM
        dom_tree = current_dom_tree;
        // Creation path: entity_id stays empty until createNewEntity fills it with the id the tree
        // returns for the new node.
        predecessor_id = current_predecessor_id;
        int_entity_kind = new_entity_kind;
        boolean readOnly = false;
		    // readOnly is always false here, so only the closed code decides whether the tree is
		    // changed.
		    attribute_dialog = new dialogEditAttribute(" New Attribute",frame_owner,this, readOnly);

		    // Must run before the dialog is used: createNewEntity and the base class methods read
		    // the dialog through dialog_entity.
		    super.initializeDialogOwner(attribute_dialog);

        attribute_dialog.initHierarchyAccess(int_entity_kind ,
                                             new_entity_level,
                                             is_first, is_last     );

		    // The dialog is modal, so this call returns only after the user closes it and the
		    // closed code is set.
		    attribute_dialog.setVisible(true);
        int_closed_code =
            attribute_dialog.getClosedCode();
        // -1 means the dialog was not accepted; the tree is then left unchanged.
        if(int_closed_code != -1 && !readOnly){
          frame_owner.showProgressDialog("Creating Entity...");
          // Order matters: createNewEntity sets entity_id, which returnedParametresTreatment
          // passes to modifyAllEntityAttributesById.
          super.createNewEntity(); // Create the new entity
          returnedParametresTreatment();  // Modify the rest of parameters in the dom tree
          frame_owner.closeProgressDialog();
        }
    }

    /**
     *
     * @param current_dom_tree The dom tree for the entity
     * @param frame_owner The owner frame for calling a modal dialog
     * @param str_entity_id The id of the entity
     * @param current_entity_kind The kind of the entity
     * @param is_first Indicates if the new entity is the first child
     * @param is_last Indicates if the new entity is the last child
     * @param readOnly Indicates if the dialog is read only (can't be modified).
     */

    public controlAttributeEntity(QMDomTreeModif current_dom_tree,
                                  mainFrame frame_owner,
                                  String str_entity_id,
                                  int current_entity_kind,
                                  boolean is_first,
                                  boolean is_last,
								  boolean readOnly){

        dom_tree = current_dom_tree;
        entity_id = str_entity_id;
        int_entity_kind = current_entity_kind;

		    attribute_dialog = new dialogEditAttribute(" Edit Attribute", frame_owner, this, readOnly);
		    super.initializeDialogOwner(attribute_dialog);
        // Loads entity_name from the tree; checkChangedName later compares the dialog's name
        // against it.
        initializeDialogFields();

        attribute_dialog.initHierarchyAccess(int_entity_kind, int_entity_level,
                                             is_first, is_last     );
		    attribute_dialog.setVisible(true);

        int_closed_code = attribute_dialog.getClosedCode();
        if(int_closed_code != -1 && !readOnly){
          frame_owner.showProgressDialog("Updating Entity...");
          // Must come before returnedParametresTreatment, which overwrites entity_name with the
          // dialog value so the rename would no longer be seen.
          super.checkChangedName(); // Check if the name is changed
          returnedParametresTreatment(); // Modify the rest of fields in the dom tree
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

        // Fills att_val_list and name_id_list; if it returns false, the dialog keeps its default
        // fields.
        if(dom_tree.getAllEntityAttributesById(entity_id, att_val_list, name_id_list)){
            entity_name = att_val_list.getValueByAttribute("name");
            entity_kind = att_val_list.getValueByAttribute("kind");
            attribute_dialog.setTitle(new StringBuffer("Edit ").append(entity_kind).toString());
            entity_level = att_val_list.getValueByAttribute("level");
            // Obtain the level in integer format
            int_entity_level = getIntLevelByString(entity_kind);
            if(dom_tree.hasEntitySpecificElementsById(entity_id))
                setSpecific = true;
            entity_definition = att_val_list.getValueByAttribute("explanation");
            vector_sources = name_id_list.toVector();
            entity_comments = att_val_list.getValueByAttribute("comments");
            attribute_dialog.initializeDialogField(entity_name, int_entity_level, setSpecific,
                                                   entity_definition, vector_sources, entity_comments);
        }
    }


    /*
      Modify the rest of parameters in the dom tree after the dialog is closed.
    */
    protected void returnedParametresTreatment(){

        // Example: a derived selection gives 8, stored as level "specific" with kind
        // "derived_attribute"; basic gives 7, also "specific", with kind "basic_attribute".
        int_entity_level = attribute_dialog.getEntityLevel();
        entity_level = getStringLevelByInt(int_entity_level);
        entity_kind = getStringEntityKind(int_entity_kind, int_entity_level);
        entity_name = attribute_dialog.getEntityName();
        entity_name = controlGenericEntity.removeSpaces(entity_name);
        entity_definition = attribute_dialog.getEntityExplanation();
        entity_definition = controlGenericEntity.removeSpaces(entity_definition);
        entity_comments = attribute_dialog.getEntityComments();
        entity_comments = controlGenericEntity.removeSpaces(entity_comments);
        // This local shadows the vector_sources field, which keeps the list loaded when the dialog
        // opened.
        Vector vector_sources = attribute_dialog.getEntitySources();

        dom_tree.modifyAllEntityAttributesById
        (entity_id, entity_kind, entity_level, entity_name,  entity_definition,
         entity_comments, vector_sources);
    }

    /**
      Returns the entity level for an attribute entity.
    */

    protected int getIntLevelByString(String str_kind){
        // str_kind must not be null. Unknown kinds give 0, which matches none of the dialog's
        // radios.
        int int_ret =0;
        if(str_kind.equals("attribute"))
            int_ret = 5; // generic
        else{
            if(str_kind.equals("derived_attribute"))
                int_ret = 8; // derived
            else{ // basic attribute
                if(str_kind.equals("basic_attribute"))
                    int_ret = 7; // basic
            }
        }
          return int_ret;
    }

    
    /**
      Returns the entity level for an attribute entity.
    */

    protected String getStringLevelByInt(int int_level){
        // 7 and 8 both give "specific", so only the kind string tells basic from derived. Any
        // other value gives an empty string.
        String str_ret = "";

        if(int_level == 5)
            str_ret = "generic";
        else if(int_level == 7)
            str_ret = "specific";
        else if(int_level == 8)
            str_ret = "specific";
        return str_ret;
    }

    /**
      Returns the correct string entity kind for an entity, depend on the kind in integer format and
      the level in integer format.
        @param kind The kind in integer format (not used for attributes)
        @param level The level in integer format
      @return The correct entity kind string for an entity.
    */

    protected String getStringEntityKind(int kind, int level){
        // kind is ignored; only levels 5, 7 and 8 give a kind name, anything else an empty string.
        String str_ret = "";

        switch (level){
            case 5:
                 str_ret = "attribute";
                 break;
            case 7:
                 str_ret = "basic_attribute";
                 break;
            case 8:
                 str_ret = "derived_attribute";
                 break;
        }
        return str_ret;
    }


}
