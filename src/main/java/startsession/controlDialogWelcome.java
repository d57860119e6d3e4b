/*
 * Shows the welcome dialog modally in the constructor and keeps the chosen option number only when
 * the dialog ended with OK, otherwise 0.
 */
package startsession;

public class controlDialogWelcome
{
	private String user = "";
	private int choosed_option = 0;
	private dialogWelcome dialog;

	public controlDialogWelcome(javax.swing.JFrame mainFrame)
	{
		dialog = new dialogWelcome(this, mainFrame);
		dialog.setVisible(true);
		if(dialog.isDialogOk())
			choosed_option = dialog.getChoosedOption();
	}

	public int getChoosedOption(){return choosed_option;}
}
