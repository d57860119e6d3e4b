/*
 * Fills an internalFrameList with three stub windows, two of them sharing id 1. Checks that
 * closing by id takes both of those and leaves the other, and that closing all takes the rest.
 */
package common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The windows of one id are closed together, and all at the session's close.
 */
public class InternalFrameListTest {

    /** A window known by the id it was given */
    static class window extends internalFrameGeneric {
        final String id;
        window(String anId) { super(anId, 10, 10, Color.white); id = anId; }
        /**
         * Windows match by the string they were given, so a and c both answer to "1".
         */
        public boolean sameId(Object obj) { return id.equals(obj); }
        protected void initPopUpMenus() { }
        protected DefaultMutableTreeNode initializeTreeRoot() { return null; }
        protected void initializeRootSuccessors(DefaultMutableTreeNode root) { }
        protected void jTree1_valueChanged(DefaultMutableTreeNode node) { }
        protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node, int x, int y) { }
        public void internalFrameClosing(InternalFrameEvent e) { }
    }

    @Test
    public void removesAndClosesEveryWindowOfAnId() throws Exception {
        internalFrameList list = new internalFrameList();
        window a = new window("1");
        window b = new window("2");
        // c repeats a's id, so removal must reach past the first match.
        window c = new window("1");
        list.addNewWindow(a);
        list.addNewWindow(b);
        list.addNewWindow(c);

        list.removeAndCloseWindow("1");
        assertNull(list.findWindow("1"));
        assertSame(b, list.findWindow("2"));
        // the windows are closed on the event thread
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertTrue(a.isClosed());
        assertTrue(c.isClosed());
        // b has another id, so it stays open and stays in the list.
        assertFalse(b.isClosed());

        list.removeAndCloseAllWindows();
        assertNull(list.findWindow("2"));
        // The same flush, this time for the closes queued by removeAndCloseAllWindows.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertTrue(b.isClosed());
    }
}
