package xml.qualitymodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

/**
 * Esta clase sirve a traves del DOM construido en la clase base
 * para realizar consultas sobre los elementos básicos del modelo.
 */
public class QMDomTreeConsult extends QualityModelDomTree
    {
	private QMDirectoryDomTree properties_tree;
	/**
	 * Stays "-1" unless the constructor finds a single model and a single version in the
	 * directory.
	 */
	private String qm_code = "-1";
	private String version_code = "-1";
        
        public String getQmCode(){ return qm_code; }
        public String getQmVersionCode(){ return version_code; } 

	/**
	 * Constructor
	 * @param sourceXML_qm String : Cadena con el documento XML
	 * @param sourceXML_qm_desc String : String con el Directorio de Calidad
	 * @throws Exception throws exception
	 */
	public QMDomTreeConsult(String sourceXML_qm, String sourceXML_qm_desc) throws Exception
	{
		//Create the DOM tree for the quality model
		super(sourceXML_qm);

		// With a null description there is no directory tree. convertQMToFileAttVal,
		// updateDescription and getAllQualityModelAttributes then throw NullPointerException.
		// buildCopiedQMTree builds its trees this way.
		if(sourceXML_qm_desc != null)
		{
			//Create the DOM tree for the quality model properties file
			properties_tree = new QMDirectoryDomTree(sourceXML_qm_desc);

			/*Select automatically the pair quality model code - version
			existing in the file*/

			//Get all the quality model codes in the file
			java.util.Vector qm_codes = properties_tree.getAllQMCodes();
			//Only if exists only one quality model
			if(qm_codes.size()==1)
			{
				//Get the first quality model code
				String model_code = (String)qm_codes.get(0);
				//Get all the quality model version codes for the quality model
				java.util.Vector versions_codes = properties_tree.getOrderedVersionCodesByQM(model_code, true);
				//Only if exists one quality model version
				if(versions_codes.size()==1)
				{
					//Get the first quality model version code
					String model_version_code = (String)versions_codes.get(0);
					// Both codes are set only when the directory holds exactly one model with
					// exactly one version. Any other count leaves both at "-1", and that "-1" is
					// what the later directory lookups receive.
					this.qm_code = model_code;
					this.version_code = model_version_code;
				}
			}
		}
	}
        
	/**
    	 * Transforms a enriched quality model to a set of couples attribute - value
    	 * @return xml.common.AttributeValueList : The set of attribute - value couples.
    	 * Bring all the information about a quality model. This information is divided in
    	 * two parts: the information in the quality model document and the information in the
    	 * properties file.
    	 */
	public AttributeValueList convertQMToFileAttVal()
	{
	    	//Get the quality model format  XML
	    	String qm_dom_str = super.documentToString();
	    	//Get the quality model description format XML
	    	String qm_desc_dom_str = properties_tree.documentToString();

		//Insert the CDATA XML tags
		qm_dom_str = new StringBuffer("<![CDATA[").append(qm_dom_str).append("]]>").toString();
		// CDATA lets both serialized documents travel as plain values without escaping their
		// markup. A CDATA section ends at the first "]]>" in its text.
		qm_desc_dom_str = new StringBuffer("<![CDATA[").append(qm_desc_dom_str).append("]]>").toString();

		//Insert the quality model details in the list
		AttributeValueList name_value = new AttributeValueList(0);
		name_value.addAttributeValue("QUALITYMODEL", qm_dom_str);
		name_value.addAttributeValue("QUALITYMODEL_DESC", qm_desc_dom_str);

		return name_value;
	}

	/**
	 * Asociate a information source to a quality model properties file.
	 * @param att_val_list list xml.common.AttributeValueList: List with all the characteristics of
	 * the quality model properties file.
	 * @param name_id_src  NameIdList: Name id list with the information source
	 */
	public void updateDescription(AttributeValueList att_val_list, NameIdList name_id_src)
	{
		//Update the description data for the quality model (using the quality model properties file)
		properties_tree.updateVersionData(qm_code, version_code, att_val_list, name_id_src);
	}

        /**
        * Inserta en la lista de atributo-valor todos los comentarios.
        * @param xpath String : Path (no absoluto)
        */
	private void addComments(String xpath, AttributeValueList att_val_list)
	{
                // Only the first comments child is used. With none, nothing is added, so the list
                // may have no comments entry.
                List list = document.selectNodes(xpath + "/comments");
                if(list.size()!=0)
                {
                     Element elem = (Element)list.get(0);
                     String value = (String)elem.getData();
                     att_val_list.addAttributeValue(elem.getName(), value);
                }
	}

        /**
        * Inserta en la lista de atributo-valor el atributo user del elemento, si lo tiene.
        * @param xpath String : Path
        */
	private void addUser(String xpath, AttributeValueList att_val_list)
	{
                // Reads the user attribute of the first element matched. An absent attribute adds
                // nothing rather than an empty value.
                List list = document.selectNodes(xpath);
                if(list.size()!=0)
                {
                    Element element = (Element)list.get(0);
                    String attribute = "user";
                    String value = element.attributeValue(attribute);
                    if (value != null)
                        att_val_list.addAttributeValue(attribute, value);
                }
	}

	/**
	* Get the data for a path (not absolute)
	* @param xpath String : Path
	* @return String The data for a path (not absolute)
	*/
	protected String getPathData(String xpath)
	{
		// Returns "" when the path matches nothing.
		String str_ret = "";
		List list = document.selectNodes(xpath);
		if(list.size()!=0)
		{
			Element element = (Element)list.get(0);
			str_ret = (String)element.getData();
		}
		return str_ret;
	}

        /**
         * Returns whether any element on the path has text equal to element_name, ignoring case.
         * The scan stops at the first match.
         */
        private boolean existsInPath(String xpath, String element_name)
	{
		String  str_name = "";
		String	str_path = "";
                boolean found = false;

                List list = document.selectNodes(xpath);
                Iterator iter = list.iterator();
		while(iter.hasNext() && !found)
		{
			Element element = (Element)iter.next();
			str_name = (String)element.getData();
			// Case is ignored here, unlike the exact match in getSourceIdByName.
			if(element_name.toLowerCase().equals(str_name.toLowerCase()))
                        {
                          Element predecessor = element.getParent();
                          str_path = new StringBuffer()
                                         .append("/")
                                         .append(predecessor.getUniquePath())
                                         .toString();
                          found = true;
                        }
                }
                return found;
        }

        /**
         * Fills node from the first element matched: its text becomes the name and its id
         * attribute the id, which is null when the attribute is absent. With no match, node is
         * left as it was.
         */
        private void getNameIdNode(String xpath, NameIdNode node)
        {
            List list = document.selectNodes(xpath);
            if(list.size()!=0)
            {
                Element element = (Element)list.get(0);
                node.setName(element.getText());
                node.setId(element.attributeValue("id"));
            }
        }

        /*----------- INFORMACION DE MODELO --------------- */

	/**
    	* Brings the details for a quality model from the properties file.
    	* @param att_val_list list xml.common.AttributeValueList: List with all the characteristics of
    	* the quality model properties file.
    	* @param name_id_sources NameIdList: The source
    	*/
	public boolean getAllQualityModelAttributes(AttributeValueList att_val_list, NameIdList name_id_sources)
	{
            // With no unique model and version, the "-1" codes are what the directory lookup
            // receives.
            boolean bool_ret = properties_tree.getAllQmDetailsByCodeAndVersion(qm_code, version_code, att_val_list, name_id_sources);
            return bool_ret;
        }

        /*----------- INFORMACION CON RESPECTO A LAS ENTIDADES --------------- */

	/**
    	* Brings the id for a quality entity.
    	* @param entity_name String : The name of the entity.
    	* @return String : The id of the entity.
    	*/
        public String getEntityIdByName(String entity_name)
        {
            // Returns "-1" when the name is not found. The source, requirement pattern and
            // relation scale lookups return "" instead.
            String entity_id = "-1";
            String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id";
            xpath = getPathByName(xpath, entity_name);
            List list = document.selectNodes(xpath);
            if(list.size()!=0)
            {
                Element node = (Element)list.get(0);
                entity_id = node.attributeValue("id");
            }
            return entity_id;
        }

        /**
        *Se pregunta por la existencia de una entidad dado su nombre.
        *@param entity_name String : El nombre de la entidad
        *@return Si la entidad existe.
        */
	public boolean hasEntityByName(String entity_name)
	{
		boolean bool_ret = false;
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id";
		String id_path = getPathByName(xpath, entity_name);
                // getPathByName gives "" when no element carries the name. Any other result counts
                // as found.
                if (!id_path.equals(""))
                	bool_ret = true;

		return bool_ret;
	}

	/**
	 * Se preguntan el hecho de que una entidad tenga un conjunto de sucesores.
	 * @param entity_id String : Id de la entidad
	 * @return boolean : Si tiene sucesores
	 */
	public boolean hasEntitySuccessorsById(String entity_id)
        {
            boolean bool_ret = true;
            // The id goes into the predicate unquoted, so XPath compares @id as a number and
            // entity_id must be numeric. For example, "7" also matches id="07".
            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
                               .append(entity_id)
                               .append("]/entity_successors")
                               .append("/successor_id")
                               .toString();

            List list = document.selectNodes(xpath);
            if(list.size() == 0)
            	bool_ret = false;
            return bool_ret;
        }

	/**
	 * Se pregunta por el hecho de que una entidad tenga un conjunto de evaluaciones.
	 * @param entity_id String : Id de la entidad
	 * @return boolean : Si tiene evaluaciones
	 */
	public boolean hasEntityEvaluationsById(String entity_id)
	{
            boolean bool_ret = true;
            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
                               .append(entity_id)
                               .append("]")
                               .append("/entity_evaluations/evaluation_ref")
                               .toString();

            List list = document.selectNodes(xpath);
            if(list.size() == 0)
            	bool_ret = false;
            return bool_ret;
        }

        /**
	* Pregunta si una entidad tiene requisitos.
	* @param entity_id String : El id de la entidad
	* @return boolean : Es verdad si la entidad tiene requisitos
	*/
	public boolean hasEntityRequirementsById(String entity_id)
	{
            boolean bool_ret = true;
            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
                                .append(entity_id)
                                .append("]")
                                .append("/entity_requirements/requirement_ref")
                                .toString();

            List list = document.selectNodes(xpath);
            if(list.size() == 0)
            	bool_ret = false;
            return bool_ret;
       }

        /**
	* Pregunta si una entidad tiene relaciones.
	* @param entity_id String : El id de la entidad
	* @return boolean : Es verdad si la entidad tiene relaciones
	*/
	public boolean hasEntityRelationsById(String entity_id)
	{
            boolean bool_ret = true;
            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=")
                                .append(entity_id)
                                .append("]")
                                .append("/entity_relations/relation_ref")
                               .toString();

            List list = document.selectNodes(xpath);
            if(list.size() == 0)
            	bool_ret = false;
            return bool_ret;
       }

        /**
	* Pregunta si una entidad tiene composicion. Actualmente siempre devuelve falso.
	* @param entity_id String : El id de la entidad
	* @return boolean : Siempre falso
	*/
	public boolean hasEntityCompositionById(String entity_id)
        {
            boolean bool_ret = true;
            return false;
        }

	/**
	* Pregunta si una entidad tiene elementos especificos.
	* @param entity_id String : El id de la entidad
	* @return boolean : Es verdad si la entidad tiene elementos especificos anadidos.
	*/
	public boolean hasEntitySpecificElementsById(String entity_id)
        {
            boolean bool_ret = false;

            // The checks stop at the first kind of element found. Composition always answers
            // false, so it never makes the result true.
            if(hasEntitySuccessorsById(entity_id)
	       ||hasEntityEvaluationsById(entity_id)
               ||hasEntityRequirementsById(entity_id)
               ||hasEntityRelationsById(entity_id)
               ||hasEntityCompositionById(entity_id))
                 	bool_ret = true;
            return bool_ret;
        }

	/**
    	* Brings the details for a quality entity.
    	* @param entity_id String : The id of the entity
    	* @param att_val_list list xml.common.AttributeValueList: List with all the characteristics of
    	* the quality entity.
        * @param name_id_list NameIdList : The information sources of the entity.
    	* @return boolean : Operation success
    	*/
	public boolean getAllEntityAttributesById(String entity_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
            boolean bool_ret = false;

	    // The result reflects only the base attribute lookup. User, comments and sources are
	    // appended whatever it returns.
	    bool_ret = super.getEntityAttributesById(entity_id, att_val_list);

            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=")
                               .append(entity_id)
                               .append("]")
                               .toString();

            // Only the first user child is read, and its element name is the key.
            List list = document.selectNodes(xpath + "/user");
            if(list.size()!=0)
            {
                  Element elem = (Element)list.get(0);
                  String value = (String)elem.getData();
                  att_val_list.addAttributeValue(elem.getName(), value);
             }

			addComments(xpath, att_val_list);

			super.getNameIdList(new StringBuffer(xpath)
                                           .append("/sources/source")
                                           .toString(), name_id_list);

            return bool_ret;
        }

        /*----------- INFORMACION CON RESPECTO A LAS FUENTES --------------- */

	/**
    	* Brings the details for all the sources.
    	* @param name_id_list NameIdList: Available sources.
    	* @return boolean : Operation success
    	*/
	public boolean getAllSources(NameIdList name_id_list)
	{
		String xpath = "//xml_model/qmodel_classes/sources_list/source";
		return getNameIdList(xpath, name_id_list);
	}

        /**
    	* Brings the id for a source.
    	* @param source_name String : The name of the source.
    	* @return String : The id of the source.
    	*/
	public String getSourceIdByName(String source_name)
	{
            // Returns "" when no source has exactly this text. Matching is case-sensitive and the
            // first match wins.
            String  source_id = "";
            String  str_name = "";
	    String xpath = "//xml_model/qmodel_classes/sources_list/source";
            List list = document.selectNodes(xpath);
            boolean found = false;
	    Iterator iter = list.iterator();
            while(iter.hasNext() && !found){
                   Element source = (Element)iter.next();
                   str_name = (String)source.getData();
                   if(source_name.equals(str_name))
                   {
                     source_id = source.attributeValue("id");
                     found = true;
                   }
            }

            return source_id;
        }

        /*----------- INFORMACION CON RESPECTO A LAS METRICAS --------------- */

	/**
    	* Brings the id and name of all the metrics of a given kind.
        * @param metric_kind String : The kind of metric, e.g. "boolean", "integer", "real", "string" or "qualitative".
    	* @param name_id_list NameIdList: List of the metrics of the given kind.
    	* @return boolean : Operation success
    	*/
	public boolean getMetricListByKind(String metric_kind, NameIdList name_id_list)
	{
		// The kind is quoted, so it must not contain a single quote, and only the exact kind text
		// matches.
		String id_path = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@kind='")
                                                   .append(metric_kind)
                                                   .append("']/metric_id")
                                                   .toString();
                return getAllElementsNameIdList(id_path, name_id_list);
	}

        /**
    	* Brings the id for a metric given its name.
    	* @param metric_name String : The name of the metric.
    	* @return String : The id of the metric.
    	*/
        public String getMetricIdByName(String metric_name)
        {
            String metric_id = "-1";
            String xpath = "//xml_model/qmodel_classes/metrics_list/metric/metric_id";
            xpath = getPathByName(xpath, metric_name);
            List list = document.selectNodes(xpath);
            if(list.size()!=0)
            {
                Element node = (Element)list.get(0);
                metric_id = node.attributeValue("id");
            }
            return metric_id;
        }

    	/**
    	*Se obtiene el nombre d euna metrica mediante su identificador
    	*@param metricId Cadena con el id de la metrica a obtener
    	*@return Cadena con el nombre
    	*/
        public String getMetricsNameById(String metricId)
        {
            	// Returns "" for a kind not listed below, or when the lookup for its kind fails.
            	String metric_name = "";

            	String metric_kind = getMetricKindById(metricId);
            	AttributeValueList avl = new AttributeValueList(0);
            	NameIdList nil = new NameIdList(0);
            	boolean x;

//boolean
            	if(metric_kind.equals("boolean"))
            	{
               		x = getAllBooleanAttributesById(metricId, avl, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
             	}
//int
		else if(metric_kind.equals("integer"))
            	{
                	x = getAllIntegerAttributesById(metricId, avl, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}
//Real
		else if(metric_kind.equals("real"))
            	{
                	x = getAllRealAttributesById(metricId, avl, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}
//String
		else if(metric_kind.equals("string"))
            	{
                	x = getAllStringAttributesById(metricId, avl, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}
//qualitative
		else if(metric_kind.equals("qualitative"))
            	{
                	x = getAllQualitativeAttributesById(metricId, avl, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}
//dominio
		else if(metric_kind.equals("domain"))
            	{
                	ArrayList arr = new ArrayList(0);
			x = getAllDomainAttributesById(metricId, avl, arr, nil);
                	// Domain, set and tuple metrics hold their name under "metric_name". The other
                	// kinds use "name".
                	if(x)
                        	metric_name = avl.getValueByAttribute("metric_name");
            	}
//conjunto
		else if(metric_kind.equals("set"))
            	{
			NameIdNode metricSet = new NameIdNode();
                	x = getAllSetAttributesById(metricId, avl, metricSet, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("metric_name");
            	}
//tupla
		else if(metric_kind.equals("tupla"))
            	{
			NameIdList tupleElems = new NameIdList(0);
                	x = getAllTuplaAttributesById(metricId, avl, tupleElems, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("metric_name");
            	}
//funcion
		else if(metric_kind.equals("function"))
            	{
			NameIdList inParams = new NameIdList(0);
			NameIdList outParams = new NameIdList(0);
                	x = getAllFunctionAttributesById(metricId, avl, inParams, outParams, nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}
//formula
		else if(metric_kind.equals("formula"))
            	{
                	// The entity and metric pairs go into a list that is then dropped, since only
                	// the name is needed.
                	x = getAllFormulaAttributesById(metricId, avl, new AttributeValueList(0), nil);
                	if(x)
                        	metric_name = avl.getValueByAttribute("name");
            	}

            return metric_name;
        }

        /**
 	*Nos preguntamos si existe una determinada metrica. la búsqueda se realiza por el nombre de  la metrica
 	*@param metric_name Cadena con el nombre de la metrica cuya identidad se averigua.
 	*@return true si la metrica existe y false en otro caso.
 	*/
	public boolean hasMetricByName(String metric_name)
	{
		boolean bool_ret = false;
		String xpath = "//xml_model/qmodel_classes/metrics_list/metric/metric_id";
		String id_path = getPathByName(xpath, metric_name);
                if (!id_path.equals(""))
                	bool_ret = true;

		return bool_ret;
	}

        /**
    	* Brings the details for a qualitative metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a qualitative metric.
        * @param name_id_list NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllQualitativeAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
        boolean bool_ret = false;

	// metric_id is spliced in unquoted, as in the entity lookups, so it must be numeric. The same
	// holds for every metric getter below.
	String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();

	String xpath = new StringBuffer(metricXPath).append("/kind/qualitative")
               															.toString();

        // The result is that of the attribute lookup only. Comments, user and sources are added
        // whatever it returns.
        bool_ret = getAttValList(new StringBuffer(xpath).append("/qualitative_attributes")
                                                         .toString(),
                                                         att_val_list);
	document.selectNodes(new StringBuffer(xpath).append("/comments")
               															 .toString());

	addComments(xpath, att_val_list);
	// user is an attribute of the metric element itself, not of its kind element. addUser
	// therefore gets the metric path while comments and sources use the kind path. The same split
	// appears in every metric getter.
	addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                   .toString(),
                                                   name_id_list);
        return bool_ret;
	}

        
        
    /**
     * Reads a formula metric like the other kinds. It also fills avlEntityMetrics with one pair
     * per entity_metric element, keyed by the entity text.
     */
    public boolean getAllFormulaAttributesById(String metric_id, 
                                               AttributeValueList att_val_list,
                                               AttributeValueList avlEntityMetrics, 
                                               NameIdList name_id_list)
    {

	boolean bool_ret = false;

	String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();


	String xpath = new StringBuffer(metricXPath)
                                               .append("/kind/formula")
                                               .toString();

        bool_ret = getAttValList(new StringBuffer(xpath).append("/formula_attributes")
                                                         .toString(),
                                                         att_val_list);


        addComments(xpath, att_val_list);

	    addUser(metricXPath, att_val_list);

        super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                   .toString(),
                                                   name_id_list);

	// Each entity_metric is read as an entity and metric pair. getFormulasWithEvalId compares the
	// metric part of these pairs with evaluation ids.
	String [] childElementNames = {	"entity", "metric" };
	String entityMetricPath = new StringBuffer(xpath).append("/entity_metrics/entity_metric")
	                                    .toString();

	java.util.Vector[] entityMetrics = super.getSelectiveChildrenText(entityMetricPath,childElementNames);
	java.util.Vector entities = entityMetrics[0];
	java.util.Vector metrics = entityMetrics[1];

	// The loop walks the entity texts and reads the metric at the same index, so both vectors must
	// line up. A metric vector shorter than the entity vector throws
	// ArrayIndexOutOfBoundsException.
	for (int i = 0; i < entities.size(); i++){
		final String entity = (String) entities.get(i);
		final String metric = (String)metrics.get(i);
		avlEntityMetrics.addAttributeValue(entity,metric);
	}
	return bool_ret;
    }
        
        /**
    	* Brings the details for a boolean metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a boolean metric.
        * @param name_id_list NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllBooleanAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
            	boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();
	
		String xpath = new StringBuffer(metricXPath).append("/kind/boolean")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/boolean_attributes")
                                                                 .toString(), 
                                                                 att_val_list);
	
		addComments(xpath, att_val_list);

		addUser(metricXPath, att_val_list);

                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_list);
		return bool_ret;
	}

        /**
    	* Brings the details for a String metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a string metric.
        * @param name_id_list NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllStringAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
            boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();
	
		String xpath = new StringBuffer(metricXPath).append("/kind/string")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/string_attributes")
                                                                 .toString(), 
                                                                 att_val_list);
	
		addComments(xpath, att_val_list);

		addUser(metricXPath, att_val_list);


                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_list);
            return bool_ret;
        }

        /**
    	* Brings the details for a integer metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of an integer metric.
        * @param name_id_list NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllIntegerAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
            boolean bool_ret = false;

	    String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();

	String xpath = new StringBuffer(metricXPath).append("/kind/integer")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/integer_attributes")
                                                                 .toString(), 
                                                                 att_val_list);
		addComments(xpath, att_val_list);

		addUser(metricXPath, att_val_list);


                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_list);
                return bool_ret;
        }

        /**
    	* Brings the details for a Real metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a real metric.
        * @param name_id_list NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllRealAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList name_id_list)
        {
            boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();
	
		String xpath = new StringBuffer(metricXPath).append("/kind/real")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/real_attributes")
                                                                 .toString(), 
                                                                 att_val_list);

		addComments(xpath, att_val_list);
	
		addUser(metricXPath, att_val_list);

                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_list);
            return bool_ret;
        }

        /**
    	* Brings the details for a function metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a function metric.
        * @param name_id_inTypes NameIdList: List of input types.
        * @param name_id_outTypes NameIdList: List of output types.
        * @param name_id_sources NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllFunctionAttributesById(String metric_id, AttributeValueList att_val_list,NameIdList name_id_inTypes ,NameIdList name_id_outTypes, NameIdList name_id_sources)
        {
            boolean bool_ret = false;

		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();

		String xpath = new StringBuffer(metricXPath).append("/kind/function")
               		                                               .toString();
                //Atributos básicos
                bool_ret = getAttValList(new StringBuffer(xpath).append("/function_attributes")
                                                                .toString(),
                                                                att_val_list);

		//Attributos derivados
                addAttributeToList(new StringBuffer(xpath).append("/default_value")
                                                          .toString(),
                                                          att_val_list);
		//Otros
                super.getNameIdList(new StringBuffer(xpath).append("/in_types/metric_element")
                                                           .toString(),
                                                           name_id_inTypes);

		super.getNameIdList(new StringBuffer(xpath).append("/out_types/metric_element")
                                                           .toString(),
                                                           name_id_outTypes);

		addComments(xpath, att_val_list);
	
		addUser(metricXPath, att_val_list);


                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_sources);
            return bool_ret;
        }

        /**
    	* Brings the details for a tupla metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a tupla metric.
        * @param tupla_elements  NameIdList: List of elements and their metrics id's
        * @param name_id_sources NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllTuplaAttributesById(String metric_id, AttributeValueList att_val_list, NameIdList tupla_elements, NameIdList name_id_sources)
        {
            boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();
	
		String xpath = new StringBuffer(metricXPath).append("/kind/tupla")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/tupla_attributes")
                                                                 .toString(), 
                                                                 att_val_list);

                List list_node = document.selectNodes(new StringBuffer(xpath).append("/tupla_elements/tupla_item")
                                                                             .toString());
                // Presizes the list to the number of tuple items.
                tupla_elements.newCapacity(list_node.size());
                // Get the head of the list.				
		Iterator iter = list_node.iterator();
 		while(iter.hasNext()){
			  // Get the node from the actual iterator value.
			  Element node_attribute = (Element)iter.next();
			  List list = node_attribute.elements();
 
                          // Each tupla_item needs at least two child elements: the text of the
                          // first is the element name and the id attribute of the second is the
                          // metric id. With fewer children get throws IndexOutOfBoundsException.
                          Element element = (Element)list.get(0);
                          String str_elem_name = (String)element.getData();

                          element = (Element)list.get(1);
                          String str_metric_id = element.attributeValue("id");

                          tupla_elements.addNameId(str_elem_name,str_metric_id);
                }

		addComments(xpath, att_val_list);
	
		addUser(metricXPath, att_val_list);


                super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                           .toString(), 
                                                           name_id_sources);
            return bool_ret;
        }

        /**
    	* Brings the details for a set metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a set metric.
        * @param set_elem_nameid  NameIdNode: Name and Id of the elements in the set
        * @param name_id_sources NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllSetAttributesById(String metric_id, AttributeValueList att_val_list, NameIdNode set_elem_nameid, NameIdList name_id_sources)
        {
            		boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();
	
		String xpath = new StringBuffer(metricXPath).append("/kind/set")
               		                                               .toString();

                bool_ret = getAttValList(new StringBuffer(xpath).append("/set_attributes")
                                                                 .toString(), 
                                                                 att_val_list);

           
		// metric_element is added to att_val_list and is also read below as a name and id pair.
		addAttributeToList(new StringBuffer(xpath).append("/metric_element")
                                                          .toString(),
                                                          att_val_list);
		NameIdList nil = new NameIdList(0);
		// If the attribute lookup failed, the element lookup is skipped and set_elem_nameid stays
		// as it was. True means both lookups succeeded.
		bool_ret = bool_ret && getNameIdList(new StringBuffer(xpath).append("/metric_element")
               															.toString(), 
                                                            		nil);
		nil.prepareListIterator();
		// Only the first metric_element becomes set_elem_nameid. getMetricsElementsIds follows
		// only that one.
		if(nil.iteratorHasNext())
		{
               set_elem_nameid.setId(nil.getCurrentId());
			set_elem_nameid.setName(nil.getCurrentName());
		}

		addComments(xpath, att_val_list);
		
		addUser(metricXPath, att_val_list);
	
              super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                         .toString(), 
                                                         name_id_sources);

            return bool_ret;
        }

        /**
    	* Brings the details for a domain metric given its id.
    	* @param metric_id String : The id of the metric.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a domain metric.
        * @param name_id_values  ArrayList: Array String list with all the possible values of the domain
        * @param name_id_sources NameIdList : The information sources List.
    	* @return boolean : Operation success
    	*/
	public boolean getAllDomainAttributesById(String metric_id, AttributeValueList att_val_list, ArrayList name_id_values, NameIdList name_id_sources)
        {
        boolean bool_ret = false;
	
		String metricXPath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metric_id)
                                   .append("]")
                                   .toString();

		String xpath = new StringBuffer(metricXPath).append("/kind/domain")
               		                                               .toString();

                // Domain attributes are read with getDataAndAttlist rather than getAttValList.
                bool_ret = super.getDataAndAttlist(new StringBuffer(xpath).append("/domain_attributes")
                                                                          .toString(), 
                                                                          att_val_list);
		// Each domain value contributes the text of its name child, in document order.
		super.getStringDataList(new StringBuffer(xpath).append("/domain_value_list/domain_value/name")
               		                                               .toString(),
               		                                               name_id_values);
	
		addComments(xpath, att_val_list);
		
		addUser(metricXPath, att_val_list);
	
              super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                         .toString(), 
                                                         name_id_sources);

            return bool_ret;
        }

    /*----------- INFORMACION CON RESPECTO A LAS EVALUACIONES --------------- */

	/**
	 * Pregunta por la existencia de una evaluacion dadas ciertas caracteristicas propias de
	 * una evaluacion.
	 * @param entity_name String : La entidad a evaluar
	 * @param predecessor_name String : El predecesor de la entidad
	 * @param metric_name String : La metrica utilizada
	 * @return boolean : Existe la evaluacion
	 */
	public boolean hasEvaluationByName(String entity_name, String predecessor_name, String metric_name)
	{
		boolean bool_ret = false;

		String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_id";
		// The evaluation name is "entity--predecessor--metric", for example "A--B--M". A null
		// entity_name becomes "null".
		String eval_name = new StringBuffer(String.valueOf(entity_name))
                                          .append("--")
                                          .append(predecessor_name)
                                          .append("--")
                                          .append(metric_name).toString();
		String id_path = getPathByName(xpath, eval_name);
                if (!id_path.equals(""))
                	bool_ret = true;

		return bool_ret;
	}

	/**
    	* Brings the details for an evaluation given its id.
    	* @param evaluation_id String : The id of the evaluation.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of an evaluation.
        * @param identifiers NameIdList: List with metric_id, entity_id and predecessor id
        * @param name_id_list NameIdList : The list of information sources.
    	* @return boolean : Operation success
    	*/
	public boolean getAllEvaluationAttributesById(String evaluation_id, AttributeValueList att_val_list, NameIdList identifiers, NameIdList name_id_list)
        {
	    boolean bool_ret;
	    AttributeValueList list_aux = new AttributeValueList(0);
            String xpath = new StringBuffer("//xml_model/qmodel_classes/evaluation_list/evaluation[@id=")
                               .append(evaluation_id)
                               .append("]")
                               .toString();

            bool_ret = getAttValList(new StringBuffer(xpath).append("/evaluation_context")
                                                            .toString(), 
                                                            att_val_list);

            // If the context lookup fails, the attributes are not read and the result is false.
            // The empty list_aux is still appended.
            bool_ret = bool_ret && getAttValList(new StringBuffer(xpath).append("/evaluation_attributes")
                                                                       .toString(), 
                                                                       list_aux);
            att_val_list.concatList(list_aux);
	    
	    addComments(xpath, att_val_list);

            super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                        .toString(), 
                                                        name_id_list);
            String id_path = new StringBuffer(xpath).append("/evaluation_context")
                                                       .toString();
	    String attributeName = "id";
	    Vector vect = super.getAttributeByPath(new StringBuffer(id_path).append("/eval_metric")
	                                                            .toString(), 
	                                                            attributeName);
            // The context must hold eval_metric, eval_entity and eval_predecessor. If a lookup
            // yields an empty vector, get(0) throws ArrayIndexOutOfBoundsException.
            String metricId = ((String) vect.get(0)).toString();
           vect = super.getAttributeByPath(new StringBuffer(id_path).append("/eval_entity")
	                                                            .toString(), 
	                                                            attributeName);
            String entityId = ((String) vect.get(0)).toString();
            vect = super.getAttributeByPath(new StringBuffer(id_path).append("/eval_predecessor")
	                                                            .toString(), 
	                                                            attributeName);
            String predecessorId = ((String) vect.get(0)).toString();
	    // Callers read these back by the fixed names "metric_id", "entity_id" and "predecessor_id"
	    // through getIdByName.
	    identifiers.addNameId("metric_id",metricId);
	    identifiers.addNameId("entity_id",entityId);
	    identifiers.addNameId("predecessor_id",predecessorId);
            return bool_ret;
        }


    /*----------- INFORMACION CON RESPECTO A LOS REQUISITOS --------------- */

	/**
	 * Pregunta por la existencia de un requisito sobre la entidad dada
	 * que use el patron dado.
	 * @param entity_name String : La entidad a evaluar
	 * @param pattern_name String : El patron de requisito
	 * @return boolean : Existe el requisito dadas esas caracteristicas
	 */
	public boolean hasEntityRequirementByName(String entity_name, String pattern_name)
	{
		boolean bool_ret = false;
		String xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_id";

		// The requirement name is "entity--pattern" and is compared ignoring case.
		String requirement_name = new StringBuffer(String.valueOf(entity_name))
                                              .append("--")
                                              .append(pattern_name)
                                              .toString();

		bool_ret = existsInPath(xpath, requirement_name);
		return bool_ret;
	}

        /**
    	* Brings the details for a requirement context given its id.
    	* @param req_id String : The id of the requirement
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a requirement context.
        * @param name_id_sources NameIdList : The list of information sources of the requirement context.
        * @param att_val_pattern AttributeValueList: List with all the attributes of the requirement pattern.
        * @param name_id_metrics NameIdList: List with metric ids and names in the context
    	* @return boolean : Operation success
    	*/
	public boolean getRequirementsContextAttributesById(String req_id, AttributeValueList att_val_list,
                                     NameIdList name_id_sources, AttributeValueList att_val_pattern, NameIdList name_id_metrics)
        {
            // The result is false when the context has no requirement_pattern_ref; otherwise it is
            // the result of the pattern lookup. The result of the context lookup itself is not
            // kept.
            boolean bool_ret = false;
            String id_path = new StringBuffer("//xml_model/qmodel_classes/requirement_list/requirement[@id =")
                                 .append(req_id)
				 .append("]")
                                 .toString();

            super.getAttValList(new StringBuffer(id_path).append("/requirement_context")
                                                         .toString(), 
                                                         att_val_list);

	    // Comments are read from the requirement element, not from requirement_context.
	    addComments(id_path, att_val_list);


            super.getNameIdList(new StringBuffer(id_path).append("/sources/source")
                                                         .toString(), 
                                                         name_id_sources);


	    String xpath = new StringBuffer(id_path).append("/requirement_context/requirement_pattern_ref")
						         .toString();

	    List list = document.selectNodes(xpath);
            if(list.size()!=0)
            {
               String pattern_id;
               Element elem = (Element)list.get(0);
               pattern_id = elem.attributeValue("id");
               // The pattern's successors and sources go into lists that are then dropped. Only
               // its attributes reach the caller.
               bool_ret = getAllReqPatternAttributesById(pattern_id,
                                                         att_val_pattern,
                                                         new NameIdList(0),
                                                         new NameIdList(0));
          }

            xpath = new StringBuffer(id_path).append("/requirement_metrics/metric_ref")
                                                     .toString();

         getNameIdList(xpath,name_id_metrics);

         return bool_ret;
	}


     /*----------- INFORMACION CON RESPECTO A LOS PATRONES DE REQUISITOS --------------- */

     /**
    	* Returns the pattern id by its name.
    	* @param pattern_name String : The name of the requirement pattern.
    	* @return String : The id of the requirement pattern.
        */
	public String getReqPatternNameById(String pattern_name)
	{
		// Takes a pattern name and returns its id, or "" when absent.
		String pattern_id = "";
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id";
		xpath = getPathByName(xpath, pattern_name);
		List list = document.selectNodes(xpath);
                if(list.size()!=0)
                {
                   Element node = (Element)list.get(0);
                   pattern_id = node.attributeValue("id");
               }

		return pattern_id;
	}

	/**
	 * Returns whether the information base has a requirement pattern by the same name as passed.
	 */
        public boolean hasReqPatternByName(String pattern_name)
	{
		boolean bool_ret = false;
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id";
		String id_path = getPathByName(xpath, pattern_name);
                if (!id_path.equals(""))
                	bool_ret = true;

		return bool_ret;
	}

	/**
    	* Brings the details for a requirement pattern.
    	* @param req_id String : The id of the requirement pattern.
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a requirement pattern.
        * @param name_id_successors NameIdList : The successors of the requirement pattern.
        * @param name_id_sources NameIdList : The list of information sources.
    	* @return boolean : Operation success
    	*/
	public boolean getAllReqPatternAttributesById(String req_id, AttributeValueList att_val_list,NameIdList name_id_successors, NameIdList name_id_sources)
        {
            boolean bool_ret = false;
            String xpath = new StringBuffer("//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=")
                               .append(req_id)
                               .append("]")
                               .toString();

            // Get the properties of the requirement pattern
            bool_ret = getAttValList(new StringBuffer(xpath).append("/requirement_pattern_attributes")
                                                            .toString(), att_val_list);

	    addComments(xpath, att_val_list);

            super.getNameIdList(new StringBuffer(xpath).append("/requirement_pattern_successors/req_successor")
                                                       .toString(), name_id_successors);

            super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                       .toString(), name_id_sources);
            return bool_ret;
        }

    /*----------- INFORMACION CON RESPECTO A LAS ESCALAS DE RELACION --------------- */

        /**
    	* Brings the id for a relation scale given its name.
    	* @param scale_name String : The name of the relation scale
    	* @return String : The id of the relation scale
    	*/
	public String getRelationScaleIdByName(String scale_name)
	{
		String scale_id = "";

		String xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale/relation_scale_id";
		xpath = getPathByName(xpath,scale_name);
		List list = document.selectNodes(xpath);
                if(list.size()!=0)
                {
                   Element node = (Element)list.get(0);
                   scale_id = node.attributeValue("id");
               }

		return scale_id;
	}

        /**
	 * Returns whether the information base has a relation scale by the same name as passed.
	 */
        public boolean hasRelationScaleByName(String scale_name)
	{
            String xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale/relation_scale_id";

            // Case is ignored here through existsInPath, unlike hasReqPatternByName, which goes
            // through getPathByName.
            return existsInPath(xpath, scale_name);
	}

        /**
    	* Brings the details for a relation scale given its id.
    	* @param scale_id String : The id of the relation scale
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of a relation scale.
        * @param name_id_values NameIdList : The list of the degree value definitions of the scale.
        * @param name_id_sources NameIdList : The list of information sources of the scale.
    	* @return boolean : Operation success
    	*/
	public boolean getAllRelationScaleAttributesById(String scale_id, AttributeValueList att_val_list,NameIdList name_id_values, NameIdList name_id_sources)
        {
            String xpath;
            boolean bool_ret;
            NameIdList name_id_aux = new NameIdList(0);

	    xpath = new StringBuffer("//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id=")
                                   .append(scale_id)
			           .append("]")
                                   .toString();

            bool_ret = super.getDataAndAttlist(new StringBuffer(xpath).append("/relation_scale_attributes")
                                                                      .toString(),
                                                                      att_val_list);

            String id_path = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element";

            String element_path = "/relation_kind_attributes/value";

            super.getNameIdList(new StringBuffer(xpath).append("/relation_scale_elements/relation_kind_ref")
                                                       .toString(), name_id_aux);

            // Each referenced relation kind contributes its value text as name and the reference
            // id as id. References that match no kind are left out.
            getSpecificNameByIdList(id_path,element_path, name_id_aux, name_id_values);
            addComments(xpath, att_val_list);
            super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                       .toString(), 
                                                       name_id_sources);
            return bool_ret;
        }
        
        private void getSpecificNameByIdList(String id_path, String element_path, NameIdList name_id_in, NameIdList name_id_out)
        {
    		String str_name_id = "";

    		name_id_in.prepareListIterator();
    		while(name_id_in.iteratorHasNext())
    		{
    		     String xpath = "";
    			 str_name_id = name_id_in.getCurrentId();
    			 xpath = new StringBuffer().append(id_path)
                                           .append("[@id=")
                                           .append(str_name_id)
                                           .append("]")
                                           .append(element_path)
                                           .toString();

                List list = document.selectNodes(xpath);
                if(list.size()!=0)
                {
                   Element element = (Element)list.get(0);
                   name_id_out.addNameId(element.getText(), str_name_id);
                }
                // Advancing stays outside the if so that ids with no match are passed over too.
                name_id_in.prepareIteratorNext();
            }
        }

     /*----------- INFORMACION CON RESPECTO A LAS RELACIONES DE ENTIDAD --------------- */

        /**
	 * Returns whether the information base has a relation between the two entities, in either order.
	 */
        public boolean hasEntityRelationByName(String first_entity_name, String second_entity_name)
	{
            String xpath = "//xml_model/qmodel_classes/relation_list/relation/relation_id";

            // A relation is named "first--second". Both orders are tried, so either entity may
            // come first in the stored name.
            boolean bool_ret = existsInPath(xpath, new StringBuffer(String.valueOf(first_entity_name)).append("--").append(second_entity_name).toString());
            bool_ret = bool_ret || existsInPath(xpath, new StringBuffer(String.valueOf(second_entity_name)).append("--").append(first_entity_name).toString());
            return bool_ret;
	}

        /**
    	* Brings the details for a relation given its id.
    	* @param relation_id String : The id of the relation
    	* @param entity_list NameIdList : The list of pairs name, id of the related entities.
    	* @param name_id_relation NameIdNode : The relation name and id.
    	* @param att_val_list AttributeValueList : The attribute_list of the relation.
    	* @param name_id_refines NameIdNode : The relation which is refined.
    	* @param source_list NameIdList : The list of pairs name, id of the related information
    	* sources.
    	* @return boolean : Operation success
    	*/
	public boolean getAllEntityRelationAttributes(String relation_id,
                                                      NameIdList entity_list,
                                                      NameIdNode name_id_relation,
                                                      AttributeValueList att_val_list,
                                                      NameIdNode name_id_refines,
                                                      NameIdList source_list)
        {
            boolean bool_ret = false;
            String xpath = new StringBuffer("//xml_model/qmodel_classes/relation_list/relation[@id=")
                                             .append(relation_id)
					     .append("]")
                                             .toString();

            addAttributeToList(new StringBuffer(xpath).append("/relation_attributes/degree_value")
                                                      .toString(),
                                                      att_val_list);

	    addComments(xpath, att_val_list);

            // The result is that of the entity name lookup. Degree value, comments, relation
            // value, refinement and sources are read regardless.
            bool_ret = super.getNameIdList(new StringBuffer(xpath).append("/relation_context/entity_name")
                                                       .toString(), 
                                                       entity_list);

            // relation_value and relation_refines fill their nodes only when present; otherwise
            // the nodes keep what the caller put in them.
            getNameIdNode(new StringBuffer(xpath).append("/relation_context/relation_value")
                                                 .toString(), 
                                                 name_id_relation);

            getNameIdNode(new StringBuffer(xpath).append("/refinement/relation_refines")
                                                 .toString(), 
                                                 name_id_refines);

            super.getNameIdList(new StringBuffer(xpath).append("/sources/source")
                                                       .toString(), 
                                                       source_list);
	    return bool_ret;
        }

    /*----------- INFORMACION CON RESPECTO A LA COMPOSICION --------------- */

        /**
    	* Brings the details for a composition of a quality entity given its id.
    	* @param entity_id String : The id of the quality entity
    	* @param att_val_list xml.common.AttributeValueList: List with all the characteristics
    	* of the composition.
    	* @return boolean : Operation success
    	*/
	public boolean getEntityCompositionAttributesById(String entity_id, AttributeValueList att_val_list)
        {
            String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
                                             .append(entity_id)
                                             .append("]/entity_composition")
                                             .toString();
	    return super.getAttValList(xpath, att_val_list);
        }

	/**
	 * Retorna el número de entidades dentro del árbol de entidades.
	 */
	public int getCurrentEntityCount()
        {
             // Counts every quality_entity in the document, whether or not a root reaches it.
             String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity";
             List l = document.selectNodes(xpath);
            return l.size();
        }

        
        
    	/**
    	 * Same copy without evaluations or metrics.
    	 */
    	public static QMDomTreeConsult buildCopiedQMTree(QMDomTreeConsult src_tree, String entity_id)
    	{
        	boolean withMetrics = false;
    		return QMDomTreeConsult.buildCopiedQMTree(src_tree, entity_id, withMetrics);
    	}

 	/**
 	 * Collects metricsId and every metric it is built from into metricsToCopy: the element metric
 	 * of a set, each item metric of a tuple, and the input and output type metrics of a function.
 	 * Other kinds add only themselves.
 	 */
 	public void getMetricsElementsIds(final String metricsId, NameIdList metricsToCopy)
 	{
 		// contentId keeps each id once in the list, but the descent below still runs for an id
 		// already present. Metric references must therefore not form a cycle, or the recursion
 		// never ends.
 		if(!metricsToCopy.contentId(metricsId))
 		{
            final String metricName = getMetricsNameById(metricsId);
			metricsToCopy.addNameId(metricName,metricsId);
		}
 		
        final String kind = super.getMetricKindById(metricsId);
        final AttributeValueList avl = new AttributeValueList(0);
        final NameIdList nil = new NameIdList(0);
 			
        if(kind.equalsIgnoreCase("set"))
        {
            final NameIdNode elemMetric = new NameIdNode();
            getAllSetAttributesById(metricsId, avl, elemMetric, nil);
            getMetricsElementsIds(elemMetric.getId(),metricsToCopy);
        }
                    	
		else if(kind.equalsIgnoreCase("tupla"))
        {
			final NameIdList elemMetrics = new NameIdList(0);
           	getAllTuplaAttributesById(metricsId, avl, elemMetrics, nil);
           	
           	elemMetrics.prepareListIterator();
               	while(elemMetrics.iteratorHasNext())
               	{
               		// NameIdList only moves forward when prepareIteratorNext is called, so each of
               		// these loops calls it once per pass.
               		getMetricsElementsIds(elemMetrics.getCurrentId(),metricsToCopy);
               		elemMetrics.prepareIteratorNext();
             	}
        } 
		else if(kind.equalsIgnoreCase("function"))
           {
              final NameIdList inParams = new NameIdList(0);
              final NameIdList outParams = new NameIdList(0);
               	getAllFunctionAttributesById(metricsId, avl, 
										inParams, outParams,
										nil);
				
               inParams.prepareListIterator();
               while(inParams.iteratorHasNext())
               {
					getMetricsElementsIds(inParams.getCurrentId(),metricsToCopy);
              		inParams.prepareIteratorNext();
               }
               
               outParams.prepareListIterator();
               while(outParams.iteratorHasNext())
               {
					getMetricsElementsIds(outParams.getCurrentId(),metricsToCopy);
               		outParams.prepareIteratorNext();
               }
       }
	}
 	
 	/**
 	 * Appends a copy of each metric element of this document under metrics_list, in the order of
 	 * metricIds. Each id must name an existing metric. A missing one yields null from
 	 * selectSingleNode, and createCopy then throws NullPointerException.
 	 */
 	protected void addMetricsToElement(Element metrics_list, java.util.Vector metricIds, String user)
 	{	
        for(int i=0; i < metricIds.size() ; i++)
        {
       	 	final String metricId = metricIds.get(i).toString();
        	final String xpath = new StringBuffer("//xml_model/qmodel_classes/metrics_list/metric[@id=")
                                   .append(metricId)
                                   .append("]")
                                   .toString();
        	final Element originalMetricElem = (Element)document.selectSingleNode(xpath);
        	// createCopy gives a detached copy. The source tree is left unchanged, and the copy
        	// can be attached to the other document and given a user attribute.
        	final Element newMetricElem = originalMetricElem.createCopy();
        	if(user != null)
                {
        	    newMetricElem.addAttribute("user", user);
                }
        	metrics_list.add(newMetricElem);
        }
 	}
 	
    	/**
    	 * Builds a standalone model holding entity_id and every entity reachable through
    	 * successors, with entity_id as the single root_item. With withMetrics it also copies the
    	 * evaluations between copied entities and every metric they use. Set, tuple and function
    	 * metrics are followed down to their element metrics. Returns null if the built XML cannot
    	 * be loaded. The result has no directory tree, so its model and version codes stay "-1".
    	 */
    	public static QMDomTreeConsult buildCopiedQMTree(QMDomTreeConsult src_tree, 
    			String entity_id,
    			boolean withMetrics)
    	{
			final Element copied_root = new DOMElement("xml_model");

			final Element roots = copied_root.addElement("roots");
			final Element root_item = roots.addElement("root_item");

			root_item.addAttribute("id", entity_id);
			
			final Element qmodel_classes = copied_root.addElement("qmodel_classes");
			final Element quality_entity_list = qmodel_classes.addElement("quality_entity_list");
			final Element evaluation_list = qmodel_classes.addElement("evaluation_list");
			final Element metric_list = qmodel_classes.addElement("metrics_list");

			TreeMap entityMap = new TreeMap();
			TreeMap entityParents = new TreeMap();
			// The root entity is recorded with this empty parent id, so it has no copied
			// predecessor.
			final String rootId = "";
			copyQualityEntityToList(src_tree, entity_id, quality_entity_list, entityMap, entityParents, rootId);
			

			if(withMetrics)
			{
				// TreeSet drops repeated metric ids, since many evaluations can share one metric.
				TreeSet metricsToCopy = new TreeSet();
				// TreeMap keys come out in string order, so evaluations are appended entity by
				// entity in that order, for example "10" before "9".
				java.util.Vector v = new java.util.Vector(entityMap.keySet());
					for (int i=0;i<v.size();i++)
					{
						final String entId = (String) v.get(i);

						/*
						 * Searching for the evaluations of current entity in src_tree
						 */
						NameIdList nilEvals = new NameIdList(0);
						src_tree.getEntityEvaluationsById(entId, nilEvals);
						final java.util.Vector copiedParents = (java.util.Vector) entityParents.get(entId);                     

						nilEvals.prepareListIterator();
						while(nilEvals.iteratorHasNext())
						{
							final String evalId = nilEvals.getCurrentId();
							AttributeValueList avl_eval = new AttributeValueList(0);
							NameIdList nil_eval_ids = new NameIdList(0);
							NameIdList nil_eval_src = new NameIdList(0);
							src_tree.getAllEvaluationAttributesById(evalId,avl_eval,nil_eval_ids,nil_eval_src);
							final String eval_parent = nil_eval_ids.getIdByName("predecessor_id");
							final String eval_entity = nil_eval_ids.getIdByName("entity_id");
						
							// An evaluation is copied only when two things hold: its predecessor
							// is one of the parents this entity was reached from inside the copy,
							// and it does not evaluate the root entity. Evaluations whose
							// predecessor lies outside the copied subtree are dropped, and so is
							// every evaluation of the root.
							final boolean addMetrics = copiedParents.contains(eval_parent) && (!eval_entity.equals(entity_id));
							
							if(addMetrics)
							{
								// Only the ids in evaluation_context come from the source. The
								// text of eval_entity, eval_predecessor and eval_metric is the
								// fixed string set below. Explanation, universal property and
								// comments are copied, and sources is left empty.
								final Element eval_elem = evaluation_list.addElement("evaluation");
								eval_elem.addAttribute("id", evalId);
								final Element name_elem = eval_elem.addElement("evaluation_id");
								name_elem.setText(nilEvals.getCurrentName());
								final Element eval_context = eval_elem.addElement("evaluation_context");
								final Element ctx_entity = eval_context.addElement("eval_entity");
								ctx_entity.addAttribute("id", nil_eval_ids.getIdByName("entity_id"));
								ctx_entity.setText("invalid entity name");
								final Element ctx_parent = eval_context.addElement("eval_predecessor");
								ctx_parent.addAttribute("id", nil_eval_ids.getIdByName("predecessor_id"));
								ctx_parent.setText("invalid predecessor name");
								final Element ctx_metric = eval_context.addElement("eval_metric");
								ctx_metric.addAttribute("id", nil_eval_ids.getIdByName("metric_id"));
								ctx_metric.setText("invalid metric name");
								final Element attr_elem = eval_elem.addElement("evaluation_attributes");
								final Element elem_expl = attr_elem.addElement("explanation");

								final Element elem_univ = attr_elem.addElement("universal_property");

								elem_expl.setText(avl_eval.getValueByAttribute("explanation"));
								elem_univ.setText(avl_eval.getValueByAttribute("universal_property"));
								final Element eval_comm = eval_elem.addElement("comments");
								eval_comm.setText(avl_eval.getValueByAttribute("comments"));
								eval_elem.addElement("sources");
								
								// The path is relative to quality_entity_list.
								// copyQualityEntityToList gave every entity in entityMap an
								// entity_evaluations element, so this lookup finds one.
								final Element entityEvals = (Element)quality_entity_list.selectSingleNode("quality_entity[@id="+entId+"]/entity_evaluations");
								final Element eval_ref = entityEvals.addElement("evaluation_ref");
								eval_ref.addAttribute("id", evalId);
								eval_ref.setText("Invalid evaluation name");

								final String metricId = nil_eval_ids.getIdByName("metric_id");
								metricsToCopy.add(metricId);
							}
							// This advances on every pass, whether or not the evaluation was
							// copied. Moving it inside the if would stall the loop on the first
							// skipped evaluation.
							nilEvals.prepareIteratorNext();
						}
					}


				/*
				 * Adding all metrics related to metricsToCopy elements 
				 */
					NameIdList nil_metrics;
					// A Vector with a contains check keeps first-seen order while dropping metrics
					// reached from more than one starting metric, such as an element metric shared
					// by two tuples.
					final java.util.Vector allMetricsToCopy = new java.util.Vector(0);
					final Iterator iter=metricsToCopy.iterator();
					while(iter.hasNext())
					{
						final String currId = (String) iter.next();
						nil_metrics = new NameIdList(0);
						src_tree.getMetricsElementsIds(currId, nil_metrics);
						nil_metrics.prepareListIterator();
						while(nil_metrics.iteratorHasNext())
						{
							final String id = nil_metrics.getCurrentId();
							if (!allMetricsToCopy.contains(id))
								allMetricsToCopy.add(id);
							nil_metrics.prepareIteratorNext();
						}
					}
					
					// With a null user, addMetricsToElement copies metrics without adding a user
					// attribute.
					final String user = null;
					
					src_tree.addMetricsToElement(metric_list,allMetricsToCopy, user);
			}

			// The copy is serialized and reloaded through the normal constructor. Passing null for
			// the directory leaves properties_tree unset.
			final Document copied_tree = new DOMDocument(copied_root);
			try
			{
				// Create the dom for the quality model
				final String XML = copied_tree.asXML();
				System.out.println("EL XML del QUALPAT (withMetrics = "+withMetrics+") : "+XML);
				return new QMDomTreeConsult(XML, null);
			}
			catch (Exception e)
			{
				// Any failure while loading the built XML ends in null rather than an exception,
				// so callers must check the result.
				return null;
			}
    	}
    	
    	
    	/**
    	 * Copies one entity, and then depth first every successor reachable from it, into
    	 * quality_entity_list. copiedEntityMap holds the ids already copied, and entityParents
    	 * maps each id to the ids it was reached from. The starting entity gets currParentId,
    	 * which buildCopiedQMTree passes as "".
    	 */
    	private static void copyQualityEntityToList(QMDomTreeConsult src_tree, String entity_id, Element quality_entity_list, TreeMap copiedEntityMap, TreeMap entityParents, String currParentId)
    	{
    		// Parents are recorded before the visited check. An entity reached from several
    		// predecessors therefore keeps every one of them in entityParents, although it is
    		// copied only once. A parent that reaches it twice is listed twice.
    		if(entityParents.containsKey(entity_id))
			{
				//Basically, just add a new parent to the current entity
				java.util.Vector parents = (java.util.Vector) entityParents.get(entity_id);
				parents.add(currParentId);
			}
    		else
    		{
				java.util.Vector parents = new java.util.Vector(0);
				parents.add(currParentId);
				entityParents.put(entity_id, parents);
    		}


    		if(copiedEntityMap.containsKey(entity_id))
    		{
    			//The entity has already been copied
    			return;
    		}
    		
        	// The entity is marked as copied before its successors are visited. A successor chain
        	// that leads back to an ancestor stops here instead of recursing without end.
        	copiedEntityMap.put(entity_id,entity_id);
			AttributeValueList avl = new AttributeValueList(0);
			NameIdList nil = new NameIdList(0);

			// Copy the current entity to the list
			src_tree.getAllEntityAttributesById(entity_id, avl, nil);

			// The quality entity
			final Element entityElement = quality_entity_list.addElement("quality_entity");
			// Only id, kind, level, name, explanation, user and comments come from the source.
			// Sources, evaluations, requirements, relations and composition are created empty, and
			// evaluations are filled in later by buildCopiedQMTree.
			entityElement.addAttribute("id", entity_id);
			entityElement.addAttribute("kind", avl.getValueByAttribute("kind"));
			entityElement.addAttribute("level", avl.getValueByAttribute("level"));

			final Element entityId = entityElement.addElement("quality_entity_id");
			entityId.setText(avl.getValueByAttribute("name"));
			final Element entityAtt = entityElement.addElement("quality_entity_attributes");
			final Element entityName = entityAtt.addElement("name");
			final Element entityExpl = entityAtt.addElement("explanation");
			final Element entityUser = entityElement.addElement("user");
			entityElement.addElement("sources");
			final Element entityComments = entityElement.addElement("comments");

			entityName.setText(avl.getValueByAttribute("name"));
			entityExpl.setText(avl.getValueByAttribute("explanation"));
			entityUser.setText(avl.getValueByAttribute("user"));
			entityComments.setText(avl.getValueByAttribute("comments"));
			    
			final Element entitySuccessors = entityElement.addElement("entity_successors");
			entityElement.addElement("entity_evaluations");
			entityElement.addElement("entity_requirements");
			entityElement.addElement("entity_relations");
			entityElement.addElement("entity_composition");

            // Adding all the successors for the current entity
            final NameIdList nilSucc = new NameIdList(0);
            src_tree.getEntitySuccessorsById(entity_id, nilSucc);
            
            nilSucc.prepareListIterator();
        	while(nilSucc.iteratorHasNext())
        	{
                 // Successor references are written for every successor before any recursion. This
                 // entity lists them even when a successor was copied earlier.
                 final Element succ = entitySuccessors.addElement("successor_id");
                 succ.addAttribute("id",nilSucc.getCurrentId());
                 succ.setText(nilSucc.getCurrentName());
                 nilSucc.prepareIteratorNext();
             }
            
            // For each successor, recursively call this function
            nilSucc.prepareListIterator();
            // The list is rewound for the second pass. prepareListIterator is what restarts
            // iteration over nilSucc.
            while(nilSucc.iteratorHasNext())
            {
            	copyQualityEntityToList(src_tree, nilSucc.getCurrentId(), quality_entity_list, copiedEntityMap, entityParents, entity_id);
            	nilSucc.prepareIteratorNext();
            }                  
    	}
    	
        public String getEntityKindById(final String entityId)
        {
                final String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
                                         .append(entityId)
                                         .append("]")
                                         .toString();
                
                // Returns null, not "", when the lookup for the kind attribute yields nothing.
                final java.util.Vector results = super.getAttributeByPath(xpath,"kind");
                if(results.size() == 0)
                	return null;
                else
                	return results.get(0).toString();
        }
        
        
        /**
         * Returns the names of all formula metrics whose entity and metric pairs hold evalId as a
         * value. Each formula is added at most once, but two formulas with the same name both
         * appear. Every call reads every formula in the model.
         */
        public java.util.Vector getFormulasWithEvalId(final String evalId)
        {
                final NameIdList nilIds = new NameIdList(0);
                getAllMetrics(nilIds, "formula");
                final java.util.Vector formulas = new java.util.Vector(0);
                
                nilIds.prepareListIterator();
                while(nilIds.iteratorHasNext())
                {
                	final String formulaId = nilIds.getCurrentId();
                	
                	final AttributeValueList avl = new AttributeValueList(0);
                	final NameIdList nil = new NameIdList(0);
                	final AttributeValueList avlEvals = new AttributeValueList(0);
                	
                	getAllFormulaAttributesById(formulaId, avl, avlEvals, nil);
                	
                	boolean found = false;
                	avlEvals.prepareListIterator();
                	while(avlEvals.iteratorHasNext() && !found)
                	{
                		final String anEvalId = avlEvals.getCurrentValue();
                		
                		// The first match ends the scan of this formula.
                		found = anEvalId.equals(evalId);
                		
                		if(found)
                		{
                			formulas.add(avl.getValueByAttribute("name"));
                		}
                		
                		avlEvals.prepareIteratorNext();
                	}
                	
                	nilIds.prepareIteratorNext();
                }
                
                return formulas;
        }
        
        /**
         * Collects formulas for every evaluation of the entity. A formula tied to several of them
         * appears once per evaluation.
         */
        public java.util.Vector getFormulasWithEntity(final String entityId)
        {               
                final NameIdList nilEvals = new NameIdList(0);
                getEntityEvaluationsById(entityId, nilEvals);
                final java.util.Vector formulas = new java.util.Vector(0);
                
                nilEvals.prepareListIterator();
                while(nilEvals.iteratorHasNext())
                {
                	final String evalId = nilEvals.getCurrentId();
                	final java.util.Vector someFormulas = getFormulasWithEvalId(evalId);
                	formulas.addAll(someFormulas);
                	nilEvals.prepareIteratorNext();
                }
                
                return formulas;
        }
        
        /**
         * Same as above, restricted to evaluations whose predecessor_id equals predecessorId.
         */
        public java.util.Vector getFormulasWithEntity(final String entityId, final String predecessorId)
        {               
                final NameIdList nilEvals = new NameIdList(0);
                getEntityEvaluationsById(entityId, nilEvals);
                final java.util.Vector formulas = new java.util.Vector(0);
                
                nilEvals.prepareListIterator();
                while(nilEvals.iteratorHasNext())
                {
                	final String evalId = nilEvals.getCurrentId();
                	
        	    final NameIdList avlIds = new NameIdList(0);
                	getAllEvaluationAttributesById(evalId,
      					new AttributeValueList(0),
    					avlIds,
    					new NameIdList(0));
                	
                	final boolean isEvalPredecessor = avlIds.getIdByName("predecessor_id").equals(predecessorId);
                	
                	if(isEvalPredecessor)
                	{
	                	final java.util.Vector someFormulas = getFormulasWithEvalId(evalId);
	                	formulas.addAll(someFormulas);
                	}
                	nilEvals.prepareIteratorNext();
                }
                
                return formulas;
        }
        
        
    }
