/*
 * Extends the entity edit dialog with a third "basic attribute" radio and maps attribute levels to
 * the radios: 5 is generic, 8 is derived (shown on the inherited specific radio) and 7 is basic.
 * The controller calls initHierarchyAccess to set the radios and navigation buttons from a level,
 * calls initializeDialogField to load the stored entity when editing, and reads getEntityLevel
 * once the dialog closes. The decompose button can only be enabled on a derived level, and never
 * in read-only mode.
 */
package velveria;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JRadioButton;

import mainframe.mainFrame;

/**
 * Generic dialog form for editing attributes.
 */
public class dialogEditAttribute extends dialogEditEntity {

  /**
   * jbInit adds this radio to the inherited button group, so selecting it clears the generic and
   * derived radios.
   */
  JRadioButton jRadioButtonBasic = new JRadioButton();

  /**
   * Attributes constructor.
   */
  public dialogEditAttribute(String str_title,
                             mainFrame owner,
                             controlGenericEntity current_control_dialog,
                             boolean isReadOnly){
    super(str_title, owner, current_control_dialog, isReadOnly);

    try  {
      // A failure in jbInit is only printed, so the dialog is still built, possibly without the
      // basic radio.
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

 /**
   Method for disable fields for attribute entity.
 */
 protected void disableAdditionalFields(){} // No disabled fields for attributes.

  private void jbInit() throws Exception {
     jRadioButtonSpecific.setText("derived attribute");
     jRadioButtonBasic.setText("basic attribute");
     // Places the derived and basic radios side by side on the same row.
     jRadioButtonSpecific.setBounds(new Rectangle(140,40, 110,18));
     jRadioButtonBasic.setBounds(new Rectangle(250, 40, 100, 18));

     buttonGroupGS.add(jRadioButtonBasic);
     // A click on the enabled basic radio disables decompose, matching the level 7 branches below.
     MouseListener basicListener =   new MouseAdapter() {
       public void mouseClicked(MouseEvent e){
         if(jRadioButtonBasic.isEnabled())
           jButtonDescompose.setEnabled(false);
       }
     };
     jRadioButtonBasic.addMouseListener(basicListener);
     paneForm.add(jRadioButtonBasic,null);
  }
 /**
  * Method for initializing hierarchy access to the previous sibling and the level radios.
  */

  protected void initHierarchyAccess(int entity_kind,
                                     int entity_level, boolean is_first, boolean is_last){
        super.initHierarchyAccess(entity_kind, entity_level, is_first, is_last);

        // Runs after the superclass call, so this enablement of the previous-sibling button
        // overrides whatever was set there.
        if(is_first){
          jButtonPreviousSibling.setEnabled(false);
        }
        else{
          jButtonPreviousSibling.setEnabled(true);
        }

       // A level other than 5, 7 or 8 matches no branch and leaves the radios and decompose button
       // as they were.
       if(entity_level == 5){ // generic
         jRadioButtonGeneric.setSelected(true);
         jRadioButtonSpecific.setSelected(false);
         jRadioButtonBasic.setSelected(false);
         jButtonDescompose.setEnabled(false);
       }
       else if(entity_level == 8){ // derived
         jRadioButtonGeneric.setSelected(false);
         jRadioButtonSpecific.setSelected(true);
         jRadioButtonBasic.setSelected(false);

         jButtonDescompose.setEnabled(!readOnly);
       }else if(entity_level == 7){ // basic
         jRadioButtonGeneric.setSelected(false);
         jRadioButtonSpecific.setSelected(false);
         jRadioButtonBasic.setSelected(true);

         jButtonDescompose.setEnabled(false);
       }
  }
  /**
    For initializing dialog fields.
    All the parameters go in the component to rethieved the values.
  */

 protected void initializeDialogField(String entity_name,
                                      int entity_kind,
                                      boolean setSpecific,
                                      String entity_Explanation,
                                      Vector entity_sources,
                                      String entity_comments){


       jTextFieldName.setText(entity_name);
       jTextFieldName.updateUI();

       // Despite its name, entity_kind holds the level from the controller's getIntLevelByString;
       // an unknown kind string gives 0, which matches no branch.
       if(entity_kind == 5){ // generic
            jRadioButtonGeneric.setSelected(true);
            jRadioButtonSpecific.setSelected(false);
            jRadioButtonBasic.setSelected(false);

            jButtonDescompose.setEnabled(false);
       }
       else if(entity_kind == 8){ // derived
           jRadioButtonGeneric.setSelected(false);
           jRadioButtonSpecific.setSelected(true);
           jRadioButtonBasic.setSelected(false);
           // If it is specific, disable this radio for avoiding new generic element.

           if(setSpecific){
              jRadioButtonGeneric.setEnabled(false);

              jRadioButtonSpecific.setEnabled(false);
              jRadioButtonSpecific.setSelected(true);
              jRadioButtonBasic.setEnabled(false);

              jButtonDescompose.setEnabled(!readOnly);
           }
       }else if(entity_kind == 7){ // basic
         jRadioButtonGeneric.setSelected(false);
         jRadioButtonSpecific.setSelected(false);
         jRadioButtonBasic.setSelected(true);

         // If it is specific, disable this radio for avoiding new generic element.

         if(setSpecific){
           jRadioButtonGeneric.setEnabled(false);

           jRadioButtonSpecific.setEnabled(false);
           jRadioButtonBasic.setEnabled(false);
           jRadioButtonBasic.setSelected(true);
         }

         jButtonDescompose.setEnabled(false);
       }


	     jTextAreaExplanation.setText(entity_Explanation);
	     jTextAreaExplanation.updateUI();

           // The inherited vector_sources field and the list share the same Vector passed in by
           // the controller.
           vector_sources = entity_sources;
           jListSources.setListData(vector_sources);
           jListSources.updateUI();

          jTextAreaComments.setText(entity_comments);
          jTextAreaComments.updateUI();
   }

  /**
    Get the entity level of the full dialog, depending on selected radios.
    @return int used entity level (5 generic, 8 derived, 7 basic).
  */

  int getEntityLevel(){

        // Any state where neither generic nor derived is selected, including no selection, is
        // reported as 7 (basic).
        if(jRadioButtonGeneric.isSelected()) return 5;
        else if(jRadioButtonSpecific.isSelected()) return 8;
        else return 7;
  }
}
