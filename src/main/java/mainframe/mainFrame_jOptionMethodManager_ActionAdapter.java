/*
 * Each action starts a thread calling jOptionMethodologyManager_actionPerformed with the event;
 * the menu item and toolbar button both use it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionMethodManager_ActionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionMethodManager_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionMethodologyManager_actionPerformed(e);
		}
	    };
	th.start();
    }
}
