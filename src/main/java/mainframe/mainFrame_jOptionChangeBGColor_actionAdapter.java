/*
 * Forwards a click to jOptionChangeBGColor_actionPerformed on the frame, passing the event along,
 * on a new thread so the Swing event thread is not blocked.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionChangeBGColor_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionChangeBGColor_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionChangeBGColor_actionPerformed(e);
		}
	    };
	th.start();
    }
}
