/*
 * Starts a new thread per action that calls jMenuHelpAbout_actionPerformed with the event; the
 * Help and About entries both use it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionHelpAbout_ActionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionHelpAbout_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jMenuHelpAbout_actionPerformed(e);
		}
	    };
	th.start();
    }
}
