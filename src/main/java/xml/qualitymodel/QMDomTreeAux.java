package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Operaciones auxiliares de modificacion del modelo de calidad: los contadores de
 * identificadores, el usuario actual, las comprobaciones de uso antes de borrar y los
 * borrados que mantienen el documento consistente. QMDomTreeModif extiende esta clase.
 */
public class QMDomTreeAux extends QMDomTreeConsult
    {
	/**
	 * Next id of each kind. QMDomTreeModif reads them from key_classes when it is built and
	 * writes them back in getXMLToSave. Entity ids start at 1: "0" is the model node of the tree.
	 */
	protected int source_counter = 1;
	protected int entity_counter = 1;
	protected int metric_counter = 1;
	protected int evaluation_counter = 1;
	protected int entity_req_counter = 1;
	protected int pattern_counter = 1;
	protected int relation_scale_counter = 1;
	protected int relation_kind_counter = 1;
	protected int relation_counter = 1;

	/** User editing the model; written into the entities and the model description. */
	protected String current_user;

	/** Ids of the elements that execute_transference copied with a name already in the model. */
	protected Vector renamed_entity_id = new Vector(0);
	protected Vector renamed_metric_id = new Vector(0);
	protected Vector renamed_req_patterns_id = new Vector(0);
	protected Vector renamed_rel_scales_id = new Vector(0);

	/**
	 * Constructor
	 * @param sourceXML_qm String : Cadena con el documento XML
	 * @param sourceXML_qm_desc String : String con el Directorio de Calidad
	 * @param in_username String : El usuario que modifica el modelo
	 * @throws Exception throws exception
	 */
	public QMDomTreeAux(String sourceXML_qm, String sourceXML_qm_desc, String in_username) throws Exception
	{
		super(sourceXML_qm, sourceXML_qm_desc);
		current_user = in_username;
	}

	/**
	 * Returns the first element the path matches, or null.
	 */
	private Element getElement(String xpath)
	{
		return (Element)document.selectSingleNode(xpath);
	}

	/**
	 * Whether the path matches anything.
	 */
	private boolean existsPath(String xpath)
	{
		return document.selectNodes(xpath).size() != 0;
	}

        /*----------- ENTIDADES --------------- */

	/**
	 * Anyade una entidad existente como sucesora de otra. El padre "0" es el nodo del modelo:
	 * la entidad pasa a ser un root_item.
	 * @param parent_id String : Id del padre
	 * @param entity_id String : Id de la entidad
	 * @param entity_name String : Nombre de la entidad
	 */
	public void addEntitySuccessor(String parent_id, String entity_id, String entity_name)
	{
		Element parent;
		Element child;
		if (parent_id.equals("0"))
		{
			parent = getElement("//xml_model/roots");
			child = parent.addElement("root_item");
		}
		else
		{
			parent = getElement("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" +
					parent_id + "]/entity_successors");
			child = parent.addElement("successor_id");
		}
		child.addAttribute("id", entity_id);
		child.setText(entity_name);
	}

	/**
	 * Una subcaracteristica pasa a ser caracteristica del modelo: deja a todos sus padres y es
	 * un root_item. Its evaluations made when decomposing a former parent become evaluations
	 * under the model node ("0", with an empty predecessor name), so the formulas that use them
	 * still find them.
	 * @param entity_id String : Id de la entidad
	 * @param entity_name String : Nombre de la entidad
	 */
	public void promoteEntity(String entity_id, String entity_name)
	{
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id + "]";
		getElement(xpath).addAttribute("kind", "characteristic");

		// Detach it from every parent
		List list = document.selectNodes("//xml_model/qmodel_classes/quality_entity_list/quality_entity" +
				"/entity_successors/successor_id[@id =" + entity_id + "]");
		Vector parents = new Vector(0);
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Element successor = (Element)iter.next();
			parents.add(successor.getParent().getParent().attributeValue("id"));
			successor.detach();
		}

		// Evaluations under a former parent move to the model node
		for (int i = 0; i < parents.size(); i++)
		{
			list = document.selectNodes("//xml_model/qmodel_classes/evaluation_list/evaluation" +
					"[evaluation_context/eval_entity/@id =" + entity_id +
					" and evaluation_context/eval_predecessor/@id =" + parents.get(i) + "]");
			iter = list.iterator();
			while (iter.hasNext())
			{
				Element eval = (Element)iter.next();
				Element predecessor = (Element)eval.selectSingleNode("evaluation_context/eval_predecessor");
				predecessor.addAttribute("id", "0");
				predecessor.setText("");
				String eval_name = new StringBuffer(eval.selectSingleNode("evaluation_context/eval_entity").getText())
						.append("----")
						.append(eval.selectSingleNode("evaluation_context/eval_metric").getText())
						.toString();
				eval.element("evaluation_id").setText(eval_name);
				setNodeData(xpath + "/entity_evaluations/evaluation_ref[@id =" + eval.attributeValue("id") + "]", eval_name);
			}
		}

		if (!existsPath("//xml_model/roots/root_item[@id =" + entity_id + "]"))
			addEntitySuccessor("0", entity_id, entity_name);
	}

	/**
	 * Borra los requisitos de una entidad y sus referencias.
	 * @param entity_id String : Id de la entidad
	 */
	protected void removeEntityRequirements(String entity_id)
	{
		List list = document.selectNodes("//xml_model/qmodel_classes/requirement_list/requirement" +
				"[requirement_context/entity_ref/@id =" + entity_id + "]");
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Element requirement = (Element)iter.next();
			removePathElement("//xml_model/qmodel_classes/quality_entity_list/quality_entity" +
					"/entity_requirements/requirement_ref[@id =" + requirement.attributeValue("id") + "]");
			requirement.detach();
		}
	}

	/**
	 * Borra las relaciones en las que participa una entidad, sus referencias en las dos
	 * entidades y los refinamientos que las nombran.
	 * @param entity_id String : Id de la entidad
	 */
	protected void removeEntityRelations(String entity_id)
	{
		List list = document.selectNodes("//xml_model/qmodel_classes/relation_list/relation" +
				"[relation_context/entity_name/@id =" + entity_id + "]");
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Element relation = (Element)iter.next();
			String relation_id = relation.attributeValue("id");
			removePathElement("//xml_model/qmodel_classes/quality_entity_list/quality_entity" +
					"/entity_relations/relation_ref[@id =" + relation_id + "]");
			List refines = document.selectNodes("//xml_model/qmodel_classes/relation_list/relation" +
					"/refinement/relation_refines[@id =" + relation_id + "]");
			for (int i = 0; i < refines.size(); i++)
			{
				Element refine = (Element)refines.get(i);
				refine.addAttribute("id", "");
				refine.setText("");
			}
			relation.detach();
		}
	}

        /*----------- PATRONES DE REQUISITOS --------------- */

	/**
	 * Pregunta si un patron es sucesor (directo o no) de otro.
	 * @param pattern_id String : Id del patron compuesto
	 * @param successor_id String : Id del patron buscado
	 * @return boolean : successor_id se alcanza desde pattern_id por sus sucesores
	 */
	public boolean isReqPatternSuccessor(String pattern_id, String successor_id)
	{
		List list = document.selectNodes("//xml_model/qmodel_classes/requirement_pattern_list" +
				"/requirement_pattern[@id=" + pattern_id + "]/requirement_pattern_successors/req_successor");
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			String id = ((Element)iter.next()).attributeValue("id");
			if (id.equals(successor_id) || isReqPatternSuccessor(id, successor_id))
				return true;
		}
		return false;
	}

	/**
	 * Un patron esta en uso si un requisito lo usa o es sucesor de otro patron.
	 */
	public boolean isUsedRequirementPatternById(String pattern_id)
	{
		return existsPath("//xml_model/qmodel_classes/requirement_list/requirement" +
				"/requirement_context/requirement_pattern_ref[@id =" + pattern_id + "]")
			|| existsPath("//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern" +
				"/requirement_pattern_successors/req_successor[@id=" + pattern_id + "]");
	}

	/**
	 * Borra un patron de requisito (no usado). Its successors that no other pattern holds are
	 * roots again.
	 */
	public void removeRequirementPatternById(String pattern_id)
	{
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=" + pattern_id + "]";
		List successors = document.selectNodes(xpath + "/requirement_pattern_successors/req_successor");

		removePathElement(xpath);
		removePathElement("//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root[@id=" + pattern_id + "]");

		Element roots = getElement("//xml_model/qmodel_classes/requirement_pattern_roots");
		Iterator iter = successors.iterator();
		while (iter.hasNext())
		{
			Element successor = (Element)iter.next();
			String id = successor.attributeValue("id");
			if (!existsPath("//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern" +
					"/requirement_pattern_successors/req_successor[@id=" + id + "]"))
			{
				Element root = roots.addElement("requirement_root");
				root.addAttribute("id", id);
				root.setText(successor.getText());
			}
		}
	}

        /*----------- METRICAS --------------- */

	/**
	 * Una metrica esta en uso si una evaluacion o un requisito la usan, o si es elemento de un
	 * conjunto, de una tupla o tipo de una funcion.
	 */
	public boolean isUsedMetricById(String metric_id)
	{
		String kind_path = "//xml_model/qmodel_classes/metrics_list/metric/kind";
		return existsPath("//xml_model/qmodel_classes/evaluation_list/evaluation" +
				"/evaluation_context/eval_metric[@id =" + metric_id + "]")
			|| existsPath("//xml_model/qmodel_classes/requirement_list/requirement" +
				"/requirement_metrics/metric_ref[@id =" + metric_id + "]")
			|| existsPath(kind_path + "/set/metric_element[@id =" + metric_id + "]")
			|| existsPath(kind_path + "/tupla/tupla_elements/tupla_item/metric_element[@id =" + metric_id + "]")
			|| existsPath(kind_path + "/function/in_types/metric_element[@id =" + metric_id + "]")
			|| existsPath(kind_path + "/function/out_types/metric_element[@id =" + metric_id + "]");
	}

	/**
	 * Borra la metrica. References to it are left as they are: callers remove only unused
	 * metrics, or replace one keeping its id.
	 */
	public void removeMetricById(String metric_id)
	{
		removePathElement("//xml_model/qmodel_classes/metrics_list/metric[@id=" + metric_id + "]");
	}

        /*----------- FUENTES --------------- */

	/**
	 * Una fuente esta en uso si algun elemento del modelo la cita en sus sources.
	 */
	public boolean isUsedSourceById(String source_id)
	{
		return existsPath("//xml_model//sources/source[@id=" + source_id + "]");
	}

	public void removeSourceById(String source_id)
	{
		removePathElement("//xml_model/qmodel_classes/sources_list/source[@id=" + source_id + "]");
	}

        /*----------- ESCALAS DE RELACION --------------- */

	/**
	 * Una escala esta en uso si alguna relacion tiene como valor uno de sus elementos.
	 */
	public boolean isUsedRelationScaleById(String scale_id)
	{
		List list = document.selectNodes("//xml_model/qmodel_classes/relation_scale_list" +
				"/relation_scale[@id=" + scale_id + "]/relation_scale_elements/relation_kind_ref");
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			String kind_id = ((Element)iter.next()).attributeValue("id");
			if (existsPath("//xml_model/qmodel_classes/relation_list/relation" +
					"/relation_context/relation_value[@id =" + kind_id + "]"))
				return true;
		}
		return false;
	}

	/**
	 * Borra la escala y sus elementos (relation_kind_element).
	 */
	public void removeRelationScaleById(String scale_id)
	{
		String xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id=" + scale_id + "]";
		List list = document.selectNodes(xpath + "/relation_scale_elements/relation_kind_ref");
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			String kind_id = ((Element)iter.next()).attributeValue("id");
			removePathElement("//xml_model/qmodel_classes/relation_kind_list/relation_kind_element[@id=" + kind_id + "]");
		}
		removePathElement(xpath);
	}

        /*----------- TRANSFERENCIA --------------- */

	/**
	 * Copies the entities of the transfer tree (its root entity and everything below it) into
	 * this model with new ids, the root under predecessor_id. Only the entities and their
	 * successor links travel. The ids of copies whose name the model already had are left in
	 * renamed_entity_id.
	 */
	protected void execute_transference(String predecessor_id, QMTransferDomTree transfer_tree)
	{
		renamed_entity_id.clear();
		renamed_metric_id.clear();
		renamed_req_patterns_id.clear();
		renamed_rel_scales_id.clear();

		Vector entities = transfer_tree.getTransferEntities();
		java.util.Hashtable new_ids = new java.util.Hashtable();
		for (int i = 0; i < entities.size(); i++)
		{
			Element entity = (Element)entities.get(i);
			new_ids.put(entity.attributeValue("id"), Integer.toString(entity_counter++));
		}

		Element entity_list = getElement("//xml_model/qmodel_classes/quality_entity_list");
		for (int i = 0; i < entities.size(); i++)
		{
			Element copy = ((Element)entities.get(i)).createCopy();
			String new_id = (String)new_ids.get(copy.attributeValue("id"));
			copy.addAttribute("id", new_id);
			copy.element("entity_evaluations").clearContent();
			copy.element("entity_relations").clearContent();
			copy.element("entity_requirements").clearContent();
			Iterator iter = copy.selectNodes("entity_successors/successor_id").iterator();
			while (iter.hasNext())
			{
				Element successor = (Element)iter.next();
				successor.addAttribute("id", (String)new_ids.get(successor.attributeValue("id")));
			}
			if (hasEntityByName(copy.element("quality_entity_id").getText()))
				renamed_entity_id.add(new_id);
			entity_list.add(copy);
		}

		Element root = (Element)entities.get(0);
		addEntitySuccessor(predecessor_id, (String)new_ids.get(root.attributeValue("id")),
				root.element("quality_entity_id").getText());
	}
    }
