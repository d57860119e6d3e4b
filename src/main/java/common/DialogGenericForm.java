/*
 * Builds a non-modal, two-tab dialog for editing a named item. The Information tab holds a
 * mandatory Name, an optional Date and an Explanation; the Documentation tab holds a Sources list
 * and personal Comments. Every constructor stores the size, title and ControlGenericForm, then
 * calls genericInit, which assembles the component tree from lazily created nested panels. Callers
 * fill the fields with initializeCommonFields, and may call initializeDate or
 * disableEditableFields. OK runs the subclass's performChecks and the name rules, then disposes
 * and calls notifyOk; Cancel and closing the window dispose and call notifyCancel on a new thread.
 */
package common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Subclasses supply performChecks, which runs before the name checks on OK, and disableFields,
 * which runs after the shared fields are locked; they may also override the Add and Remove
 * handlers to edit the sources.
 */
public abstract class DialogGenericForm extends JDialog implements WindowListener {



  /**
   * Size constants offered to subclasses; this class sizes itself from the constructor arguments
   * or from defaultWidth and defaultHeight.
   */
  protected static final int formulaDialWidth=550;
  protected static final int formulaDialHeight=500;
  

  /**
   * Receives notifyOk after a successful OK, and notifyCancel after Cancel or a window close.
   */
  ControlGenericForm generic_control_dialog;
  private int dialogWidth;
  private int dialogHeight;


  /**
   * Set to true by disableEditableFields; nothing in this class sets it back to false.
   */
  public boolean readOnly = false;


  /**
   * Becomes true only on the OK path after every check passes, so getDialogOK tells an accepted
   * dialog from a cancelled or still-open one.
   */
  protected boolean bool_dialogOK = false;


  /**
   * Backing data of the sources list; initializeCommonFields replaces it with the caller's vector,
   * and getSourcesField returns this same object, so changes made through either side are shared.
   */
  protected Vector vector_sources = new Vector(0);


  /**
   * Base title kept apart from the window title, so initializeCommonFields can append the name
   * without stacking suffixes on repeated calls.
   */
  private String title = "";

  private static final int defaultWidth=400;
  private static final int defaultHeight=360;

  /**
   * Delegates with defaultWidth x defaultHeight, i.e. 400 x 360.
   */
  protected DialogGenericForm(String str_title,JDialog owner,ControlGenericForm control) {
    this(str_title,owner,defaultWidth,defaultHeight,control);
  }
  protected DialogGenericForm(String str_title,JFrame owner,ControlGenericForm control) {
      this(str_title,owner,defaultWidth,defaultHeight,control);
  }

  /**
   * Passing false makes the dialog non-modal, so the caller is not blocked and results arrive
   * through notifyOk or notifyCancel instead. Field initializers run right after super returns, so
   * every component already exists when genericInit is called.
   */
  protected DialogGenericForm(String str_title,JDialog owner,int width,int height,ControlGenericForm control) {
    super(owner,false);
    // Enabling window events routes closing through processWindowEvent, and registering this
    // dialog as its own listener makes windowClosing run the cancel path.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    super.addWindowListener(this);

    dialogWidth = width;
    dialogHeight = height;
    title = str_title;
    generic_control_dialog = control;

    // A failure while building the layout is only printed; construction still completes, possibly
    // with a partly assembled dialog.
    try {
      genericInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Same steps as the JDialog-owner constructor, for a frame owner.
   */
  public DialogGenericForm(String str_title, JFrame owner,int width,int height,
                           ControlGenericForm control) {
      super(owner,false);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      super.addWindowListener(this);

      dialogWidth = width;
      dialogHeight = height;
      title = str_title;
      generic_control_dialog = control;

      try {
        genericInit();
      } catch (Exception e) {
        e.printStackTrace();
      }

    }



  /**
   * Builds the component tree from a constructor: an Information tab (panel1 holding paneForm), a
   * Documentation tab (panel3 holding paneDocu), spacer panels around both, and the OK/Cancel bar
   * at the bottom.
   */
  private void genericInit()
  {
      // Replaces the field-initialized panel with the dialog's own content pane, which the cast
      // requires to be a JPanel.
      contentPane = (JPanel)this.getContentPane();
      BorderLayout contentPaneLayout = new BorderLayout();
      contentPane.setLayout(contentPaneLayout);
      this.setSize(new Dimension(dialogWidth,dialogHeight));
      this.setTitle(title);
      jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 290));
      // panel1 is recreated here and its FlowLayout is then swapped for a BorderLayout, so
      // paneForm fills the whole tab.
      panel1 = new JPanel(flowLayout1_panel1);
      BorderLayout panel1Layout = new BorderLayout();
      panel1.setLayout(panel1Layout);
      panel1.add(paneForm, BorderLayout.CENTER);
      panel1.setBorder(BorderFactory.createEmptyBorder());
      BorderLayout paneFormLayout = new BorderLayout();
      paneForm.setLayout(paneFormLayout);
      jLabelName.setText("Name* :");
      jLabelExplanation.setText("Explanation :");
      jTextAreaExplanation.setLineWrap(true);
      jTextAreaExplanation.setWrapStyleWord(true);
      scrollPaneExplanation.getViewport().add(jTextAreaExplanation);
      scrollPaneExplanation.setVerticalScrollBarPolicy(JScrollPane.
          VERTICAL_SCROLLBAR_ALWAYS);
      // Empty panels in the four border regions act as margins; an empty panel with FlowLayout's
      // default 5-pixel gaps prefers about 10 x 10 pixels.
      paneForm.add(getJPanel23(), BorderLayout.WEST);
      paneForm.add(getJPanel22(), BorderLayout.NORTH);
      paneForm.add(getJPanel21(), BorderLayout.SOUTH);
      paneForm.add(getJPanel20(), BorderLayout.EAST);
      paneForm.add(getJPanel3(), BorderLayout.CENTER);
      panel3 = new JPanel(flowLayout1_panel3);
      BorderLayout panel3Layout = new BorderLayout();
      panel3.setLayout(panel3Layout);
      panel3.add(paneDocu, BorderLayout.CENTER);
      panel3.setBorder(BorderFactory.createEmptyBorder());
      BorderLayout paneDocuLayout = new BorderLayout();
      paneDocu.setLayout(paneDocuLayout);
      paneDocu.setBorder(BorderFactory.createEmptyBorder());
      jLabelSources.setText("Sources:");
      jListSources.setBackground(Color.white);
      jListSources.setBorder(BorderFactory.createEtchedBorder());
      scrollPaneSources.getViewport().add(jListSources, null);
      scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.
          VERTICAL_SCROLLBAR_ALWAYS);
      jButtonAdd.setText("Add...");
      jButtonAdd.setBorderPainted(true);
      jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonAdd_actionPerformed(e);
        }
      });
      jButtonRemove.setText("Remove");
      jButtonRemove.setBorderPainted(true);
      jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonRemove_actionPerformed(e);
        }
      });
      // Keeps each button's preferred width but forces a 20-pixel height.
      prepareThinComponent(jButtonAdd);
      prepareThinComponent(jButtonRemove);
      jLabelComments.setText("Personal Comments (only used for traceability):");
      jTextAreaComments.setLineWrap(true);
      jTextAreaComments.setWrapStyleWord(true);
      scrollPaneComments.getViewport().add(jTextAreaComments, null);
      scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.
          VERTICAL_SCROLLBAR_ALWAYS);
      paneDocu.add(getJPanel19(), BorderLayout.WEST);
      paneDocu.add(getJPanel8(), BorderLayout.NORTH);
      paneDocu.add(getJPanel6(), BorderLayout.SOUTH);
      paneDocu.add(getJPanel5(), BorderLayout.EAST);
      paneDocu.add(getJPanel4(), BorderLayout.CENTER);
      jButtonOK.setText("OK");
      jButtonOK.setBorderPainted(true);
      jButtonOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonOK_actionPerformed(e);
        }
      });
      jButtonCANCEL.setText("Cancel");
      jButtonCANCEL.setBorderPainted(true);
      jButtonCANCEL.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // Defers the cancel work to a later turn of the event queue instead of running it inside
          // the button's own event dispatch.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              jButtonCANCEL_actionPerformed(e);
            }
          });
        }
      });

      // Empty side panels give the tabbed pane outer margins; the button bar goes south.
      contentPane.add(getJPanel27(), BorderLayout.WEST);
      contentPane.add(getJPanel29(), BorderLayout.EAST);
      contentPane.add(getJPanel28(), BorderLayout.NORTH);
      contentPane.add(jTabbedPane1, BorderLayout.CENTER);
      // Tabs are added in this order, so index 0 is Information, which the OK handler selects when
      // the name is rejected, and index 1 is Documentation.
      jTabbedPane1.addTab("Information", panel1);
      jTabbedPane1.addTab("Documentation", panel3);
      contentPane.add(getButtonPane(), BorderLayout.SOUTH);
  }



  /**
   * False after Cancel or a window close, and before OK succeeds.
   */
  public boolean getDialogOK() {
    return bool_dialogOK;
  }

  public String getCommentsField() {
    return jTextAreaComments.getText();
  }
  public String getExplanationField() {
    return jTextAreaExplanation.getText();
  }

  /**
   * Returns the name exactly as the OK check sees it, after controlGenericDialog.removeSpaces, not
   * the raw field text.
   */
  public String getNameField() {

      return controlGenericDialog.removeSpaces(jTextFieldName.getText());
  }

  public Vector getSourcesField() {
    return vector_sources;
  }

    /**
     * For example, a button preferring 75 x 26 ends up preferring 75 x 20; only the preferred size
     * changes, so it matters only to layouts that honour it.
     */
    protected void prepareThinComponent( JComponent comp ) {
      Dimension pref = comp.getPreferredSize();
      pref.height = 20;
      comp.setPreferredSize( pref );
    }





  /**
   * Locks the shared fields and hides OK, so the dialog can only be left through Cancel or
   * closing, both of which lead to notifyCancel; disableFields then lets the subclass lock its own
   * fields.
   */
  public void disableEditableFields() {
      readOnly = true;

    this.jTextFieldName.setEditable(false);
    this.jTextAreaExplanation.setEditable(false);
    this.jTextAreaComments.setEditable(false);
    this.jButtonAdd.setEnabled(false);
    this.jButtonRemove.setEnabled(false);
    this.jButtonOK.setVisible(false);

    this.disableFields();
  }


  protected abstract void disableFields();
  protected abstract boolean performChecks();


    /**
     * The subclass's performChecks runs first, and if it fails nothing else happens. Next, the
     * processed name must be 1 to 255 characters long. A 256-character name or an empty one
     * selects the Information tab, shows an error box and leaves the dialog open.
     */
    protected void jButtonOK_actionPerformed(ActionEvent e) {

        boolean subClassOk=performChecks();

        if (!subClassOk)
            return;

        boolean firstOk=false;
        String error="";

        String name = controlGenericDialog.removeSpaces(jTextFieldName.
                                                          getText());

        if (name.length() > 255) {
            error = "The Name field can not have more than 255 characters.";
        } else if (name.equals("")) {
            error = "It is mandatory to fill in the Name field.";
        } else {
            firstOk = true;
        }
        if (!firstOk) {
            jTabbedPane1.setSelectedIndex(0);
            JOptionPane.showMessageDialog(null, error, "ERROR",
                                          JOptionPane.ERROR_MESSAGE);
        } else {
            // Setting the flag first means getDialogOK already returns true when notifyOk runs;
            // notifyOk is called synchronously on this thread, unlike notifyCancel.
            bool_dialogOK = true;
            this.dispose();

            generic_control_dialog.notifyOk();
        }
    }

  /**
   * Out-of-range indices are ignored instead of throwing, e.g. -1, or 2 when only the two base
   * tabs exist.
   */
  public void setSelectedTab(int selectedIndex) {
      if (selectedIndex >= 0 && selectedIndex < jTabbedPane1.getTabCount())
          jTabbedPane1.setSelectedIndex(selectedIndex);

  }

  /**
   * str_name must not be null, because it is compared with equals; the sources vector is kept by
   * reference and shown directly in the list. An empty name leaves the base title, while base
   * title T and name X give "T : X".
   */
  public void initializeCommonFields
      (String str_name,String str_explanation,Vector vec_sources,String str_comments)
  {

      jTextFieldName.setText(str_name);
      jTextAreaExplanation.setText(str_explanation);
      vector_sources = vec_sources;
      jListSources.setListData(vector_sources);
      jTextAreaComments.setText(str_comments);
      if (!str_name.equals("")) {
          setTitle(title + " : " + str_name);
      }
  }

    /**
     * Pads the date with one space on each side, makes it read-only and reveals the date panel
     * that getJPanel25 creates hidden.
     */
    public void initializeDate(String date) {
        jTextFieldDate.setText(" " + date + " ");
        jTextFieldDate.setEditable(false);
        jPanelDate.setVisible(true);
    }

  /**
   * Disposes first, then calls notifyCancel on a new thread, so the control's cancel handling runs
   * outside the Swing event thread.
   */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
      this.dispose();
      Thread th=new Thread() {
          public void run() {
              generic_control_dialog.notifyCancel();
          }
      };
      th.start();


  }

    /**
     * Empty hooks; subclasses override them to change vector_sources and the list.
     */
    protected void jButtonAdd_actionPerformed(ActionEvent e) {
    }

  protected void jButtonRemove_actionPerformed(ActionEvent e) {

  }

  /**
   * super.processWindowEvent delivers the event to the registered listeners, this dialog included,
   * so on closing windowClosing has already run the cancel path before this dispose.
   */
  protected void processWindowEvent(WindowEvent e) {


    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        this.dispose();
    }
  }

  /**
   * Example: on a 1920 x 1080 screen a 400 x 360 dialog goes to (760, 360). A 2000-pixel-wide
   * dialog is treated as 1920 wide and lands at x = 0; the clamping only affects the position, not
   * the dialog's size.
   */
  public void centrateWindow() {

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();

    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  }

  /**
   * Replaced in genericInit by the dialog's own content pane.
   */
  protected JPanel contentPane=new JPanel();
  protected FlowLayout flowLayout1_panel1 = new FlowLayout();
  protected FlowLayout flowLayout1_panel2 = new FlowLayout();
  protected FlowLayout flowLayout1_panel3 = new FlowLayout();
  protected JButton jButtonOK = new JButton();
  protected JButton jButtonCANCEL = new JButton();
  protected JLabel jLabelName = new JLabel();
  /**
   * 255 sets the preferred width in columns and does not cap the length; the 255-character limit
   * is checked in jButtonOK_actionPerformed.
   */
  protected JTextField jTextFieldName = new JTextField(255);
  protected JLabel jLabelExplanation = new JLabel();
  protected JTextArea jTextAreaExplanation = new JTextArea();
  /**
   * Hidden until initializeDate is called.
   */
  private   JPanel jPanelDate=new JPanel();
  private   JLabel jLabelDate=new JLabel("Date :");
  private JTextField jTextFieldDate=new JTextField();
  protected JLabel jLabelComments = new JLabel();
  protected JTextArea jTextAreaComments = new JTextArea();
  protected JLabel jLabelSources = new JLabel();
  protected JList jListSources = new JList();
  protected JButton jButtonAdd = new JButton();
  protected JButton jButtonRemove = new JButton();
  protected JTabbedPane jTabbedPane1 = new JTabbedPane();
  /**
   * Layout panels created lazily by their getters; most stay empty and serve only as spacers.
   */
  private JPanel jPanel31;
  private JPanel jPanel30;
  private JPanel jPanel29;
  private JPanel jPanel28;
  private JPanel jPanel27;
  private JPanel jPanel26;
  private JPanel jPanel25;
  private JPanel jPanel24;
  private JPanel jPanel23;
  private JPanel jPanel22;
  private JPanel jPanel21;
  private JPanel jPanel20;
  private JPanel jPanel19;
  private JPanel jPanel18;
  private JPanel jPanel17;
  private JPanel jPanel7;
  private JPanel jPanel14;
  private JPanel jPanel13;
  private JPanel jPanel12;
  private JPanel jPanel11;
  private JPanel jPanel10;
  private JPanel jPanel9;
  private JPanel jPanel8;
  private JPanel jPanel6;
  private JPanel jPanel5;
  private JPanel jPanel4;
  private JPanel jPanel3;
  private JPanel jPanel2;
  private JPanel jPanel1;
  private JPanel buttonPane;
  private JPanel jPanel33;
  private JPanel jPanel15;
  protected JPanel paneAtt = new JPanel();
  protected JPanel paneDocu = new JPanel();
  protected JPanel paneForm = new JPanel();
  protected JPanel panel1 = new JPanel(flowLayout1_panel1);
  protected JPanel panel3 = new JPanel();
  protected JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);
  protected JScrollPane scrollPaneExplanation = new JScrollPane();
  protected JScrollPane scrollPaneSources = new JScrollPane(jListSources);
  public void windowActivated(WindowEvent e) {
  }
  public void windowClosed(WindowEvent e) {
  }
  /**
   * Sends a window close down the same cancel path as the Cancel button; the null event is never
   * read there.
   */
  public void windowClosing(WindowEvent e) {
      jButtonCANCEL_actionPerformed(null);
  }
  public void windowDeactivated(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
  }
  public void windowIconified(WindowEvent e) {
  }
  public void windowOpened(WindowEvent e) {
  }
    /**
     * Each getter creates its panel on the first call and returns the same one afterwards; here OK
     * and Cancel sit in the east region, i.e. right-aligned.
     */
    private JPanel getButtonPane() {
        if (buttonPane == null) {
            buttonPane = new JPanel();
            BorderLayout buttonPaneLayout = new BorderLayout();
            buttonPane.setLayout(buttonPaneLayout);
            buttonPane.add(getJPanel33(), BorderLayout.NORTH);
            buttonPane.add(getJPanel1(), BorderLayout.EAST);
        }
        return buttonPane;
    }

    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new JPanel();
            FlowLayout jPanel1Layout = new FlowLayout();
            jPanel1Layout.setHgap(10);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1.add(jButtonOK);
            jPanel1.add(jButtonCANCEL);
        }
        return jPanel1;
    }

    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();
            BorderLayout jPanel2Layout = new BorderLayout();
            jPanel2.setLayout(jPanel2Layout);
            jPanel2.add(getJPanel26(), BorderLayout.NORTH);
            jPanel2.add(getJPanel25(), BorderLayout.CENTER);
        }
        return jPanel2;
    }

    /**
     * Stacks the name/date row above the explanation area, 20 pixels apart.
     */
    private JPanel getJPanel3() {
        if (jPanel3 == null) {
            jPanel3 = new JPanel();
            BorderLayout jPanel3Layout = new BorderLayout();
            jPanel3Layout.setVgap(20);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3.add(getJPanel2(), BorderLayout.NORTH);
            jPanel3.add(getJPanel7(), BorderLayout.CENTER);
        }
        return jPanel3;
    }

    /**
     * Centre of the Documentation tab: the sources block above the comments area, 20 pixels apart.
     */
    private JPanel getJPanel4() {
        if (jPanel4 == null) {
            jPanel4 = new JPanel();
            BorderLayout jPanel4Layout = new BorderLayout();
            jPanel4Layout.setVgap(20);
            jPanel4.setLayout(jPanel4Layout);
            jPanel4.add(getJPanel18(), BorderLayout.CENTER);
            jPanel4.add(getJPanel30(), BorderLayout.NORTH);
        }
        return jPanel4;
    }

    private JPanel getJPanel5() {
        if (jPanel5 == null) {
            jPanel5 = new JPanel();
        }
        return jPanel5;
    }

    private JPanel getJPanel6() {
        if (jPanel6 == null) {
            jPanel6 = new JPanel();
        }
        return jPanel6;
    }

    private JPanel getJPanel8() {
        if (jPanel8 == null) {
            jPanel8 = new JPanel();
        }
        return jPanel8;
    }

    private JPanel getJPanel9() {
        if (jPanel9 == null) {
            jPanel9 = new JPanel();
            BorderLayout jPanel9Layout = new BorderLayout();
            jPanel9Layout.setVgap(10);
            jPanel9Layout.setHgap(5);
            jPanel9.setLayout(jPanel9Layout);
            // A preferred and minimum height of 100 keeps the sources list from collapsing; the
            // width of 367 is only a preference.
            jPanel9.setPreferredSize(new Dimension(367, 100));
            jPanel9.setMinimumSize(new Dimension(10, 100));
            jPanel9.add(jLabelSources, BorderLayout.NORTH);
            jPanel9.add(getJPanel11(), BorderLayout.WEST);
            jPanel9.add(scrollPaneSources, BorderLayout.CENTER);
            jPanel9.add(getJPanel10(), BorderLayout.EAST);
        }
        return jPanel9;
    }

    /**
     * Places the Add/Remove column in the centre with empty panels on three sides as margins.
     */
    private JPanel getJPanel10() {
        if (jPanel10 == null) {
            jPanel10 = new JPanel();
            BorderLayout jPanel10Layout = new BorderLayout();
            jPanel10.setLayout(jPanel10Layout);
            jPanel10.add(getJPanel12(), BorderLayout.CENTER);
            jPanel10.add(getJPanel15(), BorderLayout.SOUTH);
            jPanel10.add(getJPanel14(), BorderLayout.NORTH);
            jPanel10.add(getJPanel13(), BorderLayout.WEST);
        }
        return jPanel10;
    }

    private JPanel getJPanel11() {
        if (jPanel11 == null) {
            jPanel11 = new JPanel();
        }
        return jPanel11;
    }

    private JPanel getJPanel12() {
        if (jPanel12 == null) {
            jPanel12 = new JPanel();
            BorderLayout jPanel12Layout = new BorderLayout();
            jPanel12.setLayout(jPanel12Layout);
            jPanel12.add(jButtonAdd, BorderLayout.NORTH);
            jPanel12.add(jButtonRemove, BorderLayout.SOUTH);
        }
        return jPanel12;
    }

    private JPanel getJPanel13() {
        if (jPanel13 == null) {
            jPanel13 = new JPanel();
        }
        return jPanel13;
    }

    private JPanel getJPanel14() {
        if (jPanel14 == null) {
            jPanel14 = new JPanel();
        }
        return jPanel14;
    }

    private JPanel getJPanel15() {
        if (jPanel15 == null) {
            jPanel15 = new JPanel();
        }
        return jPanel15;
    }

    private JPanel getJPanel7() {
        if (jPanel7 == null) {
            jPanel7 = new JPanel();
            BorderLayout jPanel7Layout = new BorderLayout();
            jPanel7Layout.setVgap(10);
            jPanel7Layout.setHgap(5);
            jPanel7.setLayout(jPanel7Layout);
            jPanel7.add(jLabelExplanation, BorderLayout.NORTH);
            jPanel7.add(scrollPaneExplanation, BorderLayout.CENTER);
            jPanel7.add(getJPanel17(), BorderLayout.WEST);
        }
        return jPanel7;
    }

    private JPanel getJPanel17() {
        if (jPanel17 == null) {
            jPanel17 = new JPanel();
        }
        return jPanel17;
    }

    private JPanel getJPanel18() {
        if (jPanel18 == null) {
            jPanel18 = new JPanel();
            BorderLayout jPanel18Layout = new BorderLayout();
            jPanel18Layout.setVgap(10);
            jPanel18Layout.setHgap(5);
            jPanel18.setLayout(jPanel18Layout);
            jPanel18.add(getJPanel24(), BorderLayout.WEST);
            jPanel18.add(scrollPaneComments, BorderLayout.CENTER);
            jPanel18.add(jLabelComments, BorderLayout.NORTH);
        }
        return jPanel18;
    }

    private JPanel getJPanel19() {
        if (jPanel19 == null) {
            jPanel19 = new JPanel();
        }
        return jPanel19;
    }

    private JPanel getJPanel20() {
        if (jPanel20 == null) {
            jPanel20 = new JPanel();
        }
        return jPanel20;
    }

    private JPanel getJPanel21() {
        if (jPanel21 == null) {
            jPanel21 = new JPanel();
        }
        return jPanel21;
    }

    private JPanel getJPanel22() {
        if (jPanel22 == null) {
            jPanel22 = new JPanel();
        }
        return jPanel22;
    }

    private JPanel getJPanel23() {
        if (jPanel23 == null) {
            jPanel23 = new JPanel();
        }
        return jPanel23;
    }

    private JPanel getJPanel24() {
        if (jPanel24 == null) {
            jPanel24 = new JPanel();
        }
        return jPanel24;
    }

    /**
     * Builds the name row; the date panel is also built here but stays hidden until initializeDate
     * shows it.
     */
    private JPanel getJPanel25() {
        if (jPanel25 == null) {
            jPanel25 = new JPanel();
            BorderLayout jPanel25Layout = new BorderLayout();
            jPanel25Layout.setHgap(10);
            jPanel25.setLayout(jPanel25Layout);
            jPanel25.add(jLabelName, BorderLayout.WEST);
            jPanel25.add(jTextFieldName, BorderLayout.CENTER);

            BorderLayout jPanelDateLayout = new BorderLayout();
            jPanelDateLayout.setHgap(10);
            jPanelDate.setLayout(jPanelDateLayout);
            jPanelDate.add(jLabelDate,BorderLayout.WEST);
            jPanelDate.add(jTextFieldDate,BorderLayout.CENTER);
            jPanelDate.setVisible(false);

            jPanel25.add(jPanelDate,BorderLayout.EAST);

        }
        return jPanel25;
    }

    private JPanel getJPanel26() {
        if (jPanel26 == null) {
            jPanel26 = new JPanel();
        }
        return jPanel26;
    }

    private JPanel getJPanel27() {
        if (jPanel27 == null) {
            jPanel27 = new JPanel();
        }
        return jPanel27;
    }

    private JPanel getJPanel28() {
        if (jPanel28 == null) {
            jPanel28 = new JPanel();
        }
        return jPanel28;
    }

    private JPanel getJPanel29() {
        if (jPanel29 == null) {
            jPanel29 = new JPanel();
        }
        return jPanel29;
    }

    /**
     * Puts an empty spacer above the sources block.
     */
    private JPanel getJPanel30() {
        if (jPanel30 == null) {
            jPanel30 = new JPanel();
            BorderLayout jPanel30Layout = new BorderLayout();
            jPanel30.setLayout(jPanel30Layout);
            jPanel30.add(getJPanel9(), BorderLayout.CENTER);
            jPanel30.add(getJPanel31(), BorderLayout.NORTH);
        }
        return jPanel30;
    }

    private JPanel getJPanel31() {
        if (jPanel31 == null) {
            jPanel31 = new JPanel();
        }
        return jPanel31;
    }

    private JPanel getJPanel33() {
        if (jPanel33 == null) {
            jPanel33 = new JPanel();
        }
        return jPanel33;
    }
}
