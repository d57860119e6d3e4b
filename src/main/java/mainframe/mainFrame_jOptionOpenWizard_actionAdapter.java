/*
 * Starts a thread per action that calls qualityModelOpenWizard on the frame; the event is not
 * forwarded.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionOpenWizard_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionOpenWizard_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.qualityModelOpenWizard();
		}
	    };
	th.start();
    }
}
