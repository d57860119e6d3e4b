/*
 * Collects the user-visible text of the metrics dialogs as constants: window titles, field labels,
 * the tab name, button captions, format and range messages, domain captions, and error and warning
 * messages. Implementing or naming stringMetrics gives access to these along with whatever
 * stringGeneric adds. dialogTuplaMetric takes its element caption, its tab title and several of
 * its error messages from here. As interface fields they are implicitly public, static and final.
 * As compile-time constants they are copied into the classes that use them, so changing a text
 * means recompiling those classes as well.
 */
package welveren;

import common.stringGeneric;

// class that contains all the Strings for the model
public interface stringMetrics extends stringGeneric {
  // for the titles
  public static final String title_add_element =" Add an Element";
  /**
   * Titles come in new and edit pairs for each metrics kind, and every title starts with a space.
   */
  public static final String title_add_metric = " Add Metrics";
  public static final String title_new_boolean =" New Boolean Metrics";
  public static final String title_edit_boolean =" Edit Boolean Metrics";
  public static final String title_new_domain =" New Domain Metrics";
  public static final String title_edit_domain =" Edit Domain Metrics";
  public static final String title_new_formula =" New Formula Metrics";
  public static final String title_edit_formula =" Edit Formula Metrics";
  public static final String title_new_function =" New Function Metrics";
  public static final String title_edit_function =" Edit Function Metrics";
  public static final String title_new_integer =" New Integer Metrics";
  public static final String title_edit_integer =" Edit Integer Metrics";
  public static final String title_new_qualitative =" New Qualitative Metrics";
  public static final String title_edit_qualitative =" Edit Qualitative Metrics";
  public static final String title_new_real =" New Real Metrics";
  public static final String title_edit_real =" Edit Real Metrics";
  public static final String title_new_set =" New Set Metrics";
  public static final String title_edit_set =" Edit Set Metrics";
  public static final String title_new_string =" New String Metrics";
  public static final String title_edit_string =" Edit String Metrics";
  public static final String title_new_tupla =" New Tuple Metrics";
  public static final String title_edit_tupla =" Edit Tuple Metrics";
  /**
   * Both parts carry a space at each end, so a word placed between them needs no padding of its
   * own.
   */
  public static final String title_choose_metric_begin = " Choose a ";
  public static final String title_choose_metric_end = " metrics ";


  // for the Labels
  public static final String label_element_name = "Element Name:";
  /**
   * The asterisk appears on the kind, name and formula labels; the warnings below name Name and
   * Formula as mandatory fields.
   */
  public static final String label_metric_kind = "Metrics Kind* :";
  public static final String label_metric_name = "Metrics Name* :";
  public static final String label_domain_values = "Domain values:";
  public static final String label_set_name = "Set name:";
  public static final String label_function_name = "Function name:";
  public static final String label_tupla_name = "Tuple name:";
  public static final String label_formula_definition = "Formula* :";
  public static final String label_formula_entity_decomposition = "Current Entity can be descomposed into:";
  public static final String label_function_default_value = "Default Value:";
  public static final String label_function_in_types = "Function Parameters' Metrics:";
  public static final String label_function_out_types = "Function Result's Metrics:";
  public static final String label_domain_value = "Domain Value:";
  public static final String label_numeric_min_value = "Minimum Value:";
  public static final String label_numeric_max_value = "Maximum Value:";
  public static final String label_string_special_value = "Special Value:";
  /**
   * dialogTuplaMetric uses this as the caption above its element table.
   */
  public static final String label_tupla_elements = "Tuple Elements:";


  // for the Tabbs
  public static final String tabbed_attributes = "Attributes";

  // for the buttons label (not for messages)
  public static final String button_new_metric = "New Metrics...";
  /**
   * Captions for buttons only; message texts are kept in the groups below.
   */
  public static final String button_formula_add = "Add";

  public static final String str_insert_value = " Insert a Value";

  /**
   * The four format messages differ by bound (minimum or maximum) and by number type (Integer or
   * Real); str_icorrect_range covers a minimum above the maximum, for example minimum 10 with
   * maximum 5.
   */
  public static final String str_incorrect_int_min = "The Minimum Value has not a correct Integer format";
  public static final String str_incorrect_int_max = "The Maximum Value has not a correct Integer format";
  public static final String str_incorrect_real_min = "The Minimum Value has not a correct Real format";
  public static final String str_incorrect_real_max = "The Maximum Value has not a correct Real format";
  public static final String str_icorrect_range = "The Minimum Value for the metrics can not be higher than the Maximum Value";

  // for domains
  public static final String str_domain_order = "Order";
  public static final String str_domain_value = "Value";
  public static final String str_domain_ordered = "ordered";
  public static final String str_domain_non_ordered = "non-ordered";


  // for error messages
  public static final String error_empty_parameter = "Please use a metrics for every parameter";
  /**
   * dialogTuplaMetric's table model shows this when an element name cell is left null or empty,
   * and shows the next message when the controller rejects a rename.
   */
  public static final String error_empty_element = "Please enter a name for the Element";
  public static final String error_existent_element = "An Element with this name already exists";
  public static final String error_existent_value_domain =
    "A value with this name already exists in the domain. Please type in a new one.";
  public static final String warning_empty_formula_fields =  // for formula metrics
    "It is mandatory to fill in Name and Formula of the Formula Metrics.";
  /**
   * States the 255-character limit for element names, the same figure error_long_metric gives for
   * metric names.
   */
  public static final String error_long_element = "The name of an element can not have more than 255 characters.";
  public static final String error_domain_existent_value = "A value with this name already exists in this domain";
  public static final String warning_empty_set_fields = // for set metrics
    "It is mandatory to fill in Name and Metrics of the Set Metrics.";
  public static final String error_select_tuple_element =
    "Please select the Element to use Metrics from Manager";
  public static final String error_select_function_parameter =
    "Please select the Parameter to use this Metrics";
  public static final String error_special_value_size = "The Special Value can not have more than 30 characters.";
  public static final String error_exists_metric = "A Metrics with this name already exists.";
  public static final String error_long_metric = "The Name field can not have more than 255 characters.";
  public static final String error_empty_domain = "Please enter values for the Domain.";
  public static final String error_set_without_elem = "Please enter a Metric for the elements of the Set.";
  /**
   * dialogTuplaMetric shows this from performAdditionalChecks when the controller reports that the
   * tuple has no elements.
   */
  public static final String error_no_tuple_elems = "Please enter at least one element in the Tuple.";
  public static final String error_no_in_params = "Please enter at least one In parameter.";
  public static final String error_no_out_params = "Please enter an Out parameter.";

  /**
   * General counterpart of the formula and set warnings above, naming only the Name field.
   */
  public static final String warning_empty_fields =
    "It is mandatory to fill in the Name field.";

}
