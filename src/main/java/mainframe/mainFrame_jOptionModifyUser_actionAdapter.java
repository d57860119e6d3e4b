/*
 * Starts a new thread that passes the event to jOptionModifyUser_actionPerformed, keeping the
 * Swing event thread free.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionModifyUser_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionModifyUser_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionModifyUser_actionPerformed(e);
		}
	    };
	th.start();
    }
}
