/*
 * Metric editor for string metrics that adds an "Attributes" tab, holding one "Special Value" text
 * field, to the tabbed pane from dialogGenericMetric. initializeDialogFields fills the field and
 * getMetricSpecialValue reads it back raw. performAdditionalChecks limits it to 30 characters, and
 * disableAdditionalFields disables it.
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

public class dialogStringMetric extends dialogGenericMetric
{
	private JLabel jLabelSpecial = new JLabel();		
	/**
	 * 255 sets the field width only; the length rule is in performAdditionalChecks.
	 */
	private JTextField jTextFieldSpecial = new JTextField(255);
	private JPanel paneMain = new JPanel (new BorderLayout ());
	/**
	 * Leaves a horizontal gap of 10 between the label and the text field.
	 */
	private JPanel paneMain2 = new JPanel (new BorderLayout (10,0));

	//constructor
	public dialogStringMetric(String str_title, JDialog current_owner, controlGenericMetric current_control_dialog)
	{
		super(str_title, current_owner, current_control_dialog);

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
		paneAtt.setLayout (new BorderLayout ());
		paneAtt.add (new JPanel (), BorderLayout.NORTH);
		paneAtt.add (new JPanel (), BorderLayout.SOUTH);
		paneAtt.add (new JPanel (), BorderLayout.EAST);
		paneAtt.add (new JPanel (), BorderLayout.WEST);
		// paneAtt comes from the base class; the empty panels around it act as padding.
		paneAtt.add (paneMain, BorderLayout.CENTER);

		// In NORTH the value row keeps its preferred height, and the empty centre panel takes the
		// remaining space.
		paneMain.add (paneMain2, BorderLayout.NORTH);
		paneMain.add (new JPanel (), BorderLayout.CENTER);


		jLabelSpecial.setText("Special Value:");

		jTextFieldSpecial.setText("");

		paneMain2.add (new JPanel (), BorderLayout.NORTH);
		paneMain2.add (jLabelSpecial, BorderLayout.WEST);
		paneMain2.add (jTextFieldSpecial, BorderLayout.CENTER);

		jTabbedPane1.addTab("Attributes",  paneAtt);
	}
	
	
	public void initializeDialogFields  (String name, String explanation,
								String comments, Vector vector_sources,
								String special_value)
	{
		super.initializeCommonFields(name, explanation, vector_sources, comments);
		jTextFieldSpecial.setText(special_value);
	}

	String getMetricSpecialValue() {  return jTextFieldSpecial.getText();	}

	/**
	 * abstract
	 * @return true if all additional fields were ok
	 */
	protected boolean performAdditionalChecks() {
		// Length is counted after trimming, so "  abc  " counts as 3, while getMetricSpecialValue
		// still returns the untrimmed text.
		if (jTextFieldSpecial.getText().trim().length()> 30)
		{
			JOptionPane.showMessageDialog(null, "The Special Value can not have more than 30 characters.","ERROR", JOptionPane.ERROR_MESSAGE );
			return false;
		}
		return true;
	}// end abstract
	
	/**
	 * Abstract method. Disable additional fields
	 */
	protected void disableAdditionalFields()
	{
		// Disabled rather than only made read-only, so the field appears greyed out.
		jTextFieldSpecial.setEnabled(false);
	}	
	
}// end of dialogStringMetric
