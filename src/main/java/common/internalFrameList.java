package common;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The list of the internal windows open at the right part of the main window. Windows are
 * identified by the id each one knows (internalFrameGeneric.sameId). The list is used both from
 * worker threads and from the event thread, so every access to it is synchronized; the windows
 * themselves are closed on the event thread.
 */
public class internalFrameList
{
    /** The windows, in the order they were added */
    private Vector vector_windows = new Vector(0);

    /**
     * Adds a window to the list
     *
     * @param window the window
     */
    public synchronized void addNewWindow(internalFrameGeneric window)
    {
        vector_windows.add(window);
    }

    /**
     * Finds the first window with the given id
     *
     * @param id the unique window identifier
     * @return the window, or null if no window has this id
     */
    public synchronized internalFrameGeneric findWindow(Object id)
    {
        for (int i = 0; i < vector_windows.size(); i++) {
            internalFrameGeneric window = (internalFrameGeneric) vector_windows.get(i);
            if (window.sameId(id)) {
                return window;
            }
        }
        return null;
    }

    /**
     * Removes from the list every window with the given id, without closing them
     *
     * @param id the unique window identifier
     * @return the removed windows
     */
    public synchronized Vector removeAllWindowsWithId(Object id)
    {
        Vector vector_removed = new Vector(0);
        for (int i = vector_windows.size() - 1; i >= 0; i--) {
            internalFrameGeneric window = (internalFrameGeneric) vector_windows.get(i);
            if (window.sameId(id)) {
                vector_windows.remove(i);
                vector_removed.add(0, window);
            }
        }
        return vector_removed;
    }

    /**
     * Removes from the list and closes every window with the given id
     *
     * @param id the unique window identifier
     */
    public void removeAndCloseWindow(Object id)
    {
        // The windows are closed outside the lock, so the event thread is never waited for while
        // holding it.
        closeWindows(removeAllWindowsWithId(id));
    }

    /**
     * Removes all windows from the list and closes them
     */
    public void removeAndCloseAllWindows()
    {
        Vector vector_removed;
        synchronized (this) {
            vector_removed = new Vector(vector_windows);
            vector_windows.removeAllElements();
        }
        closeWindows(vector_removed);
    }

    /**
     * Closes (disposes) the given windows on the event thread
     */
    private void closeWindows(final Vector vector_closed)
    {
        Runnable run = new Runnable() {
            public void run() {
                for (int i = 0; i < vector_closed.size(); i++) {
                    ((internalFrameGeneric) vector_closed.get(i)).dispose();
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) run.run();
        else SwingUtilities.invokeLater(run);
    }
}
