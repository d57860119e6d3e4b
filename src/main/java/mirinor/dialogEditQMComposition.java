/*
 * Shows a fixed-size modal dialog with a quality model name in a read-only field and its
 * description rendered as HTML in a read-only pane. The controller fills it through
 * initialitzeDialogFields, and after the modal setVisible returns it reads isItemSelected,
 * getQModelName and getQModelDescription. Choose passes the click to the controller. Clear empties
 * both fields and greys the pane. OK sets the selection flag and disposes the dialog, while the
 * close box disposes it without setting the flag.
 */
package mirinor;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

public class dialogEditQMComposition extends JDialog {

/**
 * Receives Choose clicks; set once in the constructor.
 */
controlEditQMComposition control;

NameIdNode      current_node = null;

JPanel contentPane      = new JPanel();

JPanel paneGroup        = new JPanel();

JEditorPane jEditorPane1   = new JEditorPane();
JScrollPane itemView       = new JScrollPane( jEditorPane1 );

JLabel jLabelChoosed    = new JLabel();
JTextField jTextFieldChoosed = new JTextField( 255 );
JButton jButtonChoose   = new JButton();
JButton jButtonClear    = new JButton();

boolean selected_OK     = false;

/**
 * Holds the description exactly as it was passed in, so callers get that string back rather than
 * the pane's HTML text.
 */
String current_description = "";

JButton jButtonOK       = new JButton();



public dialogEditQMComposition( String            dialog_title
                                  ,controlEditQMComposition      current_control
                                  ,JFrame                 frame          ) {
// always create the dialog modal
super( frame, true ); // modal dialog mode


control       = current_control;
// Without this mask, processWindowEvent would not receive the closing event unless a listener was
// registered.
enableEvents( AWTEvent.WINDOW_EVENT_MASK );

// On failure the trace is printed and the dialog is still constructed, possibly only partly laid
// out.
try  {
   jbInit( dialog_title );
   centrateWindow();
 } catch( Exception e ) {
   e.printStackTrace();
 }

} // dialogEditQMComposition


private void jbInit( String str_title ) throws Exception{
       contentPane = (JPanel)this.getContentPane();
       // With a null layout every component is placed by absolute pixel bounds. The dialog is
       // 350x250, the bordered group spans y 5 to 195, and the OK button sits below it at y 200.
       contentPane.setLayout( null );
       this.setSize( new Dimension( 350, 250 ) );

       this.setTitle( str_title );
       this.setResizable( false );

       paneGroup.setLayout( null );
       paneGroup.setBounds( new Rectangle( 5, 5, 330, 190 ) );
       paneGroup.setBorder( BorderFactory.createEtchedBorder() );

       jLabelChoosed.setText( "Quality Model:" );
       jLabelChoosed.setBounds( new Rectangle( 10, 10, 80, 20 ) );

       jTextFieldChoosed.setBounds( new Rectangle( 100, 10, 220, 20 ) );
       jTextFieldChoosed.setEditable( false );

       jEditorPane1.setBackground( globalValues.COLOR_GREY );
       jEditorPane1.setBorder( BorderFactory.createEtchedBorder() );
       jEditorPane1.setFont( new Font( "Arial", 0, 10 ) );
       // Inside the scroll pane the viewport positions the editor, so the scroll pane's bounds
       // decide where it appears.
       jEditorPane1.setBounds( new Rectangle( 20, 40, 160, 120 ) );
       jEditorPane1.setEditable( false );
       // HTML content type makes the description render as markup rather than plain text.
       jEditorPane1.setContentType( "text/html" );

       itemView.setVerticalScrollBarPolicy(
                                         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
       // With no horizontal scroll bar, long description lines wrap to the pane's width.
       itemView.setHorizontalScrollBarPolicy(
                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

       itemView.setBounds( new Rectangle( 10, 40, 220, 140 ) );

       jButtonChoose.setText( "Choose..." );
       jButtonChoose.setBorderPainted( true );
       jButtonChoose.setBounds( new Rectangle( 240, 40, 80, 20 ) );
       jButtonChoose.addActionListener( new ActionListener() {
              public void actionPerformed( ActionEvent e ) {
                jButtonCHOOSE_actionPerformed( e );
             }
           });

       jButtonClear.setText( "Clear" );
       jButtonClear.setBorderPainted( true );
       jButtonClear.setBounds( new Rectangle( 240, 70, 80, 20 ) );
       jButtonClear.addActionListener( new ActionListener() {
              public void actionPerformed( ActionEvent e ) {
                jButtonCLEAR_actionPerformed( e );
             }
           });

       jButtonOK.setText( "OK" );
       jButtonOK.setBorderPainted( true );
       jButtonOK.setBounds( new Rectangle( 135, 200, 80, 20 ) );
       jButtonOK.addActionListener( new ActionListener() {
              public void actionPerformed( ActionEvent e ) {
                jButtonOK_actionPerformed( e );
             }
           });

       paneGroup.add( itemView, null );
       paneGroup.add( jLabelChoosed, null );
       paneGroup.add( jTextFieldChoosed, null );
       paneGroup.add( jButtonChoose, null );
       paneGroup.add( jButtonClear, null );
       contentPane.add( paneGroup, null );
       contentPane.add( jButtonOK, null );
     } // jbInit


 public void initialitzeDialogFields( String name, String description ) {

   jTextFieldChoosed.setText( name );
   current_description = description;
   jEditorPane1.setText     ( description );
   // The name must not be null, since equals is called on it. An empty name greys the pane, as
   // Clear does.
   if ( name.equals( "" ) ) {
     jEditorPane1.setBackground( globalValues.COLOR_GREY );
   } else {
     jEditorPane1.setBackground( globalValues.COLOR      );
   }
   jEditorPane1.updateUI(); // because we have changed text directly
 } // initialitzeDialogFields


// True only after OK; the close box leaves it false
public boolean isItemSelected() {
   return selected_OK;
 }// isItemSelected


public String getQModelName() {
   return jTextFieldChoosed.getText();
 }// getQModelName


/**
 * Returns the stored string, not the pane's text.
 */
public String getQModelDescription() {
   return current_description;
 }// getQModelDescription


protected void jButtonCHOOSE_actionPerformed( ActionEvent e ) {
   control.getChoosedQualityModel();
 } // jButtonCHOOSE_actionPerformed


protected void jButtonCLEAR_actionPerformed( ActionEvent e ) {
   jTextFieldChoosed.setText( "" );
   current_description = "";
   jEditorPane1.setText( "" );
   jEditorPane1.setBackground( globalValues.COLOR_GREY );
 } // jButtonCLEAR_actionPerformed


protected void jButtonOK_actionPerformed( ActionEvent e ) {
   // The flag is set before dispose, so it is already true when the controller's setVisible call
   // returns.
   selected_OK = true;
   dispose();
 } // jButtonOK_actionPerformed


protected void processWindowEvent( WindowEvent e ) {
   // Disposing on close also ends the controller's modal wait, with selected_OK still false.
   super.processWindowEvent( e );
   if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
     dispose();
   }
 } // processWindowEvent


protected void centrateWindow() {
//--------- positions the Window in the center of the screen

 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
 Dimension frameSize = this.getSize();
   // Clamping keeps the computed origin from going negative when the dialog is larger than the
   // screen.
   if ( frameSize.height > screenSize.height ) {
     frameSize.height = screenSize.height;
   }
   if ( frameSize.width > screenSize.width ) {
     frameSize.width = screenSize.width;
   }
   // For example, a 350x250 dialog on a 1280x1024 screen is placed at ((1280-350)/2, (1024-250)/2)
   // = (465, 387).
   this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2
                   );

 } // centrateWindow


} // dialogEditQMComposition
