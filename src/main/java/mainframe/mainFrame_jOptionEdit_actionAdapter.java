/*
 * Runs qualityModelEdit on the frame in a new thread for each action; the event itself is not
 * passed on.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionEdit_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionEdit_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.qualityModelEdit();
		}
	    };
	th.start();
    }
}
