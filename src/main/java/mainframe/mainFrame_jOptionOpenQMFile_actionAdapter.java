/*
 * Runs qualityModelOpenFile on a new thread whenever the toolbar button fires; the event itself is
 * not used.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionOpenQMFile_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionOpenQMFile_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.qualityModelOpenFile();
		}
	    };
	th.start();
    }
}
