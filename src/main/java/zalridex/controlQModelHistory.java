/*
 * Loads one quality model's history as parallel date and hour vectors from DirQmHistory and lists
 * them in a modal draneRenHistory. That dialog shows itself during construction, so this
 * constructor returns only after it closes. Any failure shows an error box and leaves dialog null,
 * so the queries then report false and null.
 */
package zalridex;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import xml.qualitymodel.DirQmHistory;

public class controlQModelHistory 
{
	DirQmHistory dom_tree;
	draneRenHistory dialog;
	
	public controlQModelHistory(JFrame main_frame, String username, String password, 
								String qmodel_id)
	{
		try{
			// Obtain the historic list
			this.dom_tree = new DirQmHistory(username, password, qmodel_id);
			Vector vector_data = new Vector();
			Vector vector_hour = new Vector();
			dom_tree.getDateAndHourList( vector_data, vector_hour );
			// Create the dialog
			dialog = new draneRenHistory(stringZalriDex.title_history_view, main_frame,
											 vector_data, vector_hour );
		}catch(Exception ex){
			// Show error
			JOptionPane.showConfirmDialog(main_frame, stringZalriDex.error_getting_history,
										  "ERROR", 
										  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
	}

	public boolean isEditHistoryOK() 
	{
		return dialog != null && dialog.isEditOk();
	}

	public String getEditableHistory() 
	{
		if (dialog == null || dom_tree == null)
			return null;
		// The position is the chosen table row counted from 0 and passed as a string; picking the
		// third row looks up "2".
		int position = dialog.getSelectedPosition();
		String history_id = dom_tree.getHistoryIdByPosition( Integer.toString(position) );
		return history_id;
	}

}
