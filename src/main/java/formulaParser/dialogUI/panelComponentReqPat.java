/*
 * Extends the formula panel with a Variables tab, placed second among the formula tabs. The tab
 * lists pattern variables in a tree, lets the user create a variable, and shows a metrics tree to
 * assign to a variable. User actions are forwarded to the controlDialogReqPat controller, which
 * feeds trees back through initializeVariableTree and updateSelectedMetrics. Right-clicking a
 * variable node opens a menu that inserts its name into the formula text.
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

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import metricsManager.treeUI.metricsTreeObject;

import talriLor.controlDialogReqPat;

public class panelComponentReqPat extends panelComponentFormula {
	private controlDialogReqPat control;
	private JPopupMenu varMenu = new JPopupMenu();
	private JMenuItem varOptionAdd = new JMenuItem("Insert into formula");

	/**
	 * Menus and the tab are added after the base panel is built, and updateSelectedMetrics(null)
	 * starts with the hint text and a disabled assign button. All listeners the base class put on
	 * the parse button are replaced by one that calls this controller's parseFormula. That
	 * listener shows a dialog only on success.
	 */
	public panelComponentReqPat(controlDialogReqPat theControl) {
		super(theControl);
		control = theControl;
		initMenus();	
		initTabs();
		updateSelectedMetrics(null);
		
		ActionListener[] all = jButtonParse.getActionListeners();
		for (int i = all.length - 1; i >= 0; i--)
			jButtonParse.removeActionListener(all[i]);
		jButtonParse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean ok = control.parseFormula();
				if (ok) {
					String message = "Formula syntax and types are correct";
					String title = "INFORMATION";
					int type = JOptionPane.INFORMATION_MESSAGE;
					JOptionPane.showMessageDialog(null, message, title, type);
				}				
			}
		});
		// Revalidates so the newly inserted tab is laid out.
		super.revalidate();
	}

    /**
     * The menu item inserts the name of the selected variable node, with a space on each side so
     * it does not join the formula text around it. PopupTrigger selects the clicked row before
     * showing the menu, so the selected node is the one clicked.
     */
    private void initMenus(){
        varOptionAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)varTree.getLastSelectedPathComponent();
                metricsTreeObject obj = (metricsTreeObject) node.getUserObject();
                String varName = obj.getNodeName();                
                insertTextIntoFormula(" "+varName+" ");
            }
        });

        varMenu.add(varOptionAdd);
    }

    /**
     * Besides the base fields, jButtonAddForm is also disabled.
     */
    public void disableAdditionalFields(){
        super.disableAdditionalFields();
        jButtonAddForm.setEnabled(false);
    }


    /**
     * Index 1 places the Variables tab right after the first existing tab.
     */
    private void initTabs() {
        formulaTabPane.insertTab("Variables", null, initVariablesPanel(),
                                 "Pattern Variables",
                                 1);
    }

    private JButton buttonAddVariable = new JButton ("Create Variable");
    private JButton buttonChooseMetric = new JButton("Assign to Variable");
    private JTextField textCurrentVariable = new JTextField ();
    private JTextArea textVarExpl = new JTextArea ();
    private JScrollPane viewVarExpl = new JScrollPane (textVarExpl,
                    javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private JScrollPane varMetricView = new JScrollPane (20, 30);
    private JScrollPane viewSelMetric = new JScrollPane (20, 30);

    /**
     * The create button passes the trimmed name field to the controller. The assign button starts
     * disabled and is switched by updateSelectedMetrics. Empty JPanels in the border regions serve
     * as margins. The split gives 95% of any extra width to the variable tree on the left, with
     * the metrics and explanation tabs on the right.
     */
    private JPanel initVariablesPanel () {
		JPanel variablesPanel = new JPanel (new BorderLayout ());
    	buttonAddVariable.setEnabled (true);
    	// Agregando acciones              
    	buttonAddVariable.addActionListener (new ActionListener () {
    		public void actionPerformed (ActionEvent e) {
    			control.addVariableButton(textCurrentVariable.getText().trim());
    		}
    	});
    	prepareThinComponent (buttonAddVariable);

    	buttonChooseMetric.setEnabled(false);
    	// Agregando acciones              
    	buttonChooseMetric.addActionListener (new ActionListener () {
    		public void actionPerformed (ActionEvent e) {
    			control.chooseSelectedMetrics();
    		}

    	});
    	prepareThinComponent (buttonChooseMetric);

    	JPanel paneVariableName = new JPanel (new BorderLayout (10, 0));
    	paneVariableName.add (new JLabel ("New Variable Name : "), "West");
    	paneVariableName.add (textCurrentVariable, "Center");
    	paneVariableName.add (buttonAddVariable, "East");
    	paneVariableName.add (new JPanel (), "South");

    	JPanel labelPane = new JPanel(new FlowLayout ());
    	JLabel label1 = new JLabel ("Pattern Variables : ");
    	labelPane.add(label1, 0);

        textVarExpl.setWrapStyleWord (true);
        textVarExpl.setLineWrap (true);

    	JPanel panelVarExpl = new JPanel (new BorderLayout ());
    	panelVarExpl.add (viewVarExpl, "Center");
    	panelVarExpl.add (new JPanel (), "North");
           panelVarExpl.add (new JPanel (), "South");
           panelVarExpl.add (new JPanel (), "East");
           panelVarExpl.add (new JPanel (), "West");

    	JPanel panelButtonChoose = new JPanel (new FlowLayout ());
    	panelButtonChoose.add (buttonChooseMetric);

    	JPanel panelSelMetric = new JPanel (new BorderLayout ());
    	panelSelMetric.add(viewSelMetric, "Center");
    	panelSelMetric.add(new JPanel (), "North");
    	panelSelMetric.add(panelButtonChoose, "South");
    	panelSelMetric.add(new JPanel (), "East");
    	panelSelMetric.add(new JPanel (), "West");

    	JTabbedPane detailsPane = new JTabbedPane ();
    	detailsPane.addTab("Metrics", panelSelMetric);
    	detailsPane.addTab("Explanation", panelVarExpl);

    	JPanel paneTabDetails = new JPanel (new BorderLayout());
    	paneTabDetails.add(detailsPane, "Center");
    	paneTabDetails.add(new JPanel (), "West");

    	JPanel varMetricPane = new JPanel (new BorderLayout ());
        varMetricPane.add(labelPane, "North");
        varMetricPane.add(varMetricView, "Center");
        varMetricPane.add (new JPanel (), "East");

        JSplitPane split = new JSplitPane (javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        split.setResizeWeight(0.95);
        split.setLeftComponent(varMetricPane);
        split.setRightComponent(paneTabDetails);
        split.setBorder(null);

        JPanel splitBorder = new JPanel (new BorderLayout ());
        splitBorder.add (new JPanel (), "East");
        splitBorder.add (new JPanel (), "West");
        splitBorder.add (split, "Center");

        JPanel mainEntityPanel = new JPanel (new BorderLayout());
        mainEntityPanel.add (paneVariableName, "North");
        mainEntityPanel.add (splitBorder, "Center");

        variablesPanel.add (new JPanel (), "North");
        variablesPanel.add (mainEntityPanel, "Center");
        variablesPanel.add (new JPanel (), "South");
        variablesPanel.add (new JPanel (), "East");
        variablesPanel.add (new JPanel (), "West");

        return variablesPanel;
    }

    /**
     * Null until initializeVariableTree supplies a tree; the popup trigger and the insert action
     * both read it.
     */
    private JTree varTree;
	static class PopupTrigger extends MouseAdapter {
		final panelComponentReqPat owner;
		PopupTrigger (panelComponentReqPat graf) {
			owner = graf;
		}

		/**
		 * A release with shift, control or alt held is ignored; the menu opens only on a meta-down
		 * release, which is how AWT marks the right mouse button.
		 */
		public void mouseReleased (MouseEvent ee) {
			if (ee.isShiftDown () || ee.isControlDown () || ee.isAltDown ())	return;
			if (ee.isMetaDown ()) {
				 // getRowForLocation gives -1 when no row is under the pointer. Selecting the row
				 // first makes getLastSelectedPathComponent return the node that was clicked.
				 int selectedRow = owner.varTree.getRowForLocation (ee.getX (), ee.getY ());
				 if (selectedRow != -1) {
					 owner.varTree.setSelectionRow(selectedRow);
					 DefaultMutableTreeNode node = (DefaultMutableTreeNode) owner.varTree.getLastSelectedPathComponent();
					 owner.popUpVarNodeActionsOnRightClick (node, ee.getX (), ee.getY());
				 }
			}
		}
	}

    /**
     * Must run before any popup or insert action, since both use varTree. When the selection is
     * cleared there is no lead path, and the listener passes null so the controller also learns of
     * deselection.
     */
    public void initializeVariableTree(JTree tree){
        varTree = tree;
        varMetricView.setViewportView(varTree);

        varTree.addMouseListener(new PopupTrigger(this));

        varTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode node = null;
                    TreePath path = e.getNewLeadSelectionPath();
                    if (path != null)
                        node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    control.varTreeSelection(node);
                }
        });

        varMetricView.updateUI();
    }

    /**
     * A null tree is replaced by an HTML hint. The assign button is enabled only while a metrics
     * tree is shown and the panel's disabled flag is false.
     */
    public void updateSelectedMetrics (JTree metricsTree) {
    	if(metricsTree == null) {
            String text = controlDialogReqPat.HTMLFormat("Choose a Metrics from the Metrics Manager");
            JEditorPane pane = new JEditorPane("text/html", text);
            pane.setBackground(globalValues.COLOR);
            pane.setPreferredSize(new Dimension(100, 20));
            viewSelMetric.setViewportView(pane);
        }
    	else {
            viewSelMetric.setViewportView(metricsTree);
    }
        buttonChooseMetric.setEnabled((metricsTree != null) && (!disabled));
    	viewSelMetric.updateUI();
    }

    /**
     * Only nodes of type 1 open the menu. The insert option is enabled only when the panel is not
     * disabled and the controller reports the variable as insertable.
     */
    public void popUpVarNodeActionsOnRightClick(DefaultMutableTreeNode node, int mouseX, int mouseY) {
        boolean enableOption = (!disabled);
        metricsTreeObject n = (metricsTreeObject) node.getUserObject();
        if (n.getNodeType() == 1) {
            String varName = n.getNodeName();
            boolean withMetrics = control.varCanBeInserted(varName);

            varOptionAdd.setEnabled( (!disabled) && withMetrics);

            varMenu.show (varTree, mouseX, mouseY);
        }
    }


}
