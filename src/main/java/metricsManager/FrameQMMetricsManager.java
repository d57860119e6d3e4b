/*
 * Builds the window for one QM's metrics manager: a vertical split with an entity metrics
 * assignment tree on top and the inherited metrics tree below. The mediator supplies the
 * assignment tree through initializeEvalTree, which swaps it in on the Swing event thread and
 * registers its model and listeners. Popup items can add metrics to an entity, copy metrics to the
 * global manager, or view, edit or delete an assignment. Each item starts a new thread that reads
 * the current tree selection and calls the mediator. The constructor fixes once which items exist,
 * from the mediator's read-only flag, and each activation of the frame notifies the mediator on a
 * background thread.
 */
package metricsManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import metricsManager.treeUI.metricsTreeObject;

/**
 *  Frame showing the metrics manager of a QM together with its entity metrics assignments
 */
public  class FrameQMMetricsManager
	extends FrameGenericMetricsManager {

	// the associated mediator
	MediatorQMMetricsManager metrics_mediator = null;
 	// adapter for tree events
	evalTreeSelectionAdapter evalTreeAdpater = 
  		new evalTreeSelectionAdapter(this);
	// Evaluation Tree
	JTree evalTree = null;
 	
	private JPanel mainPanel = new JPanel();
	
	/**
	 * Shown only for assignment tree nodes of type 3 under a type 2 parent; its items depend on
	 * read-only mode.
	 */
	private JPopupMenu jPopupMenuEvaluation = 
	  	new JPopupMenu("Metrics Assignment");
	private JMenuItem jMenuEvalView = 
		new JMenuItem("View Assignment...");
	private JMenuItem jMenuEvalEdit = 
		new JMenuItem("Edit Assignment...");
	private JMenuItem jMenuEvalDelete = 
		new JMenuItem("Delete Assignment");
	/**
	 * Added to the metrics popup only when the QM is not read-only.
	 */
	private JMenuItem jMenuAddMetricsToEntity = 
		new JMenuItem("Add Metrics to Entity...");
	private JMenuItem jMenuCopyMetricsToGlobal = 
		new JMenuItem("Copy Metrics to Global Manager");
	BorderLayout borderLayout9 = new BorderLayout();
	TitledBorder titledBorder3;
	BorderLayout borderLayout10 = new BorderLayout();
	/**
	 * The numbered filler panels only pad the border slots in jbInit.
	 */
	JPanel jPanelFake99 = new JPanel();
	JPanel jPanelFake910 = new JPanel();
	JPanel jPanelFake911 = new JPanel();
	JPanel jPanelFake912 = new JPanel();
	JPanel jPanelFake913 = new JPanel();
	JPanel jPanelFake914 = new JPanel();
	JPanel jPanelFake915 = new JPanel();
	JPanel jPanelFake916 = new JPanel();
	JPanel jPanelEvalTree = new JPanel();
	JScrollPane jScrollPaneEvalTree = new JScrollPane();
	JSplitPane jSplitPaneCentral= new JSplitPane();

	/**
	 * Constructs a <code>FrameQMMetricsManager</code>.
	 * Act as J internal Frame 
	 */
	public FrameQMMetricsManager(MediatorQMMetricsManager theMediator) {
		super(theMediator);
		// metrics_mediator must be set before initPopupMenus, which asks it whether the QM is
		// read-only.
		metrics_mediator= theMediator;
		addListeners();
		initPopupMenus();
		addInternalFrameListener( new InternalFrameAdapter() {
       		public void internalFrameActivated(InternalFrameEvent e)
       		{
       			// Each activation of the internal frame notifies the mediator on a new thread, off
       			// the event thread.
       			Thread th = new Thread() {
       			public void run() {
       				metrics_mediator.notifySelected();
       			}
       			};
       			th.start();
       		}
    	} );
	}

	/**
	 * Forces the assignment tree to redraw after the metric trees change; it does nothing before a
	 * tree has been supplied.
	 */
	protected void refreshSpecificMetricTreeUIs() {
		if (evalTree != null) {
			evalTree.treeDidChange();
			evalTree.revalidate();
			evalTree.repaint();
			evalTree.updateUI();
		}
	}
	
	public void initializeFrameUI() 
	{
		// The panel returned by the generic setup is not used here; the inherited jPanelMetricTree
		// goes to the bottom of the split instead.
		super.initializeGenericFrameUI();
		JPanel evalPanel=jbInit();
		jSplitPaneCentral.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPaneCentral.setBottomComponent(jPanelMetricTree);
		jSplitPaneCentral.setTopComponent(evalPanel);
		// A weight of 0.25 gives the top assignment panel a quarter of any extra height and the
		// metric tree the rest.
		jSplitPaneCentral.setResizeWeight(.25);
		this.getContentPane().add(jSplitPaneCentral,BorderLayout.CENTER);
	}

	/**
	 * Adds the listeners that will want to be notified of.
	 *
	 */
	private void addListeners() {
		ActionListener addEvalMetricsListener = new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
					Thread th = new Thread() {
    				public void run() {
						addEvalMetrics();
					}
					};
					th.start();
			}
		};
		jMenuAddMetricsToEntity.addActionListener(addEvalMetricsListener);
  		ActionListener copyMetricsListener = new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  Thread th = new Thread() {
    				public void run() {
						copyMetricsToGlobal();
				}
			};
			th.start();
			}
		};
		jMenuCopyMetricsToGlobal.addActionListener(copyMetricsListener);
		// View and Edit both call editEvaluation; which one the user sees depends only on which
		// item initPopupMenus added.
		ActionListener viewEvaluationListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
    				public void run() {
						editEvaluation();
					}
				};
				th.start();
			}
		};
		jMenuEvalView.addActionListener(viewEvaluationListener);
		ActionListener editEvaluationListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
    				public void run() {
						editEvaluation();
					}
				};
				th.start();
			}
		};
		jMenuEvalEdit.addActionListener(editEvaluationListener);
		ActionListener deleteEvaluationListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
    				public void run() {
						deleteEvaluation();
					}
				};
				th.start();
			}
		};
		jMenuEvalDelete.addActionListener(deleteEvaluationListener);
	}

	public JPopupMenu  prepareRightClickMenu(Object userObject) {
		metricsTreeObject nodeObject = (metricsTreeObject) userObject;
		int nodeKind = nodeObject.getNodeType();
		if (nodeKind == 8) {
			return jPopupMenuNewMetrics;
		} 
		if (nodeKind == 3) {
			return jPopupMenuMetrics;
		} 
		return super.prepareRightClickMenu(userObject);
	}

	private void initPopupMenus() {
		// Read-only mode disables new metrics and offers only View on assignments. Otherwise the
		// metrics popup gains Add to Entity, and the assignment popup gets Edit and Delete. Copy
		// to Global is added in both modes.
		if (metrics_mediator.isReadOnly()) {
			jMenuNewMetrics.setEnabled(false);
			jPopupMenuEvaluation.add(jMenuEvalView);
		} else {
			jPopupMenuMetrics.addSeparator();
			jPopupMenuMetrics.add(jMenuAddMetricsToEntity);
			jPopupMenuEvaluation.add(jMenuEvalEdit);
			jPopupMenuEvaluation.add(jMenuEvalDelete);
		}
		jPopupMenuMetrics.addSeparator();
		jPopupMenuMetrics.add(jMenuCopyMetricsToGlobal);
	}

// Evaluation Metrics Assignment TREE
  public void initializeEvalTree(JTree anEvalTree)
  {
    FrameQMMetricsManager thisFrame=this;
    // The Thread is passed to invokeLater as a plain Runnable and is never started, so its body
    // runs on the Swing event thread.
    Thread th=new Thread(){
        public void run()
        {
          if (evalTree != null) {
            DefaultTreeModel previousModel = (DefaultTreeModel)evalTree.getModel();
            // The old tree's model is unregistered before the field is replaced, so only the
            // current tree's model stays registered.
            unregisterTreeModel(previousModel);
         } 
        evalTree=anEvalTree;
        if (evalTree == null) {
        	// A null tree empties the scroll pane and leaves the assignment area blank.
        	jScrollPaneEvalTree.getViewport().removeAll();
        	jScrollPaneEvalTree.revalidate();
        }
        else {
	        // Expands the root row and the first row beneath it.
	        evalTree.expandRow(0);
	        // also expand 1st row under root
	        evalTree.expandRow(1);

        	DefaultTreeModel newModel = (DefaultTreeModel)evalTree.getModel();
            registerTreeModel(newModel);
	        // A new popup trigger bound to this frame and the shared selection adapter are
	        // attached to each tree passed in.
	        EvalTreePopupTrigger amplestePopupTrigger = new EvalTreePopupTrigger(evalTree,thisFrame);
	        evalTree.addMouseListener(amplestePopupTrigger);
	        
	        evalTree.addTreeSelectionListener(evalTreeAdpater);
			jScrollPaneEvalTree.getViewport().add(evalTree);
            jScrollPaneEvalTree.revalidate();
        }
       	jScrollPaneEvalTree.updateUI();
       }
    };
    SwingUtilities.invokeLater(th);
  } 

	final void addEvalMetrics()
	{
			DefaultMutableTreeNode node = super.getSelectedMetricNode();
			// Without a selected metric node there is nothing to add, so the mediator is not
			// called.
			if(node==null)return;
			metrics_mediator.addEvalMetrics(node.getUserObject());
	}
	
	final void copyMetricsToGlobal()
	{
			DefaultMutableTreeNode x = super.getSelectedMetricNode();
			if (x != null) {
				metrics_mediator.copyMetricsToGlobal(x.getUserObject());				
			}
	}

	final void editEvaluation()
	{
		// Reads the selection on the calling background thread; the node's user object and its
		// parent's user object go to the mediator together.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)evalTree.getLastSelectedPathComponent();
		if(node==null)return;
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
		metrics_mediator.editEvaluation(node.getUserObject(), parentNode.getUserObject());
	}

	final void deleteEvaluation()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)evalTree.getLastSelectedPathComponent();
		if(node==null)return;
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
		// The tree changes only when the mediator reports success, and that change is queued on
		// the event thread.
		boolean success= metrics_mediator.deleteEvaluation(node.getUserObject(), parentNode.getUserObject());
		if (success) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
					node.removeFromParent();
					// A parent left with no children is removed as well. Example: deleting the
					// only assignment under a node removes both nodes, while deleting one of two
					// leaves the parent with one child.
					if(parent.getChildCount()==0) parent.removeFromParent();
					evalTree.updateUI();
				}
			});
		}
	}

	public void evalTreeRightClick(
			DefaultMutableTreeNode node, int x, int y) {
		Object userObject= node.getUserObject();
		metricsTreeObject nodeObject = (metricsTreeObject) userObject;
		DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode) node.getParent();
		metricsTreeObject parentObject = (metricsTreeObject) nodeParent.getUserObject();
		int nodeKind = nodeObject.getNodeType();
		int parentKind = parentObject.getNodeType();
		// The menu appears only for a type 3 node whose parent is type 2, and every other pair
		// shows nothing. Example: type 3 under type 2 shows it, but type 3 under type 1 does not.
		if (nodeKind == 3 && parentKind == 2) {
			jPopupMenuEvaluation.show(evalTree, x, y);
		}
	}
	
	public void evalTreeValueChanged(DefaultMutableTreeNode selectedNode) {
		// The selected assignment node is passed to the inherited paintSelectedMetricsInTree.
		paintSelectedMetricsInTree(selectedNode);
	}
	
	/**
	 * Does the same redraw as refreshSpecificMetricTreeUIs and likewise skips when no assignment
	 * tree is set.
	 */
	public void refreshTree()
	{
		if(evalTree!=null)
		{
			evalTree.treeDidChange();
			evalTree.revalidate();
			evalTree.repaint();
			evalTree.updateUI();
		}
	}

	protected JPanel jbInit()  {
		mainPanel.setLayout(borderLayout9);
		mainPanel.add(jPanelFake99,BorderLayout.SOUTH);
		mainPanel.add(jPanelFake910,BorderLayout.WEST);
		mainPanel.add(jPanelFake911,BorderLayout.EAST);
		mainPanel.add(jPanelFake912,BorderLayout.NORTH);
		titledBorder3 = new TitledBorder("Entity Metrics");
		jPanelEvalTree.setBorder(titledBorder3);
		jPanelEvalTree.setLayout(borderLayout10);
		// A minimum size of 24 by 70 keeps the assignment panel from shrinking below that when the
		// split divider is dragged.
		jScrollPaneEvalTree.setMinimumSize(new Dimension(24, 70));
		jPanelEvalTree.add(jScrollPaneEvalTree,BorderLayout.CENTER);
		jPanelEvalTree.add(jPanelFake913,BorderLayout.WEST);
		jPanelEvalTree.add(jPanelFake914,BorderLayout.SOUTH);
		jPanelEvalTree.add(jPanelFake915,BorderLayout.EAST);
		jPanelEvalTree.add(jPanelFake916,BorderLayout.NORTH);
		mainPanel.add(jPanelEvalTree,BorderLayout.CENTER);
		return mainPanel;
	}

	protected void metricSelection(metricsTreeObject metricObject) {
		String metricId = null;
		String metricName = null;
		// Only a type 3 node yields an id and a name; a null selection or any other type sends two
		// nulls to the mediator.
		if (metricObject != null && metricObject.getNodeType() == 3) {
			metricId = metricObject.getNodeId();
			metricName = metricObject.getNodeName();
		}
		metrics_mediator.notifySelectionToQM(metricId, metricName);
	}
	
}
