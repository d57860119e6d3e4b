package common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.JViewport;

/**
 * Main window with a split pane. The left side holds one internal frame, and the right side holds
 * internal frames in a scrolled layered pane. Swing changes go through executeInEDT().
 */
public class genericMainFrame extends JFrame {

    /** The increment for the window position */
    private static final int windowPositionIncrement = 20;
    /** The initial window position */
    private static final int initialWindowPosition = 4;

    /** The last x position */
    private int lastInternalFrameX = initialWindowPosition;
    /** The last y position */
    private int lastInternalFrameY = initialWindowPosition;

    /** The internal frame list of windows already open */
    internalFrameList windowList;

    /** The split pane for the left and the right components */
    private JSplitPane jSplitPane3 = new JSplitPane();
    /** The layered pane to store the windows */
    private JLayeredPane rightComponentsLayeredPane = new JLayeredPane();
    /** The scroll pane for the right components */
    private JScrollPane scrollDret = new JScrollPane();


    /** The width of the screen */
    private int w;
    /** The height of the screen */
    private int h;
    /** The progress dialog */
    private SliderAccessDB progressDialog=null;


    /**
     * Construct the generic frame
     */
    public genericMainFrame() {
        //events
        enableEvents( java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try{
            //initialization
            initializeGeneric();
            windowList = new internalFrameList();
        }catch(Exception e) {
            e.printStackTrace();
        }
        // Option panes shown with a null parent, as in dialogItemChoose, are owned by this frame.
        JOptionPane.setRootFrame(this);
    } //end genericMainFrame

    /**
     * Initialization of the variable
     *
     * @throw Exception for errors
     */
    private void initializeGeneric() throws Exception {
         // Wrapped in a Runnable so the constructor can be called from any thread.
         Runnable run = new Runnable(){
            public void run()
            {
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                w = (int)screenSize.getWidth();
                h = (int)screenSize.getHeight();
                // The frame covers the whole screen, starting at the top-left corner.
                genericMainFrame.this.setBounds(new Rectangle(new Point(0, 0), screenSize));

                //defining the panel with components
                scrollDret = new JScrollPane();
                scrollDret.setOpaque(false);
                scrollDret.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                scrollDret.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                //defining the split pane
                jSplitPane3.setLeftComponent(null);
                jSplitPane3.setRightComponent(scrollDret);
                jSplitPane3.setBorder(BorderFactory.createEtchedBorder());
                jSplitPane3.setOpaque(false);
                jSplitPane3.setContinuousLayout(true);
                jSplitPane3.setOneTouchExpandable(true);
                jSplitPane3.setDividerSize(7);
                //adding to the window
                getContentPane().add(jSplitPane3, BorderLayout.CENTER);
            } //end run
        }; //end Runnable

        this.executeInEDT(run);
    } //end initializeGeneric


    /**
     * Adding a toolbar to the window
     *
     * @param toolbar the toolbar to be added
     */
    public void addToolBar(JToolBar toolbar) {
        toolbar.setFloatable(false);
        getContentPane().add(toolbar, BorderLayout.NORTH);
    } //end addToolBar

    /**
     * To add the menu to the window
     *
     * @param menuBar the menu bar
     */
    public void addMenuBar(JMenuBar menuBar) {
        super.setJMenuBar(menuBar);
    } //end addMenuBar

    /**
     * Adding an internal frame to the window
     *
     * @param window Add any internal frame
     */
     public void addInternalFrame(final JInternalFrame window){
         final JFrame thisFrame = this;
         Runnable run = new Runnable(){
             public void run(){
                if (window != null) {
                    // Placed in DEFAULT_LAYER of the root layered pane, above the frame content
                    // layer, at position 2 within that layer.
                    thisFrame.getRootPane().getLayeredPane().setLayer(window, JLayeredPane.DEFAULT_LAYER.intValue(), 2);
                    thisFrame.getRootPane().getLayeredPane().add(window, null);

                    // Centred over this frame, not the screen. An oversized window is clamped so
                    // its origin is never negative.
                    Dimension screenSize = genericMainFrame.this.getSize();
                    Dimension frameSize = window.getSize();
                    if (frameSize.height > screenSize.height) {
                        frameSize.height = screenSize.height;
                    }
                    if (frameSize.width > screenSize.width) {
                        frameSize.width = screenSize.width;
                    }
                    window.setLocation((screenSize.width - frameSize.width) / 2,
                                        (screenSize.height - frameSize.height) / 2);

                    window.show();
                }
             } //end run
         }; //end Runnable
         this.executeInEDT(run);
     } //end addInternalFrame



    /**
     * To add a internal window to the right part
     *
     * @param window the internal window
     */
    public void addRightComponent(internalFrameGeneric window) {
        if (window != null) {
            // Registered so findWindow() and the remove methods can reach it later.
            windowList.addNewWindow(window);

            // Cascade: each window is offset 20 px on both axes. Y runs 4, 24, 44, 64, then back
            // to 4 once it passes 80. X returns to 4 when the next window would go past the pane's
            // right edge.
            window.setLocation(lastInternalFrameX, lastInternalFrameY);
            window.setSize(window.getPreferredSize());

            lastInternalFrameX += windowPositionIncrement;
            if (lastInternalFrameX > (rightComponentsLayeredPane.getWidth() -
                                      window.getWidth())) {
                lastInternalFrameX = initialWindowPosition;
            }
            lastInternalFrameY += windowPositionIncrement;
            if (lastInternalFrameY > 80) { //This is a "magic number"!
                lastInternalFrameY = initialWindowPosition;
            }
            this.addRightFrame(window);
        }
    } //end addRightComponent

    /**
    * Add any internal frame at the right
    *
    * @param iframe the internal frame
    */
    public void addRightFrame(final JInternalFrame iframe)
    {
        Runnable run = new Runnable(){
            public void run(){
                // Only the toFront() after add() can reorder the frame among the pane's other
                // frames.
                iframe.toFront();
                iframe.show();
                rightComponentsLayeredPane.add(iframe);
                iframe.toFront();
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end addRightFrame


    /**
    * Removing an internal frame
    *
    * @param iframe to be removed
    */
    public void removeInternalFrame(final JInternalFrame iframe)
    {
        Runnable run = new Runnable(){
            public void run(){
                // revalidate() and repaint() clear the area the removed frame occupied.
                rightComponentsLayeredPane.remove(iframe);
                jSplitPane3.revalidate();
                iframe.hide();
                repaint();
            } //end run
        }; //end Runnable

        this.executeInEDT(run);

    } //end removeInternalFrame

    /**
    * Gets the right components bounds
    *
    * @return the bounds
    */
    protected Rectangle getRightComponentBounds()
    {
       return rightComponentsLayeredPane.getBounds();
    } //end getRightComponentBounds

    /**
    * Closes the Panel at the left
    */
    protected void closeLeftComponent()
    {
        Runnable run = new Runnable(){
            public void run(){
                jSplitPane3.setDividerLocation(0);
                jSplitPane3.setLeftComponent(null);
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end closeLeftComponent

    /**
    * Add any frame to the left panel
    *
    * @param window the internal window
    */
    public void addLeftComponent(final JInternalFrame window)
    {

        Runnable run = new Runnable(){
            public void run(){
                // An existing divider position is kept only if a left component is present and the
                // divider is at 150 px or more. Otherwise the divider moves to the new window's
                // preferred width.
                int dividerLoc = 0;
                if (jSplitPane3.getLeftComponent() != null) {
                    dividerLoc = jSplitPane3.getDividerLocation();
                }
                jSplitPane3.setLeftComponent(window);
                if (dividerLoc < 150) {
                    dividerLoc = (int) window.getPreferredSize().getWidth();
                }
                jSplitPane3.setDividerLocation(dividerLoc);
                window.setVisible(true);
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end addLeftComponent

    /**
     * Find and return any window already loaded
     *
     * @param id the unique window identifier
     * @return the internalFrameGeneric window
     */
    public internalFrameGeneric findWindow(Object id) {
        return windowList.findWindow(id);
    } //end findWindow


    /**
     * Action to be performed after the login
     */
    protected void postLoginActions() {
        final JFrame thisFrame = this;
        Runnable run = new Runnable(){
            public void run(){
                // These sizes come from the current layout, so call this after the frame is shown.
                // For a 1000x700 split, the pane's minimum and preferred size is 980x650, its
                // maximum 4000x650, and the scroll pane's minimum 500x700.
                int splitW = jSplitPane3.getWidth();
                int splitH = jSplitPane3.getHeight();

                // A new layered pane. Frames added to the right side before this call stay in the
                // old pane and are no longer shown.
                rightComponentsLayeredPane = new JLayeredPane();
                rightComponentsLayeredPane.setBorder(BorderFactory.createEtchedBorder(Color.white,globalValues.COLOR_GREY));
                rightComponentsLayeredPane.setBackground(globalValues.COLOR_GREY);
                rightComponentsLayeredPane.setOpaque(true);
                rightComponentsLayeredPane.setMaximumSize(new Dimension(splitW * 4,
                        splitH-50));
                rightComponentsLayeredPane.setMinimumSize(new Dimension(splitW - 20,
                        splitH - 50));
                rightComponentsLayeredPane.setPreferredSize(new Dimension(splitW - 20,
                        splitH - 50));
                scrollDret.getViewport().setMinimumSize(new Dimension(splitW, splitH));
                scrollDret.getViewport().setPreferredSize(new Dimension(splitW, splitH));
                scrollDret.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
                scrollDret.setMinimumSize(new Dimension(splitW / 2, splitH));
                scrollDret.setViewportView(rightComponentsLayeredPane);

                // Re-enables a frame that showProgressDialog() disabled.
                thisFrame.setEnabled(true);
                genericMainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end postLoginActions

    /**
     * Remove all windows with Id
     *
     * @param id the unique window identifier
     */
    public void removeAllWindowsWithId(Object id) {
        // invokeLater returns at once. The removal happens later on the EDT, unlike the
        // executeInEDT() callers.
        SwingUtilities.invokeLater(new Thread() {
               public void run() {
                   windowList.removeAllWindowsWithId(id);
               }
        });
    } //end removeAllWindowsWithId

    /**
     * To remove and close a window
     *
     * @param aWindowId the unique window identifier
     */
    public void removeAndCloseWindow(Object aWindowId) {
        SwingUtilities.invokeLater(new Thread() {
               public void run() {
                   windowList.removeAndCloseWindow(aWindowId);
               }
        });
    } //end removeAndCloseWindow


    /**
     * To remove and close all right components
     *
     */
    public void removeAndCloseAllRightComponents() {
        // Runs on the calling thread, not through the EDT.
        windowList.removeAndCloseAllWindows();
    } //end removeAndCloseAllRightComponents

    /**
     * To show the progress dialog
     *
     * @param progressText the title of the progress dialog
     */
    public void showProgressDialog(final String progressText)
    {
        final genericMainFrame thisFrame = this;
        Runnable run = new Runnable(){
            public void run()
            {

                // The first call creates the dialog. Later calls reuse it and show it again if it
                // was hidden.
                if(progressDialog==null)
                    progressDialog = new SliderAccessDB(thisFrame);
                else if(!progressDialog.isVisible())
                    progressDialog.setVisible(true);

                progressDialog.setIndeterminate();
                progressDialog.setTaskName(progressText);
                genericMainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The frame stays disabled with a wait cursor until closeProgressDialog() or
                // postLoginActions().
                genericMainFrame.this.setEnabled(false);
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end showProgressDialog

    /**
     * To show the progress dialog
     *
     * @param progressLength the length of progress completed
     * @param taskName the title of the progress dialog
     */
    public void showProgressDialog(final int progressLength, final String taskName)
    {
        final genericMainFrame thisFrame = this;
        Runnable run = new Runnable(){
            public void run()
            {
                if (progressDialog == null) {
                    progressDialog = new SliderAccessDB(thisFrame);
                }
                else if (!progressDialog.isVisible()) {
                    progressDialog.setVisible(true);
                }

                progressDialog.setDeterminateWithLength(progressLength);
                progressDialog.setTaskName(taskName);
                genericMainFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.
                        WAIT_CURSOR));
                genericMainFrame.this.setEnabled(false);
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end showProgressDialog


    /**
     * To close the progress dialog
     *
     */
    public void closeProgressDialog()
    {
        Runnable run = new Runnable(){
            public void run()
            {
                // Does nothing if no dialog is open. Setting it to null makes the next show create
                // a fresh dialog.
                if(progressDialog!=null){
                    genericMainFrame.this.setEnabled(true);
                    genericMainFrame.this.setCursor(Cursor.getDefaultCursor());
                    progressDialog.dispose();
                    progressDialog=null;
                }
            } //end run
        }; //end Runnable
        this.executeInEDT(run);
    } //end closeProgressDialog

    /**
     * To set the number of action performed in the progress dialog
     *
     * @param value the progress value
     */
    public void setProgressValue(final int value)
    {
        Runnable run = new Runnable(){
            public void run()
            {
                // Ignored when no progress dialog is open.
                if(progressDialog!=null) {
                    progressDialog.setProgressValue(value);
                }
            } //end run
        }; //end Runnable
        this.executeInEDT(run);

    } //end setProgressValue



    /**
     * TO execute the Runnable in EDT
     *
     * @param th the Runnable
     */
    private void executeInEDT(Runnable th)
    {
        // Runs directly on the EDT, because invokeAndWait throws an Error when called from the
        // EDT.
        if (SwingUtilities.isEventDispatchThread()) th.run();
        else
        {
            try
            {
                // Blocks the caller until run() finishes. An exception thrown inside run() arrives
                // wrapped in InvocationTargetException and is only printed.
                SwingUtilities.invokeAndWait(th);
            }
            catch (InterruptedException e){ e.printStackTrace();}
            catch(InvocationTargetException e){ e.printStackTrace(); }
        }
    } //end executeInEDT


} //end class
