/*
 * Modal dialog that edits one step of a methodology: its title, an HTML description, and a subset
 * of the supplied resources moved between an all-resources list and a step list. The constructor
 * stores the controller and the resource vector, places every component at fixed bounds in jbInit,
 * then centres the window, and initializeDialogField loads existing values into the form. OK,
 * Previous Step and Next Step all run the same validation in jButtonOK_actionPerformed: the title
 * is at most 255 characters, title and description are not blank, and the controller must not
 * report the title as existing. On success that method stores code 1, 2 or 3 and disposes the
 * dialog. Cancel and the window close button dispose without assigning int_code, so it stays 0,
 * and callers read the outcome through getIntCodeRet and the step getters.
 */
package brisatra;

import common.controlGenericDialog;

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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Every panel here uses a null layout, so each component sits at the explicit bounds given in
 * jbInit and resizing the window does not rearrange anything.
 */
public class dialogEditStep extends JDialog {
/*******************************************************************************
 * CLASS ATTRIBUTES:
 ******************************************************************************/
  //Dialog control:
  controlEditStep control_dialog;

  /*******************************************************************************
   * PANELS:
   ******************************************************************************/
  JPanel contentPane = new JPanel();
  JPanel paneForm = new JPanel();
  /**
   * Top strip holding the step number label and the Previous/Next buttons; it spans y 5 to 40,
   * where paneForm begins.
   */
  JPanel paneHeader = new JPanel();

  /*****************************************************************************
  & HEADER:
   *****************************************************************************/
  //Label Step:
  JLabel jLabelStep = new JLabel();

  //Label Previous:
  JButton jButtonPrevious = new JButton();

  //Label Next:
  JButton jButtonNext = new JButton();

  /*****************************************************************************
  & FORM:
   *****************************************************************************/
  JLabel jLabelName = new JLabel();
  /**
   * The 255 here is a column count that only affects preferred width; the 255-character title
   * limit is enforced separately when OK, Previous or Next is pressed.
   */
  JTextField jTextFieldName = new JTextField(255);

  JLabel jLabelDescription = new JLabel();
  JTextArea jTextAreaDescription = new JTextArea();
  JScrollPane scrollPaneDescription = new JScrollPane();

  JButton jButtonHTML = new JButton();
  /**
   * Help window built in the constructor with the same owner as this dialog; Cancel, a successful
   * OK/Previous/Next and the window close button each dispose it, so it does not outlive the
   * editor.
   */
  dialogViewHTML html_help;

  //Ressources selection:
  int[] all_index;
  /**
   * Both index arrays stay null until the user clicks in the matching list; the add and remove
   * buttons start disabled and only those click listeners enable them, which is what ensures the
   * arrays are set before the buttons read them.
   */
  int[] this_index;

  JLabel jLabelAll = new JLabel();
  /**
   * Replaced in the constructor by the caller's vector; the positions in all_index refer to this
   * vector.
   */
  Vector vectorRessources = new Vector(0);
  /**
   * Replaced by initializeDialogField with the caller's own Vector object rather than a copy, so
   * adding and removing resources change that same object, which getStepRessources then returns.
   */
  Vector vectorChoosed = new Vector(0);

  JList jListAll = new JList();
  JScrollPane scrollPaneAll = new JScrollPane(jListAll);
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();

  JLabel jLabelThis = new JLabel();
  JList jListThis = new JList();
  JScrollPane scrollPaneThis = new JScrollPane(jListThis);

  /*****************************************************************************
  & BUTTONS:
   *****************************************************************************/
  int int_code = 0;
  /**
   * jButton1 is OK and jButton2 is Cancel; both sit directly on the content pane below paneForm
   * rather than inside it.
   */
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();

  /*******************************************************************************
   * CONSTRUCTOR, INITIALITATION AND AD-HOC METHODS:
   * -Constructor method.
   * -Initialitation method.
   * -Initialitation files method.
   * -Confirm input method.
   * -Show HTML Help dialog.
   * -Select / Remove Ressources.
   * -Controls for OK and CANCEL buttons.
   * -Centrate dialog method.
   ******************************************************************************/

  /**
   * @param str_title String
   * @param num_step int
   * @param owner JDialog
   * @param vector_ressources Vector
   * @param current_control_dialog controlEditStep
   */
  public dialogEditStep(String str_title, int num_step,
                        JDialog owner, Vector vector_ressources,
                        controlEditStep current_control_dialog) {
    //Initialization:
    //Super constructor:
    super(owner, true);

    //Create HTML help:
    html_help = new dialogViewHTML(owner);

    //Control creator:
    control_dialog = current_control_dialog;

    //Vector Ressources:
    vectorRessources = vector_ressources;

    // Enables window events so processWindowEvent receives them even with no WindowListener
    // registered; that is where the title-bar close also disposes the help window.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // If jbInit throws, the stack trace is printed and centrateWindow is skipped, so the
    // constructor still returns a dialog that may be partly laid out and not centred.
    try {
      //Initialize form base:
      jbInit(str_title, num_step);
      //Centrate window:
      centrateWindow();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initialize the base of Form.
   * @param str_title String
   * @param num_step int
   */
  protected void jbInit(String str_title, int num_step) throws Exception {
    //Layout and size:
    contentPane = (JPanel) this.getContentPane();
    // With no layout manager, any component added without setBounds would have zero size and not
    // appear.
    contentPane.setLayout(null);

    // The size must be set before centrateWindow runs, because centring computes the location from
    // getSize().
    this.setSize(new Dimension(400, 390));
    this.setTitle(str_title);

    /*******************************************************************************
     * PANELS:
     ******************************************************************************/
    //Panel header:
    paneHeader.setLayout(null);
    paneHeader.setBounds(new Rectangle(5, 5, 380, 35));

    //Label Step:
    jLabelStep.setFont(new Font("Arial", Font.BOLD, 16));
    jLabelStep.setBounds(new Rectangle(5, 5, 100, 20));
    // For num_step 3 the label reads "Step 3".
    jLabelStep.setText(new StringBuffer("Step ").append(num_step).toString());

    paneHeader.add(jLabelStep, null);

    //Label Previous:
    jButtonPrevious.setText("<< Previous Step");
    jButtonPrevious.setBorderPainted(true);
    jButtonPrevious.setBounds(new Rectangle(130, 5, 120, 20));
    jButtonPrevious.addActionListener(new
                                      ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Previous Step goes through the same validation as OK and, if it passes, leaves 2 in
        // int_code for the caller.
        jButtonOK_actionPerformed(e, 2);
      }
    });

    // On the first step there is no earlier step, so Previous is disabled; Next is never disabled
    // here.
    if (num_step == 1) {
      jButtonPrevious.setEnabled(false);
    }

    paneHeader.add(jButtonPrevious, null);

    //Label Next:
    jButtonNext.setText("Next Step >>");
    jButtonNext.setBorderPainted(true);
    jButtonNext.setBounds(new Rectangle(260, 5, 120, 20));
    jButtonNext.addActionListener(new
                                  ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Next Step uses the same validation and leaves code 3 on success.
        jButtonOK_actionPerformed(e, 3);
      }
    });

    paneHeader.add(jButtonNext, null);

    //Panel Form:
    paneForm.setLayout(null);
    // The form area starts where the header ends (y 40) and ends at y 330, leaving room for the
    // OK/Cancel row at y 340.
    paneForm.setBounds(new Rectangle(5, 40, 380, 290));
    paneForm.setBorder(BorderFactory.createEtchedBorder());

    /*******************************************************************************
     * FORM:
     ******************************************************************************/
    //Label & Text Name:
    jLabelName.setText("Title* :");
    jLabelName.setBounds(new Rectangle(10, 10, 40, 20));

    jTextFieldName.setBounds(new Rectangle(50, 10, 320, 20));

    paneForm.add(jLabelName, null);
    paneForm.add(jTextFieldName, null);

    //Label & Text Description:
    jLabelDescription.setText("Step HTML Description* :");
    jLabelDescription.setBounds(new Rectangle(10, 40, 150, 20));

    jTextAreaDescription.setLineWrap(true);
    jTextAreaDescription.setWrapStyleWord(true);
    jTextAreaDescription.setBounds(new Rectangle(25, 65, 330, 100));

    scrollPaneDescription.setBounds(new Rectangle(20, 65, 350, 100));
    // The text area is displayed through the scroll pane's viewport; with word wrapping on, long
    // lines wrap instead of widening it, so only the vertical bar is forced on.
    scrollPaneDescription.getViewport().add(jTextAreaDescription, null);
    scrollPaneDescription.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);

    paneForm.add(jLabelDescription, null);
    paneForm.add(scrollPaneDescription, null);

    //Button HTML Help:
    jButtonHTML.setText("HTML BASICS...");
    jButtonHTML.setBorderPainted(true);
    jButtonHTML.setBounds(new Rectangle(250, 40, 120, 20));
    jButtonHTML.addActionListener(new
                                  ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only opens the shared help window; nothing is inserted into the description.
        jButtonHTML_actionPerformed(e);
      }
    });

    paneForm.add(jButtonHTML, null);

    //Select / Remove Ressources.
    jLabelAll.setText("All Ressources:");
    jLabelAll.setBounds(new Rectangle(10, 175, 100, 20));

    jListAll.setBackground(Color.white);
    // The left list shows the constructor's resource vector, so its indices match
    // vectorRessources, which jButtonAdd_actionPerformed relies on.
    jListAll.setListData(vectorRessources);
    jListAll.setBorder(BorderFactory.createEtchedBorder());
    jListAll.setBounds(new Rectangle(20, 200, 140, 80));

    //Mouse Listener for the JList:
    MouseListener mouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        //Activate disactivate adding button:
        all_index = jListAll.getSelectedIndices();
        jButtonAdd.setEnabled(true);
        jButtonRemove.setEnabled(false);
      }
    };
    jListAll.addMouseListener(mouseListener);

    scrollPaneAll.setBounds(new Rectangle(20, 200, 140, 80));
    // Adding jListAll to the viewport makes the scroll pane display it; the viewport then governs
    // the list's size.
    scrollPaneAll.getViewport().add(jListAll, null);
    scrollPaneAll.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);

    jButtonAdd.setText(">>");
    // Disabled until a click in the left list sets all_index.
    jButtonAdd.setEnabled(false);
    jButtonAdd.setBorderPainted(true);
    jButtonAdd.setBounds(new Rectangle(170, 215, 50, 20));
    jButtonAdd.addActionListener(new
                                 ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });

    jButtonRemove.setText("<<");
    // Disabled until a click in the step list sets this_index.
    jButtonRemove.setEnabled(false);
    jButtonRemove.setBorderPainted(true);
    jButtonRemove.setBounds(new Rectangle(170, 245, 50, 20));
    jButtonRemove.addActionListener(new
                                    ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });

    paneForm.add(jLabelAll, null);
    paneForm.add(scrollPaneAll, null);
    paneForm.add(jButtonAdd, null);
    paneForm.add(jButtonRemove, null);

    //Selected Ressources:.
    jLabelThis.setText("Step Ressources:");
    jLabelThis.setBounds(new Rectangle(220, 175, 100, 20));

    jListThis.setBackground(Color.white);
    jListThis.setBorder(BorderFactory.createEtchedBorder());
    jListThis.setBounds(new Rectangle(230, 200, 140, 80));

    //Mouse Listener for the JList:
    MouseListener mouseListener2 = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        //Activate disactivate removing button:
        this_index = jListThis.getSelectedIndices();
        jButtonAdd.setEnabled(false);
        jButtonRemove.setEnabled(true);
      }
    };
    jListThis.addMouseListener(mouseListener2);

    scrollPaneThis.setBounds(new Rectangle(230, 200, 140, 80));
    scrollPaneThis.getViewport().add(jListThis, null);
    scrollPaneThis.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);

    paneForm.add(jLabelThis, null);
    paneForm.add(scrollPaneThis, null);

    //Button OK:
    jButton1.setText("OK");
    jButton1.setBorderPainted(true);
    jButton1.setBounds(new Rectangle(210, 340, 80, 20));
    jButton1.addActionListener(new
                               ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // OK passes code 1; the code is stored only if validation succeeds, otherwise the dialog
        // stays open after the message.
        jButtonOK_actionPerformed(e, 1);
      }
    });

    //Button CANCEL:
    jButton2.setText("Cancel");
    jButton2.setBorderPainted(true);
    jButton2.setBounds(new Rectangle(300, 340, 80, 20));
    jButton2.addActionListener(new
                               ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Cancel never assigns int_code, so a cancelled dialog reports 0.
        jButtonCANCEL_actionPerformed(e);
      }
    });

    // The header panel, the form panel and the two bottom buttons are the content pane's only
    // children.
    contentPane.add(paneHeader, null);
    contentPane.add(paneForm, null);
    contentPane.add(jButton1, null);
    contentPane.add(jButton2, null);
  }

  /**
   *
   * @param title String
   * @param description String
   * @param vector_choosed Vector
   */
  protected void initializeDialogField(String title, String description,
                                       Vector vector_choosed) {
    //Title:
    jTextFieldName.setText(title);
    //Update UI:
    jTextFieldName.updateUI();

    //Description:
    jTextAreaDescription.setText(description);
    //Update UI:
    jTextAreaDescription.updateUI();

    //Selected Ressources:
    vectorChoosed = vector_choosed;
    // The step list now shows the caller's vector, so its indices line up with vectorChoosed for
    // removal.
    jListThis.setListData(vectorChoosed);

    //Update UI:
    jListThis.updateUI();
  }

  /**
   *
   * @return int
   */
  int getIntCodeRet() {
    // 0 after Cancel or window close, 1 after OK, 2 after Previous Step, 3 after Next Step.
    return (int_code);
  }

  /**
   *
   * @return String
   */
  String getStepTitle() {
    // Returns the title text as typed, without trimming.
    return (jTextFieldName.getText());
  }

  /**
   *
   * @return String
   */
  String getStepDescription() {
    return (jTextAreaDescription.getText());
  }

  /**
   *
   * @return Vector
   */
  Vector getStepRessources() {
    // The same Vector passed to initializeDialogField, after any additions and removals made in
    // this dialog.
    return (vectorChoosed);
  }

  /**
   *
   * @param e ActionEvent
   */
  protected void jButtonHTML_actionPerformed(ActionEvent e) {
    // The help dialog is created once and reused; pressing the button while it is already open
    // does nothing.
    if (!html_help.isVisible()) {
      html_help.setVisible(true);
    }
  }

  /**
   *
   * @param e ActionEvent
   */
  protected void jButtonAdd_actionPerformed(ActionEvent e) {
    Object node;
    //Add selected ressources:
    for (int i = 0; i < all_index.length; i++) {
      // all_index holds positions in the left list, which displays vectorRessources, so each
      // position maps to one resource.
      node = vectorRessources.get(all_index[i]);
      // Duplicates are skipped: with all_index {0, 2} and the resource at position 2 already
      // chosen, only the resource at 0 is appended, at the end of the step list.
      if (!vectorChoosed.contains(node)) {
        vectorChoosed.add(node);
      }
    }

    //Clear JList selection:
    jListAll.clearSelection();

    //Update UI:
    jListAll.updateUI();

    //Actualize JList:
    jListThis.setListData(vectorChoosed);

    //Update UI:
    jListThis.updateUI();
  }

  /**
   *
   * @param e ActionEvent
   */
  protected void jButtonRemove_actionPerformed(ActionEvent e) {
    //Delete selected ressources:
    for (int i = this_index.length - 1; i >= 0; i--) {
      // Removing from the highest index down keeps the remaining indices valid: JList reports
      // selections in ascending order, so for this_index {1, 3} element 3 goes before element 1,
      // whereas going upward would shift the second target onto a different item; the int argument
      // selects removal by position.
      vectorChoosed.remove(this_index[i]);
    }
    //The old indices no longer match the list:
    jButtonRemove.setEnabled(false);
    //Clear JList selection:
    jListAll.clearSelection();

    //Update UI:
    jListAll.updateUI();

    //Actualize JList:
    jListThis.setListData(vectorChoosed);

    //Update UI:
    jListThis.updateUI();
  }

  /**
   *
   * @param e ActionEvent
   */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
    //Close HTMLhelp Dialog:
    html_help.dispose();

    //Close dialog:
    this.dispose();
  }

  /**
   *
   * @param e ActionEvent
   * @param code int
   */
  protected void jButtonOK_actionPerformed(ActionEvent e, int code) {
    //Check Name(No is empty and Not is an existing title):
    if (jTextFieldName.getText().length() > 255) {
      //Error message:
      JOptionPane.showConfirmDialog(null,
                                    "The Step Title can not have more thant 255 characters.",
                                    "ERROR",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
    }
    else if (controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals(
        "") ||
             controlGenericDialog.removeSpaces(jTextAreaDescription.getText()).
             equals("")) {
      //Warning message:
      JOptionPane.showConfirmDialog(null,
                                    "Is mandatory to set the title and description of the Step.",
                                    "WARNING",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
    } else if (control_dialog.checkStepExists(jTextFieldName.getText())) {
      //Error message:
      JOptionPane.showConfirmDialog(null,
                                    "It already exists a Step in the Methodology with this title.",
                                    "ERROR",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
    } else {
      //Assign option:
      int_code = code;

      //Close HTML help:
      html_help.dispose();

      //Close dialog:
      this.dispose();
    }
  }

  /**
   * @param e WindowEvent.
   */
  protected void processWindowEvent(WindowEvent e) {
    // The superclass handles the event first; on closing, both this dialog and the help window are
    // disposed and int_code keeps 0.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      //Close the HTML help dialog:
      html_help.dispose();

      //Close this dialog:
      this.dispose();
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
      // Clamping keeps the computed location from going negative when the dialog is larger than
      // the screen.
      frameSize.height = screenSize.height;
    }
    // Same clamp for width; on a 1024x768 screen the 400x390 dialog is placed at ((1024-400)/2,
    // (768-390)/2) = (312, 189).
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    // Centrar la ventana:
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }
}
