/*
 * Shows a glossary in an internal frame: a search bar that filters by user or by word, a read-only
 * table of terms with Add, Edit and Delete buttons, and an HTML pane for a definition. The frame
 * only gathers input and hands each request to its mediatorGlossary: reload by user, find by word,
 * add, edit, delete and close. updateTable replaces the table's columns with data supplied by its
 * caller. Clicking a header sorts the model's rows in place. Clearing the selection and the
 * definition pane after a reload or sort keeps them from pointing at a row that has moved or gone.
 */
package glossary;

import common.DateFormat;
import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;

public class internalFrameGlossary extends JInternalFrame
                                   implements InternalFrameListener {

  /**
   * Tooltip text for the table header, since a header click sorts on that column.
   */
  String tip_table_header = "Click on a column to sort the table";
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  TitledBorder titledBorder3 = new TitledBorder("");
  TitledBorder titledBorder4 = new TitledBorder("");
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout2 = new BorderLayout(2, 2);
  BorderLayout borderLayout3 = new BorderLayout(5, 5);
  BorderLayout borderLayout4 = new BorderLayout(5, 5);
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();

  JPanel mainPanel = new JPanel();
  JPanel jPanelSearch = new JPanel();
  JPanel jPanelSearchExtra = new JPanel();
  JPanel jPanelCentral = new JPanel();
  JPanel jPanelByUser = new JPanel();
  JLabel jLabelByUser = new JLabel();
  JComboBox jComboBoxByUser = new JComboBox();
  JPanel jPanelByWord = new JPanel();
  JLabel jLabelByWord = new JLabel();
  JTextField jTextFieldSearchWord = new JTextField();
  JButton jButtonFind = new JButton();
  JPanel jPanelSearchOptions = new JPanel();
  JLabel jLabelSearchIn = new JLabel();
  JCheckBox jCheckBoxTerms = new JCheckBox();
  JCheckBox jCheckBoxDefinitions = new JCheckBox();
  JPanel jPanelDisplayNumTerms = new JPanel();
  JLabel jLabelNumTerms = new JLabel();
  JEditorPane jEditorPaneDefinition = new JEditorPane();
  
  /**
   * Every cell reports itself as not editable, so rows change only through model calls such as
   * updateTable, setNumRows and the moveRow calls in sortTable.
   */
  protected DefaultTableModel tableModel = new DefaultTableModel() {
    public boolean isCellEditable(int row, int col) {
      return false;
    }
  };
  JScrollPane jScrollTable = new JScrollPane();
  /**
   * Receives every search, reload, edit and close request from this frame. The constructor sets it
   * before jbInit runs.
   */
  mediatorGlossary control;
  /**
   * Field initializers run in textual order, so tableModel must stay declared above this line or
   * the table would be built with a null model. The table is also given this frame.
   */
  JTable jTable1 = new JTableGlossary(tableModel, this);


  /**
   * Users appear in the combo by their toString, in list order, so a combo index equals the
   * position in userList. wide and high give the frame's starting size.
   */
  public internalFrameGlossary(mediatorGlossary mediator_control,Vector userList,int wide,int high) {
    try {
      // Registering the frame as its own listener is what lets internalFrameClosed reach
      // control.notifyClosed.
      this.addInternalFrameListener(this);
      control = mediator_control;
      jbInit();
      for (int i=0; i<userList.size(); i++) {
        jComboBoxByUser.addItem(userList.get(i).toString());
      }
      // The listener is attached only after the items are added. Adding the first item to an empty
      // JComboBox selects it and fires an action event, which would otherwise start a reload
      // during construction.
      jComboBoxByUser.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // The reload runs on the event dispatch thread, where the table model is safe to change.
          jComboBoxByUser_actionPerformed();
        }
      });
      jEditorPaneDefinition.setContentType("text/html");
      jEditorPaneDefinition.setBackground(globalValues.COLOR);
      // Overrides the preferred size set in jbInit.
      this.setSize(wide, high);

      // Edit and Delete start disabled because they act on a selected row, and there is none yet.
      jButtonEdit.setEnabled(false);
      jButtonDelete.setEnabled(false);

    } catch(Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Rows are cleared before the reload so the previous user's terms don't stay visible.
   * getSelectedIndex returns -1 when nothing is selected, and that value is passed on unchanged.
   */
  final void jComboBoxByUser_actionPerformed() {
    tableModel.setNumRows(0);
    control.reloadTableDataByUser(jComboBoxByUser.getSelectedIndex());
    // The old selection and definition no longer match any shown term, so both are cleared.
    jTable1.clearSelection();
    jEditorPaneDefinition.setText("");
  }


  /**
   * Column i gets headerNames[i] when that index exists, and a null header otherwise. For example,
   * two names and three column vectors give a third column with no title. The count label reads
   * tableColumns[0], so at least one column must be passed; a first column of 12 entries shows "12
   * Terms Found.".
   */
  public void updateTable(String headerNames[],Vector[] tableColumns) {
    // Both rows and columns are reset, so no column from an earlier call survives alongside the
    // new ones.
    tableModel.setRowCount(0);
    tableModel.setColumnCount(0);
    for(int i=0; i<tableColumns.length; i++) {
      String headerName = (i<headerNames.length)?headerNames[i]:null;
      Vector column = tableColumns[i];
      tableModel.addColumn(headerName, column);
    }
    jLabelNumTerms.setText(tableColumns[0].size()+" Terms Found.");
  }

  TitledBorder titledBorder5;
  Border border1;
  Border border2;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JButton jButtonDelete = new JButton();
  JButton jButtonEdit = new JButton();
  JPanel jPanelButtons = new JPanel();
  JButton jButtonAdd = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Builds the layout. The search panel goes north, with the user combo on the west, the word
   * field and Find in the centre, and the term count and search-in checkboxes below. The table and
   * button row sit in the centre, and the definition pane sits south.
   */
  private void jbInit() throws Exception {
    titledBorder5 = new TitledBorder("");
    border1 = BorderFactory.createEmptyBorder(10,10,10,10);
    border2 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory
        .createEmptyBorder(5,5,5,5));
    mainPanel.setLayout(borderLayout2);
    jPanelSearch.setMinimumSize(new Dimension(398, 42));
    jPanelSearch.setPreferredSize(new Dimension(350, 42));
    jPanelSearch.setLayout(borderLayout5);
    jLabelByUser.setPreferredSize(new Dimension(48, 15));
    jLabelByUser.setRequestFocusEnabled(true);
    jLabelByUser.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabelByUser.setText("By User : ");
    jPanelByUser.setMinimumSize(new Dimension(120, 21));
    jPanelByUser.setPreferredSize(new Dimension(120, 21));
    jPanelByUser.setLayout(borderLayout3);
    jComboBoxByUser.setMaximumSize(new Dimension(150, 21));
    jComboBoxByUser.setMinimumSize(new Dimension(100, 21));
    gridLayout1.setColumns(3);
    gridLayout1.setHgap(10);
    gridLayout1.setRows(1);
    gridLayout1.setVgap(3);
    jLabelByWord.setMaximumSize(new Dimension(35, 15));
    jLabelByWord.setMinimumSize(new Dimension(45, 15));
    jLabelByWord.setOpaque(false);
    jLabelByWord.setPreferredSize(new Dimension(70, 15));
    jLabelByWord.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabelByWord.setText("By Word : ");
    jButtonFind.setMinimumSize(new Dimension(50, 25));
    jButtonFind.setPreferredSize(new Dimension(55, 25));
    jButtonFind.setText("Find");
    // Find and Enter in the word field both end in jButtonFind_actionPerformed.
    jButtonFind.addActionListener(new internalFrameGlossary_jButtonFind_actionAdapter(this));
    jTextFieldSearchWord.setMaximumSize(new Dimension(400, 21));
    jTextFieldSearchWord.setMinimumSize(new Dimension(200, 21));
    jTextFieldSearchWord.setPreferredSize(new Dimension(200, 21));
    jTextFieldSearchWord.setText("");
    jTextFieldSearchWord.addActionListener(new internalFrameGlossary_jTextFieldSearchWord_actionAdapter(this));
    jPanelByWord.setMinimumSize(new Dimension(300, 21));
    jPanelByWord.setPreferredSize(new Dimension(200, 21));
    jPanelByWord.setLayout(borderLayout4);
    jPanelSearchExtra.setLayout(borderLayout6);
    jPanelSearchExtra.setPreferredSize(new Dimension(200, 21));
    jPanelSearchExtra.setMinimumSize(new Dimension(300, 21));
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(2);
    jCheckBoxDefinitions.setText("Definitions");
    jCheckBoxDefinitions.addActionListener(new internalFrameGlossary_jCheckBoxDefinitions_actionAdapter(this));
    jCheckBoxDefinitions.setHorizontalTextPosition(SwingConstants.LEADING);
    jCheckBoxDefinitions.setMargin(new Insets(2, 2, 2, 0));
    jCheckBoxDefinitions.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabelSearchIn.setText("Search in :");
    jCheckBoxTerms.setVerticalTextPosition(SwingConstants.CENTER);
    jCheckBoxTerms.addActionListener(new internalFrameGlossary_jCheckBoxTerms_actionAdapter(this));
    jCheckBoxTerms.setVerticalAlignment(SwingConstants.TOP);
    jCheckBoxTerms.setText("Terms");
    jCheckBoxTerms.setHorizontalTextPosition(SwingConstants.LEADING);
    jCheckBoxTerms.setMargin(new Insets(2, 2, 2, 0));
    jCheckBoxTerms.setHorizontalAlignment(SwingConstants.TRAILING);
    // Terms starts selected and Definitions does not. Together with the two checkbox handlers,
    // this keeps at least one search target switched on.
    jCheckBoxTerms.setSelected(true);
    jPanelSearchOptions.setMinimumSize(new Dimension(300, 21));
    jPanelSearchOptions.setPreferredSize(new Dimension(200, 21));
    jPanelSearchOptions.setLayout(flowLayout2);
    jLabelNumTerms.setPreferredSize(new Dimension(139, 23));
    jLabelNumTerms.setText("");
    flowLayout3.setAlignment(FlowLayout.LEFT);
    flowLayout3.setVgap(2);
    jPanelDisplayNumTerms.setLayout(flowLayout3);
    jPanelDisplayNumTerms.setPreferredSize(new Dimension(200, 21));
    jPanelDisplayNumTerms.setMinimumSize(new Dimension(300, 23));
    this.setClosable(true);
    this.setIconifiable(true);
    this.setLayer(1);
    this.setResizable(true);
    this.setTitle("Glossary");
    this.setMinimumSize(new Dimension(290, 360));
    this.setPreferredSize(new Dimension(360, 360));
    this.getContentPane().setLayout(borderLayout1);
    jPanelCentral.setLayout(borderLayout7);
    jEditorPaneDefinition.setBorder(BorderFactory.createLoweredBevelBorder());
    jEditorPaneDefinition.setMinimumSize(new Dimension(352, 200));
    jEditorPaneDefinition.setPreferredSize(new Dimension(352, 150));
    jEditorPaneDefinition.setEditable(false);
    jEditorPaneDefinition.setText("jEditorPane1");
    jScrollTable.setBorder(BorderFactory.createEtchedBorder());
    // A header click sorts on the event dispatch thread, where the table model is safe to change.
    jTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(final MouseEvent e) {
        tableOrderingListener(e);
      }
    });
    borderLayout2.setHgap(5);
    borderLayout2.setVgap(10);
    mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory
        .createEmptyBorder(5,5,5,5)));
    // Integer.MAX_VALUE in both directions leaves the main panel free to grow with the frame.
    mainPanel.setMaximumSize(new Dimension(2147483647, 2147483647));
    mainPanel.setMinimumSize(new Dimension(422, 386));
    mainPanel.setPreferredSize(new Dimension(538, 620));
    borderLayout1.setHgap(10);
    borderLayout1.setVgap(10);
    jPanel1.setLayout(borderLayout8);
    jButtonDelete.setMaximumSize(new Dimension(73, 23));
    jButtonDelete.setMinimumSize(new Dimension(73, 23));
    jButtonDelete.setPreferredSize(new Dimension(73, 23));
    jButtonDelete.addActionListener(new internalFrameGlossary_jButtonDelete_actionAdapter(this));
    jButtonDelete.setText("Delete...");
    jButtonEdit.setMaximumSize(new Dimension(73, 23));
    jButtonEdit.setMinimumSize(new Dimension(73, 23));
    jButtonEdit.setPreferredSize(new Dimension(73, 23));
    jButtonEdit.addActionListener(new internalFrameGlossary_jButtonEdit_actionAdapter(this));
    jButtonEdit.setText("Edit...");
    jPanelButtons.setMaximumSize(new Dimension(80, 100));
    jPanelButtons.setMinimumSize(new Dimension(0, 0));
    jPanelButtons.setPreferredSize(new Dimension(80, 30));
    jPanelButtons.setLayout(flowLayout1);
    jButtonAdd.setMaximumSize(new Dimension(73, 23));
    jButtonAdd.setMinimumSize(new Dimension(73, 23));
    jButtonAdd.setPreferredSize(new Dimension(73, 23));
    jButtonAdd.setMargin(new Insets(2, 14, 2, 14));
    jButtonAdd.addActionListener(new internalFrameGlossary_jButtonAdd_actionAdapter(this));
    jButtonAdd.setText("Add...");
    flowLayout1.setHgap(10);
    jScrollTable.getViewport().add(jTable1, null);
    // With reordering off, the view column index from columnAtPoint equals the model column index
    // that sortTable reads.
    jTable1.getTableHeader().setReorderingAllowed(false);
    jTable1.getTableHeader().setToolTipText(tip_table_header);
    // Edit and Delete read a single row, so only one can be selected.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jPanelSearchOptions.add(jLabelSearchIn, null);
    jPanelSearchOptions.add(jCheckBoxTerms, null);
    jPanelSearchOptions.add(jCheckBoxDefinitions, null);
    jPanelDisplayNumTerms.add(jLabelNumTerms, null);
    jPanelByUser.add(jLabelByUser, BorderLayout.WEST);
    jPanelByUser.add(jComboBoxByUser, BorderLayout.EAST);
    jPanelByWord.add(jLabelByWord, BorderLayout.WEST);
    jPanelByWord.add(jTextFieldSearchWord, BorderLayout.CENTER);
    jPanelByWord.add(jButtonFind, BorderLayout.EAST);
    jPanelCentral.add(jScrollTable, BorderLayout.CENTER);
    jPanelCentral.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jPanelButtons, BorderLayout.CENTER);
    jPanelButtons.add(jButtonAdd, null);
    jPanelButtons.add(jButtonEdit, null);
    jPanelButtons.add(jButtonDelete, null);
    jPanelSearchExtra.add(jPanelSearchOptions, BorderLayout.EAST);
    jPanelSearchExtra.add(jPanelDisplayNumTerms, BorderLayout.WEST);
    jPanelSearch.add(jPanelSearchExtra, BorderLayout.SOUTH);
    jPanelSearch.add(jPanelByUser, BorderLayout.WEST);
    jPanelSearch.add(jPanelByWord, BorderLayout.CENTER);
    mainPanel.add(jPanelSearch, BorderLayout.NORTH);
    mainPanel.add(jPanelCentral, BorderLayout.CENTER);
    mainPanel.add(jEditorPaneDefinition, BorderLayout.SOUTH);
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
  }

  /**
   * Surrounding blanks are trimmed before the search. The flags report which of terms and
   * definitions to search, and at least one of them is true.
   */
  void jButtonFind_actionPerformed(ActionEvent e) {
    String textSearch = jTextFieldSearchWord.getText().trim();
    boolean searchTerms = jCheckBoxTerms.isSelected();
    boolean searchDefs = jCheckBoxDefinitions.isSelected();
    control.findByWord(textSearch,searchTerms,searchDefs);
  }

  /**
   * If the user unticks Terms while Definitions is also unticked, Terms is ticked again. An action
   * event fires after the state has changed, so isSelected already shows the new state here.
   */
  void jCheckBoxTerms_actionPerformed(ActionEvent e) {
    if(!jCheckBoxDefinitions.isSelected())
      jCheckBoxTerms.setSelected(true);
  }

  /**
   * Mirror of the Terms handler: Definitions cannot be the last one switched off.
   */
  void jCheckBoxDefinitions_actionPerformed(ActionEvent e) {
    if(!jCheckBoxTerms.isSelected())
      jCheckBoxDefinitions.setSelected(true);
  }

  /**
   * columnAtPoint returns -1 when the click lands outside every column, and only a left click
   * sorts.
   */
  final void tableOrderingListener(MouseEvent e) {
    int column =jTable1.getTableHeader().columnAtPoint(e.getPoint());
    if(column >-1 && e.getButton() == MouseEvent.BUTTON1)
      sortTable(tableModel,0,column);
    // The selection is cleared after every header click. Moved rows would otherwise leave the
    // selected index on a different term.
    jTable1.clearSelection();
  }

  /**
   * Insertion sort on column n, run directly on the model's rows from row pos down. Each row's
   * value is compared upward and its row is moved one step up while it is strictly lower. For
   * example, "b","A","c" becomes "A","b","c": "A" moves above "b", and "c" stays put.
   */
  private void sortTable(DefaultTableModel tab, int pos,int n) {
    // Column index 2 is compared with DateFormat.isFirstDateLower. Every other column is compared
    // as text, ignoring case.
    boolean sortDate = (n==2);
    Object value;
    int currPos;
    int up;
    boolean sorted;
    for(int index = pos ; index<tab.getRowCount();index++) {
      value = tab.getValueAt(index,n);
      currPos = index;
      up = currPos-1;
      sorted =false;
      while(!sorted) {
        if( up==-1) {
          sorted = true;
        } else {
          boolean b;
          Object upperValue = tab.getValueAt(up,n);
          if(!sortDate)
            b = value.toString().compareToIgnoreCase(upperValue.toString())<0;
          else
            b = DateFormat.isFirstDateLower(value.toString(),upperValue.toString());
          if(b) {
            // Moves the single row at currPos to index up, so the compared rows trade places.
            tab.moveRow(currPos,currPos,up);
            currPos--;
            up--;
          } else {
            // The strict comparison stops at equal values, so rows with equal keys keep their
            // order. The order is always ascending, so a second click on the same header moves
            // nothing.
            sorted = true;
          }
        }
      }
    }
  }

  /**
   * The mediator handles the whole add request.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    control.addNewTerm();
  }

  /**
   * Column 0 of the selected view row is read as the term name, so that column must hold Strings
   * and a row must be selected.
   */
  void jButtonEdit_actionPerformed(ActionEvent e) {
    int row = jTable1.getSelectedRow();
    String termName = (String)jTable1.getValueAt(row,0);
    control.editTerm(termName);
  }

  /**
   * Deletion is identified by the same column-0 term name as editing.
   */
  void jButtonDelete_actionPerformed(ActionEvent e) {
    int row = jTable1.getSelectedRow();
    String termName = (String)jTable1.getValueAt(row,0);
    control.deleteTerm(termName);
  }

  public void internalFrameOpened(InternalFrameEvent e){}
  public void internalFrameClosing(InternalFrameEvent e){}
  /**
   * Only closing is reported, so the mediator learns when this frame is gone. The other frame
   * events are ignored.
   */
  public void internalFrameClosed(InternalFrameEvent e){
    control.notifyClosed();
  }
  public void internalFrameIconified(InternalFrameEvent e){}
  public void internalFrameDeiconified(InternalFrameEvent e){}
  public void internalFrameActivated(InternalFrameEvent e){}
  public void internalFrameDeactivated(InternalFrameEvent e){}

  /**
   * Enter in the search field runs the same search as the Find button.
   */
  void jTextFieldSearchWord_actionPerformed(ActionEvent e) {
    jButtonFind_actionPerformed(e);
  }
}
