/*
 * Builds the Swing panel where a formula is typed, parsed and tied to quality entities, and hands
 * every decision (parsing, adding entities, assigning metrics, explaining errors) to
 * controlDialogFormulaGeneric. The control supplies content back to the panel:
 * initializeEntityTree gives the entity tree, notifyEntitySelected gives the entity chosen in the
 * metrics manager, and showFormulaAST or showParseErrors give the result of a parse. Every tab a
 * parse adds is recorded in additionalTabs, so clearAdditionalTabs can remove exactly those. The
 * disabled flag, set by disableAdditionalFields, is checked each time the add button or the popup
 * options would be enabled.
 */
package formulaParser.dialogUI;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import metricsManager.treeUI.metricsTreeObject;

/**
 * Formula editing panel: the formula text with its Parse button, and formulaTabPane with the
 * Entities tab (the formula's entities and their metrics, the entity selected in the metrics
 * manager and the button that adds it). A parse adds a Syntax Tree tab, or an Errors tab with the
 * explanation of the selected error. Everything is carried out by the control.
 */
public class panelComponentFormula extends JPanel {
	/**
	 * Set once in the constructor; every listener of the panel calls it.
	 */
	private controlDialogFormulaGeneric control;
	/** True once disableAdditionalFields ran: nothing may change the formula */
	protected boolean disabled = false;

	private JTextArea jTextAreaFormula = new JTextArea();
	protected JButton jButtonParse = new JButton("Parse");
	protected JTabbedPane formulaTabPane = new JTabbedPane();

	// Entities tab
	protected JButton jButtonAddForm = new JButton("Add to Formula");
	private JTextField textSelectedEntity = new JTextField();
	/**
	 * Stays empty until initializeEntityTree sets its view; 20 and 30 are Swing's as-needed
	 * vertical and horizontal scroll bar policies.
	 */
	private JScrollPane entityTreeView = new JScrollPane(20, 30);
	private JEditorPane paneEntityDescription = new JEditorPane("text/html", "");
	private JEditorPane paneEntityHint = new JEditorPane("text/html", "");
	/**
	 * Null until initializeEntityTree; the popup actions read its current selection.
	 */
	private JTree entityTree;
	private JPopupMenu entityMenu = new JPopupMenu();
	private JMenuItem entityOptionInsert = new JMenuItem("Insert into formula");
	private JMenuItem entityOptionAssign = new JMenuItem("Use this Metrics for the Entity");

	/** The tabs added by the last parse, removed by clearAdditionalTabs */
	private Vector additionalTabs = new Vector(0);

	public panelComponentFormula(controlDialogFormulaGeneric theControl) {
		control = theControl;
		try {
			// An exception while building is only printed, which can leave the panel partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		jTextAreaFormula.setLineWrap(true);
		jTextAreaFormula.setWrapStyleWord(true);
		// Lines wrap at word boundaries, so no horizontal scroll bar is needed.
		JScrollPane scrollFormula = new JScrollPane(jTextAreaFormula,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jButtonParse.setToolTipText("Checks the syntax and the types of the formula");
		jButtonParse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				control.parseFormula();
			}
		});
		prepareThinComponent(jButtonParse);
		JPanel paneParse = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		paneParse.add(jButtonParse);

		JPanel paneFormula = new JPanel(new BorderLayout());
		paneFormula.add(new JLabel("Formula :"), BorderLayout.NORTH);
		paneFormula.add(scrollFormula, BorderLayout.CENTER);
		paneFormula.add(paneParse, BorderLayout.SOUTH);

		// The Entities tab is never put in additionalTabs, so clearAdditionalTabs leaves it in
		// place.
		formulaTabPane.addTab("Entities", null, initEntitiesPanel(), "Quality entities of the formula");

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// Of any extra height, 30% goes to the formula text and 70% to the tabs.
		split.setResizeWeight(0.3);
		split.setTopComponent(paneFormula);
		split.setBottomComponent(formulaTabPane);
		split.setBorder(null);

		// The empty panels act as margins on three sides.
		this.add(new JPanel(), BorderLayout.NORTH);
		this.add(split, BorderLayout.CENTER);
		this.add(new JPanel(), BorderLayout.EAST);
		this.add(new JPanel(), BorderLayout.WEST);
	}

	private JPanel initEntitiesPanel() {
		textSelectedEntity.setEditable(false);
		prepareThinComponent(textSelectedEntity);
		// Enabled by notifyEntitySelected, once an entity is selected in the metrics manager.
		jButtonAddForm.setEnabled(false);
		jButtonAddForm.setToolTipText("Adds the entity selected in the Metrics Manager to the formula entities");
		jButtonAddForm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				control.addEntityButton();
			}
		});
		prepareThinComponent(jButtonAddForm);

		JPanel paneSelected = new JPanel(new BorderLayout(10, 0));
		paneSelected.add(new JLabel("Selected Entity : "), BorderLayout.WEST);
		paneSelected.add(textSelectedEntity, BorderLayout.CENTER);
		paneSelected.add(jButtonAddForm, BorderLayout.EAST);
		paneSelected.add(new JPanel(), BorderLayout.SOUTH);

		paneEntityDescription.setEditable(false);
		paneEntityDescription.setBackground(globalValues.COLOR);
		paneEntityHint.setEditable(false);
		paneEntityHint.setBackground(globalValues.COLOR);
		JTabbedPane detailsPane = new JTabbedPane();
		detailsPane.addTab("Description", new JScrollPane(paneEntityDescription));
		detailsPane.addTab("Use in Formula", new JScrollPane(paneEntityHint));

		JPanel paneTree = new JPanel(new BorderLayout());
		paneTree.add(new JLabel("Formula Entities : "), BorderLayout.NORTH);
		paneTree.add(entityTreeView, BorderLayout.CENTER);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		split.setResizeWeight(0.5);
		split.setLeftComponent(paneTree);
		split.setRightComponent(detailsPane);
		split.setBorder(null);

		entityOptionInsert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The mouse listener selects the clicked row before showing the menu, so this is
				// the node that was right-clicked.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityTree.getLastSelectedPathComponent();
				metricsTreeObject obj = (metricsTreeObject) node.getUserObject();
				// Entities are written as double-quoted names in the formula.
				insertTextIntoFormula(" \"" + obj.getNodeName() + "\" ");
			}
		});
		entityOptionAssign.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Whether the metric can be assigned was already checked by the control when the
				// menu was shown.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityTree.getLastSelectedPathComponent();
				control.assignMetricsToEntity(node);
			}
		});
		entityMenu.add(entityOptionInsert);
		entityMenu.add(entityOptionAssign);

		JPanel entitiesPanel = new JPanel(new BorderLayout());
		entitiesPanel.add(paneSelected, BorderLayout.NORTH);
		entitiesPanel.add(split, BorderLayout.CENTER);
		entitiesPanel.add(new JPanel(), BorderLayout.SOUTH);
		entitiesPanel.add(new JPanel(), BorderLayout.EAST);
		entitiesPanel.add(new JPanel(), BorderLayout.WEST);
		return entitiesPanel;
	}

	/**
	 * Shows the tree of the formula's entities and their metrics. A right click on an entity
	 * inserts its name into the formula; on one of its metrics, chooses it for the entity.
	 */
	public void initializeEntityTree(JTree tree) {
		entityTree = tree;
		// The view is set before the null check, so a null tree clears the scroll pane.
		entityTreeView.setViewportView(entityTree);
		if (entityTree == null)
			return;
		// Listeners are added to the tree that is passed in, so each new tree gets its own pair.
		entityTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath path = e.getNewLeadSelectionPath();
				// A cleared selection leaves both strings empty, which blanks both panes.
				String description = "";
				String hint = "";
				if (path != null) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
					description = control.getMetricTreeNodeDescription(node.getUserObject());
					hint = control.getMetricTreeNodeHint(node);
				}
				paneEntityDescription.setText(description);
				// Moves the view back to the start of the new text.
				paneEntityDescription.setCaretPosition(0);
				paneEntityHint.setText(hint);
				paneEntityHint.setCaretPosition(0);
			}
		});
		entityTree.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent ee) {
				// Only right-button releases open the menu.
				if (!ee.isMetaDown())
					return;
				int selectedRow = entityTree.getRowForLocation(ee.getX(), ee.getY());
				// A click below the last row or beside the rows gives -1 and is ignored.
				if (selectedRow == -1)
					return;
				// The clicked row becomes the selection, which also fires the selection listener
				// and refreshes the description panes.
				entityTree.setSelectionRow(selectedRow);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) entityTree.getLastSelectedPathComponent();
				metricsTreeObject obj = (metricsTreeObject) node.getUserObject();
				// 1 = entity, 3 = metric
				if (obj.getNodeType() == 1 || obj.getNodeType() == 3) {
					// Insert is only for entities; a metric row can only use the assign option.
					entityOptionInsert.setEnabled(!disabled && obj.getNodeType() == 1
							&& control.entityCanBeInserted(obj.getNodeId()));
					entityOptionAssign.setEnabled(!disabled && control.isNodeMetricAssignable(node));
					entityMenu.show(entityTree, ee.getX(), ee.getY());
				}
			}
		});
		entityTreeView.updateUI();
	}

	/** The entity selected in the metrics manager (null id when none) can be added */
	public void notifyEntitySelected(String entityName, String entityId) {
		// With a null id the field is blanked even when a name is given.
		textSelectedEntity.setText(entityId == null ? "" : entityName);
		// The flag keeps the button off after disableAdditionalFields even when an entity is
		// selected.
		jButtonAddForm.setEnabled(entityId != null && !disabled);
	}

	public void showFormulaAST(JTree astTree) {
		// getRowCount is read again on every pass and grows as rows expand, so nested rows are
		// reached and the whole tree ends up expanded.
		for (int i = 0; i < astTree.getRowCount(); i++)
			astTree.expandRow(i);
		addTab("Syntax Tree", new JScrollPane(astTree), "Syntax tree of the formula with its types");
	}

	/**
	 * Lists the errors (each a Vector of position and error kind); selecting one shows its
	 * explanation.
	 */
	public void showParseErrors(Vector errors, String message) {
		Vector columns = new Vector(0);
		columns.add("Line : Column");
		columns.add("Error");
		// Each element of errors is one row Vector, with the position first and the error kind
		// second.
		final JTable tableErrors = new JTable(errors, columns) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		tableErrors.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JEditorPane paneExplanation = new JEditorPane("text/html", "");
		paneExplanation.setEditable(false);
		paneExplanation.setBackground(globalValues.COLOR);
		tableErrors.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = tableErrors.getSelectedRow();
				// The table has no sorter, so the selected row is also the index into errors that
				// the control uses.
				paneExplanation.setText(row == -1 ? "" : control.getErrorExplanationByIndex(row));
			}
		});
		JEditorPane paneMessage = new JEditorPane("text/html", message);
		paneMessage.setEditable(false);
		paneMessage.setBackground(globalValues.COLOR);

		JScrollPane scrollTable = new JScrollPane(tableErrors);
		scrollTable.setPreferredSize(new Dimension(100, 80));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		split.setResizeWeight(0.5);
		split.setTopComponent(scrollTable);
		split.setBottomComponent(new JScrollPane(paneExplanation));
		split.setBorder(null);

		JPanel paneErrors = new JPanel(new BorderLayout());
		paneErrors.add(paneMessage, BorderLayout.NORTH);
		paneErrors.add(split, BorderLayout.CENTER);
		addTab("Errors", paneErrors, "Errors found in the formula");
		// Selecting the first row fires the listener, so the first error's explanation is shown at
		// once; an empty list leaves the pane blank.
		if (errors.size() > 0)
			tableErrors.setRowSelectionInterval(0, 0);
	}

	private void addTab(String title, JComponent tab, String tip) {
		// The tab is recorded before it is added, then selected so the result comes to the front.
		additionalTabs.add(tab);
		formulaTabPane.addTab(title, null, tab, tip);
		formulaTabPane.setSelectedComponent(tab);
	}

	/** Removes the Syntax Tree and Errors tabs of the last parse, and only those */
	public void clearAdditionalTabs() {
		for (int i = 0; i < additionalTabs.size(); i++)
			formulaTabPane.remove((JComponent) additionalTabs.get(i));
		// Starts an empty list for the tabs of the next parse.
		additionalTabs = new Vector(0);
	}

	/** Inserts the text at the caret of the formula */
	public void insertTextIntoFormula(String text) {
		// Focus is requested so the caret and the selection are visible after the insert.
		jTextAreaFormula.requestFocus();
		int pos = jTextAreaFormula.getCaretPosition();
		jTextAreaFormula.insert(text, pos);
		// Selects the inserted text. Example: with the caret at 4, inserting ' "Size" ' (8
		// characters) selects 4 to 12.
		jTextAreaFormula.select(pos, pos + text.length());
	}

	public void initializeFields(String formula) {
		jTextAreaFormula.setText(formula);
		// Puts the caret back at the start so the view opens at the beginning of the formula.
		jTextAreaFormula.setCaretPosition(0);
	}

	public String getFormulaText() {
		return jTextAreaFormula.getText();
	}

	/** Read-only: the formula can still be parsed and looked at, not changed */
	public void disableAdditionalFields() {
		disabled = true;
		// The Parse button stays active; the popup options check the flag each time the menu is
		// shown.
		jTextAreaFormula.setEditable(false);
		jButtonAddForm.setEnabled(false);
	}

	protected void prepareThinComponent(JComponent comp) {
		// Only the height is fixed at 20; the preferred width is kept.
		Dimension pref = comp.getPreferredSize();
		pref.height = 20;
		comp.setPreferredSize(pref);
	}
}
