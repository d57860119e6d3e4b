/*
 * Shows a modal dialog with one text field in which a source name is typed or edited. Each
 * constructor builds the form in jbInit and then shows it through centrateWindow; because the
 * dialog is modal, that call blocks until dispose, so the caller reads getSourceEdit only after
 * the constructor returns. Cancel and closing the window put str_original back into the field
 * (empty for a new source, the passed name when editing), so the caller then reads the text it
 * started with. OK closes only when the text is at most 255 characters and, if blank, after the
 * user confirms.
 */
package zenmetia;

import common.controlGenericDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dialogNewSource extends JDialog  
{
  controlGenericDialog    control;
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel paneForm = new JPanel();
  JLabel jLabelName = new JLabel();
  /**
   * The 255 passed here is a column count that sizes the field, not a limit on its length; the
   * length limit is checked in the OK handler.
   */
  JTextField jTextFieldName = new JTextField(255);
  JButton jButtonOK = new JButton();
  JButton jButtonCAN = new JButton();
  String str_original = "";//Text restored when the dialog is cancelled

  public dialogNewSource(JDialog dialog_anchor,

                         controlGenericDialog current_control)
  {
    // True makes the dialog modal over dialog_anchor, which is what lets centrateWindow block
    // until the dialog is closed.
    super(dialog_anchor, true);

    control = current_control;
    boolean packFrame = false;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);//enable window events

    try {
      jbInit(stringSources.title_new_source);
      centrateWindow();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public dialogNewSource(JDialog dialog_anchor,
                         controlGenericDialog current_control,
                         String str_name)
  {
    super(dialog_anchor, true);

    control = current_control;
    boolean packFrame = false;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);//enable window events

    try {
      jbInit(stringSources.title_edit_sources);
      // The text and str_original must be set before centrateWindow, since showing the modal
      // dialog blocks and anything set later would only apply after it has closed.
      jTextFieldName.setText(str_name);
      str_original = str_name;
      centrateWindow();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(String str_title) throws Exception  {
    contentPane = (JPanel)this.getContentPane();
    // With a null layout every component keeps the bounds given below, all sized for the fixed 500
    // by 130 window.
    contentPane.setLayout(null);
    this.setSize(new Dimension(500, 130));
    this.setTitle(str_title);

    paneForm.setLayout(null);
    paneForm.setBounds(new Rectangle(5, 5, 485, 60));
    paneForm.setBorder(BorderFactory.createEtchedBorder());

    jLabelName.setText(stringSources.labelSource);
    jLabelName.setBounds(new Rectangle(10, 5, 40, 20));

    jTextFieldName.setBounds(new Rectangle(10, 25, 465, 20));
    jTextFieldName.setScrollOffset(255);
    jTextFieldName.setScrollOffset(11);

    paneForm.add(jLabelName, null);
    paneForm.add(jTextFieldName, null);

    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(325, 75, 80, 20));
    jButtonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });

    jButtonCAN.setText("Cancel");
    jButtonCAN.setBorderPainted(true);
    jButtonCAN.setBounds(new Rectangle(410, 75, 80, 20));
    jButtonCAN.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCANCEL_actionPerformed(e);
      }
    });

    contentPane.add(paneForm, null);
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCAN, null);
  }

  public String getSourceEdit()
  {
    return jTextFieldName.getText();
  }

  /**Close the dialog conserve values as original */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e)
  {
    jTextFieldName.setText(str_original);
    dispose();
  }

  /**Close the dialog conserve values as modified*/
  protected void jButtonOK_actionPerformed(ActionEvent e)
  {
    int int_res;

    // Over-long text shows a message and keeps the dialog open for further editing.
    if(jTextFieldName.getText().length() > 255){
      JOptionPane.showConfirmDialog(null,
                                    stringSources.error_long_source,
                                    "WARNING",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Text that control.removeSpaces reduces to an empty string asks for confirmation instead of
    // closing at once.
    if(control.removeSpaces(jTextFieldName.getText()).equals("")){
      int_res = JOptionPane.showConfirmDialog(null,
                                              stringSources.error_no_source, 
                                              "WARNING", 
                                              JOptionPane.OK_CANCEL_OPTION,
                                              JOptionPane.ERROR_MESSAGE);
      // OK in this box returns OK_OPTION, which has the same value as YES_OPTION, so OK closes
      // with the empty text while Cancel or closing the box leaves the dialog open for editing.
      if(int_res == JOptionPane.YES_OPTION)
          dispose();
    }
    else{
      dispose();
    }
  }
 
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);

    // Closing from the title bar restores the original text, as Cancel does.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
        jTextFieldName.setText(str_original);
        dispose();
    }
  }

  /**
   * Centres the dialog on the screen, clamping the size used in the sum so the offsets never go
   * below zero, then shows it; for a 500 by 130 dialog on a 1920 by 1080 screen the location is
   * (710, 475).
   */
  protected void centrateWindow()
  {
    Dimension frameSize;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    frameSize = this.getSize();

    if (frameSize.height > screenSize.height)
     frameSize.height = screenSize.height;

    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;

    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
}
