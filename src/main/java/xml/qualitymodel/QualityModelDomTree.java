/*
 * Answers queries over a parsed quality model XML document rooted at xml_model, covering entities,
 * requirements, requirement patterns, metrics, relations, and relation scales and kinds. Each
 * query method builds an XPath string, mostly keyed on an id attribute. Most then pass that path
 * to an inherited XMLTreeParser lookup that fills the caller's NameIdList or AttributeValueList.
 * The entity "Simple" methods instead walk the inherited document themselves, joining each
 * reference with the element it points to. The caller supplies the output list and gets back true
 * or false, and the constructor must have parsed the source before any query runs.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

public class QualityModelDomTree extends XMLTreeParser  
{

	
	public QualityModelDomTree(String sourceXML) throws Exception 
	{
		// Parses sourceXML into the inherited document field that every query below reads; the
		// constructor declares Exception, so a parse failure reaches the caller and no half-built
		// tree is used.
		super.initializeDocument(sourceXML);
	}
	
	
	public String getEntityNameById(String entityId)
	{
		// The id is spliced into the predicate without quotes, so a bare number compares
		// numerically: entityId "4" gives quality_entity[@id =4], which also matches an id
		// attribute written as "04".
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entityId + 
					   "]/quality_entity_attributes/name";
		return super.getTextElement(xpath);
	}
	
	public boolean getQualityModelRoots(NameIdList name_id_list)
	{
		String id_path = "//xml_model/roots/root_item";
		return getNameIdList(id_path,name_id_list);
	}
	
	/**
	 * The list-everything queries hand the path of every *_id child to getAllElementsNameIdList,
	 * while the per-id queries below use getNameIdList on the elements under one selected parent.
	 */
	public boolean getAllEntities(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}
	
	public boolean getEntityAttributesById(String entity_id, AttributeValueList att_val_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id + 
				"]/quality_entity_attributes";				
		return getDataAndAttlist(id_path,att_val_list);
	}
	
	public boolean getEntitySuccessorsById(String predecessor_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + predecessor_id + 
					"]/entity_successors" + 
					"/successor_id";
		
		return getNameIdList(id_path,name_id_list);
	}
	
	public boolean getEntityRequirementsById(String entity_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id + 
			"]" + "/entity_requirements/requirement_ref"; 
		return getNameIdList(id_path,name_id_list);
	}
	
	public boolean getEntityEvaluationsById(String entity_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id +
				"]" + "/entity_evaluations/evaluation_ref";
		return getNameIdList(id_path,name_id_list);
	}
	
	public boolean getAllRequirements(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}
	
	
	public boolean getRequirementsAttributesById(String req_id, AttributeValueList att_val_list)
	{
		// Holds the metrics part separately so it can be appended after the context part, keeping
		// context entries first in the caller's list.
		AttributeValueList att_val_aux = new AttributeValueList(0);

		String id_path = "//xml_model/qmodel_classes/requirement_list/requirement[@id =" + req_id + "]"; 
		
		String xpath = id_path + "/requirement_context";
		// Only the context lookup decides the return value; the metrics part below is appended
		// whether or not this one found anything.
		boolean bool_ret = getAttValList(xpath,att_val_list);
	
		xpath = id_path + "/requirement_metrics";
		getAttValList(xpath,att_val_aux);
		att_val_list.concatList(att_val_aux);

		return bool_ret;
	}
	
	public boolean getRequirementsPatternsRoots(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root";
		return getNameIdList(id_path,name_id_list);
	}
	
	public boolean getReqPatternSuccessorsById(String predecessor_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=" + predecessor_id + "]" + 
					"/requirement_pattern_successors" +
					"/req_successor";

		return getNameIdList(id_path,name_id_list);
	}
	
	public boolean getReqPatternAttributesByName(String req_name, AttributeValueList att_val_list)
	{
		// getPathByName turns the matching requirement_pattern_id text into the absolute path of
		// its requirement_pattern parent, such as
		// //xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[2] when several
		// patterns exist.
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id";		
		String id_path = getPathByName(xpath, req_name);
		// With no name match the path is empty, so this leaves /requirement_pattern_attributes,
		// which only matches a document root of that name.
		id_path += "/requirement_pattern_attributes";
		return getAttValList(id_path,att_val_list);
	}
	
	public boolean getAllMetrics(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/metrics_list/metric/metric_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}

	public boolean getAllMetrics(NameIdList name_id_list, String kind)
	{
		// Unlike the id predicates, kind is quoted, so it is compared as a string: kind "direct"
		// selects metric[@kind='direct'].
		String id_path = "//xml_model/qmodel_classes/metrics_list/metric[@kind='" + kind + "']/metric_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}
	
	
	public String getMetricKindById(String metric_id)
	{
		String str_ret = "";
		AttributeValueList att_val_list = new AttributeValueList(0);
		String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id=" + metric_id + "]";
		
		// Returns "" when getDataList reports no data for the metric; otherwise it returns the
		// value stored under "kind".
		if (getDataList(xpath,att_val_list))
		{str_ret = att_val_list.getValueByAttribute("kind");}
		return str_ret;
	}
	
	public boolean getAllRelations(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/relation_list/relation/relation_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}

	public boolean getRelationAttributesById(String relation_id, AttributeValueList att_val_list)
	{
		AttributeValueList list_aux = 
			new AttributeValueList(0);

		String id_path = "//xml_model/qmodel_classes/relation_list/relation[@id=" + relation_id + "]";
		
		String xpath = id_path + "/relation_context";
		// The context part alone sets the return value; the attributes and refinement parts are
		// appended only when their own lookups succeed, in that order.
		boolean bool_ret = getAttValList(xpath,att_val_list);
		
		xpath = id_path + "/relation_attributes";		
		if(getAttValList(xpath,list_aux))
		{att_val_list.concatList(list_aux);}
		
		xpath = id_path + "/refinement";		
		// Emptying the shared scratch list keeps the attributes entries from being appended a
		// second time with the refinement entries.
		list_aux.clear();
		if(getAttValList(xpath,list_aux))
		{att_val_list.concatList(list_aux);}

		return bool_ret;
	}
	
	public boolean getAllRelationScales(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/relation_scale_list" + 
						"/relation_scale/relation_scale_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}
	
	public boolean getAllRelationKinds(NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/relation_kind_list" + 
						"/relation_kind_element/relation_kind_id";
		return getAllElementsNameIdList(id_path,name_id_list);
	}
	
	public boolean getRelationKindAttributesById(String kind_id, 
		AttributeValueList att_val_list)
	{
		String id_path = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element" +
							"[@id=" + kind_id + "]" +
							"/relation_kind_attributes";
		return getAttValList(id_path,att_val_list);
	}
	
	public boolean getEntitySimpleEvaluationsById(String entity_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id +
		"]" + "/entity_evaluations/evaluation_ref";
		
		// Queries the document directly because each label needs text from the evaluation element
		// that the reference points to, not from the reference itself.
		List list = document.selectNodes(id_path);

		if(list.size() == 0)
		{
			return false;
		}
		else
		{
			// Sizes the output for one entry per reference before any are added; an entity with no
			// references returns false and leaves the list untouched.
			name_id_list.newCapacity(list.size());
			for (int i=0; i<list.size(); i++)
			{
				Element elem_aux = (Element)list.get(i);
				String elem_id = elem_aux.attributeValue("id");

			    String xp_aux_eval = 
				"//xml_model/qmodel_classes/evaluation_list/evaluation[@id=" + elem_id + "]/evaluation_context/eval_metric"; 
			    elem_aux = (Element)document.selectSingleNode(xp_aux_eval);
				String metric_name = elem_aux.getText();

				xp_aux_eval = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id=" + 
								elem_id + "]/evaluation_context/eval_predecessor"; 
				elem_aux = (Element)document.selectSingleNode(xp_aux_eval);
				String predecessor_name = elem_aux.getText();
				
				// With eval_metric "Size" and eval_predecessor "Maintainability", the label is
				// "Size (when decomposing Maintainability)", paired with the evaluation id.
				name_id_list.addNameId(metric_name + " (when decomposing " + predecessor_name + ")",elem_id); 
			}
			return true; 
		}

	}

	public boolean getEntitySimpleRequirementsById(String entity_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + 
			entity_id + "]" + "/entity_requirements/requirement_ref";
	
		List list = document.selectNodes(id_path);

		if(list.size() == 0)
		{	return false;	}
		else
		{
			name_id_list.newCapacity(list.size());
			for (int i=0; i<list.size(); i++)
			{
				Element elem_aux = (Element)list.get(i);
				String elem_id = elem_aux.attributeValue("id");

				String xp_aux = 
					"//xml_model/qmodel_classes/requirement_list/requirement[@id=" + elem_id + "]" +
					"/requirement_context/requirement_pattern_ref";
				
				Element aux = (Element)document.selectSingleNode(xp_aux);
				String req_pattern_name = aux.getText();

				// The label is the text of the requirement's requirement_pattern_ref, and the id
				// kept is the requirement id, not the pattern's.
				name_id_list.addNameId(req_pattern_name,elem_id);
			}
			return true;
		}

	}

	public boolean getEntitySimpleRelationsById(String entity_id, NameIdList name_id_list)
	{
		String id_path = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
						 entity_id + "]" + "/entity_relations/relation_ref"; 
	
		List list = document.selectNodes(id_path);

		if(list.size() == 0)
		{	return false;	}
		else
		{
			name_id_list.newCapacity(list.size());
			for (int i=0; i<list.size(); i++)
			{
				Element elem_aux =  (Element)list.get(i);
				String elem_id = elem_aux.attributeValue("id");

				String xp_aux =
					"//xml_model/qmodel_classes/relation_list/relation[@id=" + elem_id + "]" +
					"/relation_context/entity_name";				
				List aux_list = document.selectNodes(xp_aux);
				
				// take the entity at the other end of the relation
				elem_aux = (Element)aux_list.get(0);
				// Ids compare as exact strings: with entity_name ids "3" and "7" and entity_id
				// "3", the first matches, so entity 7 supplies the name; with entity_id "7",
				// entity 3 is kept. A relation naming the same entity at both ends yields that
				// entity's own name.
				if (elem_aux.attributeValue("id").equals(entity_id))
				{ elem_aux = (Element)aux_list.get(1);}
				String entity_name = elem_aux.getText();

				name_id_list.addNameId(entity_name,elem_id);
			}
			return true;
		}

	}
		
	// Returns the unique path of the parent of the first node whose text equals name, or "" if none matches
	protected String getPathByName(String xpath, String name)
	{
		String str_path = "";
		List list = document.selectNodes(xpath);		
		boolean found = false;
		Iterator iter = list.iterator();
		while(iter.hasNext() && !found)
		{
			Element o = (Element)iter.next();
			// Uses the element's text as a String, and stops the loop at the first equal one, so a
			// duplicated name resolves to the earliest pattern in document order.
			String str_name = (String)o.getData();
			if (name.equals(str_name))
			{
				Element predecessor = o.getParent();
				// getUniquePath already starts with "/", so the extra slash gives a path starting
				// with "//", like the other queries in this class.
				str_path = "/" + predecessor.getUniquePath();
				found = true;
			}
		}
		return str_path;
	}
		
		
}
