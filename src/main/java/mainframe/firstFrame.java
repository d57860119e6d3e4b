package mainframe;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

//Construeixo el frame inicial.
@SuppressWarnings("serial")
public class firstFrame extends JFrame {
	
	protected ImageIcon image_logo1;
	protected Image icon_logo1;
	protected String str_icoLogo = "images/logo_petit.gif";

	public firstFrame() {
		//Sets the title of the window
		super(" Quality Model Definition");
		
		//Icona de la finestra
		image_logo1 = new ImageIcon(mainFrame.class.getResource(str_icoLogo));
		// The icon path resolves relative to the mainframe package, as in mainFrame.
		icon_logo1 = image_logo1.getImage();
		this.setIconImage(icon_logo1);
	}	
}
