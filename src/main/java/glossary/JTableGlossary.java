/*
 * JTable that shows a glossary term's HTML definition in its adaptee's editor pane whenever the
 * row selection changes, reading the term name from column 0 and its user from column 1. Edit and
 * delete buttons are enabled only when the control reports that user as the current one; when no
 * row is selected, the pane is cleared and both buttons are disabled.
 */
package glossary;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

class JTableGlossary extends JTable 
{
  internalFrameGlossary adaptee;
  
  JTableGlossary( javax.swing.table.DefaultTableModel dtm, internalFrameGlossary adaptee )
  {
    super(dtm);
    this.adaptee=adaptee;
  }
  
  /**
   * Capture the intros of the row selection of the table and changes the HTML documentation
   * @param e event
   */
  public void valueChanged( ListSelectionEvent e )
  {
    super.valueChanged(e);
    int selectedRow=getSelectedRow();
    
    // Selection events that arrive before the constructor assigns adaptee are ignored.
    if( adaptee==null )
      return;
    
    // gets the HTML of the term selected
    boolean enableButtons;
    // getSelectedRow returns -1 when nothing is selected, which takes the else branch.
    if( selectedRow >= 0 )
    {
      String termName = (String)getValueAt(selectedRow,0);
      String username = (String)getValueAt(selectedRow,1);
      String text = adaptee.control.getHTMLDefinition(termName,username);
      adaptee.jEditorPaneDefinition.setText(text);
      enableButtons = adaptee.control.isCurrentUser(username);
    }
    else
    {
      if(adaptee.jEditorPaneDefinition != null)
        adaptee.jEditorPaneDefinition.setText("");
      enableButtons = false;
    }
    // The buttons are changed only when both of them exist.
    if( ( adaptee.jButtonEdit != null ) & ( adaptee.jButtonDelete != null ) )
    {
      adaptee.jButtonEdit.setEnabled( enableButtons );
      adaptee.jButtonDelete.setEnabled( enableButtons );
    }
  }
}
