/*
 * Builds the quality-model form on top of dialogGenericDialogForm, adding version and date fields
 * to the inherited name, description, comments and sources controls. controlQualityModel fills the
 * form through initializeDialogFields and reads it back through the getQModel methods, most of
 * which return trimmed text. The OK button sets bool_dialogOK and closes the window only after
 * dialogFieldsOk passes. Read-only mode locks every field and hides OK.
 */
package draneren;

import common.dialogGenericDialogForm;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class dialogQualityModel extends dialogGenericDialogForm
{
  controlQualityModel control_specific;

  protected JLabel jLabelVersion = new JLabel();
  protected JTextField jTextFieldVersion = new JTextField(255);

  protected JLabel jLabelDate = new JLabel();
  protected JTextField jTextFieldDate = new JTextField(255);

  /**
   * Same setup as the JFrame-owned constructor below, but for a dialog owned by another dialog.
   * readOnly is applied after the layout, so it acts on the finished components.
   */
  public dialogQualityModel(String str_title, JDialog current_owner, controlQualityModel current_control_dialog,boolean readOnly)
  {
      super(str_title,current_owner, current_control_dialog);
      control_specific = current_control_dialog;

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      // A failure while building the layout is printed, and the constructor still returns a
      // dialog.
      try
      {
          jbInit();
          if(readOnly) {
              setReadOnly();
          }
          centrateWindow();
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }
  }


  public dialogQualityModel(String str_title, JFrame frame_owner, controlQualityModel current_control_dialog, boolean readOnly)
  {
    super(str_title,frame_owner, current_control_dialog);
    control_specific = current_control_dialog;

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
      if(readOnly) {
          setReadOnly();
      }
      centrateWindow();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {

    // ----------------- VERSION ------------------
    jLabelVersion.setText(stringQModel.label_version);
    // Absolute bounds place version and date on the same row at y = 50, so the description block
    // starts below them at y = 80.
    jLabelVersion.setBounds(new Rectangle(10, 50, 60, 20));
    jTextFieldVersion.setBounds(new Rectangle(70, 50, 110, 20));

    paneForm.add(jLabelVersion, null);
    paneForm.add(jTextFieldVersion, null);

    // ------------------- DATE ------------------
    jLabelDate.setText(stringQModel.label_date);
    jLabelDate.setBounds(new Rectangle(210, 50, 40, 20));
    jTextFieldDate.setBounds(new Rectangle(260, 50, 110, 20));
    paneForm.add(jLabelDate, null);
    paneForm.add(jTextFieldDate, null);
    
    // --------------- DESCRIPTION -------------------
    jLabelExplanation.setText("Description :");
    jLabelExplanation.setBounds(new Rectangle(10, 80, 100, 20));
    // The text area and its scroll pane share the origin (20, 105); the pane is 20 pixels wider
    // than the area.
    jTextAreaExplanation.setBounds(new Rectangle(20, 105, 330, 80));
    scrollPaneExplanation.setBounds(new Rectangle(20, 105, 350, 80));   
  }
  
  public void initializeDialogFields(String name, String explanation, String comments, Vector vector_sources, String version, String date)
  {
    super.initializeCommonFields(name, explanation,vector_sources, comments);
    // An existing model keeps its name
    if(!name.equals(""))
      jTextFieldName.setEditable(false);
    jTextFieldVersion.setText(version);
    jTextFieldDate.setText(date);
    
    // The date is shown but is never editable here, whether or not read-only mode is on.
    jTextFieldDate.setEditable(false);
  }

  public String getQModelName()
  {
    return jTextFieldName.getText().trim();
  }

  public String getQModelVersion()
  {
    return jTextFieldVersion.getText().trim();
  }

  public String getQModelDate()
  {
       return jTextFieldDate.getText().trim();
  }

  public String getQModelDescription()
  {
    return jTextAreaExplanation.getText().trim();
  }

  /**
   * Returns the inherited vector_sources as it is, without trimming its entries.
   */
  public Vector getQModelSources()
  {
    return vector_sources;
  }
  public String getQModelComments()
  {
    return jTextAreaComments.getText().trim();
  }

  protected void jButtonOK_actionPerformed(ActionEvent e)
  {
    boolean fieldsOk = dialogFieldsOk();

    // On failure the dialog stays open and bool_dialogOK keeps its value, so the user can correct
    // the fields.
    if(fieldsOk)
    {
      bool_dialogOK = true;
      this.dispose();
    }
  }

  
  
  /**
   * OK is both hidden and disabled, so the path in jButtonOK_actionPerformed that sets
   * bool_dialogOK cannot be reached from this form. validate lays the form out again after the
   * change.
   */
  private void setReadOnly() {
    jTextAreaComments.setEditable(false);
    jTextAreaExplanation.setEditable(false);
    jTextFieldDate.setEditable(false);
    jTextFieldName.setEditable(false);
    jTextFieldVersion.setEditable(false);
    jButtonAdd.setEnabled(false);
    jButtonRemove.setEnabled(false);
    jButtonOK.setVisible(false);
    jButtonOK.setEnabled(false);
    this.validate();
  }

  private boolean dialogFieldsOk()
   {
     // Length is checked first, on the trimmed name, version, description and comments; the date
     // is not checked. The empty check runs only when all four are at most 255 characters, so a
     // 300-character name reports the length error even when the version is blank.
     if( jTextFieldName.getText().trim().length() > 255 ||
         jTextFieldVersion.getText().trim().length() > 255 ||
         jTextAreaExplanation.getText().trim().length() > 255 ||
         jTextAreaComments.getText().trim().length() > 255
       )
     {
       JOptionPane.showConfirmDialog(null,"Element's Name can not have more than 255 characters.","ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
       return false;
     }else{
       // A version of only spaces trims to empty and fails here, just like a blank one.
       if(jTextFieldName.getText().trim().equals("") ||
          jTextFieldVersion.getText().trim().equals("")
         )
       {
         JOptionPane.showConfirmDialog(null,"It is mandatory to fill in Name and Version fields.","WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
         return false;
       }
     }

     return true;
   }

  
  
}
