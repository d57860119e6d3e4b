/*
 * Passes terms check-box events to the glossary frame's handler, starting a new thread for each
 * event.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jCheckBoxTerms_actionAdapter implements ActionListener {
    internalFrameGlossary adaptee;

    internalFrameGlossary_jCheckBoxTerms_actionAdapter(internalFrameGlossary adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(final ActionEvent e) {
    	// Quick repeated toggles each start a thread, so handler calls can overlap and finish in
    	// any order.
    	Thread th = new Thread()
		{
			public void run()
			{
				adaptee.jCheckBoxTerms_actionPerformed(e);
			}
		};
		th.start();
    }
}
