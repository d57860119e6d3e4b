/*
 * Holds a metric domain's value Vector and whether those values are ordered; the Vector is kept by
 * reference.
 */
package xml.qualitymodel.treenode.metricHelpers;

import java.util.Vector;

public class MetricDomainStructure {
	private Vector domainValues;
	private boolean ordered;
	
	public MetricDomainStructure(boolean isOrdered, Vector theDomainValues){
		ordered = isOrdered;
		domainValues = theDomainValues;
	}

	public Vector getDomainValues(){
		return domainValues;
	}
	
	public boolean isOrdered(){
		return ordered; 
	}

}
