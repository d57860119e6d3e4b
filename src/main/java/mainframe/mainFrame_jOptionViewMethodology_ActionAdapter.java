/*
 * Handles the view-methodology action with no confirmation: every event starts a fresh thread
 * calling the main frame's viewMethodology, so the handler returns at once.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainFrame_jOptionViewMethodology_ActionAdapter implements ActionListener {
  mainFrame adaptee;

  mainFrame_jOptionViewMethodology_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
      Thread th = new mainFrame_jOptionViewMethodology_ActionAdapter$1(this);
      th.start();
  }
}
