/*
 * Lists the metric kind names offered for each metric category, from all kinds down to those
 * allowed for characteristics, derived and basic metrics, set members, tuple elements and function
 * parameters. Each array begins with an empty entry before the kind names.
 */
package pelmero;

/**
 *  Interface interfaceEval.<br>
 *  Description: Metric kinds offered for each metric category.<br>
 *  <br><br>
 */

public interface interfaceEval
{
  
  public final Object[] metricAll = {"", "qualitative", "formula", "boolean",
    "string", "integer", "real", "domain", "set", "function", "tupla"};

  public final Object[] metricCharacteristic = {"", "qualitative"};

  public final Object[] metricSubcharacteristic = {"", "qualitative"};


  public final Object[] metricDerived = {"", "qualitative", "formula"};

  public final Object[] metricBasic = {"", "boolean", "string", "integer",
    "real", "domain", "set", "tupla", "function"};

  public final Object[] metricSet = {"", "boolean", "string", "integer",
    "real", "domain"};

  public final Object[] tupleElementMetrics = {"", "boolean", "string",
    "integer", "real", "domain", "set"};

  public final Object[] metricFuncParams = {"", "boolean", "string", "integer",
    "real", "domain", "set", "tupla"};

}
