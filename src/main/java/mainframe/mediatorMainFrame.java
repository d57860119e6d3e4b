/*
 * Coordinates the main frame with quality-model windows, the metrics manager and the pattern
 * manager, and keeps a clipboard of copied entity hierarchies. The constructor loads the
 * methodologies tree behind a progress dialog. Selection, close and validation events update a
 * remembered selected model, which is forwarded to the metrics manager whenever it exists. Copy,
 * cut and pattern copy fill shared clipboard fields that paste code reads back through the
 * getters. Both managers are created on their first show and reused afterwards.
 */
package mainframe;

import common.internalFrameGeneric;

import ralrarex.ralraRex;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JInternalFrame;

import metricsManager.MediatorGlobalMetricsManager;

import valviRa.MediatorQualPatManager;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.GlossaryDomTree;
import xml.qualitymodel.MethodologiesDomTree;
import xml.qualitymodel.QMDomTreeConsult;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.QMTransferDomTree;
import xml.qualitymodel.QualityPatternDomTree;

public class mediatorMainFrame {

 mainFrame main_frame;
 QualityPatternDomTree pattern_tree;
 MethodologiesDomTree method_tree;
 GlossaryDomTree glossary_tree;
 /**
  * Becomes true on the first copy, cut or pattern copy, and is never set back to false after the
  * constructor.
  */
 boolean bool_copied; 
 QMTransferDomTree copied_transfer_tree;
 QMDomTreeConsult copied_entity_tree;
 /**
  * Source model id and version of a tree copy; a cut empties both, while a pattern copy empties
  * only the id and keeps any earlier version.
  */
 String str_qmodel_copied_id,str_qmodel_copied_version;
 int int_copied_kind;
 
 /**
  * Last model reported by notifyQMWindowSelected; it is kept even without a metrics manager, so
  * showMetricsManager can replay it on creation.
  */
 private String selected_qm_code = null;
 private String selected_qm_version = null;
 private boolean selected_qm_readonly = false;

 /**
  * The methodologies load runs behind a progress dialog; an exception is only printed and leaves
  * method_tree null, and the dialog is closed in both cases because the close follows the catch.
  */
 public mediatorMainFrame(mainFrame main,String username,String password) {
  bool_copied=false;
  main_frame=main;
   try { 
    main.showProgressDialog("Retrieving Methodologies from Database...");
    method_tree = new MethodologiesDomTree (username,password);
   }
   catch(Exception e) { e.printStackTrace(); }
   main.closeProgressDialog();

  }

 public void updateTaxonomyQMDirectory(String qmodel_code,String version_code,AttributeValueList att_val_list
                                      ,NameIdList name_id_src) {
   main_frame.getMediatorTaxonomy().updateQMVersionDescription(qmodel_code,version_code,att_val_list,name_id_src);
 }

 /**
  * Closes the window registered under the id buildId gives for this code and version, and informs
  * the metrics manager if it exists. The taxonomy's open-model entry is removed only for windows
  * that were not read-only.
  */
 public void notifyQMWindowClosed(String qmodel_code,String version_code,boolean readOnly) {
  main_frame.removeAndCloseWindow(ralraRex.buildId(qmodel_code,version_code));
  if (mediator_metrics != null) mediator_metrics.notifyClosedQM(qmodel_code,version_code);
  if (!readOnly) main_frame.getMediatorTaxonomy().deleteNodeFromOpenQMsVector(qmodel_code,version_code);
 }

 public void notifyQMWindowSelected(String qmodel_code,String version_code,boolean readOnly) {
  selected_qm_code = qmodel_code;
  selected_qm_version = version_code;
  selected_qm_readonly = readOnly;  
  if (mediator_metrics != null)
     mediator_metrics.notifySelectedQM(selected_qm_code,selected_qm_version,readOnly);
 }

 public ralraRex getMediatorQMTreeById(String qmodel_code, String version_code ) {
  ralraRex window = 
     (ralraRex)main_frame.findWindow(ralraRex.
                                                   buildId(qmodel_code,version_code));
  return window;
 }

 public void updateQMPropertiesWindow(String qm_code,String version_code,AttributeValueList att_val_qm
                                                           ,NameIdList sources_qm) {
  Object windowId = ralraRex.buildId(qm_code,version_code);
  internalFrameGeneric window = main_frame.findWindow(windowId);
  if (window != null && window instanceof ralraRex)
     ((ralraRex)window).getMediator().updateQMPropertiesWindow(att_val_qm,sources_qm);
 }

 /**
  * Calls consultQualityModel on the open window, if there is one; when the pair matches the
  * remembered selection, that selection becomes read-only and the metrics manager is told.
  * Example: with A/1 selected, validationRequest("A","1") sets selected_qm_readonly to true and
  * sends (A,1,true).
  */
 public void validationRequest(String qm_code,String version_code) {
  ralraRex frame = 
                 (ralraRex) main_frame.findWindow(ralraRex.buildId(qm_code,version_code));
  if (frame != null) frame.consultQualityModel();
  if (qm_code.equals(selected_qm_code) && version_code.equals(selected_qm_version)) {
    selected_qm_readonly = true;
    if (mediator_metrics != null) mediator_metrics.notifySelectedQM(qm_code,version_code,true);
  }

 }

 public mainFrame getMainFrame() { return main_frame; }
 
 public QualityPatternDomTree getQualityPatternDomTree() { return null; }
 public MethodologiesDomTree getMethodologiesDomTree() { return method_tree; }
 public void setMethodologiesDomTree(MethodologiesDomTree tree) { method_tree = tree; }

 public boolean dirtyCopied() { return bool_copied;}
 public String idCopiedTree() { return str_qmodel_copied_id;}
 public String idCopiedVersionTree() { return str_qmodel_copied_version;}

 /**
  * Holds OP_COPY after copyFromQMTree and OP_CUT after cutFromQMTree; copyFromQMPattern leaves the
  * previous value, and before any copy it is 0, which matches neither.
  */
 private int paste_type;
 public final static int OP_COPY = 1;
 public final static int OP_CUT  = 2;

 public int getPasteOp() { return paste_type; }

 public int getCopiedKind() { return int_copied_kind; }

 public void exportAsPattern(QMDomTreeModif dom_tree,String entity_id
                             , String entity_name,boolean withMetrics) {

    showQPatternManager();
    mediator_qpatterns.createNewPattern(dom_tree,entity_id,withMetrics);
 }

 public QMDomTreeConsult getCopiedEntityTree() { return copied_entity_tree; }

 /**
  * Builds a standalone copy of the hierarchy from entity_id and records its kind, its source model
  * and paste type OP_COPY.
  */
 public void copyFromQMTree(QMDomTreeModif dom_tree,String qmodel_id
                            ,String qmodel_version,String entity_id
                            ,String entity_name,int int_entity_kind) {
   main_frame.showProgressDialog("Copying Quality Entity Hierarchy...");
   copied_entity_tree = QMDomTreeConsult.buildCopiedQMTree(dom_tree,entity_id);
   bool_copied=true;
   int_copied_kind=int_entity_kind;
   str_qmodel_copied_id=qmodel_id;
   str_qmodel_copied_version=qmodel_version;
   paste_type=OP_COPY; 
   main_frame.closeProgressDialog();
 }           
 /**
  * Fills the same clipboard fields as a copy, but shows no progress dialog, records empty source
  * ids and marks the paste type OP_CUT.
  */
 public void cutFromQMTree(QMDomTreeModif dom_tree,String entity_id
                           ,String entity_name,int int_entity_kind) {
   copied_entity_tree = QMDomTreeConsult.buildCopiedQMTree(dom_tree,entity_id);
   bool_copied=true;
   int_copied_kind=int_entity_kind;
   str_qmodel_copied_id="";
   str_qmodel_copied_version="";
   paste_type=OP_CUT;
 }           

 public void copyFromQMPattern(QualityPatternDomTree pattern_tree
                               ,String user_id,String pattern_id
                               ,String entity_id,String entity_name
                               ,String str_entity_kind) {
  // XPath to the pattern's qmodel_classes, with the id inserted unquoted: for user u1 and pattern
  // 7 it is //xml_patterns/user_patterns[@user="u1"]/quality_pattern[@id=7]/qmodel_classes.
  String id_path = new StringBuffer("//xml_patterns/user_patterns[@user=\"")
                       .append(user_id).append("\"]")
                       .append("/quality_pattern[@id=").append(pattern_id)
                       .append("]/qmodel_classes").toString();
  copied_transfer_tree = new QMTransferDomTree(pattern_tree.getDocument(),
                                               id_path,entity_id,entity_name);
  bool_copied=true;
  // Kind codes: characteristic gives 2, subcharacteristic gives 3 and any other string gives 4; a
  // null kind throws NullPointerException at this equals call.
  if (str_entity_kind.equals("characteristic"))        int_copied_kind = 2;
  else if (str_entity_kind.equals("subcharacteristic"))int_copied_kind = 3;
  else                                                 int_copied_kind = 4;
  str_qmodel_copied_id="";
 }

 /**
  * Pastes copied_transfer_tree, which only copyFromQMPattern assigns, so it stays null until a
  * pattern has been copied.
  */
 public void executeCopyToQMTree(QMDomTreeModif dom_tree,String predecessor_id) {
   dom_tree.controlCopyTransferToTree(predecessor_id,copied_transfer_tree);
 }

 /**
  * Both managers start null and are built by their show methods; the notify methods above test
  * mediator_metrics for null before using it.
  */
 private MediatorGlobalMetricsManager mediator_metrics = null;
 private MediatorQualPatManager mediator_qpatterns = null;
 public MediatorGlobalMetricsManager getMediatorGlobalMetrics() { return mediator_metrics; }

 public void showQPatternManager() {
    

    // On the first call, loads the user's patterns behind a progress dialog and adds the frame at
    // (25,50), sized one third of the main frame's width by three sevenths of its height, so
    // 1200x700 gives 400x300. Later calls only show the existing frame.
    if (mediator_qpatterns == null) {        
         String username = getMainFrame().getUserName();
         getMainFrame().showProgressDialog("Retrieving Quality Patterns from Database...");
         mediator_qpatterns = new MediatorQualPatManager(this);
         mediator_qpatterns.initialize(username);   
         getMainFrame().closeProgressDialog();
         JInternalFrame frame_qpatterns = mediator_qpatterns.getInternalFrame();
         Dimension size = getMainFrame().getSize();
         Point location = new Point(25,50);
         getMainFrame().addInternalFrame(frame_qpatterns);      
         frame_qpatterns.setSize(size.width*1/3, size.height*3/7);
         frame_qpatterns.setLocation(location);
         frame_qpatterns.setVisible(true);
    }
    else mediator_qpatterns.showFrame();
  }
    
 public void showMetricsManager(String username) {
    // Same lazy setup, placed at (25,300) and sized one third of the width by four sevenths of the
    // height, so 1200x700 gives 400x400.
    if (mediator_metrics == null) {
         getMainFrame().showProgressDialog("Retrieving Global Metrics from Database...");     
         mediator_metrics = new MediatorGlobalMetricsManager(getMainFrame()); 
         mediator_metrics.initialize();
         JInternalFrame frame_metrics = mediator_metrics.getInternalFrame();
         Dimension size = getMainFrame().getSize();
         Point location = new Point(25,300);
         getMainFrame().addInternalFrame(frame_metrics);      
         frame_metrics.setSize(size.width*1/3, size.height*4/7);
         frame_metrics.setLocation(location);
         frame_metrics.setVisible(true);
         // Replays the remembered selection so the new manager starts in step with the selected
         // window; the code and version are null if no window has been selected yet.
         mediator_metrics.notifySelectedQM(selected_qm_code,selected_qm_version,selected_qm_readonly);
    }
    else mediator_metrics.showFrame();
  }
    

 /**
  * Set only through notifyPatternCopied. The three getters below ask the pattern manager directly
  * and throw NullPointerException if showQPatternManager has not yet created it.
  */
 private boolean patternCopied = false;

 public boolean isPatternCopied() { return patternCopied; }
 public int getCopiedPatternKind() { return mediator_qpatterns.getCopiedPatternKind(); }
 public QMDomTreeModif getCopiedPattern() { return mediator_qpatterns.getCopiedPattern(); }
 public boolean getCopiedPatternHasMetrics() { return mediator_qpatterns.getCopiedPatternHasMetrics(); }

 public void notifyPatternCopied(boolean b) {
  patternCopied = b;
 }

}
