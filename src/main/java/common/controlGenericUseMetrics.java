/*
 * Builds HTML descriptions of metrics and entities from the quality-model tree in dom_tree, and
 * opens the per-kind metric dialogs to create, edit or pick a metric. Every operation dispatches
 * on a kind string such as "integer", "set" or "tupla". Results are kept in the shared fields
 * metric_id and metric_name. The dialogs are given this object and call back notifyCreateOk or
 * notifyClosed. createNewMetricAndWait uses an AWT SecondaryLoop that those callbacks exit, so a
 * caller can read the shared fields once it returns.
 */
package common;

import welveren.controlBooleanMetric;
import welveren.controlDomainMetric;
import welveren.controlFormulaMetric;
import welveren.controlFunctionMetric;
import welveren.controlGenericMetric;
import welveren.controlIntegerMetric;
import welveren.controlMetricKindSelect;
import welveren.controlQualitativeMetric;
import welveren.controlRealMetric;
import welveren.controlSetMetric;
import welveren.controlStringMetric;
import welveren.controlTuplaMetric;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;

import metricsManager.treeUI.NodeObjectDictionary;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlGenericUseMetrics extends controlGenericDialog {
  /**
   * Label that replaces the raw "metric_name" attribute name in domain descriptions.
   */
  public final String str_HTML_metric_name = "metric name";
  /**
   * Header that starts every sources section, in both entity and metric descriptions.
   */
  public final String str_HTML_sources = "<BR><B>sources:</B>";

  /**
   * The no-argument constructor leaves this null, yet the HTML and dialog methods use it directly,
   * so it must be set before any of them is called.
   */
  protected QMDomTreeModif dom_tree;

  /**
   * metric_id and metric_name hold the outcome of the latest create, choose or edit.
   * createNewMetric resets both to "", chooseAnExistingMetric sets only metric_id, and
   * editExistentMetric sets only metric_name.
   */
  protected String metric_id = "";
  protected String metric_name = "";
  /**
   * Set to true by createNewMetric and to false by editExistentMetric; chooseAnExistingMetric
   * leaves it as it was.
   */
  private boolean boolNewMetricDialog;

  /**
   * Stored and exposed by this class, but read by none of its own methods.
   */
  protected boolean readOnly = false;

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean isReadOnly) {
    this.readOnly = isReadOnly;
  }

  public boolean isNewMetricDialog() {
    return boolNewMetricDialog;
  }

  public controlGenericUseMetrics() {
    this(null);
  }

  public controlGenericUseMetrics(QMDomTreeModif theTree) {
    this(theTree, false);
  }

  // constructor
  public controlGenericUseMetrics(QMDomTreeModif theTree, boolean isReadOnly) {
    // The read-only flag is only recorded here and does not change how any method below behaves.
    this.dom_tree = theTree;
    this.readOnly = isReadOnly;
  } // constructor

  // preparare un html con le caratteristiche formatate di questa metrica
  public String getAttributesHTML(String metric_id) {
    String str_ret = "";
    // The kind is looked up from the tree first, so callers that already know it can use the
    // two-argument overload and skip this lookup.
    String kind = dom_tree.getMetricKindById(metric_id);
    str_ret = getAttributesHTML(metric_id, kind);
    return str_ret;
  }

  public String getHtmlEntityAttributes(String anEntity_id) {
    String str_begin = "";
    String str_middle = "";
    String str_end = "";
    boolean found = false;
    String str_html = "";

    // The attributes and their sources arrive through these two out-parameters, which are filled
    // by the tree query.
    NameIdList name_id_list = new NameIdList(0);
    AttributeValueList att_val_list = new AttributeValueList(0);
    if (dom_tree.getAllEntityAttributesById(anEntity_id, att_val_list,
      name_id_list))
      found = true;
    // The sources section is appended only when the attribute query succeeds.
    if (found) {
      str_middle = convertAttValHTML(att_val_list);
      str_middle += this.str_HTML_sources;
      str_middle += convertNameIdHTML(name_id_list);
    } // found
    // The requirements and relations sections depend only on their own query results, so they can
    // appear even when no attributes were found.
    if (dom_tree.getEntitySimpleRequirementsById(anEntity_id, name_id_list)) {
      str_end += "<BR><B><U>" + "Entity requirements with:" + "</U></B> ";
      str_end += convertNameIdHTML(name_id_list);
    }
    if (dom_tree.getEntitySimpleRelationsById(anEntity_id, name_id_list)) {
      str_end += "<BR><B><U>" + "Entity has relationship with:"
        + "</U></B> ";
      str_end += convertNameIdHTML(name_id_list);
    }

    // str_begin is never filled, so the result is the attributes and sources part followed by the
    // requirements and relations part.
    str_html = str_begin + str_middle + str_end;
    return HTMLFormat(str_html);
  } // getHtmlEntityAttributes

  /**
   * An unmatched kind still yields the "kind:" line plus an empty sources section, because those
   * two parts are added outside the dispatch.
   */
  public String getAttributesHTML(String metric_id, String metric_kind) {
    AttributeValueList att_val_list = new AttributeValueList(0);
    NameIdList name_id_sources = new NameIdList(0);

    String str_ret = "";

    // The kind line always comes first, whatever the kind.
    str_ret += "<B>" + "kind:" + "</B>" + metric_kind + "<br>";
    if (metric_kind.equals("qualitative")) {
      dom_tree.getAllQualitativeAttributesById(metric_id, att_val_list,
        name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("formula")) {
      // the formula arguments are read but not shown
      dom_tree.getAllFormulaAttributesById(metric_id, att_val_list,
        new AttributeValueList(0), name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("integer")) {
      dom_tree.getAllIntegerAttributesById(metric_id, att_val_list,
        name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("real")) {
      dom_tree.getAllRealAttributesById(metric_id, att_val_list,
        name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("string")) {
      dom_tree.getAllStringAttributesById(metric_id, att_val_list,
        name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("boolean")) {
      dom_tree.getAllBooleanAttributesById(metric_id, att_val_list,
        name_id_sources);
      str_ret += convertAttValHTML(att_val_list);
    } else if (metric_kind.equals("function")) {
      // In and out types arrive as id lists and are shown by metric name through
      // convertIDMetricsHTML.
      NameIdList name_id_inTypes = new NameIdList(0);
      NameIdList name_id_outTypes = new NameIdList(0);
      dom_tree.getAllFunctionAttributesById(metric_id, att_val_list,
        name_id_inTypes, name_id_outTypes, name_id_sources);

      // remove function_name tag
      AttributeValueList avlFiltered = new AttributeValueList(0);

      // Each filtering loop reads the current entry before advancing with prepareIteratorNext at
      // the end of its body.
      att_val_list.prepareListIterator();
      while (att_val_list.iteratorHasNext()) {
        if (!att_val_list.getCurrentAttribute().equals("function_name")
          && !att_val_list.getCurrentAttribute().equals(
            "function_name"))
          avlFiltered.addAttributeValue(
            att_val_list.getCurrentAttribute(),
            att_val_list.getCurrentValue());
        att_val_list.prepareIteratorNext();
      }

      str_ret += convertAttValHTML(avlFiltered);

      str_ret += "<BR><B>" + "in types:" + "</B>";
      str_ret += convertIDMetricsHTML(name_id_inTypes);

      str_ret += "<BR><B>" + "out types:" + "</B>";
      str_ret += convertIDMetricsHTML(name_id_outTypes);
    } else if (metric_kind.equals("tupla")) {
      // Each tuple element pairs an element name with the id of another metric. For example, an
      // element "x" that refers to the id of a metric named "Size" is shown as the pair (x, Size).
      NameIdList tupla_elements = new NameIdList(0);
      dom_tree.getAllTuplaAttributesById(metric_id, att_val_list,
        tupla_elements, name_id_sources);
      AttributeValueList att_val_elems = new AttributeValueList(0);

      tupla_elements.prepareListIterator();
      while (tupla_elements.iteratorHasNext()) {
        String elemName = tupla_elements.getCurrentName();
        String metricId = tupla_elements.getCurrentId();
        // get the name of the metric
        String metricName = dom_tree.getMetricsNameById(metricId);

        att_val_elems.addAttributeValue(elemName, metricName);
        tupla_elements.prepareIteratorNext();
      }

      // remove tupla_name tag
      AttributeValueList avlFiltered = new AttributeValueList(0);
      att_val_list.prepareListIterator();
      while (att_val_list.iteratorHasNext()) {
        // This match is case-sensitive, while the set filter below ignores case.
        if (!att_val_list.getCurrentAttribute().equals("tupla_name"))
          avlFiltered.addAttributeValue(
            att_val_list.getCurrentAttribute(),
            att_val_list.getCurrentValue());
        att_val_list.prepareIteratorNext();
      }
      str_ret += convertAttValHTML(avlFiltered);

      str_ret += "<BR><U><B>" + "tuple elements:" + "</B></U><BR>";
      str_ret += convertAttValHTML(att_val_elems);
    }
    else if (metric_kind.equals("set")) {
      str_ret += prepareSetFieldsForHTML(metric_id);
    } else if (metric_kind.equals("domain")) {
      str_ret += prepareDomainFieldsForHTML(metric_id);
    }
    str_ret += prepareSourcesForHTML(name_id_sources);

    return HTMLFormat(str_ret);
  } // getAttributesHTML

  /**
   * Resolves each id to a metric name, passes it through filterTextForHTML, and emits one "<BR>-
   * name" line per entry. An empty list gives "".
   */
  private String convertIDMetricsHTML(NameIdList nil) {
    String str_ret = "";
    String str_val = "";
    nil.prepareListIterator();
    while (nil.iteratorHasNext()) {
      str_val = filterTextForHTML(dom_tree.getMetricsNameById(nil
        .getCurrentId()));

      str_ret += "<BR>" + "- " + str_val;
      nil.prepareIteratorNext();
    }
    return str_ret;
  }

  /**
   * The set query fills four outputs: the attributes, a single node holding the element metric's
   * id, and the sources list.
   */
  private String prepareSetFieldsForHTML(String metricId) {
    NameIdNode nin = new NameIdNode();
    AttributeValueList avlFiltered = new AttributeValueList(0);
    AttributeValueList avl = new AttributeValueList(0);
    NameIdList nil = new NameIdList(0);

    dom_tree.getAllSetAttributesById(metricId, avl, nin, nil);
    avl.prepareListIterator();
    while (avl.iteratorHasNext()) {
      // filter
      if (!avl.getCurrentAttribute().equalsIgnoreCase("set_name"))
        if (!avl.getCurrentAttribute().equalsIgnoreCase("metric_element"))
          avlFiltered.addAttributeValue(avl.getCurrentAttribute(),
            avl.getCurrentValue());
      avl.prepareIteratorNext();
    }
    String description = convertAttValHTML(avlFiltered);
    String elemMetric = dom_tree.getMetricsNameById(nin.getId());
    description += "<BR><B>" + "elements' metrics:" + "</B>" + elemMetric;
    description += prepareSourcesForHTML(nil);
    return HTMLFormat(description);
  }

  /**
   * The domain query returns its values as an ArrayList. That list is copied into a Vector because
   * convertVectorHTML takes a Vector.
   */
  private String prepareDomainFieldsForHTML(String metricId) {
    String description;
    AttributeValueList avlFiltered = new AttributeValueList(0);

    ArrayList array_values = new ArrayList();
    AttributeValueList avl = new AttributeValueList(0);
    NameIdList nil = new NameIdList(0);

    dom_tree.getAllDomainAttributesById(metricId, avl, array_values, nil);

    Vector vector_values = new Vector(array_values);
    avl.prepareListIterator();

    while (avl.iteratorHasNext()) {
      String att = avl.getCurrentAttribute();
      String val = avl.getCurrentValue();
      boolean add = true;

      // "metric_name" is relabelled with str_HTML_metric_name and "domain_name" is dropped. Every
      // other attribute passes through unchanged.
      if (att.equals("metric_name"))
        att = str_HTML_metric_name;
      else if (att.equals("domain_name"))
        add = false;

      if (add)
        avlFiltered.addAttributeValue(att, val);
      avl.prepareIteratorNext();
    }

    description = convertAttValHTML(avlFiltered);
    description += "<BR><B>" + "domain values:" + "</B>";
    description += convertVectorHTML(vector_values);
    description += prepareSourcesForHTML(nil);
    return HTMLFormat(description);
  }

  // prepare the html-string with the sources
  private String prepareSourcesForHTML(NameIdList nil) {
    // The header is always emitted, even when the list is empty.
    String description = str_HTML_sources;
    description += convertNameIdHTML(nil);
    return description;
  }

  public controlGenericMetric createNewMetric(String metric_kind,
    JDialog dialog, String entity_id) {
    // The fields are cleared first, so a cancelled dialog or an unmatched kind leaves them "" and
    // does not keep an earlier result.
    metric_id = "";
    metric_name = "";
    boolNewMetricDialog = true;
    controlGenericMetric generic_control = null;
    // An unmatched kind returns null with no dialog opened. Each branch passes this object so the
    // controller can call back notifyCreateOk or notifyClosed.
    if (metric_kind.equals("qualitative")) {
      generic_control = new controlQualitativeMetric(dom_tree, dialog, this);
      // hasNewMetric is read right after the constructor; the dialogs are modeless, so the
      // result usually comes later through notifyCreateOk (see createNewMetricAndWait).
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("formula")) {
      generic_control = new controlFormulaMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("integer")) {
      generic_control = new controlIntegerMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("real")) {
      generic_control = new controlRealMetric(dom_tree, dialog, this);

      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("boolean")) {
      generic_control = new controlBooleanMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("string")) {
      generic_control = new controlStringMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("domain")) {
      generic_control = new controlDomainMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("function")) {
      generic_control = new controlFunctionMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("set")) {
      generic_control = new controlSetMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    } else if (metric_kind.equals("tupla")) {
      generic_control = new controlTuplaMetric(dom_tree, dialog, this);
      if (generic_control.hasNewMetric()) {
        metric_id = generic_control.getNewMetricId();
        metric_name = generic_control.getNewMetricName();
      } // create a new metric
    }

    return generic_control;
  } // createNewMetric

  // get metric's list
  public Vector getMetricKindList(String metric_kind) {
    Vector vector_ret = new Vector();
    NameIdList name_id_list = new NameIdList(0);
    // When the query reports failure, the caller gets an empty Vector rather than null.
    if (dom_tree.getMetricListByKind(metric_kind, name_id_list)) {
      vector_ret = name_id_list.toNameIdNodeVector();
    }
    return vector_ret;
  } // getMetricKindList

  public controlGenericMetric editExistentMetric(String metric_id,
    String metric_kind, JDialog dialog, String entity_id) {
    String new_name = "";
    // The flag is set before the controller is built, so callbacks made while the edit dialog is
    // open already see isNewMetricDialog() as false.
    boolNewMetricDialog = false;

    controlGenericMetric generic_control = null;
    if (metric_kind.equals("qualitative")) {
      generic_control = new controlQualitativeMetric(dom_tree, dialog,
        metric_id, this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("formula")) {
      generic_control = new controlFormulaMetric(dom_tree, dialog,
        metric_id, this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("integer")) {
      generic_control = new controlIntegerMetric(dom_tree, dialog,
        metric_id, this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("real")) {
      generic_control = new controlRealMetric(dom_tree, dialog, metric_id,
        this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("boolean")) {
      generic_control = new controlBooleanMetric(dom_tree, dialog,
        metric_id, this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("string")) {
      generic_control = new controlStringMetric(dom_tree, dialog, metric_id,
        this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("domain")) {
      generic_control = new controlDomainMetric(dom_tree, dialog, metric_id,
        this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("function")) {
      generic_control = new controlFunctionMetric(dom_tree, dialog,
        metric_id, this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("set")) {
      generic_control = new controlSetMetric(dom_tree, dialog, metric_id,
        this);
      new_name = generic_control.getNewMetricName();
    } else if (metric_kind.equals("tupla")) {
      generic_control = new controlTuplaMetric(dom_tree, dialog, metric_id,
        this);
      new_name = generic_control.getNewMetricName();
    }
    // metric_name takes whatever name the controller reports, and metric_id is not touched. An
    // unmatched kind returns null and leaves metric_name "".
    metric_name = new_name;
    return generic_control;
  } // editExistentMetric

  /**
   * Returns "" when nothing is selected, and metric_id then keeps its previous value. The
   * metric_name field is never set here.
   */
  public String chooseAnExistingMetric(String metric_kind, JDialog dialog) {
    String new_name = "";
    controlMetricKindSelect control = new controlMetricKindSelect(dom_tree,
      dialog, metric_kind);
    if (control.isMetricSelected()) {
      new_name = control.getMetricName();
      metric_id = control.getMetricId();
    } // select an existent metric
    return new_name;
  } // chooseAnExistingMetric

  /**
   * createNewMetric for callers that read the result at once: the metric dialog is modeless, so
   * this waits, keeping the windows live, until its OK (notifyCreateOk sets metric_id and
   * metric_name) or its Cancel (notifyClosed).
   */
  public void createNewMetricAndWait(String metric_kind, JDialog dialog,
    String entity_id) {
    // The loop is created before the dialog is opened, so callbacks fired while the dialog is up
    // find new_metric_wait non-null and can exit it. enter() keeps dispatching events, which keeps
    // the windows working while it blocks.
    new_metric_wait = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    createNewMetric(metric_kind, dialog, entity_id);
    new_metric_wait.enter();
    // Cleared after the wait ends, so callbacks arriving outside a wait do not reach an old loop.
    new_metric_wait = null;
  }

  private SecondaryLoop new_metric_wait = null;

  public void notifyCreateOk(String metricId, String metricName,
    controlGenericMetric metricControl) {
    // The fields are set before the loop is exited, so they already hold the new metric when
    // createNewMetricAndWait returns.
    metric_id = metricId;
    metric_name = metricName;
    if (new_metric_wait != null) new_metric_wait.exit();
  }

  /**
   * Edit confirmations change neither metric_id nor metric_name here.
   */
  public void notifyEditOk(String metricId, String metricName,
    controlGenericMetric metricControl) {
  }

  public void notifyClosed(controlGenericMetric controlMetrics) {
    // Closing releases the wait without touching the fields, so after a cancel they keep the ""
    // that createNewMetric set.
    if (new_metric_wait != null) new_metric_wait.exit();
  }

  /**
   * This class gives callers no dictionary.
   */
  public NodeObjectDictionary getReusableNodeDictionary() {
    return null;
  }
} // controlGenericUseMetrics
