/*
 * Builds the window for the global metrics manager on top of the generic metrics manager frame. It
 * adds a read-only field showing the selected QM, a copy button with a matching popup item, and a
 * toolbar refresh button. The mediator reports QM changes through notifyQMSelection and
 * clearQMSelection, which set qmWritable, and metricSelection combines that flag with the selected
 * node's type to enable the copy button. On each right click in the metric tree, the popup item
 * takes the button's enabled state. Both the button and the item run copyMetricsToQM on a new
 * thread, which hands the selected node's user object to the mediator.
 */
package metricsManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;

import metricsManager.treeUI.metricsTreeObject;

/**
 * This class is the GUI implementation for Panel used to show the Global Metrics Manager
 */
public  class FrameGlobalMetricsManager
	extends FrameGenericMetricsManager {
	
	/**
	 * Also serves as the icon description, which becomes the refresh button's tooltip.
	 */
	private static final String toolTipRefresh=
			"Refresh Metrics Manager";
		/**
		 * Refresh button icon
		 */
		private final static ImageIcon icon_refresh = 
			new ImageIcon(FrameGenericMetricsManager.class.getResource("images/refreshMetricsManager.gif"), 
							toolTipRefresh);

	// the associated mediator
	MediatorGlobalMetricsManager global_mediator;
	
	/**
	 * Shows the name last passed to notifyQMSelection, or a no-selection text after
	 * clearQMSelection; the user can never edit it.
	 */
	private JTextField textFieldQM = 
		new JTextField();
	/**
	 * Hidden at the end of initializeFrameUI, but its enabled state still decides whether
	 * itemMenuCopy is enabled at each right click.
	 */
	private JButton jButtonCopy = 
		new JButton();
	private JMenuItem itemMenuCopy = 
		new JMenuItem();

	/**
	 * Constructs a <code>FrameGlobalMetricsManager</code>.
	 */
	public FrameGlobalMetricsManager(MediatorGlobalMetricsManager theMediator) {
		super(theMediator);
		// The inherited kind strings are swapped for the global set right after the generic frame
		// is built; listeners and popup items are wired here, while the visible layout waits for
		// initializeFrameUI.
		kindStrings=kindGlobalStrings;
		global_mediator=theMediator;
		addListeners();
		initPopupMenus();
	}

	public void initializeFrameUI() {
		// The generic metrics panel from the superclass fills the centre, the QM row sits above
		// it, and the toolbar sits above everything.
		JPanel metricsPanel = super.initializeGenericFrameUI();
		// big upper panel
		JPanel mainUpperPanel = new JPanel();
		mainUpperPanel.setLayout(new BorderLayout());
		
		// put in otherpanels 
		JPanel panelQMLabel=new JPanel();
		panelQMLabel.setLayout(new BorderLayout());
		JLabel labelQM = new JLabel();
		labelQM.setText("Selected QM :");
		JPanel panelQMField=new JPanel();
		panelQMField.setLayout(new BorderLayout());
		textFieldQM.setText("");
		textFieldQM.setEditable(false);
		// Panel + leyenda en la parte superioro hacerlos mas grandes
		panelQMLabel.add(labelQM,BorderLayout.CENTER);
		// Empty panels in the border slots only pad the label, field and button.
		panelQMLabel.add(new JPanel(),BorderLayout.EAST);
		panelQMLabel.add(new JPanel(),BorderLayout.WEST);
		// pongo el field inmediatamente a la derecha
		panelQMField.add(textFieldQM,BorderLayout.CENTER);
		panelQMField.add(new JPanel(),BorderLayout.EAST);
		panelQMField.add(new JPanel(),BorderLayout.NORTH);
		panelQMField.add(new JPanel(),BorderLayout.SOUTH);

		jButtonCopy.setText("Copy Metrics To QM");
		JPanel panelCopyButton = new JPanel();
		panelCopyButton.setLayout(new BorderLayout());
		panelCopyButton.add(jButtonCopy,BorderLayout.CENTER);
		panelCopyButton.add(new JPanel(),BorderLayout.EAST);
		panelCopyButton.add(new JPanel(),BorderLayout.NORTH);
		panelCopyButton.add(new JPanel(),BorderLayout.SOUTH);
		
		mainUpperPanel.add(panelQMField,BorderLayout.CENTER);
		mainUpperPanel.add(panelQMLabel,BorderLayout.WEST);
		mainUpperPanel.add(panelCopyButton,BorderLayout.EAST);

		JToolBar toolbar=new JToolBar();
		JButton refreshButton= new JButton();
		refreshButton.setIcon(icon_refresh);
		refreshButton.setToolTipText(icon_refresh.getDescription());
		// action listener for refresh
		ActionListener refreshListener= new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The refresh runs on its own thread, so the mediator's work does not hold up the
				// Swing event thread that delivered the click.
				Thread th= new Thread(){
					public void run(){
						global_mediator.refreshMetricsManager();
					}
				};
				th.start();
			}
			
		};
		
		refreshButton.addActionListener(refreshListener);
		toolbar.addSeparator();
		toolbar.add(refreshButton);
		toolbar.setBorderPainted(true);
		toolbar.setFloatable(false);
		
		JPanel theMainPanel= new JPanel();
		theMainPanel.setLayout(new BorderLayout());
		theMainPanel.add(metricsPanel,BorderLayout.CENTER);
		theMainPanel.add(mainUpperPanel,BorderLayout.NORTH);
		
		this.getContentPane().add(theMainPanel,BorderLayout.CENTER);
		this.getContentPane().add(toolbar,BorderLayout.NORTH);
		
		jButtonCopy.setVisible(false);

	}

	public JPopupMenu prepareRightClickMenu(Object userObject) {
		metricsTreeObject nodeObject = (metricsTreeObject) userObject;
		int nodeKind = nodeObject.getNodeType();
		// Node type 8 gets the new-metrics menu and type 3 gets the metrics menu that holds the
		// copy item; any other type falls back to the inherited choice.
		if (nodeKind == 8) {
			return jPopupMenuNewMetrics;
		} 
		if (nodeKind == 3) {
			return jPopupMenuMetrics;
		} 
		return super.prepareRightClickMenu(userObject);
	}
	
	protected void metricSelection(metricsTreeObject metricObject) {
		// A null selection or any type other than 3 gives false. Example: a type 3 node with a
		// read-only QM selected gives true && false, so the button stays off.
		boolean enableButton = (metricObject != null && metricObject.getNodeType() == 3);
		// The button is on for a metric node while a writable QM is selected.
		jButtonCopy.setEnabled(enableButton && qmWritable);
	}
	
	/**
	 * Adds the listeners that will want to be notified of.
	 *
	 */
	private void addListeners() {
	// One listener serves both the button and the popup item, so both paths start copyMetricsToQM
	// on a fresh thread.
	ActionListener copyMetricsToQMListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		Thread th = new Thread() {
			public void run() {
			copyMetricsToQM();
			}
		};
		th.start();
		}
	};

	itemMenuCopy.addActionListener(copyMetricsToQMListener);
	jButtonCopy.addActionListener(copyMetricsToQMListener);
	}

	private String selectedQMName = "";

	/** Set by notifyQMSelection: the selected QM can take copied metrics. */
	private boolean qmWritable = false;
	
	final void copyMetricsToQM() {
		// Nothing is copied when no metric node is selected; otherwise the node's user object, not
		// the node itself, goes to the mediator.
		DefaultMutableTreeNode x = super.getSelectedMetricNode();
		if (x!=null) {
			global_mediator.copyMetricsToSelectedQM(x.getUserObject());
		}
	}

	public void notifyQMSelection(String qmName, boolean readonly) {
		selectedQMName = qmName;
		// Pads the name with a space on each side and moves the caret to 0, so a long name shows
		// from its start.
		textFieldQM.setText(" "+qmName+" ");    	
		textFieldQM.setCaretPosition(0);
    	String copyButtonTooltip = "Copy Metrics to QM";
    	if (readonly) {
    		copyButtonTooltip = "Cannot copy (read-only QM)";
    	}
        // Unlike metricSelection, this enables the button for any writable QM without checking the
        // selected metric node; a read-only QM both clears qmWritable and switches the tooltip.
        qmWritable = !readonly;
        jButtonCopy.setEnabled(! readonly);
        jButtonCopy.setToolTipText(copyButtonTooltip);
	}
	
	public void clearQMSelection() {
		// Only the field, the flag and the button are reset; selectedQMName keeps its last value,
		// which still appears in the popup item's label.
		textFieldQM.setText(" No selection ");
		qmWritable = false;
		jButtonCopy.setEnabled(false);
	}

    /**
     * Adds the copy item to the popup menu shown on a right click over a metrics node in the tree
     */
    private void initPopupMenus()
    {
		// The copy item is appended after a separator to the inherited metrics popup, the same
		// menu prepareRightClickMenu returns for type 3 nodes.
		jPopupMenuMetrics.addSeparator();
		jPopupMenuMetrics.add(itemMenuCopy);
    	jPopupMenuMetrics.validate();
    }

    public void metricTreeRightClick(
    					DefaultMutableTreeNode node, int x, int y) {
		// The item is updated just before the inherited right-click handling runs, so its enabled
		// state and QM name match the moment of the click.
		itemMenuCopy.setEnabled(jButtonCopy.isEnabled());
		itemMenuCopy.setText("Copy Metrics to QM : "+selectedQMName);
		itemMenuCopy.validate();
    	super.metricTreeRightClick(node, x, y);
    }
}
