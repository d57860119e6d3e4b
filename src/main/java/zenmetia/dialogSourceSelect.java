/*
 * Shows a modal list of source names and lets the user pick one or more of them, add a new one or
 * rename one. The list shows vector_sources, the very Vector handed in by controlZenmeTia, which
 * createNewSource and editSource change in place; after each change the list data is set again
 * from it. OK closes and keeps the selection, while Cancel and closing the window clear it, so
 * getSelectedSources, read once the modal dialog has closed, returns the chosen names or an empty
 * Vector.
 */
package zenmetia;

import java.awt.AWTEvent;
import java.awt.Color;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class dialogSourceSelect extends JDialog
{
  controlZenmeTia control_dialog;
  JPanel contentPane = new JPanel();
  /**
   * Shared by reference with the caller, so additions and renames made through control_dialog show
   * up here without a new Vector.
   */
  Vector vector_sources = new Vector();
  JList jListSources = new JList();
  JScrollPane scrollPaneSources = new JScrollPane(jListSources);
  JButton jButtonNew = new JButton();
  JButton jButtonEdit = new JButton();
  JButton jButtonOK = new JButton();
  JButton jButtonCAN = new JButton();
  
  public dialogSourceSelect(JDialog dialog,
                            controlZenmeTia current_control_dialog,
                            Vector vectorSources)
  {
    super(dialog, true);
    control_dialog = current_control_dialog;
    vector_sources = vectorSources;
    
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);//enable window events

    try
    {
      jbInit();
      centrateWindow();
      
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(null);
    this.setSize(new Dimension(450, 250));
    this.setTitle(stringSources.title_select);

    //Source list
    jListSources.setBackground(Color.white);
    jListSources.setBorder(BorderFactory.createEtchedBorder());
    jListSources.setBounds(new Rectangle(5, 10, 435, 180));//dimension of List
    jListSources.setListData(vector_sources);
    // Enables Edit only for exactly one selected row and OK for any selection; for example, a
    // control-click that leaves two rows selected turns Edit off and OK on.
    MouseListener mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          int[] selected = jListSources.getSelectedIndices();
          if(selected.length!= 0){
        	  if(selected.length==1)jButtonEdit.setEnabled(true);
        	  else jButtonEdit.setEnabled(false);
        	  jButtonOK.setEnabled(true);
          }
        }
    };
    jListSources.addMouseListener(mouseListener);
    
    scrollPaneSources.setBounds(new Rectangle(5, 10, 435, 180));
    scrollPaneSources.getViewport().add(jListSources, null);
    scrollPaneSources.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    
    jButtonNew.setText("New...");
    jButtonNew.setBorderPainted(true);
    jButtonNew.setBounds(new Rectangle(5, 200, 80, 20));
    jButtonNew.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonNew_actionPerformed(e);
      }
    });

    jButtonEdit.setText("Edit...");
    // Edit and OK stay disabled until a click on the list selects something.
    jButtonEdit.setEnabled(false);
    jButtonEdit.setBorderPainted(true);
    jButtonEdit.setBounds(new Rectangle(90, 200, 80, 20));
    jButtonEdit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonEdit_actionPerformed(e);
      }
    });
    
    jButtonOK.setText("OK");
    jButtonOK.setEnabled(false);
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(270, 200, 80, 20));
    jButtonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });
    
    jButtonCAN.setText("Cancel");
    jButtonCAN.setBorderPainted(true);
    jButtonCAN.setBounds(new Rectangle(355, 200, 80, 20));
    jButtonCAN.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCANCEL_actionPerformed(e);
      }
    });

    contentPane.add(scrollPaneSources, null);
    contentPane.add(jButtonNew, null);
    contentPane.add(jButtonEdit, null);
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCAN, null);
    
  }

  protected void jButtonNew_actionPerformed(ActionEvent e)
  {
     // createNewSource may append a name to vector_sources, so the list data is set again and both
     // buttons are turned off until the next click selects rows.
     control_dialog.createNewSource(this,vector_sources);
     jListSources.setListData(vector_sources);
     jListSources.repaint();
     jButtonEdit.setEnabled(false);
     jButtonOK.setEnabled(false);
  }
  
  protected void jButtonEdit_actionPerformed(ActionEvent e){
	  String old_name;
	  Vector vector_selected = getSelectedSources();
	  // Renaming needs exactly one row; its name is the old name that editSource replaces at the
	  // same index of vector_sources.
	  if(vector_selected.size() == 1){
		  old_name = (String)vector_selected.get(0);
		  control_dialog.editSource(this,vector_sources,old_name);
		  jListSources.setListData(vector_sources);
		  jListSources.repaint();
	  }
	  jButtonEdit.setEnabled(false);
	  jButtonOK.setEnabled(false);
 }	  
  
  protected void jButtonOK_actionPerformed(ActionEvent e){
	  this.dispose();
  }
  
  /**
   * Collects the selected names in list order by testing each index; with sources A, B, C and rows
   * 0 and 2 selected the result is A, C, and after Cancel it is empty.
   */
  public Vector getSelectedSources(){
	  Vector vector_ret = new Vector();
	  
	  for(int i=0; i<vector_sources.size();i++)
		  if(jListSources.isSelectedIndex(i))
			  vector_ret.add(vector_sources.get(i));
	  return vector_ret;
  }
  

  
  /**
   * Cancel clears the selection before closing the dialog, so the caller gets an empty result
   * instead of the one after OK.
   */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e){
	  jListSources.clearSelection();
	  this.dispose();
  }

  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Closing the window from the title bar behaves like Cancel, so the caller sees no selection.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      jListSources.clearSelection();
      this.dispose();
    }
  }

  /**
   * Centres the dialog the same way as dialogNewSource does and shows it, which blocks until it is
   * disposed; a 450 by 250 dialog on a 1280 by 1024 screen lands at (415, 387).
   */
  protected void centrateWindow()
  {
    Dimension frameSize;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    frameSize = this.getSize();

    if (frameSize.height > screenSize.height)
     frameSize.height = screenSize.height;

    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;

    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
}
