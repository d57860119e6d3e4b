/*
 * Builds a modeless Swing dialog that shows an evaluation's entity and metric as HTML and edits
 * its measurement protocol, explanation, sources and comments. The constructor lays out components
 * with jbInit; the owning controlEditEvaluation then fills them through initializeInfo and
 * initializeDialogFields before showing the dialog. OK and Cancel hand control back to that object
 * on a new thread. There it reads the edited values through the package getters and closes the
 * dialog through notifyEvalClose. The sources Vector is shared by reference with the control,
 * which also extends it when Add is pressed.
 */
package pelmero;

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
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class dialogEditEvaluation extends JDialog implements WindowListener {
  /**
   * Receives the OK, Cancel and window-closing notifications and extends the sources vector when
   * Add is pressed.
   */
  controlEditEvaluation	 control_dialog;

  JPanel contentPane = new JPanel();

  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel paneMetric = new JPanel();
  JPanel paneProp = new JPanel();
  JPanel paneDocu = new JPanel();

  FlowLayout flowLayout1_panel1 = new FlowLayout();
  FlowLayout flowLayout1_panel2 = new FlowLayout();
  FlowLayout flowLayout1_panel3 = new FlowLayout();

  JPanel panel1 = new JPanel(flowLayout1_panel1);
  JPanel panel2 = new JPanel(flowLayout1_panel2);
  JPanel panel3 = new JPanel();

  // Metric kind
  JLabel jLabelKind = new JLabel();
  String current_kind = "";

  // Metric description viewer
  JLabel jLabelMetric = new JLabel();
  JEditorPane jEditorPane1 = new JEditorPane();
  JScrollPane metricView = new JScrollPane(jEditorPane1);

  // Measurement protocol area
  JLabel jLabelUni = new JLabel();
  JTextArea jTextAreaUni = new JTextArea();
  JScrollPane scrollPaneUniversal = new JScrollPane();

  // Explanation descrption area
  JLabel jLabelExplanation = new JLabel();
  JTextArea jTextAreaExplanation = new JTextArea();
  JScrollPane scrollPaneExplanation = new JScrollPane();
  /**
   * Index of the last clicked row in the sources list, -1 until the first click; locationToIndex
   * also yields -1 when the list is empty.
   */
  int table_index = -1;

  // Sources list
  JLabel jLabelSources = new JLabel();
  /**
   * Holds each clicked row index once; contains compares Integer values with equals, so clicking a
   * row twice adds no second entry.
   */
  Vector vector_index = new Vector(0);
  /**
   * Replaced by initializeDialogFields with the caller's Vector, so Add and Remove change that
   * same object rather than a copy.
   */
  Vector vector_sources = new Vector(0);
  JList jListSources = new JList();
  JScrollPane scrollPaneSources = new JScrollPane(jListSources);
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();

  // Comments descrption area
  JLabel jLabelComments = new JLabel();
  JTextArea jTextAreaComments = new JTextArea();
  JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);

  /**
   * Set to true only by the OK handler; notifyEvalOk on the control checks it to decide whether
   * anything is stored before closing.
   */
  boolean bool_dialogOK = false;
  JButton jButtonOK = new JButton();
  JButton jButtonCANCEL = new JButton();
  private boolean readOnly = false;
  JLabel jLabel1 = new JLabel();

  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane jEditorPaneEntity = new JEditorPane();
  /**
   * In read-only mode OK is hidden rather than disabled and Cancel is relabelled Back, so the only
   * buttons left close the dialog without storing edits.
   */
  private void disableModifications() {
      jButtonAdd.setEnabled(false);
      jButtonOK.setVisible(false);
      jButtonRemove.setEnabled(false);
      jTextAreaComments.setEditable(false);
      jTextAreaExplanation.setEditable(false);
      jTextAreaUni.setEditable(false);
      jEditorPane1.setEditable(false);
      jEditorPaneEntity.setEditable(false);
      jButtonCANCEL.setText("Back");

}
  /** Constructor when creating a new / editing an Evaluation.  */
  public dialogEditEvaluation(JFrame owner, controlEditEvaluation current_control_dialog,
			     boolean isReadOnly) {
    // Passing false makes the dialog modeless, so the constructor returns and the owner frame
    // stays usable while it is open.
    super(owner, false);
    control_dialog = current_control_dialog;
    // Registering itself as WindowListener routes window closing to the Cancel path; enabling
    // window events ensures processWindowEvent below also sees them.
    super.addWindowListener(this);
    enableEvents(
			      AWTEvent.WINDOW_EVENT_MASK);
    // Any exception from layout is printed and swallowed, so a half-built dialog can still be
    // returned to the control.
    try {
     jbInit();	
     if (isReadOnly) {
         readOnly=true;
         this.disableModifications();
     }
       // Centering reads the size set in jbInit, so it must run after it.
       centrateWindow();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization

  private void jbInit() throws Exception  {
    // A null layout means every component is placed by the absolute bounds below; resizing the
    // dialog does not reflow anything.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(null);
    this.setSize(new Dimension(400, 370));
    jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 300));
    // The three tab panels are created again here, replacing the ones from the field initializers,
    // and each is then switched to a null layout.
    panel1 = new JPanel(flowLayout1_panel1);
    panel2 = new JPanel(flowLayout1_panel2);
    panel3 = new JPanel(flowLayout1_panel3);
    panel1.setLayout(null);
    jLabel1.setText("Entity :");
    jLabel1.setBounds(new Rectangle(10, 4, 34, 15));
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBounds(new Rectangle(21, 26, 161, 107));
    jEditorPaneEntity.setText("");
    panel1.add(paneMetric, null);
    panel1.setBorder(BorderFactory.createEmptyBorder());
    paneMetric.setLayout(null);
    paneMetric.setBounds(new Rectangle(0, 10, 380, 270));
    paneMetric.setBorder(BorderFactory.createEmptyBorder());
    jLabelUni.setText("Measurement Protocol :");
    jLabelUni.setBounds(new Rectangle(10, 149, 200, 20));
    jTextAreaUni.setLineWrap(true);
    jTextAreaUni.setWrapStyleWord(true);
    jTextAreaUni.setBounds(new Rectangle(20, 185, 330, 60));
    scrollPaneUniversal.setBounds(new Rectangle(20, 176, 350, 69));
    scrollPaneUniversal.getViewport().add(jTextAreaUni, null);
    scrollPaneUniversal.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    paneMetric.add(scrollPaneUniversal, null);
    jLabelMetric.setText("Evaluated with Metrics :");
    jLabelMetric.setBounds(new Rectangle(191, 1, 134, 20));
    jLabelKind.setText("Metrics Kind* :");
    jLabelKind.setBounds(new Rectangle(10, 45, 90, 20));
    // This grey background is replaced by globalValues.COLOR once initializeInfo supplies content.
    jEditorPane1.setBackground(globalValues.COLOR_GREY);
    jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
    jEditorPane1.setBounds(new Rectangle(80, 75, 170, 80));
    jEditorPane1.setEditable(false);
    jEditorPaneEntity.setEditable(false);
    // Both panes render HTML, so the strings passed to initializeInfo are shown as formatted
    // markup rather than raw text.
    jEditorPane1.setContentType("text/html");
    jEditorPaneEntity.setContentType("text/html");
    metricView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    metricView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    metricView.setBounds(new Rectangle(202, 27, 161, 107));
    paneMetric.add(metricView, null);
    paneMetric.add(jLabel1, null);
    paneMetric.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jEditorPaneEntity, null);
    panel2.setLayout(null);
    panel2.add(paneProp, null);
    panel2.setBorder(BorderFactory.createEmptyBorder());
    paneProp.setLayout(null);
    paneProp.setBounds(new Rectangle(0, 10, 380, 210));
    paneProp.setBorder(BorderFactory.createEmptyBorder());
    jLabelExplanation.setText("Explanation :");
    jLabelExplanation.setBounds(new Rectangle(10, 10, 200, 20));
    jTextAreaExplanation.setLineWrap(true);
    jTextAreaExplanation.setWrapStyleWord(true);
    jTextAreaExplanation.setBounds(new Rectangle(20, 35, 330, 60));
    scrollPaneExplanation.setBounds(new Rectangle(20, 35, 350, 60));
    scrollPaneExplanation.getViewport().add(jTextAreaExplanation, null);
    scrollPaneExplanation.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    paneProp.add(jLabelExplanation, null);
    paneProp.add(scrollPaneExplanation, null);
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

    // Each click on the list records the row under the pointer in table_index and adds it to
    // vector_index if not already present.
    MouseListener mouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // locationToIndex returns the nearest row, so a click below the last entry records the
        // last row's index.
        table_index = jListSources.locationToIndex(e.getPoint());
        if(!vector_index.contains(new Integer(table_index)))
          vector_index.addElement(new Integer(table_index));
      }
    };

    jListSources.addMouseListener(mouseListener);

    scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
    scrollPaneSources.getViewport().add(jListSources, null);
    scrollPaneSources.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jButtonAdd.setText("Add...");
    jButtonAdd.setBorderPainted(true);
    jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
    jButtonAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });

    jButtonRemove.setText("Remove");
    jButtonRemove.setBorderPainted(true);
    jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
    jButtonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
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
    scrollPaneComments.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    paneDocu.add(jLabelComments, null);
    paneDocu.add(scrollPaneComments, null);
    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(210, 315, 80, 20));
    jButtonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonCANCEL.setText("Cancel");
    jButtonCANCEL.setBorderPainted(true);
    jButtonCANCEL.setBounds(new Rectangle(300, 315, 80, 20));
    jButtonCANCEL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        	  jButtonCANCEL_actionPerformed(e);
      }
    });
    // Tabs are added in this order, so Measurement is the tab shown first when the dialog opens.
    contentPane.add(jTabbedPane1, null);
    jTabbedPane1.addTab("Measurement", panel1);
    jTabbedPane1.addTab("Explanation", panel2);
    jTabbedPane1.addTab("Documentation", panel3);
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCANCEL, null);
    paneMetric.add(jLabelUni, null);
    paneMetric.add(jLabelMetric, null);
  }

  // ########## METHODS TO INIT / READ INFO IN THE DIALOG ######################


  public void initializeDialogFields(String eval_property,
      String eval_explanation,
      String eval_comments, Vector vec_sources){
    // The sources Vector is kept by reference and handed straight to the JList, so later edits
    // operate on the caller's object.
    jTextAreaUni.setText(eval_property);
    jTextAreaExplanation.setText(eval_explanation);
    vector_sources = vec_sources;
    jListSources.setListData(vector_sources);
    jTextAreaComments.setText(eval_comments);
  }

  /**
   * Shows in the dialog the attributes of the evaluated entity and its metric
   * at left and right panel respectively.
   */
  public void initializeInfo(String entity_html, String metric_html)
  {
    // Switches both panes from the grey used at build time to the shared colour once they hold
    // content.
    jEditorPane1.setBackground(globalValues.COLOR);
    jEditorPane1.setText(metric_html);
    
    jEditorPaneEntity.setBackground(globalValues.COLOR);
    jEditorPaneEntity.setText(entity_html);

    // Moving the caret to the start after setText scrolls each pane back to the top of its HTML.
    jEditorPane1.setCaretPosition (0);
    jEditorPaneEntity.setCaretPosition (0);
    
    // updateUI reinstalls the look-and-feel delegate for each pane after its content and colour
    // have changed.
    jEditorPane1.updateUI();

    jEditorPaneEntity.updateUI();
  }

  // ##################### DIALOG ACTION LISTENING ONLY  #######################

  /* getDialogOK().
   * Method called by controlEditEvaluation.
   * Returns if OK button in dialog has been pressed.
   */
  boolean getDialogOK(){
    // Read by notifyEvalOk, which runs on the thread started by the OK handler rather than on the
    // event thread.
    return bool_dialogOK;
  }


  String getEvalProperty()
  {
    return jTextAreaUni.getText();
  }


  String getEvalExplanation(){
    return jTextAreaExplanation.getText();
  }

  Vector getEvalSources()
  {
    // Returns the live Vector, not a copy, so the control stores exactly what the list currently
    // shows.
    return vector_sources;
  }


String getEvalComments()
{
  return jTextAreaComments.getText();
}


protected void jButtonAdd_actionPerformed(ActionEvent e) {
  // The control extends vector_sources in place; the list is rebuilt afterwards because a JList
  // built from a Vector does not observe later changes to it.
  control_dialog.getAddedSources(vector_sources);
  jListSources.setListData(vector_sources);
}

protected void jButtonRemove_actionPerformed(ActionEvent e) {
  // Walking from the end keeps the remaining indices valid: with rows 1 and 3 of 5 selected,
  // removing 3 and then 1 deletes the intended rows, whereas going forward would make index 3
  // point at the original fourth row. The selection still refers to the old data because the list
  // is rebuilt only after the loop.
  for(int i = vector_sources.size()-1; i >= 0; i--)
  {
    if(jListSources.isSelectedIndex(i)){
      vector_sources.remove(i);
    }
  }
  jListSources.setListData(vector_sources);
}



protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
  // notifyEvalClose disposes the dialog and tells the mediator; running it on a new thread lets
  // this handler return at once.
  Thread th = new Thread() {
    public void run() {
      control_dialog.notifyEvalClose();
    }
  };
  th.start();
}

protected void jButtonOK_actionPerformed(ActionEvent e) {
  // The flag is set before the thread starts so notifyEvalOk sees it. A duplicate new assignment
  // makes that method warn and return, leaving the dialog open.
  bool_dialogOK = true;
  Thread th = new Thread() {
    public void run() {
	    control_dialog.notifyEvalOk();
    }
  };
  th.start();
}

// Overridden so the dialog is disposed when the window is closed
protected void processWindowEvent(WindowEvent e) {
  // The superclass call runs first, so windowClosing and its Cancel path fire before this dispose.
  super.processWindowEvent(e);
  if (e.getID() == WindowEvent.WINDOW_CLOSING) {
    dispose();
  }
}

// center frame
protected void centrateWindow()
{
//Centrate Window
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // The size is clamped to the screen so the offsets stay non-negative; a 400 by 370 dialog on a
  // 1024 by 768 screen is placed at 312, 199.
  Dimension frameSize = this.getSize();
  if (frameSize.height > screenSize.height) {
    frameSize.height = screenSize.height;
  }
  if (frameSize.width > screenSize.width) {
    frameSize.width = screenSize.width;
  }
  this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
// Centrate Window end
}

public void windowActivated(WindowEvent e) {}

public void windowClosed(WindowEvent e) {}

public void windowClosing(WindowEvent e) {
      // Closing the window takes the Cancel path; the null event is never read by that handler.
      jButtonCANCEL_actionPerformed(null);
}

public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {}

public void windowIconified(WindowEvent e) {}

public void windowOpened(WindowEvent e) {
}

}
