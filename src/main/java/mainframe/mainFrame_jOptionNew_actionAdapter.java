/*
 * Calls qualityModelNew on a new thread each time it fires; the event is not forwarded.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionNew_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionNew_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.qualityModelNew();
		}
	    };
	th.start();
    }
}
