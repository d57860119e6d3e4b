/*
 * Shows a modal dialog that lists history entries in a two-column date and hour table, with Edit
 * and Finish buttons. The constructor builds the components and then centers and shows the dialog
 * through centrateWindow, so it returns only once the dialog is disposed. Edit becomes enabled
 * only after a click leaves exactly one row selected. Pressing it sets ok_edit before disposing,
 * while Finish or closing the window disposes without setting it. Afterwards the owner reads
 * isEditOk and getSelectedPosition.
 */
package zalridex;

import java.awt.AWTEvent;
import java.awt.Dimension;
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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  This is a Dialog for selecting an entry of a Quality Model history.
  */
public class draneRenHistory extends JDialog 
{


	JPanel contentPane = new JPanel();
	JPanel paneGroup = new JPanel();
	private Vector vectorDates = new Vector();
	private Vector vectorHours = new Vector();
	private String[] tableHeader = {stringZalriDex.str_date, stringZalriDex.str_hour};
	private MyTableModel dtm = new MyTableModel();	
	JTable jTable = new JTable( dtm );
	private JScrollPane scrollPane1 = new JScrollPane(jTable);
	
	MouseListener mouseListenerTable;
	
	JButton jButtonEdit = new JButton();
	JButton jButtonFinish = new JButton();
	boolean ok_edit;

	
	/**
	* Construct the dialog
	*/
	public draneRenHistory(String dialog_title, JFrame main_frame, 
												  Vector in_vector_dates, Vector in_vector_hours) 
	{
		super(main_frame, true);
		this.vectorDates = in_vector_dates;
		this.vectorHours = in_vector_hours;
		// Needed so that processWindowEvent receives window events, including closing, without a
		// registered WindowListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// If building fails, the trace is printed and centrateWindow is skipped, so the dialog
			// is never shown and the constructor returns at once with ok_edit false.
			jbInit( dialog_title );
			centrateWindow();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* Component initialization
	*/
	private void jbInit(String dialog_title ) throws Exception 
	{
		contentPane = (JPanel) this.getContentPane();
		// With a null layout every component is placed by setBounds: the 230 by 300 dialog holds
		// the 210 by 230 bordered group at (5,5) and the two 80 by 20 buttons side by side at y
		// 245.
		contentPane.setLayout(null);
		this.setSize(new Dimension(230, 300));
		this.setTitle(dialog_title);
		paneGroup.setLayout(null);
		paneGroup.setBounds(new Rectangle(5, 5, 210, 230));
		paneGroup.setBorder( BorderFactory.createEtchedBorder() );
		
		dtm.setNumRows(0);
		// Each vector becomes one column, so row i pairs element i of the dates with element i of
		// the hours.
		dtm.addColumn(stringZalriDex.str_date, this.vectorDates);
		dtm.addColumn(stringZalriDex.str_hour, this.vectorHours);
		
		jTable.setPreferredScrollableViewportSize(new Dimension(190, 210));
		jTable.setBounds(new Rectangle(10, 10, 190, 210));
		
		mouseListenerTable = new MouseAdapter() {
	          public void mouseClicked(MouseEvent e) {
				// Only mouse clicks re-evaluate this. For example, control-clicking a second row
				// gives two selected rows and disables Edit, while a selection changed from the
				// keyboard leaves the button as it was.
				int[] index = jTable.getSelectedRows();
				if( index.length == 1)
				{
					jButtonEdit.setEnabled(true);
				}
				else
				{
					jButtonEdit.setEnabled(false);
				}
	          }
	        };
	        
	    jTable.addMouseListener(mouseListenerTable);
		scrollPane1.setBorder(null);
		scrollPane1.setBounds(new Rectangle(10, 10, 190, 210));
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		jButtonEdit.setText("Edit...");
		jButtonEdit.setEnabled(false);
		jButtonEdit.setBorderPainted(true);
		jButtonEdit.setBounds(new Rectangle(30, 245, 80, 20));
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jButtonFinish.setText("Finish");
		jButtonFinish.setBorderPainted(true);
		jButtonFinish.setBounds(new Rectangle(120, 245, 80, 20));
		jButtonFinish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonFINISH_actionPerformed(e);
			}
		});
		
		
		
		paneGroup.add(scrollPane1, null);
		contentPane.add(jButtonEdit, null);
		contentPane.add(paneGroup, null);
		contentPane.add(jButtonFinish, null);
	}

	public boolean isEditOk()
	{
		return ok_edit;
	}


	/**
	 * Returns the first selected row index, counted from 0, or -1 when no row is selected.
	 */
	public int getSelectedPosition() 
	{
		return jTable.getSelectedRow();
	}


	/**
	 * Do something when edit button is pushed.
	 * @param e the action event.
	 */
	protected void jButtonEdit_actionPerformed(ActionEvent e) 
	{
		// The flag is set before dispose so it is already true when the modal setVisible call
		// returns to the code that created the dialog.
		this.ok_edit = true;
		this.dispose();
	}

	/**
	 * Do something when FINISH button is pushed.
	 * @param e The action event.
	 */
	protected void jButtonFINISH_actionPerformed(ActionEvent e) 
	{
		this.dispose();
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing the window disposes the dialog just as Finish does, leaving ok_edit false.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.dispose();
		}
	}


	/**
	 * Set the dialog in the middle of the screen.
	 */
	protected void centrateWindow() 
	{
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// For example, on a 1920 by 1080 screen the 230 by 300 dialog is placed at (845, 390); the
		// clamps above keep the offsets from going negative on a screen smaller than the dialog.
		// Because the dialog is modal, making it visible blocks until it is disposed.
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);

		// Make visible the dialog.
		this.setVisible(true);
	}

}
