/*
 * Shows the taxonomy tree and the description of its selected node, and runs the pop-up menu
 * actions on a node through the mediator. The mediator builds the root and its successors and
 * writes the HTML descriptions, while this window holds only the Swing tree, editor pane and
 * menus. Each menu action hands the selected node to the mediator on a new thread, so dialogs and
 * server calls run off the event thread. Tree rebuilds and description updates are posted back to
 * the event thread through executeInEDT.
 */
package pelvoVo;

import common.globalValues;
import common.internalFrameGeneric;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>Title: Taxonomy window</p>
 * <p>Description: the scopes of the taxonomy with their quality models and versions as a tree,
 * the description of the selected node, and the pop-up menus of the actions on them. Every
 * action is handed to the mediator on its own thread.</p>
 */
public class internalFrameTaxonomy extends internalFrameGeneric {

  mediatorTaxonomy mediator;

  private JPopupMenu jPopupMenuVersion       = new JPopupMenu();
  private JPopupMenu jPopupMenuScope         = new JPopupMenu();
  private JMenuItem jMenuVersionConsult      = new JMenuItem("Consult...");
  private JMenuItem jMenuVersionEdit         = new JMenuItem("Edit...");
  private JMenuItem jMenuVersionNew          = new JMenuItem("New Version...");
  private JMenuItem jMenuVersionValidation   = new JMenuItem("Request Validation...");
  private JMenuItem jMenuVersionUnvalidate   = new JMenuItem("Unvalidate");
  private JMenuItem jMenuVersionDelete       = new JMenuItem("Delete Version...");
  private JMenuItem jMenuScopeNewQM          = new JMenuItem("New Quality Model...");

  public internalFrameTaxonomy(mediatorTaxonomy current_mediator, int wide, int high){
    super(" Taxonomy", wide, high, globalValues.COLOR_TAXONOMY);
    // Assigned before jbInit runs, since the hooks below dereference mediator and would throw if
    // reached while it is still null.
    mediator = current_mediator;
    jbInit();
  }

  /** Initialize tree's basic structure */
  protected DefaultMutableTreeNode initializeTreeRoot(){
    return mediator.createTreeRoot();
  }

  protected void initializeRootSuccessors(DefaultMutableTreeNode root){
    mediator.addTreeSuccessors(root);
    // Nodes were added directly to the DefaultMutableTreeNode objects, so the model must be
    // reloaded for the tree to show them.
    treeModel.reload();
    jTree1.expandPath(new TreePath(root.getPath()));
  }

  /** Builds again the successors of the root from the mediator's structures */
  public void rebuildTree(){
    Runnable run = new Runnable(){
      public void run(){
        DefaultMutableTreeNode root = getTreeRoot();
        // Clearing first keeps a rebuild from appending a second copy of every scope, model and
        // version under the root.
        root.removeAllChildren();
        mediator.addTreeSuccessors(root);
        treeModel.reload();
        jTree1.expandPath(new TreePath(root.getPath()));
      }
    };
    // rebuildTree is reached from refreshTaxonomy, which the menu actions call on their worker
    // threads, so the Swing changes are posted to the event thread.
    super.executeInEDT(run);
  }

  /** Shows the description of the selected node, or nothing */
  protected void jTree1_valueChanged(DefaultMutableTreeNode node){
    final String str_text;
    // The HTML is built on the calling thread, and only the editor update goes to the event
    // thread, which is why str_text is final.
    if (node != null)
      str_text = mediator.buildHTMLNodeDescription(node);
    else
      str_text = "";
    Runnable run = new Runnable(){
      public void run(){
        jEditorPane1.setText(str_text);
        // Moving the caret to the start scrolls the pane to the top of the new description instead
        // of keeping the previous position.
        jEditorPane1.setCaretPosition(0);
      }
    };
    super.executeInEDT(run);
  }

  public void updateSelectedNodeDescription(){
    // The mediator calls this after a version's name changed, to redraw the description of
    // whatever node is selected now.
    jTree1_valueChanged((DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent());
  }

  /** Runs a mediator action on the selected node on its own thread */
  private abstract class nodeAction implements ActionListener {
    public void actionPerformed(ActionEvent e){
      // The node is read when the item is clicked, before the thread starts, so a later change of
      // selection does not alter which node the action works on.
      final DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
      Thread th = new Thread(){
        public void run(){
          execute(node);
        }
      };
      th.start();
    }
    abstract void execute(DefaultMutableTreeNode node);
  }

  protected void initPopUpMenus(){
    jPopupMenuVersion.add(jMenuVersionConsult);
    jMenuVersionConsult.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.consultVersion(node); }
    });
    jPopupMenuVersion.add(jMenuVersionEdit);
    jMenuVersionEdit.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.editVersion(node); }
    });
    jPopupMenuVersion.addSeparator();
    jPopupMenuVersion.add(jMenuVersionNew);
    jMenuVersionNew.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.newVersion(node); }
    });
    jPopupMenuVersion.add(jMenuVersionValidation);
    jMenuVersionValidation.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.requestValidation(node); }
    });
    jPopupMenuVersion.add(jMenuVersionUnvalidate);
    jMenuVersionUnvalidate.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.unvalidateVersion(node); }
    });
    jPopupMenuVersion.addSeparator();
    jPopupMenuVersion.add(jMenuVersionDelete);
    jMenuVersionDelete.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.deleteVersion(node); }
    });
    jPopupMenuScope.add(jMenuScopeNewQM);
    jMenuScopeNewQM.addActionListener(new nodeAction(){
      void execute(DefaultMutableTreeNode node){ mediator.newQualityModel(node); }
    });
  }

  /** Versions and scopes have a pop-up menu, with the options their state allows */
  protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node, int x, int y){
    int kind = ((NodeObjectTaxonomy)node.getUserObject()).getKind();
    if (kind == globalValues.INT_QM_VERSION){
      // Enabled states are recomputed on every right-click because a version's state, and whether
      // it is the last one, change after each refresh.
      jMenuVersionEdit.setEnabled(mediator.canEdit(node));
      jMenuVersionNew.setEnabled(mediator.canCreateVersion(node));
      // Request Validation shares the Edit rule: only the last version, under construction or
      // without a state, in a scope the user is expert in.
      jMenuVersionValidation.setEnabled(mediator.canEdit(node));
      jMenuVersionUnvalidate.setEnabled(mediator.canUnvalidate(node));
      jMenuVersionDelete.setEnabled(mediator.canDelete(node));
      jPopupMenuVersion.show(jTree1, x, y);
    }
    else if (kind != globalValues.INT_QM_SCOPE){
      jMenuScopeNewQM.setEnabled(mediator.canCreateQM(node));
      jPopupMenuScope.show(jTree1, x, y);
    }
  }

  /** The taxonomy is not one of the windows of the right pane */
  public boolean sameId(Object anId){
    return false;
  }

  public void internalFrameClosing(InternalFrameEvent e){
  }
}
