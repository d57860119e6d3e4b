/*
 * Sends Delete button clicks to internalFrameGlossary.jButtonDelete_actionPerformed, running it on
 * a new thread so the listener returns at once.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jButtonDelete_actionAdapter implements ActionListener {
  internalFrameGlossary adaptee;

  internalFrameGlossary_jButtonDelete_actionAdapter(internalFrameGlossary adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(final ActionEvent e) {
    Thread th=new Thread() { public void run() {adaptee.jButtonDelete_actionPerformed(e);}};
    th.start();  
  }
}
