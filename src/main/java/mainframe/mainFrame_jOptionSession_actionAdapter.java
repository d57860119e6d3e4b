/*
 * Handles the close-session action with a Yes/No dialog that has no parent window and shows the
 * save reminder under the quitting title. Only a Yes answer starts a new thread that calls the
 * main frame's initSession, so the handler returns without waiting for it.
 */
package mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class mainFrame_jOptionSession_actionAdapter implements ActionListener {
  mainFrame adaptee;

  mainFrame_jOptionSession_actionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
if (JOptionPane.showConfirmDialog(null,  
  stringMain.warning_remember_saving_changes,stringMain.warning_quiting_program
                                      ,JOptionPane.YES_NO_OPTION)
      ==JOptionPane.YES_OPTION) {
      Thread th = new mainFrame_jOptionSession_actionAdapter$1(this);
      th.start();
    }
  }
}
