package common;

import javax.swing.JFrame;

/**
 *  This is the control dialog for the RenameDialog class
 **/

public class controlDialogRename
{
    // This is the name that will return.
    // If the user presses cancel it will return null
    private String name = null;

    /** This method retrieves the new name
     */
    public String getName()
    {
        return this.name;
    }

    public controlDialogRename(JFrame owner,String title,String proposedName)
    {
        //If there is no owner window, one has to be created
         boolean createdOwner = (owner == null);
         if(owner == null){
             // A temporary frame gives the dialog an owner when none is passed.
             owner = new JFrame();
         }
         dialogRename dr = new dialogRename(owner,title,proposedName);
         this.name = dr.getName();
         // The owner frame is disposed here only if it was created above.
         if(createdOwner){
             owner.dispose();
         }
    }
}
