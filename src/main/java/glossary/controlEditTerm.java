package glossary;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JFrame;

/**
* This class is the control of the dialog which allow to edit the term
*/
public class controlEditTerm extends controlGenericDialog
{
  mediatorGlossary control;
  String old_term_name = "";
  String term_name = "";
  String term_definition = "";
  
  // Vector which contains the list of sources
  Vector vector_sources;
  
  dialogEditTerm term_dialog;
  
  // *************************************************************************************
  // CONSTRUCTOR
  // *************************************************************************************
  /**
  * This method create a new Term of Glossary
  */
  public controlEditTerm( JFrame owner, mediatorGlossary mediator, String user_definer )
  {
    control = mediator;
    boolean end = false;
    
    // A new modal dialog is shown on each pass. The loop ends when the term is accepted or the
    // user leaves without OK.
    while( end == false )
    {
      term_dialog = new dialogEditTerm( " New Glossary Term",owner,this );
      term_dialog.setVisible( true );
    
      // setVisible blocks until the dialog is disposed, so the OK flag can be read here.
      if( term_dialog.getDialogOK() == true )
        end = returnedParametresTreatment( true );
      else
        end = true;
    }
  }
  /**
  * This is the constructor for this class.
  * This method set the information of a existing term
  */
  public controlEditTerm( JFrame owner, mediatorGlossary mediator, String termName, String termDefinition )
  {
    control = mediator;
    // old_term_name keeps the original name so executeModifyTerm can find the entry even if the
    // name is changed.
    old_term_name = termName;
    term_name = termName;
    term_definition = termDefinition;

    boolean end = false;
    
    // The loop reopens the dialog after a rejected modification until it succeeds or the user
    // cancels.
    while( end == false )
    {
      term_dialog = new dialogEditTerm( " Edit Glossary Term", owner,this );
      // On a retry the name field shows the last entered name, because returnedParametresTreatment
      // stores it in term_name.
      term_dialog.initializeDialogFields( term_name, term_definition );
      
      term_dialog.setVisible( true );
    
      if( term_dialog.getDialogOK() == true )
        end = returnedParametresTreatment( false );
      else
        end = true;
    }
  }
  // *************************************************************************************
  // OTHER METHODS
  // *************************************************************************************
  /**
  * Takes the parameters of the dialog and does the insertion or update of the term
  * @return TRUE if the modification has been Ok
  */
  private boolean returnedParametresTreatment( boolean isNewTerm )
  {
    // Checks the input of the term details
    term_name = term_dialog.getTermName();
    // The stored name is the removeSpaces result, not the raw text, so getNewTermName returns that
    // form.
    term_name = removeSpaces(term_name);

    // Gets the definition of the term
    term_definition = term_dialog.getTermDefinition();
    term_definition = removeSpaces(term_definition);
    
    // isNewTerm chooses between adding a term and modifying the one found under old_term_name.
    if( isNewTerm == true )
      return control.executeAddNewTerm( term_name, term_definition );
    else
      return control.executeModifyTerm( old_term_name, term_name, term_definition );
  }
  /**
  * Returns the new name of the term
  * @return String with the new name of the term
  */
  public String getNewTermName()
  {
    return term_name;
  }
  /**
  * Check if exists some term with same name in the glossary dictionary
  * @param str_term_name The name of the term to look for
  * @return TRUE if it already exists some term with the some name
  */
  public boolean checkTermExists(String str_term_name )
  {
    boolean bool_ret = false;
    str_term_name = removeSpaces(str_term_name);
    if( super.stringEquals( term_name, str_term_name ) == true )
      bool_ret = false;
    return bool_ret;
  }
}
