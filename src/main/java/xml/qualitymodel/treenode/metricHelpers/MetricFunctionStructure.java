/*
 * Pairs the input and output parameter Vectors of a metric function, stored and returned as the
 * same references passed in.
 */
package xml.qualitymodel.treenode.metricHelpers;

import java.util.Vector;

public class MetricFunctionStructure {
	private Vector inParams;
	private Vector outParams;
	
	public MetricFunctionStructure(Vector inParameters,Vector outParameters){
		inParams = inParameters;
		outParams = outParameters;
	}

	public Vector getInParameters(){
		return inParams;
	}
	
	public Vector getOutParameters(){
		return outParams; 
	}

}
