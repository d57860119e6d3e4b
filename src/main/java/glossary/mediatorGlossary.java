/*
 * Links the glossary window to a glossaryAccess data source. The constructor fetches the data,
 * builds the user list with two fixed leading entries, builds the frame on the Swing event thread
 * and shows it with an empty table. Every table refresh goes through reloadTableDataByUser or
 * findByWord: rows are fetched on the calling thread, turned into three column vectors and handed
 * to the frame with invokeLater. lastSearchedUser records which user list entry was loaded last,
 * and it sets the scope for searches and for the reloads that follow an add, modify or delete.
 * Each of those three changes is confirmed or reported through JOptionPane dialogs.
 */
package glossary;

import common.DateFormat;

import alsadex.qualityModel.glossaryAccess;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mainframe.mainFrame;

import xml.common.AttributeValueList;

public class mediatorGlossary
{
	// attributes
	
    // local accesses
    private glossaryAccess glossary;
    /**
     * Rows from the latest reload or search, each an AttributeValueList; every fetch replaces it.
     */
    private Vector glossaryData;
    
    // windows
    internalFrameGlossary internal_frame;
    
    /**
     * The userList entry whose terms were loaded last; "" stands for the blank entry, and then
     * searches and reloads give an empty table.
     */
    private String lastSearchedUser = "";



	//---------------------------------------------------------------------
	//	Constructors
	//---------------------------------------------------------------------

	/**
	 * Constructor
	 */ 
	public mediatorGlossary(mainFrame main, String username, int w, int h)
	{
        // set attributes
        main_frame = main;
        // Owner used for adds, modifies, deletes, overwrite checks and editTerm's definition
        // lookup.
        user = username;
        
        // get directory
        main.showProgressDialog("Retrieving Glossary from Database...");

        // op and param go to glossaryAccess unchanged; the progress dialog is open only around
        // that construction.
        int op = 1;
        String param = glossaryAccess.prepareParamGetQMDirectory();
        glossary = new glossaryAccess(op,param);

        main.closeProgressDialog();
        
        // check for error
        boolean ok = glossary.success();
        // On failure no frame is built, so internal_frame stays null and getWindow returns null.
        if (ok)
        {
	        // get UserList
	        userList = glossary.getUserList();
	        // Reorders the list so that index 0 is blank, 1 is "All users" and 2 is the current
	        // user; reloadTableDataByUser depends on these positions.
	        userList = prepareUserList(userList); 
	        
	        // initialize frames
	        mediatorGlossary thisMediator = this;
	        try{
				// invokeAndWait builds the frame on the Swing event thread and blocks until it is
				// done, so internal_frame is set before it is used below; the constructor must not
				// itself run on the event thread, because invokeAndWait throws an Error there.
				SwingUtilities.invokeAndWait(new Thread()
				{
					public void run()
					{
				        // thisMediator is used because inside the anonymous Thread, this would
				        // refer to the thread.
				        internal_frame = new internalFrameGlossary(thisMediator, userList, w, h);
					}
				});
			}
			catch(InterruptedException e) 
			{ 
				// Failures are only printed and construction continues.
				e.printStackTrace();
			} 
			catch(InvocationTargetException e) 
			{ 
				e.printStackTrace();
			}
	        
	        // display Glossary frame with an empty table
	        reloadTableDataByUser(0);
			// The empty table was only queued with invokeLater, so the frame may appear before
			// that update is applied.
			internal_frame.setVisible(true);
        }
	}


	//-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    public void addNewTerm()
    {
        // controlEditTerm receives the user here but a name and definition in editTerm; the
        // instance is not kept.
        new controlEditTerm(main_frame, this, user);
	}
	
	public void deleteTerm(String termName)
	{
	 	// get confirmation
        String message = "Would you like to delete this Term permanently?";
        String title = "CONFIRMATION";
        int options = JOptionPane.YES_NO_OPTION;
        int type = JOptionPane.QUESTION_MESSAGE;
        
        // A null parent centres the dialog on the screen, and the call blocks until the user
        // answers.
        int res = JOptionPane.showConfirmDialog(null, message, title, options, type);

        // Closing the dialog returns CLOSED_OPTION, which is treated as No.
        if (res == JOptionPane.YES_OPTION)
        {
	        if(glossary.deleteTerm(user, termName)) {
	        	message = "Term deleted successfully";
	        	title = "INFORMATION";
	        	type = JOptionPane.INFORMATION_MESSAGE;
	        	
	        	JOptionPane.showMessageDialog(null, message, title, type);
	        	// Reloads the last chosen user's terms so the deleted term leaves the table; an
	        	// active word filter is not applied again.
	        	reloadTableByCurrentUser();	   
	        }
	        else{
	        	message = "An error has occurred and the Term could not be deleted.";
	        	title = "ERROR";
	        	type = JOptionPane.ERROR_MESSAGE;
	        	
		 		JOptionPane.showMessageDialog(null, message, title, type);
	        }
        }   
	}

	public void editTerm(String termName)
	{
		// The lookup uses this.user, so the definition loaded for editing is the current user's
		// term.
		String termDefinition = glossary.getDefinition(termName, this.user);
		new controlEditTerm(main_frame, this, termName, termDefinition);
	}
	
	/**
	 * Returns false both when the user declines an overwrite and when the add fails; an error
	 * dialog appears only in the second case.
	 */
	public boolean executeAddNewTerm(String term_name, String term_definition)
	{
		// check terms with same name 
		if(!checkOverwritings(term_name))
			return false;

		//today:
		String todayDate = DateFormat.getCurrentDate();
		
		// add new term	
		boolean ret = glossary.addNewTerm(user,term_name,term_definition,todayDate );
		if(ret)
		{
			String message = "Term added successfully";
        	String title = "INFORMATION";
        	int type = JOptionPane.INFORMATION_MESSAGE;
        	
        	JOptionPane.showMessageDialog(null, message, title, type);
        	reloadTableByCurrentUser();
		}
		else
		{
			String message = "An error has occurred and the Term could not be added.";
        	String title = "ERROR";
        	int type = JOptionPane.ERROR_MESSAGE;
        	
	 		JOptionPane.showMessageDialog(null, message, title, type);
		}	
		
		return ret;
	}
	
	public boolean executeModifyTerm(String old_term_name, String term_name, String term_definition)
	{
		// check terms with same name 
		if(!old_term_name.equalsIgnoreCase(term_name))
		{
			// Skipped when the names differ only by case, for example "api" to "API", because
			// equalsIgnoreCase treats them as equal.
			if(!checkOverwritings(term_name))
				return false;
		}
		
		//today:
		String todayDate = DateFormat.getCurrentDate();
		
		// modify term	
		boolean ret = glossary.modifyTerm(user,old_term_name,term_name,term_definition, todayDate);
		if(ret)
		{
			String message = "Term modified successfully";
        	String title = "INFORMATION";
        	int type = JOptionPane.INFORMATION_MESSAGE;
        	
        	JOptionPane.showMessageDialog(null, message, title, type);
        	reloadTableByCurrentUser();
		}
		else
		{
			String message = "An error has occurred and the Term could not be modified.";
        	String title = "ERROR";
        	int type = JOptionPane.ERROR_MESSAGE;
        	
	 		JOptionPane.showMessageDialog(null, message, title, type);
		}	
		
		return ret;
	}

	/**
	 * word must be non-null because equals is called on it; inTerms and inDefinitions are passed
	 * straight to the search calls.
	 */
	public void findByWord(String word, boolean inTerms, boolean inDefinitions)
	{
		// check null search
		if (word.equals(""))
		{
			// An empty word reloads the last user's full list and clears any earlier filter.
			reloadTableByCurrentUser();
			return;
		}
		
		// check no search
		if(lastSearchedUser.equals(userList.get(0).toString()))
		{
			// lastSearchedUser "" matches the blank entry, so searching with no user chosen still
			// gives the empty table.
			reloadTableByCurrentUser();
			return;
    	}
	    	
		// get data depending on the last search made
		if (lastSearchedUser.equals(userList.get(1).toString())) {
			// Example: with "All users" chosen, the word "cache" searches the whole glossary; with
			// "bob" chosen, it searches under bob only.
			glossaryData = glossary.findTermsByWordAllUsers(word, inTerms, inDefinitions);
		}
		else {
			glossaryData = glossary.findTermsByWord(lastSearchedUser,word, inTerms, inDefinitions);
		}

		// transform to columns and update table
		Vector tableColumns[] = glossaryToColumns(glossaryData);
		// lastSearchedUser is left unchanged, so later searches keep the scope of the user that
		// was chosen.
		updateTableLater(tableColumns);
	}

	/**
	 * username may differ from the current user, unlike editTerm, which uses this.user.
	 */
	public String getHTMLDefinition(String termName, String username)
	{
		return glossary.getDefinition(termName, username);
	}

	public JInternalFrame getWindow()
	{
		return internal_frame;
	}

	/**
	 * The comparison is case-sensitive, while prepareUserList drops matches of the user regardless
	 * of case.
	 */
	public boolean isCurrentUser(String username)
	{
		return user.equals(username);
	}

	public void notifyClosed()
	{
		// main_frame is typed as JFrame, so the check guards the cast; a null main_frame fails the
		// check and nothing is notified.
		if(main_frame instanceof mainFrame)
		{
			mainFrame main = (mainFrame)main_frame;
			main.notifyGlossaryClosed();
		}
	}
        
	/**
	 * userIndex follows the prepareUserList layout; for example, index 3 in ["", "All users",
	 * "bob", "alice"] loads alice's terms and stores "alice".
	 */
	public void reloadTableDataByUser(int userIndex)
	{
		// check no search
		if(userIndex == 0)
		{
	    	Vector emptyColumn1 = new Vector(0);
	    	Vector emptyColumn2 = new Vector(0);
	    	Vector emptyColumn3 = new Vector(0);
	    	// Three empty columns match the three headers, so the table empties but keeps its
	    	// columns.
	    	Vector emptyColumns[] = {emptyColumn1,emptyColumn2,emptyColumn3};
	    	updateTableLater(emptyColumns);
	    	// Resetting to "" keeps later searches and reloads on the empty table.
	    	this.lastSearchedUser = "";
	    	return;
		}
		else {
			// get data and convert to columns
			if (userIndex == 1) {
				this.glossaryData = glossary.getEntireGlossary();
			}
			else {
				// index 0 is blank, 1 is all users and after that, list of users
				this.glossaryData = glossary.getGlossaryByUser(userList.get(userIndex).toString());
			}
			
			final Vector tableColumns[] = glossaryToColumns(this.glossaryData);
			
			updateTableLater(tableColumns);
			
			// The entry itself is stored rather than its index, so reloadTableByCurrentUser can
			// find it again with indexOf.
			this.lastSearchedUser = (String)this.userList.get(userIndex);
		}
	}

	/**
	 * The rows are fetched on the calling thread and only the table update is queued on the Swing
	 * event thread, so updates from the handler threads reach the table in the order they were made.
	 */
	private void updateTableLater(final Vector tableColumns[])
	{
			SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
			        // tableHeaders lists the columns in the same order that glossaryToColumns
			        // produces them.
			        internal_frame.updateTable(tableHeaders, tableColumns);
				}
			});
	}

	private boolean checkOverwritings(String term_name)
	{
		// check if already exist
    	if(glossary.termExists(term_name, user) != null)
    	{
    		// get confirmation
            String message = "There already exists a Term with this name. Would you like to overwrite it?";
            String title = "CONFIRMATION";
            int options = JOptionPane.YES_NO_OPTION;
            int type = JOptionPane.QUESTION_MESSAGE;
            
            int res = JOptionPane.showConfirmDialog(null, message, title, options, type);
            
            // Yes allows the overwrite; No or closing the dialog cancels it.
            return(res == JOptionPane.YES_OPTION);
    		
    	}
    	else {
    		// The current user has no term with this name, so nothing would be overwritten.
    		return true;
		}
	}
	
	/**
	 * Builds three parallel vectors in row order, so table row i reads index i of each; an empty
	 * input gives three empty columns, and each element must be an AttributeValueList or the cast
	 * fails.
	 */
	private Vector[] glossaryToColumns(Vector attValListVector) 
	{
		Vector colTermName = new Vector(0);
		Vector colTermUser = new Vector(0);
		Vector colTermDate = new Vector(0);

		for(int i=0 ; i<attValListVector.size() ; i++)
		{
			AttributeValueList att_val_aux = ((AttributeValueList)attValListVector.get(i));
		
			String termName = att_val_aux.getValueByAttribute("TERM_NAME");
			String termUser = att_val_aux.getValueByAttribute("TERM_USER");
			String termDate = att_val_aux.getValueByAttribute("TERM_DATE");

			colTermName.add(termName);
			colTermUser.add(termUser);
			colTermDate.add(termDate);
		}
		Vector result[] = {colTermName, colTermUser, colTermDate};
		return result;
	}
	
	private Vector prepareUserList(Vector userList) 
	{
		// prepare new userList
		Vector retorn = new Vector(0);

		retorn.add(""); // blank closes the table
		retorn.add("All users"); // entry 'All users' will open the entire glossary
		retorn.add(this.user);   // add the current user before the other users

		// The natural String order puts capitals before lowercase and drops exact duplicates;
		// every element must be a String.
		TreeSet ordre = new TreeSet(userList); // to order alphabetically
		Iterator iter = ordre.iterator();
		while (iter.hasNext())
		{
			String aux = (String)iter.next();
			// Example: user "bob" with raw list ["carol", "Bob", "alice"] sorts to "Bob", "alice",
			// "carol", skips "Bob" and gives ["", "All users", "bob", "alice", "carol"].
			if (!aux.equalsIgnoreCase(this.user)) {
				retorn.add(aux);	
			}
		}

		return retorn;
	}

	private void reloadTableByCurrentUser()
	{
		int userIndex;
		// "" stands for the blank entry at index 0; any other name is located again by indexOf.
		if (lastSearchedUser.equals(""))
		{
			userIndex = 0;
		}
		else
		{
			userIndex = userList.indexOf(lastSearchedUser);
		}
		reloadTableDataByUser(userIndex);
		
	}
	
	
	//-------------------------------------------------------------------------
    // State attributes
    //-------------------------------------------------------------------------
    
    private JFrame main_frame;
    private String user;
    Vector userList;

	// table headers
	String tableHeaders[] = new String[] { "Term", "Defined By", "Last Modified"};
	

}
