/*
 * Modal dialog that lists NameIdNode items beside an HTML description taken from
 * controlItemSelect.getAttributes, and lets the user pick one. The constructor builds the
 * fixed-position components and then shows the dialog, so it blocks until OK, Cancel or the close
 * box disposes it. The item vector is the caller's own object: the control's createNewItem adds to
 * it, and the list is refilled from it afterwards. A click on an item sets current_node and
 * enables Edit and OK, and New disables both again until the next click.
 */
package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

/**
 * Modal selection over a list of NameIdNode items, where new items can be created and the
 * selected one edited through the control. The caller reads isItemSelected and getItemSelected
 * once the constructor returns, because the dialog has been disposed by then.
 */
public class dialogItemSelect extends JDialog 
{
	public controlItemSelect control;
	
	// Node currently selected in the list
	NameIdNode current_node = null;

	JPanel contentPane = new JPanel();
	JPanel paneGroup  = new JPanel();
	/**
	 * Replaced in the constructor by the caller's vector, so items the control adds are seen by
	 * the caller too.
	 */
	Vector vector_items = new Vector();
	JList jListItems = new JList();
	JScrollPane scrollPaneItems= new JScrollPane(jListItems);
	JEditorPane jEditorPane1 = new JEditorPane();
	JScrollPane itemView = new JScrollPane(jEditorPane1);

	JButton jButtonNew = new JButton();
	JButton jButtonEdit = new JButton();

	/**
	 * Set only by OK, and the caller's only sign that a choice was made.
	 */
	boolean selected_OK = false;
	JButton jButtonOK = new JButton();
	JButton jButtonCAN= new JButton();

	public dialogItemSelect(String str_title, controlItemSelect current_control, JDialog dialog, Vector current_vector_items)
	{
		// Modal, with the given dialog as owner, so setVisible(true) in centrateWindow does not
		// return until the dialog is disposed.
		super(dialog, str_title, true);
		vector_items = current_vector_items;
		
		control = current_control;
		// Needed for processWindowEvent to receive window events, WINDOW_CLOSING among them.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// jbInit must run first, because centrateWindow reads the size set there and then
			// shows the dialog; if jbInit throws, the dialog is never shown and the constructor
			// returns with nothing selected.
			jbInit();
			centrateWindow();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		contentPane = (JPanel)this.getContentPane();
		// With a null layout every component below is placed by its own bounds inside the 450 by
		// 250 dialog.
		contentPane.setLayout(null);
		this.setSize(new Dimension(450, 250));

		paneGroup.setLayout(null);
		paneGroup.setBounds(new Rectangle(5, 5, 430, 180));
		paneGroup.setBorder(BorderFactory.createEtchedBorder());

		jListItems.setBackground(Color.white);
		jListItems.setBorder(BorderFactory.createEtchedBorder());
		jListItems.setBounds(new Rectangle(10, 10, 240, 160));
		// Add a mouse listener to the list of items so it is possible to know which one is selected
		MouseListener mouseListener = new MouseAdapter()
		{
		      public void mouseClicked(MouseEvent e) 
		      {
			         //Get the index of the selected item
					  int i = jListItems.locationToIndex(e.getPoint());
					  // locationToIndex gives -1 when the list is empty; otherwise it gives the
					  // nearest cell, so a click below the last row picks the last item.
					  if (i < 0)
					  {
						  return;
					  }
					  jListItems.setSelectedIndex(i);
					  // The list shows vector_items in the same order, so list index i is element
					  // i of the vector.
					  current_node = (NameIdNode)(vector_items.get(i));
				 	  String str_aux = control.getAttributes(current_node);
					  jEditorPane1.setText(str_aux);
					  jEditorPane1.updateUI();
			          // OK is only enabled here, after a node has been clicked. So isItemSelected
			          // is true only together with a non-null current_node.
			          jButtonEdit.setEnabled(true);
			          jButtonOK.setEnabled(true);		      
		      }
		}; 
		jListItems.addMouseListener(mouseListener);
		jListItems.setListData(vector_items);
		
		scrollPaneItems.setBounds(new Rectangle(10, 10, 230, 160));
		scrollPaneItems.getViewport().add(jListItems, null);
		scrollPaneItems.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );

		jEditorPane1.setBackground(globalValues.COLOR);
		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
		jEditorPane1.setFont(new Font("Arial", 0, 10));
		jEditorPane1.setBounds(new Rectangle(250, 10, 170, 160));
		jEditorPane1.setEditable(false);
		// HTML content type, so the markup returned by getAttributes is rendered rather than shown
		// as text.
		jEditorPane1.setContentType("text/html");

		itemView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);  
		itemView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		itemView.setBounds(new Rectangle(250, 10, 170, 160));

		jButtonNew.setText("New...");
		jButtonNew.setBorderPainted(true);
		jButtonNew.setBounds(new Rectangle(5, 195, 80, 20));
		jButtonNew.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonNew_actionPerformed(e);
			}
		});
		

		jButtonEdit.setText("Edit...");
		jButtonEdit.setEnabled(false);
		jButtonEdit.setBorderPainted(true);
		jButtonEdit.setBounds(new Rectangle(90, 195, 80, 20));
		jButtonEdit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonEdit_actionPerformed(e);
			}
		});

		jButtonOK.setText("OK");
		jButtonOK.setEnabled(false);
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(270, 195, 80, 20));
		jButtonOK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOK_actionPerformed(e);
			}
		});
		
		jButtonCAN.setText("Cancel");
		jButtonCAN.setBorderPainted(true);
		jButtonCAN.setBounds(new Rectangle(355, 195, 80, 20));
		jButtonCAN.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCANCEL_actionPerformed(e);
			}
		});

		paneGroup.add(scrollPaneItems, null);
		paneGroup.add(itemView, null);

		contentPane.add(paneGroup, null);
		contentPane.add(jButtonNew, null);
		contentPane.add(jButtonEdit, null);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCAN, null);

	}

	public boolean isItemSelected()
	{
		return selected_OK;
	}

	public NameIdNode getItemSelected()
	{
		return current_node;
	}

	protected void jButtonNew_actionPerformed(ActionEvent e)
	{
		// The control may add a node to vector_items or add nothing; the list is refilled from the
		// vector either way.
		control.createNewItem(vector_items, this);
		jListItems.setListData(vector_items);
		jListItems.repaint();
		// The new node is taken to be the last element; with an empty vector no description is
		// shown.
		if (vector_items.size() != 0)
		{
			 String str_aux = control.getAttributes((NameIdNode)vector_items.get(vector_items.size()-1));
			 jEditorPane1.setText(str_aux);
			 jEditorPane1.updateUI();
		}
		// The list selection may no longer match current_node, so Edit and OK wait for a fresh
		// click.
		jButtonEdit.setEnabled(false);
		jButtonOK.setEnabled(false);
	}
	
	protected void jButtonEdit_actionPerformed(ActionEvent e)
	{
		// Edit is enabled only after a click, so current_node is set here. A new name is set on
		// the node itself, so the list is redrawn and the description read again.
		control.editExistentItem(current_node, this);
		jListItems.repaint();
		String str_aux = control.getAttributes(current_node);
		jEditorPane1.setText(str_aux);
		jEditorPane1.updateUI();
	}

	protected void jButtonOK_actionPerformed(ActionEvent e)
	{
		// The node is read again from the list selection; with no selection (-1) the node of the
		// last click is kept.
		int i = jListItems.getSelectedIndex();
		if (i >= 0)
		{
			current_node = (NameIdNode)(vector_items.get(i));
		}
		// Set before dispose, since disposing ends the modal wait and lets the constructor return
		// to the caller.
		selected_OK = true;
		this.dispose();
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e)
	{
		// selected_OK stays false, although current_node still holds the last clicked node.
		this.dispose();
	}

	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		// The close box ends the dialog the same way as Cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this.dispose();
		}
	}

	protected void centrateWindow()
	{
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = this.getSize();

		// Clamped so the offsets below never go negative; for example, a 450 by 250 dialog on a
		// 1024 by 768 screen is placed at (287, 259).
		if (dlgSize.height > scrSize.height) { dlgSize.height = scrSize.height; }
		if (dlgSize.width > scrSize.width) { dlgSize.width = scrSize.width; }
		this.setLocation((scrSize.width - dlgSize.width) / 2, (scrSize.height - dlgSize.height) / 2);

		// Because the dialog is modal, this call blocks until OK, Cancel or the close box disposes
		// it.
		this.setVisible(true);
	}
}
