package common;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.TitledBorder;

/**
 *  This is a "slider" window that is displayed when performing a long task (like loading a file or getting
 * evaluation tasks) for advising the user that the task is being executed. It has a progress bar
 * and a label that indicates the current task.
 */
public class SliderAccessDB extends JDialog implements WindowListener
{
    private TitledBorder titledBorder1;
    private JPanel jPanel1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JProgressBar jProgressBar = new JProgressBar();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanelFake2 = new JPanel();
    private JPanel jPanelFake3 = new JPanel();
    private JPanel jPanelFake4 = new JPanel();
    private JPanel jPanelFake5 = new JPanel();
    private JPanel jPanelFake6 = new JPanel();
    private JPanel jPanelFake7 = new JPanel();
    private JPanel jPanelFake8 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabelCurrTask = new JLabel();
    JLabel jLabelCurrTaskValue = new JLabel();
    private genericMainFrame frameOwner;

    /** Creates the non-modal slider window owned by the given frame and shows it
     */
    public SliderAccessDB(genericMainFrame owner)
    {
        // Non-modal, so the constructor returns and the caller can carry on with the long task
        // while the window stays up.
        super(owner, false);
        this.addWindowListener(this);
        this.frameOwner = owner;
        try {
            jbInit();
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Only the value label is shown; the "Current Task :" caption stays hidden.
            jLabelCurrTask.setVisible(false);
        }
        catch(Exception e) {
            // If building the contents fails, the error is only printed and the window is still
            // centred and shown.
            e.printStackTrace();
        }
        //Set the window location
        centrateWindow();
    }

    private void jbInit() throws Exception
    {
        super.setTitle("Work in progress...");
        // centrateWindow relies on this size, so it must be set before the window is positioned.
        this.setSize(new Dimension(300, 105));
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setResizable(false);
        JPanel contentPane = (JPanel)this.getContentPane();
        titledBorder1 = new TitledBorder("");
        titledBorder1.setBorder(BorderFactory.createRaisedBevelBorder());
        contentPane.setLayout(borderLayout1);
        jPanel1 = new JPanel(true);
        jPanel1.setLayout(borderLayout2);
        jProgressBar.setStringPainted(true);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jLabelCurrTask.setText("Current Task :");
        jLabelCurrTaskValue.setText("");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.add(jPanel4, BorderLayout.WEST);
        jPanel4.add(jLabelCurrTask, null);
        jPanel4.add(jLabelCurrTaskValue, null);
        // The empty fake panels fill the BorderLayout edges and act as margins around the progress
        // bar.
        jPanel1.add(jPanelFake2, BorderLayout.EAST);
        jPanel1.add(jPanelFake4, BorderLayout.SOUTH);
        jPanel1.add(jPanelFake3, BorderLayout.WEST);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jProgressBar, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        contentPane.add(jPanel1, BorderLayout.CENTER);
        contentPane.add(jPanelFake5,  BorderLayout.NORTH);
        contentPane.add(jPanelFake6,  BorderLayout.SOUTH);
        contentPane.add(jPanelFake7,  BorderLayout.EAST);
        contentPane.add(jPanelFake8,  BorderLayout.WEST);
    }

    /* Sets the progress bar indeterminate
     */
    public void setIndeterminate()
    {
        this.jProgressBar.setIndeterminate(true);
        // No percentage text while indeterminate, since there is no known total.
        this.jProgressBar.setStringPainted(false);
    }

    /**Sets the progress bar with the task length (in integer multiples)
     */
    public void setDeterminateWithLength(int taskLength)
    {
        this.jProgressBar.setIndeterminate(false);
        this.jProgressBar.setStringPainted(true);
        // Progress runs from 0 to taskLength; with a length of 4, a value of 1 shows 25%.
        this.jProgressBar.setMaximum(taskLength);
        this.jProgressBar.setValue(0);
        // A null string brings back the bar's default percentage text.
        this.jProgressBar.setString(null);
    }

    /** sets the text in the jLabelCurrTaskValue
     */
    public void setTaskName(String newText)
    {
        this.jLabelCurrTaskValue.setText(newText);
    }

    /** sets the value of the progress bar
     */
    public void setProgressValue(int value)
    {
        // Meant for use after setDeterminateWithLength; the bar's model clamps values outside 0 to
        // the maximum.
        this.jProgressBar.setValue(value);
    }

    /** This method put the window in the centre of the screen
     */
    protected void centrateWindow()
    {
        // Example: on a 1920x1080 screen the 300x105 dialog lands at (810, 487).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                                                        //size of the screen
        Dimension frameSize = this.getSize();           //size of the dialog

        // Verify the size is not bigger than the screen
        if (frameSize.height > screenSize.height) {
            // The clamp only affects the position below, not the dialog's real size; it keeps the
            // location from going negative.
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        //Centrate the frame when is created
        this.setLocation((screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
        // Positioning ends by showing the window, so constructing the slider makes it visible.
        this.setVisible(true);
    }

    //Some methods that inform of the window state
    public void windowActivated(WindowEvent e)        {}
    /**
     * The close control only hides the dialog (HIDE_ON_CLOSE) and fires windowClosing, while
     * dispose() fires windowClosed; handling both re-enables the owner frame either way.
     */
    public void windowClosed(WindowEvent e)           { frameOwner.setEnabled(true); }
    public void windowClosing(WindowEvent e)          { frameOwner.setEnabled(true); }
    public void windowDeactivated(WindowEvent e)      {}
    public void windowDeiconified(WindowEvent e)      {}
    public void windowIconified(WindowEvent e)        {}
    public void windowOpened(WindowEvent e)           {}
}
