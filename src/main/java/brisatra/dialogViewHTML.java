/*
 * A non-modal help dialog that shows a fixed HTML reference table of text-formatting tags in a
 * read-only editor pane inside a scroll pane. The constructor runs jbInit, which sets the 300x440
 * size and loads the HTML, and then centrateWindow, which uses that size to center the dialog on
 * screen. Closing the window only hides the dialog, so the same instance can be shown again
 * without rebuilding it.
 */
package brisatra;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Child of a JDialog owner, with every component placed by absolute bounds.
 */
public class dialogViewHTML extends JDialog{
    
    /**
     * Replaced in jbInit by the dialog's own content pane, so this initial panel is never shown.
     */
    private JPanel contentPane = new JPanel();      
    JEditorPane jEditorPane1 = new JEditorPane();    
    /**
     * The editor pane is the scroll pane's view, so only evalView is added to the content pane.
     */
    JScrollPane evalView = new JScrollPane(jEditorPane1);   
    private JButton jButtonOK = new JButton();       
    //-----------------------------------------------------------------

    private String html_definition = 
    "<table border=\"1\" cellpadding=\"0\" align=\"center\" valign=\"center\" width=\"95%\"><tr><td width=\"25%\" bgcolor=\"#000088\"><b><font face=\"Arial\"><small><font color=\"#FF8080\">&lt;b></font><font color=\"#C0C0C0\"><b>text</b></font><font color=\"#FF8080\">&lt;/b></font></small></font></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000011\">writes text as bold</font></td></tr><tr><td bgcolor=\"#000088\"><b><font face=\"Arial\"><small><font color=\"#FF8080\">&lt;i></font><font color=\"#C0C0C0\"><i>text</i></font><font color=\"#FF8080\">&lt;/i></font></small></font></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000011\">writes text in italics</font></td></tr><tr><td bgcolor=\"#000088\"><b><font face=\"Arial\"><small><font color=\"#FF8080\">&lt;u></font><font color=\"#C0C0C0\"><u>text</u></font><font color=\"#FF8080\">&lt;/u></font></small></font></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000011\">writes underlined text</font></td></tr><tr><td bgcolor=\"#000088\"><b><small><font face=\"Arial\" color=\"#FF8080\">&lt;font size=\"2\"></font></small><font face=\"Arial\" color=\"#C0C0C0\" size=\"2\">text</font><small><font face=\"Arial\" color=\"#FF8080\">&lt;/font></font></small></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000000\">writes text in the indicated font size (from 1 to 7).</font></td></tr><tr><td bgcolor=\"#000088\"><b><font face=\"Arial\"><small><font color=\"#FF8080\">&lt;ul&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;/ul&gt;</font></small></font></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000011\">Makes a bulleted list using the default number type, it is also possible:<ul><li>&lt;ul type=\"disc\"&gt;</li><li>&lt;ul type=\"circle\"&gt;</li><li>&lt;ul type=\"square\"&gt;</li></ul></font></td></tr><tr><td bgcolor=\"#000088\"><b><font face=\"Arial\"><small><font color=\"#FF8080\">&lt;ol&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;li&gt;</font><font color=\"#C0C0C0\">text</font><font color=\"#FF8080\">&lt;/li&gt;<br>&lt;/ol&gt;</font></small></font></b></td><td bgcolor=\"#FFFFFF\"><font face=\"Arial\" size=\"3\" color=\"#000011\">Makes a numbered list using the default bullet type, it is also possible:<ol><li>&lt;ol start=\"5\"&gt;</li><li>&lt;ol type=\"A\"&gt;</li><li>&lt;type=\"I\" start=\"7\"&gt;</li></ul></font></td></tr></table>";

    //Construct the dialog
    public dialogViewHTML(JDialog owner) { 
        // Passing false makes the dialog modeless, so showing it does not block the owner dialog.
        super(owner,false);
        // Enabling window events makes processWindowEvent receive them even when no listener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // jbInit must run before centrateWindow, because centering reads the size that jbInit
            // sets.
            jbInit();
            centrateWindow();
        }catch (Exception e) {
            // A failure is only printed, and the dialog is still constructed, possibly without its
            // contents.
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        contentPane = (JPanel) getContentPane();        
        // With a null layout, each component shows only where its own setBounds places it.
        contentPane.setLayout(null);
        setSize(new Dimension(300, 440));
        //-------------------------------------------
        setTitle(stringMethodology.titleViewHTMLhelp);
        setResizable(false);
        
        // The background comes from the shared application color in globalValues.
        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setFont(new Font("Arial", 0, 10));
        jEditorPane1.setBounds(new Rectangle(10, 10, 260, 380));
        jEditorPane1.setEditable(false);
        // The content type must be set before setText, otherwise the string would be shown as
        // plain markup instead of rendered HTML.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setText(html_definition);
        jEditorPane1.updateUI();
        // Because horizontal scrolling is disabled, the 95%-width table is laid out to the
        // viewport width, and only vertical scrolling is offered.
        evalView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        evalView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // A 270x390 area inside the 300x440 dialog leaves room for the window border and title
        // bar.
        evalView.setBounds(new Rectangle(10, 10, 270, 390));
        evalView.setEnabled(true);
        contentPane.add(evalView,null);
    }
    
    //Overridden so the dialog is hidden when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The default handling runs first, then the dialog is hidden rather than disposed, so it
        // can be reopened.
        super.processWindowEvent(e); 
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.setVisible(false);
        }
    } 
    
    /**
     * Centers the dialog using the screen size; with a 1024x768 screen and a 300x440 dialog the
     * location is ((1024-300)/2, (768-440)/2) = (362, 164).
     */
    private void centrateWindow(){
        //Centrate the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Clamping to the screen keeps the computed origin from going negative; getSize returns a
        // copy, so the clamp changes only this calculation, not the dialog's size.
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2); 
    }
    //-----------------------------------------------------------------
}
