package talvevo;

import brisatra.interfaceMethodology;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mainframe.mainFrame;

/**
 * <p>Internal Frame Methodology</p>
 *
 * class oriented towards realize the interface to show a methodology
 *
 */

public class talveVo extends JInternalFrame
{

	private mainFrame main_frame;
	private mediatorMethodology mediator_method;
	private String current_user;
	private JPanel contentPane = new JPanel();
	private JTabbedPane jTabbedPane = new JTabbedPane();


	/**
	 * Construct the internal frame methodology
	 */
	public talveVo( String username, String password, String method_id, mainFrame owner )
	{

		// Set internal frame with basic configuration
		super( stringIFrameMethod.title_iframe_methodology );
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );

		// Set before the mediator is built. The mediator fills this frame's tabs straight away,
		// and the tab buttons later call main_frame.
		main_frame = owner;

		// call mediator initialize internal frame
		mediator_method = new mediatorMethodology( username,  password, method_id, this, owner );

		try
		{
			// This runs after the mediator has already added the tabs and shown the frame. The
			// tabbed pane exists from its field initializer, so here it is only sized and placed.
			jbInit();
		}
		catch ( Exception e )
		{
			// A failure here is only printed. The frame keeps the tabs already added.
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception
	{

		// The cast relies on the default content pane being a JPanel. It replaces the panel
		// created by the field initializer.
		contentPane = ( JPanel ) this.getContentPane();
		// With a null layout every child is placed by setBounds. The frame is not resizable, so
		// the fixed 530x260 tabbed pane at (5,5) stays inside the 550x300 frame.
		contentPane.setLayout( null );
		this.setSize( new Dimension( 550, 300 ) );
		this.setResizable( false );
		this.setClosable( true );
		this.setIconifiable( true );
		this.setMaximizable( false );

		jTabbedPane.setBounds( new Rectangle( 5, 5, 530, 260 ) );

		contentPane.add( jTabbedPane, null );

	}

	/**
	 * initializeTabbedPane - create one tabbed pane for the complete jInternalFrame
	 *   - num_step  -> number of the created tabbed pane
	 *   - title  -> title of the step
	 *   - description  -> step explanation description
	 *   - ressources  -> vector with the codes of the ressources associated to the step
	 */
	public void initializeTabbedPane
			( int num_step, String title, String description, Vector ressources )
	{
		// initialize new tabbed pane with the step contents
		JPanel paneStep = new JPanel();
		FlowLayout flowLayout_panel = new FlowLayout();
	    JPanel panel = new JPanel( flowLayout_panel );
		JLabel jLabelTitle = new JLabel();
		JEditorPane jEditorPane1 = new JEditorPane();
		JScrollPane scrollView = new JScrollPane( jEditorPane1 );

		// With a null layout, paneStep shows only through its own bounds, 510x220 at (10,10).
		panel.setLayout( null );
		panel.add( paneStep, null );
		panel.setBorder( BorderFactory.createEmptyBorder() );
		paneStep.setLayout( null );

		paneStep.setBounds( new Rectangle( 10, 10, 510, 220 ) );

		jLabelTitle.setFont( new java.awt.Font( "Arial", 1, 14 ) );
		jLabelTitle.setBounds( new Rectangle( 5, 5, 500, 20 ) );
		jLabelTitle.setText( title );
		paneStep.add( jLabelTitle, null );

		jEditorPane1.setBackground( paneStep.getBackground() );
		jEditorPane1.setBorder( BorderFactory.createEmptyBorder() );
		jEditorPane1.setFont( new java.awt.Font( "Arial", 0, 8 ) );
		// Inside the scroll pane the viewport decides placement, so the scroll pane's bounds are
		// the ones that take effect.
		jEditorPane1.setBounds( new Rectangle( 15, 30, 490, 125 ) );
		jEditorPane1.setEditable( false );
		jEditorPane1.setContentType( "text/html" );

    	scrollView.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
	    scrollView.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	    scrollView.setBorder( BorderFactory.createEmptyBorder() );
		scrollView.setBounds( new Rectangle( 15, 30, 490, 135 ) );

		jEditorPane1.setText( description );
		jEditorPane1.updateUI();
		// updateUI reinstalls the look-and-feel delegate, which can reset the background. It is
		// set again afterwards to match the step panel.
		jEditorPane1.setBackground( paneStep.getBackground() );

		paneStep.add( scrollView, null );
		
		// create ressource associated buttons of the tabbed pane
		JButton jButton_aux;
		// check size of ressources vector 
		Rectangle[] positions;  // position of the buttons to create
		// Four or fewer resources use the four-position table, five or more the eight. Resource i
		// takes positions[i], so the chosen table needs at least as many entries as there are
		// resources.
		if ( ressources.size() < 5 )
			positions = interfaceMethodology.button_four_pos;
		else 
			positions = interfaceMethodology.button_eight_pos;
		
		// create buttons for each ressource
		for ( int i=0; i<ressources.size(); i++ )
		{
			// Each entry must be a String holding a decimal integer. Otherwise the cast or
			// parseInt throws and no tab is added.
			int ressource_code = Integer.parseInt( (String)ressources.get( i ) );
			jButton_aux = createRessourceButton( positions, i, ressource_code );
			paneStep.add( jButton_aux, null );

		}
				
		// Tabs are titled by number, so num_step 3 gives "Step 3".
		jTabbedPane.addTab( stringIFrameMethod.str_step + num_step, panel );

		// refresh view to show changes
		jTabbedPane.updateUI();

	}
	
	/**
	 *  createRessourceButton
	 * 		- create the jButton associated to a ressource of the Steps vector
	 * 		inside the methodology
	 */
	private JButton createRessourceButton( Rectangle[] positions, int pos, int ressource_code )
	{
		JButton jButton_aux = new JButton();
		jButton_aux.setBorderPainted( true );
		jButton_aux.setBounds( positions[pos] );

		// Only codes 0, 1 and 2 get a label from button[code] and an action. Any other code still
		// yields a placed button, but with no text and no listener.
		switch ( ressource_code )
		{
			case 0:
				jButton_aux.setText(
						interfaceMethodology.button[ ressource_code ] );
				jButton_aux.addActionListener(
						new java.awt.event.ActionListener()
						{
							public void actionPerformed( java.awt.event.ActionEvent e )
							{
								jButtonWizard_actionPerformed( e );
							}
						} );
				break;
			case 1:
				jButton_aux.setText(
						interfaceMethodology.button[ ressource_code ] );
				jButton_aux.addActionListener(
						new java.awt.event.ActionListener()
						{
							public void actionPerformed( java.awt.event.ActionEvent e )
							{
								jButtonConsultQM_actionPerformed( e );
							}
						} );
				break;
			case 2:
				jButton_aux.setText(
						interfaceMethodology.button[ ressource_code ] );
				jButton_aux.addActionListener(
						new java.awt.event.ActionListener()
						{
							public void actionPerformed( java.awt.event.ActionEvent e )
							{
								jButtonPatternCatalogue_actionPerformed( e );
							}
						} );
				break;
		}
		
		return jButton_aux;
	}

	/**
	 *  callback methods for events
	 *  need to call main_frame methods
	 */
	protected void jButtonConsultQM_actionPerformed( ActionEvent e )
	{
		main_frame.qualityModelConsult();
	}

	protected void jButtonWizard_actionPerformed( ActionEvent e )
	{
		main_frame.qualityModelOpenWizard();
	}

	protected void jButtonPatternCatalogue_actionPerformed( ActionEvent e )
	{
		main_frame.jOptionPatterns_actionPerformed( e );
	}


}
