/*
 * Edits a domain metric by adding an Attributes tab to the generic metric dialog, where the user
 * lists domain values, marks them ordered or non-ordered, and adds, deletes or reorders them. The
 * values live in vectorValues and the order labels in vectorOrdered. Every change edits those
 * vectors and then calls updateTable, which rebuilds the table columns from them and switches the
 * row buttons off until a click on a row turns them back on. The table's column count doubles as
 * the ordering state: two columns mean the Order column is shown, one means only Value.
 * performAdditionalChecks and disableAdditionalFields override parent methods to require at least
 * one value and to lock the controls.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

public class dialogDomainMetric extends dialogGenericMetric{
	
	//Specific for this metric	
	protected static ImageIcon iconUpArrow; 
	protected static ImageIcon iconDownArrow;
	
	//Specific for this metric	
	controlDomainMetric control_specific;
	JPanel paneAtt = new JPanel();

	//Specific for this metric	
	JLabel jLabelDomain = new JLabel();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Holds the labels "1", "2", ... for the Order column. The labels never move with the values,
	 * so the column always reads 1 to n from the top.
	 */
	Vector vectorOrdered;
	/**
	 * The domain values shown in the Value column. After initializeDialogFields this is the same
	 * Vector object the caller passed in, so edits here change that object.
	 */
	Vector vectorValues;
	String [] tableHeader = new String[] {"Order","Value"};

	MyTableModel dtm;
	JTable jTable;
	JScrollPane scrollPane1;
	/**
	 * Kept in a field so disableAdditionalFields can detach it and clicks stop re-enabling the
	 * buttons.
	 */
	MouseListener mouseListenerTable;
	
	JButton jButtonNew = new JButton();
	JButton jButtonDel = new JButton();
	JButton jButtonMup = new JButton();
	JButton jButtonMdown = new JButton();


	static {
		iconUpArrow = new ImageIcon(dialogDomainMetric.class.getResource("images/arrowUp.gif"));
		iconDownArrow = new ImageIcon(dialogDomainMetric.class.getResource("images/arrowDown.gif"));		
	}

	/******************************************************************************/
	public dialogDomainMetric( String str_title,
						JDialog current_owner,
						controlDomainMetric current_control_dialog){
		super( str_title, current_owner, current_control_dialog);
		// The vectors and the model must exist before jbInit, because jbInit adds the vectors as
		// table columns.
		vectorOrdered= new Vector();      
		vectorValues= new Vector();
	   dtm = new MyTableModel(this);
		jTable= new JTable(dtm);
		scrollPane1= new JScrollPane(jTable); 

		//when the constructor is called from controlDomainMetric instance,
		//current_control_dialog makes reference to that instance
		control_specific = current_control_dialog;

		// Enable window events
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Exceptions from building the components are only printed, so the dialog is still
		// constructed if layout fails.
		try{
			jbInit();
 			centrateWindow();
		}
		catch(Exception e) {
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
   //Component initialization. To be called when dialog is created for the first time
   private void jbInit() throws Exception {

		//Add the right labels and buttons to the source dialog
		jLabelDomain.setText("Domain values:");
		
		jRadioButton1.setText("ordered");
		jRadioButton1.setSelected(true);
		jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonORDERED_actionPerformed(e);
			}
		});
		
		jRadioButton2.setText("non-ordered");
		jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonUNORDERED_actionPerformed(e);
			}
		});
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);

		// The table starts with both columns over empty vectors, matching the preselected
		// "ordered" radio, so a column count of 2 means ordered mode from the start.
		dtm.setNumRows(0);
		dtm.addColumn("Order", vectorOrdered);
		dtm.addColumn("Value", vectorValues);

		jTable.setPreferredScrollableViewportSize(new Dimension(230, 120));
		// Single selection lets each button act on the one row that getSelectedRow returns.
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		mouseListenerTable = new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				int index = jTable.getSelectedRow();
				// With 3 rows, clicking row 2 gives up enabled and down disabled. A click that
				// leaves no selection (-1) disables all three buttons.
				boolean upDisabled = index==0 || index==-1 ?true:false;
				boolean downDisabled = index==(vectorValues.size()-1) || index==-1  ?true:false;
				jButtonMup.setEnabled( !upDisabled );
				jButtonMdown.setEnabled( !downDisabled );
				jButtonDel.setEnabled( index > -1 );
			}
		};
		jTable.addMouseListener(mouseListenerTable);

		scrollPane1.setBorder(null);
		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		jButtonNew.setText("New...");
		jButtonNew.setBorderPainted(true);
		jButtonNew.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNEW_actionPerformed(e);
			}
		});
				
		jButtonDel.setText("Delete");
		jButtonDel.setEnabled(false);
		
		jButtonDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonDELETE_actionPerformed(e);
			}
		});
		
		jButtonMup.setToolTipText("Move Up");
		jButtonMup.setIcon(iconUpArrow);
		jButtonMup.setEnabled(false);
		jButtonMup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonMOVEUP_actionPerformed(e);
			}
		});
		
		jButtonMdown.setToolTipText("Move Down");
		jButtonMdown.setIcon(iconDownArrow);
		jButtonMdown.setEnabled(false);
		jButtonMdown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonMOVEDOWN_actionPerformed(e);
			}
		});
				
		JPanel paneMain = new JPanel(new BorderLayout());
		JPanel paneUpper = new JPanel(new BorderLayout());
		JPanel paneCenter= new JPanel(new BorderLayout());
		JPanel paneTable= new JPanel(new BorderLayout());
		JPanel paneButtons= new JPanel(new BorderLayout());
	
		paneAtt.setLayout(new BorderLayout());
		// Empty panels on the four sides act as margins around paneMain.
		paneAtt.add(new JPanel(), BorderLayout.NORTH);
		paneAtt.add(new JPanel(), BorderLayout.SOUTH);
		paneAtt.add(new JPanel(), BorderLayout.EAST);
		paneAtt.add(new JPanel(), BorderLayout.WEST);
		paneAtt.add(paneMain, BorderLayout.CENTER);		

		 JPanel paneRadioOrder = new JPanel(new FlowLayout(FlowLayout.CENTER,20, 0));
		 paneRadioOrder.add(jRadioButton1); 
		 paneRadioOrder.add(jRadioButton2); 
		 JPanel paneUpper2= new JPanel(new BorderLayout()); 
		 paneUpper2.add(jLabelDomain, BorderLayout.NORTH); 
		 paneUpper2.add(paneRadioOrder, BorderLayout.CENTER); 
		 paneUpper.add(new JPanel(), BorderLayout.NORTH);       
		 paneUpper.add(paneUpper2, BorderLayout.CENTER);
		 paneMain.add(paneUpper, BorderLayout.NORTH);

		 JPanel paneButtons2= new JPanel(new BorderLayout()); 
		 paneButtons.add(new JPanel(), BorderLayout.NORTH); 
		 paneButtons.add(new JPanel(), BorderLayout.SOUTH); 
		 paneButtons.add(new JPanel(), BorderLayout.EAST); 
		 paneButtons.add(new JPanel(), BorderLayout.WEST); 
		 paneButtons.add(paneButtons2, BorderLayout.CENTER);

		 JPanel upperButtons2 = new JPanel(new BorderLayout(0,10)); 		 
		 upperButtons2.add(jButtonDel, BorderLayout.NORTH);
		 JPanel upperButtons = new JPanel(new BorderLayout(0,30)); 		 
		 upperButtons.add(jButtonNew, BorderLayout.NORTH);
		 upperButtons.add(upperButtons2, BorderLayout.CENTER);
	
		 JPanel lowerButtons2 = new JPanel(new BorderLayout(0,10)); 		 
		 lowerButtons2.add(jButtonMdown, BorderLayout.NORTH);
		 JPanel lowerButtons = new JPanel(new BorderLayout(0,10)); 		 
		 lowerButtons.add(jButtonMup, BorderLayout.NORTH);
		 lowerButtons.add(lowerButtons2, BorderLayout.CENTER);

		 paneButtons2.add(upperButtons, BorderLayout.CENTER);
		 paneButtons2.add(lowerButtons, BorderLayout.NORTH);
				
		 
		 paneTable.add(scrollPane1, BorderLayout.CENTER);
		 paneTable.add(paneButtons, BorderLayout.EAST);
		 paneMain.add(paneCenter, BorderLayout.CENTER);    
		 paneCenter.add(paneTable, BorderLayout.CENTER);
		 paneCenter.add(paneButtons, BorderLayout.EAST);
		 paneCenter.add(new JPanel(), BorderLayout.NORTH);
		 paneMain.add(paneCenter, BorderLayout.CENTER);

         
     
    // jTabbedPane1 is not declared here, so it comes from dialogGenericMetric. The tab holds
    // everything built above.
    jTabbedPane1.addTab("Attributes", paneAtt);

   }

	/*
	 * Fills the dialog fields with the data of the metric.
	 */
	public void initializeDialogFields(String name,
													String explanation,
													String domain_name,
													Vector vector_values,
													boolean is_domain_ordered,														
													String comments,
													Vector vector_sources){
		String str_row="";
		
		//deal with sources, explanation, name and comments
		//(calls the same method in the parent class)
		super.initializeCommonFields(name, explanation, vector_sources, comments);

		//the rest of the methods are specific of this specific dialog

      //deal order radios
		jRadioButton1.setSelected(is_domain_ordered);
		jRadioButton2.setSelected(!is_domain_ordered);
				
		//initialize the values table (the rest of the fields are standard and are initialized in the superclass)
		vectorValues = vector_values;
		dtm.setColumnCount(0);
	 	dtm.setNumRows(vectorValues.size());
			 
		// Builds one label per value, for example "1","2","3" for three values. Labels are
		// appended to whatever vectorOrdered already holds.
		for(int i=0; i < vectorValues.size(); i++)
			vectorOrdered.add(String.valueOf(i+1));
		
		// In non-ordered mode only Value is added, so the column count is 1 and updateTable keeps
		// that layout.
		if (is_domain_ordered) dtm.addColumn("Order", vectorOrdered);
		dtm.addColumn("Value", vectorValues);
		
		updateTable();
	}
	
	Vector getDomainVectorValues(){
		return vectorValues;
	}
	
	boolean getIsDomainOrdered(){
		// The two radios share buttonGroup1, so one selected radio settles the answer.
		if(jRadioButton1.isSelected()) return true;
		else return false;
	}
	
	protected void jButtonORDERED_actionPerformed(ActionEvent e) {
		// Acts only when the table is in one-column (non-ordered) mode, so clicking the
		// already-selected radio changes nothing. The columns are changed before updateTable
		// because updateTable preserves whatever layout it finds.
		if (dtm.getColumnCount()==1) {
			dtm.setColumnCount(0);
			dtm.addColumn("Order", vectorOrdered);
			dtm.addColumn("Value", vectorValues);
			updateTable();
		}
	}
	
	protected void jButtonUNORDERED_actionPerformed(ActionEvent e) {
		// Mirror of the ordered handler: it drops the Order column only when it is currently
		// shown.
		if (dtm.getColumnCount()==2) {
			dtm.setColumnCount(0);
			dtm.addColumn("Value", vectorValues);
			updateTable();
		}
	}


	protected void jButtonNEW_actionPerformed(ActionEvent e) {
		// The new label is computed from the row count before the refresh. With 2 rows, label "3"
		// is appended and row 2 is selected.
		if(control_specific.getAddedElement(vectorValues, this)){
			int nextRow = dtm.getRowCount();
        String str_row = "";

			vectorOrdered.add(String.valueOf(nextRow+1));
			updateTable();
			jTable.changeSelection(nextRow, 1,false,false); //selects last row  
		}
      // updateTable switched all buttons off, so they are set again for the newly selected last
      // row: Delete on, Up on unless it is the only row, Down off.
      jButtonDel.setEnabled(true);   
      if(dtm.getRowCount()==1)
			jButtonMup.setEnabled(false);
		else
			jButtonMup.setEnabled(true);
		jButtonMdown.setEnabled(false);
	}


	protected void jButtonDELETE_actionPerformed(ActionEvent e) {
      int selected=jTable.getSelectedRow();
		// vectorValues shrinks and vectorOrdered drops its surplus labels: labels 1 to 3 over two
		// values become 1 and 2. No row is
		// selected afterwards, so all buttons stay off.
		if (selected > -1 && selected < vectorValues.size()){
 			vectorValues.remove(selected);
			if (vectorOrdered.size() > vectorValues.size()) vectorOrdered.setSize(vectorValues.size());
  			updateTable();
		}
	}


	protected void jButtonMOVEUP_actionPerformed(ActionEvent e) {
      String str_aux = "";
		int selected=jTable.getSelectedRow();
		if ( selected > 0){
			// Only the value moves and the order labels stay put. For example, [a,b,c] with row 2
			// selected becomes [a,c,b], with row 1 selected afterwards.
			str_aux = (String)vectorValues.remove(selected);
			vectorValues.add(selected-1, str_aux); //move one position up.
			updateTable();				
			jTable.setRowSelectionInterval(selected-1, selected-1); //selects the moved row
			
			// The selection is restored after updateTable, which had disabled the buttons. Up
			// stays on unless the row reached the top. Down and Delete are valid because a row
			// below now exists.
			boolean upEnabled = selected-1 > 0 ?true:false;
			jButtonMup.setEnabled( upEnabled );
			jButtonMdown.setEnabled( true );
			jButtonDel.setEnabled( true );
		}
	}


	protected void jButtonMOVEDOWN_actionPerformed(ActionEvent e) {
      String str_aux = "";
		int selected=jTable.getSelectedRow();
		// Excludes the last row, which has nowhere to move down to.
		if (selected > -1 && selected < vectorValues.size()-1){
			str_aux = (String)vectorValues.remove(selected);
			vectorValues.add(selected+1, str_aux); //move one position down.
			updateTable();				
			jTable.getSelectionModel().setSelectionInterval(selected+1, selected+1); //selects the moved row

			// For example, [a,b,c] with row 0 selected becomes [b,a,c] and row 1 is selected. Down
			// stays enabled because 1 < 2.
			boolean downEnabled = selected+1 < vectorValues.size()-1 ?true:false;
			jButtonMdown.setEnabled( downEnabled );
			jButtonMup.setEnabled( true );
			jButtonDel.setEnabled( true );
		}
	}

	//aux method created in order not to repeat code
	protected void updateTable(){
		// Keeps the Order column only if it is currently shown, then always re-adds Value, so the
		// current ordering mode survives a refresh.
		if (dtm.getColumnCount()==2) {
			dtm.setColumnCount(0);
			dtm.addColumn("Order", vectorOrdered);
		}
		else dtm.setColumnCount(0);
		dtm.addColumn("Value", vectorValues);
		// Sets the row count to the number of values, so extra order labels never show as rows.
		dtm.setRowCount(vectorValues.size()); 
		
		// No row is assumed selected after a rebuild. Callers that restore a selection re-enable
		// the buttons themselves.
		jButtonDel.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);
	}
	
	
   /**
    * Holds a reference to the dialog so setValueAt can check for duplicates against its value
    * list.
    */
   static class MyTableModel extends DefaultTableModel{
		final dialogDomainMetric dialog;

		public MyTableModel(dialogDomainMetric dialog){
			super(0,0); //no of rows = 0, no of columns = 0.
			this.dialog = dialog;
		}

		@SuppressWarnings("unchecked")
		public Class getColumnClass(int c) {
			// Takes the column type from the first row's value, so the renderer matches what is
			// stored.
			return getValueAt(0, c).getClass();
		}

		/**
		 * Because no cell is editable, setValueAt is reached only from code, not from typing in
		 * the table.
		 */
		public boolean isCellEditable(int row, int col){
   		//no cell is editable
      	return false; 
  		}

		public void setValueAt(Object value, int row, int col){
			// A duplicate value is refused with an error dialog and the list is left unchanged.
			// Otherwise the value replaces the one at that row and the table is rebuilt.
			if( dialog.vectorValues.contains( value ) ){
				JOptionPane.showConfirmDialog(null, "A value with this name already exists in the domain. Please type in a new one.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
			else{
				dialog.vectorValues.set(row,value);
				dialog.updateTable();
				fireTableCellUpdated(row, col);
			}
		}
   
	}	
	
	@Override
	protected boolean performAdditionalChecks() {
		boolean ok=false;
		String error="";

		// Saving is blocked only when the domain has no values. An error message is shown in that
		// case.
		if( vectorValues.size()==0 ){
			error="Please enter values for the Domain.";
		}
		else
			ok=true;
		if(!ok)
			JOptionPane.showMessageDialog(null, error, "ERROR",JOptionPane.ERROR_MESSAGE);
		
		return ok;
	}


	@Override
	protected void disableAdditionalFields() {
		// Removing the listener comes first, so a later click cannot re-enable the buttons
		// disabled below.
		jTable.removeMouseListener(mouseListenerTable);
		jRadioButton1.setEnabled(false);
		jRadioButton2.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);
		jButtonNew.setEnabled(false);
		jButtonDel.setEnabled(false);	
	}


}
