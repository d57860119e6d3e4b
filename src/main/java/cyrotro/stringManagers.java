/*
 * Holds the titles and messages shared by the manager dialogs for metrics, requirement patterns,
 * relation scales and sources, alongside the strings inherited from stringGeneric.
 */
package cyrotro;

import common.stringGeneric;

public interface stringManagers extends stringGeneric
{
	//Metrics Manager static constants
	final static String	title_metrics_manager				=" Metrics Manager";
	final static String	label_metric_kind					="Metrics Kind:";
	/**
	 * Each warning_remove_ message tells the user that an element still in use cannot be deleted;
	 * confirm_remove_metric is the only confirmation text here.
	 */
	final static String	warning_remove_metric				="The selected Metrics is already in use. It can not be removed.";
	final static String	confirm_remove_metric				="Delete selected metrics?";

	//Requirement Patterns Manager static constants
	final static String	title_req_pattern_manager			=" Requirement Patterns Manager";
	final static String	warning_remove_req_pattern			="The selected Requirement Pattern is already in use. It can not be removed.";

	//Relation Scales Manager static constants
	final static String	title_relation_scale_manager			=" Relation Scales Manager";
	final static String	warning_remove_relation_scale		="The selected Relation Scale is already in use. It can not be removed.";

	//Source Manager static constants
	final static String	title_sources_manager				=" Sources Manager";
	final static String	warning_remove_source				="The selected Source is already in use. It can not be removed.";
}
