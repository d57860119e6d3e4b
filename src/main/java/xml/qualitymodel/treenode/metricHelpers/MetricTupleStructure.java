/*
 * Holds a metric tuple's element names and element metrics as two Vectors, stored and returned as
 * the references passed in.
 */
package xml.qualitymodel.treenode.metricHelpers;

import java.util.Vector;

public class MetricTupleStructure {
	private Vector elemNames;
	private Vector elemMetrics;
	
	public MetricTupleStructure(Vector elementNames,Vector elementMetrics){
		elemNames = elementNames;
		elemMetrics = elementMetrics;
	}

	public Vector getElemNames(){
		return elemNames;
	}
	
	public Vector getElemMetrics(){
		return elemMetrics; 
	}

}
