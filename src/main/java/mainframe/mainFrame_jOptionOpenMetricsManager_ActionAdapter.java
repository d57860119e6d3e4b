/*
 * Each action hands the event to jOptionOpenMetricsManager_actionPerformed on a new thread; the
 * menu item and toolbar button share it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionOpenMetricsManager_ActionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionOpenMetricsManager_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionOpenMetricsManager_actionPerformed(e);
		}
	    };
	th.start();
    }
}
