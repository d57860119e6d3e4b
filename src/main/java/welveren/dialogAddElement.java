/*
 * Builds a modal Swing dialog that asks for an element name and a metric kind, then passes the
 * kind to controlAddElement to either create a new metric or choose an existing one. The Choose
 * and New buttons start disabled and are enabled by the combo-box listener once a non-empty kind
 * is picked. Both button handlers check the name first, rejecting names over 255 characters and
 * blank names. Cancel and closing the window dispose the dialog, while the Choose and New handlers
 * leave it open.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dialogAddElement extends JDialog{

	controlAddElement control;

	JPanel contentPane = new JPanel();
	JPanel paneMetric = new JPanel();
	JLabel jLabelElement = new JLabel();
	/**
	 * The 255 sets the preferred width in columns and does not limit input; the length limit is
	 * enforced in the button handlers.
	 */
	JTextField jTextFieldElement = new JTextField(255);
	JLabel jLabelKind = new JLabel();
	JComboBox jComboBox = new JComboBox();
	JButton jButtonChoose = new JButton();
	JButton jButtonNewMetric = new JButton();
	/**
	 * Holds the last selected kind so the listener can tell whether the selection changed.
	 */
	String current_kind = "";
	JButton jButtonCANCEL = new JButton();

	public dialogAddElement(String str_title,
			JDialog owner,
			controlAddElement current_control_dialog,
			Object[] dataMetricChoose) {

		// The second argument true makes the dialog modal.
		super((JDialog) owner, true);

		control = current_control_dialog;

		// Enabling window events lets processWindowEvent see WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// An exception during layout is only printed, so the constructor still returns a dialog,
		// possibly half built.
		try {
			jbInit(str_title, dataMetricChoose);
			this.centrateWindow();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit(String str_title, Object[] dataMetricChoose) throws Exception {

		contentPane = (JPanel) this.getContentPane();
		// With a null layout every component is placed by absolute bounds, so resizing the dialog
		// means adjusting those rectangles by hand.
		contentPane.setLayout(null);
		this.setSize(new Dimension(360, 175));
		this.setTitle(str_title);

		paneMetric.setLayout(null);
		paneMetric.setBounds(new Rectangle(5, 5, 340, 105));
		paneMetric.setBorder(BorderFactory.createEtchedBorder());

		jLabelElement.setText("Element Name:");
		jLabelElement.setBounds(new Rectangle(10, 10, 90, 20));

		jTextFieldElement.setBounds(new Rectangle(80, 10, 250, 20));

		paneMetric.add(jLabelElement, null);
		paneMetric.add(jTextFieldElement, null);

		jLabelKind.setText("Metrics Kind* :");
		jLabelKind.setBounds(new Rectangle(10, 40, 90, 20));

		jComboBox.setBounds(new Rectangle(80, 40, 250, 20));
		// The box is filled before the listener is attached, so the automatic selection of the
		// first item does not enable the buttons.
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
		jButtonChoose.setBounds(new Rectangle(80, 70, 120, 20));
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
		jButtonNewMetric.setBounds(new Rectangle(210, 70, 120, 20));
		jButtonNewMetric.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNew_actionPerformed(e);
			}
		});
		paneMetric.add(jButtonNewMetric, null);

		//Insert the Cancel Button
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(130, 120, 80, 20));
		jButtonCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCANCEL_actionPerformed(e);
			}
		});

		contentPane.add(paneMetric, null);
		contentPane.add(jButtonCANCEL, null);
	}

	public String getElementName() {
		return jTextFieldElement.getText();
	}

	private void initializeComboBox(Object[] dataMetricChoose) {
		for(int i = 0; i < dataMetricChoose.length; i++)
			jComboBox.addItem(dataMetricChoose[i]);
	}

	/**
	 * The selected item is cast to String, so the choices must be strings. Starting from "",
	 * picking "X" enables both buttons, and picking "" disables them again. Picking "X" a second
	 * time does nothing.
	 */
	private void jComboBox1_actionPerformed(ActionEvent e) {
		String old_current_kind = current_kind;
		current_kind = (String)jComboBox.getSelectedItem();

		if(current_kind.equals("")) {
			jButtonChoose.setEnabled(false);
			jButtonNewMetric.setEnabled(false);
		} else {
			if(!current_kind.equals(old_current_kind)) {
				jButtonChoose.setEnabled(true);
				jButtonNewMetric.setEnabled(true);
			}
		}
	}

	protected void jButtonNew_actionPerformed(ActionEvent e) {
		// The length is measured before trimming, so 256 spaces give the length error rather than
		// the blank-name error.
		if(jTextFieldElement.getText().length() > 255) {
			JOptionPane.showConfirmDialog(null,
					"The name of an element can not have more than 255 characters.",
					"ERROR",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
		} else
			if(jTextFieldElement.getText().trim().equals("")) {
				JOptionPane.showConfirmDialog(null,
						"Please enter a name for the Element",
						"ERROR",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE);
			} else {
				String metric_kind = (String)jComboBox.getSelectedItem();
				control.createNewAddedMetric(metric_kind);
			}
	}

	protected void jButtonChoose_actionPerformed(ActionEvent e) {
		if(jTextFieldElement.getText().length() > 255) {
			JOptionPane.showConfirmDialog(null,
					"The name of an element can not have more than 255 characters.",
					"ERROR",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
		} else
			if(jTextFieldElement.getText().trim().equals("")) {
				JOptionPane.showConfirmDialog(null,
						"Please enter a name for the Element",
						"ERROR",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE);
			} else {
				String metric_kind = (String)jComboBox.getSelectedItem();
				control.getChoosedAddedMetric(metric_kind);
			}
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
	 * Centres over the parent window rather than the screen. A parent at (100,50) sized 800x600
	 * and this 360x175 dialog give (100+220, 50+212) = (320,262), because 425/2 rounds down to
	 * 212.
	 */
	protected void centrateWindow() {
		//Centrate
		Dimension screenSize = this.getParent().getSize();
		Dimension frameSize = this.getSize();

		this.setLocation(this.getParent().getX() + (screenSize.width - frameSize.width) / 2, this.getParent().getY() + (screenSize.height - frameSize.height) / 2);
	}
}
