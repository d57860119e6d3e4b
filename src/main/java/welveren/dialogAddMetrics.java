/*
 * Builds a modal Swing dialog that asks only for a metric kind and passes it to controlAddMetrics
 * to create a new metric or choose an existing one. As in the element dialog, the Choose and New
 * buttons stay disabled until the combo-box listener sees a non-empty kind. Here neither button
 * validates anything, and each one disposes the dialog after its control call returns.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class dialogAddMetrics extends JDialog{

	controlAddMetrics control;

	JPanel contentPane = new JPanel();
	JPanel paneMetric = new JPanel();
	JLabel jLabelKind = new JLabel();
	JComboBox jComboBox = new JComboBox();
	JButton jButtonChoose = new JButton();
	JButton jButtonNewMetric = new JButton();
	String current_kind = "";
	JButton jButtonCANCEL = new JButton();

	public dialogAddMetrics(String str_title, JDialog owner, controlAddMetrics current_control_dialog, Object[] dataMetricChoose) {

		super((JDialog) owner, true);

		control = current_control_dialog;

		// Needed so processWindowEvent receives the close event and disposes the dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			jbInit(str_title, dataMetricChoose);
			this.centrateWindow();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit(String str_title, Object[] dataMetricChoose) throws Exception {

		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(null);
		// This dialog has no element-name row, so it is 30 pixels shorter than the element dialog
		// and its rows sit 30 pixels higher.
		this.setSize(new Dimension(360, 145));
		this.setTitle(str_title);

		paneMetric.setLayout(null);
		paneMetric.setBounds(new Rectangle(5, 5, 340, 75));
		paneMetric.setBorder(BorderFactory.createEtchedBorder());

		jLabelKind.setText("Metrics Kind* :");
		jLabelKind.setBounds(new Rectangle(10, 10, 90, 20));

		jComboBox.setBounds(new Rectangle(80, 10, 250, 20));
		// Items are added before the listener exists, so the first item's automatic selection
		// leaves both buttons disabled until the user picks a kind.
		this.initializeComboBox(dataMetricChoose);
		jComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox1_actionPerformed(e);
			}
		});
		paneMetric.add(jLabelKind, null);
		paneMetric.add(jComboBox, null);

		//Insert the Choose button
		jButtonChoose.setText("Choose...");
		jButtonChoose.setEnabled(false);
		jButtonChoose.setBorderPainted(true);
		jButtonChoose.setBounds(new Rectangle(80, 40, 120, 20));
		jButtonChoose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChoose_actionPerformed(e);
			}
		});
		paneMetric.add(jButtonChoose, null);

		//Insert the New Metric Button
		jButtonNewMetric.setText("New Metrics...");
		jButtonNewMetric.setEnabled(false);
		jButtonNewMetric.setBorderPainted(true);
		jButtonNewMetric.setBounds(new Rectangle(210, 40, 120, 20));
		jButtonNewMetric.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNew_actionPerformed(e);
			}
		});
		paneMetric.add(jButtonNewMetric, null);

		//Insert the Cancel Button
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(130, 90, 80, 20));
		jButtonCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCANCEL_actionPerformed(e);
			}
		});

		contentPane.add(paneMetric, null);
		contentPane.add(jButtonCANCEL, null);
	}

	private void initializeComboBox(Object[] dataMetricChoose) {
		for(int i = 0; i < dataMetricChoose.length; i++)
			jComboBox.addItem(dataMetricChoose[i]);
	}

	/**
	 * The enabling rule matches the element dialog: an empty kind disables both buttons, and a
	 * changed non-empty kind enables them.
	 */
	private void jComboBox1_actionPerformed(ActionEvent e) {
		String old_current_kind = current_kind;
		current_kind = (String)jComboBox.getSelectedItem();

		if (current_kind.equals("")) {
			jButtonChoose.setEnabled(false);
			jButtonNewMetric.setEnabled(false);
		} else {
			if (!current_kind.equals(old_current_kind)) {
				jButtonChoose.setEnabled(true);
				jButtonNewMetric.setEnabled(true);
			}
		}
	}

	/**
	 * Dispose runs only after createNewAddedMetric returns, so this dialog stays displayed while
	 * the control does its work.
	 */
	protected void jButtonNew_actionPerformed(ActionEvent e) {
		String metric_kind = (String)jComboBox.getSelectedItem();
		control.createNewAddedMetric(metric_kind);
		dispose();
	}

	/**
	 * The kind is passed as it stands; only the button enabling keeps an empty kind from reaching
	 * here.
	 */
	protected void jButtonChoose_actionPerformed(ActionEvent e) {
		String metric_kind = (String)jComboBox.getSelectedItem();
		control.getChoosedAddedMetric(metric_kind);
		dispose();
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
		dispose();
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

	/**
	 * The dialog is centred over its parent's bounds. For a parent at (0,0) sized 600x400, this
	 * 360x145 dialog lands at (120,127).
	 */
	protected void centrateWindow() {
		//Centrate
		Dimension screenSize = this.getParent().getSize();
		Dimension frameSize = this.getSize();

		this.setLocation(this.getParent().getX() + (screenSize.width - frameSize.width) / 2, this.getParent().getY() + (screenSize.height - frameSize.height) / 2);
	}
}
