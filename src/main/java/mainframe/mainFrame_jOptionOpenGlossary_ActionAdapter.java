/*
 * Starts a thread per action that calls openGlossary on the frame; both the menu item and the
 * toolbar button use it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionOpenGlossary_ActionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionOpenGlossary_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.openGlossary();
		}
	    };
	th.start();
    }
}
