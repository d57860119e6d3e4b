/*
 * Drives the dialog for creating or editing one requirement pattern family and reports the outcome
 * to the mediator. Each constructor sets up the family object and opens the dialog at once.
 * notifyOk copies the dialog fields into that object and hands it to the mediator with the
 * new/edit flag, while notifyCancel tells the mediator which kind of dialog closed.
 */
package talriLor;

import common.ControlGenericForm;
import common.DateFormat;
import common.DialogGenericForm;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import talriLor.structures.ReqPatFamily;

public class controlDialogFamily extends ControlGenericForm {
 	
	private MediatorReqPatManager mediator;
	private DialogGenericForm dialog;
	private String id;
	private String creationDate;
	private String oldName;
	private JFrame owner;
	/**
	 * Set only by the new-family constructor; it selects which mediator callbacks notifyOk and
	 * notifyCancel use.
	 */
	private boolean isNewFamily=false;
	/**
	 * The object the dialog edits; for an existing family it is the caller's instance, so notifyOk
	 * changes it in place.
	 */
	private ReqPatFamily family;
	
	/**
	 * constructor for new family
	 */
	public controlDialogFamily(JFrame anOwner, MediatorReqPatManager aMediator) {
 	
	    mediator=aMediator;
	    owner=anOwner;
	    this.isNewFamily=true;
	    this.creationDate=DateFormat.getCurrentDate();
	    // A new family starts with a null id, empty text and no sources, dated when the dialog
	    // opens.
	    this.family=new ReqPatFamily(null,"","","",creationDate,new Vector(0));
	    this.createDialog();
 	
	}

	/**
	 * constructor for editing an already created family
	 */
	public controlDialogFamily(JFrame anOwner,ReqPatFamily theFamily, MediatorReqPatManager aMediator) {
	    mediator=aMediator;
        owner=anOwner;
        this.family=theFamily;
	    this.createDialog();
 	
	}

	private void createDialog() {
 	
	    this.oldName=this.family.getName();
	    this.dialog=new dialogReqPatFamily(owner,this);
	    this.dialog.initializeCommonFields(this.family.getName(),this.family.getExplanation(),this.family.getSourceNames(), this.family.getComments());
	    this.dialog.initializeDate(family.getDate());
	    // In read-only mode the fields are disabled, but the dialog still opens.
	    if (mediator.isReadOnly()) this.dialog.disableEditableFields();
	    this.dialog.setVisible(true);
 	
	}

	public void exitActions() {
 	
	    this.dialog.dispose();
 	
	}

	public void getAddedSources(Vector vector_ret)	{

	}

	public void notifyCancel() {
	    
 	  if (this.isNewFamily) {
	        mediator.notifyNewFamilyClosed(this);
	    }
		else {
		    // An edit is reported by the family id, a new family by this controller, since its id
		    // is still null.
		    mediator.notifyEditFamilyClosed(this.family.getId());
		}
 	
	}

	



	public void notifyOk() {
 	
	    this.family.setName(ControlGenericForm.removeSpaces(dialog.getNameField()));
	    this.family.setExplanation(ControlGenericForm.removeSpaces(dialog.getExplanationField()));
	    this.family.setComments(ControlGenericForm.removeSpaces(dialog.getCommentsField()));
	    this.family.setSources(dialog.getSourcesField());
	    this.mediator.notifyControlFamilyOK(this,family,this.isNewFamily);
 	
	}
  
	/**
	 * Uses the same removeSpaces result that notifyOk stores, so the check matches the saved name;
	 * on a clash it shows an error box and returns false.
	 */
	public boolean isValidName() {
 	
	    String newName=ControlGenericForm.removeSpaces(dialog.getNameField());
	    boolean ok=mediator.familyCanChangeName(newName, family);
	    if(!ok) {
	        String message = new StringBuffer("There already exists a family of patterns named \"").append(newName).append("\".\nPlease choose another name.").toString();
	        JOptionPane.showMessageDialog(null,message,"ERROR", JOptionPane.ERROR_MESSAGE);
	        return false;
		}
	    else {
		    return true;
		}
	
	}
  
	/**
	 * Builds a separate ReqPatFamily from the current fields instead of updating the edited one,
	 * using the stored id and creation date.
	 */
	public ReqPatFamily newFamilyFromDialog() {
 	
	    String name =ControlGenericForm.removeSpaces(this.dialog.getNameField());
	    String expl =ControlGenericForm.removeSpaces(this.dialog.getExplanationField());
	    String comm =ControlGenericForm.removeSpaces(this.dialog.getCommentsField());
	    Vector sources =this.dialog.getSourcesField();
	    return new ReqPatFamily(this.id,name,expl,comm,this.creationDate,sources);
	    
 	
	}
  
  }
