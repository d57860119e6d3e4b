/*
 * Sends Add button clicks to internalFrameGlossary.jButtonAdd_actionPerformed, running it on a new
 * thread so the listener returns at once.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jButtonAdd_actionAdapter implements ActionListener {
  internalFrameGlossary adaptee;

  internalFrameGlossary_jButtonAdd_actionAdapter(internalFrameGlossary adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(final ActionEvent e) {
    Thread th=new Thread() { public void run() {adaptee.jButtonAdd_actionPerformed(e);}};
    th.start();   
  }
}
