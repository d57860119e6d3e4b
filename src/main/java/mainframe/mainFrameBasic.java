/*
 * Builds the basic-mode main frame: main shows the window and starts the session on a worker
 * thread, while actionSetMenuBar and actionSetToolsBar fill the inherited menu bar and toolbar
 * components. Every menu item and toolbar button gets a new adapter that holds this frame. When
 * fired, the adapter starts a new thread that calls the matching handler on the frame, so the
 * handlers run off the Swing event thread. Patterns, View Methodology, Glossary, Global Metrics
 * Manager, Methodology Manager and Help are reachable from both the menus and the toolbar. The
 * order of the add calls sets the order on screen.
 */
package mainframe;

import javax.swing.KeyStroke;

public class mainFrameBasic extends mainFrame {

  /**
   * Starts the program: shows the main frame, then the session (login, taxonomy, welcome) runs
   * off the event thread, as Close Session does. The server host comes from -Dservlet.host.
   */
  public static void main(String[] args) {
    // The frame is made visible before the session starts, so the window appears while login and
    // loading run on the separate thread; the variable is final so the anonymous Thread can
    // capture it.
    final mainFrameBasic frame = new mainFrameBasic();
    frame.setVisible(true);
    Thread th = new Thread() {
      public void run() { frame.initSession(); }
    };
    th.start();
  }

  public void actionSetMenuBar(){
        /**
            Component initialization.
            The following code is for setting the frame in basic mode.
        **/
        jMenuFile.setToolTipText("");
        jMenuFile.setText("File");
        jMenuFile.setMnemonic('F');
 
        jMenuFileSession.setText("Close Session");
        jMenuFileSession.setMnemonic('S');
        jMenuFileSession.setIcon(icon_void);
        // Each listener is a new adapter bound to this frame; a click starts a thread that calls
        // the handler, so long work does not block the menus from repainting.
        jMenuFileSession.addActionListener(new mainFrame_jOptionSession_actionAdapter(this));
        
        jMenuItemModifyUser.setText("Modify User Data...");
        jMenuItemModifyUser.setMnemonic('U');
        jMenuItemModifyUser.setIcon(icon_void);
        
        jMenuItemModifyUser.addActionListener(new mainFrame_jOptionModifyUser_actionAdapter(this));

        jMenuFileExit.setText("Exit");
        jMenuFileExit.setMnemonic('E');
        jMenuFileExit.setIcon(icon_void);
        jMenuFileExit.addActionListener(new mainFrame_jOptionExit_actionAdapter(this));
		
        jMenuTools.setToolTipText("");
        jMenuTools.setText("Tools");
        jMenuTools.setMnemonic('T');
        
        jMenuPatterns.setText("Quality Pattern Catalogue...");
        jMenuPatterns.setMnemonic('P');
        jMenuPatterns.setIcon(icon_pattern);
        jMenuPatterns.addActionListener(new mainFrame_jOptionPatterns_actionAdapter(this));
				
         jMenuViewMethod.setText("View Methodology...");
         jMenuViewMethod.setMnemonic('M');
         jMenuViewMethod.setIcon(icon_methodology);
         jMenuViewMethod.addActionListener(new mainFrame_jOptionViewMethodology_ActionAdapter(this));                

         jMenuOpenGlossary.setText("View Glossary...");
         jMenuOpenGlossary.setMnemonic('G');
         jMenuOpenGlossary.setIcon(icon_glossary);
         jMenuOpenGlossary.addActionListener(new mainFrame_jOptionOpenGlossary_ActionAdapter(this));                         
         
         jMenuGlobalMetricsManager.setText("Global Metrics Manager...");
         jMenuGlobalMetricsManager.setIcon(icon_metrics_manager);
         jMenuGlobalMetricsManager.addActionListener(new mainFrame_jOptionOpenMetricsManager_ActionAdapter(this));                                  

        jMenuHelp.setToolTipText("");
        jMenuHelp.setActionCommand("Help");
        jMenuHelp.setText("Help");
        jMenuHelp.setMnemonic('H');

        jMenuHelpHelp.setText("Help");
        jMenuHelpHelp.setMnemonic('H');
        // F1 fires this item while the frame has focus; like About below, it uses the HelpAbout
        // adapter, so both lead to jMenuHelpAbout_actionPerformed.
        jMenuHelpHelp.setAccelerator(KeyStroke.getKeyStroke("F1"));
        jMenuHelpHelp.setIcon(icon_help);
        jMenuHelpHelp.addActionListener(new mainFrame_jOptionHelpAbout_ActionAdapter(this));

        jMenuHelpAbout.setText("About...");
        jMenuHelpAbout.setMnemonic('A');
        jMenuHelpAbout.setIcon(icon_void);
        jMenuHelpAbout.addActionListener(new mainFrame_jOptionHelpAbout_ActionAdapter(this));

        // Items appear in add order: Modify User Data, Close Session, a separator, then Exit.
        jMenuFile.add(jMenuItemModifyUser);
        jMenuFile.add(jMenuFileSession);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileExit);
        
        jMenuTools.add(jMenuPatterns);
        jMenuTools.add(jMenuViewMethod);
        jMenuTools.add(jMenuOpenGlossary);        
        jMenuTools.add(jMenuGlobalMetricsManager);
        // Methodology Manager is configured here, after the other Tools items were added, so it
        // ends up last in the Tools menu, below Global Metrics Manager.
        jMenuMethodManager.setText("Methodology Manager...");
        jMenuMethodManager.setIcon(icon_methodManager);
        jMenuMethodManager.addActionListener(new mainFrame_jOptionMethodManager_ActionAdapter(this));
        jMenuTools.add(jMenuMethodManager);
        
        jMenuHelp.add(jMenuHelpHelp);
        jMenuHelp.addSeparator();
        jMenuHelp.add(jMenuHelpAbout);
        // Menus are placed left to right as File, Tools, Help.
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuTools);
        jMenuBar1.add(jMenuHelp);
 
    } // actionSetMenuBar()

    public void actionSetToolsBar(){

            // Toolbar buttons use the same adapter classes as the matching menu items, so a button
            // and its menu entry run the same handler on the frame.
            jButtonTaxonomy.setIcon(icon_taxonomy);
            jButtonTaxonomy.setToolTipText("Refresh Taxononomy");
            jButtonTaxonomy.addActionListener(new mainFrame_jOptionRefreshTaxonomy_actionAdapter(this));
            
            jButtonOpenQMFile.setIcon(icon_open);
            jButtonOpenQMFile.setToolTipText("Open Quality Model from File");
            jButtonOpenQMFile.addActionListener(new mainFrame_jOptionOpenQMFile_actionAdapter(this));
            
            jButtonPatterns.setIcon(icon_pattern);
            jButtonPatterns.setToolTipText("Patterns Catalogue");
            jButtonPatterns.addActionListener(new mainFrame_jOptionPatterns_actionAdapter(this));
              
            jButtonViewMethod.setIcon(icon_methodology);
            jButtonViewMethod.setToolTipText("View Methodologies");
            jButtonViewMethod.addActionListener(new mainFrame_jOptionViewMethodology_ActionAdapter(this));

            jButtonOpenGlossary.setIcon(icon_glossary);
            jButtonOpenGlossary.setToolTipText("View Glossary");
            jButtonOpenGlossary.addActionListener(new mainFrame_jOptionOpenGlossary_ActionAdapter(this));            
            
            jButtonGlobalMetricsManager.setToolTipText("Global Metrics Manager");
            jButtonGlobalMetricsManager.setIcon(icon_metrics_manager);
            jButtonGlobalMetricsManager.addActionListener(new mainFrame_jOptionOpenMetricsManager_ActionAdapter(this));                                  
            
            jButtonHelp.setIcon(icon_help);
            jButtonHelp.setToolTipText("Help");
            jButtonHelp.addActionListener(new mainFrame_jOptionHelpAbout_ActionAdapter(this));
        

            // Toolbar order: Taxonomy and Open QM File, a separator, the five tool buttons ending
            // with Methodology Manager, a separator, then Help.
            jToolBar.add(jButtonTaxonomy);
            jToolBar.add(jButtonOpenQMFile);
            jToolBar.addSeparator();
            jToolBar.add(jButtonPatterns); 
            jToolBar.add(jButtonViewMethod);
            jToolBar.add(jButtonOpenGlossary);
    	    jToolBar.add(jButtonGlobalMetricsManager);
            jButtonMethodManager.setIcon(icon_methodManager);
            jButtonMethodManager.setToolTipText("Methodologies Manager");
            jButtonMethodManager.addActionListener(new mainFrame_jOptionMethodManager_ActionAdapter(this));
            jToolBar.add(jButtonMethodManager);
            jToolBar.addSeparator();
            jToolBar.add(jButtonHelp);

  } // actionSetToolsBar()
  
	
}
