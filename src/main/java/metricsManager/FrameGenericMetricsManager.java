/*
 * Internal frame that shows a metrics tree filtered by kind, an HTML description pane and
 * right-click popup menus, and hands all data work to a MediatorGenericMetricsManager. A combo box
 * change goes through comboBoxKindsChanged to the mediator, which supplies a tree that
 * initializeMetricsTree installs with a selection listener and a popup trigger. A tree selection
 * goes through metricsTreeValueChanged, which moves the selected-metric highlight across every
 * registered tree model and then forwards the node's user object to the mediator. Menu actions
 * work on the currently selected node and delegate to the mediator. initializeGenericFrameUI
 * builds and returns the widget panel without adding it to the frame.
 */
package metricsManager;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import metricsManager.treeUI.metricsTreeObject;

public class FrameGenericMetricsManager extends JInternalFrame
{
	/**
	 * Each kind label starts with a space. The same strings fill the combo box and are passed
	 * unchanged to the mediator as filters, except kindAll, which becomes null.
	 */
	public static final String kindAll = " All Metrics";
	public static final String kindBoolean = " Boolean";
	public static final String kindDomain = " Domain";
	public static final String kindFormula = " Formula";
	public static final String kindFunction = " Function";
	public static final String kindInteger = " Integer";
	public static final String kindQualitative = " Qualitative";
	public static final String kindReal = " Real";
	public static final String kindSet = " Set";
	public static final String kindString = " String";
	public static final String kindTuple = " Tuple";
	private final ImageIcon icon_logo;
	protected JPopupMenu jPopupMenuMetrics;

	private JMenuItem jMenuDeleteMetrics;

	private JMenuItem jMenuEditMetrics;

	private JMenuItem jMenuViewMetrics;

	private JMenuItem jMenuExpandMetrics;

	private JPopupMenu jPopupMenuRoot;

	private JMenuItem jMenuExpandRoot;

	protected JPopupMenu jPopupMenuNewMetrics;

	protected JMenuItem jMenuNewMetrics;

	private JMenuItem jMenuExpandMetricsType;

	private JTree jTreeMetrics = null;

	/**
	 * The combo model is built from this array, so getSelectedFilterKind can map a combo index
	 * straight back to a string. The order of the array therefore sets the order of the combo
	 * entries.
	 */
	protected String[] kindStrings =
	  {kindAll, kindQualitative, kindBoolean, kindInteger, kindReal, kindString, kindDomain, kindSet, kindTuple, kindFunction, kindFormula};

	/**
	 * The same list as kindStrings but without kindFormula.
	 */
	protected String[] kindGlobalStrings =
	  {kindAll, kindQualitative, kindBoolean, kindInteger, kindReal, kindString, kindDomain, kindSet, kindTuple, kindFunction};

	private MediatorGenericMetricsManager metrics_mediator;

	/**
	 * One listener instance is shared by every tree passed to initializeMetricsTree.
	 */
	private metricsTreeSelectionAdapter metricsTreeSelectionListener = new metricsTreeSelectionAdapter(this);

	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout14 = new BorderLayout();

	BorderLayout borderLayout15 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	BorderLayout borderLayout3 = new BorderLayout();

	BorderLayout borderLayout4 = new BorderLayout();

	BorderLayout borderLayout5 = new BorderLayout();

	BorderLayout borderLayout6 = new BorderLayout();

	BorderLayout borderLayout7 = new BorderLayout();

	BorderLayout borderLayout8 = new BorderLayout();

	JPanel fakePanel10 = new JPanel();

	JPanel fakePanel11 = new JPanel();

	JPanel fakePanel12 = new JPanel();

	JPanel fakePanel13 = new JPanel();

	JPanel fakePanel2 = new JPanel();

	JPanel fakePanel3 = new JPanel();

	JPanel fakePanel4 = new JPanel();

	JPanel fakePanel5 = new JPanel();

	JPanel fakePanel6 = new JPanel();

	JPanel fakePanel7 = new JPanel();

	JPanel fakePanel8 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	JComboBox<String> jComboBox1 = new JComboBox<String>();

	JEditorPane jEditorPane1 = new JEditorPane();

	JLabel jLabelMetricKind = new JLabel();

	JLabel jLabelMetricKindCombobox = new JLabel();

	JPanel jPanel16 = new JPanel();

	JPanel jPanel2 = new JPanel();

	JPanel jPanel3 = new JPanel();

	JPanel jPanel5 = new JPanel();

	JPanel jPanel6 = new JPanel();

	JPanel jPanel7 = new JPanel();

	JPanel jPanelFake4762 = new JPanel();

	JPanel jPanelFake9110 = new JPanel();

	JPanel jPanelFake917 = new JPanel();

	JPanel jPanelFake918 = new JPanel();

	JPanel jPanelFake919 = new JPanel();

	JPanel jPanelFake9810 = new JPanel();

	JPanel jPanelFake989 = new JPanel();

	JPanel jPanelMetricTree = new JPanel();

	JPanel jPanelMetricViewLabel = new JPanel();

	JScrollPane jScrollPaneMetricDescription = new JScrollPane();

	JScrollPane jScrollPaneMetricsView = new JScrollPane();

	JScrollPane jScrollPaneNewMetrics = new JScrollPane();

	private metricsTreeObject selectedMetrics = null;

	TitledBorder titledBorder1;

	TitledBorder titledBorder2;

	TitledBorder titledBorder4;

	TitledBorder titledBorder5;

	/**
	 * Holds models added through registerTreeModel. paintSelectedMetricsInTree sends nodeChanged
	 * to each of them, in addition to the displayed tree's own model.
	 */
	protected Vector treeModels = new Vector(0);

	// Only for class.forName ...
	static Class mainFrameClass;

	/**
	 * The frame is resizable and closable but not maximizable or iconifiable. The mainframe class
	 * is looked up once per JVM so the logo can be loaded relative to it; if it is missing, the
	 * exception is rethrown as NoClassDefFoundError. The menus are created before
	 * addGenericListeners and initGenericPopupMenus because both use them. The mediator is set
	 * before initGenericPopupMenus because that method reads isReadOnly.
	 */
	public FrameGenericMetricsManager(MediatorGenericMetricsManager theMediator)
	{
		super("", true, true, false, false);
		if (mainFrameClass == null)
			try
			{
				mainFrameClass = Class.forName("mainframe.mainFrame");
			} catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}

		// Frame logo image
		icon_logo = new ImageIcon(mainFrameClass.getResource("images/logo_petit.gif"));
		jPopupMenuMetrics = new JPopupMenu("New Metrics");
		jMenuDeleteMetrics = new JMenuItem("Delete Metrics...");
		jMenuEditMetrics = new JMenuItem("Edit Metrics...");
		jMenuViewMetrics = new JMenuItem("View Metrics...");
		jMenuExpandMetrics = new JMenuItem("Expand Metrics");

		jPopupMenuRoot = new JPopupMenu("Root");
		jMenuExpandRoot = new JMenuItem("Expand Metrics Tree");

		jPopupMenuNewMetrics = new JPopupMenu("New Metrics");
		jMenuNewMetrics = new JMenuItem("New Metrics...");

		jMenuExpandMetricsType = new JMenuItem("Expand Metrics ");

		super.setFrameIcon(icon_logo);

		metrics_mediator = theMediator;

		// Closing only hides the frame, so the frame and its trees can be shown again.
		super.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);

		addGenericListeners();

		initGenericPopupMenus();

	}

	/**
	 * selection of some item of the combo box
	 * 
	 * @param selectedItem
	 */
	public void comboBoxKindsChanged(String selectedItem)
	{
		// A null tree from the mediator leaves the current tree and description as they are.
		// Otherwise, calling metricsTreeValueChanged(null) clears the highlight and sends null to
		// the mediator.
		JTree new_tree = getMetricsTreeByKind(selectedItem);
		if (new_tree != null)
		{
			initializeMetricsTree(new_tree);

			// delete description field
			metricsTreeValueChanged(null);
		}
	}

	/**
	 * return the metric tree corresponding to the given kind string
	 * 
	 * @param selectedItem
	 *          one of the kindStrings
	 * 
	 * @return JTree one which contains all the metrics of the given kind as
	 *         specified above
	 */
	public JTree getMetricsTreeByKind(String selectedItem)
	{
		JTree new_tree = null;
		// A null selectedItem throws NullPointerException here.
		if (selectedItem.equals(kindAll))
			new_tree = metrics_mediator.getMetricsTreeByKind(null);
		else
			new_tree = metrics_mediator.getMetricsTreeByKind(selectedItem);

		return new_tree;

	}

	public String getSelectedFilterKind()
	{
		// getSelectedIndex gives -1 when nothing is selected, which is clamped to 0 so the result
		// is kindAll. For example, index 3 gives " Integer".
		int selectedIndex = jComboBox1.getSelectedIndex();
		if (selectedIndex < 0)
			selectedIndex = 0;

		return kindStrings[selectedIndex];
	}

	/**
	 * Adding to the viewport replaces the scroll pane's previous view with the new tree. Listeners
	 * added to any earlier tree are not removed.
	 */
	public void initializeMetricsTree(JTree metricsTree)
	{
		jTreeMetrics = metricsTree;

		jTreeMetrics.addTreeSelectionListener(metricsTreeSelectionListener);

		MetricsTreePopupTrigger trigger = new MetricsTreePopupTrigger(jTreeMetrics, this);
		jTreeMetrics.addMouseListener(trigger);
		jScrollPaneMetricsView.getViewport().add(jTreeMetrics);
		jScrollPaneMetricsView.revalidate();

	}

	protected void registerTreeModel(DefaultTreeModel aModel)
	{
		treeModels.add(aModel);
	}

	protected void unregisterTreeModel(DefaultTreeModel aModel)
	{
		treeModels.remove(aModel);
	}

	/**
	 * Clears the flag on the previously selected metric and collects its nodes, then marks the new
	 * node's metric if it is a metric node and collects its nodes. Every collected node is then
	 * refreshed in each registered model and in the displayed tree's model. For example, moving
	 * from a metric shown in two nodes to one shown in one node gives three nodeChanged calls per
	 * model. When nodes change, jTreeMetrics must already be set.
	 */
	protected Vector paintSelectedMetricsInTree(DefaultMutableTreeNode selectedNode)
	{
		Vector nodesChanged = new Vector(0);
		if (selectedMetrics != null)
		{
			selectedMetrics.setSelected(false);
			nodesChanged.addAll(selectedMetrics.getTreeNodes());
			selectedMetrics = null;
		}

		metricsTreeObject node_object = null;
		if (selectedNode != null)
		{
			// Assumes every tree node carries a metricsTreeObject as its user object.
			node_object = (metricsTreeObject) selectedNode.getUserObject();

			// node type 3: a metric node
			if (node_object.getNodeType() == 3)
			{
				selectedMetrics = node_object;
				selectedMetrics.setSelected(true);
				nodesChanged.addAll(selectedMetrics.getTreeNodes());
			}
		}

		for (int i = 0; i < nodesChanged.size(); i++)
		{
			DefaultMutableTreeNode changedNode = (DefaultMutableTreeNode) nodesChanged.get(i);
			for (int j = 0; j < treeModels.size(); j++)
			{
				DefaultTreeModel dtm = (DefaultTreeModel) treeModels.get(j);
				dtm.nodeChanged(changedNode);
			}

			((DefaultTreeModel) jTreeMetrics.getModel()).nodeChanged(changedNode);

		}

		return nodesChanged;
	}

	/**
	 * The highlight is repainted before the mediator is told about the selection. A null node
	 * clears the highlight and passes null to the mediator.
	 */
	public void metricsTreeValueChanged(DefaultMutableTreeNode selectedNode)
	{
		paintSelectedMetricsInTree(selectedNode);

		// Update metrics description
		Object userObject = selectedNode != null ? selectedNode.getUserObject() : null;

		metrics_mediator.metricsTreeValueChanged(userObject);

	}

	protected void metricSelection(metricsTreeObject metricObject)
	{
		return;
	}

	/**
	 * node must be non-null. x and y are relative to the displayed tree, which is the component
	 * the menu is shown on.
	 */
	public void metricTreeRightClick(DefaultMutableTreeNode node, int x, int y)
	{
		JPopupMenu showingMenu = prepareRightClickMenu(node.getUserObject());
		if (showingMenu != null)
			showingMenu.show(jTreeMetrics, x, y);
	}

	/**
	 * Here only the root node (type 7) gets a menu. Any other node gives null, so no menu appears
	 * unless a subclass overrides this method.
	 */
	public JPopupMenu prepareRightClickMenu(Object userObject)
	{
		metricsTreeObject nodeObject = (metricsTreeObject) userObject;
		// node type 7: the root node
		if (nodeObject.getNodeType() == 7)
		{
			return jPopupMenuRoot;
		}
		else
			return null;
	}

	/**
	 * Refreshes the displayed tree if one is installed, then runs the subclass hook, which does
	 * nothing here.
	 */
	public void refreshTreesUI()
	{
		if (jTreeMetrics != null)
		{
			jTreeMetrics.treeDidChange();
			jTreeMetrics.revalidate();
			jTreeMetrics.repaint();
			jTreeMetrics.updateUI();
		}
		refreshSpecificMetricTreeUIs();
	}

	/**
	 * The caret is moved back to 0 so the pane scrolls to the top of the new text.
	 */
	public void updateMetricsDesription(String description)
	{
		this.jEditorPane1.setText(description);
		this.jEditorPane1.setCaretPosition(0);
	}

	/**
	 * Returns null when no tree is installed or nothing is selected.
	 */
	protected DefaultMutableTreeNode getSelectedMetricNode()
	{
		if (jTreeMetrics == null)
			return null;
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) jTreeMetrics.getLastSelectedPathComponent();
		return treeNode;
	}

	/**
	 * Builds the nested border-layout panels: the kind combo at the top, the tree in the centre
	 * and the description pane below it. The empty panels are used only as margins.
	 */
	protected JPanel initializeGenericFrameUI()
	{
		this.titledBorder2 = new TitledBorder("");
		this.titledBorder1 = new TitledBorder("");
		this.titledBorder4 = new TitledBorder("");
		this.titledBorder5 = new TitledBorder("");
		titledBorder2.setTitleJustification(TitledBorder.LEADING);
		titledBorder2.setTitlePosition(TitledBorder.TOP);
		titledBorder2.setTitle("Available Metrics");
		titledBorder2.setBorder(BorderFactory.createEtchedBorder());
		borderLayout5.setHgap(10);
		jPanel3.setLayout(borderLayout4);
		jPanelMetricTree.setLayout(borderLayout2);
		jPanelMetricViewLabel.setBorder(titledBorder2);
		jPanelMetricViewLabel.setLayout(borderLayout3);
		jComboBox1.setModel(new DefaultComboBoxModel(kindStrings));
		// select "All Metrics"
		jComboBox1.setSelectedIndex(0);
		jPanel2.setLayout(borderLayout6);
		jLabelMetricKind.setHorizontalAlignment(SwingConstants.LEADING);
		jLabelMetricKind.setHorizontalTextPosition(SwingConstants.TRAILING);
		jLabelMetricKind.setText("Metrics Kind");
		jPanel5.setLayout(borderLayout1);
		jPanel6.setLayout(borderLayout7);
		jPanel7.setLayout(borderLayout8);
		jScrollPaneMetricDescription.setMinimumSize(new Dimension(24, 24));
		// The width here has little effect because the pane fills its layout's centre. The height
		// of 75 sets how tall the description pane starts.
		jScrollPaneMetricDescription.setPreferredSize(new Dimension(4, 75));
		jEditorPane1.setBackground(globalValues.COLOR);
		jEditorPane1.setContentType("text/html");
		jEditorPane1.setEditable(false);

		titledBorder5.setTitle("Metrics Under Construction");
		jLabelMetricKindCombobox.setText("View Metrics by kind :");
		jPanel16.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.CENTER);
		flowLayout1.setHgap(20);
		jPanel16.add(jLabelMetricKindCombobox, null);
		jPanel16.add(jComboBox1, null);
		jPanel3.add(fakePanel5, BorderLayout.WEST);
		jPanel3.add(fakePanel6, BorderLayout.SOUTH);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jScrollPaneMetricsView, BorderLayout.CENTER);
		jPanel6.add(jPanelFake4762, BorderLayout.EAST);
		jPanel5.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jScrollPaneMetricDescription, BorderLayout.CENTER);
		jScrollPaneMetricDescription.getViewport().add(jEditorPane1, null);
		jPanel7.add(jPanelFake989, BorderLayout.NORTH);
		jPanel7.add(jPanelFake9810, BorderLayout.EAST);
		jPanelMetricViewLabel.add(jPanel2, BorderLayout.NORTH);
		jPanelMetricViewLabel.add(jPanel3, BorderLayout.CENTER);
		jPanelMetricTree.add(fakePanel2, BorderLayout.WEST);
		jPanelMetricTree.add(fakePanel3, BorderLayout.SOUTH);
		jPanelMetricTree.add(fakePanel4, BorderLayout.EAST);
		jPanelMetricTree.add(fakePanel12, BorderLayout.NORTH);
		jPanelMetricTree.add(jPanelMetricViewLabel, BorderLayout.CENTER);
		jPanel2.add(jPanel16, BorderLayout.CENTER);
		return jPanelMetricTree;
	}

	protected void refreshSpecificMetricTreeUIs()
	{
		return;
	}

	private void addGenericListeners()
	{
		// Expands the selected node and all its descendants breadth-first. The vector acts as a
		// queue that grows while the loop reads it. For a root with two children that each have
		// one child, it ends with five entries, and each parent is expanded before its children.
		ActionListener expandNodeListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode node = getSelectedMetricNode();
				// expand the selected node and all its descendants
				Vector vNodes = new Vector(0);
				vNodes.add(node);
				for (int i = 0; i < vNodes.size(); i++)
				{
					DefaultMutableTreeNode oneNode = (DefaultMutableTreeNode) vNodes.get(i);
					for (int j = 0; j < oneNode.getChildCount(); j++)
					{
						vNodes.add((DefaultMutableTreeNode) oneNode.getChildAt(j));
					}
					jTreeMetrics.expandPath(new TreePath(oneNode.getPath()));
				}
				jTreeMetrics.updateUI();

			}
		};

		// The same expand listener is shared by the root, metrics-type and metric menu items.
		jMenuExpandRoot.addActionListener(expandNodeListener);
		jMenuExpandMetricsType.addActionListener(expandNodeListener);

		ActionListener newMetricsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				newMetrics();
			}
		};

		jMenuNewMetrics.addActionListener(newMetricsListener);

		jMenuExpandMetrics.addActionListener(expandNodeListener);

		// The view item also calls editMetrics. Read-only mode differs only in which menu item is
		// offered.
		ActionListener viewMetricsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editMetrics();
			}
		};
		jMenuViewMetrics.addActionListener(viewMetricsListener);

		ActionListener editMetricsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editMetrics();
			}
		};
		jMenuEditMetrics.addActionListener(editMetricsListener);

		ActionListener deleteMetricsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteMetrics();
			}
		};
		jMenuDeleteMetrics.addActionListener(deleteMetricsListener);
		jComboBox1.addItemListener(new comboBoxMetricKindsAdapter(this));
	}

	/**
	 * Requires a selected node, because getUserObject is called on the result without a null
	 * check.
	 */
	private void deleteMetrics()
	{
		DefaultMutableTreeNode treeNode = getSelectedMetricNode();
		metrics_mediator.deleteMetrics(treeNode.getUserObject());

	}

	/**
	 * The cast assumes the selected node carries a metricsTreeObject.
	 */
	private void editMetrics()
	{
		DefaultMutableTreeNode treeNode = getSelectedMetricNode();
		metricsTreeObject userObject = (metricsTreeObject) treeNode.getUserObject();
		metrics_mediator.editMetrics(userObject);

	}

	private void initGenericPopupMenus()
	{

		// In read-only mode the metric menu offers only view and expand, and the new-metrics menu
		// gets no creation item. Otherwise it offers edit, expand and delete, and new-metrics gets
		// its creation item. The order of add calls sets the order of the menu entries.
		if (metrics_mediator.isReadOnly())
		{
			jPopupMenuMetrics.add(this.jMenuViewMetrics);
			jPopupMenuMetrics.add(jMenuExpandMetrics);
		} else
		{
			jPopupMenuNewMetrics.add(jMenuNewMetrics);
			jPopupMenuMetrics.add(jMenuEditMetrics);
			jPopupMenuMetrics.add(jMenuExpandMetrics);
			jPopupMenuMetrics.add(jMenuDeleteMetrics);
		}

		// Both the root and new-metrics menus get their expand items in either mode.
		// jMenuExpandMetricsType is added last, so it appears below jMenuNewMetrics.
		jPopupMenuRoot.add(jMenuExpandRoot);
		jPopupMenuNewMetrics.add(jMenuExpandMetricsType);
	}

	/**
	 * Does nothing when no node is selected. Otherwise the mediator receives the selected node's
	 * user object as the context for the new metric.
	 */
	private void newMetrics()
	{
		DefaultMutableTreeNode node = getSelectedMetricNode();
		if (node != null)
		{
			metrics_mediator.newMetrics(node.getUserObject());
		}
	}

}
