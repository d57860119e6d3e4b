package xml.qualitymodel;

import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

import xml.common.XMLTreeParser;

/**
 * Copia de las clases de un modelo (o de un patron) con la entidad que se transfiere como
 * raiz, para exportarla como patron o pegarla en otro modelo.
 */
public class QMTransferDomTree extends XMLTreeParser
{
	private Element roots;
	private Element qmodel_classes;
	private Vector transfer_entities = new Vector(0);

	/**
	 * @param source Document : Documento de origen
	 * @param classes_path String : Camino del elemento qmodel_classes en el origen
	 * @param entity_id String : Id de la entidad raiz
	 * @param entity_name String : Nombre de la entidad raiz
	 */
	public QMTransferDomTree(Document source, String classes_path, String entity_id, String entity_name)
	{
		initializeEmptyDocument();
		Element xml_model = document.addElement("xml_model");
		roots = xml_model.addElement("roots");
		Element root_item = roots.addElement("root_item");
		root_item.addAttribute("id", entity_id);
		root_item.setText(entity_name);
		qmodel_classes = ((Element)source.selectSingleNode(classes_path)).createCopy();
		xml_model.add(qmodel_classes);
	}

	/** The roots element: one root_item, the entity transferred. */
	public Element getRoot()
	{
		return roots;
	}

	public Element getQModelClasses()
	{
		return qmodel_classes;
	}

	/**
	 * Collects the root entity and every entity below it (each once, parents first).
	 */
	public void preparePasteTransfer()
	{
		transfer_entities = new Vector(0);
		addEntity(roots.element("root_item").attributeValue("id"));
	}

	private void addEntity(String entity_id)
	{
		Element entity = (Element)qmodel_classes.selectSingleNode(
				"quality_entity_list/quality_entity[@id=" + entity_id + "]");
		if (entity == null || transfer_entities.contains(entity))
			return;
		transfer_entities.add(entity);
		Iterator iter = entity.selectNodes("entity_successors/successor_id").iterator();
		while (iter.hasNext())
			addEntity(((Element)iter.next()).attributeValue("id"));
	}

	/** The quality_entity elements preparePasteTransfer collected, the root first. */
	public Vector getTransferEntities()
	{
		return transfer_entities;
	}
}
