/*
 * Abstract base for the metric dialogs, built on DialogGenericForm. It adds a panel that pairs the
 * current element's metrics tree with the manager's metrics tree, plus an arrow button that asks
 * the controller to add the chosen manager metric. Subclasses hand in the trees through
 * updateElementMetricsTree and updateSelectedMetricsTree, call buildSelectMetricsPanel while
 * laying out, and implement performAdditionalChecks and disableAdditionalFields, which
 * performChecks and disableFields call first. Both constructors register the dialog with the
 * controller before any subclass code runs. The class also handles adding and removing entries in
 * the inherited sources list.
 */
package welveren;

import common.DialogGenericForm;
import common.controlGenericDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;

public abstract class dialogGenericMetric
    extends DialogGenericForm implements WindowListener {

  /**
   * Loaded once for the class from images next to it. buildSelectMetricsPanel uses the left arrow
   * for the horizontal layout and the up arrow for the vertical one.
   */
  protected static ImageIcon iconLeftArrow = new ImageIcon(dialogGenericMetric.class.getResource("images/arrowLeft.gif"));
  protected static ImageIcon iconUpArrow = new ImageIcon(dialogGenericMetric.class.getResource("images/arrowUp.gif"));

  /**
   * Both trees stay null until a subclass passes them in, which is why refreshUITrees checks each
   * one.
   */
  private JTree elementMetricTree = null;
  private JTree selectedMetricTree = null;
  private JLabel jLabelElemMetric = new JLabel();
  private JLabel jLabelSelectedMetric = new JLabel("Metrics from Manager : ");
  private JScrollPane jScrollPaneSelectedMetrics = new JScrollPane();
  private JScrollPane jScrollPaneElementMetrics = new JScrollPane();
  private JButton jButtonSELECTMETRIC = new JButton();
  /**
   * Read-only field that only updateSelectedMetrics writes.
   */
  protected JTextField jTextFieldSelectedMetric = new JTextField();

  /**
   * May be null when the dialog is built without a controller, as main does. Only the constructors
   * check for null.
   */
  protected controlGenericMetric control_dialog;

 /**
  * Only the name reaches the field. The metric id is not displayed.
  */
 public void updateSelectedMetrics(String aMetricName, String aMetricId) {
      jTextFieldSelectedMetric.setText(aMetricName);
 }


  /**
   * Each tree present is told its data changed, then revalidated, repainted and given a fresh UI,
   * so a tree edited elsewhere redraws.
   */
  protected void refreshUITrees() {
    if (elementMetricTree != null) {
      elementMetricTree.treeDidChange();
      elementMetricTree.revalidate();
      elementMetricTree.repaint();
      elementMetricTree.updateUI();
    }
    if (selectedMetricTree != null) {
      selectedMetricTree.treeDidChange();
      selectedMetricTree.revalidate();
      selectedMetricTree.repaint();
      selectedMetricTree.updateUI();
    }
}

  /**
   * Adding to the viewport puts the given tree in place as the pane's view. The field keeps the
   * reference for refreshUITrees.
   */
  protected void updateElementMetricsTree(JTree metricTree) {
    
    elementMetricTree = metricTree;

    
    jScrollPaneElementMetrics.getViewport().add(elementMetricTree);
    jScrollPaneElementMetrics.revalidate();

  }


protected void updateSelectedMetricsTree(JTree metricTree) {
  

    // For example, a null tree or a read-only dialog leaves the arrow disabled, so
    // addSelectedMetric cannot be triggered without a manager tree.
    jButtonSELECTMETRIC.setEnabled((metricTree != null) && !readOnly);

     selectedMetricTree = metricTree;

  
  jScrollPaneSelectedMetrics.getViewport().add(selectedMetricTree);
  jScrollPaneSelectedMetrics.revalidate();

}


  /**
   * A null controller is skipped for setDialog. Registration happens before the subclass
   * constructor body, so the controller holds this dialog from the start.
   */
  protected dialogGenericMetric(String str_title, JDialog owner,
                                controlGenericMetric current_control_dialog) {

    super(str_title, owner, current_control_dialog);

    if (current_control_dialog != null) current_control_dialog.setDialog(this);
      
    control_dialog = current_control_dialog;
    
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
    
  }


  /**
   * Same as the other constructor, but passes an explicit width and height to the form.
   */
  protected dialogGenericMetric(String str_title, JDialog owner,
                                controlGenericMetric current_control_dialog,
                                int width,
                                int height) {

    super(str_title, owner, width, height, current_control_dialog);

    if (current_control_dialog != null) current_control_dialog.setDialog(this);

    control_dialog = current_control_dialog;
    
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
  }


  /**
   * Disables the arrow, then lets the subclass disable its own fields.
   */
  protected void disableFields() {
    jButtonSELECTMETRIC.setEnabled(false);
    disableAdditionalFields();
  }

  // subclass checks run first; then the name must not clash with an existing metric
  protected boolean performChecks() {

    boolean subClassOk = performAdditionalChecks();

    if (!subClassOk) return false; 

    boolean ok = false;
    String error = "";
    // The entered name goes through removeSpaces before it is compared with existing metric names.
    String name = controlGenericDialog.removeSpaces(jTextFieldName.getText());

    // control_dialog must be non-null here, unlike in the constructors, which allow null.
    if (control_dialog.checkMetricExists(name)) {
        error = "A Metrics with this name already exists.";
    }
    else ok = true;

    if (!ok) JOptionPane.showMessageDialog(null,error, "ERROR", JOptionPane.ERROR_MESSAGE);

    return ok;

  }

  /**
   * Implementations show their own error and return false. performChecks then returns false
   * without its name check.
   */
  protected abstract boolean performAdditionalChecks();
  protected abstract void disableAdditionalFields();

  /**
   * Only wires the arrow button to the controller and locks the text field. The icon, tooltip and
   * enabled state are set later in buildSelectMetricsPanel.
   */
  private void jbInit() throws Exception {

    jButtonSELECTMETRIC.setText("");
    jButtonSELECTMETRIC.setBorderPainted(true);
    jButtonSELECTMETRIC.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonSELECT_METRIC_actionPerformed(e);
          }
      });

    jTextFieldSelectedMetric.setEditable(false);

  }



  /**
   * Builds element tree, arrow button and manager tree in a row when horizontal, or in a column
   * otherwise. The scroll panes get 100x70 for a row and 70x100 for a column. The arrow starts
   * disabled until updateSelectedMetricsTree receives a tree.
   */
  protected JPanel buildSelectMetricsPanel(String leftLabel, String buttonTip, boolean horizontal) {

      Dimension scrollDim;
      if (horizontal) scrollDim = new Dimension(100, 70);
      else scrollDim = new Dimension(70, 100);

      jScrollPaneElementMetrics.setPreferredSize(scrollDim);
      jScrollPaneElementMetrics.setMinimumSize(scrollDim);

      jScrollPaneSelectedMetrics.setPreferredSize(scrollDim);
      jScrollPaneSelectedMetrics.setMinimumSize(scrollDim);

      JPanel thePanel = new JPanel(new BorderLayout());
      thePanel.add(new JPanel(), BorderLayout.NORTH);
      thePanel.add(new JPanel(), BorderLayout.SOUTH);
      thePanel.add(new JPanel(), BorderLayout.EAST);
      thePanel.add(new JPanel(), BorderLayout.WEST);

      JPanel panelRight = new JPanel (new BorderLayout(0, 5));
      JPanel panelLeft = new JPanel (new BorderLayout(0, 5));
      JPanel panelMiddle = new JPanel (new FlowLayout());
      jButtonSELECTMETRIC.setToolTipText(buttonTip);
      jButtonSELECTMETRIC.setEnabled(false);
      jButtonSELECTMETRIC.setText("");
      Icon icon = horizontal? iconLeftArrow : iconUpArrow;
      jButtonSELECTMETRIC.setIcon(icon);
      panelMiddle.add(jButtonSELECTMETRIC);

      jLabelElemMetric.setText(leftLabel);

      panelLeft.add (jScrollPaneElementMetrics, BorderLayout.CENTER);
      panelLeft.add (new JPanel(), BorderLayout.WEST);
      panelLeft.add (new JPanel(), BorderLayout.EAST);
      panelLeft.add (jLabelElemMetric, BorderLayout.NORTH);


      panelRight.add(jScrollPaneSelectedMetrics, BorderLayout.CENTER);
      panelRight.add(new JPanel(), BorderLayout.WEST);
      panelRight.add(jLabelSelectedMetric, BorderLayout.NORTH);

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      JPanel centerPanel = new JPanel(gridbag);
      c.gridx = 0; c.gridy = 0; c.fill = GridBagConstraints.BOTH;
      c.weightx = 1.0; c.weighty = 1.0;

      gridbag.setConstraints(panelLeft, c);
      centerPanel.add(panelLeft);

      // Horizontal places the cells at gridx 0, 1, 2 on row 0. Vertical places them at gridy 0, 1,
      // 2 in column 0.
      if (horizontal) c.gridx = 1;
      else c.gridy = 1;
      // The middle cell has weight 0 and no fill, so the button keeps its natural size while the
      // two tree panels share the extra space.
      c.weightx = 0.0; c.weighty = 0.0; c.fill = GridBagConstraints.NONE;
      gridbag.setConstraints(panelMiddle, c);
      centerPanel.add(panelMiddle);

      if (horizontal) c.gridx = 2;
      else c.gridy = 2;
      c.weightx = 1.0; c.weighty = 1.0; c.fill = GridBagConstraints.BOTH; 
      gridbag.setConstraints(panelRight, c);
      centerPanel.add(panelRight);

      thePanel.add(centerPanel, BorderLayout.CENTER);

      return thePanel;

  }

  /**
   * The controller decides which manager metric is added. The dialog passes no selection.
   */
  protected void jButtonSELECT_METRIC_actionPerformed(ActionEvent e) {
      control_dialog.addSelectedMetric();
  }

  /**
   * The controller adds the chosen sources into vector_sources, and the list is reset from that
   * vector.
   */
  protected void jButtonAdd_actionPerformed(ActionEvent e) {
      control_dialog.getAddedSources(vector_sources);
      jListSources.setListData(vector_sources);
  }

  /**
   * Walks backwards so removing a source never shifts a selected index not yet checked.
   */
  protected void jButtonRemove_actionPerformed(ActionEvent e) {
      // For example, with sources [a, b, c] and rows 0 and 2 selected, c is removed and then a,
      // leaving [b].
      for (int i = vector_sources.size() - 1; i >= 0; i--) {
          if (jListSources.isSelectedIndex(i)) vector_sources.remove(i);
      }
      jListSources.setListData(vector_sources);
  }

  /**
   * Manual test entry point: uses the system look and feel and opens a dialogFormulaMetric with no
   * controller.
   */
  public static void main(String[] args) {
    try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
        e.printStackTrace();
    }

    JFrame frame = new JFrame();
    JDialog dial = new JDialog(frame);
    dialogFormulaMetric x  = new dialogFormulaMetric("This is a test", dial, null, null);
    x.setVisible(true);
    frame.getContentPane().setLayout(new BorderLayout());
    frame.pack();
    frame.setVisible(true);

    }
  }
