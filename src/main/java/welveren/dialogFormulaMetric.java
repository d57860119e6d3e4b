package welveren;

import formulaParser.dialogUI.panelComponentFormula;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * The part of the GUI for editing a Formula Metric.
 * Extends the dialogGenericMetric class, which supplies the window functionality, and 
 * the GenericMetric portion.
 * 
 * This dialog class uses a panelComponentFormula as its main GUI element. It is simpler to
 * encapsulate all the parsing side of the UI in a panel and concentrate on the window
 * elements in this subclass.
 */

public class dialogFormulaMetric extends dialogGenericMetric
{

	// Specific for this metric
	private boolean disabled = false;
	private panelComponentFormula formulaPanel;
	controlFormulaMetric control_formula;

	/******************************************************************************/
	public dialogFormulaMetric( String str_title, JDialog current_owner, controlFormulaMetric current_control_dialog,
			panelComponentFormula theFormulaComponent )
	{
		super( str_title, current_owner, current_control_dialog );

		// when the constructor is called from controlFormulaMetric instance,
		// current_control_dialog makes reference to that instance
		control_formula = current_control_dialog;

		// Enable window events
		this.enableEvents( AWTEvent.WINDOW_EVENT_MASK );

		// This must be set before jbInit, which adds the panel to paneAtt.
		formulaPanel = theFormulaComponent;

		try
		{
			jbInit();
			super.centrateWindow();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/*****************************************************************/
	/*****************************************************************/
	/*****************************************************************/
	/*********INTERFACE AND EVENT MANAGEMENT METHODS******************/
	/*****************************************************************/
	/*****************************************************************/
	/*****************************************************************/
	public void initializeDialogFields( String name, String explanation, String comments, Vector vector_sources,
			String string_formula )
	{
		// deal with sources, explanation, name and comments
		// (calls the same method in the parent class)
		super.initializeCommonFields( name, explanation, vector_sources, comments );

		// deal with the formulaPanel which handles everything else event -based
		formulaPanel.initializeFields( string_formula );
	}

	/**
	 * Tests whether there is a valid formula.
	 */
	@Override
	protected boolean performAdditionalChecks()
	{
		// The control's parser decides validity. This dialog adds no checks of its own.
		boolean formulaOk = control_formula.parseFormula();
		return formulaOk;
	}

	// Component initialization. To be called when dialog is created for the first time
	private void jbInit() throws Exception
	{
		// The size is set before the constructor calls centrateWindow, so centering uses this
		// size.
		super.setSize( new Dimension( 550, 500 ) );
		paneAtt.setLayout( new BorderLayout() );
		paneAtt.add( formulaPanel, BorderLayout.CENTER );

		jTabbedPane1.addTab( "Attributes", paneAtt );
	}

	/**
	 * Disables the fields of the formula panel.
	 */
	@Override
	protected void disableAdditionalFields()
	{
		// The formula panel is the whole Attributes tab, so disabling it covers every
		// metric-specific field.
		formulaPanel.disableAdditionalFields(); //this method handles all the work itself
		disabled = true;
	}
}
