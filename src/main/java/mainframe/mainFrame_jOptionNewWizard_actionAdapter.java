/*
 * Runs qualityModelNewWizard on the frame in a fresh thread for each action; the event is ignored.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionNewWizard_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionNewWizard_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.qualityModelNewWizard();
		}
	    };
	th.start();
    }
}
