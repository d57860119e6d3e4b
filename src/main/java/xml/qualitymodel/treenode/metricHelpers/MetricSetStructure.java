/*
 * Holds one String for a metric set's element metrics, returned as given.
 */
package xml.qualitymodel.treenode.metricHelpers;

public class MetricSetStructure {
	private String setElemMetric;
	
	public MetricSetStructure(String elementMetrics){
		setElemMetric = elementMetrics;
	}

	public String getElemMetrics(){
		return setElemMetric;
	}

}
