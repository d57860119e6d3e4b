package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

/**
 * Directorio de modelos de calidad: cada quality_model (qm_code, scope_id) con sus atributos,
 * el estado de su ultima version, la ultima version y las anteriores (de la mas antigua a la
 * mas reciente). Solo la ultima version guarda estado; las anteriores estan validadas.
 */
public class QMDirectoryDomTree extends XMLTreeParser
{
	private static final String QM_PATH = "//qmodel_directory/quality_model";

	public QMDirectoryDomTree(String sourceXML) throws Exception
	{
		super.initializeDocument(sourceXML);
	}

	private Element getQMByCode(String qm_code)
	{
		return (Element)document.selectSingleNode(QM_PATH + "[@qm_code='" + qm_code + "']");
	}

	private Element getQMByScope(String scope_id)
	{
		return (Element)document.selectSingleNode(QM_PATH + "[@scope_id='" + scope_id + "']");
	}

	/**
	 * The versions of a model, oldest first: the previous versions, then the last one.
	 */
	private List getVersions(Element qm)
	{
		List versions = qm.selectNodes("previous_versions/qm_version");
		versions.addAll(qm.selectNodes("last_qm_version/qm_version"));
		return versions;
	}

	private Element getVersion(String qm_code, String version_code)
	{
		return (Element)document.selectSingleNode(QM_PATH + "[@qm_code='" + qm_code + "']" +
				"//qm_version[@version_code='" + version_code + "']");
	}

	/**
	 * Los codigos de todos los modelos del directorio.
	 */
	public Vector getAllQMCodes()
	{
		return getAttributeByPath(QM_PATH, "qm_code");
	}

	/**
	 * Los codigos de version de un modelo, de la mas antigua a la ultima. Quien no es experto
	 * del ambito solo ve la ultima version cuando esta validada.
	 */
	public Vector getOrderedVersionCodesByQM(String qm_code, boolean isScopeExpert)
	{
		Vector codes = new Vector(0);
		Element qm = getQMByCode(qm_code);
		if (qm != null)
		{
			Iterator iter = getVersions(qm).iterator();
			while (iter.hasNext())
			{
				Element version = (Element)iter.next();
				String code = version.attributeValue("version_code");
				if (isScopeExpert || isLastVersion(qm_code, code) == false ||
					getState(qm_code, code).equals("VALIDATED"))
					codes.add(code);
			}
		}
		return codes;
	}

	/**
	 * Atributos de una version: name y user del modelo, version, date, validation_date (si
	 * esta validada), description y comments; sus fuentes en name_id_sources.
	 * @return boolean : Si existe la version
	 */
	public boolean getAllQmDetailsByCodeAndVersion(String qm_code, String version_code,
			AttributeValueList att_val_list, NameIdList name_id_sources)
	{
		Element version = getVersion(qm_code, version_code);
		if (version == null)
			return false;
		String qm_path = QM_PATH + "[@qm_code='" + qm_code + "']";
		getAttValList(qm_path + "/qmodel_attributes", att_val_list);
		Iterator iter = version.element("version_attributes").elements().iterator();
		while (iter.hasNext())
		{
			Element element = (Element)iter.next();
			att_val_list.addAttributeValue(element.getName(), element.getText());
		}
		iter = version.selectNodes("sources/source").iterator();
		while (iter.hasNext())
		{
			Element source = (Element)iter.next();
			name_id_sources.addNameId(source.getText(), source.attributeValue("id"));
		}
		return true;
	}

	/**
	 * Writes name (the model's), version, date, description and comments from att_val_list,
	 * and the sources when name_id_src is not null.
	 */
	public void updateVersionData(String qm_code, String version_code,
			AttributeValueList att_val_list, NameIdList name_id_src)
	{
		Element qm = getQMByCode(qm_code);
		Element version = getVersion(qm_code, version_code);
		if (qm == null || version == null)
			return;
		if (att_val_list.contentAttribute("name"))
			qm.element("qmodel_attributes").element("name").setText(att_val_list.getValueByAttribute("name"));
		Element attributes = version.element("version_attributes");
		String [] names = { "version", "date", "description", "comments" };
		for (int i = 0; i < names.length; i++)
		{
			if (att_val_list.contentAttribute(names[i]))
				attributes.element(names[i]).setText(att_val_list.getValueByAttribute(names[i]));
		}
		if (name_id_src != null)
		{
			Element sources = version.element("sources");
			if (sources == null)
				sources = version.addElement("sources");
			sources.clearContent();
			name_id_src.prepareListIterator();
			while (name_id_src.iteratorHasNext())
			{
				Element source = sources.addElement("source");
				source.addAttribute("id", name_id_src.getCurrentId());
				source.setText(name_id_src.getCurrentName());
				name_id_src.prepareIteratorNext();
			}
		}
	}

	/**
	 * Estado de una version: el de la ultima version del modelo, VALIDATED para las
	 * anteriores, "" si no existe.
	 */
	public String getState(String qm_code, String version_code)
	{
		if (getVersion(qm_code, version_code) == null)
			return "";
		if (isLastVersion(qm_code, version_code))
			return getQMByCode(qm_code).element("last_version_state").getText();
		return "VALIDATED";
	}

	public boolean isLastVersion(String qm_code, String version_code)
	{
		return document.selectSingleNode(QM_PATH + "[@qm_code='" + qm_code + "']" +
				"/last_qm_version/qm_version[@version_code='" + version_code + "']") != null;
	}

	/**
	 * Fecha de validacion de la version validada mas reciente del modelo, "" si no hay.
	 */
	public String getLastValidationDateForQM(String qm_code)
	{
		return getLastValidationDate(getQMByCode(qm_code));
	}

	public String getLastValidationDateForScope(String scope_id)
	{
		return getLastValidationDate(getQMByScope(scope_id));
	}

	private String getLastValidationDate(Element qm)
	{
		String date = "";
		if (qm != null)
		{
			Iterator iter = getVersions(qm).iterator();
			while (iter.hasNext())
			{
				Element validation = ((Element)iter.next()).element("version_attributes").element("validation_date");
				if (validation != null && !validation.getText().equals(""))
					date = validation.getText();
			}
		}
		return date;
	}

	/**
	 * Atributos del modelo del ambito: qm_code, scope_id, name, user y last_version_state.
	 * @return boolean : Si el ambito tiene modelo
	 */
	public boolean getQMAttributesByScope(String scope_id, AttributeValueList att_val_list)
	{
		return getQMAttributes(getQMByScope(scope_id), att_val_list);
	}

	public boolean getQMAttributesByQMCode(String qm_code, AttributeValueList att_val_list)
	{
		return getQMAttributes(getQMByCode(qm_code), att_val_list);
	}

	private boolean getQMAttributes(Element qm, AttributeValueList att_val_list)
	{
		if (qm == null)
			return false;
		att_val_list.addAttributeValue("qm_code", qm.attributeValue("qm_code"));
		att_val_list.addAttributeValue("scope_id", qm.attributeValue("scope_id"));
		Iterator iter = qm.element("qmodel_attributes").elements().iterator();
		while (iter.hasNext())
		{
			Element element = (Element)iter.next();
			att_val_list.addAttributeValue(element.getName(), element.getText());
		}
		att_val_list.addAttributeValue("last_version_state", qm.element("last_version_state").getText());
		return true;
	}
}
