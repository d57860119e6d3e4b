/*
 * Dialog for editing a function metric: it lists the function's input parameters and its result
 * side by side, lets the user add and remove input parameters, and reports every list click to
 * controlFunctionMetric, which keeps the parameter data and supplies the metric trees shown below
 * the lists. A click in one list clears the other list's selection, so a selection lives in only
 * one list at a time. After each change made through control, the dialog re-reads the lists with
 * updateUI. Validation runs here in performAdditionalChecks before the inherited name check.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;

public class dialogFunctionMetric extends dialogGenericMetric {

  /**
   * The same object the base class stores as control_dialog, held here with its subclass type so
   * the parameter methods can be called.
   */
  controlFunctionMetric control;

  JLabel jLabelIn = new JLabel();
  JList jListIn = new JList();
  JScrollPane scrollPaneIn = new JScrollPane(jListIn);

  JList jListOut = new JList();
  JScrollPane scrollPaneOut = new JScrollPane(jListOut);

  JButton jButtonAddIn = new JButton();
  JButton jButtonRemoveIn = new JButton();

  int table_indexOut = -1;

  JLabel jLabelOut = new JLabel();

  Vector vector_indexOut = new Vector(0);
  Vector vector_metricOut = new Vector(0);
  String elemMetricsLabel = "Parameter Metrics :";
  String selectMetricsButtonText = "Use Metrics for Parameter";


  /**
   * Shows the selected parameter's metrics tree in the left pane and repaints both lists, because
   * control may have changed their contents.
   */
  public void updateParamMetricsTree(JTree metricTree) {
    super.updateElementMetricsTree(metricTree);
    jListIn.updateUI();
    jListOut.updateUI();
  }

  /**
   * The base class enables the select-metric arrow only when this tree is non-null and the dialog
   * is not read-only.
   */
  public void updateManagerMetrics(JTree metricTree) {
    super.updateSelectedMetricsTree(metricTree);
  }



  /**
   * The super constructor runs first: it runs the base jbInit and registers this dialog with the
   * controller. The local jbInit then builds the attributes tab. Any exception is only printed,
   * which can leave the dialog partly built.
   */
  public dialogFunctionMetric(String str_title, JDialog current_owner,
                                    controlFunctionMetric current_control_dialog) {
    super(str_title, current_owner, current_control_dialog);

    control = current_control_dialog;

    // enable events for this component
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   

    try {
      jbInit();
      super.centrateWindow();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Must run after the super constructor, since it fills paneAtt and jTabbedPane1 from the base
   * forms and calls buildSelectMetricsPanel.
   */
  private void jbInit() throws Exception {

    jLabelIn.setText("Function Parameters' Metrics:");
    
    jListIn.setBackground(Color.white);
    jListIn.setBorder(BorderFactory.createEtchedBorder());

    MouseListener mouseListenerIn = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // The click is ignored while the selection is still adjusting, so control only sees a
        // settled index.
        if (!jListIn.getValueIsAdjusting()){
          jListOut.getSelectionModel().clearSelection();

          int index = jListIn.getSelectedIndex();
          // true marks the input list. The index reaches control unchanged, including -1 when
          // nothing is selected.
          control.updateSelectedParamTree(true, index);
          // Remove stays off with no selection or an empty list. Otherwise it follows readOnly, so
          // a read-only dialog never enables it.
          if ((index == -1) || (jListIn.getModel().getSize() == 0)) {
            jButtonRemoveIn.setEnabled(false);
          }
          else jButtonRemoveIn.setEnabled(!readOnly); 
        }
      }

    };
    jListIn.addMouseListener(mouseListenerIn);

    scrollPaneIn.getViewport().add(jListIn, null);
    scrollPaneIn.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);



    jLabelOut.setText("Function Result's Metrics:");
    
    jListOut.setBackground(Color.white);
    jListOut.setBorder(BorderFactory.createEtchedBorder());

    MouseListener mouseListenerOut = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (!jListOut.getValueIsAdjusting()){
          jListIn.getSelectionModel().clearSelection();
          // Only input parameters can be removed, and the input selection was just cleared, so
          // Remove is turned off.
          jButtonRemoveIn.setEnabled(false);

          int index = jListOut.getSelectedIndex();
          // With no result selected, control is first told that no input is selected either. The
          // result side is then reported with -1.
          if (index == -1) control.updateSelectedParamTree(true, index);
          control.updateSelectedParamTree(false, index);
        }
      }

    };
    jListOut.addMouseListener(mouseListenerOut);

    scrollPaneOut.getViewport().add(jListOut, null);
    scrollPaneOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

    jButtonAddIn.setText("New");
    jButtonAddIn.setBorderPainted(true);
    jButtonAddIn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonAddIn_actionPerformed(e);
          }
      });

    jButtonRemoveIn.setText("Remove");
    jButtonRemoveIn.setBorderPainted(true);
    jButtonRemoveIn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButtonRemoveIn_actionPerformed(e);
          }
      });

    //disable remove button until selection made
    jButtonRemoveIn.setEnabled(false);

/////////////////   LAYOUT   /////////////////////////////

     paneAtt.setLayout(new BorderLayout());
     // The empty panels in the border slots serve only as margins around the centre content.
     paneAtt.add (new JPanel(),BorderLayout.NORTH);
     paneAtt.add (new JPanel(),BorderLayout.SOUTH);
     paneAtt.add (new JPanel(),BorderLayout.EAST);
     paneAtt.add (new JPanel(),BorderLayout.WEST);

    JPanel panelInButons = new JPanel(new FlowLayout());
    panelInButons.add(jButtonAddIn);
    panelInButons.add(jButtonRemoveIn);

    JPanel paneLabelIn = new JPanel(new BorderLayout());
    paneLabelIn.add (new JPanel(),BorderLayout.NORTH);
    paneLabelIn.add (new JPanel(),BorderLayout.SOUTH);
    paneLabelIn.add (jLabelIn, BorderLayout.WEST);

    JPanel panelIn = new JPanel(new BorderLayout());
    panelIn.add (paneLabelIn,   BorderLayout.NORTH);
    panelIn.add (scrollPaneIn,  BorderLayout.CENTER);
    panelIn.add (panelInButons, BorderLayout.SOUTH);
    panelIn.add (new JPanel(),BorderLayout.EAST);
    panelIn.add (new JPanel(),BorderLayout.WEST);





    JPanel paneLabelOut = new JPanel(new BorderLayout());
    paneLabelOut.add (new JPanel(),BorderLayout.NORTH);
    paneLabelOut.add (new JPanel(),BorderLayout.SOUTH);
    paneLabelOut.add (jLabelOut, BorderLayout.WEST);


    JPanel panelOut = new JPanel(new BorderLayout());
    panelOut.add (paneLabelOut, BorderLayout.NORTH);
    panelOut.add (scrollPaneOut, BorderLayout.CENTER);
    panelOut.add (new JPanel(),BorderLayout.EAST);
    panelOut.add (new JPanel(),BorderLayout.WEST);

    // Both panels get the same constraints with the default relative position, so they sit in one
    // row and split extra space evenly (weight 1.0 each).
    GridBagLayout gridbag     = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    JPanel paneInOut = new JPanel(gridbag);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0; c.weighty = 1.0;
    gridbag.setConstraints(panelIn, c);
    paneInOut.add(panelIn);
    gridbag.setConstraints(panelOut, c);
    paneInOut.add(panelOut);

    JPanel paneMain = new JPanel(new BorderLayout(0,15));
    paneMain.add (paneInOut,BorderLayout.CENTER);
    
    // true asks for the horizontal layout: element metrics on the left, arrow button in the
    // middle, manager metrics on the right.
    JPanel selectMetrics = super.buildSelectMetricsPanel(elemMetricsLabel, selectMetricsButtonText, true);

    paneAtt.add (paneMain,BorderLayout.CENTER);
    paneAtt.add (selectMetrics,BorderLayout.SOUTH);
    
    jTabbedPane1.addTab("Attributes", paneAtt);

  }

  /**
   * Common fields go through the base class. The input list is filled from vector_in and the
   * result list from vector_out.
   */
  public void initializeDialogFields(String name, String explanation, 
                                             Vector vector_in,  Vector vector_out, String comments, Vector vector_sources) {

    super.initializeCommonFields(name,explanation, vector_sources, comments);

    jListIn.setListData(vector_in);
    jListOut.setListData(vector_out);

  }





  /**
   * control appends the new parameter. The list then scrolls to the last index (size - 1) so the
   * new row is visible.
   */
  protected void jButtonAddIn_actionPerformed(ActionEvent e) {
      control.addInParameter();
      jListIn.ensureIndexIsVisible(jListIn.getModel().getSize() - 1);
      jListIn.updateUI();
  }

  /**
   * A selected index of -1 removes nothing. Remove is disabled afterwards either way, because no
   * row is left selected.
   */
  protected void jButtonRemoveIn_actionPerformed(ActionEvent e) {
      int i = jListIn.getSelectedIndex();
      if (i >= 0) control.removeInParameter(i);
      jButtonRemoveIn.setEnabled(false);
      // Passing null drops the element metrics tree, since it belonged to the removed parameter.
      updateElementMetricsTree(null);
      jListIn.updateUI();
  }

  /**
   * The rules are tried in order: at least one input, then a result, then a metric for every
   * parameter. Only the first failure's message is shown. A false result stops performChecks
   * before the duplicate-name check.
   */
  protected boolean performAdditionalChecks() {
      boolean ok = false;
      String error = "";

      if (!control.hasInParams())
        error = "Please enter at least one In parameter.";
      else if (!control.hasOutParams())
        error = "Please enter an Out parameter.";
      else {
        //check that all parameters have metrics
          if (control.inParamsOk() &&
              control.outParamsOk()) ok = true;
          else error = "Please use a metrics for every parameter";
      }
      if (!ok) JOptionPane.showMessageDialog(null,error, "ERROR", JOptionPane.ERROR_MESSAGE );

      return ok;
  }

  /**
   * True when either list has a selected row. The lists can hold a selection at the same time only
   * if it was set other than by a click.
   */
  public boolean isParameterSelected() {
      if (jListIn.getSelectedIndex() == -1 &&
         jListOut.getSelectedIndex() == -1) return false;
      else return true;
  }

  public void refreshUITrees() {
      super.refreshUITrees();
      jListIn.updateUI();
      jListOut.updateUI();

  }

   /**
    * Called from the base disableFields after the select-metric button is disabled, so read-only
    * mode locks both parameter buttons as well.
    */
   protected void disableAdditionalFields() {
      jButtonAddIn.setEnabled(false);
      jButtonRemoveIn.setEnabled(false);
  }

}
