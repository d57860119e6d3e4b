/*
 * Builds and reads an XML document whose root "QMTalriLor" holds a "ReqPatFamilies" list of Family
 * elements and a "ReqPats" list of ReqPat elements. Each constructor prepares the inherited
 * document and caches the two container elements. The add methods append new entries under those
 * cached containers, and buildData walks the document with XPath to turn every Family and ReqPat
 * back into one TalriLorData object. The element and attribute names written by the add methods
 * must match the paths buildData reads, so renaming one means renaming the other.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

import talriLor.TalriLorData;

import xml.common.NameIdNode;
import xml.common.XMLTreeParser;

/**
 * Quality model is the specialization of the XMLParser class
 * for Quality Model
 */
public class QMReqPatTree extends XMLTreeParser
{
	/**
	 * Both containers are set by both constructors. The add methods append new entries under them.
	 */
	private Element familiesElem;
	private Element patternsElem;

	/**
	 * Constructor, creates an empty QMTalriLor xml doc
	 */
	public QMReqPatTree()
	{
		//create an empty qm instance
		super.initializeEmptyDocument();

		// The two containers are attached to the root before the root goes into the document, so
		// the empty document starts with both lists present and the add methods can use the cached
		// fields at once.
		Element rootElem = new DOMElement("QMTalriLor");

		//create Families element
		familiesElem = new DOMElement("ReqPatFamilies");
		rootElem.add(familiesElem);

		//create ReqPats element
		patternsElem = new DOMElement("ReqPats");
		rootElem.add(patternsElem);

		//add root element to the document
		document.add(rootElem);
	}

	/**
	   * Builds a NEW instance of the QMTalriLor Document from a source
	   * xml document (as String)
	   * @param src java.lang.String, the source quality model
	   */
	public QMReqPatTree(String src) throws Exception
	{
		//build the qm instance from the source xml
		super.initializeDocument(src);
		// dom4j's element() returns null when the root has no child of that name, so a source
		// lacking either container leaves the field null and a later add call on it throws
		// NullPointerException.
		familiesElem = document.getRootElement().element("ReqPatFamilies");
		patternsElem = document.getRootElement().element("ReqPats");
	}

	/**
	 * The maturity level is stored in the "state" attribute, which is the name buildData reads.
	 * vSources holds source names (Strings), as buildData reads them back. An
	 * empty vector yields an empty "sources" element.
	 */
	public void addReqPatFamily(String id, String matLevel, String name, String explanation
	, String comments, String date, Vector vSources )
	{
		//set attributes
		Element familyElem = new DOMElement("Family");
		familyElem.addAttribute("id", id);
                familyElem.addAttribute("state", matLevel);

		Element nameElem = new DOMElement("name");
		nameElem.setText(name);
		Element explElem = new DOMElement("explanation");
		explElem.setText(explanation);
		Element commElem = new DOMElement("comments");
		commElem.setText(comments);
		Element dateElem = new DOMElement("date");
		dateElem.setText(date);
		Element srcElem = new DOMElement("sources");

		// Each source string is wrapped in a NameIdNode built with an empty second argument, and
		// both its id and name go into attributes; buildData reads back only the name attribute.
		for ( int i = 0; i < vSources.size(); i++ )
		{
			NameIdNode nameIdSrc = new NameIdNode((String) vSources.get(i), "");
			Element aSrc = new DOMElement("source");

			aSrc.addAttribute("id", nameIdSrc.getId());
			aSrc.addAttribute("name", nameIdSrc.getName());

			srcElem.add(aSrc);
		}
		// Children are appended in a fixed order, but buildData finds them by name, so the order
		// does not matter for reading.
		familyElem.add(nameElem);
		familyElem.add(explElem);
		familyElem.add(commElem);
		familyElem.add(dateElem);
		familyElem.add(srcElem);
		familiesElem.add(familyElem);
	}

	/**
	 * Appends one ReqPat under ReqPats with the same id, state, text and sources layout as a
	 * family, plus family, formula and informal text and two assignment lists; entities maps
	 * entity id to eval id and variables maps variable name to metric id, and every key and value
	 * must be a String or the casts below throw ClassCastException.
	 */
	public void addReqPattern(String id, String matLevel, String name, String explanation
	, String comments, String date, Vector vSources, String family, String formula
	, String informal, TreeMap entities, TreeMap variables )
	{
		//set attributes
		Element patternElem = new DOMElement("ReqPat");
		patternElem.addAttribute("id", id);
		patternElem.addAttribute("state", matLevel);

		Element nameElem = new DOMElement("name");
		nameElem.setText(name);
		Element explElem = new DOMElement("explanation");
		explElem.setText(explanation);
		Element commElem = new DOMElement("comments");
		commElem.setText(comments);
		Element dateElem = new DOMElement("date");
		dateElem.setText(date);
		Element srcElem = new DOMElement("sources");

		for ( int i = 0; i < vSources.size(); i++ )
		{
			NameIdNode nameIdSrc = new NameIdNode((String) vSources.get(i), "");
			Element aSrc = new DOMElement("source");

			aSrc.addAttribute("id", nameIdSrc.getId());
			aSrc.addAttribute("name", nameIdSrc.getName());

			srcElem.add(aSrc);
		}

		Element familyElem = new DOMElement("family");
		familyElem.setText(family);

		Element formulaElem = new DOMElement("formula");
		formulaElem.setText(formula);

		Element informalElem = new DOMElement("informal");
		informalElem.setText(informal);

		Element entityElem = new DOMElement("entities");

		// Copying the key set into a Vector allows index-based iteration in the map's key order;
		// with natural ordering, keys "b" and "a" are written as "a" first, then "b".
		Vector entityK = new Vector(entities.keySet());

		for ( int i = 0; i < entityK.size(); i++ )
		{
			String entityId = (String) entityK.get(i);
			String evalId = (String) entities.get(entityId);

			// Each assignment is a pair of child elements, which buildData reads back as one map
			// entry.
			Element anEntityAss = new DOMElement("entityAssignment");
			Element entityIdElem = anEntityAss.addElement("entity");
			entityIdElem.setText(entityId);
			Element evalIdElem = anEntityAss.addElement("eval");
			evalIdElem.setText(evalId);

			entityElem.add(anEntityAss);
		}

		Element variableElem = new DOMElement("variables");

		// An empty variables map still produces an empty "variables" element, which buildData
		// reads as an empty TreeMap.
		Vector variableK = new Vector(variables.keySet());

		for ( int i = 0; i < variableK.size(); i++ )
		{
			String variableName = (String) variableK.get(i);
			String metricId = (String) variables.get(variableName);

			Element aVarAss = new DOMElement("variableAssignment");
			Element varNameElem = aVarAss.addElement("variable");
			varNameElem.setText(variableName);
			Element metricIdElem = aVarAss.addElement("metric");
			metricIdElem.setText(metricId);

			variableElem.add(aVarAss);
		}

		patternElem.add(nameElem);
		patternElem.add(explElem);
		patternElem.add(commElem);
		patternElem.add(dateElem);
		patternElem.add(srcElem);
		patternElem.add(familyElem);
		patternElem.add(formulaElem);
		patternElem.add(informalElem);
		patternElem.add(entityElem);
		patternElem.add(variableElem);

		patternsElem.add(patternElem);
	}

        /**
         * Creates one TalriLorData and fills it with all families first, then all patterns, each
         * in document order. If a Family or ReqPat lacks one of its text children,
         * selectSingleNode returns null and getText throws NullPointerException. A missing id or
         * state attribute is passed on as null.
         */
        public TalriLorData buildData()
        {
            TalriLorData data = new TalriLorData();
            // "//" selects Family elements under a QMTalriLor element at any depth, not
            // only at the document root.
            String xpath = "//QMTalriLor/ReqPatFamilies/Family";
            Iterator iter = document.selectNodes(xpath).iterator();
            Iterator iterSrc;
            Element familyElem, nameElem, explElem, commElem, dateElem, familySrc;
            while(iter.hasNext()){

                familyElem = (Element)iter.next();
                nameElem = (Element) familyElem.selectSingleNode("name");
                explElem = (Element) familyElem.selectSingleNode("explanation");
                commElem = (Element) familyElem.selectSingleNode("comments");
                dateElem = (Element) familyElem.selectSingleNode("date");
                iterSrc = familyElem.selectNodes("sources/source").iterator();
                
                String id = familyElem.attributeValue("id");
                String state = familyElem.attributeValue("state");
                String name = nameElem.getText();
                String explanation = explElem.getText();
                String comments = commElem.getText();
                String date = dateElem.getText();
                // Only source names are collected, so source ids written by the add methods are
                // not passed on to TalriLorData.
                Vector sources = new Vector(0);
                while(iterSrc.hasNext()){
                    familySrc = (Element)iterSrc.next();
                    sources.add(familySrc.attributeValue("name"));
                }
                data.initializeFamily(id, name, state, explanation, comments, date, sources);
            }

            // As with families, "//" also matches ReqPats lists under a QMTalriLor element that is
            // nested deeper than the root.
            String xpathReqPat = "//QMTalriLor/ReqPats/ReqPat";
            Iterator iterReqPat = document.selectNodes(xpathReqPat).iterator();
            Iterator iterEntities, iterVariables;
            Element reqPatElem, nameElem2, explElem2, commElem2, dateElem2,
                    reqPatfamilyElem, formulaElem, informalElem;
            while(iterReqPat.hasNext()){

                reqPatElem = (Element)iterReqPat.next();
                nameElem2 = (Element) reqPatElem.selectSingleNode("name");
                explElem2 = (Element) reqPatElem.selectSingleNode("explanation");
                commElem2 = (Element) reqPatElem.selectSingleNode("comments");
                dateElem2 = (Element) reqPatElem.selectSingleNode("date");
                iterSrc = reqPatElem.selectNodes("sources/source").iterator();
                reqPatfamilyElem = (Element) reqPatElem.selectSingleNode("family");
                formulaElem = (Element) reqPatElem.selectSingleNode("formula");
                informalElem = (Element) reqPatElem.selectSingleNode("informal");
                iterEntities = reqPatElem.selectNodes("entities/entityAssignment").iterator();
                iterVariables = reqPatElem.selectNodes("variables/variableAssignment").iterator();

                String id = reqPatElem.attributeValue("id");
                String state = reqPatElem.attributeValue("state");
                String name = nameElem2.getText();
                String explanation = explElem2.getText();
                String comments = commElem2.getText();
                String date = dateElem2.getText();
                Vector sources = new Vector(0);
                while(iterSrc.hasNext()){
                    familySrc = (Element)iterSrc.next();
                    sources.add(familySrc.attributeValue("name"));
                }
                String family = reqPatfamilyElem.getText();
                String formula = formulaElem.getText();
                String informal = informalElem.getText();
                // Entries go into a fresh TreeMap, so a repeated entity id keeps only its last
                // eval; for example, two assignments for "e1" with evals "x" then "y" give e1=y.
                TreeMap entities = new TreeMap();
                while(iterEntities.hasNext()){
                    Element entityElem = (Element)iterEntities.next();
                    Element entityId = (Element) entityElem.selectSingleNode("entity");
                    Element evalId = (Element) entityElem.selectSingleNode("eval");
                    entities.put(entityId.getText(), evalId.getText());
                }
                TreeMap variables = new TreeMap();
                // Repeated variable names follow the same rule: the last metric read replaces any
                // earlier one.
                while(iterVariables.hasNext()){
                    Element variableElem = (Element)iterVariables.next();
                    Element variableName = (Element) variableElem.selectSingleNode("variable");
                    Element metricId = (Element) variableElem.selectSingleNode("metric");
                    variables.put(variableName.getText(), metricId.getText());
                }

                // The argument order here is id, name, state, while the add methods take matLevel
                // before name, so values must not be passed positionally between the two without
                // reordering.
                data.initializePattern(id, name, state, explanation, comments, date, sources,
                        family, formula, informal, entities, variables);
            }
            // A document with neither families nor patterns still yields a TalriLorData with
            // nothing added to it.
            return data;
        }
}
