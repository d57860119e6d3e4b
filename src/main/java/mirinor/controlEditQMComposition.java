/*
 * Shows a modal dialog for editing the composition of one entity in a quality model DOM tree, and
 * writes the result back to that tree. The constructor does all the work in order: it builds the
 * dialog titled with the entity name, fills it from the tree's composition attributes for
 * entity_id, and shows it, which blocks until the dialog is disposed. Only when the user pressed
 * OK are the dialog's name and description written back to the tree for the same entity.
 */
package mirinor;

import common.controlGenericDialog;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

public class controlEditQMComposition extends controlGenericDialog {

QMDomTreeModif dom_tree;
String              entity_id;


String              username;
String              password;

JFrame              frame;

dialogEditQMComposition   dialog;



public controlEditQMComposition(String in_username
                               ,String in_password
                               ,JFrame main_frame
                               ,QMDomTreeModif current_dom_tree
                               ,String in_entity_id
                               ,String in_entity_name) {

dom_tree          = current_dom_tree;
entity_id           = in_entity_id;

username        = in_username;
password        = in_password;

frame           = main_frame;

dialog = new dialogEditQMComposition( " "+ in_entity_name +" "+ "Composition"
                                     ,this
                                     ,main_frame );

// Fields must be filled before setVisible, because a modal dialog blocks this thread from then
// until it is disposed.
initializeDialogFields( dialog );

dialog.setVisible(true);


// dialog has been called in modal mode
if ( dialog.isItemSelected() ) {
String name         = dialog.getQModelName();
String description  = dialog.getQModelDescription();
// After Clear and then OK, this writes an empty name and an empty description.
dom_tree.modifiyEntityCompositionById( entity_id
                                          ,name
                                          ,description  );
}

 }   // controlEditQMComposition


protected void initializeDialogFields(dialogEditQMComposition dialog) {
AttributeValueList att_val_list = new AttributeValueList( 0 );

    // If the lookup returns false, the dialog keeps its defaults: an empty name field and a grey,
    // empty description pane.
    if ( dom_tree.getEntityCompositionAttributesById( entity_id
                                                 ,att_val_list ) ) {
      String name        = att_val_list.getValueByAttribute( "name" );
      String description = att_val_list.getValueByAttribute( "description" );

      dialog.initialitzeDialogFields( name, description );
    }
 } // initializeDialogFields

// Called by the dialog's "Choose..." button; does nothing
public void getChoosedQualityModel(){
}


} // controlEditQMComposition
