/*
 * Metric editor for set metrics whose "Attributes" tab is the metric-selection panel built by
 * dialogGenericMetric, used to choose the metrics of the set's elements. Validation asks
 * controlSetMetric whether those element metrics have been provided. The tree-update methods
 * forward to the base class.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

public class dialogSetMetric extends dialogGenericMetric
{
	controlSetMetric control_specific;
	JPanel paneAtt = new JPanel();
	String selectMetricsButtonText = "Use Metrics for Set Elements";
	String elementLabelText = "Set Elements' Metrics :";

	//constructor
	public dialogSetMetric(String str_title, JDialog current_owner, controlSetMetric current_control_dialog )
	{
		super(str_title, current_owner, current_control_dialog);
		// The same object as the base class control, kept under its set type so that isSetElemOk
		// can be called.
		control_specific = current_control_dialog;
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

	private void jbInit() throws Exception {
		
		//attributes
		paneAtt.setLayout (new BorderLayout (0,25));
		JPanel paneSelectMetrics = super.buildSelectMetricsPanel(elementLabelText, 
														  selectMetricsButtonText, false);
		// The selection panel fills the centre of the tab.
		paneAtt.add (paneSelectMetrics,BorderLayout.CENTER);		
		
		jTabbedPane1.addTab("Attributes", paneAtt);
	}
		
	public void initializeDialogFields  (String name, String explanation,
			String comments,
			Vector vector_sources)
	{
		super.initializeCommonFields(name, explanation, vector_sources, comments);
	}
	
	String getSetName ()
	{
		// Always returns the empty string.
		return "";
	}	

	/**
	 * Set metrics add no fields of their own, so nothing is disabled here.
	 */
	protected  void disableAdditionalFields()
	{
	}
	
	protected boolean performAdditionalChecks()
	{
		boolean ok = control_specific.isSetElemOk();
		// Shows the warning and returns false until the element metrics are provided.
		if (!ok)
		{
			JOptionPane.showMessageDialog(null, "Please provide the Metrics for the elements of the Set", "WARNING", JOptionPane.WARNING_MESSAGE);
		}
		return ok;
	}
	
	public void updateElementMetricsTree (JTree metricTree, String description)
	{
		super.updateElementMetricsTree(metricTree);
	}
	
	public void refreshUITrees ()
	{
		super.refreshUITrees ();	
	}

	public void updateSelectedMetricsTree (JTree metricTree)
	{
		super.updateSelectedMetricsTree(metricTree);
	}
		
}// end of dialog set
