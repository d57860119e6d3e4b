/*
 * Exposes the outcome of a save-as step for a quality model: a saved flag plus a new name, version
 * and id, read through getters. The constructor assigns none of these fields, so the getters
 * return their declared initial values.
 */
package zalridex;

import common.controlGenericMenu;

import javax.swing.JFrame;

import xml.qualitymodel.QMDomTreeModif;

public class controlSaveAsQualityModel extends controlGenericMenu
{

	String name = "";
	String version = "";
	String new_qmodel_id = "";
	
	private boolean saved_as = false;
	
	public controlSaveAsQualityModel(QMDomTreeModif dom_tree, JFrame frame_owner, 
										boolean edit_qmodel_attributes)
	{
		boolean canceled = false;
		boolean show_old_values = false;
	}


	public boolean isSavedAsOk() {
		return saved_as;
	}

	
	public String getNewName()
	{
		return name;
	}
	
	
	public String getNewVersion()
	{
		return version;
	}
	
	
	public String getNewQModelId()
	{
		return new_qmodel_id;
	}
	

}
