/*
 * Modal Swing dialog that edits a methodology: a name, a description and a list of sources on one
 * tab, and an ordered table of steps on a second tab. The constructor calls jbInit, which places
 * every widget at fixed bounds, and then centres the window. Button handlers hand step creation,
 * editing, deletion, viewing and source selection to the controlEditMethodology given at
 * construction. After each change they rebuild the table from the shared vectors vectorSteps and
 * vectorOrder through updateTable. The caller fills the fields with initializeDialogFields, shows
 * the dialog, and afterwards reads getDialogOK and the value getters.
 */
package brisatra;

import common.controlGenericDialog;
import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import mainframe.mainFrame;

import xml.common.NameIdNode;

public class dialogEditMethodology extends JDialog {
	private mainFrame main_frame;
	controlEditMethodology control_dialog;

	private JPanel contentPane = new JPanel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel paneForm = new JPanel();
	private JPanel paneDocu = new JPanel();
	private JPanel paneAtt = new JPanel();
	private FlowLayout flowLayout1_panel1 = new FlowLayout();
	private FlowLayout flowLayout1_panel2 = new FlowLayout();
	private JPanel panel1 = new JPanel(flowLayout1_panel1);
	private JPanel panel2 = new JPanel();

	private JLabel jLabelName = new JLabel();
	private JTextField jTextFieldName = new JTextField(255);
	private JLabel jLabelDescription = new JLabel();
	private JTextArea jTextAreaDescription = new JTextArea();
	private JScrollPane scrollPaneDescription = new JScrollPane();

	/**
	 * Holds the list index under the last mouse click on the sources list and stays -1 before any
	 * click; vector_index gathers those indices as Integer objects, each at most once.
	 */
	int table_index = -1;
	private JLabel jLabelSources = new JLabel();
	Vector vector_index = new Vector(0);
	private Vector vector_sources = new Vector(0);
	JList jListSources = new JList();
	private JScrollPane scrollPaneSources = new JScrollPane(jListSources);
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private JButton jButtonView = new JButton();

	private String str_order = "Step", str_step = "Title";
	/**
	 * Holds the "Step n" labels of the first column. updateTable appends labels when steps are
	 * added and the delete handler drops one per removed step, so the labels read Step 1 to Step n
	 * whatever the order of the steps.
	 */
	private Vector vectorOrder = new Vector();
	/**
	 * Holds the NameIdNode steps in table order; MyTableModel writes to it directly, so it is not
	 * private.
	 */
	Vector vectorSteps = new Vector();

	private String[] tableHeader = {str_order, str_step};
	/**
	 * The model keeps a reference back to this dialog so that its setValueAt can rewrite
	 * vectorSteps and rebuild the table.
	 */
	private MyTableModel dtm = new MyTableModel(this);
	JTable jTable = new JTable(dtm);
	private JScrollPane scrollPane1 = new JScrollPane(jTable);
	MouseListener mouseListenerTable;
	private JButton jButtonNew = new JButton();
	JButton jButtonEdit = new JButton();
	JButton jButtonDel = new JButton();
	JButton jButtonMup = new JButton();
	JButton jButtonMdown = new JButton();

	JEditorPane jEditorPane1 = new JEditorPane();
	JScrollPane evalView = new JScrollPane(jEditorPane1);

	/**
	 * Becomes true only when OK passes every check; Cancel and closing the window leave it false.
	 */
	private boolean bool_dialogOK = false;
	private JButton jButtonOK = new JButton();
	private JButton jButtonCANCEL = new JButton();

	public dialogEditMethodology(String dialog_title, JDialog owner,
			mainFrame frame_owner, controlEditMethodology current_control_dialog) {
		// Passing true makes the dialog modal, so showing it blocks the caller until dispose.
		super(owner, true);
		main_frame = frame_owner;  // Main Frame
		control_dialog = current_control_dialog;
		// Enabling window events lets processWindowEvent receive the closing event without a
		// registered listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure while building the layout is only printed, and the dialog object is still
		// created.
		try	{
			jbInit(dialog_title);
			centrateWindow();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(String dialog_title) throws Exception {
	// General Method Dialog:
		contentPane = (JPanel)this.getContentPane();
		// With a null layout every component relies on the setBounds rectangles below, so any
		// change in size means editing those rectangles by hand.
		contentPane.setLayout(null);
		this.setSize(new Dimension(400, 415));
		this.setTitle(dialog_title);

	// General Panel Dialog:
		jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 345));

	// Panel 1:
		panel1.setLayout(null);
		panel1.add(paneForm, null);
		panel1.setBorder(BorderFactory.createEmptyBorder());
		paneForm.setLayout(null);
		paneForm.setBounds(new Rectangle(0, 0, 380, 310));

		jLabelName.setText("Name* :");
		jLabelName.setBounds(new Rectangle(10, 20, 40, 20));
		jTextFieldName.setBounds(new Rectangle(50, 20, 320, 20));
		paneForm.add(jLabelName, null);
		paneForm.add(jTextFieldName, null);

		jLabelDescription.setText("Description* :");
		jLabelDescription.setBounds(new Rectangle(10, 50, 100, 20));
		jTextAreaDescription.setLineWrap(true);
		jTextAreaDescription.setWrapStyleWord(true);
		jTextAreaDescription.setBounds(new Rectangle(20, 75, 330, 80));
		scrollPaneDescription.setBounds(new Rectangle(20, 75, 350, 80));
		scrollPaneDescription.getViewport().add(jTextAreaDescription, null);
		scrollPaneDescription.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		paneForm.add(jLabelDescription, null);
		paneForm.add(scrollPaneDescription, null);

		jLabelSources.setText("Sources:");
		jLabelSources.setBounds(new Rectangle(10, 165, 100, 20));
		jListSources.setBackground(Color.white);
		jListSources.setBorder(BorderFactory.createEtchedBorder());
		jListSources.setBounds(new Rectangle(20, 190, 260, 70));

		MouseListener mouseListener = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					table_index = jListSources.locationToIndex(e.getPoint());
				// Remember each clicked index once.
					if(!vector_index.contains(new Integer(table_index)))
						vector_index.addElement(new Integer(table_index));
				}
            };
		jListSources.addMouseListener(mouseListener); // Listener List Sources
		scrollPaneSources.setBounds(new Rectangle(20, 190, 260, 70));
		scrollPaneSources.getViewport().add(jListSources, null);
		scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		jButtonAdd.setText("Add...");
		jButtonAdd.setBorderPainted(true);
		jButtonAdd.setBounds(new Rectangle(290, 195, 80, 20));
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonRemove.setText("Remove");
		jButtonRemove.setEnabled(false);
		jButtonRemove.setBorderPainted(true);
		jButtonRemove.setBounds(new Rectangle(290, 225, 80, 20));
		jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		paneForm.add(jLabelSources, null);
		paneForm.add(scrollPaneSources, null);
		paneForm.add(jButtonAdd, null);
		paneForm.add(jButtonRemove, null);

		jButtonView.setText("View Methodology...");
		jButtonView.setEnabled(true);
		jButtonView.setBorderPainted(true);
		jButtonView.setBounds(new Rectangle(120, 280, 140, 25));
		jButtonView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonVIEW_actionPerformed(e);
			}
		});
		paneForm.add(jButtonView, null);

	// Panel 2:
		panel2.setLayout(null);
		panel2.add(paneAtt, null);
		panel2.setBorder(BorderFactory.createEmptyBorder());
		paneAtt.setLayout(null);
		paneAtt.setBounds(new Rectangle(0, 5, 380, 310));
		paneAtt.setBorder(BorderFactory.createEmptyBorder());
		// The columns start from the still-empty vectors, so the table opens with zero rows.
		dtm.setNumRows(0);
		dtm.addColumn(str_order, vectorOrder);
		dtm.addColumn(str_step, vectorSteps);

		jTable.setPreferredScrollableViewportSize(new Dimension(230, 120));
		jTable.setBounds(new Rectangle(10, 10, 230, 140));
		mouseListenerTable = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					int i = jTable.getSelectedRow();
					// When no row is selected, every button that needs a selected row is switched
					// off.
					if(i < 0)
					{
						jButtonEdit.setEnabled(false);
						jButtonDel.setEnabled(false);
						jButtonMup.setEnabled(false);
						jButtonMdown.setEnabled(false);
						return;
					}
					// A table row index is used directly as a vectorSteps index, because the rows
					// are built from that vector in order.
					NameIdNode current_node = (NameIdNode)vectorSteps.get(i);
				// Show the attributes of the selected step
					String html_attributes = control_dialog.getStepAttributes(current_node);
					jEditorPane1.setText(html_attributes);
					jEditorPane1.updateUI();

					int index[] = jTable.getSelectedRows();
					if(index.length != 0) {
						jButtonDel.setEnabled(true);
						jButtonEdit.setEnabled(true);
						// Move Up is off when the first selected row is row 0, and Move Down is
						// off when the last selected row is the last step; with 3 steps, selecting
						// rows 1 and 2 enables Up and disables Down.
						if(index[0] == 0)
							jButtonMup.setEnabled(false);
						else
							jButtonMup.setEnabled(true);
						if(index[index.length - 1] == vectorSteps.size() - 1)
							jButtonMdown.setEnabled(false);
						else
							jButtonMdown.setEnabled(true);
					}
				}
			};
		jTable.addMouseListener(mouseListenerTable); // Listener Table
		scrollPane1.setBorder(null);
		scrollPane1.setBounds(new Rectangle(10, 10, 250, 160));
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		paneAtt.add(scrollPane1, null);

		jButtonNew.setText("New...");
		jButtonNew.setBorderPainted(true);
		jButtonNew.setBounds(new Rectangle(275, 10, 95, 20));
		jButtonNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonNEW_actionPerformed(e);
			}
		});
		paneAtt.add(jButtonNew, null);
		jButtonEdit.setText("Edit...");
		jButtonEdit.setEnabled(false);
		jButtonEdit.setBorderPainted(true);
		jButtonEdit.setBounds(new Rectangle(275, 40, 95, 20));
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEDIT_actionPerformed(e);
			}
		});
		paneAtt.add(jButtonEdit, null);
		jButtonMup.setText("Move Up");
		jButtonMup.setEnabled(false);
		jButtonMup.setBorderPainted(true);
		jButtonMup.setBounds(new Rectangle(275, 70, 95, 20));
		jButtonMup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonMOVEUP_actionPerformed(e);
			}
		});
		paneAtt.add(jButtonMup, null);
		jButtonMdown.setText("Move Down");
		jButtonMdown.setEnabled(false);
		jButtonMdown.setBorderPainted(true);
		jButtonMdown.setBounds(new Rectangle(275, 100, 95, 20));
		jButtonMdown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonMOVEDOWN_actionPerformed(e);
			}
		});
		paneAtt.add(jButtonMdown, null);
		jButtonDel.setText("Delete");
		jButtonDel.setEnabled(false);
		jButtonDel.setBorderPainted(true);
		jButtonDel.setBounds(new Rectangle(275, 150, 95, 20));
		jButtonDel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonDELETE_actionPerformed(e);
			}
		});
		paneAtt.add(jButtonDel, null);

		jEditorPane1.setBackground(globalValues.COLOR);
		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
		jEditorPane1.setFont(new java.awt.Font("Arial", 0, 10));
		jEditorPane1.setBounds(new Rectangle(10, 180, 360, 125));
		jEditorPane1.setEditable(false);
		// The HTML content type makes the pane render the markup that getStepAttributes returns.
		jEditorPane1.setContentType("text/html"); // For View the Text in HTML

		evalView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		evalView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		evalView.setBounds(new Rectangle(10, 180, 360, 125));
		paneAtt.add(evalView, null);

		jButtonOK.setText("OK");
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(210, 360, 80, 20));
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(300, 360, 80, 20));
		jButtonCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCANCEL_actionPerformed(e);
			}
		});

	// General Panel:
		contentPane.add(jTabbedPane1, null); // Format Panel
		jTabbedPane1.addTab("Description", panel1); // - Panel 1
		jTabbedPane1.addTab("   Steps   ", panel2); // - Panel 2

		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCANCEL, null);
	}

/**
	Activation and inicialization of all components for EDIT mode.
*/
	public void initializeDialogFields(String name, String description,
			Vector in_vector_sources, Vector vector_steps) {
		String str_row = "";

		jTextFieldName.setText(name);
		jTextAreaDescription.setText(description);
		// The caller's vector is kept by reference: the Add and Remove handlers change it in
		// place, and getVectorSources returns the same object.
		vector_sources = in_vector_sources;
		jListSources.setListData(vector_sources);
		if(vector_sources.size() > 0)
			jButtonRemove.setEnabled(true);
		vectorSteps = vector_steps;
	// For Step Order Numbers
		dtm.setNumRows(vectorSteps.size());
		for(int i = 1; i <= vectorSteps.size(); i++)
			vectorOrder.add(new StringBuffer().append("Step ").append(i).toString());

		jButtonNew.setEnabled(true);
		jButtonDel.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);

		dtm.addColumn(str_order, vectorOrder);
		dtm.addColumn(str_step, vectorSteps);
		// The size passed in equals the current size, so updateTable adds no labels and only
		// rebuilds the columns and resets the buttons.
		updateTable(vectorSteps.size());
	}

/**
	Return the methology steps vector.
	@returns the variable 'vectorSteps'.
*/
	Vector getDomainVectorValues() {
		return vectorSteps;
	}

	private void jButtonVIEW_actionPerformed(ActionEvent e) {
		control_dialog.viewCurrentMethodology(this, main_frame);
	}

	private void jButtonNEW_actionPerformed(ActionEvent e) {
		// The size is taken before the controller may append a step, so updateTable labels only
		// the new rows; with 2 steps and one added, the new label is "Step 3".
		int old_num_elements = vectorSteps.size();
		if(control_dialog.getNewStep(vectorSteps, this)) {
			updateTable(old_num_elements);
			// The new step is taken to be the last row, which is why it is selected and Move Down
			// is switched off.
			int currentRow = dtm.getRowCount() - 1;
			jTable.addRowSelectionInterval(currentRow, currentRow);
			jButtonEdit.setEnabled(true);
			jButtonDel.setEnabled(true);
			// Move Up stays off only when the new step is the only one.
			if(old_num_elements < 1 && vectorSteps.size() == 1)
				jButtonMup.setEnabled(false);
			else
				jButtonMup.setEnabled(true);
			jButtonMdown.setEnabled(false);
		}
	}

	private void jButtonEDIT_actionPerformed(ActionEvent e) {
		int i = jTable.getSelectedRow();
		int old_num_elements = vectorSteps.size();
		// The controller edits the step at the selected row in place; afterwards the last row is
		// selected and the buttons are set for it.
		control_dialog.editCurrentStep(vectorSteps, i, this);
		updateTable(old_num_elements);
		jTable.addRowSelectionInterval(vectorSteps.size() - 1, vectorSteps.size() - 1);
		jButtonEdit.setEnabled(true);
		jButtonDel.setEnabled(true);
		if(vectorSteps.size() == 1)
			jButtonMup.setEnabled(false);
		else
			jButtonMup.setEnabled(true);
		jButtonMdown.setEnabled(false);
	}

	private void jButtonDELETE_actionPerformed(ActionEvent e) {
		int[] selected = jTable.getSelectedRows(); 
		// Rows are removed from the highest index down so that earlier removals do not shift rows
		// still to be removed; for selected rows {1, 3}, index 3 goes first and then index 1. Each
		// removal also drops the last order label.
		for(int i = selected.length - 1; i >= 0; i--) {
			NameIdNode node = (NameIdNode)vectorSteps.remove(selected[i]);
			control_dialog.deleteMethodologyStep(node);
			vectorOrder.remove(vectorOrder.size() - 1);
		}
		updateTable(vectorSteps.size());
		jButtonEdit.setEnabled(false);
	}

	private void jButtonMOVEUP_actionPerformed(ActionEvent e) {
		int[] selected = jTable.getSelectedRows(); 
		// For each selected row in ascending order, the step above it is removed and put back at
		// the selected index, which swaps the two; with A, B, C and row 2 selected, removing index
		// 1 gives A, C, and inserting B at 2 gives A, C, B. Row 0 is skipped.
		for(int i = 0; i < selected.length; i++){
			if(selected[i] != 0) {
				NameIdNode node = (NameIdNode)vectorSteps.remove(selected[i] - 1);
				vectorSteps.add(selected[i], node);
			}
		}
		updateTable(vectorSteps.size());
		// With a single selection, the row that moved up is selected again; Up stays on only if
		// that row is still above row 0, meaning it started at row 2 or lower.
		if(selected.length == 1) {
			jTable.addRowSelectionInterval(selected[0] - 1, selected[0] - 1);
			if(selected[0] > 1)
				jButtonMup.setEnabled(true);
			else
				jButtonMup.setEnabled(false);
			jButtonMdown.setEnabled(true);
			jButtonDel.setEnabled(true);
		}
	}

	private void jButtonMOVEDOWN_actionPerformed(ActionEvent e) {
		int[] selected = jTable.getSelectedRows(); 
		// Rows are visited from the highest down so that a step moved down is not moved again.
		// With A, B, C and rows {0, 1} selected, B moves first to give A, C, B, then A moves to
		// give C, A, B. The last row is skipped.
		for(int i = selected.length - 1; i >= 0; i--) {
			if(selected[i] < vectorSteps.size() - 1) {
				NameIdNode node = (NameIdNode)vectorSteps.remove(selected[i]);
				vectorSteps.add(selected[i] + 1, node);
			}
		}
		updateTable(vectorSteps.size());
		if(selected.length == 1) {
			jTable.addRowSelectionInterval(selected[0] + 1, selected[0] + 1);
			// The step moved from index size-2 now sits on the last row, so Move Down is switched
			// off.
			if(selected[0] == vectorSteps.size() - 2)
				jButtonMdown.setEnabled(false);
			else
				jButtonMdown.setEnabled(true);
			jButtonMup.setEnabled(true);
			jButtonDel.setEnabled(true);
		}
	}

	/**
	 * The argument is the number of steps before the change, and labels are appended only for
	 * indices at or above it. Both columns are then rebuilt from the vectors, and Delete, Up and
	 * Down are reset to off, so callers must turn them back on afterwards.
	 */
	private void updateTable(int old_num_elements) {
		if(old_num_elements < vectorSteps.size()) { // Add Elements
			for(int i = old_num_elements; i < vectorSteps.size(); i++)
				vectorOrder.add(new StringBuffer().append("Step ").append(i + 1).toString());
		}
		// Clearing the columns first stops addColumn from adding duplicates, and setRowCount then
		// fits the row count to the number of steps.
		dtm.setColumnCount(0);
		dtm.addColumn(str_order, vectorOrder);
		dtm.addColumn(str_step, vectorSteps);
		dtm.setRowCount(vectorSteps.size());
		jButtonDel.setEnabled(false);
		jButtonMup.setEnabled(false);
		jButtonMdown.setEnabled(false);
	}


/**
	All dialog values can be accesed externally.
*/

	public boolean getDialogOK() {
		return bool_dialogOK;
	}
	/**
	 * This overrides Component.getName, so any code that asks this dialog for its component name
	 * gets the text of the name field.
	 */
	public String getName() {
		return jTextFieldName.getText();
	}
        public String getDescription() {
		return jTextAreaDescription.getText();
	}
	public Vector getVectorSources() {
		return vector_sources;
	}
	public Vector getVectorSteps() {
		return vectorSteps;
	}

	/**
	 * The controller may append to vector_sources in place, so the list is refreshed from that
	 * vector afterwards.
	 */
	private void jButtonAdd_actionPerformed(ActionEvent e) {
		control_dialog.getAddedSources(this, vector_sources);
		jListSources.setListData(vector_sources);
		if(vector_sources.size() > 0)
			jButtonRemove.setEnabled(true);
	}

	private void jButtonRemove_actionPerformed(ActionEvent e) {
		// Removing from the end backwards keeps lower indices valid while selected entries are
		// taken out.
		for(int i = vector_sources.size() - 1; i >= 0; i--) {
			if(jListSources.isSelectedIndex(i))
				vector_sources.remove(i);
		}
		jListSources.setListData(vector_sources);
		// Remove stays on only while at least one source remains.
		jButtonRemove.setEnabled(vector_sources.size() > 0);
	}

	private void jButtonCANCEL_actionPerformed(ActionEvent e) {
		dispose();
	}

	private void jButtonOK_actionPerformed(ActionEvent e) {
		// The checks run in order: the name must be at most 255 characters, then the name and
		// description must not be empty after removeSpaces, then there must be at least one step,
		// then the controller must report that the name is not already taken. The flag is set only
		// when every check passes.
		if(jTextFieldName.getText().length() > 255) {
			JOptionPane.showConfirmDialog(null, "The Methodology name can not have more thant 255 characters.",
					"ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else if(!controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals("") &&
				!controlGenericDialog.removeSpaces(jTextAreaDescription.getText()).equals("")) {
			if(vectorSteps.size() == 0) {
				JOptionPane.showConfirmDialog(null, "The Methodology must have at least one step",
						"WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
			else if(control_dialog.checkMethodologyExists(jTextFieldName.getText()) == true) {
				JOptionPane.showConfirmDialog(null, "It already exists a Methodology with this name.",
						"ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
			else {
				bool_dialogOK = true;
				dispose();
			}
		}
		else {
			JOptionPane.showConfirmDialog(null, "Is mandatory to set the Methodology name and description.",
					"WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Closing the window disposes the dialog without setting the OK flag, just as Cancel does.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			dispose();
	}

	/**
	 * The size is limited to the screen so the offsets are never negative; on a 1280x1024 screen
	 * the 400x415 dialog is placed at (440, 304).
	 */
	private void centrateWindow() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Read-only table model over the dialog's vectors, used so the table's cell writes can be sent
	 * back to vectorSteps.
	 */
	static class MyTableModel extends DefaultTableModel {
		final dialogEditMethodology dialog;
   
		public MyTableModel(dialogEditMethodology methodology) {
			super(0,0);
			dialog = methodology;
		}
		public Class getColumnClass(int c) {
			// Each column's class is taken from its value in row 0.
			return getValueAt(0, c).getClass();
		}
		public boolean isCellEditable(int row, int col)	{
			return false;
		}
		/**
		 * The value replaces the step in vectorSteps, and the table is rebuilt from it. Cells are
		 * never editable, so only program code calls this method.
		 */
		public void setValueAt(Object value, int row, int col) {
			dialog.vectorSteps.set(row, value);
			dialog.updateTable(dialog.vectorSteps.size());
		// Update view
			fireTableCellUpdated(row, col);
		}
	}
}
