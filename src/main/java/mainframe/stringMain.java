/*
 * Holds the main frame's user-facing text: window titles, model-view labels, the about-box HTML,
 * menu labels, many of them followed by a key letter, toolbar tooltips and dialog messages.
 * Because it is an interface extending stringGeneric, its fields are implicitly public, static and
 * final. An implementing class sees them and stringGeneric's constants without qualification,
 * while other classes write stringMain.name, as the session adapter does for its quit dialog.
 */
package mainframe;

import common.stringGeneric;

public interface stringMain extends stringGeneric{

 /**
  * Ends in a newline, so any text appended after it starts on a new line.
  */
 final static String strNoScopeExpert= "This Expert User hasn't been assigned any Scope of Expertisement .\n"; 
 final static String strEvalAlreadyOpen="This Quality Model is already open.";
 final static String title_about_box =" Quality Model Definition 2003";
 final static String title_quality_model_definition =" Quality Model Definition";
 final static String title_incontextual_model ="Incontextual Model";
 final static String title_background_color = "Background Color";
 /**
  * These labels start with a space and end with a colon and a space, so appending a model name
  * gives, for example, " Edit QM: Q1".
  */
 final static String str_edit_qm = " Edit QM: ";
 final static String str_new_qm = " New QM: ";
 final static String str_consult_qm = " Consult QM: ";

 final static java.lang.String str_about_box_message = new StringBuffer()
                          .append("<HTML><HEAD></HEAD><BODY><FONT face=\"arial\" size=\"2\"><TABLE>")
                          .append("<TR><TD valign=center align=center>")
                          .append("<FONT face=\"arial\" size=\"4\"><B>QUALITY MODEL DEFINITION 2005</B></FONT><FONT face=\"arial\" size=\"3\">")
                          .append("<BR><B>version 2.0</B>")
                          .append("<BR><BR>As a part of the")
                          .append("<BR><B>COTS COMPONENTS SELECTION PROJECT</B>")
                          .append("<BR><BR>A final Degree Project by ALICE MARTIN")
                          .append("<BR>Directed by BRUNO SILVA and the RESEARCH TEAM")
                          .append("<BR>Version 2.0 by CARLOS DIAZ")
                          .append("<BR>Taxonomy subsystem by DIANA PEREZ")
                          .append("<BR><BR>Icon Design by EMILIO TORRES")
                          .append("<BR>(Based upon the Windows Programms Image)\n\n")
                          .append("<BR><BR>Motif from 'REFLEXI\u00d3' by FIONA BLANCO")
                          .append("<BR><BR><B>Copyright (\u00a9) 2003</B></TD></TR></TABLE>")
                          .append("<BR></FONT></BODY></HTML>").toString();
// ------- BUILDING DE MENU BAR -------------------

 // MENU. FICHERO
 final static String str_menuFile = "File";
 final static char   cF           = 'F';
  final static String str_menuNew = "New...";
  final static char   cN           = 'N';
  final static String str_menuOpen = "Open...";
  final static char   cO           = 'O';
  final static String str_menuEditQM="Edit...";
  final static char   cE           = 'E';
  final static String str_menuEditIncont="Edit Incontextual Model...";
  final static char   cI           = 'I';
  final static String str_menuUser="Modify User Data...";
  final static char   cU           = 'U';
  final static String str_menuClose = "Close";
  final static char   cC           = 'C';
  final static String str_menuSave = "Save...";
  final static char   cS           = 'S';
  final static String str_menuPrint = "Print...";
  final static char   cP           = 'P';
  final static String str_menuSession = "Close Session";
  final static String str_menuExit = "Exit";
 // MENU. EDICION
 final static String str_menuEdit = "Edit";
 final static char   cD 	  = 'D';
 // MENU. VISTA
 final static String str_menuView = "View";
 final static char   cV 	  = 'V';
  final static String str_menuBGColor = "Background color...";
  final static char   cB 	  = 'B';
 // MENU. DEFINICION
 final static String str_menuDefinition = "Definition";
 // MENU. WIZARDS
 final static String str_menuWizards = "Wizards";
 final static char   cW 	  = 'W';
  final static String str_menuOpenWiz = "QM Consultor Wizard...";
  final static String str_menuNewWiz  = "QM Creator Wizard...";
 // MENU. HERRAMIENTAS
  final static String str_menuTools="Tools";
  final static char   cT	   ='T';
  final static String str_menuValidate = "Request for Validation...";
  final static char   cR	   = 'R';
  final static String str_menuExecute  = "Execute Validations...";
  final static String str_methodManager = "Methodology Manager...";
  final static String str_glossaryManager = "Glossary Manager...";
  final static String str_menuViewMethod = "View Methodology...";
  final static char   cM        = 'M';
  final static String str_menuViewGlossary = "View Glossary...";
  final static String str_menuGlobalMetricsManager = "Global Metrics Manager...";
  final static char   cG        = 'G';
  final static String str_menuViewPatCatalog = "Quality Pattern Catalogue...";
 
  final static String str_tipRefreshTaxonomy = "Refresh Taxononomy";
  final static String str_tipOpenQMFile = "Open Quality Model from File";
  // // ------- FI BUILDING DE MENU BAR ---------
  // ------- LABELS DE TOOL BAR --------------- 
  final static String str_help               ="Help";
 // MENU. AYUDA	  
 final static String str_menuHelp = "Help";
 /**
  * str_menuHelp, str_help and str_tipHelp all hold "Help" but are separate fields, so editing one
  * leaves the others unchanged.
  */
 final static char   cH 	  = 'H';
  final static String str_menuAbout = "About...";
  final static char   cA 	  = 'A';
  /**
   * Built with new String, these values are not compile-time constants: callers read them from
   * stringMain at run time instead of inlining them, and == against an equal literal such as
   * "Help" is false, so comparisons need equals.
   */
  final static String str_tipNew            = new String("New Quality Model");
  final static String str_tipOpen           = new String("Open File"); 
  final static String str_tipEdit           = new String("Edit File"); 
  final static String str_tipEditIncont     = new String("Edit Incontextual Model"); 
  final static String str_tipClose          = new String("Close File"); 
  final static String str_tipSave           = new String("Save File");
  final static String str_tipPatterns       = new String("Patterns Catalogue");
  final static String str_tipViewMethod     = new String("View Methodologies");
  final static String str_tipViewGlossary  = new String("View Glossary");
  final static String str_tipGlobalMetricsManager = new String("Global Metrics Manager");
  final static String str_tipMethodManager       = new String("Methodologies Manager");
  final static String str_tipGlossaryManager     = new String("Glossaries Manager");
  final static String str_tipValidationReq  = new String("Validation Request");
  final static String str_tipValidationExe  = new String("Execute Validation");
  final static String str_tipNewWiz         = new String("QM Creator Wizard");
  final static String str_tipOpenWiz        = new String("QM Consultor Wizard");
  final static String str_tipHelp           = new String("Help");
  final static String str_tipPrint          = new String("Print");
  // --------- FI DE LABELS DE TOOL BAR --------

  // BOXES, TABS
  final static String warning_remember_saving_changes= new String("Remember to save changes before quiting to avoid losing them.\nAre you sure you would like to quit?");
  /**
   * Title of the quit confirmation whose message is warning_remember_saving_changes; the session
   * adapter passes both to showConfirmDialog and calls initSession only on Yes.
   */
  final static String warning_quiting_program        = new String("Quiting program");   
  final static String strUserKind= "User kind must be EXPERT.";
  final static String strAccessDenied="Access denied";
}
