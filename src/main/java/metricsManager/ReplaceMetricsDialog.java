package metricsManager;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * ReplaceMetricsDialog is a popup window that shows a list of conflict metrics, as they are
 * selected on display their description in an htm format. The user has the possibility to
 * update those metrics. If there are some conflicts (a list of metrics with diferent type)
 * then the dialog is used only to information porpouse.
 */
public class ReplaceMetricsDialog extends JDialog {

	private JPanel jPanelMain;
	private JPanel jPanelRightMetrics;
	private JPanel jPanelLeftMetrics;
	private JPanel jPanelFakeNorth;
	private JPanel jPanel21;
	private JPanel jPanel20;
	private JPanel jPanel19;
	private JPanel jPanel18;
	private JPanel jPanel17;
	private JPanel jPanel16;
	private JPanel jPanel12;
	private JPanel jPanel11;
	private JPanel jPanel9;
	private JPanel jPanel8;
	private JPanel jPanel15;
	private JPanel jPanel14;
	private JPanel jPanel13;
	private JPanel jPanel10;
	private JPanel jPanel7;
	private JLabel jLabelInstructions;
	private JPanel jPanel6;
	private JPanel jPanel5;
	private JPanel jPanel4;
	private JPanel jPanel3;
	private JPanel jPanel2;
	private JPanel jPanel1;
	private JList jListMetrics;
	private JScrollPane jScrollPaneMetricsList;
	private JPanel jPanelMetricsList;
	private JPanel jPanelDescriptions;
	private JPanel jPanelFakeEast;
	private JPanel jPanelFakeWest;
	private JPanel jPanelMainCenter;
	private JScrollPane jScrollPaneListMetrics;
	private JEditorPane jEditorPaneRightMetrics;
	private JEditorPane jEditorPaneLeftMetrics;
	private JScrollPane jScrollPaneRightMetrics;
	private JScrollPane jScrollPaneLeftMetrics;
	private JPanel jPanelFake1;
	private JSplitPane jPanelCenter;
	private JButton jButtonCancel;
	private JButton jButtonCopy;
	private JPanel jPanelBottomButtons;
	private JPanel jPanelBottom;
	/**
	 * Stays false unless "Update All" is pressed, so Cancel, Back and closing the window all count
	 * as not accepted.
	 */
	private boolean dialogOK = false;
	
	private String overWriteTitle ="Metrics Update : Confirmation";
	private String overwriteButtonText="Update All";
	private String overWriteBoxText = " Metrics to be updated ";
	private String overWriteInstructions = new StringBuffer ("Press \"")
	.append(overwriteButtonText)
	.append("\" to update existing metrics")
	.toString();
	
	private String conflictTitle="Metrics Update : Type Mismatch";
	private String conflictBoxText = " Metrics with type mismatch ";
	private String conflictInstructions = "It is not possible to update Metrics with different types"; 
	
	private controlReplaceMetrics control;
	/**
	 * Construct a new modal JDialog to update metrics.
	 * @parameter frame a reference to the window that generates this dialog.
	 * @parameter aControl the controller notified when a metric is selected.
	 */
	public ReplaceMetricsDialog(JFrame frame, controlReplaceMetrics aControl) {
			// Modal dialog: the setVisible call in either initialize method blocks until a button
			// disposes the dialog, so callers can read getDialogOK right after it returns.
			super(frame, true);
			control=aControl;
			// The GUI must be built before the listeners are attached, because addListeners uses
			// jButtonCopy, jButtonCancel and jListMetrics, which initGUI creates.
			this.initGUI();
			this.addListeners();
	}
	
	private void initGUI() {
		try {
			jPanelMain = new JPanel();
			BorderLayout jPanelMainLayout = new BorderLayout();
			getContentPane().add(jPanelMain, BorderLayout.CENTER);
			jPanelMain.setLayout(jPanelMainLayout);
			{
				jPanelMainCenter = new JPanel();
				BorderLayout jPanelMainCenterLayout = new BorderLayout();
				jPanelMainCenter.setLayout(jPanelMainCenterLayout);
				jPanelMain.add(jPanelMainCenter, BorderLayout.CENTER);
				jPanelMainCenter.setOpaque(false);
				{
					jPanelCenter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
					jPanelMainCenter.add(jPanelCenter, BorderLayout.CENTER);
					jPanelCenter.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
					jPanelCenter.setOrientation(JSplitPane.VERTICAL_SPLIT);
					jPanelCenter.setDividerSize(3);
					{
						jPanelMetricsList = new JPanel();
						jPanelCenter.add(jPanelMetricsList, "top");
						BorderLayout jPanelMetricsListLayout = new BorderLayout();
						jPanelMetricsList.setLayout(jPanelMetricsListLayout);
						// The preferred height of 160 decides where the split divider starts; the
						// description area gets the rest.
						jPanelMetricsList.setPreferredSize(new java.awt.Dimension(318, 160));
						jPanelMetricsList.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
						// getJPanel15 creates jListMetrics, and it adds into jPanelMetricsList, so
						// that panel must exist before this call.
						jPanelMetricsList.add(getJPanel15(), BorderLayout.CENTER);
						jPanelMetricsList.add(getJPanel8(), BorderLayout.WEST);
						jPanelMetricsList.add(getJPanel9(), BorderLayout.EAST);
						jPanelMetricsList.add(getJPanel11(), BorderLayout.SOUTH);
						jPanelMetricsList.add(getJPanel12(), BorderLayout.NORTH);
					}
					{
						jPanelDescriptions = new JPanel();
						jPanelCenter.add(jPanelDescriptions, "bottom");
						BorderLayout jPanelDescriptionsLayout = new BorderLayout();
						jPanelDescriptions.setLayout(jPanelDescriptionsLayout);
						jPanelDescriptions.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
						// getJPanel10 adds panels into jPanelDescriptions, so that panel must be
						// created first, as it is above.
						jPanelDescriptions.add(getJPanel10(), BorderLayout.CENTER);
						jPanelDescriptions.add(getJPanel20(), BorderLayout.WEST);
						jPanelDescriptions.add(getJPanel21(), BorderLayout.EAST);
						{
							jPanelFake1 = new JPanel();
							BorderLayout jPanelFake1Layout = new BorderLayout();
						}
					}
					{
						jScrollPaneListMetrics = new JScrollPane();
					}
				}
				{
					jPanelBottom = new JPanel();
					jPanelMainCenter.add(jPanelBottom, BorderLayout.SOUTH);
					BorderLayout jPanelBottomLayout = new BorderLayout();
					jPanelBottom.setLayout(jPanelBottomLayout);
					{
						jPanelBottomButtons = new JPanel();
						FlowLayout jPanelBottomButtonsLayout = new FlowLayout();
						// Puts 15 pixels between the "Update All" and "Cancel" buttons.
						jPanelBottomButtonsLayout.setHgap(15);
						jPanelBottomButtons.setLayout(jPanelBottomButtonsLayout);
						jPanelBottom.add(jPanelBottomButtons, BorderLayout.EAST);
						// Instructions label on the left of the bottom row, buttons on the right.
						jPanelBottom.add(getJPanel7(), BorderLayout.WEST);
						{
							jButtonCopy = new JButton();
							jPanelBottomButtons.add(jButtonCopy);
						}
						{
							jButtonCancel = new JButton();
							jPanelBottomButtons.add(jButtonCancel);
							jButtonCancel.setText("Cancel");
						}
					}
				}
			}
			{
				jPanelFakeNorth = new JPanel();
				jPanelMain.add(jPanelFakeNorth, BorderLayout.NORTH);
				// BorderLayout keeps only the height of a north component, giving a 10 pixel gap
				// above the split pane.
				jPanelFakeNorth.setPreferredSize(new java.awt.Dimension(452, 10));
			}
			{
				jPanelFakeWest = new JPanel();
				jPanelMain.add(jPanelFakeWest, BorderLayout.WEST);
				jPanelFakeWest.setOpaque(false);
			}
			{
				jPanelFakeEast = new JPanel();
				jPanelMain.add(jPanelFakeEast, BorderLayout.EAST);
			}
			// Fixed size of 460 x 400; centrateWindow reads it to compute the position.
			this.setSize(460, 400);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Add the needed listeners. 
	 */
	private void addListeners(){
		/* "Update All" button. */
		jButtonCopy.addActionListener(
				new ActionListener (){
					public void actionPerformed(ActionEvent event){
						//dispose the dialog accepting the update
						dialogOK=true;
						// dialogOK is set before dispose so the value is in place when the blocked
						// setVisible returns.
						dispose();
					} 
				});
		/* Button "Cancel" button. */
		jButtonCancel.addActionListener(
				new ActionListener (){
					public void actionPerformed(ActionEvent event){
						//dispose the dialog without updating
						dialogOK=false;
						dispose();
					} 
				});
		/* List of Metrics, when selecting an item then display its description in html format. */
		jListMetrics.addListSelectionListener(
				new ListSelectionListener (){
					public void valueChanged(ListSelectionEvent event){
						// getSelectedIndex gives -1 when the selection is empty. The listener also
						// fires while a selection is still adjusting, so one click may reach the
						// controller more than once.
						int index = jListMetrics.getSelectedIndex();
						//update the selected metric.
						control.updateSelectedMetrics(index);
					}
				});
	}
	/* Initialize Gui for Overwrite mode. */
	public void initializeOverwriteFields(Vector metricNames){
		//update the list of metricNames to its screen.
		ListModel jListMetricsModel = 
			new DefaultComboBoxModel(metricNames);
		// The list shows the same vector the controller indexes, so list index i is element i of
		// the controller's metricNames.
		jListMetrics.setModel(jListMetricsModel);
		//attach the title on this window
		super.setTitle(overWriteTitle);
		//attach the text of the update button
		jButtonCopy.setText(overwriteButtonText);
		//attach the text of border just above the list of Metrics
		jPanel15.setBorder(BorderFactory.createTitledBorder(overWriteBoxText));
		//attach the description of procedure
		jLabelInstructions.setText(overWriteInstructions);
		
		// Centered before it is shown. The modal setVisible below blocks until the user presses a
		// button, so this method returns only after that choice.
		centrateWindow();
		//at the end show the panel
		setVisible(true);
	}
	
	/* Initialize Gui for Conflict mode. */
	public void initializeConflictFields(Vector metricNames){
		//update the list of Metrics to its screen.
		ListModel jListMetricsModel = 
			new DefaultComboBoxModel(metricNames);
		// In this mode only "Back" remains, and it sets dialogOK to false, so a conflict never
		// reports acceptance.
		jListMetrics.setModel(jListMetricsModel);
		//attach the title on this window
		super.setTitle(conflictTitle);
		//hide the "Update All" button.
		jButtonCopy.setVisible(false);
		//change the text for "Cancel" to "Back".
		jButtonCancel.setText("Back");
		//attach the text of border just above the list of Metrics
		jPanel15.setBorder(BorderFactory.createTitledBorder(conflictBoxText));
		//attach the description of procedure
		jLabelInstructions.setText(conflictInstructions);		

		// Same blocking behaviour as in overwrite mode: this returns only after "Back" is pressed
		// or the window is closed.
		centrateWindow();
		//at the end show the panel	
		setVisible(true);
	}
	
	/*
	 * Accesor used to return the button pressed to dispose of the Dialog. 
	 */
	public boolean getDialogOK(){
		// Only meaningful once the dialog has been closed; before that it returns the initial
		// false.
		return dialogOK;
	}
	
	/*
	 * Update the "Global Metrics" (desc1) and the "Quality Model Metrics" (desc2) description fields. 
	 */
	public void updateFields(String desc1, String desc2 ){
		//load
		jEditorPaneLeftMetrics.setText(desc2);
		//place on start of document
		jEditorPaneLeftMetrics.setCaretPosition(0);
		//load
		jEditorPaneRightMetrics.setText(desc1);
		//place on start of document		
		jEditorPaneRightMetrics.setCaretPosition(0);
	}
	
	/*
	 * Places this dialog window in the center of the screen.
	 */
	protected void centrateWindow(){
		//Get the size of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		//Determine the new location of the window
		Dimension frameSize = this.getSize();
		// Clamped to the screen so the computed position is never negative; a dialog larger than
		// the screen is placed at 0. Only the values used for the position change; the dialog
		// keeps its size.
		if (frameSize.height > screenSize.height){
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width){
			frameSize.width = screenSize.width;
		}
		// For a 1024 x 768 screen and the 460 x 400 dialog: ((1024-460)/2, (768-400)/2) = (282,
		// 184).
		this.setLocation((screenSize.width - frameSize.width) / 2, 
				(screenSize.height - frameSize.height) / 2);
	}
	
	/**
	 * Lazy getter: creates the label once and returns the same instance afterwards.
	 */
	private JLabel getJLabelInstructions() {
		if(jLabelInstructions == null) {
			jLabelInstructions = new JLabel();
			jLabelInstructions.setLayout(null);
			// Placeholder text; both initialize methods replace it before the dialog is shown.
			jLabelInstructions.setText("jLabelInstructions");
		}
		return jLabelInstructions;
	}

	private JPanel getJPanel7() {
		if(jPanel7 == null) {
			jPanel7 = new JPanel();
			jPanel7.setOpaque(false);
			jPanel7.add(getJLabelInstructions());
		}
		return jPanel7;
	}

	private JPanel getJPanel10() {
		if(jPanel10 == null) {
			jPanel10 = new JPanel();
			// One row, two equal columns with a 5 pixel gap. The first panel added becomes the
			// left column (Quality Model), the second the right column (Global).
			GridLayout jPanel10Layout = new GridLayout(1, 2);
			jPanel10Layout.setColumns(2);
			jPanel10Layout.setHgap(5);
			jPanel10Layout.setVgap(5);
			jPanel10.setLayout(jPanel10Layout);
			{
				jPanelLeftMetrics = new JPanel();
				jPanel10.add(jPanelLeftMetrics);
			}
			jPanelDescriptions.add(getJPanel14(), BorderLayout.NORTH);
			jPanelDescriptions.add(getJPanel13(), BorderLayout.SOUTH);
			// jPanel10 is already assigned at this point, so this call returns it at once instead
			// of recursing.
			jPanelDescriptions.add(getJPanel10(), BorderLayout.CENTER);
			{
				BorderLayout jPanelLeftMetricsLayout = new BorderLayout();
				jPanelLeftMetrics.setLayout(jPanelLeftMetricsLayout);
				jPanelLeftMetrics.setBorder(BorderFactory.createTitledBorder("Quality Model Metrics"));
				{
					jPanel6 = new JPanel();
					jPanelLeftMetrics.add(jPanel6, BorderLayout.EAST);
				}
				{
					jPanel5 = new JPanel();
					jPanelLeftMetrics.add(jPanel5, BorderLayout.WEST);
				}
				{
					jPanel4 = new JPanel();
					jPanelLeftMetrics.add(jPanel4, BorderLayout.SOUTH);
				}
				{
					jScrollPaneLeftMetrics = new JScrollPane();
					jPanelLeftMetrics.add(jScrollPaneLeftMetrics, BorderLayout.CENTER);
					{
						jEditorPaneLeftMetrics = new JEditorPane();
						// Read only; the panes only display descriptions sent through
						// updateFields.
						jEditorPaneLeftMetrics.setEditable(false);
						jScrollPaneLeftMetrics.setViewportView(jEditorPaneLeftMetrics);
						jEditorPaneLeftMetrics.setBackground(globalValues.COLOR);
						// The content type has to be set before text is loaded, so the HTML from
						// getAttributesHTML is rendered rather than shown as markup.
						jEditorPaneLeftMetrics.setContentType("text/html");
					}
				}
			}
			{
				jPanelRightMetrics = new JPanel();
				jPanel10.add(jPanelRightMetrics);
				{
					BorderLayout jPanelRightMetricsLayout = new BorderLayout();
					jPanelRightMetrics.setLayout(jPanelRightMetricsLayout);
					jPanelRightMetrics.setBorder(BorderFactory.createTitledBorder("Global Metrics"));
					{
						jPanel3 = new JPanel();
						jPanelRightMetrics.add(jPanel3, BorderLayout.EAST);
					}
					{
						jPanel2 = new JPanel();
						jPanelRightMetrics.add(jPanel2, BorderLayout.WEST);
					}
					{
						jPanel1 = new JPanel();
						jPanelRightMetrics.add(jPanel1, BorderLayout.SOUTH);
					}
					{
						jScrollPaneRightMetrics = new JScrollPane();
						jPanelRightMetrics.add(jScrollPaneRightMetrics, BorderLayout.CENTER);
						{
							jEditorPaneRightMetrics = new JEditorPane();
							jEditorPaneRightMetrics.setEditable(false);
							jScrollPaneRightMetrics.setViewportView(jEditorPaneRightMetrics);
							jEditorPaneRightMetrics.setBackground(globalValues.COLOR);
							// Same setup as the left pane, so both descriptions render alike.
							jEditorPaneRightMetrics.setContentType("text/html");
						}
					}
				}
			}
		}
		return jPanel10;
	}

	private JPanel getJPanel13() {
		if(jPanel13 == null) {
			jPanel13 = new JPanel();
		}
		return jPanel13;
	}

	private JPanel getJPanel14() {
		if(jPanel14 == null) {
			jPanel14 = new JPanel();
			FlowLayout jPanel14Layout = new FlowLayout();
			jPanel14.setLayout(jPanel14Layout);
		}
		return jPanel14;
	}

	private JPanel getJPanel15() {
		if(jPanel15 == null) {
			jPanel15 = new JPanel();
			BorderLayout jPanel15Layout = new BorderLayout();
			jPanel15.setLayout(jPanel15Layout);
			{
				jScrollPaneMetricsList = new JScrollPane();
				jPanel15.add(jScrollPaneMetricsList, BorderLayout.CENTER);
				{
					// addListeners relies on this list existing, so getJPanel15 must run during
					// initGUI.
					jListMetrics = new JList();
					/* Only one metric can be selected at a time. */
					jListMetrics.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					jScrollPaneMetricsList.setViewportView(jListMetrics);
				}
			}
			// The empty panels act as margins. An empty FlowLayout panel with the default 5 pixel
			// gaps prefers 10 x 10, giving about 10 pixels around the list.
			jPanel15.add(getJPanel16(), BorderLayout.NORTH);
			jPanel15.add(getJPanel17(), BorderLayout.WEST);
			jPanel15.add(getJPanel18(), BorderLayout.EAST);
			jPanel15.add(getJPanel19(), BorderLayout.SOUTH);
			// Adds itself into jPanelMetricsList, so that panel must exist before this getter is
			// first called.
			jPanelMetricsList.add(getJPanel15(), BorderLayout.CENTER);
		}
		return jPanel15;
	}

	private JPanel getJPanel8() {
		if(jPanel8 == null) {
			jPanel8 = new JPanel();
		}
		return jPanel8;
	}

	private JPanel getJPanel9() {
		if(jPanel9 == null) {
			jPanel9 = new JPanel();
		}
		return jPanel9;
	}

	private JPanel getJPanel11() {
		if(jPanel11 == null) {
			jPanel11 = new JPanel();
		}
		return jPanel11;
	}

	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
		}
		return jPanel12;
	}

	private JPanel getJPanel16() {
		if(jPanel16 == null) {
			jPanel16 = new JPanel();
		}
		return jPanel16;
	}

	private JPanel getJPanel17() {
		if(jPanel17 == null) {
			jPanel17 = new JPanel();
		}
		return jPanel17;
	}

	private JPanel getJPanel18() {
		if(jPanel18 == null) {
			jPanel18 = new JPanel();
		}
		return jPanel18;
	}

	private JPanel getJPanel19() {
		if(jPanel19 == null) {
			jPanel19 = new JPanel();
		}
		return jPanel19;
	}

	private JPanel getJPanel20() {
		if(jPanel20 == null) {
			jPanel20 = new JPanel();
		}
		return jPanel20;
	}

	private JPanel getJPanel21() {
		if(jPanel21 == null) {
			jPanel21 = new JPanel();
		}
		return jPanel21;
	}
}
