/*
 * Passes definitions check-box events to the glossary frame's handler, starting a new thread for
 * each event.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jCheckBoxDefinitions_actionAdapter implements ActionListener {
    internalFrameGlossary adaptee;

    internalFrameGlossary_jCheckBoxDefinitions_actionAdapter(internalFrameGlossary adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * e is final so the anonymous thread can still use it after this method returns.
     */
    public void actionPerformed(final ActionEvent e) {
		Thread th = new Thread()
		{
			public void run()
			{
				adaptee.jCheckBoxDefinitions_actionPerformed(e);
			}
		};
		th.start();
    }
}
