/*
 * Modal dialog for creating or editing a relation from one entity to another. The user picks a
 * target entity, a relation scale whose elements fill a combo box, an optional integer degree, an
 * optional refinement element, a list of sources and free-text comments. Each choice is made
 * through the controlEditEntityRelation passed to the constructor, which returns a name and an
 * HTML summary that is shown in a read-only editor pane. A caller can preload the fields with
 * initializeDialogFields before the dialog is shown, and reads the getters once it closes.
 * getDialogOK is true only if OK passed every check; Cancel and closing the window leave it false.
 */
package belrono;

import common.controlGenericDialog;
import common.globalValues;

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
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

/**
 * Class to design and edit the data of the Entity Relations
 */
public class dialogEditEntityRelation extends JDialog 
{
  // Control Dialog
  controlEditEntityRelation control_dialog;
  // Panels
  JPanel contentPane           = new JPanel();
  // Entity / Attribute Relation / Degree / Refinement / Documentation Panels
  JTabbedPane jTabbedPane1     = new JTabbedPane();
  /**
   * Inner panes laid out with absolute bounds and placed inside the three tab panels panel1,
   * panel2 and panel3.
   */
  JPanel paneEntity    = new JPanel();
  JPanel paneDegree    = new JPanel();
  JPanel paneDocu    = new JPanel();
  
  // Tab Panels
  FlowLayout flowLayout1_panel1 = new FlowLayout();
  FlowLayout flowLayout1_panel2 = new FlowLayout();
  FlowLayout flowLayout1_panel3 = new FlowLayout();
  /**
   * jbInit replaces these panels with new instances and gives them a null layout, so their
   * children are placed only by setBounds.
   */
  JPanel panel1 = new JPanel(flowLayout1_panel1);
  JPanel panel2 = new JPanel(flowLayout1_panel2);
  JPanel panel3 = new JPanel();
  // Entity title data
  JLabel jLabelEntity           = new JLabel();
  /**
   * The 255 is a column count, but under the null layout the bounds set in jbInit decide the
   * field's real width.
   */
  JTextField jTextFieldEntity   = new JTextField(255);
  // Entity attribute data
  JEditorPane jEditorPaneEntity = new JEditorPane();
  JScrollPane entityView        = new JScrollPane(jEditorPaneEntity);
  JButton jButtonChooseEntity   = new JButton();
  JButton jButtonClearEntity    = new JButton();
  // Relation title data
  JLabel jLabelRelation  = new JLabel();
  /**
   * Holds the elements of the chosen relation scale; getRelationScaleElement casts the selected
   * item to NameIdNode, so every item added must be one.
   */
  JComboBox jComboBox    = new JComboBox();
  // Relation attribute data
  JEditorPane jEditorPaneRelation = new JEditorPane();
  JScrollPane relationView        = new JScrollPane(jEditorPaneRelation);
  JButton jButtonChooseRelation   = new JButton();
  JButton jButtonClearRelation    = new JButton();
  
  // Degree Panel
  JLabel jLabelDegree           = new JLabel();  
  JTextField jTextFieldDegree   = new JTextField(255);
  // Refinement Panel
  JLabel jLabelRefines          = new JLabel();
  JTextField jTextFieldRefines   = new JTextField(255);
  // Refinement attribute data
  JEditorPane jEditorPaneRefines     = new JEditorPane();
  JScrollPane refinesView            = new JScrollPane(jEditorPaneRefines);
  JButton jButtonChooseRefines       = new JButton();
  JButton jButtonClearRefines        = new JButton();
  
  // Documentation Panel
  int table_index = -1;
  JLabel jLabelSources              = new JLabel();
  /**
   * Collects each distinct clicked row index as an Integer; a row clicked twice is stored once.
   */
  Vector vector_index               = new Vector(0);
  /**
   * initializeDialogFields replaces this with the caller's vector, so Add and Remove then work on
   * the caller's object itself.
   */
  Vector vector_sources             = new Vector(0);
  JList jListSources                = new JList();
  JScrollPane scrollPaneSources     = new JScrollPane(jListSources);
  JButton jButtonAdd                = new JButton();
  JButton jButtonRemove             = new JButton();
  JLabel jLabelComments             = new JLabel();
  JTextArea jTextAreaComments       = new JTextArea();
  JScrollPane scrollPaneComments    = new JScrollPane(jTextAreaComments);
  
  // Final OK / Cancel Buttons
  boolean bool_dialogOK    = false;
  JButton jButtonOK        = new JButton();
  JButton jButtonCANCEL    = new JButton();

  /**
   * Constructor for a dialog owned by another dialog; passing true to super makes it modal, so it
   * blocks input to its owner while visible.
   */
  public dialogEditEntityRelation(String str_title, JDialog owner, controlEditEntityRelation current_control_dialog)
  {
    super(owner, true);
    // Control Dialog
    this.control_dialog = current_control_dialog;
    // Without this mask, processWindowEvent would not receive the window-closing event that
    // disposes the dialog.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // If jbInit throws, the error is only printed and the dialog keeps whatever layout was built
      // up to that point.
      jbInit(str_title);
      centrateWindow();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Same as the dialog-owned constructor, but for a dialog owned by a frame.
   */
  public dialogEditEntityRelation(String str_title, JFrame owner, controlEditEntityRelation current_control_dialog)
  {
    super(owner, true);
    // Control Dialog
    this.control_dialog = current_control_dialog;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit(str_title);
      centrateWindow();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds all three tabs and the OK/Cancel buttons with fixed pixel bounds and connects each
   * button to its handler.
   */
  private void jbInit(String str_title) throws Exception
  {
    // Content Pane
    contentPane = (JPanel) this.getContentPane();
    // With a null layout every component needs explicit bounds; any component added without
    // setBounds keeps a zero size and does not show.
    contentPane.setLayout(null);

    // The size must be set here, before the constructor calls centrateWindow, because centring
    // reads getSize.
    this.setSize(new Dimension(400, 370));
    this.setTitle(str_title);

// Entity TAB
    jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 300));
    panel1 = new JPanel(flowLayout1_panel1);
    panel2 = new JPanel(flowLayout1_panel2);
    panel3 = new JPanel(flowLayout1_panel3);
    panel1.setLayout(null);
    panel1.add(paneEntity, null);
    panel1.setBorder(BorderFactory.createEmptyBorder());
    // Entity Panel 
    paneEntity.setLayout(null);
    paneEntity.setBounds(new Rectangle(0, 10, 380, 270));
    paneEntity.setBorder(BorderFactory.createEmptyBorder());   
    // Entity Title Data
    jLabelEntity.setText("Entity Name* :");
    jLabelEntity.setBounds(new Rectangle(10, 10, 90, 20));
    jTextFieldEntity.setBounds(new Rectangle(90, 10, 280, 20));
    // Read-only: only the Choose button or initializeDialogFields can fill in the entity name.
    jTextFieldEntity.setEditable(false);
    paneEntity.add(jLabelEntity, null);
    paneEntity.add(jTextFieldEntity, null);
    // Entity Data (Attributes)
    jEditorPaneEntity.setBackground(globalValues.COLOR_GREY);
    jEditorPaneEntity.setBorder(BorderFactory.createEtchedBorder());
    jEditorPaneEntity.setBounds(new Rectangle(80, 40, 170, 65));
    jEditorPaneEntity.setEditable(false);
    // HTML content type so the attribute summaries returned by the controller are rendered rather
    // than shown as raw tags.
    jEditorPaneEntity.setContentType("text/html");
    entityView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    entityView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    entityView.setBounds(new Rectangle(20, 40, 250, 65));
    paneEntity.add(entityView, null);
    // Button Choose Entity
    jButtonChooseEntity.setText("Choose...");
    jButtonChooseEntity.setEnabled(true);
    jButtonChooseEntity.setBorderPainted(true);
    jButtonChooseEntity.setBounds(new Rectangle(280, 45, 80, 20));
    jButtonChooseEntity.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonChooseEntity_actionPerformed(e);
      }
    });
    paneEntity.add(jButtonChooseEntity, null);
    // Button Clear Entity
    jButtonClearEntity.setText("Clear");
    // Disabled until an entity has been chosen or preloaded, since there is nothing to clear yet.
    jButtonClearEntity.setEnabled(false);
    jButtonClearEntity.setBorderPainted(true);
    jButtonClearEntity.setBounds(new Rectangle(280, 75, 80, 20));
    jButtonClearEntity.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // CLEAN UP Change in all variables!!
        jTextFieldEntity.setText("");
        // Clearing resets the name, the summary and the colour together, so the slot returns to
        // its initial empty state; Choose stays enabled.
        jEditorPaneEntity.setText("");
        jEditorPaneEntity.setBackground(globalValues.COLOR_GREY);
        jButtonClearEntity.setEnabled(false);
      }
    });
    paneEntity.add(jButtonClearEntity, null);
    // Relation Data
    jLabelRelation.setText("Relation Kind :");
    jLabelRelation.setBounds(new Rectangle(10, 130, 90, 20));
    jComboBox.setBounds(new Rectangle(90, 130, 280, 20));
    jComboBox.setEditable(false);
    // Stays disabled until a scale is chosen or preloaded with elements.
    jComboBox.setEnabled(false);
    paneEntity.add(jLabelRelation, null);
    paneEntity.add(jComboBox, null);
    // Relation Data (Attributes)
    jEditorPaneRelation.setBackground(globalValues.COLOR_GREY);
    jEditorPaneRelation.setBorder(BorderFactory.createEtchedBorder());
    jEditorPaneRelation.setBounds(new Rectangle(80, 160, 170, 65));
    jEditorPaneRelation.setEditable(false);
    jEditorPaneRelation.setContentType("text/html");
    relationView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    relationView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    relationView.setBounds(new Rectangle(20, 160, 250, 65));
    paneEntity.add(relationView, null);
    // Button Choose Relation
    jButtonChooseRelation.setText("Choose...");
    jButtonChooseRelation.setEnabled(true);
    jButtonChooseRelation.setBorderPainted(true);
    jButtonChooseRelation.setBounds(new Rectangle(280, 165, 80, 20));
    jButtonChooseRelation.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The relation Choose button picks a relation scale, which also refills the combo box.
        jButtonChooseRelationScale_actionPerformed(e);
      }
    });
    paneEntity.add(jButtonChooseRelation, null);
    // Button Clear Relation
    jButtonClearRelation.setText("Clear");
    jButtonClearRelation.setEnabled(false);
    jButtonClearRelation.setBorderPainted(true);
    jButtonClearRelation.setBounds(new Rectangle(280, 195, 80, 20));
    jButtonClearRelation.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // CLEAN UP Change in all variables!!
        jComboBox.removeAllItems();
        jComboBox.setEnabled(false);
        
        jEditorPaneRelation.setText("");
        jEditorPaneRelation.setBackground(globalValues.COLOR_GREY);
        jButtonClearRelation.setEnabled(false);
      }
    });
    paneEntity.add(jButtonClearRelation, null);

// Degree TAB    
    panel2.setLayout(null);
    panel2.add(paneDegree, null);
    panel2.setBorder(BorderFactory.createEmptyBorder());
    // Degree Panel
    paneDegree.setLayout(null);
    paneDegree.setBounds(new Rectangle(0, 10, 380, 270));
    paneDegree.setBorder(BorderFactory.createEmptyBorder());
    // Degree data
    jLabelDegree.setText("Degree :");
    jLabelDegree.setBounds(new Rectangle(10, 10, 90, 20));
    jTextFieldDegree.setBounds(new Rectangle(90, 10, 280, 20));
    paneDegree.add(jLabelDegree, null);
    paneDegree.add(jTextFieldDegree, null);
    // Refinement Data
    jLabelRefines.setText("Refinement of :");
    jLabelRefines.setBounds(new Rectangle(10, 40, 90, 20));
    jTextFieldRefines.setBounds(new Rectangle(90, 40, 280, 20));
    // Read-only like the entity name; it is filled only through the refinement Choose button or by
    // preloading.
    jTextFieldRefines.setEditable(false);
    paneDegree.add(jLabelRefines, null);
    paneDegree.add(jTextFieldRefines, null);
     // Refinement Data (Attributes)
    jEditorPaneRefines.setBackground(globalValues.COLOR_GREY);
    jEditorPaneRefines.setBorder(BorderFactory.createEtchedBorder());
    jEditorPaneRefines.setBounds(new Rectangle(80, 70, 170, 65));
    jEditorPaneRefines.setEditable(false);
    jEditorPaneRefines.setContentType("text/html");
    refinesView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    refinesView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    refinesView.setBounds(new Rectangle(20, 70, 250, 65));
    paneDegree.add(refinesView, null);
    // Button Choose Refinement
    jButtonChooseRefines.setText("Choose...");
    jButtonChooseRefines.setEnabled(true);
    jButtonChooseRefines.setBorderPainted(true);
    jButtonChooseRefines.setBounds(new Rectangle(280, 75, 80, 20));
    jButtonChooseRefines.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonChooseRefines_actionPerformed(e);
      }
    });
    paneDegree.add(jButtonChooseRefines, null);
    // Button Clear Refinement
    jButtonClearRefines.setText("Clear");
    jButtonClearRefines.setEnabled(false);
    jButtonClearRefines.setBorderPainted(true);
    jButtonClearRefines.setBounds(new Rectangle(280, 105, 80, 20));
    jButtonClearRefines.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // CLEAN UP Change in all variables!!
        jTextFieldRefines.setText("");
        jEditorPaneRefines.setText("");
        jEditorPaneRefines.setBackground(globalValues.COLOR_GREY);
        jButtonClearRefines.setEnabled(false);
      }
    });
    paneDegree.add(jButtonClearRefines, null);

// Documentation TAB    
    panel3.setLayout(null);
    panel3.add(paneDocu, null);
    panel3.setBorder(BorderFactory.createEmptyBorder());
    // Documentation Panel
    paneDocu.setLayout(null);
    paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
    paneDocu.setBorder(BorderFactory.createEmptyBorder());
    // Sources
    jLabelSources.setText("Sources:");
    jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));
    jListSources.setBackground(Color.white);
    jListSources.setBorder(BorderFactory.createEtchedBorder());
    jListSources.setBounds(new Rectangle(20, 35, 260, 70));
    jListSources.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // locationToIndex gives the row nearest the click, for example 2 for the third row, and -1
        // when the list is empty.
        table_index = jListSources.locationToIndex(e.getPoint());
        if (!vector_index.contains(new Integer(table_index)))
        {
          vector_index.addElement(new Integer(table_index));
        }
      }         
    });  
    // jListSources is placed in this scroll pane's viewport, so these bounds, not the list's own,
    // set where it appears in paneDocu.
    scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
    scrollPaneSources.getViewport().add(jListSources, null);
    scrollPaneSources.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // Buttons
    jButtonAdd.setText("Add...");
    jButtonAdd.setBorderPainted(true);
    jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
    jButtonAdd.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText("Remove");
    // Starts disabled; it becomes enabled whenever the sources vector has at least one entry.
    jButtonRemove.setEnabled(false);
    jButtonRemove.setBorderPainted(true);
    jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
    jButtonRemove.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove_actionPerformed(e);
      }
    });
    paneDocu.add(jLabelSources, null);
    paneDocu.add(scrollPaneSources, null);
    paneDocu.add(jButtonAdd, null);
    paneDocu.add(jButtonRemove, null);
    // Comments
    jLabelComments.setText("Personal Comments (only used for traceability):");
    jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));
    // Word wrapping keeps long comments inside the fixed-width area, since the comments scroll
    // pane only scrolls vertically.
    jTextAreaComments.setLineWrap(true);
    jTextAreaComments.setWrapStyleWord(true);
    jTextAreaComments.setBounds(new Rectangle(25, 135, 330, 80));
    scrollPaneComments.setBounds(new Rectangle(25, 135, 350, 75));
    scrollPaneComments.getViewport().add(jTextAreaComments, null);
    scrollPaneComments.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    paneDocu.add(jLabelComments, null);
    paneDocu.add(scrollPaneComments, null);
    
// OK / Button
    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    // Placed below the tab pane, which ends at y = 305, at the bottom of the 370-pixel-high
    // dialog.
    jButtonOK.setBounds(new Rectangle(210, 315, 80, 20));
    jButtonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });
    // Cancel / Button
    jButtonCANCEL.setText("Cancel");
    jButtonCANCEL.setBorderPainted(true);
    jButtonCANCEL.setBounds(new Rectangle(300, 315, 80, 20));
    jButtonCANCEL.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCANCEL_actionPerformed(e);
      }
    });

    // Adding to Content Pane the tabs and final buttons
    // Tabs Pane
    contentPane.add(jTabbedPane1, null);
    // The order of these calls sets the tab indices: Entity Relations is 0, Relation Degree is 1
    // and Documentation is 2.
    jTabbedPane1.addTab("Entity Relations", panel1);
    jTabbedPane1.addTab("Relation Degree", panel2);
    jTabbedPane1.addTab("Documentation", panel3);
    // OK / Cancel Buttons
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCANCEL, null);
  }
  
  // Initialize Dialog Fields
  public void initializeDialogFields(String entity_name, String entity_html, String relation_name, String relation_html, Vector dataElements, int index, String relation_value, String refines_name, String refines_html, String refines_comments, Vector vec_sources)
  {
    // Entity Name
    jTextFieldEntity.setText(entity_name);
    // Preloads every tab from an existing relation. The entity slot is always filled, but the
    // relation and refinement slots only when their names are non-empty. A null name throws a
    // NullPointerException at its equals check.
    jTextFieldEntity.updateUI();

    // Entity HTML
    jEditorPaneEntity.setBackground(globalValues.COLOR);
    jEditorPaneEntity.setText(entity_html);
    jEditorPaneEntity.updateUI();
    jButtonClearEntity.setEnabled(true);

    // Initialize Combo Box  
    initializeComboBox(dataElements);
    // Only an index below the element count is selected. For example, with 3 elements and index 3
    // the combo box stays disabled, showing the first item that addItem selected.
    if (dataElements.size() > 0 && index < dataElements.size()) 
    {
      jComboBox.setSelectedIndex(index);
      jComboBox.setEnabled(true);
    }
    // Relation HTML
    if (!relation_name.equals("")) 
    {
      // relation_name only decides whether the summary is shown; the name itself is not displayed
      // anywhere in the dialog.
      jEditorPaneRelation.setBackground(globalValues.COLOR);
      jEditorPaneRelation.setText(relation_html);
      jEditorPaneRelation.updateUI();
      jButtonClearRelation.setEnabled(true);
    }
    
    // The degree is shown exactly as given; it is validated only when OK is pressed.
    jTextFieldDegree.setText(relation_value);
    
    if (!refines_name.equals(""))
    {
      jTextFieldRefines.setText(refines_name);
      jTextFieldRefines.updateUI();
  
      jEditorPaneRefines.setBackground(globalValues.COLOR);
      jEditorPaneRefines.setText(refines_html);
      jEditorPaneRefines.updateUI();
      jButtonClearRefines.setEnabled(true);
    }
    
    // Documentation Tab - Sources
    vector_sources = vec_sources;
    // From here on the list shows the caller's vector. A Remove changes that vector even if the
    // dialog is later cancelled.
    jListSources.setListData(vector_sources);
    if (vector_sources.size()>0) jButtonRemove.setEnabled(true);
    // Documentation Tab - Comments
    jTextAreaComments.setText(refines_comments);
  }
  
  // Initialize Relation Combo box
  private void initializeComboBox(Vector dataElements)
  {
    // Clearing first lets a later scale choice replace the old elements instead of adding to them.
    jComboBox.removeAllItems();
    for (int i=0; i<dataElements.size(); i++)
    {
      jComboBox.addItem(dataElements.get(i));
    }
  }
  
  // Get Dialog Data
  boolean getDialogOK() 
  {
    // Meaningful only after the dialog has closed: false after Cancel, window close or an
    // unfinished edit.
    return bool_dialogOK;
  }
  
  String getEntityName()
  {
    return jTextFieldEntity.getText();
  }
  
  NameIdNode getRelationScaleElement()
  {
    // An empty combo box yields a NameIdNode with empty name and id rather than null.
    if (jComboBox.getItemCount() == 0)
    {
      return  new NameIdNode("","");
    }
    return (NameIdNode) jComboBox.getSelectedItem();
  }
  
  // Get Relation Data
  String getRelationDegree()
  {
    return jTextFieldDegree.getText();
  }

  String getRelationRefinementElement()
  {
    return jTextFieldRefines.getText();
  }
  
  Vector getRelationSources()
  {
    // Returns the same vector the list shows, including any changes made by Add and Remove.
    return vector_sources;
  }
  
  String getRelationComments()
  {
    return jTextAreaComments.getText();
  }

  // Button Choose Entity
  protected void jButtonChooseEntity_actionPerformed(ActionEvent e)
  {
    // An empty string from the controller means nothing was chosen, and then the current entity
    // slot is left unchanged.
    String entity_name = control_dialog.getChoosedEntity(this);
    if(!entity_name.equals(""))
    {
      // The attribute summary is requested only after getChoosedEntity has returned a name, so it
      // belongs to the choice just made.
      String entity_html = control_dialog.getEntityAttributes();
      // Establishing data
      jTextFieldEntity.setText(entity_name);
      jEditorPaneEntity.setBackground(globalValues.COLOR);
      jEditorPaneEntity.setText(entity_html);
      jEditorPaneEntity.updateUI();
      jButtonClearEntity.setEnabled(true);
    }
  }
  
  // Button Choose Relation
  protected void jButtonChooseRelationScale_actionPerformed(ActionEvent e)
  {
    // Passed empty to getRelationScaleAttributes; whatever that call puts into it becomes the
    // combo box contents.
    Vector vector_elements= new Vector();
    String scale_name =control_dialog.getChoosedRelationScale(this);
    if(!scale_name.equals(""))
    {
      String entity_html = control_dialog.getRelationScaleAttributes(vector_elements);
      // Establishing Combo Box data
      initializeComboBox(vector_elements);
      
      // Establishing data
      jEditorPaneRelation.setBackground(globalValues.COLOR);
      jEditorPaneRelation.setText(entity_html);
      jEditorPaneRelation.updateUI();
      // The combo box is enabled even if the scale brought no elements, in which case
      // getRelationScaleElement returns the empty node.
      jComboBox.setEnabled(true);
      jButtonClearRelation.setEnabled(true);
    }
  }

  // Button Choose Refinement
  protected void jButtonChooseRefines_actionPerformed(ActionEvent e)
  {
    String refines_name = control_dialog.getChoosedRefinement(this);
    if(!refines_name.equals(""))
    {
      String entity_html = control_dialog.getRefinesAttributes();
      // Establishing data
      jTextFieldRefines.setText(refines_name);
      jTextFieldRefines.updateUI();
      jEditorPaneRefines.setBackground(globalValues.COLOR);
      jEditorPaneRefines.setText(entity_html);
      jEditorPaneRefines.updateUI();
      jButtonClearRefines.setEnabled(true);
    }
  }

  // Button Add Data
  protected void jButtonAdd_actionPerformed(ActionEvent e)
  {
    // The controller receives the shared sources vector; the list is then rebuilt from it, so any
    // entries added to it appear.
    control_dialog.getAddedSources(this, vector_sources);

    jListSources.setListData(vector_sources);
    if (vector_sources.size()>0) jButtonRemove.setEnabled(true);
  }

  // Button Remove Data
  protected void jButtonRemove_actionPerformed(ActionEvent e)
  {
    // Rows are removed from the end backwards so that each removal leaves lower indices unchanged.
    // For example, with rows 1 and 3 of 5 selected, row 3 goes first and then row 1. Going
    // forwards, removing row 1 would shift the old row 4 into index 3, and it would be removed
    // instead.
    for (int i=vector_sources.size()-1; i>=0; i--)
    {
      if (jListSources.isSelectedIndex(i))
      {
         vector_sources.remove(i);
      }
    }
    // setListData builds a new list model, which also clears the selection.
    jListSources.setListData(vector_sources);
    if (vector_sources.size()==0) jButtonRemove.setEnabled(false);
  }
  
// Button Cancel
  protected void jButtonCANCEL_actionPerformed(ActionEvent e)
  {
    // Closing through Cancel leaves bool_dialogOK false, so the caller discards the edit.
    dispose();
  }
  
// Button OK
  protected void jButtonOK_actionPerformed(ActionEvent e)
  {
    // Verify Mandatory Fields
    // Verify that Entity has been set
    if (controlGenericDialog.removeSpaces(jTextFieldEntity.getText()).equals(""))
    {
      // The checks run in order, and the first failure shows its message and keeps the dialog open
      // for correction.
      JOptionPane.showConfirmDialog(null,"Is mandatory to set the Entity with which the relation is set with",
                                   "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    // Verify reflexives relations
    else if (control_dialog.checkIsSameEntity(jTextFieldEntity.getText()))
    {
      // A relation may not point back to the entity being edited; the controller compares the
      // chosen name with it.
      JOptionPane.showConfirmDialog(null, "It is not possible to establish a reflexive relationship with the same entity",
                                    "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    // Verify no relations exist
    else if (control_dialog.checkEntityRelationExists())
    {
      // No argument is passed, so this check relies on state the controller already holds from the
      // earlier choices.
      JOptionPane.showConfirmDialog(null,"It already exist a Relation between this two entities","ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
    else if (!jTextFieldDegree.getText().equals("") && !control_dialog.hasIntegerFormat(jTextFieldDegree.getText())) 
    {
      // An empty degree skips the format check and is accepted; only non-empty text must pass
      // hasIntegerFormat.
      JOptionPane.showConfirmDialog(null, "The degree should be an Integer", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);        
    }      
    else
    {
      // The flag is set before dispose, so the caller sees true as soon as the modal dialog
      // returns.
      bool_dialogOK = true;
      dispose();
    }
  }
  
  // Process Windows Event
  protected void processWindowEvent(WindowEvent e) 
  {
    // The superclass handles the event first; on WINDOW_CLOSING the dialog is then disposed with
    // bool_dialogOK still false, like Cancel.
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING) 
    {
      dispose();
    }
  }

  // Position in the middle of the Screen
  protected void centrateWindow()
  {
    // Centres the dialog on the screen. A 400x370 dialog on a 1920x1080 screen goes to (1520/2,
    // 710/2) = (760, 355).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = this.getSize();
    // A dialog larger than the screen is clamped to the screen size for the calculation, so its
    // top-left corner never goes off-screen.
    if (frameSize.height > screenSize.height) {
      frameSize.height    = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width     = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  }
}
