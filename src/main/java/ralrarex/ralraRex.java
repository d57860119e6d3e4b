/*
 * Shows one quality model as a tree inside an internal frame and turns toolbar clicks, right-click
 * menus, selection changes and node expansion into calls on a mediatorQMTree, which holds the
 * model data and does the work. A window is opened either from a chosen .qm file or from a model
 * code and version code. Both paths create the mediator first and then run initializeWindowWithId,
 * which builds the UI, sets the window id and marks creation as done. The readOnly flag is read by
 * the handlers when they run, to enable or disable edit actions, and is passed on to the mediator.
 * A selection change repaints highlights through the superclass executeInEDT, then updates buttons
 * and the HTML description from a separate thread.
 */
package ralrarex;

import common.globalValues;
import common.internalFrameGeneric;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import mainframe.mainFrame;
import mainframe.mediatorMainFrame;

/**
 * <p>Title: Internal Frame Quality Models Manager in Configuration Manager</p>
 * <p>Description: Class used to represent a quality model inside project's configuration manager (tree representation)</p>
 */

public class ralraRex extends internalFrameGeneric {

  /** Method used to build a window identifier given a couple quality model code and associated version code */

  public static QMWindowId buildId(String qmCode, String versionCode){
    // Two windows count as the same in sameId when both codes are equal. For a file-based model
    // the pair is ("FILE", full path).
    QMWindowId x = new QMWindowId(qmCode, versionCode);
    return x;
  }

  /** Quality Window identifier (must be unique within all windows belonging to Configuration Manager) */
  protected QMWindowId id;

  /**
   * Constructor of the class to be used when a quality model has to be loaded from a file
   * @param username username of user connected
   * @param password password of user connected
   * @param owner parent window of this window
   * @param mediator mediator with the program. To get to the database
   * @param wide wide of the window
   * @param high high of the window
   */

  public ralraRex(String username, String password, mainFrame owner, mediatorMainFrame mediator, int wide, int high){
    // The frame starts with an empty title. Once the file has loaded, the file name is handed to
    // mediator_qm_tree.updateTitle.
    super("", wide, high, globalValues.COLOR);
    
    // Initialize mediator references
    mediator_main_frame = mediator;
      
    // Create the document chooser
    JFileChooser choose = new JFileChooser();
    // The chooser filter is built with the extension "qm" and a description shown in the chooser's
    // file type list.
    ExampleFileFilter filter = new ExampleFileFilter("qm", "Quality Model Definition XML File");
    choose.setFileFilter(filter);

    // Show chooser and, if necessary, open the specified file
    String QMFile;
    // If the user cancels or closes the chooser, nothing else runs. The mediator stays null and
    // createOK keeps its default false, so isCreateOK reports failure to the caller.
    if (choose.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION){
      QMFile = choose.getSelectedFile().getPath();
      try{
        // The mediator is created before any UI is built, because handlers such as exitActions and
        // internalFrameActivated call it. An exception here skips initializeWindowWithId and goes
        // straight to exceptionFound.
        mediator_qm_tree= new mediatorQMTree(username, password, QMFile, this, owner);
        String title = QMFile;
        // A backslash or a slash counts as a separator. With none, lastSlash is -1 and substring(0)
        // keeps the whole path. For example, "C:\\models\\iso.qm" becomes "iso.qm", and the
        // extension is then dropped to give "iso".
        int lastSlash = Math.max(title.lastIndexOf("\\"), title.lastIndexOf("/"));
        title = title.substring(lastSlash + 1);
        // remove extension (".qm")
        if(title.endsWith(".qm"))
          title = title.substring(0, title.length()-3);
        // Update title and initialize window
        mediator_qm_tree.updateTitle(title, "");
        // File-based windows use the fixed code "FILE" with the full path as version code. Opening
        // the same path twice therefore gives an equal window id.
        initializeWindowWithId("FILE", QMFile);
      }catch(Exception e){
        // Any failure while loading or building the window disposes it, shows an error box and
        // leaves createOK false.
        exceptionFound(e);
      }
    }
  }

  /**
   * Constructor of the class to be used when a quality model has to be opened
   * @param username username of user connected
   * @param password password of user connected
   * @param qmodel_code quality model code
   * @param qmodel_version_code qm version code
   * @param qmodel_name quality model name, used as window title
   * @param owner parent window of this window
   * @param mediator mediator with the program. To get to the database
   * @param wide wide of the window
   * @param high high of the window
   */

  public ralraRex(String username, String password, String qmodel_code, String qmodel_version_code, String qmodel_name, mainFrame owner,
                             mediatorMainFrame mediator, int wide, int high){
    // The quality model name becomes the frame title at once, unlike the file constructor, which
    // starts untitled.
    super(qmodel_name, wide, high, globalValues.COLOR);
    
    // Initialize mediator references
    mediator_main_frame = mediator;
    
    try{
      // The mediator is given the model code pair. On an exception, initializeWindowWithId is
      // skipped and exceptionFound disposes the window.
      mediator_qm_tree= new mediatorQMTree(username, password, qmodel_code, qmodel_version_code, this, owner);
      initializeWindowWithId(qmodel_code, qmodel_version_code);
    }catch(Exception e){
      exceptionFound(e);
    }
  }

  /**
   * Method used to ask the user to save the current quality model before proceeding.
   * Returns <code>true</code> if the model has been saved
   */

  public boolean askSaveBeforeValidate(){
    // Only a Yes answer saves. No, or closing the dialog (CLOSED_OPTION), reaches the default
    // branch and returns false, so the caller knows the model is still unsaved.
    boolean saved = false;
    int value = JOptionPane.showConfirmDialog(mediator_main_frame.getMainFrame(), "This Quality Model is open, and it must be saved (or closed) before proceeding.\n" +
                                              "Save changes ?", "CONFIRMATION", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    switch (value){
      case JOptionPane.YES_OPTION:
        // The save result is returned as is. A failed save therefore also yields false, even
        // though the user agreed to save.
        saved = execute_save_quality_model();
        break;
      default:
        saved = false;
    }
    return saved;
  }

  /** Method used to set the current quality model as read-only */

  public void consultQualityModel(){
    // The flag is set first because the toolbar and popup handlers read readOnly when they run,
    // not when they were built. The mediator is notified afterwards.
    readOnly = true;
    mediator_qm_tree.notifyQMReadOnly();
    // Cut is the only toolbar button switched off here. Delete, Paste and the move buttons follow
    // readOnly the next time updateButtonOptions runs on a selection change.
    jButtonCut.setEnabled(false);
    // The Edit items keep their listener and only the label changes, because editEntity already
    // passes readOnly to mediator_qm_tree.edit_entity.
    jMenuCharEdit.setText("View...");
    jMenuSubEdit.setText("View...");
    jMenuAttEdit.setText("View...");
    jMenuQMSave.setEnabled(false);
    jButtonSave.setEnabled(false);
    jMenuAttAddA.setEnabled(false);
    jMenuAttAddRel.setEnabled(false);
    jMenuAttAddReq.setEnabled(false);
    jMenuAttCut.setEnabled(false);
    jMenuAttDelete.setEnabled(false);
    jMenuAttPasteGroup.setEnabled(false);
    jMenuCharAdd.setEnabled(false);
    jMenuCharAddRel.setEnabled(false);
    jMenuCharAddReq.setEnabled(false);
    jMenuCharCut.setEnabled(false);
    jMenuCharDelete.setEnabled(false);
    jMenuCharPasteGroup.setEnabled(false);
    jMenuSubAddS.setEnabled(false);
    jMenuSubAddA.setEnabled(false);
    jMenuSubAddRel.setEnabled(false);
    jMenuSubAddReq.setEnabled(false);
    jMenuSubCut.setEnabled(false);
    jMenuSubDelete.setEnabled(false);
    jMenuSubPasteGroup.setEnabled(false);
    jMenuSubPromote.setEnabled(false);
  }

  /** Method used to edit (or view, if read-only) the properties of the quality model */

  public void editQualityModel(){
    // Reads the NodeObject of the last selected node and hands it to the mediator together with
    // readOnly, so the same call serves both editing and viewing.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
    NodeObject node_model = (NodeObject)(node.getUserObject());
    mediator_qm_tree.edit_qmodel(node_model, readOnly);
  }

  /** Method called on the actions which lead to the exit of the internal frame */

  public void exitActions(){

    // If not read only, ask to save before closing

    if(!readOnly){
      // In JOptionPane, OK_OPTION has the same value as YES_OPTION, so the first case is taken
      // when the user presses Yes.
      int response = JOptionPane.showConfirmDialog(null, "Would you like to save changes before closing ?", "INFORMATION", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      switch (response){
        case JOptionPane.OK_OPTION:
          // A failed save returns before the mediator and dispose are reached, so the window stays
          // open with its unsaved changes.
          if(!execute_save_quality_model())
            return;
          break;
        // Cancel keeps the window open. Any other answer, such as No, matches no case and falls
        // through to closing without saving.
        case JOptionPane.CANCEL_OPTION:
          return;
      }
    }

    // Call mediator method
    mediator_qm_tree.exitActions(readOnly);

    // Delete the window
    dispose();
  }

  /** Method used to get the mediator of this class */

  public mediatorQMTree getMediator(){
    return mediator_qm_tree;
  }

  /** Method used to get the current selected node */

  public DefaultMutableTreeNode getSelectedNode(){
    // Returns null when nothing is selected. Callers such as the metrics manager listener pass the
    // value on unchecked.
    return (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
  }

  /** Method called when the frame is selected */

  public void internalFrameActivated(InternalFrameEvent e){
    // Runs each time this frame becomes the active internal frame, passing this window's readOnly
    // state to the mediator.
    mediator_qm_tree.notifyFrameSelected(readOnly);
  }

  /** Method called when the frame is closing. Shows a message asking to save changes if the quality model is not read only */

  public void internalFrameClosing(InternalFrameEvent e){
    // initializeWindowWithId sets DO_NOTHING_ON_CLOSE, so the close box does not dispose the frame
    // by itself. exitActions decides whether it closes.
    exitActions();
  }

  /** Returns <code>true</code> if all required initialization operations has been successfully completed, or <code>false</code> otherwise */

  public boolean isCreateOK(){
    // Stays false when the file chooser is cancelled or when any constructor step throws. It
    // becomes true only at the end of initializeWindowWithId.
    return createOK;
  }

  /** Method used to notify that a node of the tree has changed */

  public void notifyNodeChanged(DefaultMutableTreeNode node){
    // Notify tree change to the tree model
    ((DefaultTreeModel)(jTree1.getModel())).nodeChanged(node);
    // If the window must be updated, do it now
    TreePath selpath = jTree1.getSelectionModel().getSelectionPath();
    // With no selection there is no description to refresh, so only the tree model is told about
    // the change.
    if(selpath !=null){
      DefaultMutableTreeNode selnode = (DefaultMutableTreeNode)(selpath.getLastPathComponent());
      NodeObject selected_obj = (NodeObject)(selnode.getUserObject());
      NodeObject current_obj = (NodeObject)(node.getUserObject());
      // Matching is done on the NodeObject id rather than on the tree node. The description is
      // therefore refreshed when the changed node carries the same entity id as the selected one,
      // even if they are different tree nodes.
      if (selected_obj.getId().equals(current_obj.getId())){
        // Update the entity description
        updateNodeDescription(node);
      }
    }
  }

  /** Method used to look for a window based on its identifier */

  public boolean sameId(Object anId){
    // Only QMWindowId values are accepted. Any other object, including null, gives false because
    // instanceof is false for null.
    if (anId instanceof QMWindowId){
      QMWindowId theId = (QMWindowId)anId;
      // Both the model code and the version code must match. For file windows this means the code
      // "FILE" and an identical path string.
      if (id.getQMCode().equals(theId.getQMCode()) && id.getVersionCode().equals(theId.getVersionCode()))
        return true;
      else
        return false;
    }else
      return false;
  }

  /** Method used to save a quality model as another quality model */

  public boolean saveAsQualityModel(){
    // Example: a successful save-as enables Save even on a read-only window. A failed save-as
    // leaves Save enabled on an editable window but disables it on a read-only one.
    boolean saved = mediator_qm_tree.save_as_qmodel();
    // Save is enabled after a successful save-as. A failed save-as keeps it enabled only if the model is editable.
    jMenuQMSave.setEnabled(saved || !readOnly);
    jButtonSave.setEnabled(saved || !readOnly);
    updateUI();
    return saved;
  }

  /**  Method used to select programatically a path in the tree */

  public void selectPathInTree(TreePath path){
    jTree1.setSelectionPath(path);
  }

  /** Method used to view the history of quality models */

  public void viewQmHistory(){
    // The current frame title is what the mediator receives as the model name for the history
    // view.
    mediator_qm_tree.view_history(this.getTitle());
  }
  
  /* Method used to execute commands by overlapping a node from the subtree inside a quality model */
  final void pasteOverlapping(){
    // The selected node is the paste target. The right-click menus enable Overlapping only when
    // getPasteOp() is 1 and the copied tree belongs to this same model according to isSameQM.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
    mediator_qm_tree.overlapEntityNode(node);
  }

  /* Method used to execute commands by adding a node from the subtree inside a quality model */
  final void pasteDuplicate(){
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
    // The selected node is the paste target. The right-click menus offer Duplicate whenever the
    // main frame reports a dirty copy and the window is editable.
    mediator_qm_tree.pasteEntityNode(node);
  }

  private JPanel contentPane = (JPanel) this.getContentPane();
  private boolean createOK; // <code>true</code> if all required initialization operations has been successfully completed, or <code>false</code> otherwise
  private ImageIcon icon_close;
  private ImageIcon icon_copy;
  private ImageIcon icon_cut;
  private ImageIcon icon_find;
  private ImageIcon icon_move_down;
  private ImageIcon icon_move_up;
  private ImageIcon icon_paste;
  private ImageIcon icon_print;
  private ImageIcon icon_redo;
  private ImageIcon icon_remove;
  private ImageIcon icon_save;
  private ImageIcon icon_undo;
  private JButton jButtonClose             = new JButton();
  private JButton jButtonCopy              = new JButton();
  private JButton jButtonCut               = new JButton();
  private JButton jButtonDelete            = new JButton();
  private JButton jButtonFind              = new JButton();
  private JButton jButtonMoveDown          = new JButton();
  private JButton jButtonMoveUp            = new JButton();
  private JButton jButtonPaste             = new JButton();
  private JButton jButtonPrint             = new JButton();
  private JButton jButtonRedo              = new JButton();
  private JButton jButtonSave              = new JButton();
  private JButton jButtonUndo              = new JButton();
  private JMenuItem jMenuAttAddA           = new JMenuItem("Add Attributes...");
  private JMenuItem jMenuAttAddRel         = new JMenuItem("Add Relation...");
  private JMenuItem jMenuAttAddReq         = new JMenuItem("Add Requirement...");
  private JMenuItem jMenuAttComp           = new JMenuItem("View Composition...");
  private JMenuItem jMenuAttCopy           = new JMenuItem("Copy");
  private JMenuItem jMenuAttCut            = new JMenuItem("Cut");
  private JMenuItem jMenuAttDelete         = new JMenuItem("Delete");
  private JMenuItem jMenuAttEdit           = new JMenuItem("Edit...");
  private JMenuItem jMenuAttMetrics        = new JMenuItem("Metrics Manager...");
  private JMenu jMenuAttPasteGroup         = new JMenu("Paste");
  private JMenuItem jMenuAttPasteDuplicate = new JMenuItem("Duplicate");
  private JMenuItem jMenuAttPasteOverlap   = new JMenuItem("Overlapping");
  private JMenuItem jMenuAttPastePatternNoMetrics    = new JMenuItem("Without Metrics");
  private JMenuItem jMenuAttPastePatternMetrics      = new JMenuItem("With Metrics");
  private JMenuItem jMenuAttPatternMetrics = new JMenuItem("With Metrics");
  private JMenuItem jMenuAttPatternNoMetrics = new JMenuItem("Without Metrics");
  private JMenuItem jMenuAttRel            = new JMenuItem("View Relations...");
  private JMenuItem jMenuAttReq            = new JMenuItem("View Requirements...");
  private JMenuItem jMenuAttExpandTree     = new JMenuItem("Expand Tree");
  private JMenuItem jMenuCharAdd           = new JMenuItem("Add Subcharacteristic...");
  private JMenuItem jMenuCharAddRel        = new JMenuItem("Add Relation...");
  private JMenuItem jMenuCharAddReq        = new JMenuItem("Add Requirement...");
  private JMenuItem jMenuCharComp          = new JMenuItem("View Composition...");
  private JMenuItem jMenuCharCopy          = new JMenuItem("Copy");
  private JMenuItem jMenuCharCut           = new JMenuItem("Cut");
  private JMenuItem jMenuCharDelete        = new JMenuItem("Delete");
  private JMenuItem jMenuCharEdit          = new JMenuItem("Edit...");
  private JMenuItem jMenuCharMetrics       = new JMenuItem("Metrics Manager...");
  private JMenu jMenuCharPasteGroup        = new JMenu("Paste");
  private JMenu jMenuCharPastePatternGroup = new JMenu("Paste Quality Pattern");
  private JMenu jMenuAttPastePatternGroup  = new JMenu("Paste Quality Pattern");
  private JMenu jMenuSubPastePatternGroup  = new JMenu("Paste Quality Pattern");
  private JMenu jMenuSubPatternGroup       = new JMenu("Export As Pattern...");
  private JMenu jMenuAttPatternGroup       = new JMenu("Export As Pattern...");
  private JMenu jMenuCharPatternGroup      = new JMenu("Export As Pattern...");

  private JMenuItem jMenuCharPasteOverlap  = new JMenuItem("Overlapping");
  private JMenuItem jMenuCharPasteDuplicate = new JMenuItem("Duplicate");
  private JMenuItem jMenuCharPastePatternNoMetrics    = new JMenuItem("Without Metrics");
  private JMenuItem jMenuCharPastePatternMetrics      = new JMenuItem("With Metrics");
  private JMenuItem jMenuCharPatternMetrics = new JMenuItem("With Metrics");
  private JMenuItem jMenuCharPatternNoMetrics = new JMenuItem("Without Metrics");
  private JMenuItem jMenuCharRel           = new JMenuItem("View Relations...");
  private JMenuItem jMenuCharReq           = new JMenuItem("View Requirements...");
  private JMenuItem jMenuCharExpandTree    = new JMenuItem("Expand Tree");
  private JMenuItem jMenuMetricManager     = new JMenuItem("Metrics Manager...");
  private JMenuItem jMenuReqPatManager     = new JMenuItem("Requirement Patterns Manager...");
  private JMenuItem jMenuQMHistory         = new JMenuItem("View History...");
  private JMenuItem jMenuQMProp            = new JMenuItem("Properties...");
  private JMenuItem jMenuQMSave            = new JMenuItem("Save Quality Model");
  private JMenuItem jMenuQMSaveAs          = new JMenuItem("Save As...");
  private JMenuItem jMenuQMView            = new JMenuItem("Expand Quality Model");
  private JMenuItem jMenuRelScaManager     = new JMenuItem("Relation Scales Manager...");
  private JMenuItem jMenuSourcesManager    = new JMenuItem("Sources Manager...");
  private JMenuItem jMenuSubAddA           = new JMenuItem("Add Attributes...");
  private JMenuItem jMenuSubAddRel         = new JMenuItem("Add Relation...");
  private JMenuItem jMenuSubAddReq         = new JMenuItem("Add Requirement...");
  private JMenuItem jMenuSubAddS           = new JMenuItem("Add Subcharacteristic...");
  private JMenuItem jMenuSubComp           = new JMenuItem("View Composition...");
  private JMenuItem jMenuSubCopy           = new JMenuItem("Copy");
  private JMenuItem jMenuSubCut            = new JMenuItem("Cut");
  private JMenuItem jMenuSubDelete         = new JMenuItem("Delete");
  private JMenuItem jMenuSubEdit           = new JMenuItem("Edit...");
  private JMenuItem jMenuSubMetrics        = new JMenuItem("Metrics Manager...");
  private JMenu jMenuSubPasteGroup         = new JMenu("Paste");

  private JMenuItem jMenuSubPasteOverlap   = new JMenuItem("Overlapping");
  private JMenuItem jMenuSubPasteDuplicate = new JMenuItem("Duplicate");
  private JMenuItem jMenuSubPastePatternNoMetrics    = new JMenuItem("Without Metrics");
  private JMenuItem jMenuSubPastePatternMetrics      = new JMenuItem("With Metrics");
  private JMenuItem jMenuSubPatternMetrics = new JMenuItem("With Metrics");
  private JMenuItem jMenuSubPatternNoMetrics = new JMenuItem("Without Metrics");
  private JMenuItem jMenuSubPromote        = new JMenuItem("Promote");
  private JMenuItem jMenuSubRel            = new JMenuItem("View Relations...");
  private JMenuItem jMenuSubReq            = new JMenuItem("View Requirements...");
  private JMenuItem jMenuSubExpandTree     = new JMenuItem("Expand Tree");
  private JPopupMenu jPopupMenuAtt         = new JPopupMenu();
  private JPopupMenu jPopupMenuChar        = new JPopupMenu();
  private JPopupMenu jPopupMenuQM          = new JPopupMenu();
  private JPopupMenu jPopupMenuSub         = new JPopupMenu();
  private JToolBar jToolBar                = new JToolBar();
  /**
   * Reaches the main frame's copy state (dirtyCopied, getPasteOp, isPatternCopied, the copied tree
   * ids) and its progress dialog. It is set in both constructors before anything else can use it.
   */
  mediatorMainFrame mediator_main_frame;
  /**
   * Created in each constructor before the UI is built. It is null when the file chooser was
   * cancelled or the mediator's constructor threw.
   */
  mediatorQMTree mediator_qm_tree;
  /**
   * Set true by consultQualityModel. The handlers read it at event time, so handlers created
   * before the switch also respect it.
   */
  boolean readOnly = false;
  /**
   * The icon paths are resolved with mainFrame.class.getResource, so they are relative to
   * mainFrame's package, not to this class.
   */
  private String str_icoClose    = "images/close.gif";
  private String str_icoCopy     = "images/copy.gif";
  private String str_icoCut      = "images/cut.gif";
  private String str_icoFind     = "images/find.gif";
  private String str_icoMoveDown = "images/moveDown.gif";
  private String str_icoMoveUp   = "images/moveUp.gif";
  private String str_icoPaste    = "images/paste.gif";
  private String str_icoPrint    = "images/printFile.gif";
  private String str_icoRedo     = "images/redo.gif";
  private String str_icoRemove   = "images/remove.gif";
  private String str_icoSave     = "images/save.gif";
  private String str_icoUndo     = "images/undo.gif";
  private DefaultMutableTreeNode top; // Root of the tree

  /** Initialize tool bar actions */
  protected void initializeToolBar(){
    // Initialize constant string icons
    icon_save      = new ImageIcon(mainFrame.class.getResource(str_icoSave));
    // getResource returns null when an image is missing, and ImageIcon's URL constructor would
    // then throw, ending toolbar setup early.
    icon_close     = new ImageIcon(mainFrame.class.getResource(str_icoClose));
    icon_print     = new ImageIcon(mainFrame.class.getResource(str_icoPrint));
    icon_undo      = new ImageIcon(mainFrame.class.getResource(str_icoUndo));
    icon_redo      = new ImageIcon(mainFrame.class.getResource(str_icoRedo));
    icon_cut       = new ImageIcon(mainFrame.class.getResource(str_icoCut));
    icon_copy      = new ImageIcon(mainFrame.class.getResource(str_icoCopy));
    icon_paste     = new ImageIcon(mainFrame.class.getResource(str_icoPaste));
    icon_remove    = new ImageIcon(mainFrame.class.getResource(str_icoRemove));
    icon_move_up   = new ImageIcon(mainFrame.class.getResource(str_icoMoveUp));
    icon_move_down = new ImageIcon(mainFrame.class.getResource(str_icoMoveDown));
    icon_find      = new ImageIcon(mainFrame.class.getResource(str_icoFind));

    // Save quality model
    jButtonSave.setIcon(icon_save);
    jButtonSave.setToolTipText("Save Quality Model");
    jButtonSave.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The boolean result is not needed here, since execute_save_quality_model already shows
        // the success or error message.
        execute_save_quality_model();
      }
    });
    // Close current quality model
    jButtonClose.setIcon(icon_close);
    jButtonClose.setToolTipText("Close Quality Model");
    jButtonClose.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Uses the same path as the frame's close box, so the save question and dispose happen
        // here too.
        exitActions();
      }
    });
    // Print the quality model to a file
    jButtonPrint.setIcon(icon_print);
    jButtonPrint.setToolTipText("Print to File...");
    jButtonPrint.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.printQualityModel();
      }
    });
    // Undo operation
    jButtonUndo.setIcon(icon_undo);
    jButtonUndo.setEnabled(false);
    jButtonUndo.setToolTipText("Undo");
    jButtonUndo.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
    });
    jButtonRedo.setIcon(icon_redo);
    jButtonRedo.setToolTipText("Redo");
    jButtonRedo.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
    });
    // Cut, Copy, Paste, Delete and the two move buttons all start disabled. updateButtonOptions
    // enables them once a non-root node is selected.
    jButtonCut.setIcon(icon_cut);
    jButtonCut.setEnabled(false);
    jButtonCut.setToolTipText("Cut Entity");
    jButtonCut.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The cut acts on the last selected node. Afterwards the tree is redrawn and the entity
        // buttons are switched off until a new selection recomputes them.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        mediator_qm_tree.cutEntityNode(node);
        jTree1.updateUI();
        disableEntityButtons();
      }
    });
    jButtonCopy.setIcon(icon_copy);
    jButtonCopy.setEnabled(false);
    jButtonCopy.setToolTipText("Copy Entity");
    jButtonCopy.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        mediator_qm_tree.copyEntityNode(node);
        // Enables Paste right away unless read-only; later selection changes recompute it from the
        // main-frame copy state.
        jButtonPaste.setEnabled(!readOnly);
      }
    });
    jButtonPaste.setIcon(icon_paste);
    jButtonPaste.setEnabled(false);
    jButtonPaste.setToolTipText("Paste Entity");
    jButtonPaste.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The option order sets the returned index: 0 duplicates and 1 overlaps. Closing the
        // dialog returns CLOSED_OPTION (-1), which matches no case, so nothing is pasted.
        String[] options = new String[2];
        options[0] = "Create a new copy";
        options[1] = "Overlap existing data";
        String msg = "How would you like this entity to be pasted ?";
        int option = JOptionPane.showOptionDialog(null, msg, "QUESTION", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
        switch(option){
          case 0: // Paste node storing replicated information
            pasteDuplicate();
            break;
          case 1: // Paste node overlapping information in this model with the same one in the origin model
            pasteOverlapping();
        }
      }
    });
    jButtonDelete.setIcon(icon_remove);
    jButtonDelete.setEnabled(false);
    jButtonDelete.setToolTipText("Remove Entity");
    jButtonDelete.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        // deleteEntityNode wraps the mediator call in the main frame's progress dialog. After it,
        // the tree is redrawn, focus returns to the tree and the entity buttons are cleared.
        deleteEntityNode(node);
        jTree1.updateUI();
        jTree1.requestFocus();
        disableEntityButtons();
      }
    });
    jButtonMoveUp.setIcon(icon_move_up);
    jButtonMoveUp.setEnabled(false);
    jButtonMoveUp.setToolTipText("Move Up Entity");
    jButtonMoveUp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        // Move Up is enabled only for a node that is not its parent's first child, so the parent
        // exists and the node's index is at least 1.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(node.getParent());
        // Notify the operation to the mediator before moving the node in the tree
        mediator_qm_tree.moveUpEntityNode(node, parent);
        // Example: the node at index 2 of 4 children is removed and reinserted at index 1. Had it
        // been at index 1, it would land at 0 and become first, so Move Up turns off. Move Down is
        // re-enabled because the node it passed now follows it.
        int node_position = parent.getIndex(node);
        node.removeFromParent();
        parent.insert(node, node_position - 1);
        if(node_position == 1)
          jButtonMoveUp.setEnabled(false);
        jButtonMoveDown.setEnabled(true);
        // The selection is set again on the node's new path so that the moved node stays selected
        // after reinsertion.
        TreePath new_tree_path = new TreePath(node.getPath());
        jTree1.setSelectionPath(new_tree_path);
        jTree1.updateUI();
      }
    });
    jButtonMoveDown.setIcon(icon_move_down);
    jButtonMoveDown.setEnabled(false);
    jButtonMoveDown.setToolTipText("Move Down Entity");
    jButtonMoveDown.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(node.getParent());
        // Notify the operation to the mediator before moving the node in the tree
        mediator_qm_tree.moveDownEntityNode(node, parent);
        // Example: with 4 children and the node at index 2, removal leaves 3 children and the node
        // is reinserted at 3. The count is back to 4, which equals 2 + 2, so the node is now last
        // and Move Down turns off. Move Up is re-enabled because the node can no longer be first.
        int node_position = parent.getIndex(node);
        node.removeFromParent();
        parent.insert(node, node_position + 1);
        if(parent.getChildCount() == (node_position + 2))
          jButtonMoveDown.setEnabled(false);
        jButtonMoveUp.setEnabled(true);
        TreePath new_tree_path = new TreePath(node.getPath());
        jTree1.setSelectionPath(new_tree_path);
        jTree1.updateUI();
      }
    });
    jButtonFind.setIcon(icon_find);
    jButtonFind.setToolTipText("Find an Entity");
    jButtonFind.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The find dialog receives the tree root, so the search covers the whole model and not
        // just the selected branch.
        mediator_qm_tree.showDialogFindEntity(getTreeRoot());
      }
    });
    // Add all components to tool bar
    jToolBar.add(jButtonSave);
    jToolBar.add(jButtonClose);
    jToolBar.add(jButtonPrint);
    jToolBar.addSeparator();
    jToolBar.add(jButtonCut);
    jToolBar.add(jButtonCopy);
    jToolBar.add(jButtonPaste);
    jToolBar.add(jButtonDelete);
    jToolBar.addSeparator();
    jToolBar.add(jButtonMoveUp);
    jToolBar.add(jButtonMoveDown);
    jToolBar.addSeparator();
    jToolBar.add(jButtonFind);
    // Add tool bar to internal frame
    super.addToolBar(jToolBar);
  }
  
  /**
   * The progress dialog is opened before the mediator call and closed after it, on the same
   * thread. If the mediator's deleteEntityNode throws, closeProgressDialog is not reached.
   */
  final void deleteEntityNode(DefaultMutableTreeNode node){
    mediator_main_frame.getMainFrame().showProgressDialog("Removing Quality Entities...");
    mediator_qm_tree.deleteEntityNode(node);
    mediator_main_frame.getMainFrame().closeProgressDialog();
  }



  /** Initialize tree's basic structure */

  protected DefaultMutableTreeNode initializeTreeRoot(){
    // Create top node
    DefaultMutableTreeNode tree_root = new DefaultMutableTreeNode(new NodeObject("",""));
    // The root's NodeObject is built from two empty strings. The root stays childless until
    // initializeRootSuccessors asks the mediator to fill it.
    return tree_root;
    // SUCCESSORS OF THE ROOT NODE ARE INITIALIZED WHEN LOADING THE WINDOW
  }
 
  
  /** Initialize successors of the root node. Called after setting the user interface of the window */
 
  protected void initializeRootSuccessors(DefaultMutableTreeNode node){
    // Initialize tree content and basic structure (successors)
    mediator_qm_tree.initializeTree(node);
    // Make successors visible
    jTree1.expandPath(new TreePath(node.getPath()));
  }



  /** Initialize the custom pop-up menus for the tree and bind their actions */

  protected void initPopUpMenus(){
    // Define general auxiliary action listeners for the menus
    ActionListener viewReqPatManager = new ActionListener(){
      // Each listener below is built once and shared by every popup that offers the same action.
      // They read the selected node and readOnly when clicked, not when created.
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.showReqPatManager(readOnly);
      }
    };
    ActionListener viewRelScaManager = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.view_relsca_manager(readOnly);
      }
    };
    ActionListener viewSourcesManager = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.view_sources_manager(readOnly);
      }
    };
    ActionListener saveQualityModel = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        execute_save_quality_model();
      }
    };
    ActionListener saveAsQualityModel = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        saveAsQualityModel();
      }
    };
    ActionListener viewQmHistory = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        viewQmHistory();
      }
    };
    ActionListener editProperties = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // ACTIONS FOR QUALITY MODEL
        editQualityModel();
      }
    };
    ActionListener editEntity = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The selected node is edited, or only viewed when readOnly is set. The returned code can
        // move the selection to a neighbour through treat_hierarchy.
        action_edit_entity((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener expandTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        final  DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        // vNodes works as a growing queue. The loop bound is re-read on each pass, so children
        // appended during the walk are visited too and every descendant of the selected node gets
        // expanded. Example: a node with children A and B, where A has child C, is visited in the
        // order node, A, B, C.
        Vector vNodes = new Vector(0);
        DefaultMutableTreeNode oneNode;
        vNodes.add(node);
        for(int i = 0; i<vNodes.size(); i++){
          oneNode = (DefaultMutableTreeNode)vNodes.get(i);
          for(int j = 0; j<oneNode.getChildCount(); j++){
            vNodes.add( (DefaultMutableTreeNode)oneNode.getChildAt(j));
          }
          jTree1.expandPath((new TreePath(oneNode.getPath())));
        }
        jTree1.updateUI();
      }
    };
    ActionListener addSubcharacteristic = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        action_add_subcharacteristic((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener addAttribute = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        action_add_attribute(node);
      }
    };
    ActionListener viewMetricManager = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Shared by the quality model menu and the per-entity Metrics items. The mediator receives
        // whichever node is selected, or null if none is.
        mediator_qm_tree.showMetricsManager(getSelectedNode(), readOnly);
      }
    };
    ActionListener addRequirement = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.new_requirement((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener editRequirements = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.edit_requirements((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()), readOnly);
      }
    };
    ActionListener newRelation = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.new_relation((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener editRelations = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.edit_relations((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()), readOnly);
      }
    };
    ActionListener editComposition = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.edit_composition((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener promoteSub = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        // After promotion the same node is selected again and the buttons are recomputed, because
        // its parent and siblings may no longer be the same.
        mediator_qm_tree.promoteEntityNode(node);
        // Select the node promoted in the tree
        selectNodeInTree(node);
        updateButtonOptions(node);
      }
    };
    ActionListener cutTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Unlike the toolbar Cut, this menu path leaves the tree drawing and the entity buttons as
        // they are.
        mediator_qm_tree.cutEntityNode((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    ActionListener copyTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        mediator_qm_tree.copyEntityNode(node);
        // As with the toolbar Copy, Paste is enabled at once unless the window is read-only.
        jButtonPaste.setEnabled(!readOnly);
      }
    };
    ActionListener pasteOverlapTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        pasteOverlapping();
      }
    };
    ActionListener pasteDuplicateTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        pasteDuplicate();
      }
    };
    ActionListener deleteTree = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Goes through deleteEntityNode so the progress dialog is shown, but unlike the toolbar
        // Delete it does not redraw the tree or clear the buttons.
        deleteEntityNode((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()));
      }
    };
    
    ActionListener exportAsPatternMetrics = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The two export listeners differ only in the boolean, which matches the "With Metrics"
        // (true) and "Without Metrics" (false) menu labels.
        mediator_qm_tree.exportAsPattern((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()), true);
      }
    };
    ActionListener exportAsPatternNoMetrics = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        mediator_qm_tree.exportAsPattern((DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent()), false);
      }
    };
    ActionListener pastePatternNoMetrics = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Get the node and paste the pattern without metrics
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        mediator_qm_tree.pastePattern(node, false);
      }
    };
    ActionListener pastePatternMetrics = new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Get the node and paste the pattern associating metrics
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(jTree1.getLastSelectedPathComponent());
        mediator_qm_tree.pastePattern(node, true);
      }
    };
    
    // JPopUpMenuQM
    jPopupMenuQM.add(jMenuQMProp);
    jMenuQMProp.addActionListener(editProperties);
    jMenuQMProp.setMnemonic('P');
    // jMenuQMSave is the item consultQualityModel disables. In read-only mode this menu therefore
    // keeps Properties and the managers but Save is greyed out.
    jPopupMenuQM.add(jMenuQMSave);
    jMenuQMSave.addActionListener(saveQualityModel);
    jMenuQMSaveAs.addActionListener(saveAsQualityModel);
    jPopupMenuQM.add(jMenuQMView);
    jMenuQMView.addActionListener(expandTree);
    jMenuQMView.setMnemonic('I');
    jPopupMenuQM.addSeparator();
    // The manager items are never disabled here. They receive readOnly when clicked and pass it on
    // to the mediator.
    jPopupMenuQM.add(jMenuMetricManager);
    jMenuMetricManager.addActionListener(viewMetricManager);
    jPopupMenuQM.add(jMenuReqPatManager);
    jMenuReqPatManager.addActionListener(viewReqPatManager);
    jPopupMenuQM.add(jMenuRelScaManager);
    jMenuRelScaManager.addActionListener(viewRelScaManager);
    jPopupMenuQM.add(jMenuSourcesManager);
    jMenuSourcesManager.addActionListener(viewSourcesManager);
    // JPopUpCharMenuTree
    jPopupMenuChar.add(jMenuCharEdit);
    jMenuCharEdit.addActionListener(editEntity);
    jMenuCharEdit.setMnemonic('E');
    jPopupMenuChar.add(jMenuCharAdd);
    jMenuCharAdd.addActionListener(addSubcharacteristic);
    jMenuCharAdd.setMnemonic('S');
    jPopupMenuChar.add(jMenuCharExpandTree);
    jMenuCharExpandTree.addActionListener(expandTree);
    jMenuCharExpandTree.setMnemonic('I');
    jPopupMenuChar.add(jMenuCharDelete);
    jMenuCharDelete.addActionListener(deleteTree);
    jPopupMenuChar.addSeparator();
    jPopupMenuChar.add(jMenuCharCut);
    jMenuCharCut.addActionListener(cutTree);
    jMenuCharCut.setMnemonic('X');
    jPopupMenuChar.add(jMenuCharCopy);
    jMenuCharCopy.addActionListener(copyTree);
    jMenuCharCopy.setMnemonic('C');
    // Paste is a submenu, so disabling jMenuCharPasteGroup makes both Overlapping and Duplicate
    // unreachable at once.
    jMenuCharPasteGroup.add(jMenuCharPasteOverlap);
    jMenuCharPasteGroup.add(jMenuCharPasteDuplicate);
    
    jPopupMenuChar.add(jMenuCharPasteGroup);
    jMenuCharPasteOverlap.addActionListener(pasteOverlapTree);
    jMenuCharPasteDuplicate.addActionListener(pasteDuplicateTree);
    jPopupMenuChar.addSeparator();
    
    // The Export As Pattern entries are never disabled, not even in read-only mode. Only pattern
    // pasting is tied to readOnly.
    jMenuCharPatternGroup.add(jMenuCharPatternMetrics);
    jMenuCharPatternGroup.add(jMenuCharPatternNoMetrics);
    jPopupMenuChar.add(jMenuCharPatternGroup);
    jMenuCharPatternMetrics.addActionListener(exportAsPatternMetrics);
    jMenuCharPatternNoMetrics.addActionListener(exportAsPatternNoMetrics);
    
    jMenuCharPastePatternGroup.add(jMenuCharPastePatternNoMetrics);
    jMenuCharPastePatternGroup.add(jMenuCharPastePatternMetrics);
    jPopupMenuChar.add(jMenuCharPastePatternGroup);
    jMenuCharPastePatternNoMetrics.addActionListener(pastePatternNoMetrics);
    jMenuCharPastePatternMetrics.addActionListener(pastePatternMetrics);
    
    jPopupMenuChar.addSeparator();

    jPopupMenuChar.add(jMenuCharMetrics);
    jMenuCharMetrics.addActionListener(viewMetricManager);
    jMenuCharMetrics.setMnemonic('M');
    jPopupMenuChar.addSeparator();
    jPopupMenuChar.add(jMenuCharAddRel);
    jMenuCharAddRel.addActionListener(newRelation);
    jMenuCharAddRel.setMnemonic('L');
    jPopupMenuChar.add(jMenuCharRel);
    jMenuCharRel.addActionListener(editRelations);
    jMenuCharRel.setMnemonic('L');
    jPopupMenuChar.add(jMenuCharAddReq);
    jMenuCharAddReq.addActionListener(addRequirement);
    jPopupMenuChar.add(jMenuCharReq);
    jMenuCharReq.addActionListener(editRequirements);
    jPopupMenuChar.addSeparator();
    jPopupMenuChar.add(jMenuCharComp);
    jMenuCharComp.addActionListener(editComposition);
    jMenuCharComp.setMnemonic('T');
    jPopupMenuChar.addSeparator();
    jMenuCharComp.setEnabled(false);
    // JPopUpSubTree
    jPopupMenuSub.add(jMenuSubEdit);
    jMenuSubEdit.addActionListener(editEntity);
    jMenuSubEdit.setMnemonic('E');
    jPopupMenuSub.add(jMenuSubAddS);
    jMenuSubAddS.addActionListener(addSubcharacteristic);
    jMenuSubAddS.setMnemonic('S');
    jPopupMenuSub.add(jMenuSubAddA);
    jMenuSubAddA.addActionListener(addAttribute);
    jMenuSubAddA.setMnemonic('A');
    // Promote is added only to the subcharacteristic menu, and consultQualityModel disables it for
    // read-only windows.
    jPopupMenuSub.add(jMenuSubPromote);
    jMenuSubPromote.addActionListener(promoteSub);
    jMenuSubPromote.setMnemonic('P');
    jPopupMenuSub.add(jMenuSubExpandTree);
    jMenuSubExpandTree.addActionListener(expandTree);
    jMenuSubExpandTree.setMnemonic('I');
    jPopupMenuSub.add(jMenuSubDelete);
    jMenuSubDelete.addActionListener(deleteTree);
    jPopupMenuSub.addSeparator();
    jPopupMenuSub.add(jMenuSubCut);
    jMenuSubCut.addActionListener(cutTree);
    jMenuSubCut.setMnemonic('X');
    jPopupMenuSub.add(jMenuSubCopy);
    jMenuSubCopy.addActionListener(copyTree);
    jMenuSubCopy.setMnemonic('C');
    // In the subcharacteristic and attribute menus, Duplicate is listed before Overlapping, the
    // reverse of the characteristic menu.
    jMenuSubPasteGroup.add(jMenuSubPasteDuplicate);
    jMenuSubPasteGroup.add(jMenuSubPasteOverlap);
    jPopupMenuSub.add(jMenuSubPasteGroup);
    jMenuSubPasteOverlap.addActionListener(pasteOverlapTree);
    jMenuSubPasteDuplicate.addActionListener(pasteDuplicateTree);

    
    jPopupMenuSub.addSeparator();
    
    jMenuSubPatternGroup.add(jMenuSubPatternMetrics);
    jMenuSubPatternGroup.add(jMenuSubPatternNoMetrics);
    jPopupMenuSub.add(jMenuSubPatternGroup);
    jMenuSubPatternMetrics.addActionListener(exportAsPatternMetrics);
    jMenuSubPatternNoMetrics.addActionListener(exportAsPatternNoMetrics);
    
    jMenuSubPastePatternGroup.add(jMenuSubPastePatternNoMetrics);
    jMenuSubPastePatternGroup.add(jMenuSubPastePatternMetrics);
    jPopupMenuSub.add(jMenuSubPastePatternGroup);
    jMenuSubPastePatternNoMetrics.addActionListener(pastePatternNoMetrics);
    jMenuSubPastePatternMetrics.addActionListener(pastePatternMetrics);
    
    jPopupMenuSub.addSeparator();
    
    jPopupMenuSub.add(jMenuSubMetrics);
    jMenuSubMetrics.addActionListener(viewMetricManager);
    jMenuSubMetrics.setMnemonic('M');
    jPopupMenuSub.addSeparator();
    jPopupMenuSub.add(jMenuSubAddRel);
    jMenuSubAddRel.addActionListener(newRelation);
    jMenuSubAddRel.setMnemonic('L');
    jPopupMenuSub.add(jMenuSubRel);
    jMenuSubRel.addActionListener(editRelations);
    jMenuSubRel.setMnemonic('L');
    jPopupMenuSub.add(jMenuSubAddReq);
    jMenuSubAddReq.addActionListener(addRequirement);
    jPopupMenuSub.add(jMenuSubReq);
    jMenuSubReq.addActionListener(editRequirements);
    jPopupMenuSub.addSeparator();
    jPopupMenuSub.add(jMenuSubComp);
    jMenuSubComp.addActionListener(editComposition);
    jMenuSubComp.setMnemonic('T');
    jMenuSubComp.setEnabled(false);
    // JPopUpMenuAtt
    jPopupMenuAtt.add(jMenuAttEdit);
    jMenuAttEdit.addActionListener(editEntity);
    jMenuAttEdit.setMnemonic('E');
    jPopupMenuAtt.add(jMenuAttAddA);
    jMenuAttAddA.addActionListener(addAttribute);
    jMenuAttAddA.setMnemonic('A');
    jPopupMenuAtt.add(jMenuAttExpandTree);
    jMenuAttExpandTree.addActionListener(expandTree);
    jMenuAttExpandTree.setMnemonic('I');
    jPopupMenuAtt.add(jMenuAttDelete);
    jMenuAttDelete.addActionListener(deleteTree);
    jPopupMenuAtt.addSeparator();
    jPopupMenuAtt.add(jMenuAttCut);
    jMenuAttCut.addActionListener(cutTree);
    jMenuAttCut.setMnemonic('X');
    jPopupMenuAtt.add(jMenuAttCopy);
    jMenuAttCopy.addActionListener(copyTree);
    jMenuAttCopy.setMnemonic('C');
    jMenuAttPasteGroup.add(jMenuAttPasteDuplicate);
    jMenuAttPasteGroup.add(jMenuAttPasteOverlap);
    jPopupMenuAtt.add(jMenuAttPasteGroup);
    jMenuAttPasteOverlap.addActionListener(pasteOverlapTree);
    jMenuAttPasteDuplicate.addActionListener(pasteDuplicateTree);
    
    jPopupMenuAtt.addSeparator();
    
    jMenuAttPatternGroup.add(jMenuAttPatternMetrics);
    jMenuAttPatternGroup.add(jMenuAttPatternNoMetrics);
    jPopupMenuAtt.add(jMenuAttPatternGroup);
    jMenuAttPatternMetrics.addActionListener(exportAsPatternMetrics);
    jMenuAttPatternNoMetrics.addActionListener(exportAsPatternNoMetrics);
    
    jMenuAttPastePatternGroup.add(jMenuAttPastePatternNoMetrics);
    jMenuAttPastePatternGroup.add(jMenuAttPastePatternMetrics);
    jPopupMenuAtt.add(jMenuAttPastePatternGroup);
    jMenuAttPastePatternNoMetrics.addActionListener(pastePatternNoMetrics);
    jMenuAttPastePatternMetrics.addActionListener(pastePatternMetrics);
    
    
    jPopupMenuAtt.addSeparator();
    jPopupMenuAtt.add(jMenuAttMetrics);
    jMenuAttMetrics.addActionListener(viewMetricManager);
    jMenuAttMetrics.setMnemonic('M');
    jPopupMenuAtt.addSeparator();
    jPopupMenuAtt.add(jMenuAttAddRel);
    jMenuAttAddRel.addActionListener(newRelation);
    jMenuAttAddRel.setMnemonic('L');
    jPopupMenuAtt.add(jMenuAttRel);
    jMenuAttRel.addActionListener(editRelations);
    jMenuAttRel.setMnemonic('L');
    jPopupMenuAtt.add(jMenuAttAddReq);
    jMenuAttAddReq.addActionListener(addRequirement);
    jPopupMenuAtt.add(jMenuAttReq);
    jMenuAttReq.addActionListener(editRequirements);
    jPopupMenuAtt.addSeparator();
    jPopupMenuAtt.add(jMenuAttComp);
    jMenuAttComp.addActionListener(editComposition);
    jMenuAttComp.setMnemonic('T');
    jMenuAttComp.setEnabled(false);
  }

  /**
   * A path the tree has already expanded is skipped, so mediator_qm_tree.expandNode is not called
   * again for it on later expansions.
   */
  protected void treeNodeWillExpand(DefaultMutableTreeNode node){
    TreePath path = new TreePath(treeModel.getPathToRoot(node));
    if(jTree1.hasBeenExpanded(path))
      return;
    // The mediator call runs on a new thread so the expansion event returns at once. init stores
    // the node in the thread's own field and returns the thread, so creation and setup fit in one
    // expression.
    Thread th = new Thread(){
      DefaultMutableTreeNode node;
      public void run(){
        mediator_qm_tree.expandNode(node);
      }
      private Thread init(DefaultMutableTreeNode node){
        this.node = node;
        return this;
      }
    }.init(node);
    th.start();
  }

  /**
   * Replaced by a new thread on each selection change. Earlier threads are neither joined nor
   * stopped, so two of them can run at once if selections come quickly.
   */
  private Thread nodeSelectionThread = new Thread();
  /**
   * The NodeObject currently marked as selected, kept so the next change can clear its mark. It is
   * read and written only inside the runnable handed to executeInEDT.
   */
  private NodeObject selectedNodeObject = null;

  protected void jTree1_valueChanged(final DefaultMutableTreeNode node){
    Runnable updateInmediate = new Runnable(){
      public void run(){
        // Collects the tree nodes of both the old and the new entity. getEntityNodes returns a
        // collection that may hold more than one node for one NodeObject, and every one of them
        // must be repainted.
        Vector nodesChanged = new Vector(0);
        // Deselect the former selected node
        if(selectedNodeObject!=null){
          selectedNodeObject.setSelected(false);
          nodesChanged.addAll(selectedNodeObject.getEntityNodes());
          selectedNodeObject = null;
        }
        NodeObject node_object = null;
        // If it exists new selected node, add it to the collection of changed nodes
        if(node!=null){
          node_object = (NodeObject)(node.getUserObject());
          selectedNodeObject = node_object;
          selectedNodeObject.setSelected(true);
          nodesChanged.addAll(selectedNodeObject.getEntityNodes());
        }
        // Tell to the tree model that all changed nodes must be repainted.
        for(int i = 0; i< nodesChanged.size(); i++){
          DefaultMutableTreeNode changedNode = (DefaultMutableTreeNode)nodesChanged.get(i);
          // nodeChanged makes the tree repaint each collected node, so the selected mark shows on
          // every node of the entity.
          treeModel.nodeChanged(changedNode);
        }
      }
    };
    // The highlight update is handed to executeInEDT before the worker thread below is started.
    super.executeInEDT(updateInmediate);
    // Check status of tool bar and update it
    nodeSelectionThread = new Thread() {
      DefaultMutableTreeNode node;
      public void run(){
        // Updates the state of the buttons depending on the new selected node
        updateButtonOptions(node);
        // Every node kind (and a cleared selection) is told to the open managers and described
        mediator_qm_tree.notifySelectionToManagers(node);
        updateNodeDescription(node);
      }

      private Thread init(DefaultMutableTreeNode node){
        this.node = node;
        return this;
      }
    }.init(node);
    // The worker passes node, possibly null, to updateButtonOptions, to the mediator and to
    // updateNodeDescription. updateButtonOptions and updateNodeDescription handle null themselves.
    nodeSelectionThread.start();
  }

  /**
   * Computes the toolbar's entity button states for the given node and applies them through
   * executeInEDT. A null node and the root both disable every entity button.
   */
  public void updateButtonOptions(final DefaultMutableTreeNode node){
    Runnable run = new Runnable(){
      public void run(){
        if(node == null){
          disableEntityButtons();
        }else if(node.isRoot()){
          disableEntityButtons();
        }else{
          // Cut, Delete and the move buttons respect readOnly, while Copy is enabled regardless of
          // it.
          jButtonDelete.setEnabled(!readOnly);
          jButtonCut.setEnabled(!readOnly);
          jButtonCopy.setEnabled(true);
          // Paste needs both a pending copy in the main frame (dirtyCopied) and an editable
          // window.
          jButtonPaste.setEnabled(mediator_main_frame.dirtyCopied() && !readOnly);
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(node.getParent());
          // The node is compared by reference with its parent's first and last children. Example:
          // an only child is both first and last, so both move buttons are disabled.
          boolean isFirstChild = (parent.getFirstChild()== node);
          boolean isLastChild = (parent.getLastChild()== node);
          jButtonMoveUp.setEnabled(!isFirstChild && !readOnly);
          jButtonMoveDown.setEnabled(!isLastChild && !readOnly);
        }
      }
    };
    super.executeInEDT(run);
  }

  /**
   * The HTML text is built by the mediator on the calling thread, which for selection changes is
   * the worker thread. Only the editor update is handed to executeInEDT. A null node clears the
   * text.
   */
  public void updateNodeDescription(final DefaultMutableTreeNode node){
    final String str_text;
    if(node != null){
      NodeObject userObject = (NodeObject)(node.getUserObject());
      str_text = mediator_qm_tree.buildHTMLNodeDescription(userObject);
    }
    else
      str_text = "";
    Runnable run = new Runnable(){
      public void run(){
        jEditorPane1.setText(str_text);
        // Moving the caret to 0 keeps the view at the start of the new description instead of
        // wherever the old text was scrolled.
        jEditorPane1.setCaretPosition(0);
      }
    };
    super.executeInEDT(run);
  }

  /**
   * Picks a popup from the NodeObject's kind: 1 shows the quality model menu, 2 the characteristic
   * menu, 3 the subcharacteristic menu and 4 the attribute menu, and any other kind shows nothing.
   * Item states are set each time before showing, because the same item objects are reused for
   * every node. They depend on readOnly, the main frame's copy and pattern state, the node's level
   * and whether it is a leaf.
   */
  protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node, int mouseX, int mouseY){
    // Get global actions depending on the entity type
    boolean enableOption = !readOnly;
    boolean dirtyCopy = mediator_main_frame.dirtyCopied();
    boolean patternCopied = mediator_main_frame.isPatternCopied();
    boolean patternCopiedWithMetrics = false;
    
    if(patternCopied){
      // The metrics flag is read only when a pattern is copied. Otherwise it stays false and the
      // "With Metrics" paste items end up disabled.
      patternCopiedWithMetrics = mediator_main_frame.getCopiedPatternHasMetrics();
    }
    
    NodeObject n = (NodeObject)(node.getUserObject());
    if(n.getKind() == 1){
      // General actions about entity
      if(node.isLeaf())
        jMenuCharExpandTree.setEnabled(false);
      else
        jMenuCharExpandTree.setEnabled(true);
      if(!dirtyCopy)
        jMenuCharPasteGroup.setEnabled(false);
      else{
        jMenuCharPasteGroup.setEnabled(enableOption);
      }
      
      jMenuCharPastePatternMetrics.setEnabled(false);
      jMenuCharPastePatternNoMetrics.setEnabled(false);
      
      // Set options available
      jPopupMenuQM.show(jTree1, mouseX, mouseY);
    }else if(n.getKind() == 2){
      // At level 5, adding a subcharacteristic and pasting are switched off regardless of
      // readOnly.
      if(n.getLevel() == 5){
        jMenuCharAdd.setEnabled(false);
        jMenuCharPasteGroup.setEnabled(false);
      }else{
        jMenuCharAdd.setEnabled(enableOption);
        if(!dirtyCopy)
          jMenuCharPasteGroup.setEnabled(false);
        else{
          jMenuCharPasteGroup.setEnabled(enableOption);
          // Overlapping is enabled only when getPasteOp() returns 1 and isSameQM matches the
          // copied tree's code and version with this model. Duplicate needs neither condition.
          boolean isCopy = (mediator_main_frame.getPasteOp()==1);
          boolean localNode = mediator_qm_tree.isSameQM(mediator_main_frame.idCopiedTree(), mediator_main_frame.idCopiedVersionTree());
          jMenuCharPasteOverlap.setEnabled(isCopy && localNode);
        }
        
        jMenuCharPastePatternMetrics.setEnabled(patternCopied && enableOption && patternCopiedWithMetrics);
        jMenuCharPastePatternNoMetrics.setEnabled(patternCopied && enableOption);
      }
      if(node.isLeaf())
        jMenuCharExpandTree.setEnabled(false);
      else
        jMenuCharExpandTree.setEnabled(true);
      // Copy, Delete and Cut on characteristic nodes are disabled every time this menu opens.
      jMenuCharCopy.setEnabled(false);
      jMenuCharDelete.setEnabled(false);
      jMenuCharCut.setEnabled(false);
      // Set options available
      jPopupMenuChar.show(jTree1, mouseX, mouseY);
    }else if(n.getKind() == 3){
      // General actions about entity
      if(!dirtyCopy){
        jMenuSubPasteGroup.setEnabled(false);
      } else{
        jMenuSubPasteGroup.setEnabled(enableOption);
        boolean isCopy = (mediator_main_frame.getPasteOp()==1);
        boolean localNode = mediator_qm_tree.isSameQM(mediator_main_frame.idCopiedTree(), mediator_main_frame.idCopiedVersionTree());
        jMenuSubPasteOverlap.setEnabled(isCopy && localNode);
      }
      // The level decides which children may be added. Level 5 allows none and turns Paste off
      // after the check above, 6 allows both, 9 only subcharacteristics and 10 only attributes.
      // Other levels leave these items unchanged.
      switch(n.getLevel()){
        case 5:
          jMenuSubAddA.setEnabled(false);
          jMenuSubAddS.setEnabled(false);
          jMenuSubMetrics.setEnabled(false);
          jMenuSubPasteGroup.setEnabled(false);
          break;
        case 6:
          jMenuSubAddA.setEnabled(enableOption);
          jMenuSubAddS.setEnabled(enableOption);
          jMenuSubMetrics.setEnabled(true);
          break;
        case 9:
          jMenuSubAddA.setEnabled(false);
          jMenuSubAddS.setEnabled(enableOption);
          jMenuSubMetrics.setEnabled(true);
          break;
        case 10:
          jMenuSubAddA.setEnabled(enableOption);
          jMenuSubAddS.setEnabled(false);
          jMenuSubMetrics.setEnabled(true);
          break;
      }
      if(node.isLeaf())
        jMenuSubExpandTree.setEnabled(false);
      else
        jMenuSubExpandTree.setEnabled(true);
      jMenuSubPastePatternMetrics.setEnabled(patternCopied && enableOption && patternCopiedWithMetrics);
      jMenuSubPastePatternNoMetrics.setEnabled(patternCopied && enableOption);
      
      // Set option available
      jPopupMenuSub.show(jTree1, mouseX, mouseY);
    }else if(n.getKind() == 4){
      if(node.isLeaf())
        jMenuAttExpandTree.setEnabled(false);
      else
        jMenuAttExpandTree.setEnabled(true);
      // Only level 8 allows adding attributes and pasting. Levels 5 and 7 turn Paste off, and
      // level 5 also turns off the Metrics item.
      switch(n.getLevel()){
        case 5:
          jMenuAttAddA.setEnabled(false);
          jMenuAttMetrics.setEnabled(false);
          jMenuAttPasteGroup.setEnabled(false);
          break;
        case 7:
          jMenuAttAddA.setEnabled(false);
          jMenuAttMetrics.setEnabled(true);
          jMenuAttPasteGroup.setEnabled(false);
          break;
        case 8:
          jMenuAttAddA.setEnabled(enableOption);
          jMenuAttMetrics.setEnabled(true);
          if(!dirtyCopy )
            jMenuAttPasteGroup.setEnabled(false);
          else{
            jMenuAttPasteGroup.setEnabled(enableOption);
            boolean isCopy = (mediator_main_frame.getPasteOp()==1);
            boolean localNode = mediator_qm_tree.isSameQM(mediator_main_frame.idCopiedTree(), mediator_main_frame.idCopiedVersionTree());
            jMenuAttPasteOverlap.setEnabled(isCopy && localNode);
          }
          break;
      }
      jMenuAttPastePatternMetrics.setEnabled(patternCopied && patternCopiedWithMetrics && enableOption);
      jMenuAttPastePatternNoMetrics.setEnabled(patternCopied && enableOption);
      // Set option available
      jPopupMenuAtt.show(jTree1, mouseX, mouseY);      
    }
  }

  /** Method called when user want to add an attribute to a characteristic or subcharacteristic subtree */

  final void action_add_attribute(DefaultMutableTreeNode node){
    // After a successful add, the new entity is taken to be the node's last child, and
    // treat_hierarchy continues from it. A result of -1 means nothing was added and nothing
    // follows.
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
    TreePath path = jTree1.getLeadSelectionPath();
    int code_ret = mediator_qm_tree.add_attribute(node);
    if(code_ret != -1){
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)(node.getLastChild());
      treat_hierarchy(code_ret, child);
    }
  }

  /** Method called when user want to add a subcharacteristic to a characteristic or subcharacteristic subtree */

  final void action_add_subcharacteristic(DefaultMutableTreeNode node){
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
    TreePath path = jTree1.getLeadSelectionPath();
    // Same pattern as action_add_attribute: -1 stops here, and any other code is applied to the
    // node's last child through treat_hierarchy.
    int code_ret = mediator_qm_tree.add_subcharacteristic(node);
    if(code_ret != -1){
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)(node.getLastChild());
      treat_hierarchy(code_ret, child);
    }
  }

  /** Method called when user wants to edit an existing entity node in the tree */

  final void action_edit_entity(DefaultMutableTreeNode node){
    // The edit's result code drives treat_hierarchy, which can call this method again on a
    // neighbour, so one edit can lead straight into the next.
    int code_ret = mediator_qm_tree.edit_entity(node, readOnly);
    treat_hierarchy(code_ret, node);
  }

  /** Method used to disable option buttons of a quality model tree */

  private void disableEntityButtons(){
    jButtonCut.setEnabled(false);
    jButtonCopy.setEnabled(false);
    jButtonPaste.setEnabled(false);
    jButtonDelete.setEnabled(false);
    jButtonMoveUp.setEnabled(false);
    jButtonMoveDown.setEnabled(false);
  }

  /** Method used to report an error found while creating the window */

  private void exceptionFound(Exception e){
    // The window is disposed before the error box appears, and the box uses a null parent.
    e.printStackTrace();
    dispose();
    JOptionPane.showConfirmDialog(null, "An error has occurred and, at the moment, this model cannot be shown", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    createOK = false;
  }

  /** Method called when the user choose Save option */

  final boolean execute_save_quality_model(){
    // Both outcomes show a modal message box. exitActions and askSaveBeforeValidate rely on the
    // returned flag to decide whether to go on.
    boolean ok = mediator_qm_tree.save_qmodel();
    if(!ok){
      String message = "An error has occurred. Quality Model could not be saved";
      String title = "ERROR";
      int messageType = JOptionPane.ERROR_MESSAGE;
      JOptionPane.showMessageDialog(null, message, title, messageType);
    }else{
      String message = "Quality Model has been saved successfully.";
      String title = "INFORMATION";
      int messageType = JOptionPane.INFORMATION_MESSAGE;
      JOptionPane.showMessageDialog(null, message, title, messageType);
    }
    return ok;
  }

  /** Method used previous to the initialization of any window to bond its identifier and do some basic operations */

  private void initializeWindowWithId(String qmodel_code, String qmodel_version_code) {
    // Order matters: jbInit runs before the toolbar is added and the cell renderer is set. id and
    // createOK are assigned last, so an exception in any earlier step reaches the constructor's
    // catch with createOK still false.
    jbInit();
    initializeToolBar();
    setCustomTreeCellRenderer(new QMTreeCellRenderer());
    setClosable(true);
    // the close box runs exitActions alone, which disposes the window unless the user stops it
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.id = buildId(qmodel_code, qmodel_version_code);
    createOK = true;
  }

  /** Method called after action performed for an attribute, subcharacteristic of quality model to update the tree using the result code of this action */

  private void treat_hierarchy(int code_ret, DefaultMutableTreeNode node){
    // The code returned by the mediator picks the next step: 0 selects the node, 1 edits the
    // previous sibling, 2 the next sibling, 3 the parent and 4 the first child. Any other value
    // does nothing. Each edit step calls action_edit_entity, which comes back here with a new
    // code, so the chain repeats until a code with no further step is returned.
    switch (code_ret){
      case 0:
        super.selectNodeInTree(node);
        break;
      case 1:
        // Previous node must be selected
        DefaultMutableTreeNode previous = node.getPreviousSibling();
        // Example: editing the second of three siblings and getting code 1 selects the first
        // sibling and opens it for editing.
        super.selectNodeInTree(previous);
        action_edit_entity(previous);
        break;
      case 2:
        // Next tree node must be selected (if exists)
        DefaultMutableTreeNode next = node.getNextSibling();
        if(next != null){
          super.selectNodeInTree(next);
          action_edit_entity(next);
        }else{
          // When the node is the last sibling, code 2 creates a new sibling instead. A kind-3 node
          // adds a subcharacteristic to the parent, a kind-4 node adds an attribute, and any other
          // kind is only reselected.
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(node.getParent());
          NodeObject obj = (NodeObject)(node.getUserObject());
          super.selectNodeInTree(node);
          if(obj.getKind() == 3)
            action_add_subcharacteristic(parent);
          if(obj.getKind() == 4)
            action_add_attribute(parent);
        }
        break;
      case 3:
        // Parent node must be selected
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(node.getParent());
        super.selectNodeInTree(parent);
        action_edit_entity(parent);
        break;
      case 4:
        // Code 4 edits the first child if there is one. Otherwise a child is created according to
        // the node's kind.
        if(node.getChildCount() != 0){
          DefaultMutableTreeNode first = (DefaultMutableTreeNode)(node.getFirstChild());
          super.selectNodeInTree(first);
          action_edit_entity(first);
        }else{
          NodeObject obj = (NodeObject)(node.getUserObject());
          super.selectNodeInTree(node);
          switch(obj.getKind()){
            case 2:
              action_add_subcharacteristic(node);
              break;
            case 3:
              if(node.getChildCount() == 0){
                // The user chooses through dialogChooseDescomposition: a closing code of 4 adds an
                // attribute, 3 adds a subcharacteristic, and any other code adds nothing.
                dialogChooseDescomposition dialog = new dialogChooseDescomposition(mediator_main_frame.getMainFrame());
                if(dialog.getCodeOnClosing() == 4)
                  action_add_attribute(node);
                else if(dialog.getCodeOnClosing() == 3)
                  action_add_subcharacteristic(node);
              }else{
                // Level 10 gets an attribute and any other level a subcharacteristic.
                if(obj.getLevel() == 10){
                  action_add_attribute(node);
                }else{
                  action_add_subcharacteristic(node);
                }
              }
              break;
            case 4:
              // An attribute node with no children gets a new attribute under it.
              action_add_attribute(node);
              break;
          }
        }
    }
  }
  
}
