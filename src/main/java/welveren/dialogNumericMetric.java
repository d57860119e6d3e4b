/*
 * Metric editor for numeric metrics that adds an "Attributes" tab, holding minimum and maximum
 * text fields, to the tabbed pane from dialogGenericMetric. initializeDialogFields fills the
 * fields, and the getters read them back as raw strings. performAdditionalChecks passes both
 * values to the control's checkFormatNumberCorrect and rejects them when it returns a message.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dialogNumericMetric extends dialogGenericMetric
{
	//attributes
	JPanel paneAtt = new JPanel();
	JLabel jLabelMin = new JLabel();
	/**
	 * 255 is the column count, not a limit on the text length.
	 */
	JTextField jTextFieldMin = new JTextField(255);
	JLabel jLabelMax = new JLabel();
	JTextField jTextFieldMax = new JTextField(255);

	public dialogNumericMetric(String str_title, JDialog current_owner, controlGenericMetric current_control_dialog )
	{
		super(str_title,current_owner, current_control_dialog);

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
			centrateWindow();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		jLabelMin.setText("Minimum Value:");
		jLabelMax.setText("Maximum Value:");

		paneAtt.setLayout (new BorderLayout ());
		// Empty panels on the four borders act as padding around the centred content.
		paneAtt.add (new JPanel (), BorderLayout.NORTH);
		paneAtt.add (new JPanel (), BorderLayout.SOUTH);
		paneAtt.add (new JPanel (), BorderLayout.EAST);
		paneAtt.add (new JPanel (), BorderLayout.WEST);

		JPanel paneMin = new JPanel (new BorderLayout (10,10));
		paneMin.add (jLabelMin, BorderLayout.WEST);
		paneMin.add (jTextFieldMin, BorderLayout.CENTER);
		JPanel paneMax = new JPanel (new BorderLayout (10, 10));
		paneMax.add (jLabelMax, BorderLayout.WEST);
		paneMax.add (jTextFieldMax, BorderLayout.CENTER);

		JPanel paneMax2 = new JPanel (new BorderLayout ());
		// Placing the maximum row in NORTH keeps it at its preferred height instead of letting it
		// stretch to fill the centre.
		paneMax2.add (paneMax, BorderLayout.NORTH);
		JPanel paneMinMax = new JPanel (new BorderLayout (0,10));
		paneMinMax.add (paneMin, BorderLayout.NORTH);
		paneMinMax.add (paneMax2, BorderLayout.CENTER);
		JPanel paneMain = new JPanel (new BorderLayout ());
		paneMain.add (new JPanel (), BorderLayout.NORTH);
		paneMain.add (new JPanel (), BorderLayout.SOUTH);
		paneMain.add (paneMinMax, BorderLayout.CENTER);

		paneAtt.add (paneMain, BorderLayout.CENTER);

		jTabbedPane1.addTab("Attributes", paneAtt);
	}

	public void initializeDialogFields(String name,String explanation,
			String comments, Vector vector_sources,
			String str_min,
			String str_max)
	{
		// The base method takes sources before comments, so the arguments are reordered here.
		super.initializeCommonFields(name, explanation, vector_sources,comments);

		jTextFieldMin.setText(str_min);
		jTextFieldMax.setText(str_max);
	}

	String getMinimumValue()
	{
		// Returns the text unparsed; only performAdditionalChecks validates its format.
		return jTextFieldMin.getText();
	}

	String getMaximumValue()
	{
		return jTextFieldMax.getText();
	}

	protected boolean performAdditionalChecks()
	{
		String error_message = control_dialog.checkFormatNumberCorrect(jTextFieldMin.getText(), jTextFieldMax.getText());
		// The control returns an empty string when both values are acceptable, and otherwise a
		// message to show.
		if (!error_message.equals(""))
		{
			JOptionPane.showMessageDialog(null, error_message, "ERROR", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}


	protected void disableAdditionalFields()
	{
		// The values stay visible but cannot be changed.
		jTextFieldMin.setEditable(false);
		jTextFieldMax.setEditable(false);
	}



}
