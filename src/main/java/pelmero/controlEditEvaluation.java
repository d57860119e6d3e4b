package pelmero;

import common.controlGenericUseMetrics;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import metricsManager.MediatorQMMetricsManager;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

/**
 *  Title : 	 controlEditEvaluation<br><br>
 *  Description: Main Control Class for QMetrics Evaluation Dialogs.<br>
 *               It is referenced by metricsManager.MediatorQMMetricsManager
 *               for Evaluation handling.
 */
public class controlEditEvaluation extends controlGenericUseMetrics
{
    /**
     * Created by the constructor, so every callback that reaches this control already has a dialog
     * to read from and dispose.
     */
    dialogEditEvaluation evaluation_dialog;
    String eval_id = "";
    String entity_name = "";
    String entity_id = "";
    String predecessor_name = "";
    String predecessor_id = "";
    String eval_property = "";
    String eval_explanation = "";
    String eval_comments = "";
    /**
     * These keep the metric the stored evaluation had when it was loaded, for
     * checkEvaluationExists. They stay empty for a new evaluation.
     */
    String old_metric_name = "";
    String old_metric_id = "";
    Vector vector_sources;
    AttributeValueList att_val_list = new AttributeValueList(0);
    /**
     * This is true only when the object was built by the creation constructor. notifyEvalOk
     * creates a tree node only in that case.
     */
    boolean new_eval = false;
    MediatorQMMetricsManager metrics_manager;

    /**
     * Constructor, invoked for new Evaluation creation.
     * Initializes all data required for the new Evaluation dialog.
     */
    public controlEditEvaluation(MediatorQMMetricsManager mediator_metrics,
                                      QMDomTreeModif current_dom_tree,
                                      JFrame dialog_owner,
                                      String current_entity_name,
                                      String current_entity_id,
                                      String current_predecessor_name,
                                      String current_predecessor_id,
                                      String theMetricId, boolean isReadOnly)
    {
    metrics_manager = mediator_metrics;
    new_eval = true;
    dom_tree = current_dom_tree;
    metric_id = theMetricId;
    metric_name=dom_tree.getMetricsNameById(metric_id);
    entity_name = current_entity_name;
    entity_id = current_entity_id;
    predecessor_name = current_predecessor_name;
    predecessor_id  = current_predecessor_id;
    String title = new StringBuffer("Assign a Metrics to '")
        .append(entity_name).append("'").toString();
    evaluation_dialog = new dialogEditEvaluation(dialog_owner, this, isReadOnly);
    evaluation_dialog.setTitle(title);
    evaluation_dialog.initializeInfo(super.getHtmlEntityAttributes(entity_id),
        super.getAttributesHTML(metric_id));

    // Showing is deferred to the event-dispatch thread, so this constructor returns before the
    // dialog appears.
    SwingUtilities.invokeLater(new Runnable () {
        public void run () {
          evaluation_dialog.setVisible(true);
        }
      }
    );

  }

  public controlEditEvaluation(MediatorQMMetricsManager mediator_metrics,
      QMDomTreeModif current_dom_tree,
      String current_eval_id, JFrame frame, boolean readonly)
  {
    metrics_manager = mediator_metrics;
    dom_tree = current_dom_tree;
    eval_id = current_eval_id;
    evaluation_dialog = new dialogEditEvaluation(frame, this,readonly);
    initializeDialogFields(" Edit a Metrics of ");
    // The fields are filled before the dialog is shown. If no evaluation matches eval_id, it opens
    // with empty fields and no title.
    evaluation_dialog.setVisible(true);
  }

  private void initializeDialogFields(String titlePart)
  {
    NameIdList identifiers = new NameIdList(0);
    NameIdList name_id_list = new NameIdList(0);
    // When this returns false, nothing below runs. The fields keep their empty defaults and
    // vector_sources stays null.
    if(dom_tree.getAllEvaluationAttributesById(eval_id, att_val_list,
        identifiers, name_id_list))
    {
      entity_id = identifiers.getIdByName("entity_id");
      entity_name = dom_tree.getEntityNameById(entity_id);
      old_metric_id = identifiers.getIdByName("metric_id");
      old_metric_name = dom_tree.getMetricsNameById(old_metric_id);
      // The working metric starts out equal to the stored one.
      metric_id = old_metric_id;
      metric_name = old_metric_name;
      predecessor_id = identifiers.getIdByName("predecessor_id");
      predecessor_name = dom_tree.getEntityNameById(predecessor_id);

      eval_explanation = att_val_list.getValueByAttribute("explanation");
      eval_property = att_val_list.getValueByAttribute("universal_property");
      vector_sources = name_id_list.toVector();
      eval_comments = att_val_list.getValueByAttribute("comments");
      String eval_metric_kind = dom_tree.getMetricKindById(metric_id);
      String eval_metric_html = super.getAttributesHTML(metric_id,
          eval_metric_kind);

      evaluation_dialog.setTitle(new StringBuffer(titlePart).append(" '")
          .append(entity_name)
          .append("'").toString());
      evaluation_dialog.initializeInfo(
          super.getHtmlEntityAttributes(entity_id),eval_metric_html);
      evaluation_dialog.initializeDialogFields(eval_property, eval_explanation,
          eval_comments, vector_sources);
    }
  }


  // ########## COMMUNICATION WITH MEDIATOR / MAIN FRAME CONTROL ##############


  /**
   * Adds new evaluation sources to vector_ret
   */
  public void getAddedSources(Vector vector_ret)
  {
        super.displayAddedSources(evaluation_dialog, dom_tree, vector_ret);
  }

  /**
   * Returns if this is a new evaluation or not.
   */
  public boolean hasNewEvaluation()
    {
    return new_eval;
  }

  /**
   * Returns the id of the evaluation handled by this control.
   */
  public String getNewEvaluationId()
  {
    return eval_id;
  }


  /**
   * Method called by the dialog.
   * Button OK notification from the user. Information is stored
   * in the evaluation. Dialog is closed.
   */
  public void notifyEvalOk()
  {
      if (evaluation_dialog.getDialogOK()) {
          // Duplicates are checked by predecessor and metric, then by entity. The result is used
          // only when creating.
          Vector evalIds = metrics_manager.getEvalIdsForParentAndMetric(predecessor_id, metric_id);
          if (new_eval) {
              if (evalIds.size() == 0 || !dom_tree.hasEvaluationByName(entity_name,
                      predecessor_name, metric_name)) {
                  // A null predecessor name is stored as an empty string; predecessor_id is passed
                  // on unchanged.
                  if (predecessor_name == null) predecessor_name = "";
                  // The returned id replaces eval_id, so getNewEvaluationId gives the created node
                  // from here on.
                  eval_id = dom_tree.createNewEvaluation(entity_name, entity_id,
                          predecessor_name, predecessor_id,
                          metric_name, metric_id);
              } else {
                  String message = "This Metrics assignment already exists.";
                  JOptionPane.showMessageDialog(null, message, "WARNING", JOptionPane.WARNING_MESSAGE);
                  // Returning here skips notifyEvalClose, so the dialog stays open for the user to
                  // pick again.
                  return;
              }
          }

          // These are read after creation, so new and edited evaluations are both written by the
          // same modify call.
          eval_property = evaluation_dialog.getEvalProperty();
          eval_explanation = evaluation_dialog.getEvalExplanation();
          eval_comments = evaluation_dialog.getEvalComments();
          vector_sources = evaluation_dialog.getEvalSources();

          dom_tree.modifyAllEvaluationAttributesById(eval_id, metric_name,
                  metric_id, eval_property, eval_explanation, eval_comments,
                  vector_sources);

          // The mediator hears of a change only when OK was pressed. Closing follows in every
          // case.
          metrics_manager.notifyEvalOk(entity_id, predecessor_id,this);
      }
      notifyEvalClose();
  }


  /**
   * Method called by the dialog.
   * Button Cancel notification from the user to
   * close the dialog.
   */
  public void notifyEvalClose(){
    // The dialog is disposed before the mediator is told this control is closed.
    evaluation_dialog.dispose();
    metrics_manager.notifyEvalClosed(this);
  }



  /**
   * Returns whether the entity already has an evaluation with the new metric.
   */
  public boolean checkEvaluationExists(String new_metric_name)
  {
  // This is false when the name or the id matches the stored metric. Otherwise the tree is
  // searched by entity, predecessor and new metric name.
  boolean bool_ret = false;
  // check if metrics have changed ....
  if(super.stringEquals(old_metric_name, new_metric_name) ||
    super.stringEquals(old_metric_id, metric_id))
  {
    // new metrics is the same as old one
    bool_ret = false;
  } else {
    // check existence of new metric .. to avoid repetitions
    bool_ret = dom_tree.hasEvaluationByName(entity_name ,predecessor_name,
      new_metric_name);
  }
  return bool_ret;
  }



  public String getCurrentMetricAttributesHTML()
  {
  // With no metric selected, an empty string is returned without asking the tree for a kind.
  if(metric_id.equals(""))
    return "";

  String metric_kind = dom_tree.getMetricKindById(metric_id);
  return super.getAttributesHTML(metric_id, metric_kind);
  }








}
