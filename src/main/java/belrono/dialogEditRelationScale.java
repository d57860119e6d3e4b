package belrono;

import common.controlGenericDialog;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog for creating or viewing a relation scale: name, explanation, numeric or textual
 * kind, an ordered list of values, sources and comments.
 */
public class dialogEditRelationScale extends JDialog 
{
	
	// Control of dialogEditRelationScale:
	private controlEditRelationScale control_dialog;
	
	private JPanel contentPane = new JPanel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	
	// TAB 1: Tabbed General:
	private JPanel paneForm = new JPanel();
	private JPanel paneDocu = new JPanel();
	private JPanel paneAtt = new JPanel();
	private FlowLayout flowLayout1_panel1 = new FlowLayout();
	private FlowLayout flowLayout1_panel2 = new FlowLayout();
	private FlowLayout flowLayout1_panel3 = new FlowLayout();
	private JPanel panel1 = new JPanel(flowLayout1_panel1);
	private JPanel panel2 = new JPanel(flowLayout1_panel2);
	private JPanel panel3 = new JPanel();
	
	private JLabel jLabelName = new JLabel(); 
	/**
	 * 255 here is the field's width in columns, not a length limit. The length is checked when OK
	 * is pressed.
	 */
	private JTextField jTextFieldName = new JTextField(255);
	private JLabel jLabelExplanation = new JLabel();
	private JTextArea jTextAreaExplanation = new JTextArea();
	private JScrollPane scrollPaneExplanation = new JScrollPane();
	private JLabel jLabelKind = new JLabel();
	/**
	 * Set by the kind radio buttons. It decides which syntax new and edited values must follow.
	 */
	boolean isNumeric=true;
	private JRadioButton jRadioButton1 = new JRadioButton();
	private JRadioButton jRadioButton2 = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	
	private Vector vectorOrdered = new Vector();
	Vector vectorValues = new Vector();
	private String[] tableHeader = {"Order", "Value"};
	private MyTableModel dtm = new MyTableModel(this);
	
	// Panel where the metric values can be added/deleted/order like a table
	JTable jTable = new JTable(dtm);
	private JScrollPane scrollPane1 = new JScrollPane(jTable);
	MouseListener mouseListenerTable;
	
	private JButton jButtonNew = new JButton();
	JButton jButtonDel = new JButton();
	JButton jButtonMup = new JButton();
	JButton jButtonMdown = new JButton();
	int table_index = - 1;
	
	// Variables of (Method) References for Metrics:
	private JLabel jLabelSources = new JLabel();
	// It contains an integer vector corresponding to the selected indexes of jListSources:
	Vector vector_index = new Vector(0);
	private Vector vector_sources = new Vector(0);
	JList jListSources = new JList();
	private JScrollPane scrollPaneSources = new JScrollPane(jListSources);
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	
	private JLabel jLabelComments = new JLabel();
	private JTextArea jTextAreaComments = new JTextArea();
	private JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);
	
	// Determinate if dialog is pressed with ok or with cancel:
	private boolean bool_dialogOK = false;
	private JButton jButtonOK = new JButton();
	private JButton jButtonCANCEL = new JButton();
	
	
	public dialogEditRelationScale(String str_title, javax.swing.JDialog owner, controlEditRelationScale current_control_dialog) 
	{
		// The dialog is modal, so showing it blocks the caller until dispose. The caller then
		// reads getDialogOK and the getters.
		super(owner, true);
		
		control_dialog=current_control_dialog;
		
		// Needed so processWindowEvent receives window events without any listener being added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
			jbInit(str_title);
			centrateWindow();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit(String str_title) throws Exception 
	{
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(null);
		setSize(new Dimension(400, 360));
		setTitle(str_title);
		
		// Tab General:
		jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 290));
		
		// These replace the panels built by the field initializers. Their layouts are then set to
		// null, so every child is placed by its bounds.
		panel1 = new JPanel(flowLayout1_panel1);
		panel2 = new JPanel(flowLayout1_panel2);
		panel3 = new JPanel(flowLayout1_panel3);
		
		// PANEL 1:
		panel1.setLayout(null);
		panel1.add(paneForm, null);
		panel1.setBorder(BorderFactory.createEmptyBorder());
		
		// Tabbed Panel pane1 (paneForm):
		paneForm.setLayout(null);
		paneForm.setBounds(new Rectangle(0, 0, 380, 210));
		
		jLabelName.setText("Name* :");
		jLabelName.setBounds(new Rectangle(10, 20, 40, 20));
		jTextFieldName.setBounds(new Rectangle(50, 20, 320, 20));
		paneForm.add(jLabelName, null);
		paneForm.add(jTextFieldName, null);
		
		jLabelExplanation.setText("Explanation :");
		jLabelExplanation.setBounds(new Rectangle(10, 50, 100, 20));
		jTextAreaExplanation.setLineWrap(true);
		jTextAreaExplanation.setWrapStyleWord(true);
		jTextAreaExplanation.setBounds(new Rectangle(20, 75, 330, 80));
		scrollPaneExplanation.setBounds(new Rectangle(20, 75, 350, 80));
		scrollPaneExplanation.getViewport().add(jTextAreaExplanation, null);
		scrollPaneExplanation.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);		

		paneForm.add(jLabelExplanation, null);
		paneForm.add(scrollPaneExplanation, null);
		
		// PANEL 2:
		panel2.setLayout(null);
		panel2.add(paneAtt, null);
		panel2.setBorder(BorderFactory.createEmptyBorder());
		
		// Tabbed Panel pane2 (paneAtt):
		paneAtt.setLayout(null);
		paneAtt.setBounds(new Rectangle(0, 0, 380, 210));
		paneAtt.setBorder(BorderFactory.createEmptyBorder());
		
		jLabelKind.setText("Relation Scale Kind:");
		jLabelKind.setBounds(new Rectangle(10, 20, 120, 20));
		paneAtt.add(jLabelKind, null);
		
		jRadioButton1.setText("Numeric");
		jRadioButton1.setBounds(new Rectangle(120, 20, 100, 18));
		jRadioButton1.setSelected(true);
		jRadioButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					isNumeric=true;
				}
			});
		jRadioButton2.setText("Textual");
		jRadioButton2.setBounds(new Rectangle(220, 20, 100, 18));
		jRadioButton2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					isNumeric=false;
				}
			});
		
		// Create a group of radiobuttons:
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		paneAtt.add(jRadioButton1, null);
		paneAtt.add(jRadioButton2, null);
		
		// The model is filled from vectorOrdered and vectorValues when these columns are added, so
		// every later change to either vector must be followed by updateTable to show it.
		dtm.setNumRows(0);
		dtm.addColumn("Order", vectorOrdered);
		dtm.addColumn("Value", vectorValues);
		
		// Modify the jTable size to include the other buttons:
		jTable.setPreferredScrollableViewportSize(new Dimension(230, 120));
		jTable.setBounds(new Rectangle(25, 60, 230, 120));	
		
		// Add action listener to know when a new row is clicked
		mouseListenerTable = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int[] index = jTable.getSelectedRows();
				if(index.length == 0)
				{
					jButtonDel.setEnabled(false);
					jButtonMup.setEnabled(false);
					jButtonMdown.setEnabled(false);
					return;
				}
				
				// Move Up is off when the selection starts at row 0, and Move Down is off when it
				// ends at the last value. JTable returns the selected rows in ascending order.
				jButtonDel.setEnabled(true);
				if(index[0] == 0)
				{
					jButtonMup.setEnabled(false);
				}
				else
				{
					jButtonMup.setEnabled(true);
				}
				
				if(index[index.length - 1] == vectorValues.size() - 1)
				{
					jButtonMdown.setEnabled(false);
				}
				else
				{
					jButtonMdown.setEnabled(true);
				}
			}
		};
		
		jTable.addMouseListener(mouseListenerTable);
		scrollPane1.setBorder(null);
		scrollPane1.setBounds(new Rectangle(10, 60, 250, 140));
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		paneAtt.add(scrollPane1, null);
		
		jButtonNew.setText("New...");
		jButtonNew.setBorderPainted(true);
		jButtonNew.setBounds(new Rectangle(270, 60, 100, 20));
		jButtonNew.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonNEW_actionPerformed(e);
				}
			});
		paneAtt.add(jButtonNew, null);
		
		jButtonDel.setText("Delete");
		jButtonDel.setBorderPainted(true);
		jButtonDel.setBounds(new Rectangle(270, 90, 100, 20));
		jButtonDel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonDELETE_actionPerformed(e);
				}
			});
		paneAtt.add(jButtonDel, null);
		
		jButtonMup.setText("Move Up");
		jButtonMup.setBorderPainted(true);
		jButtonMup.setBounds(new Rectangle(270, 150, 100, 20));
		jButtonMup.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonMOVEUP_actionPerformed(e);
				}
			});
		paneAtt.add(jButtonMup, null);
		
		jButtonMdown.setText("Move Down");
		jButtonMdown.setBorderPainted(true);
		jButtonMdown.setBounds(new Rectangle(270, 180, 100, 20));
		jButtonMdown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonMOVEDOWN_actionPerformed(e);
				}
			});
		paneAtt.add(jButtonMdown, null);
		
		// PANEL 3:
		panel3.setLayout(null);
		panel3.add(paneDocu, null);
		panel3.setBorder(BorderFactory.createEmptyBorder());
		
		// Tabbed Panel pane3 (paneDocu):
		paneDocu.setLayout(null);
		paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
		paneDocu.setBorder(BorderFactory.createEmptyBorder());
		
		jLabelSources.setText("Sources:");
		jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));
		
		jListSources.setBackground(Color.white);
		jListSources.setBorder(BorderFactory.createEtchedBorder());
		jListSources.setBounds(new Rectangle(20, 35, 260, 70));
		
		MouseListener mouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Each clicked index is recorded once in vector_index.
				table_index = jListSources.locationToIndex(e.getPoint());
				if (!vector_index.contains(new Integer(table_index)))
				{
					vector_index.addElement(new Integer(table_index));
				}
			}
		};
		
		jListSources.addMouseListener(mouseListener);
		scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
		scrollPaneSources.getViewport().add(jListSources, null);
		scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		jButtonAdd.setText("Add...");
		jButtonAdd.setBorderPainted(true);
		jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
		jButtonAdd.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonAdd_actionPerformed(e);
				}
			});
		
		jButtonRemove.setText("Remove");
		jButtonRemove.setEnabled(false);
		jButtonRemove.setBorderPainted(true);
		jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
		jButtonRemove.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonRemove_actionPerformed(e);
				}
			});
		
		paneDocu.add(jLabelSources, null);
		paneDocu.add(scrollPaneSources, null);
		paneDocu.add(jButtonAdd, null);
		paneDocu.add(jButtonRemove, null);
		
		jLabelComments.setText("Personal Comments (only used for traceability):");
		jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));
		jTextAreaComments.setLineWrap(true);
		jTextAreaComments.setWrapStyleWord(true);
		jTextAreaComments.setBounds(new Rectangle(25, 135, 330, 80));
		scrollPaneComments.setBounds(new Rectangle(25, 135, 350, 75));
		scrollPaneComments.getViewport().add(jTextAreaComments, null);
		scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);		

		paneDocu.add(jLabelComments, null);
		paneDocu.add(scrollPaneComments, null);
		
		jButtonOK.setText("OK");
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(210, 305, 80, 20));
		jButtonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonOK_actionPerformed(e);
				}
			});
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(300, 305, 80, 20));
		jButtonCANCEL.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonCANCEL_actionPerformed(e);
				}
			});
		
		contentPane.add(jTabbedPane1, null);
		jTabbedPane1.addTab("Information", panel1);
		jTabbedPane1.addTab("Relation Scale", panel2);
		jTabbedPane1.addTab("Documentation", panel3);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCANCEL, null);
	}	//End of jbInit()
	
	// Function to initialize all the fields when the dialog is predefined for showing/modifying an existing relation scale
	public void initializeDialogFields(String name, String explanation, boolean bool_isNumeric, Vector vector_values, String comments, Vector vec_sources)
	{
		String str_row = "";
		jTextFieldName.setText(name);
		jTextAreaExplanation.setText(explanation);
		
		isNumeric = bool_isNumeric;
		if(isNumeric)
		{
			jRadioButton1.setSelected(true);
		}
		else
		{
			jRadioButton2.setSelected(true);
		}
		
		// From here the table edits the caller's vector in place, and getVectorRelationValues
		// returns that same vector.
		vectorValues = vector_values;
		
		// Not allow to change the scale kind:
		jRadioButton1.setEnabled(false);
		jRadioButton2.setEnabled(false);
		
		// The order labels are numbered from 1: three values give "1", "2", "3".
		dtm.setNumRows(vectorValues.size());
		for(int i = 0; i < vectorValues.size(); i++)
		{
			vectorOrdered.add(String.valueOf(i+1));
		}
		
		// This prevents to change the order of the values for predefined relation scales
		jButtonNew.setEnabled(false);
		jButtonDel.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);
		// Without this listener, clicking a row no longer re-enables Delete and the move buttons.
		jTable.removeMouseListener(mouseListenerTable);
		
		dtm.addColumn("Order", vectorOrdered);
		dtm.addColumn("Value", vectorValues);
		updateTable();
		
		// Add and Remove change the caller's source vector directly.
		vector_sources = vec_sources;
		jListSources.setListData(vector_sources);
		if (vector_sources.size() > 0)
		{
			jButtonRemove.setEnabled(true);
		}
		
		jTextAreaComments.setText(comments);
	}
	
	// When the button new is pressed, calling to Dialog
	private void jButtonNEW_actionPerformed(ActionEvent e)
	{
		if (control_dialog.getAddedElement(vectorValues,this,isNumeric)) // If it is correct, controlDialog out ok
		{
			// The new row's index is the old row count. With 2 rows, order label "3" is appended
			// and row 2 is selected.
			int nextRow = dtm.getRowCount();
			String str_row = "";
			vectorOrdered.add(String.valueOf(nextRow + 1));
			updateTable();
			jTable.changeSelection(nextRow, 1, false, false);
			// Once a value exists the kind is locked, since values were checked against that kind.
			// Delete unlocks it when the table empties.
			jRadioButton1.setEnabled(false);
			jRadioButton2.setEnabled(false);
			jButtonDel.setEnabled(true);
			if(dtm.getRowCount() == 1)
			{
				jButtonMup.setEnabled(false);
			}
			else
			{
				jButtonMup.setEnabled(true);
			}
			// These enables come after updateTable, which disables all three. The new row is last,
			// so Move Down stays off.
			jButtonMdown.setEnabled(false);
		}
	}	//End of jButtonNEW_actionPerformed()
	
	// Deleted one or more rows into the table when the delete button is pressed
	private void jButtonDELETE_actionPerformed(ActionEvent e)
	{
		int[] selected = jTable.getSelectedRows();
		
		// Starting at the end of the selection, delete the rest of the rows     
		for (int i = selected.length - 1; i >= 0; i--)
		{
			// The Order column only holds the labels "1" to "n", so one label is dropped from the
			// end per deleted value to keep both vectors the same length.
			vectorOrdered.remove(vectorOrdered.size() - 1);
			// Rows are removed from the highest selected index down, so each removal leaves the
			// indexes still to be removed unchanged. For a selection of {1, 3}, row 3 goes first,
			// then row 1.
			vectorValues.remove(selected[i]);
		}
		if(vectorValues.size() == 0)
		{
			jRadioButton1.setEnabled(true);
			jRadioButton2.setEnabled(true);
		}
		updateTable();
	}	//End of jButtonDELETE_actionPerformed()
	
	// Up one row into the table when the up button is pressed. The user can select several rows and move up all together
	private void jButtonMOVEUP_actionPerformed(ActionEvent e)
	{
		String str_aux = "";
		int[] selected = jTable.getSelectedRows();
		
		// Starting at the beginning of the selection, up each row of every selection
		for (int i = 0; i < selected.length; i++)
		{
			// Each selected row swaps with the row above it by taking out that neighbour and
			// reinserting it at the selected index. Going in ascending order moves a block
			// together: [a, b, c, d] with rows {1, 2} selected becomes [b, a, c, d], then [b, c,
			// a, d]. Row 0 is left in place.
			if(selected[i] != 0)
			{
				str_aux = (String)vectorValues.remove(selected[i] - 1);
				vectorValues.add(selected[i], str_aux);
			}
		}
		updateTable();
		
		// Only a single-row selection is restored, one row up. After moving row k to k - 1, Move
		// Up stays enabled only while k - 1 is above row 0. Larger selections are left cleared,
		// with the buttons that updateTable disabled.
		if(selected.length == 1)
		{
			jTable.addRowSelectionInterval(selected[0] - 1, selected[0] - 1);
			if(selected[0] > 1)
			{
				jButtonMup.setEnabled(true);
			}
			else
			{
				jButtonMup.setEnabled(false);
			}
			
			jButtonMdown.setEnabled(true);
			jButtonDel.setEnabled(true);
		}
	}	//End of jButtonMOVEUP_actionPerformed()
	
	// Down one row into the table when the down button is pressed. The user can select several rows and move down all together
	private void jButtonMOVEDOWN_actionPerformed(ActionEvent e)
	{
		String str_aux = "";
		int[] selected = jTable.getSelectedRows();
		
		// Starting at the end of the selection, down each row of every selection
		for (int i = selected.length - 1 ; i >= 0; i--)
		{
			// Walking the selection from the end moves a block down together, each selected row
			// being taken out and reinserted one place later. The last row never moves.
			if(selected[i] < vectorValues.size() - 1)
			{
				str_aux = (String)vectorValues.remove(selected[i]);
				vectorValues.add(selected[i] + 1, str_aux);
			}
		}
		updateTable();
		
		// After moving row k to k + 1, Move Down is disabled when k + 1 is the last row, that is
		// when k equals size - 2. With 4 values, moving row 2 to row 3 disables it.
		if(selected.length == 1)
		{
			jTable.addRowSelectionInterval(selected[0] + 1, selected[0] + 1);
			if(selected[0] == vectorValues.size() - 2)
			{
				jButtonMdown.setEnabled(false);
			}
			else
			{
				jButtonMdown.setEnabled(true);
			}
			jButtonMup.setEnabled(true);
			jButtonDel.setEnabled(true);
		}
	}	//End of jButtonMOVEDOWN_actionPerformed()
	
	// Update the table when new rows are added or deleted
	private void updateTable()
	{
		// Rebuild the columns from the vectors
		dtm.setColumnCount(0);
		// Dropping all columns and adding them again reloads both vectors. The row count is then
		// set to the number of values, which matches vectorOrdered as long as callers keep the two
		// in step.
		dtm.addColumn("Order", vectorOrdered);
		dtm.addColumn("Value", vectorValues);
		
		dtm.setRowCount(vectorValues.size());
		
		// Rebuilding clears the selection, so the selection-dependent buttons are disabled here.
		// Callers that keep a row selected re-enable them afterwards.
		jButtonDel.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);
	}	//End of updateTable()
	
	// Determinate if the user go out of the dialog with ok or with cancel
	public boolean getDialogOK()
	{
		return bool_dialogOK;
	}
	
	// Get the relation scale name
	public String getRelationScaleName()
	{
		return jTextFieldName.getText();
	}
	
	// Get the relation scale explanation
	public String getRelationScaleExplanation()
	{
		return jTextAreaExplanation.getText();
	}
	
	// Get the relation scale sources
	public Vector getRelationScaleSources()
	{
		return vector_sources;
	}
	
	// Get the relation scale comments
	public String getRelationScaleComments()
	{
		return jTextAreaComments.getText();
	}
	
	public Vector getVectorRelationValues()
	{
		return vectorValues;
	}
	
	private void jButtonAdd_actionPerformed(ActionEvent e)
  {
  	// SOURCES:
  	control_dialog.getAddedSources(this,vector_sources);
  	// Set the contents on the screen with our modified contente.
	jListSources.setListData(vector_sources);
  	if (vector_sources.size()>0)
  	{
  	   jButtonRemove.setEnabled(true);
  	}
  }
  
  private void jButtonRemove_actionPerformed(ActionEvent e)
  {
  	// Walking from the last index down keeps the indexes still to be checked valid after each
  	// removal. The list shows vector_sources in the same order, so list and vector indexes match.
  	for (int i = vector_sources.size() - 1; i >= 0; i--)
  	{
  	  if (jListSources.isSelectedIndex(i))
  	  {
  	    vector_sources.remove(i);
  	  }
  	}
  	// Set the contents on the screen with our modified contente.
	jListSources.setListData(vector_sources);
  	if (vector_sources.size() == 0)
  	{
  		jButtonRemove.setEnabled(false);
  	}
  }


	// Out of the dialog with Cancel
	private void jButtonCANCEL_actionPerformed(ActionEvent e)
	{
		dispose();
	}	//End of jButtonCANCEL_actionPerformed()
	
	// Out of the dialog with OK
	private void jButtonOK_actionPerformed(ActionEvent e)
	{
		// The checks run in order: name length, non-blank name, at least one value, then name not
		// already used. Only passing all of them sets bool_dialogOK before closing.
		if(jTextFieldName.getText().length() > 255)
		{
			JOptionPane.showConfirmDialog(null, "Metrics' Name can not have more than 255 characters." , "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else
		{
	        // Check that the mandatory fields are present:
			if (controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals("")) // Don't have empty spaces
			{
			  	JOptionPane.showConfirmDialog(null, "Is mandatory to set the name and explanation of the Relation Scale.", "WARNING",javax.swing.JOptionPane.DEFAULT_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if(vectorValues.size() == 0)
				{
					JOptionPane.showConfirmDialog(null, "The relation scale must have at least one value", "WARNING",javax.swing.JOptionPane.DEFAULT_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// Check if there is a relation scale with this name
					if(control_dialog.checkRelationScaleExists(jTextFieldName.getText()))
					{
						JOptionPane.showConfirmDialog(null, "It already exists a relation scale with this name." ,"ERROR", javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						bool_dialogOK = true;
						dispose();
					}
				}
			}
		}
	}	//End of jButtonOK_actionPerformed()


	// Overriding the processWindowEvent
	protected void processWindowEvent(WindowEvent e) 
  {
    super.processWindowEvent(e);
    // Closing the window from its frame disposes it with bool_dialogOK still false, as Cancel
    // does.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) 
    {
      dispose();
    }
  }	//End of processWindowEvent()


	// Centrate the window:
	private void centrateWindow()
	{
		// Centrate the dialog:
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// The size is clamped to the screen so the offsets can't go negative. A 400x360 dialog on
		// a 1280x800 screen lands at (440, 220).
		if(frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) 
		{
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	} //End of centrateWindow()


	// Table model of the relation scale values; the 'Value' column is editable
	// and every new value is validated before being stored.
	static class MyTableModel extends DefaultTableModel 
	{
		final dialogEditRelationScale dialog;
		
		public MyTableModel(dialogEditRelationScale dialog)
		{ 
			super(0, 0); 
			this.dialog = dialog;
		}
		

		/**
		 * The class of row 0's value chooses the column's renderer and editor, so this needs at
		 * least one row.
		 */
		public Class getColumnClass(int c) 
		{
			return getValueAt(0, c).getClass();
		} // End of getColumnClass() 
		
		/**
		 * Only the Order column, column 0, is read-only.
		 */
		public boolean isCellEditable(int row, int col)
		{
			// The 'Order' column can not be edited
			if (col < 1)
			{
				return false;
			} else
			{
				return true;
			}
		} // End of isCellEditable()
		
		public void setValueAt(Object value,int row, int col)
		{
			String string_error = "";
			// Check if the entered name is equal to any of the elements already added::
			if (dialog.vectorValues.contains(value))
			{
				JOptionPane.showConfirmDialog(null, "An element with this name already exists. Please type in a new one.", "ERROR",javax.swing.JOptionPane.DEFAULT_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if(dialog.control_dialog.checkScaleSyntaxKind((String)value,dialog.isNumeric)) // If it is correct, controlDialog out ok
				{
					dialog.vectorValues.set(row,value); 
					dialog.updateTable();
					// Notification of the change (of the cell (row, col))
					fireTableCellUpdated(row,col);
				}
				else
				{
					if (dialog.isNumeric)
					{
						string_error = "This value doesn't has a Numeric syntax"; 
					}
					else
					{
						string_error = "This value doesn't has a Textual syntax";
					}
					JOptionPane.showConfirmDialog(null,string_error, "ERROR",javax.swing.JOptionPane.DEFAULT_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
				}
			}
		}  // End of setValueAt()
	} // Ent of the MyTableModel class
	
	
} // End of the 'dialogEditRelationScale' class.
