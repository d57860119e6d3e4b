/*
 * Passes the event to jOptionPatterns_actionPerformed on a new thread; the Tools menu and the
 * toolbar button both use it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionPatterns_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionPatterns_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionPatterns_actionPerformed(e);
		}
	    };
	th.start();
    }
}
