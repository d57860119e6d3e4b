/*
 * On each action, spawns a thread that hands the event to jOptionIncontextual_actionPerformed on
 * the frame, keeping the event thread free.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionIncontextual_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionIncontextual_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionIncontextual_actionPerformed(e);
		}
	    };
	th.start();
    }
}
