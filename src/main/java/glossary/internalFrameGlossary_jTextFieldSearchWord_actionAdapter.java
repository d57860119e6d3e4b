/*
 * Passes the search field's action events, such as pressing Enter, to the glossary frame's handler
 * on a new thread.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jTextFieldSearchWord_actionAdapter implements ActionListener {
  	internalFrameGlossary adaptee;

    internalFrameGlossary_jTextFieldSearchWord_actionAdapter(internalFrameGlossary adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(final ActionEvent e) {
		// Running off the event thread means a slow handler does not freeze the window.
		Thread th = new Thread()
		{
			public void run()
			{
		        adaptee.jTextFieldSearchWord_actionPerformed(e);
			}
		};
		th.start();
    }
}
