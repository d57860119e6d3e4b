/*
 * Provides the modal Find Entity dialog: an editable combo box with a short history of searched
 * names, plus Find, Find Previous and Find Next buttons. Find hands the typed name to
 * controlDialogFind.findEntityInTree, and the returned match count decides which navigation
 * buttons are enabled. Next and Previous then step through the controller's saved match list, and
 * the boolean each returns turns off the button that would go past the end. Closing only hides the
 * window, so the controller reuses the same instance and its history.
 */
package ralrarex;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class dialogFind extends JDialog {
  private controlDialogFind control;	

  private boolean dialogOK = false;

  /**
   * Maximum number of names kept in the history combo box.
   */
  private int MAX_COMBO = 5;

  private JPanel contentPane = new JPanel();
  private JPanel paneMetric = new JPanel();
  private JLabel jLabelValue=new JLabel();
  private Vector vectorFind = new Vector(MAX_COMBO);
  private JComboBox jComboBoxFind = new JComboBox();
  /**
   * Name of the last search that ran; Next and Previous put it back in the combo box so the text
   * stays tied to the current match list.
   */
  private String current_entity = "";
  
  private JButton
      jButtonFIND = new JButton();

  private JButton
      jButtonNEXT = new JButton();

  private JButton
      jButtonPREVIOUS = new JButton();
      

  public dialogFind(JFrame owner, controlDialogFind current_control_dialog) {
    super(owner, true);

    control = current_control_dialog;
    
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      // Only positions the window; unlike dialogChooseDescomposition it isn't shown here, because
      // controlDialogFind.showDialogFind does that.
      this.centrateWindow();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(null);
    this.setSize(new Dimension(360, 110));

    this.setTitle(" Find Entity");

    paneMetric.setLayout(null);
    paneMetric.setBounds(new Rectangle(5, 5, 340, 40));
    paneMetric.setBorder(BorderFactory.createEtchedBorder());

    jLabelValue.setText("Entity to find: ");
    jLabelValue.setBounds(new Rectangle(10,10,90,20));

    jComboBoxFind.setBounds(new Rectangle(80,10,250,20));
    jComboBoxFind.setEditable(true);

    paneMetric.add(jLabelValue, null);
    paneMetric.add(jComboBoxFind, null);

    jButtonFIND.setText("Find");
    jButtonFIND.setBorderPainted(true);
    jButtonFIND.setBounds(new Rectangle(20, 55, 100, 20));
    jButtonFIND.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonFIND_actionPerformed(e);
      }
    });

    jButtonPREVIOUS.setText("Find Previous");
    jButtonPREVIOUS.setBorderPainted(true);
    jButtonPREVIOUS.setBounds(new Rectangle(130, 55, 100, 20));
    jButtonPREVIOUS.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonPREVIOUS_actionPerformed(e);
      }
    });
    // Both navigation buttons start disabled until a search finds more than one match.
    jButtonPREVIOUS.setEnabled(false);
    
    jButtonNEXT.setText("Find Next");
    jButtonNEXT.setBorderPainted(true);
    jButtonNEXT.setBounds(new Rectangle(240, 55, 100, 20));
    jButtonNEXT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonNEXT_actionPerformed(e);
      }
    });
    jButtonNEXT.setEnabled(false);

       
   
    contentPane.add(paneMetric, null);
    contentPane.add(jButtonFIND, null);
    contentPane.add(jButtonNEXT, null);
    contentPane.add(jButtonPREVIOUS, null);

  }



	protected void jButtonFIND_actionPerformed(ActionEvent e){
		
		current_entity = (String)jComboBoxFind.getSelectedItem();
		if (current_entity != null && !current_entity.equals("")){
			// Keeps at most MAX_COMBO entries, newest first: with five names A to E, searching F
			// drops E and puts F on top.
			if (jComboBoxFind.getItemCount()==MAX_COMBO)
				jComboBoxFind.removeItemAt(MAX_COMBO-1);
			jComboBoxFind.insertItemAt(current_entity, 0);
			jComboBoxFind.updateUI();
			
			int find_count = control.findEntityInTree(current_entity);
			// With 1 match it is already selected, so there is nothing to step to; with more, the
			// controller starts at the first match, so only Find Next makes sense.
			switch(find_count){
				case 0: String str_entity_not_found = new StringBuffer("Entity '").append(current_entity).append("' not found").toString();
						JOptionPane.showConfirmDialog(null, str_entity_not_found, " Search Failed",  JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
						jButtonPREVIOUS.setEnabled(false);
						jButtonNEXT.setEnabled(false);
						break;
				case 1: jButtonPREVIOUS.setEnabled(false);
						jButtonNEXT.setEnabled(false);
						break;
				default: jButtonPREVIOUS.setEnabled(false);
						 jButtonNEXT.setEnabled(true);
						 break;				
			}
				
		}
		
	}

	protected void jButtonNEXT_actionPerformed(ActionEvent e){
		jComboBoxFind.setSelectedItem(current_entity);
		boolean bool_next = control.nextEntityInTree();
		jButtonPREVIOUS.setEnabled(true);
		// Example with three matches: Find selects the first; Next moves to the second and returns
		// false, so Next stays on; Next again reaches the third and returns true, turning Next
		// off.
		jButtonNEXT.setEnabled(!bool_next);
		
	}
	
	protected void jButtonPREVIOUS_actionPerformed(ActionEvent e){
		jComboBoxFind.setSelectedItem(current_entity);
		boolean bool_previous = control.previousEntityInTree();
		jButtonPREVIOUS.setEnabled(!bool_previous); 
		jButtonNEXT.setEnabled(true);
		
	}
		
	protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Hidden rather than disposed, so the controller can show this same dialog again with its
      // history intact.
      this.setVisible(false); //MUST BE HIDE
    }
	}

  protected void centrateWindow(){
    Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
       frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
       frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  }

}
