/*
 * Calls exitProgram with the event on a new thread, so the exit handling runs off the Swing event
 * thread.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionExit_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionExit_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.exitProgram(e);
		}
	    };
	th.start();
    }
}
