/*
 * Passes Find button events to the glossary frame's handler, each on its own new thread.
 */
package glossary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class internalFrameGlossary_jButtonFind_actionAdapter implements ActionListener
{
	internalFrameGlossary adaptee;

    internalFrameGlossary_jButtonFind_actionAdapter(internalFrameGlossary adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(final ActionEvent e) 
    {
		Thread th = new Thread()
		{
			public void run()
			{
				adaptee.jButtonFind_actionPerformed(e);
			}
		};
		// start returns at once, so the Swing event thread stays free while the handler works.
		th.start();
    }
}
