/*
 * Asks, in a modal dialog, whether a subcharacteristic is decomposed into subcharacteristics or
 * attributes. The constructor builds the fixed layout and then shows the dialog. It therefore
 * returns only after a button or the close box has set closeCode and disposed it, and the caller
 * then reads the choice with getCodeOnClosing.
 */
package ralrarex;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class dialogChooseDescomposition extends JDialog{

	JPanel contentPane = new JPanel();
	
	JPanel paneGroup=new JPanel();
	
	JLabel jLabelText = new JLabel();
	
	JButton jButtonSub = new JButton();
	JButton jButtonAtt = new JButton();
	JButton jButtonCANCEL = new JButton();
	
	/**
	 * 3 for Subcharacteristics, 4 for Attributes, 0 for Cancel or closing the window; 3 and 4 are
	 * the kind values QMTreeCellRenderer draws as subcharacteristic and attribute.
	 */
	int closeCode;
	


	public dialogChooseDescomposition(JFrame frame) {
		
		super(frame, true);
		// Makes window events reach processWindowEvent even though no window listener is added,
		// which is how closing the window yields code 0.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		try{
			jbInit(" Descomposing Subcharacteristic into...");
			// Must stay the last step: centrateWindow also calls setVisible(true), which blocks
			// here until the dialog is disposed.
			centrateWindow();

	     }
	    catch (Exception e){
	      e.printStackTrace();
	    }
    
    }
	
    private void jbInit(String str_title) throws Exception {
		
    	contentPane = (JPanel)this.getContentPane();
    	// Null layout: every component is placed by the absolute bounds set below, inside the
    	// fixed, non-resizable 300x150 window.
    	contentPane.setLayout(null);
		setSize(new Dimension(300,150));
		setTitle(str_title);
		setResizable(false);

		paneGroup.setLayout(null);
		paneGroup.setBounds(new Rectangle(5,5,285,80));
		paneGroup.setBorder(BorderFactory.createEtchedBorder());
		
		jLabelText.setText("Decompose Subcharacteristic into: ");
		jLabelText.setBounds(new Rectangle(10,10,220,20));
		
		jButtonSub.setText("Subcharacteristics");
        jButtonSub.setBorderPainted(true);
        jButtonSub.setBounds(new Rectangle (10,40,130,25));
        jButtonSub.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSUB_actionPerformed (e);
            }
        });

		jButtonAtt.setText("Attributes");
        jButtonAtt.setBorderPainted(true);
        jButtonAtt.setBounds(new Rectangle (150,40,130,25));
        jButtonAtt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonATT_actionPerformed (e);
            }
        });
        
        jButtonCANCEL.setText("Cancel");
        jButtonCANCEL.setBorderPainted(true);
        jButtonCANCEL.setBounds(new Rectangle(100,95,100,25));
        jButtonCANCEL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCANCEL_actionPerformed(e);
            }
        });
									
		paneGroup.add(jLabelText,null);
        paneGroup.add(jButtonSub,null);
        paneGroup.add(jButtonAtt,null);
        contentPane.add(paneGroup,null);
        contentPane.add(jButtonCANCEL, null);
		
					
	}
    
    public int getCodeOnClosing(){
    	return closeCode;
    }
    
    protected void
    jButtonSUB_actionPerformed(ActionEvent e){
    	closeCode = 3;
    	dispose();
	}
	    
	protected void
    jButtonATT_actionPerformed(ActionEvent e){
		closeCode = 4;
		dispose();
	}
	
	protected void
    jButtonCANCEL_actionPerformed(ActionEvent e){
   		closeCode = 0;
		dispose();
	}	
	
	protected void
    processWindowEvent(WindowEvent e){
      super.processWindowEvent(e);
      // Closing counts as Cancel, so a dismissed dialog reports no decomposition.
      if(e.getID() == WindowEvent.WINDOW_CLOSING) {
        closeCode = 0;
        dispose();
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
      // Centres the window; for example, a 1280x1024 screen and this 300x150 dialog give location
      // (490, 437). Sizes larger than the screen are first clamped so the position never goes
      // negative.
      this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	  this.setVisible(true);
    	
    }
}
