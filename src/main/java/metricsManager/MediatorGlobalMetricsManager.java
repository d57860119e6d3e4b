/*
 * Backs the global metrics manager window: it loads the shared metric tree through a
 * getGlobalMetrics request, registers newly created metrics with a second getGlobalMetrics
 * request, and copies a metric and the metrics it is built from into a quality model chosen
 * elsewhere. The constructor fetches the tree before any frame exists, so initialize must be
 * called afterwards to build the frame and show the tree. notifySelectedQM stores the code and
 * version pair that copyMetricsToSelectedQM later uses to find the target model. A refresh
 * replaces dom_tree and nodeDictionary together so the tree UI and its node lookup stay
 * consistent.
 */
package metricsManager;

import alsadex.qualityModel.getGlobalMetrics;

import welveren.controlGenericMetric;

import ralrarex.ralraRex;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import mainframe.mainFrame;

import metricsManager.treeUI.metricsTreeObject;
import metricsManager.treeUI.NodeObjectDictionary;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * <p>Title: MediatorGlobalMetricsManager</p>
 * <p>Description: Mediator for the Metrics Manager</p>
 *
 */

public class MediatorGlobalMetricsManager extends MediatorGenericMetricsManager{

  //quality model selected
  private String selected_qm_code = null;
  /**
   * Set together by notifySelectedQM and null while no quality model is selected;
   * copyMetricsToSelectedQM resolves its target from this pair.
   */
  private String selected_qm_version = null;

  //frame
  private FrameGlobalMetricsManager frame_global;

  //resources
  private static final String strGlobalMetricsManagerTitle = "Global Metrics Manager";

  //user
  private String username="nobody";

  /**
   * On success the local id in dom_tree is replaced by the id the server returned and the owner is
   * set before the tree node is created, so the UI node carries the server id. On failure the
   * metric is removed from dom_tree so the local tree does not keep an unregistered metric. In
   * both cases the creation window is closed afterwards.
   */
  public void notifyCreateOk(String metricId, String metricName, controlGenericMetric metricControl)
  {
    String xmlParam = getGlobalMetrics.prepareParamNewGlobalMetric(dom_tree,metricId,super.username);
    // success(), getCopiedMetricIdForLocalId and getErrorReason below all read the outcome of this
    // request, built from the whole dom_tree, the local id and the base class username.
    getGlobalMetrics ggm = new getGlobalMetrics(2,xmlParam);
    boolean success = ggm.success();

    if (success == true)
    {
      //Get new ID
      String newMetricId = ggm.getCopiedMetricIdForLocalId(metricId);
      //Replace id in and set owner
      dom_tree.replaceMetricId(metricId,newMetricId);
      dom_tree.setMetricOwner(newMetricId,super.username);
      System.out.println("Reemplaçada la "+metricId+" amb la "+newMetricId+"!! usuari propietari :"+super.username);
      System.out.println("Nou XML  = "+dom_tree.getPrettyPrintedVersion());
      //create metric in tree ui and open dialog
      createMetricInTreeUI(newMetricId,metricName,true);
    }
    else
    {
      //create fails.clear.
      dom_tree.removeMetricById(metricId);
      System.out.println("Metrica esborrada : "+metricId);
      //Show error
      String reason = ggm.getErrorReason();
      // The "name_exists" reason gets an explanatory message; any other reason is shown as
      // returned.
      if (reason.equals("name_exists"))
        JOptionPane.showMessageDialog(null, "Sorry, this metric name is already assigned. Refresh the Manager in order to see which names are used", "ERROR", JOptionPane.ERROR_MESSAGE);
      else
        JOptionPane.showMessageDialog(null, reason, "ERROR", JOptionPane.ERROR_MESSAGE);
    }
    //Closing window, cancel or not, as there would be inconsistencies if we create a new one without closing previous.
    notifyClosed(metricControl);
  }

  public MediatorGlobalMetricsManager(mainFrame main_frame) {
    // refreshMetricsXML is static so it can run inside the super call; if loading fails, the base
    // class receives a null tree.
    super(refreshMetricsXML(),null,main_frame,true);
  }

  public void initialize()
  {
    frame_global = new FrameGlobalMetricsManager(this);
    // frame_generic must point at the same frame before reloadAndShowMetricsTree runs, since the
    // base class works through that field.
    frame_generic = frame_global;
    frame_global.initializeFrameUI();
    super.reloadAndShowMetricsTree();
    frame_global.setTitle(strGlobalMetricsManagerTitle);
  }
  
  /**
   * Returns null after showing an error when the request fails, so callers must check the result
   * before using it.
   */
  private static QMDomTreeModif refreshMetricsXML()
  {
    QMDomTreeModif theTree = null;
    String xmlParam = getGlobalMetrics.prepareParamGetGlobalMetrics();
    getGlobalMetrics ggm = new getGlobalMetrics(1,xmlParam);
    if (ggm.success() == true)
      theTree = ggm.getGlobalMetricsTree();
    else
      JOptionPane.showMessageDialog(null, "There has been a problem while loading the Global Metrics", "ERROR", JOptionPane.ERROR_MESSAGE);
    
    return (theTree);
  }

  public void refreshMetricsManager()
  {
    boolean proceed = true;
    // Refresh replaces dom_tree and nodeDictionary, so any open edit or create window is closed
    // first; if the user declines, nothing is reloaded.
    boolean ask = hasMetricsWindows();
    if (ask == true)
    {
      int res = JOptionPane.showConfirmDialog(null,
                                              "All Metrics edition and creation windows must be closed before refreshing. Do you want to close them ?",
                                              "CONFIRMATION",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE);
      if (res == JOptionPane.YES_OPTION)
      {
        //tell them to close
        closeAllMetricWindows();
      }
      else
        proceed = false;
    }

    if (proceed == false)
      return;

    //Get metrics
    frame_main.showProgressDialog("Retrieving Global Metrics from Database...");
    QMDomTreeModif newMetrics = refreshMetricsXML();
    // On failure the current tree is kept and the progress dialog opened above is closed here.
    if (newMetrics != null)
    {
      //reconstruct tree and show it
      dom_tree = newMetrics;
      nodeDictionary = new NodeObjectDictionary(dom_tree);
      reloadAndShowMetricsTree();
    }
    else
      frame_main.closeProgressDialog();
  }

  public void copyMetricsToSelectedQM(Object nodeUserObject)
  {
    //retrieve node data to transmit and QM to update
    metricsTreeObject userObject = (metricsTreeObject)nodeUserObject;
    String globalMetricId = userObject.getNodeId();
    String globalMetricName = userObject.getNodeName();

    // Assumes a quality model is selected; the code and version come from the last
    // notifySelectedQM call.
    ralraRex target = frame_main.getMediatorMainFrame().getMediatorQMTreeById(selected_qm_code,selected_qm_version);
    QMDomTreeModif qm_tree = target.getMediator().getDomTree();
    
    //prepare messages. Single metric

    int messageType = JOptionPane.QUESTION_MESSAGE;
    int optionType = JOptionPane.YES_NO_OPTION;
    String title = "CONFIRMATION";
    boolean showReplaceMetricsDialog = false;
    boolean copyMetrics = false;

    //Create vector with names of replaced metrics and vector with metricsId to check the whole subtree itself and with the kind of information to show
    Vector replacedMetricNames = new Vector(0);
    Vector globalMetricIds  = new Vector(0);
    globalMetricIds.add(globalMetricId);
    // Walks the metric and everything it is built from breadth first: the list grows while it is
    // scanned, so size() is re-read on each pass. For example, a tupla T with elements A and B
    // turns [T] into [T, A, B], and then A and B are examined in turn. A set adds its element
    // metric, and a function adds its inputs and then its outputs.
    for(int i=0;i<globalMetricIds.size();i++){
      String currentGlobalMetricId = (String)globalMetricIds.get(i);
      String currentGlobalMetricName = dom_tree.getMetricsNameById(currentGlobalMetricId);
      // Conflicts are found by name in the target model, and each name is recorded only once even
      // if the walk reaches the same metric twice.
      if (qm_tree.hasMetricByName(currentGlobalMetricName) == true && replacedMetricNames.contains(currentGlobalMetricName) == false)
        replacedMetricNames.add(currentGlobalMetricName);

      String kind = dom_tree.getMetricKindById(currentGlobalMetricId);
      AttributeValueList avl = new AttributeValueList(0);
      NameIdList nil = new NameIdList(0);
      if (kind.equalsIgnoreCase("set"))
      {
        NameIdNode nin = new NameIdNode();
        dom_tree.getAllSetAttributesById(currentGlobalMetricId,avl,nin,nil);
        globalMetricIds.add(nin.getId());
      }
      else
        if (kind.equalsIgnoreCase("tupla"))
        {
          NameIdList elems = new NameIdList(0);
          dom_tree.getAllTuplaAttributesById(currentGlobalMetricId,avl,elems,nil);
          elems.prepareListIterator();
          while (elems.iteratorHasNext())
          {
            globalMetricIds.add(elems.getCurrentId());
            elems.prepareIteratorNext();
          }
        }
        else
          if (kind.equalsIgnoreCase("function"))
          {
            NameIdList in = new NameIdList(0);
            NameIdList out = new NameIdList(0);
            dom_tree.getAllFunctionAttributesById(currentGlobalMetricId,avl,in,out,nil);
            in.prepareListIterator();
            while (in.iteratorHasNext())
            {
              globalMetricIds.add(in.getCurrentId());
              in.prepareIteratorNext();
            }
            out.prepareListIterator();
            while (out.iteratorHasNext())
            {
              globalMetricIds.add(out.getCurrentId());
              out.prepareIteratorNext();
            }
          }
    }

    if (replacedMetricNames.size() > 0)
      showReplaceMetricsDialog = true;

    // Without name conflicts a plain yes or no question is enough; with conflicts,
    // controlReplaceMetrics lets the user decide, and only its OK result allows the copy.
    if (showReplaceMetricsDialog == false)
    {
      String confirmationMessage = "Copy \""+globalMetricName+"\" to this Quality Model ?";
      //set dialog to the top and ask for confirmation
      target.toFront();
      int answer = JOptionPane.showConfirmDialog(target,confirmationMessage,title,optionType,messageType);
      if (answer == JOptionPane.YES_OPTION)
        copyMetrics = true;
    }
    else
    {
      //Show dialog for selection of conflicting metrics
      controlReplaceMetrics dial = new controlReplaceMetrics(replacedMetricNames,dom_tree,qm_tree, frame_main);
      if (dial.getDialogOK())
        copyMetrics=true;
    }

    //If user confirmed, copy the metrics
    if (copyMetrics)
    {
        //retrieve mediator to create new metric
        MediatorQMMetricsManager mqm = target.getMediator().getMetricsManager();

        frame_main.showProgressDialog("Copying Metrics...");
        // Starts the recursive copy from the root global metric with an empty TreeMap, so no id
        // mapping carries over from an earlier copy.
        copyMetricsFromQMToQM(globalMetricId,dom_tree,qm_tree,mqm,new TreeMap(),true,true);
        frame_main.closeProgressDialog();
    }
  }

  public void notifySelectedQM(String code, String version, boolean readonly)
  {
    selected_qm_code = code;
    selected_qm_version = version;
    // A null code or version means no model is selected, so the frame's selection display is
    // cleared.
    if ((code == null) || (version == null))
      frame_global.clearQMSelection();
    else
    {
      // Only the model's full name and the readonly flag are passed to the frame; the code and
      // version stay in this mediator.
      String qmName = frame_main.getMediatorMainFrame().getMediatorQMTreeById(code,version).getMediator().getQualityModelFullName();
      frame_global.notifyQMSelection(qmName,readonly);
    }
  }

  public void notifyClosedQM(String code, String version)
  {
    //no quality model may be selected
    if ((selected_qm_code != null) && (selected_qm_version != null)
        && (selected_qm_code.equals(code)) && (selected_qm_version.equals(version)))
      frame_global.clearQMSelection();
  }

  public void addAllMetricsFromQM(QMDomTreeModif qm_tree_param, AttributeValueList translator)
  {
    // The merge is delegated to dom_tree, which receives the translator list unchanged.
    dom_tree.addAllMetricsFromQM(qm_tree_param, translator);
  }
}
