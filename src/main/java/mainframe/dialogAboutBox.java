/*
 * Shows a modal credits dialog over the main frame, with an image on the left, a read-only HTML
 * text pane and an OK button placed at fixed pixel positions. The constructor builds the
 * components, then centres the dialog and makes it visible, so the caller waits until the dialog
 * is closed. Pressing OK or using the window's close box disposes it.
 */
package mainframe;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Credits window
public class dialogAboutBox extends JDialog {

	JPanel contentPane = new JPanel();
	JPanel panelButtons = new JPanel();
	JPanel panelText = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout1_panel1 = new FlowLayout();
	//Label i altres components
	JLabel jLabel1 = new JLabel();
	JEditorPane jEditorPane1 = new JEditorPane();
	JLabel imageLabelMain = new JLabel();
	ImageIcon imageMain = new ImageIcon();
	String str_image_main = "images/ciutat.jpg";
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();

	//Construeixo el frame.
	public dialogAboutBox(JFrame mainFrame) {
		// Passing true makes the dialog modal, so the setVisible call in centrateWindow blocks the
		// caller until the dialog is disposed.
		super(mainFrame, true);
		// Window events must be enabled so that processWindowEvent receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);	
		try {
			jbInit();
			// The order matters: jbInit sets the size, and centrateWindow reads that size to
			// compute the position.
			centrateWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		// With a null layout, each component is placed only by its own setBounds rectangle.
		contentPane.setLayout(null);
		this.setSize(new Dimension(450, 350));
		this.setTitle(" Quality Model Definition 2003");

		JPanel panelOverall = new JPanel(flowLayout1_panel1);
		
		//Imatge principal
		imageLabelMain.setBounds(new Rectangle(0, 0, 120, 350));
		imageMain = new ImageIcon(mainFrame.class.getResource(str_image_main));
		imageLabelMain.setIcon(imageMain);
		
		//Definicio del panell
		jEditorPane1.setBackground(this.getBackground());
		jEditorPane1.setFont(new java.awt.Font("Arial", 0, 10));		
		jEditorPane1.setBounds(new Rectangle(140, 20, 300, 270));
		jEditorPane1.setEditable(false);
		// The content type is set before setText so the string is parsed as HTML rather than shown
		// as plain text.
		jEditorPane1.setContentType("text/html");
		jEditorPane1.setText("<HTML><HEAD></HEAD><BODY><FONT face=\"arial\" size=\"2\"><TABLE><TR><TD valign=center align=center><FONT face=\"arial\" size=\"4\"><B>QUALITY MODEL DEFINITION 2005</B></FONT><FONT face=\"arial\" size=\"3\"><BR><B>version 2.0</B><BR><BR>As a part of the<BR><B>COTS COMPONENTS SELECTION PROJECT</B><BR><BR>A final Degree Project by LAIA MARTI VIDAL<BR>Directed by PERE ROCA and the DALI GROUP<BR>Version 2.0 by JORDI SOLER BOSCH<BR>Taxonomy subsystem by MARTA FERRER<BR><BR>Icon Design by ORIOL PONS CASAS<BR>(Based upon the Windows Programms Image)\n\n<BR><BR>Motif from 'REFLEXIÓ' by NURIA MARTI VIDAL<BR><BR><B>Copyright (©) 2003</B></TD></TR></TABLE><BR></FONT></BODY></HTML>");
		
		//Definicio del boto Ok
		jButton1.setText("OK");
		jButton1.setBorderPainted(true);
		jButton1.setBounds(new Rectangle(250, 290, 80, 25));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});
		contentPane.add(jEditorPane1);
		contentPane.add(imageLabelMain, null);
		contentPane.add(jButton1, null);
		contentPane.add(jButton2, null);
	}

	//Pitxro sobre el boto Ok
	protected void jButtonOK_actionPerformed(ActionEvent e) {
		dispose();
	}

	//Overridden so we can close the dialog when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, so the default handling and any listeners still
		// run before the dialog is disposed.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}
	
	//Centro el dialeg a la pantalla
	protected void centrateWindow() {		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// The size is clamped to the screen; for example, 450x350 on a 1024x768 screen places the
		// dialog at (287, 209).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// Because the dialog is modal, this call returns only after the dialog is disposed.
		this.setVisible(true);
	}
}
