package brisatra;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

/**
 * Modal list editor over the caller's Vector of NameIdNode elements. Create, edit, duplicate and
 * delete are delegated to control_dialog, and the Vector is changed in place. Finish and closing
 * the window only dispose; no result code is kept.
 */
public class dialogViewEditableMethodology extends JDialog {
/*******************************************************************************
 * CLASS ATTRIBUTES:
 ******************************************************************************/
  //Dialog Control:
  controlViewEditableMethodology control_dialog;

  /*******************************************************************************
   * PANELS:
   ******************************************************************************/
  JPanel contentPane = new JPanel();
  JPanel paneElement = new JPanel();

  /*****************************************************************************
  & Elements:
   *****************************************************************************/
  Vector vector_elements = new Vector();
  JList jListElement = new JList();
  JScrollPane scrollPaneElement = new JScrollPane(jListElement);
  /**
   * Last node picked. Clicks set it only when exactly one row is selected; Edit and Duplicate
   * reload it from the selected index.
   */
  NameIdNode current_node = new NameIdNode();

  JEditorPane jEditorPane1 = new JEditorPane();
  /**
   * The editor pane's visible area comes from this scroll pane's bounds.
   */
  JScrollPane evalView = new JScrollPane(jEditorPane1);

  JButton jButtonAdd = new JButton();
  JButton jButtonEdit = new JButton();
  JButton jButtonDuplicate = new JButton();
  JButton jButtonDel = new JButton();

  /*****************************************************************************
  & BUTTONS:
   *****************************************************************************/
  JButton jButtonOK = new JButton();
  JButton jButtonCAN = new JButton();

  /*******************************************************************************
   * CONSTRUCTOR, INITIALITATION AND METHODS:
   * -Constructor method.
   * -Initialitation method.
   * -Create a new element and append to the local vector.
   * -Edit the current element.
   * -Duplicate the current element and append to the local vector.
   * -Delete one or more elements.
   * -Finish dialog method.
   * -Cancel method.
   * -Centrate dialog method.
   ******************************************************************************/
  /**
   * @param str_title String
   * @param current_control_dialog controlViewEditableMethodology
   * @param frame_owner JFrame
   * @param current_vector_elements Vector
   */
  public dialogViewEditableMethodology(String str_title,
                                       controlViewEditableMethodology
                                       current_control_dialog,
                                       JFrame frame_owner,
                                       Vector current_vector_elements) {
    //Initialization:
    //Super constructor:
    super(frame_owner, true);

    //Loading controls:
    control_dialog = current_control_dialog;

    //Loading elements:
    vector_elements = current_vector_elements;

    //Enabling the event:
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      //Construct the dialog base:
      jbInit(str_title);
      //Centrate the window:
      centrateWindow();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param str_title String
   */
  private void jbInit(String str_title) throws Exception {
    //Layout and size:
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(null);

    // Element pane spans y 5 to 245 and Finish 250 to 275; the rest of the 305 height is left for
    // the title bar and insets.
    this.setSize(new Dimension(400, 305));
    this.setTitle(str_title);

    /*****************************************************************************
     * Elements:
     *****************************************************************************/
    paneElement.setBorder(BorderFactory.createEtchedBorder());
    paneElement.setBounds(new Rectangle(5, 5, 380, 240));
    paneElement.setLayout(null);

    //Scroll pane Element:
    jListElement.setBackground(Color.white);
    jListElement.setBorder(BorderFactory.createEtchedBorder());
    jListElement.setBounds(new Rectangle(10, 10, 250, 120));
    // The list shows the caller's Vector; after that Vector changes, setListData is called again
    // to refresh the view.
    jListElement.setListData(vector_elements);
    //Mouse Listener for the JList:
    MouseListener mouseListener = new MouseAdapter() {
      // Button rules: exactly one row selected enables Edit, Duplicate and Delete. Several rows
      // enable Delete only. No rows disables all three.
      public void mouseClicked(MouseEvent e) {
        //Enable buttons:
        jButtonDel.setEnabled(true);
        //Selection index:
        int[] index = jListElement.getSelectedIndices();

        // Stays empty for zero or several selected rows, so the attribute view is cleared in those
        // cases.
        String str_aux = "";
        //Just one node:
        if (index.length == 1) {
          //Selected node:
          current_node = ( (NameIdNode) vector_elements.get(index[0]));

          //Selected node attributes:
          str_aux = control_dialog.getAttributes(current_node);

          //Enable edit:
          jButtonEdit.setEnabled(true);

          //Enable duplicate:
          jButtonDuplicate.setEnabled(true);
        }
        else {
          if (index.length == 0) {
            //Disable deletion:
            jButtonDel.setEnabled(false);
          }

          //Disable edition and duplication:
          jButtonEdit.setEnabled(false);
          jButtonDuplicate.setEnabled(false);
        }
        //Actualize attribute visualization:
        jEditorPane1.setText(str_aux);
        jEditorPane1.updateUI();
      }
    };
    jListElement.addMouseListener(mouseListener);

    scrollPaneElement.setBounds(new Rectangle(10, 10, 270, 130));
    scrollPaneElement.getViewport().add(jListElement, null);
    scrollPaneElement.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);

    paneElement.add(scrollPaneElement, null);

    //Editor pane:
    jEditorPane1.setBackground(globalValues.COLOR);
    jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
    jEditorPane1.setFont(new Font("Arial", 0, 10));
    jEditorPane1.setBounds(new Rectangle(10, 150, 360, 80));
    jEditorPane1.setEditable(false);
    // The text from getAttributes is rendered as HTML.
    jEditorPane1.setContentType("text/html");

    evalView.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                        VERTICAL_SCROLLBAR_AS_NEEDED);
    evalView.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                          HORIZONTAL_SCROLLBAR_NEVER);
    evalView.setBounds(new Rectangle(10, 150, 360, 80));

    paneElement.add(evalView, null);

    //Button Add:
    jButtonAdd.setText("Add...");
    jButtonAdd.setBorderPainted(true);
    jButtonAdd.setBounds(new Rectangle(290, 10, 80, 20));
    jButtonAdd.addActionListener(new
                                 ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonNew_actionPerformed(e);
      }
    });

    //Button Edit:
    jButtonEdit.setText("Edit...");
    jButtonEdit.setEnabled(false);
    jButtonEdit.setBorderPainted(true);
    jButtonEdit.setBounds(new Rectangle(290, 40, 80, 20));
    jButtonEdit.addActionListener(new
                                  ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonEdit_actionPerformed(e);
      }
    });

    //Button Duplicate:
    jButtonDuplicate.setText("Duplicate");
    jButtonDuplicate.setEnabled(false);
    jButtonDuplicate.setBorderPainted(true);
    jButtonDuplicate.setBounds(new Rectangle(290, 70, 80, 20));
    jButtonDuplicate.addActionListener(new
                                       ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDuplicate_actionPerformed(e);
      }
    });

    //Button Delete:
    jButtonDel.setText("Delete");
    jButtonDel.setEnabled(false);
    jButtonDel.setBorderPainted(true);
    jButtonDel.setBounds(new Rectangle(290, 120, 80, 20));
    jButtonDel.addActionListener(new
                                 ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDel_actionPerformed(e);
      }
    });

    paneElement.add(jButtonAdd, null);
    paneElement.add(jButtonEdit, null);
    paneElement.add(jButtonDuplicate, null);
    paneElement.add(jButtonDel, null);

    /*****************************************************************************
     * BUTTONS:
     *****************************************************************************/
    //Button OK:
    jButtonOK.setText("Finish");
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(160, 250, 80, 25));
    jButtonOK.addActionListener(new
                                ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });

    //Adding OK panel:
    contentPane.add(paneElement, null);
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCAN, null);
  }

  /**
   * Create new element.
   *
   * @param e ActionEvent.
   */
  protected void jButtonNew_actionPerformed(ActionEvent e) {
    //Number of elements:
    int old_size = vector_elements.size();

    //Generate new element:
    control_dialog.createNewElement(this, vector_elements);

    //Update list UI:
    jListElement.setListData(vector_elements);
    // setListData replaces the model, which also clears the list selection.
    jListElement.repaint();

    //Checking if has been added a new element:
    if (old_size < vector_elements.size()) {
      //Set as selected:
      jListElement.setSelectedIndex(vector_elements.size() - 1);
      // The new element is taken to be the last one. Selecting it in code does not fire
      // mouseClicked, so the buttons are set by hand below.
      jListElement.ensureIndexIsVisible(vector_elements.size() - 1);
      current_node = (NameIdNode) vector_elements.get(vector_elements.size() - 1);

      //Attributes:
      String str_aux = control_dialog.getAttributes(current_node);

      //Update visualitation of attributes:
      jEditorPane1.setText(str_aux);
      jEditorPane1.updateUI();

      //Enable edit:
      jButtonEdit.setEnabled(true);

      //Enable duplicate:
      jButtonDuplicate.setEnabled(true);

      //Delete enable:
      jButtonDel.setEnabled(true);
    }
    else {
      //Disable edit:
      jButtonEdit.setEnabled(false);

      //Disable duplicate (the list selection is cleared):
      jButtonDuplicate.setEnabled(false);

      //Disable delete:
      jButtonDel.setEnabled(false);
    }
  }

  /**
   * Modify the current element.
   *
   * @param e ActionEvent.
   */
  protected void jButtonEdit_actionPerformed(ActionEvent e) {
    //Selected index:
    int i = jListElement.getSelectedIndex();

    //Selected element:
    current_node = ( (NameIdNode) vector_elements.get(i));

    //Edit current element:
    control_dialog.editCurrentElement(this, current_node);

    //Update list UI:
    jListElement.setListData(vector_elements);
    // Edit is only enabled with exactly one row selected, so i is a valid index here.
    jListElement.repaint();

    //Set as selected:
    jListElement.setSelectedIndex(i);
    // Reselects i because setListData above cleared the selection.
    jListElement.ensureIndexIsVisible(i);

    //Attributes:
    String str_aux = control_dialog.getAttributes(current_node);

    //Update visualitation of attributes:
    jEditorPane1.setText(str_aux);
    jEditorPane1.updateUI();

    //Enable edit:
    jButtonEdit.setEnabled(true);

    //Delete enable:
    jButtonDel.setEnabled(true);
  }

  /**
   * Duplicate the current element.
   *
   * @param e ActionEvent.
   */
  protected void jButtonDuplicate_actionPerformed(ActionEvent e) {
    //Selected index:
    int i = jListElement.getSelectedIndex();

    //Selected element:
    current_node = ( (NameIdNode) vector_elements.get(i));

    //Create current element duplicity:
    control_dialog.duplicateCurrentElement(this, current_node, vector_elements);

    //Update list UI:
    jListElement.setListData(vector_elements);
    // The copy is taken to be appended at the end, so the selection moves to the last row.
    jListElement.repaint();

    //Set as selected:
    jListElement.setSelectedIndex(vector_elements.size() - 1);
    jListElement.ensureIndexIsVisible(vector_elements.size() - 1);
    current_node = (NameIdNode) vector_elements.get(vector_elements.size() - 1);

    //Attributes:
    String str_aux = control_dialog.getAttributes(current_node);

    //Update visualitation of attributes:
    jEditorPane1.setText(str_aux);
    jEditorPane1.updateUI();

    //Enable edit:
    jButtonEdit.setEnabled(true);

    //Delete enable:
    jButtonDel.setEnabled(true);
  }

  /**
   * Delete the current element.
   *
   * @param e ActionEvent.
   */
  protected void jButtonDel_actionPerformed(ActionEvent e) {
    // Walks downward so that remove(i) never shifts an index still to be checked. With {0, 2}
    // selected, 2 is handled before 0.
    String element_id;
    //Delete selected elements:
    for(int i = vector_elements.size()-1; i >= 0; i --) {
      // The list model is not rebuilt until after the loop, so selection indices still refer to
      // the original positions. An element is removed only when control_dialog agrees.
      if(jListElement.isSelectedIndex(i)) {
        //Element id:
        element_id = ((NameIdNode)vector_elements.get(i)).getId();
        //Delete element:
        if(control_dialog.removeSelectedElement(element_id))
          vector_elements.remove(i);
      }
    }

    //Update jList elements:
    jListElement.setListData(vector_elements);

    //Disable edit button:
    jButtonEdit.setEnabled(false);

    //Disable duplicate button:
    jButtonDuplicate.setEnabled(false);

    //Delete button:
    jButtonDel.setEnabled(false);
  }

  /**
   * @param e ActionEvent.
   */
  protected void jButtonOK_actionPerformed(ActionEvent e) {
    //Close the DIALOG:
    this.dispose();
  }

  /**
   * @param e ActionEvent.
   */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
    //Close the DIALOG:
    this.dispose();
  }

  /**
   * @param e WindowEvent.
   */
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so window listeners still get the event.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }

  /**
   * Centrate the window at the beginning on the screen.
   */
  protected void centrateWindow() {
    //Se puede conseguir las medidas de la pantalla con:
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    //Se puede conseguir las medidas de la ventana con:
    Dimension frameSize = getSize();

    //En caso de que la ventana sea mas grande que la pantalla:
    if (frameSize.height > screenSize.height) {
      // Clamping keeps the origin non-negative. For example, a 1280x1024 screen and a 400x305
      // dialog give (440, 359).
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    // Centrar la ventana:
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
    
    // The dialog is modal, so this call blocks until it is disposed. The constructor therefore
    // does not return while the dialog is open.
    this.setVisible(true);
  }
}
