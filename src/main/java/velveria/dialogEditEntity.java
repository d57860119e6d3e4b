package velveria;

import common.controlGenericDialog;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for editing the basic information of real entities (characteristics, subcharacteristics
 * and attributes).
 */
public class dialogEditEntity extends JDialog {

  // Arrows icons
  protected static ImageIcon iconLeftArrow 	= new ImageIcon(dialogEditEntity.class.getResource("images/arrowLeft.gif"));
  protected static ImageIcon iconRightArrow 	= new ImageIcon(dialogEditEntity.class.getResource("images/arrowRight.gif"));
  protected static ImageIcon iconUpArrow 		= new ImageIcon(dialogEditEntity.class.getResource("images/arrowUp.gif"));

  protected ButtonGroup buttonGroupGS = new ButtonGroup();
  protected JPanel contentPane = new JPanel();
  protected controlGenericEntity control_dialog;
  protected FlowLayout flowLayout1_panel1 = new FlowLayout();
  protected FlowLayout flowLayout1_panel2 = new FlowLayout();
  protected FlowLayout flowLayout1_panel3 = new FlowLayout();
  /**
   * Starts at -1, the same value as interfaceEntity.codeCANCEL. Only a validated OK or navigation
   * action changes it, so closing with Cancel or the window 'x' reports a cancel.
   */
  protected int int_closedCode = -1;
  protected JButton jButtonAdd = new JButton();
  protected JButton jButtonCANCEL = new JButton();
  protected JButton jButtonDescompose = new JButton();
  protected JButton jButtonNextSibling = new JButton(iconRightArrow);
  protected JButton jButtonOK = new JButton();
  protected JButton jButtonParent = new JButton(iconUpArrow);
  protected JButton jButtonPreviousSibling = new JButton(iconLeftArrow);
  protected JButton jButtonRemove = new JButton();
  protected JLabel jLabelComments = new JLabel();
  protected JLabel jLabelExplanation = new JLabel();
  protected JLabel jLabelName = new JLabel();
  protected JLabel jLabelSources = new JLabel();
  protected JList jListSources = new JList();
  protected JRadioButton jRadioButtonGeneric = new JRadioButton();
  protected JRadioButton jRadioButtonSpecific = new JRadioButton();
  protected JTabbedPane jTabbedPane1 = new JTabbedPane();
  protected JTextArea jTextAreaComments = new JTextArea();
  protected JTextArea jTextAreaExplanation = new JTextArea();
  /**
   * 255 is a column count that sets the preferred width, not a character limit. The length is
   * enforced in checkOKConditions.
   */
  protected JTextField jTextFieldName = new JTextField(255);
  protected JPanel paneAtt = new JPanel();
  protected JPanel paneDocu = new JPanel();
  protected JPanel paneForm = new JPanel();
  protected JPanel panel1 = new JPanel(flowLayout1_panel1);
  protected JPanel panel2 = new JPanel(flowLayout1_panel2);
  protected JPanel panel3 = new JPanel();
  protected boolean readOnly=false;
  protected JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);
  protected JScrollPane scrollPaneExplanation = new JScrollPane();
  protected JScrollPane scrollPaneSources = new JScrollPane(jListSources);
  protected int table_index=-1;
  protected Vector vector_index = new Vector(0);
  protected Vector vector_sources = new Vector(0);



////////////////////// PUBLIC METHODS: //////////////////////////////////////////////////

  /**
   * Constructor.
   *
   * @param str_title Title of the dialog window.
   * @param owner Parent's window.
   */
  public dialogEditEntity(String str_title, JFrame owner, controlGenericEntity current_control_dialog, boolean isReadOnly)
  {
    // The dialog is modal, so setVisible(true) blocks the caller until dispose. Only then is
    // getClosedCode meaningful.
    super(owner, true);
    control_dialog = current_control_dialog;
    // Enables window events without a listener, so processWindowEvent receives WINDOW_CLOSING.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit(str_title);
      // readOnly must be set here because initHierarchyAccess and the radio-button listeners read
      // it later to decide whether Decompose may be enabled.
      if (isReadOnly){
    	  readOnly=true;
    	  // This runs after jbInit because jbInit sets the Cancel text and button states. Running
    	  // it earlier would let jbInit overwrite "Finish" and re-enable buttons.
    	  disableFields();
      }

      // This needs the 400x360 size that jbInit sets. Before that, getSize would be zero.
      centrateWindow();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Returns the code for the closing action.
   *
   * @return The code of the closing action (OK, previous, next, parent, descompose or cancel).
   */
  public int getClosedCode()
  {
    return int_closedCode;
  }



////////////////////// PROTECTED METHODS: //////////////////////////////////////////////////

  /**
   * Disable the additional fields. Template Method for derived classes of this class.
   */
  protected void disableAdditionalFields()
  {
    // Template Method
  }



  /**
   * Disables all the fields. Used only when the dialog appears in read mode.
   */
  protected void disableFields()
  {
    jTextFieldName.setEditable(false);
    jTextAreaExplanation.setEditable(false);
    jTextAreaComments.setEditable(false);
    jButtonAdd.setEnabled(false);
    jButtonRemove.setEnabled(false);
    jButtonDescompose.setEnabled(false);
    // In read mode OK is hidden and Cancel becomes "Finish". Navigation buttons still run
    // checkOKConditions before closing.
    jButtonOK.setVisible(false);
    jButtonCANCEL.setText("Finish");

    // Called last so subclasses can disable their own extra fields once the shared ones are
    // locked.
    disableAdditionalFields();
  }



  /**
   * Init the Hierarchy Access Buttons.
   *
   * @param entity_kind Kind of the entity.
   * @param entity_level Level of the entity in the hierarchy.
   * @param is_first Shows if the entity is the first in this level of the hierarchy.
   * @param is_last Shows if the entity is the last in this level of the hierarchy.
   */
  protected void initHierarchyAccess(int entity_kind, int entity_level, boolean is_first, boolean is_last)
  {
    // Only entity kind 2 gets the Parent button disabled; every other kind enables it.
    if (entity_kind==2) {
      jButtonParent.setEnabled(false);
    }
    else {
      jButtonParent.setEnabled(true);
    }

    // Level 5 (generic, see getEntityLevel) can never be decomposed. Other levels allow Decompose
    // only when the dialog is editable.
    if (entity_level==5) {
      jButtonDescompose.setEnabled(false);
    }
    else {
      jButtonDescompose.setEnabled(!readOnly);
    }

    if (is_first) {
      jButtonPreviousSibling.setEnabled(false);
    }
    else {
      jButtonPreviousSibling.setEnabled(true);
    }

    // Previous is disabled on the first sibling in every mode. Next is disabled on the last
    // sibling only in read-only mode.
    if (readOnly && is_last) {
      jButtonNextSibling.setEnabled(false);
    }
    else {
      jButtonNextSibling.setEnabled(true);
    }
  }



  /**
   * Initialize the fields of the Dialog Window with the received information about the Entity.
   *
   * @param entity_name Name of the Entity.
   * @param entity_level Level of the Entity in the Hierarchy.
   * @param setSpecific Locks the generic/specific selection when the entity is specific.
   * @param entity_Explanation Explanation of the Entity.
   * @param entity_sources Sources of the Entity.
   * @param entity_comments Comments of the Entity.
   */
  protected void initializeDialogField(String entity_name, int entity_level, boolean setSpecific,
          String entity_Explanation, Vector entity_sources, String entity_comments)
  {
    jTextFieldName.setText(entity_name);
    jTextFieldName.updateUI();
    // Levels other than 5 and 6 leave the radio buttons as they were, which after jbInit means
    // specific is selected.
    if (entity_level==5) {
      jRadioButtonGeneric.setSelected(true);
      jRadioButtonSpecific.setSelected(false);
    }
    else if (entity_level==6) {
      jRadioButtonGeneric.setSelected(false);
      jRadioButtonSpecific.setSelected(true);
      // This locks both radio buttons so the level cannot change. The radio mouse listeners check
      // isEnabled, so clicks on locked buttons do not affect Decompose.
      if (setSpecific) {
    	 jRadioButtonGeneric.setEnabled(false);
         jRadioButtonSpecific.setEnabled(false);
         jRadioButtonSpecific.setSelected(true);

      }
    }
    jTextAreaExplanation.setText(entity_Explanation);
    jTextAreaExplanation.updateUI();
    // The dialog keeps the caller's Vector, not a copy. Remove edits it in place, so removals
    // reach the caller's Vector even if the dialog is then cancelled.
    vector_sources = entity_sources;
    jListSources.setListData(vector_sources);
    jListSources.updateUI();
    jTextAreaComments.setText(entity_comments);
    jTextAreaComments.updateUI();
  }



  /**
   * Handles the window events; disposes the dialog when it is closed using the top-right 'x'
   * button.
   *
   * @param e Event that originates this method call.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Closing with 'x' disposes without touching int_closedCode, so the caller sees the cancel
    // value.
    if (e.getID() == WindowEvent.WINDOW_CLOSING){
      dispose();
    }
  }



////////////////////// PRIVATE METHODS: //////////////////////////////////////////////////

  /**
   * Centrate the window relative to the screen.
   */
  private void centrateWindow()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    // Clamps the size to the screen so the computed location is never negative. For example,
    // 400x360 on a 1024x768 screen gives a location of (312, 204).
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  }



  /**
   * Check the mandatory conditiones to perform some of the options of the dialog.
   *
   * @return True if all the conditions are fulfilled.
   */
  private boolean checkOKConditions()
  {
    boolean bool_ret=false;

    // The checks run in order and only the first failure is reported: over 255 characters, then
    // blank after removing spaces, then a name that already exists. A failure keeps the dialog
    // open with the closing code unchanged.
    if (jTextFieldName.getText().length()>255) { // more than 255 chars.
      JOptionPane.showConfirmDialog(null, stringEntity.error_long_entity, "ERROR",
             JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    else if (controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals("")) {
      JOptionPane.showConfirmDialog(null, stringEntity.warning_empty_fields,
             "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    else if (control_dialog.checkEntityExists(jTextFieldName.getText())) {
      JOptionPane.showConfirmDialog(null, stringEntity.error_exists_entity, "ERROR",
             JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    else {
      bool_ret = true;
    }

    return bool_ret;
  }



  /**
   * Builds the dialog with null layouts throughout, so every component is positioned only by its
   * setBounds rectangle.
   */
  private void jbInit(String str_title) throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(null);
    this.setSize(new Dimension(400, 360));
    this.setTitle(str_title);
    jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 290));
    panel1 = new JPanel(flowLayout1_panel1);
    panel2 = new JPanel(flowLayout1_panel2);
    panel3 = new JPanel(flowLayout1_panel3);

    // PANE FORM: ////////////
    panel1.setLayout(null);
    panel1.add(paneForm, null);
    panel1.setBorder(BorderFactory.createEmptyBorder());
    paneForm.setLayout(null);
    paneForm.setBounds(new Rectangle(0, 20, 380, 230));

    jLabelName.setText("Name* :");
    jLabelName.setBounds(new Rectangle(10, 10, 40, 20));
    jTextFieldName.setBounds(new Rectangle(50, 10, 320, 20));
    paneForm.add(jLabelName, null);
    paneForm.add(jTextFieldName, null);

    jRadioButtonGeneric.setText(stringEntity.radioButtonGeneric);
    jRadioButtonGeneric.setBounds(new Rectangle(50, 40, 80, 18));
    MouseListener genericListener=new MouseAdapter() {

      public void mouseClicked(MouseEvent e)
      {
        // Choosing generic disables Decompose, matching the rule that level 5 cannot be
        // decomposed.
        if (jRadioButtonGeneric.isEnabled()) {
          jButtonDescompose.setEnabled(false);
        }
      }

    };

    jRadioButtonGeneric.addMouseListener(genericListener);

    jRadioButtonSpecific.setText(stringEntity.radioButtonSpecific);
    // Specific is the default, so getEntityLevel returns 6 unless the caller passes level 5.
    jRadioButtonSpecific.setSelected(true);
    jRadioButtonSpecific.setBounds(new Rectangle(150, 40, 100, 18));
    MouseListener specificListener=new MouseAdapter() {

      public void mouseClicked(MouseEvent e)
      {
        if (jRadioButtonSpecific.isEnabled()) {
          // Choosing specific re-enables Decompose, but never in read-only mode.
          jButtonDescompose.setEnabled(!readOnly);
        }
      }

    };

    jRadioButtonSpecific.addMouseListener(specificListener);
    buttonGroupGS.add(jRadioButtonGeneric);
    buttonGroupGS.add(jRadioButtonSpecific);
    paneForm.add(jRadioButtonGeneric, null);
    paneForm.add(jRadioButtonSpecific, null);

    jLabelExplanation.setText("Explanation :");
    jLabelExplanation.setBounds(new Rectangle(10, 60, 100, 20));
    jTextAreaExplanation.setLineWrap(true);
    jTextAreaExplanation.setWrapStyleWord(true);
    jTextAreaExplanation.setBounds(new Rectangle(25, 85, 330, 60));
    scrollPaneExplanation.setBounds(new Rectangle(20, 85, 350, 60));
    scrollPaneExplanation.getViewport().add(jTextAreaExplanation, null);
    scrollPaneExplanation.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    paneForm.add(jLabelExplanation, null);
    paneForm.add(scrollPaneExplanation, null);

    jButtonPreviousSibling.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonPreviousSibling.setHorizontalTextPosition(SwingConstants.TRAILING);
    jButtonPreviousSibling.setText(stringEntity.buttonPreviousSibling);
    jButtonPreviousSibling.setIconTextGap(7);
    jButtonPreviousSibling.setBorderPainted(true);
    jButtonPreviousSibling.setBounds(new Rectangle(60, 170, 130, 20));
    jButtonPreviousSibling.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonPrevious_actionPerformed(e);
      }

    });
    paneForm.add(jButtonPreviousSibling, null);

    jButtonNextSibling.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonNextSibling.setHorizontalTextPosition(SwingConstants.LEADING);
    jButtonNextSibling.setIconTextGap(7);
    jButtonNextSibling.setText(stringEntity.buttonNextSibling);
    jButtonNextSibling.setBorderPainted(true);
    jButtonNextSibling.setBounds(new Rectangle(200, 170, 130, 20));
    jButtonNextSibling.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonNext_actionPerformed(e);
      }

    });
    paneForm.add(jButtonNextSibling, null);

    jButtonParent.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonParent.setHorizontalTextPosition(SwingConstants.TRAILING);
    jButtonParent.setIconTextGap(7);
    jButtonParent.setText(stringEntity.buttonParent);
    jButtonParent.setBorderPainted(true);
    jButtonParent.setBounds(new Rectangle(60, 200, 130, 20));
    jButtonParent.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonParent_actionPerformed(e);
      }

    });
    paneForm.add(jButtonParent, null);

    jButtonDescompose.setText(stringEntity.buttonDescompose);
    jButtonDescompose.setBorderPainted(true);
    jButtonDescompose.setBounds(new Rectangle(200, 200, 130, 20));
    jButtonDescompose.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonDescompose_actionPerformed(e);
      }

    });
    paneForm.add(jButtonDescompose, null);


    // PANE DOCUMENTATION: //////////////////
    panel3.setLayout(null);
    panel3.add(paneDocu, null);
    panel3.setBorder(BorderFactory.createEmptyBorder());
    paneDocu.setLayout(null);
    paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
    paneDocu.setBorder(BorderFactory.createEmptyBorder());

    jLabelSources.setText("Sources:");
    jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));
    jListSources.setBackground(Color.white);
    jListSources.setBorder(BorderFactory.createEtchedBorder());
    jListSources.setBounds(new Rectangle(20, 35, 260, 70));
    MouseListener mouseListener=new MouseAdapter() {

      public void mouseClicked(MouseEvent e)
      {
        int[] selected=jListSources.getSelectedIndices();

        // This reacts only when at least one row is selected, which also means the list is not
        // empty when locationToIndex is called.
        if (selected.length!=0) {
          table_index = jListSources.locationToIndex(e.getPoint());
          // Each clicked row index is stored at most once. contains compares Integer values with
          // equals.
          if (!vector_index.contains(new Integer(table_index))) {
            vector_index.addElement(new Integer(table_index));
          }
          // Remove is enabled only after a selection and only when the dialog is editable.
          jButtonRemove.setEnabled(!readOnly);
        }
      }

    };

    jListSources.addMouseListener(mouseListener);
    scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
    scrollPaneSources.getViewport().add(jListSources, null);
    scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButtonAdd.setText("Add...");
    jButtonAdd.setBorderPainted(true);
    jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
    jButtonAdd.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonAdd_actionPerformed(e);
      }

    });
    jButtonRemove.setText("Remove");
    jButtonRemove.setEnabled(false);
    jButtonRemove.setBorderPainted(true);
    jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
    jButtonRemove.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove_actionPerformed(e);
      }

    });
    paneDocu.add(jLabelSources, null);
    paneDocu.add(scrollPaneSources, null);
    paneDocu.add(jButtonAdd, null);
    paneDocu.add(jButtonRemove, null);

    jLabelComments.setText("Personal Comments (only used for traceability):");
    jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));
    jTextAreaComments.setLineWrap(true);
    jTextAreaComments.setWrapStyleWord(true);
    jTextAreaComments.setBounds(new Rectangle(25, 135, 330, 80));
    scrollPaneComments.setBounds(new Rectangle(25, 135, 350, 75));
    scrollPaneComments.getViewport().add(jTextAreaComments, null);
    scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    paneDocu.add(jLabelComments, null);
    paneDocu.add(scrollPaneComments, null);

    // DIALOG BUTTONS: /////////
    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(210, 305, 80, 20));
    jButtonOK.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }

    });
    jButtonCANCEL.setText("Cancel");
    jButtonCANCEL.setBorderPainted(true);
    jButtonCANCEL.setBounds(new Rectangle(300, 305, 80, 20));
    jButtonCANCEL.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        jButtonCANCEL_actionPerformed(e);
      }

    });

    // INCLUDE COMPONENTS: /////////
    contentPane.add(jTabbedPane1, null);
    jTabbedPane1.addTab("Information", panel1);
	jTabbedPane1.addTab("Documentation", panel3);

    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCANCEL, null);
  }



////////////////////// EVENTS: //////////////////////////////////////////////////////////


  /**
   * Add new Sources to the Entity.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonAdd_actionPerformed(ActionEvent e)
  {
    // The list is rebuilt from vector_sources after the call, so it shows whatever that Vector
    // holds afterwards.
    control_dialog.getAddedSources(vector_sources);
    jListSources.setListData(vector_sources);
    jListSources.updateUI();
  }



  /**
   * Close the dialog cancelling all the operations.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonCANCEL_actionPerformed(ActionEvent e)
  {
    // Does not set int_closedCode, so a cancel leaves it at its initial -1.
    dispose();
  }



  /**
   * Descompose the Entity.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonDescompose_actionPerformed(ActionEvent e)
  {
    // Each navigation action validates the name first and closes only on success, recording which
    // action was chosen.
    if (checkOKConditions()) {
      int_closedCode = interfaceEntity.codeDESCOMPOSE;
      dispose();
    }
  }



  /**
   * Go to the next Sibling.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonNext_actionPerformed(ActionEvent e)
  {
    if (checkOKConditions()) {
      int_closedCode = interfaceEntity.codeNEXT;
      dispose();
    }
  }



  /**
   * Close the dialog accepting all the operations.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonOK_actionPerformed(ActionEvent e)
  {
    if (checkOKConditions()) {
      int_closedCode = interfaceEntity.codeOK;
      dispose();
    }
  }



  /**
   * Go to the parent Entity.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonParent_actionPerformed(ActionEvent e)
  {
    if (checkOKConditions()) {
      int_closedCode = interfaceEntity.codePARENT;
      dispose();
    }
  }



  /**
   * Go to the previous Sibling.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonPrevious_actionPerformed(ActionEvent e)
  {
    if (checkOKConditions()) {
      int_closedCode = interfaceEntity.codePREVIOUS;
      dispose();
    }
  }



  /**
   * Remove sources.
   *
   * @param e Event that originates this method call.
   */
  private void jButtonRemove_actionPerformed(ActionEvent e)
  {
	// Walks backwards so that removing index i only shifts entries that were already checked. For
	// example, with rows 1 and 3 of [a,b,c,d] selected, removing 3 and then 1 leaves [a,c].
	for (int i = vector_sources.size()-1; i>=0 ; i--) {
		  if (jListSources.isSelectedIndex(i)) {
			  vector_sources.remove(i);
		  }
	  }
	  // setListData rebuilds the list and clears its selection, so Remove stays disabled until
	  // another row is clicked.
	  jListSources.setListData(vector_sources);
	  jButtonRemove.setEnabled(false);
  }



////////////////////// SIMPLE GETTERS: //////////////////////////////////////////////////

  /**
   * Returns the entity comments.
   *
   * @return The entity comments.
   */
  String getEntityComments()
  {
    return jTextAreaComments.getText();
  }



  /**
   * Returns the entity explanation.
   *
   * @return The entity explanation.
   */
  String getEntityExplanation()
  {
    return jTextAreaExplanation.getText();
  }



  /**
   * Returns the entity level.
   *
   * @return The entity level (5: generic, 6: specific).
   */
  int getEntityLevel()
  {
    // The ButtonGroup plus the default selection keep exactly one button selected, so anything not
    // generic is reported as 6.
    if (jRadioButtonGeneric.isSelected()) {
      return 5;
    }
    else {
      return 6;
    }
  }



  /**
   * Returns the entity name.
   *
   * @return The entity name.
   */
  String getEntityName()
  {
    return jTextFieldName.getText();
  }



  /**
   * Returns the entity sources.
   *
   * @return The entity sources.
   */
  Vector getEntitySources()
  {
    // Returns the same Vector that Add and Remove worked on.
    return vector_sources;
  }

}
