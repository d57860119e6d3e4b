/*
 * Holds the fixed text used by the entity dialogs: window titles, radio button and navigation
 * button labels, and the error and warning messages, adding them to those inherited from
 * stringGeneric.
 */
package velveria;

import common.stringGeneric;

/**
 * List of the values separated of the dialogs relative to the Entities of the project.
 */
public interface stringEntity extends stringGeneric {

  /**
   * The dialog shows error_long_entity for names over 255 characters, warning_empty_fields when
   * the name is only spaces, and error_exists_entity when the name is already taken.
   */
  public static final String
          titleEditEntity = " Edit Entity",
          titleEditCar = " Edit Characteristic",
          titleNewSub = " New Subcharacteristic",
          titleEditSub = " Edit Subcharacteristic",
          titleNewAtt = " New Attribute",
          titleEditAtt = " Edit Attribute",

  radioButtonGeneric = "generic",
          radioButtonSpecific = "specific",
          radioButtonDerived = "derived attribute",
          radioButtonBasic = "basic attribute",

  buttonPreviousSibling = "Previous Sibling",
          buttonNextSibling = "Next Sibling",
          buttonParent = "Parent",
          buttonDescompose = "Decompose",

  error_exists_entity = "It already exists an Entity with this name.",
          error_long_entity = "The name of the Entity can not have more thant 255 characters.",
          warning_empty_fields = "Is mandatory to set the name and explanation of the entity.";

}
