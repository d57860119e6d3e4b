package mainframe;

import common.genericMainFrame;

import brisatra.controlViewEditableMethodology;

import glossary.mediatorGlossary;

import pelvoVo.mediatorTaxonomy;

import talvevo.controlMethodologyChoose;
import talvevo.talveVo;

import ralrarex.ralraRex;

import startsession.controlDialogWelcome;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import userManagement.controlDialogModifyUser;
import userManagement.controlDialogPassword;

//Construeixo el frame principal.
@SuppressWarnings("serial")
public abstract class mainFrame extends genericMainFrame {
	
	private int defaultTaxonomyWidth = 500; // Ample de la taxonomia per defecte
	private int defaultTaxonomyHeight = 650; // Alt de la taxonomia per defecte
	/**
	 * These stay empty until initSession stores the logged-in user's credentials.
	 */
	protected String username = "";
	protected String password = "";
	mediatorMainFrame mediator;
	mediatorTaxonomy taxonomy_mediator;
	/**
	 * This returns null until loadTaxonomy has run.
	 */
	public mediatorTaxonomy getMediatorTaxonomy() {
		return taxonomy_mediator;
	}
	
	//Variables pels icones de la la barra d'eines i icona pel frame
	protected String str_icoLogo="images/logo_petit.gif";
	protected String str_icoRefreshTaxonomy="images/refreshTaxonomy.gif";
	protected String str_icoOpen="images/openFile.gif";
	protected String str_icoPattern="images/patterns.gif";
	protected String str_icoViewMethod="images/viewMethod.gif";
	protected String str_icoViewGlossary="images/viewGlossary.gif";
	protected String str_icoMethodMana="images/methodManager.gif";
	protected String str_icoGlossaryMana="images/glossaryManager.gif";
	protected String str_icoMetricsMana="images/globalMetricsManager.gif";
	protected String str_icoClose="images/closeFile.gif";
	protected String str_icoSave="images/saveFile.gif";
	protected String str_icoPrint="images/printFile.gif";	
	protected String str_icoHelp="images/help.png";
	protected String str_icoUndo="images/undo.gif";
	protected String str_icoCopy="images/copy.gif";
	protected String str_icoPaste="images/paste.gif";
	protected String str_icoCut="images/cut.gif";
	protected String str_icoVoid="images/void.gif";

	// BARRA DE MENU
	protected JMenuBar jMenuBar1 = new JMenuBar();

	//Opcio gestio del compte d'usuari
	protected JMenu jMenuFile = new JMenu();
	protected JMenuItem jMenuItemModifyUser = new JMenuItem();
	protected JMenuItem jMenuFileSession = new JMenuItem();
	protected JMenuItem jMenuFileExit = new JMenuItem();

	//Opcio de visualització de la metodologia i del glossari
	protected JMenu jMenuTools = new JMenu();
	protected JMenuItem jMenuViewMethod = new JMenuItem();
	protected JMenuItem jMenuOpenGlossary = new JMenuItem();
	//Opcio per gestionar les Metriques Globals
	protected JMenuItem jMenuGlobalMetricsManager = new JMenuItem();
	//Opcions de gestio de la metodologia, backup del glossari i patrons de qualitat
	protected JMenuItem jMenuMethodManager = new JMenuItem();
	protected JMenuItem jMenuGlossaryManager = new JMenuItem();
	protected JMenuItem jMenuPatterns = new JMenuItem();
	
	//Opcions d'ajuda
	protected JMenu jMenuHelp = new JMenu();
	protected JMenuItem jMenuHelpHelp = new JMenuItem();
	protected JMenuItem jMenuHelpAbout = new JMenuItem();
	
	//Definicio de variables imatge pels icones de la finestra, barra d'eines i botons
	protected ImageIcon image_logo;
	protected Image icon_logo;
	protected ImageIcon icon_open;	
	protected ImageIcon icon_taxonomy;	
	protected ImageIcon icon_pattern;
	protected ImageIcon icon_methodology;
	protected ImageIcon icon_glossary;
	protected ImageIcon icon_methodManager;
	protected ImageIcon icon_glossaryManager;
	protected ImageIcon icon_metrics_manager;
	protected ImageIcon icon_exit;
	protected ImageIcon icon_help;
	protected ImageIcon icon_void;

	//BARRA D'EINES
	protected JToolBar jToolBar = new JToolBar();
	protected JButton jButtonPatterns = new JButton();
	protected JButton jButtonViewMethod = new JButton();
	protected JButton jButtonOpenGlossary = new JButton();	
	protected JButton jButtonGlobalMetricsManager = new JButton();
	protected JButton jButtonMethodManager = new JButton();
	protected JButton jButtonGlossaryManager = new JButton();
	protected JButton jButtonTaxonomy = new JButton();
	protected JButton jButtonOpenQMFile = new JButton();
	protected JButton jButtonHelp = new JButton();
	
	//Barra d'estat
	protected JLabel statusBar = new JLabel();
	

	private Vector expertScopes;  // The scopes of expertise of the logged user

	/**
	 * This flag keeps only one glossary window open. notifyGlossaryClosed clears it so the
	 * glossary can be opened again.
	 */
	private boolean glossaryOpen = false; // Indica si esta obert el glossari en la presentacio actual
	
	//Initialize the main frame.
	public mainFrame() {
		//Sets the title of the window
		this.setTitle(" Quality Model Definition");
		
		//Enable window events
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);	
		
		//Sets the initial layout of the mainFrame
		try {
			// An exception here is only printed, so the frame may be left without its icons, menu
			// bar or tool bar.
			initializeMainFrame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Initialize the components in the main frame.
	protected void initializeMainFrame() throws Exception {

		//*****************************TITOL I ICONES*********************************		
		image_logo = new ImageIcon(mainFrame.class.getResource(str_icoLogo));
		icon_logo = image_logo.getImage();
		this.setIconImage(icon_logo);			
		
		icon_taxonomy = new ImageIcon(mainFrame.class.getResource(str_icoRefreshTaxonomy));
		icon_open = new ImageIcon(mainFrame.class.getResource(str_icoOpen));
		icon_pattern = new ImageIcon(mainFrame.class.getResource(str_icoPattern));
		icon_methodology = new ImageIcon(mainFrame.class.getResource(str_icoViewMethod));
		icon_glossary = new ImageIcon(mainFrame.class.getResource(str_icoViewGlossary));
		icon_methodManager = new ImageIcon(mainFrame.class.getResource(str_icoMethodMana));
		icon_glossaryManager = new ImageIcon(mainFrame.class.getResource(str_icoGlossaryMana));
		icon_metrics_manager = new ImageIcon(mainFrame.class.getResource(str_icoMetricsMana));
		icon_help = new ImageIcon(mainFrame.class.getResource(str_icoHelp));
		icon_void = new ImageIcon(mainFrame.class.getResource(str_icoVoid));
		
		//*********************************BARRA D'ESTAT*********************************
		statusBar.setText(" ");
		
		//****************************CREACIO DE LA BARRA DE MENÚS****************************			
		actionSetMenuBar();

		//*****************************CREACIO DE LA BARRA D'EINES*****************************					
		actionSetToolsBar();

		// The bars are handed over only after the subclass hooks above have filled them.
		super.addMenuBar(jMenuBar1);
		super.addToolBar(jToolBar);
	}

	/**
	 * These hooks run from the superclass constructor, before the subclass's own field
	 * initializers have run.
	 */
	public abstract void actionSetMenuBar();
	public abstract void actionSetToolsBar();

	//Pren el nom d'usuari i el password i els assigna a variables del mainFrame
	public void setUserPassword(String in_username, String in_password){
		username     = in_username;
		password     = in_password;			  
	}
	
	public String getUserName(){
		return username;		
	}
	
	public mediatorMainFrame getMediatorMainFrame(){		
		return mediator;		
	}
		
	// Looks for an open window of the quality model version and, if not existing, creates a qmtree window.
	public void openQualityModel(String qm_code, String version_code,String name, boolean edit) {  
		// The window id comes from the model and version codes, so each version can have at most
		// one open window.
		ralraRex frame = (ralraRex) super.findWindow(ralraRex.buildId(qm_code,version_code));
		if (frame == null) {  // The version of the QM is closed
			// Creating the quality model version
			Dimension dim = guessQMWindowSize();		
			frame = new ralraRex(this.username,this.password,qm_code,version_code,name,this,mediator,dim.width,dim.height);  
			// If creation failed, the frame is dropped and nothing is shown.
			if (frame.isCreateOK()) {
				// Add window
				if (!edit){
					// When edit is false, the model is opened for consultation before being added.
					frame.consultQualityModel();
				}
				//Definim la icona del frame
				frame.setFrameIcon(this.image_logo);
				super.addRightComponent(frame);
			}
		}
		else { // The version of the QM is open
			String message = "This Quality Model is already open.";
			String title = "INFORMATION";
			int msgKind = JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(null,message,title,msgKind);
		}
	}

	//Autoguess size for the qualityModel window
	public Dimension guessQMWindowSize(){
		Rectangle rect = super.getRightComponentBounds();
		// The window takes a third of the right area's width and its height minus 5. For example,
		// 900x600 gives 300x595.
		Dimension dim = new Dimension(rect.width / 3, rect.height - 5);
		return dim;
	}
	public void jOptionIncontextual_actionPerformed(ActionEvent e) {	}

	// Loads the taxonomy window
	public void loadTaxonomy(java.util.Vector userExpertScopes) {
		Dimension dim = guessQMWindowSize();			
		// Each call builds a new mediator and window, which replace the previous reference.
		taxonomy_mediator = new mediatorTaxonomy(this,this.username,this.password,userExpertScopes,(int)dim.getWidth(),(int)dim.getHeight());
		taxonomy_mediator.getWindow().setFrameIcon(image_logo);
		JInternalFrame taxonomy_window = taxonomy_mediator.getWindow();
		super.addLeftComponent(taxonomy_window);
	}
	
	//	Reset of the frame, without closing it
	public void initSession(){// retrieves the information about the next connected user
		// The frame stays disabled while the login dialogs run.
		this.setEnabled(false);
		super.closeLeftComponent();
		super.removeAndCloseAllRightComponents(); 
		// This gives expertScopes an empty default before any login succeeds.
		this.expertScopes = new java.util.Vector(0);
		boolean loggedIn=false;
		// The loop ends only when a GESSI or expert user logs in. Any other result shows an error
		// and asks for credentials again.
		while (!loggedIn) {
			controlDialogPassword control = new controlDialogPassword(this);
			if (control.isGessiUser()) {
				setUserPassword(control.getUsername(),control.getPassword());
				loggedIn=true;
				this.expertScopes = control.getExpertScopes();
			} else if (control.isExpertUser()) { 
				setUserPassword(control.getUsername(),control.getPassword());
				this.expertScopes = control.getExpertScopes();				
				loggedIn=true;
			} else {
				//Inform the user that he must be an expert user
				JOptionPane.showMessageDialog(this,"User kind must be EXPERT.","Access denied",JOptionPane.ERROR_MESSAGE);
			}
		}
		// A user with no scopes is only warned, and the session still continues.
		if (this.expertScopes.size() == 0) {
			//Warns the user that there is no scopes assigned to him.
			JOptionPane.showMessageDialog(this,"This Expert User hasn't been assigned any Scope of Expertisement .\n","WARNING",JOptionPane.WARNING_MESSAGE);
		}
		super.postLoginActions();
		// The mediator needs the credentials, so it exists only after login. Menu actions that use
		// it before initSession would hit null.
		this.mediator = new mediatorMainFrame(this,this.username,this.password);
		loadTaxonomy(this.expertScopes);
		// The welcome dialog tells how the user starts working
		controlDialogWelcome welcome = new controlDialogWelcome(this);
		setChoosedOption(welcome.getChoosedOption());
	}
	
	// 1 consult, 2 consultor wizard, 3 edit, 4 new, 5 creator wizard; 0 (Cancel) does nothing
	public void setChoosedOption(int option){
		switch (option) {
			case 1: qualityModelConsult(); break;
			case 2: qualityModelOpenWizard(); break;
			case 3: qualityModelEdit(); break;
			case 4: qualityModelNew(); break;
			case 5: qualityModelNewWizard(); break;
		}
	}
	
	// Chooses a version of the taxonomy and opens it read-only.
	public void qualityModelConsult() {
		taxonomy_mediator.chooseQualityModel(false);
	}
	
	public void qualityModelEdit() {
		taxonomy_mediator.chooseQualityModel(true);
	}
	
	protected void qualityModelNew() {
		taxonomy_mediator.chooseScopeForNewQM();
	}
	
	protected void qualityModelNewWizard() {
		taxonomy_mediator.startCreatorWizard();
	}
	
	public void qualityModelOpenFile() { qualityModelOpenFile(null); }

	// Starts opening the file.
	public void qualityModelOpenFile(String file) {
		Dimension dim = guessQMWindowSize();
		ralraRex frame = new ralraRex(this.username,this.password,this,mediator,dim.width,dim.height);
		if (frame.isCreateOK()){
			frame.consultQualityModel();
			super.addRightComponent(frame);
		}
	}

	// Starts the taxonomy wizard.
	public void qualityModelOpenWizard() {
		// This requires loadTaxonomy to have run, because taxonomy_mediator is null until then.
		taxonomy_mediator.startTaxonomyWizard();
	}

	public void OpenConsultQualityModel(String qmodel_id,String qmodel_name){	}
	public void OpenHistoryQualityModel(String qmodel_id,String qmodel_name,String history_id){	}
	
	//Opcio per sortir del programa	
	public void exitProgram(ActionEvent e){
		// This exits the whole JVM without saving any open models.
		int value = JOptionPane.showConfirmDialog(this,"Remember to save changes before quiting to avoid losing them.\nAre you sure you would like to quit?","Quiting program",JOptionPane.YES_NO_OPTION);
		if (value == JOptionPane.YES_OPTION)
		 System.exit(0);
	}
	
	void jOptionChangeBGColor_actionPerformed(ActionEvent e) {		
	}

	// This method shows the current version of the methodology of the tool.
	protected void viewMethodology() {
		controlMethodologyChoose control = new controlMethodologyChoose(username,
				password, this);
		if (control.isItemSelected()) {
			talveVo imethod = new talveVo(this.username,this.password,control.getItemId(),this);
			Rectangle rect = super.getBounds();
			// The window is placed 600 px left of the frame's right edge, leaving 50 px after its
			// 550 px width. For example, a 1024 px wide frame gives x = 424.
			imethod.setBounds(new Rectangle(rect.width - 600, 10, 550, 300));
			imethod.setFrameIcon(this.image_logo);
			super.addInternalFrame(imethod);
		}
	}

	// This method reloads the taxonomy window
	void jOptionRefreshTaxonomy_actionPerformed(ActionEvent e) {
		loadTaxonomy(this.expertScopes);
	}
	
	// This method shows the glossary, if it isn't already open
	protected void openGlossary() {
		if (!this.glossaryOpen){
			// The glossary window opens at a fixed size of 370x370.
			mediatorGlossary gloss = new mediatorGlossary(this,this.username,370,370);
			gloss.getWindow().setFrameIcon(this.image_logo);
			super.addInternalFrame(gloss.getWindow());
			this.glossaryOpen = true;
		}
			
	}
	
	protected void jOptionOpenMetricsManager_actionPerformed(ActionEvent e) {
		this.mediator.showMetricsManager(this.username);
	}
	
	public void jOptionPatterns_actionPerformed(ActionEvent e) {
		this.mediator.showQPatternManager();
	}
	
	// This method shows the Methodology Manager.
	void jOptionMethodologyManager_actionPerformed(ActionEvent e) {
		new controlViewEditableMethodology (this.username,this.password,this);
	}

	// Mark the glossary as closed
	public void notifyGlossaryClosed(){
		this.glossaryOpen=false;
	}
	
	//Opcio about
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		// The dialog shows itself from its constructor, and this call blocks until the dialog is
		// closed.
		dialogAboutBox dlg = new dialogAboutBox(this);
	}	
	
	public void jOptionModifyUser_actionPerformed(ActionEvent e){
		controlDialogModifyUser dialogPassword = new controlDialogModifyUser(this,this.username,true);
	}
	
	//Opcio per tancar la aplicació via dialog
	protected void processWindowEvent(WindowEvent e) {
		// The closing event never reaches the superclass, so answering No leaves the frame open.
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			int value = JOptionPane.showConfirmDialog(this,"Remember to save changes before quiting to avoid losing them.\nAre you sure you would like to quit?","Quiting program",JOptionPane.YES_NO_OPTION);
			if (value == JOptionPane.YES_OPTION)
				 System.exit(0);
		}
		else {super.processWindowEvent(e);}
	}

	//Dimensiona el frame, el situa a dalt a l'esquerra i el fa visible
	private void windowCenter(JFrame frame) {		
		// The screen size is fixed at 1024x768 rather than queried, giving a 1024x738 frame. The
		// final location (0,0) replaces the earlier centred one.
		Dimension frameSize = new Dimension(0,0);
		Dimension screenSize = new Dimension(1024,768);
		frame.setLocation(screenSize.width/2,screenSize.height/2);
		frameSize.height = screenSize.height - 30;
		frameSize.width = screenSize.width;
		// Aqui assigno el tamany del frame
		frame.setSize(frameSize);		
		frame.setLocation(0,0);
		frame.setResizable(false);
		//Fins que no faig visible el frame no apareix res.
		frame.setVisible(true);
	}
}
