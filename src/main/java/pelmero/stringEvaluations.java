package pelmero;

import common.stringGeneric;

/**
 *  Interface stringEvaluations.<br>
 *  Description: This interface contains all strings that are used in the classes
 *  implemented to manage the evaluation assignation to metrics.<br>
 *  <br><br>
 */

public interface stringEvaluations extends stringGeneric
{
  
  // part of title common for both dialogs (new eval and modify/view eval)
  public static final String title_part_new_eval = "Assign a Metrics to ";
  /**
   * This is the same text the edit constructor passes as a literal, leading space included. The
   * control builds titles from its own literals, so changing these constants alone leaves dialog
   * titles unchanged.
   */
  public static final String title_part_edit_eval = " Edit a Metrics of ";
  public static final String title_part_evaluationsfor = " View Metrics of ";
  public static final String title_decomposing = " decomposing ";
  public static final String label_universal_property = "Measurement Protocol :";
  public static final String labelMetricName = "Metrics Name* :";
  public static final String labelMetricKind = "Metrics Kind* :";
  public static final String tabbedEvalMetric = "Measurement";
  public static final String tabbedExplanation = "Explanation";

  /**
   * This starts with a space and opens a parenthesis that str_decomposition_end closes.
   */
  public static final String str_decomposition_begin = " (when decomposing ";
  public static final String str_decomposition_end = ")";

  public static final String warning_empty_fields = "It is mandatory to fill in Metrics Name and Kind fields.";
  public static final String error_exists_evaluation =
    "This Metrics is already assigned to this Entity.";

}
