package glossary;

import common.controlGenericDialog;

import brisatra.dialogViewHTML;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class dialogEditTerm extends JDialog
{
  controlEditTerm control_dialog;
  JPanel contentPane = new JPanel();
  JPanel paneForm = new JPanel();
  JPanel paneHeader = new JPanel();

  JLabel jLabelTerm = new JLabel();
  /**
   * 255 is the column width hint of the field, not a length limit. The length is checked in
   * jButtonOK_actionPerformed.
   */
  JTextField jTextFieldTerm = new JTextField( 255 );
  JLabel jLabelDefinition = new JLabel();
  JTextArea jTextAreaDefinition = new JTextArea();
  JScrollPane scrollPaneDefinition = new JScrollPane();
  JButton jButtonHTML = new JButton();
  
  dialogViewHTML html_help;
  private boolean bool_dialogOK = false; // Is TRUE if the user does OK in the dialog
  
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  
  /**
  * Constructor of the dialog class
  */
  public dialogEditTerm( String str_title, JFrame owner, controlEditTerm current_control_dialog )
  {
    // The dialog is modal, so setVisible( true ) blocks the calling controlEditTerm until dispose
    // is called.
    super( owner, true );
    // The HTML help is a separate window owned by this dialog. Every closing path disposes it too.
    html_help = new dialogViewHTML( this );
    control_dialog = current_control_dialog;
    // Window events are enabled so processWindowEvent receives WINDOW_CLOSING.
    enableEvents( AWTEvent.WINDOW_EVENT_MASK );
    try
    {
      // A layout failure is only printed. The dialog is still built and can be shown.
      jbInit( str_title );
      centrateWindow();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }
  
  // ---------------------------------------------------------------------------------------
  // Component initialization
  // ---------------------------------------------------------------------------------------
  protected void jbInit( String str_title ) throws Exception
  {
    contentPane = ( JPanel ) this.getContentPane();
    // Null layouts mean every component is placed by the absolute bounds set below. The 400x290
    // dialog holds the 380x215 form at (5,5), with the buttons below it at y=230.
    contentPane.setLayout( null );
    this.setSize( new Dimension( 400, 290 ) );
    this.setTitle( str_title );

    paneForm.setLayout( null );
    paneForm.setBounds( new Rectangle( 5, 5, 380, 215 ) );
    paneForm.setBorder( BorderFactory.createEtchedBorder() );
    jLabelTerm.setText( "Term* :" );
    jLabelTerm.setBounds( new Rectangle( 10, 10, 40, 20 ) );
    jTextFieldTerm.setBounds( new Rectangle( 50, 10, 320, 20 ) );
    paneForm.add( jLabelTerm, null );
    paneForm.add( jTextFieldTerm, null );
    jLabelDefinition.setText( "Term HTML Definition* :" );
    jLabelDefinition.setBounds( new Rectangle( 10, 40, 150, 20 ) );
    jTextAreaDefinition.setLineWrap( true );
    jTextAreaDefinition.setWrapStyleWord( true );
    jTextAreaDefinition.setBounds( new Rectangle( 25, 65, 330, 140 ) );
    scrollPaneDefinition.setBounds( new Rectangle( 20, 65, 350, 140 ) );
    scrollPaneDefinition.getViewport().add( jTextAreaDefinition, null );
    scrollPaneDefinition.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
    paneForm.add( jLabelDefinition, null );
    paneForm.add( scrollPaneDefinition, null );
    jButtonHTML.setText( "HTML BASICS..." );
    jButtonHTML.setBorderPainted( true );
    jButtonHTML.setBounds( new Rectangle( 250, 40, 120, 20 ) );
    jButtonHTML.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jButtonHTML_actionPerformed( e );
      }
    } );
    paneForm.add( jButtonHTML, null );

    jButton1.setText( "OK" );
    jButton1.setBorderPainted( true );
    jButton1.setBounds( new Rectangle( 210, 230, 80, 20 ) );
    jButton1.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jButtonOK_actionPerformed( e );
      }
    } );
    jButton2.setText( "Cancel" );
    jButton2.setBorderPainted( true );
    jButton2.setBounds( new Rectangle( 300, 230, 80, 20 ) );
    jButton2.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jButtonCANCEL_actionPerformed( e );
      }
    } );
    contentPane.add( paneHeader, null );
    contentPane.add( paneForm, null );
    contentPane.add( jButton1, null );
    contentPane.add( jButton2, null );
  }
  /**
  * Initializes the dialog fields depending of the parameters procedence
  * @param name The name of the term
  * @param definition The text (HTML format) which explains the term
  */
  protected void initializeDialogFields( String name, String definition )
  {
    // Sets the information in the fields
    jTextFieldTerm.setText( name );
    jTextFieldTerm.updateUI();
    jTextAreaDefinition.setText( definition );
    jTextAreaDefinition.updateUI();
  }
  /**
  * Tells if the dialog has begin correctly closed
  * @return TRUE if the user closes the dialog with OK option
  */
  boolean getDialogOK()
  {
    return bool_dialogOK;
  }
  /**
  * Returns the name of the term
  * @return String with the name of the term
  */
  String getTermName()
  {
    return jTextFieldTerm.getText();
  }
  /**
  * Returns the definition of the term
  * @return String with the definition of the term in a HTML format
  */
  String getTermDefinition()
  {
    return jTextAreaDefinition.getText();
  }
  // ---------------------------------------------------------------------------------------
  // Button managers
  // ---------------------------------------------------------------------------------------
  /**
  * View the help screen with the main rules of the html language
  * @param e is the event with the information of the action
  */
  protected void jButtonHTML_actionPerformed( ActionEvent e )
  {
    // A second click while the help is open does nothing, so only one help window is shown.
    if( html_help.isVisible() == false )
      html_help.setVisible( true );
  }
  /**
  * Do return without do the any change
  * @param e is the event with the information of the action
  */
  protected void jButtonCANCEL_actionPerformed( ActionEvent e )
  {
    // bool_dialogOK stays false, so the controller treats this as cancel and ends its loop.
    html_help.dispose();
    dispose();
  }
  /**
  * Does return after introductions in the dialog parametres
  * @param e is the event with the information of the action
  */
  protected void jButtonOK_actionPerformed( ActionEvent e )
  {
    // The checks run in order: length over 255, then empty name or definition, then duplicate
    // name. Only the first failing check is reported, and the dialog stays open.
    if( jTextFieldTerm.getText().length() > 255 )
      JOptionPane.showConfirmDialog( null, "The name of the term can not have more thant 255 characters.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
    else if( controlGenericDialog.removeSpaces( jTextFieldTerm.getText() ).equals( "" ) || controlGenericDialog.removeSpaces( jTextAreaDefinition.getText() ).equals( "" ) )
      JOptionPane.showConfirmDialog( null, "Is mandatory to set the name and description of the term.", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
    else
      if( control_dialog.checkTermExists( jTextFieldTerm.getText() ) == true )
        JOptionPane.showConfirmDialog( null, "It already exists this term in the Glossary.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
      else
      {
        // This is the only place the flag becomes true, and the dialog closes only after every
        // check has passed.
        bool_dialogOK = true;
        html_help.dispose();
        dispose();
      }
  }
  // ---------------------------------------------------------------------------------------
  // Auxiliar methods
  // ---------------------------------------------------------------------------------------
  /**
  * Process the events (only is used for catching of Window Events)
  * @param e is the event which have to be processed
  */
  protected void processWindowEvent( WindowEvent e )
  {
    super.processWindowEvent( e );
    // Closing from the window frame acts like Cancel: the help is disposed and bool_dialogOK stays
    // false.
    if( e.getID() == WindowEvent.WINDOW_CLOSING )
    {
      html_help.dispose();
      dispose();
    }
  }
  /**
  * Centrates the dialog in the center of the screen
  */
  protected void centrateWindow()
  {
    // Gets the size of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Obtain the size of the frame to place
    Dimension frameSize = this.getSize();
    // getSize returns a copy, so the clamping only affects the computed position and keeps it from
    // going negative on small screens. For example, a 1280x1024 screen and a 400x290 dialog give
    // the location (440, 367).
    if( frameSize.height > screenSize.height )
      frameSize.height = screenSize.height;
    if( frameSize.width > screenSize.width )
      frameSize.width = screenSize.width;
    // Place the frame
    this.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
  }
}
