package talvevo;

import common.controlGenericMenu;

import java.util.Vector;

import mainframe.mainFrame;
import mainframe.mediatorMainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.MethodologiesDomTree;

/**
 * Builds the methodology frame's contents from the DOM tree: the title comes from the "name"
 * attribute, and each step becomes one tab.
 */
public class mediatorMethodology extends controlGenericMenu
{
	String method_id;
	MethodologiesDomTree method_tree;
	talveVo frame_method;
	mainFrame frame_main;
	mediatorMainFrame mediator_main_frame;


	/** Class constructor method
	 *	@param in_username  string with username
	 *	@param in_password  string with password
	 *      @param frame  main frame communication needed
	 *
	 */
	public mediatorMethodology( 
			String in_username, String in_password, String in_method_id, 
			talveVo in_frame_method, mainFrame frame )
	{
		// Every field must be set before initializeInternalFrame, which reads method_tree,
		// method_id and frame_method.
		frame_main = frame;
		frame_method = in_frame_method;
		mediator_main_frame = frame_main.getMediatorMainFrame();
		method_tree = mediator_main_frame.getMethodologiesDomTree();
		
		// initialize ids to work based on the received parameters
		method_id = in_method_id;
		
		// initialize framemethodology based on the received parameters
		initializeInternalFrame();
		
		// mandatory to show the internal frame
		frame_method.show();
		
	}
	
	/**
	 * initializeInternalFrame
	 * 	auxiliary function to initialize the internalFrame creation
	 */
	private void initializeInternalFrame()
	{
		// set pane title with complete methodology name
		String title = stringIFrameMethod.title_iframe_methodology;
		Vector vector_sources = new Vector( 0 );
		NameIdList name_id_steps = new NameIdList( 0 );

		// initialize structures to obtain information
		AttributeValueList att_val_list = new AttributeValueList( 0 );
		method_tree.getMethodologyDetailsById( 
					method_id, att_val_list, vector_sources, name_id_steps );
		
		// The title is the fixed label followed directly by the value of the "name" attribute.
		String name = att_val_list.getValueByAttribute( "name" );
		title += name;
		frame_method.setTitle( title );

		// clear att_val_list to be used in step search.
		att_val_list = new AttributeValueList( 0 );
		String step_title;
		String step_description;
		NameIdList name_id_ressources = new NameIdList( 0 );
		// Steps are numbered from 1 in list order, so the k-th step becomes tab "Step k".
		int num_step = 1;
		for( name_id_steps.prepareListIterator(); 
			name_id_steps.iteratorHasNext(); name_id_steps.prepareIteratorNext() )
		{
			// clear state for next search in the vector of steps
			att_val_list.clear();
			// Each step gets a fresh resource list and a cleared attribute list, so nothing from
			// one step leaks into the next.
			name_id_ressources = new NameIdList( 0 );
			// obtain title, description and ressources of every methodology step
			method_tree.getMethodologyStepAttributesById( 
					method_id, name_id_steps.getCurrentId(), att_val_list, name_id_ressources );
			step_title = att_val_list.getValueByAttribute( "title" );
			step_description = att_val_list.getValueByAttribute( "explanation" );
			// The explanation is formatted as HTML because the tab's editor pane uses the
			// text/html content type.
			step_description = HTMLFormat( step_description );
			// create a vector with ressources
			Vector ressources = convertToIntIdVector( name_id_ressources );
			// add a tabbed panel with the read information
			frame_method.initializeTabbedPane( num_step, step_title, step_description, ressources );

			num_step++;
		}

	}
	/**
	 * convertToIntIdVector method
	 *  	- create a vector with the id strings of the name and Id list
	 */
	private Vector convertToIntIdVector( NameIdList name_id_ressources  )
	{
		// Ids stay Strings here, in list order. initializeTabbedPane parses each one as an int.
		Vector vector_ret = new Vector( 0 );

		for( name_id_ressources.prepareListIterator(); 
			name_id_ressources.iteratorHasNext(); 
			name_id_ressources.prepareIteratorNext() )
		{
			// add the ressource code
			vector_ret.add( name_id_ressources.getCurrentId() );
		}

		return vector_ret;
	}

}
