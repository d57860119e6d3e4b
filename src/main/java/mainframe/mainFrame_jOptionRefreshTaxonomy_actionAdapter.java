/*
 * Each action spawns a thread that passes the event to jOptionRefreshTaxonomy_actionPerformed, so
 * the refresh runs off the Swing event thread.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionRefreshTaxonomy_actionAdapter implements ActionListener {
  mainFrame adaptee;

    mainFrame_jOptionRefreshTaxonomy_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
    public void actionPerformed(ActionEvent e) {
	Thread th = new Thread() {
		public void run() {
		    adaptee.jOptionRefreshTaxonomy_actionPerformed(e);
		}
	    };
	th.start();
    }
}
