/*
 * Builds the attributes tab of a dialog for a tuple metric. The tab holds a two-column table of
 * element names and their metrics, New and Delete buttons, and the inherited panel for choosing
 * metrics for the selected element. Adding, deleting, renaming and selecting rows are passed to
 * controlTuplaMetric, and the table is redrawn with updateUI after each such change. The nested
 * table model reads the two vectors given to initializeDialogFields directly, so it shows whatever
 * those vectors hold at redraw time. Before the dialog is accepted, performAdditionalChecks asks
 * the controller whether the elements exist, have unique names and have metrics.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;

public class dialogTuplaMetric extends dialogGenericMetric {
  /**
   * Same controller object as the one passed to the superclass, kept with its specific type so
   * tuple-only calls such as addNewElement and removeElement can be made.
   */
  controlTuplaMetric control_specific;

  JPanel paneAtt = new JPanel();
  JLabel jLabelTupla = new JLabel();
  JTextField jTextFieldTupla = new JTextField(255);
  JLabel jLabelElements = new JLabel();
  JLabel jLabelMetric = new JLabel();
  JTextField jTextFieldMetric = new JTextField(255);

  // table structures
  String[] columnNames = {"Element", "Element Metrics"};
  /**
   * Built during field initialisation with this; the model only stores the reference and reads
   * readOnly, control_specific and jTable later, when a cell is edited.
   */
  MyTableModel dtm = new MyTableModel(this, columnNames);
  /**
   * Null column and selection models make JTable create its default ones.
   */
  JTable jTable = new JTable(dtm,null,null);
  JScrollPane scrollPane1 = new JScrollPane(jTable);

  // buttons for the table
  JButton jButtonAddElem = new JButton();
  JButton jButtonDelElem = new JButton();

  /**
   * Caption texts handed to the inherited select-metrics panel builder in jbInit.
   */
  String selectMetricsButtonText = "Use Metrics for Tuple Element";
  String elementLabelText = "Selected Element Metrics :";

  public void updateSelectedMetricsTree(JTree metricTree) {
    super.updateSelectedMetricsTree(metricTree);
  }

  public void updateElementMetricsTree(JTree metricTree) {
    super.updateElementMetricsTree(metricTree);
    // Redraws the table after the inherited tree update, so every cell is re-read from the model's
    // vectors.
    jTable.updateUI();
  }


  public dialogTuplaMetric(String str_title, JDialog current_owner, controlTuplaMetric current_control_dialog){
    super(str_title, current_owner, current_control_dialog);
    control_specific = current_control_dialog;

    // Lets window events reach processWindowEvent even when no window listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();

      // Called only after jbInit, so all components are already in place.
      centrateWindow();
    }
    catch(Exception e) {
      // A failure during setup is printed and the constructor still returns, possibly with a
      // partly built dialog.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    //Configure the table
    jLabelElements.setText(stringMetrics.label_tupla_elements);

    MouseInputAdapter tableMouseListener = new MouseInputAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (jTable==null) return;

        // if it is in editing state, cancels the editing
        if (jTable.isEditing()){
          // Drops the pending edit without calling setValueAt, and this click is then ignored
          // instead of changing the selection.
          jTable.editingCanceled(null);
          return;
        }
        // enable the delete button
        int selectedRow = jTable.getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected; Delete is enabled only for a real row
        // and only when the dialog is not read-only.
        jButtonDelElem.setEnabled((selectedRow!=-1) && !readOnly);

        // notify the controller of the new selection
        control_specific.elementSelectionChanged(selectedRow);

      }

      public void mousePressed(MouseEvent e) {
        if (jTable==null) return;

        // if it is in editing state, cancels the editing
        if (jTable.isEditing()){
          // Press events arrive before the click event, so a pending edit is cancelled here first
          // and mouseClicked can go on to update the selection.
          jTable.editingCanceled(null);
          return;
        }
      }
    };
    jTable.addMouseListener(tableMouseListener);
    // Single selection keeps getSelectedRow as the only row that Delete and the controller act on.
    jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrollPane1.setBorder(null);
    // Keeping the bar always visible stops the table width from changing as rows are added.
    scrollPane1.setVerticalScrollBarPolicy(scrollPane1.VERTICAL_SCROLLBAR_ALWAYS);


    // Configure buttons
    jButtonAddElem.setText("New");
    jButtonAddElem.setBorderPainted(true);
    jButtonAddElem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonADDElem_actionPerformed(e);
      }
    });
    jButtonDelElem.setText("Delete");
    jButtonDelElem.setBorderPainted(true);
    jButtonDelElem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDELElem_actionPerformed(e);
      }
    });
    // Starts disabled because no row is selected yet; mouseClicked enables it.
    jButtonDelElem.setEnabled(false);

    paneAtt.setLayout(new BorderLayout());
    // Empty panels in the four outer regions act as margins around the centre content.
    paneAtt.add(new JPanel(), BorderLayout.NORTH);
    paneAtt.add(new JPanel(), BorderLayout.SOUTH);
    paneAtt.add(new JPanel(), BorderLayout.EAST);
    paneAtt.add(new JPanel(), BorderLayout.WEST);

    JPanel paneLabel = new JPanel(new BorderLayout());
    paneLabel.add(jLabelElements, BorderLayout.WEST);

    // The vertical gap of 15 pixels separates New from the Delete button placed below it.
    JPanel paneButtons = new JPanel(new BorderLayout(0,15));
    JPanel paneButtons2 = new JPanel(new BorderLayout());
    paneButtons2.add(jButtonDelElem, BorderLayout.NORTH);
    paneButtons.add(jButtonAddElem, BorderLayout.NORTH);
    paneButtons.add(paneButtons2, BorderLayout.CENTER);
    JPanel paneButtons0 = new JPanel(new BorderLayout());
    paneButtons0.add(new JPanel(), BorderLayout.NORTH);
    paneButtons0.add(new JPanel(), BorderLayout.SOUTH);
    paneButtons0.add(new JPanel(), BorderLayout.EAST);
    paneButtons0.add(new JPanel(), BorderLayout.WEST);
    paneButtons0.add(paneButtons, BorderLayout.CENTER);

    JPanel paneTable = new JPanel(new BorderLayout());
    paneTable.add(new JPanel(), BorderLayout.NORTH);
    paneTable.add(new JPanel(), BorderLayout.WEST);
    paneTable.add(new JPanel(), BorderLayout.SOUTH);
    paneTable.add(scrollPane1, BorderLayout.CENTER);
    paneTable.add(paneButtons0, BorderLayout.EAST);

    // pane (from super) for selecting metrics for the elements
    JPanel paneSelectMetrics = super.buildSelectMetricsPanel(elementLabelText, selectMetricsButtonText,true);

    JPanel paneMain = new JPanel(new BorderLayout());
    paneMain.add(paneLabel, BorderLayout.NORTH);
    paneMain.add(paneTable, BorderLayout.CENTER);
    paneMain.add(paneSelectMetrics, BorderLayout.SOUTH);

    paneAtt.add(paneMain, BorderLayout.CENTER);
    // jTabbedPane1 is inherited; the element table becomes the Attributes tab.
    jTabbedPane1.addTab(stringMetrics.tabbed_attributes,paneAtt);
  }

  public void initializeDialogFields(String name, String explanation, String tupla_name, Vector vectorElemNames, Vector metricNames,
      String comments, Vector vector_sources) {

    super.initializeCommonFields(name,explanation,vector_sources,comments);
    // Installs the caller's vectors themselves, not copies: the first fills the name column and
    // sets the row count, the second fills the metrics column.
    dtm.setTableData(vectorElemNames,metricNames);

    jTable.updateUI();
  }


  String getTuplaName() {
    return jTextFieldTupla.getText();
  }

  /**
   * The controller adds the element; updateUI then makes the table re-read its row count and
   * cells.
   */
  protected void jButtonADDElem_actionPerformed(ActionEvent e) {
    // adds a new element to the tuple vector
    control_specific.addNewElement();
    // update the table&interface !!
    jTable.updateUI();
  }

  protected void jButtonDELElem_actionPerformed(ActionEvent e) {
    int selectedRow = jTable.getSelectedRow();
    // The row index goes straight to the controller; Delete is enabled only while a row is
    // selected, so here it is normally 0 or more.
    control_specific.removeElement(selectedRow);
    jTable.clearSelection();
    jButtonDelElem.setEnabled(false);
    // The table, the button and the controller all end in the no-selection state, which the
    // controller receives as -1.
    control_specific.elementSelectionChanged(-1);

    // update the table&interface !!
    jTable.updateUI();
  }

  // nested class for the table
  static class MyTableModel extends AbstractTableModel {
    /**
     * col1 holds element names and col2 their metrics; they must stay the same length, since
     * getRowCount counts only col1 while getValueAt reads col2 with the same row index.
     */
    String[] columnNames;
    Vector col1;
    Vector col2;
    /**
     * Gives the model the dialog's readOnly flag, its controller and its table.
     */
    final dialogTuplaMetric owner;


    public MyTableModel(dialogTuplaMetric owner, String[] colNames) {
      this.owner = owner;
      col1 = new Vector(0);
      col2 = new Vector(0);
      columnNames = colNames;
    }

    public String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
    }

    public void addRow() {
      // Appends a placeholder name and an empty metrics entry together, keeping both columns the
      // same length.
      col1.add("< new element >");
      col2.add("");
    }

    public void setTableData(Vector col1Vect, Vector col2Vect) {
      col1 = col1Vect;
      col2 = col2Vect;
    }

    public Object getValueAt(int row, int col) {
      // Any column other than 0 or 1 yields an empty string.
      if (col == 0)
        return col1.get(row);
      else if (col == 1)
        return col2.get(row);
      else
        return "";
    }

    public int getRowCount() {
      return col1.size();
    }

    public int getColumnCount() {
      return 2;
    }

    /**
     * Name cells are editable only while the dialog is not read-only.
     */
    public boolean isCellEditable(int row, int col) {
      if (col<1)  // only column 0 (Element Name) is editable
        return (!owner.readOnly);
      else
        return false;
    }

    public void setValueAt(Object value, int row, int col) {
      // Casting null succeeds, so the null check below still runs.
      String name = (String)value;  // Element Name
      boolean ok = true;

      // A null or empty name is refused with an error box, and the cell keeps its old value; for
      // example, clearing a cell that holds "a" leaves "a".
      if (value == null)
        ok=false;
      else if (value.equals(""))
        ok=false;

      if (!ok){
        // shows error message
        JOptionPane.showConfirmDialog(null,
            stringMetrics.error_empty_element,
            "ERROR",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE);
        return;
      }

      // The controller decides whether the rename is accepted; false leads to the duplicate-name
      // message and no table update.
      ok = owner.control_specific.changeElementName(row, name);
      if (!ok){
        // show an error message
        JOptionPane.showConfirmDialog(null,
            stringMetrics.error_existent_element,
            "ERROR",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE);
      } else {
        // Notifies listeners about the one changed cell, then updateUI redraws the whole table.
        fireTableCellUpdated(row, col);
        owner.jTable.updateUI();
      }
    }

  }


  /**
   * Checks run in order and stop at the first failure, so only one message appears; for example, a
   * tuple with no elements reports only error_no_tuple_elems.
   */
  protected boolean performAdditionalChecks(){
    boolean ok = true;
    if (!control_specific.hasElements()) {
      ok=false;
      // shows error message
      JOptionPane.showMessageDialog(null, stringMetrics.error_no_tuple_elems,
          "ERROR", JOptionPane.ERROR_MESSAGE);
    }
    else if (!control_specific.validElemNames()) {
      ok=false;
      // shows error message
      JOptionPane.showMessageDialog(null, "Element names must be unique within the tuple",
          "ERROR", JOptionPane.ERROR_MESSAGE);
    }
    else if (!control_specific.allElemsHaveNetrics()) {
      ok=false;
      // shows error message
      JOptionPane.showMessageDialog(null, "All Tuple Elements must have a metrics assigned",
          "ERROR", JOptionPane.ERROR_MESSAGE);
    }
    return ok;
  }

  public void refreshUITrees() {
    super.refreshUITrees();
    // Re-reads the table after the inherited trees are refreshed.
    jTable.updateUI();
  }

  /**
   * Read-only mode also disables the element buttons and the tuple name field; cell editing is
   * blocked separately through isCellEditable.
   */
  protected void disableAdditionalFields() {
    jButtonAddElem.setEnabled(false);
    jButtonDelElem.setEnabled(false);
    jTextFieldTupla.setEnabled(false);
  }

}
