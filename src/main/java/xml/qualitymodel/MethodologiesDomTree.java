package xml.qualitymodel;

import alsadex.qualityModel.methodologiesAccess;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.common.XMLTreeParser;

/**
 * The methodologies, loaded from the server and saved back by saveMethodology. Each
 * "methodologies/methodology" (id) holds name, description, sources/source and steps/step; each
 * step (id, unique inside its methodology) holds title, explanation and ressources/ressource, whose
 * id is the index of the assistant in brisatra.interfaceMethodology.assistants.
 */
public class MethodologiesDomTree extends XMLTreeParser
{
	private String username;
	private String password;
	/**
	 * Copy taken by saveCurrentMethodologyState, put back by recoverLastSavedMethodologyState
	 */
	private Element saved_methodology;

	/**
	 * Loads every methodology from the server
	 * @throws Exception when the server can't be reached or its reply is no methodologies document
	 */
	public MethodologiesDomTree(String username, String password) throws Exception
	{
		this.username = username;
		this.password = password;
		methodologiesAccess access = new methodologiesAccess(methodologiesAccess.OP_GET_METHODOLOGIES,
				methodologiesAccess.prepareParamGetMethodologies(username, password));
		if (!access.success()) throw new Exception(access.getErrorReason());
		super.initializeDocument(access.getMethodologiesXML());
		if (getRoot() == null) throw new Exception("No methodologies in the document");
	}

	/**
	 * Sends every methodology back to the server, which keeps them in place of the ones it had
	 * @return true when the server stored them
	 */
	public boolean saveMethodology()
	{
		String param = methodologiesAccess.prepareParamSaveMethodologies(username, password, documentToString());
		methodologiesAccess access = new methodologiesAccess(methodologiesAccess.OP_SAVE_METHODOLOGIES, param);
		return access.success();
	}

	/**
	 * Adds (name, id) of every methodology, in order, to name_id_list
	 */
	public void getMethodologiesList(NameIdList name_id_list)
	{
		Iterator it = getRoot().elements("methodology").iterator();
		while (it.hasNext())
		{
			Element method = (Element)it.next();
			name_id_list.addNameId(method.elementText("name"), method.attributeValue("id"));
		}
	}

	/**
	 * Fills att_val_list with "name" and "description", vector_sources with the source names and
	 * name_id_steps with (title, id) of each step in order
	 * @return false when there is no methodology method_id
	 */
	public boolean getMethodologyDetailsById(String method_id, AttributeValueList att_val_list, Vector vector_sources, NameIdList name_id_steps)
	{
		Element method = getMethodology(method_id);
		if (method == null) return false;
		att_val_list.addAttributeValue("name", method.elementText("name"));
		att_val_list.addAttributeValue("description", method.elementText("description"));
		Iterator it = method.element("sources").elements("source").iterator();
		while (it.hasNext()) vector_sources.add(((Element)it.next()).getText());
		it = method.element("steps").elements("step").iterator();
		while (it.hasNext())
		{
			Element step = (Element)it.next();
			name_id_steps.addNameId(step.elementText("title"), step.attributeValue("id"));
		}
		return true;
	}

	/**
	 * Fills att_val_list with "title" and "explanation" of the step and name_id_ressources with
	 * (name, id) of its ressources
	 * @return false when there is no such step
	 */
	public boolean getMethodologyStepAttributesById(String method_id, String step_id, AttributeValueList att_val_list, NameIdList name_id_ressources)
	{
		Element step = getStep(method_id, step_id);
		if (step == null) return false;
		att_val_list.addAttributeValue("title", step.elementText("title"));
		att_val_list.addAttributeValue("explanation", step.elementText("explanation"));
		Iterator it = step.element("ressources").elements("ressource").iterator();
		while (it.hasNext())
		{
			Element ressource = (Element)it.next();
			name_id_ressources.addNameId(ressource.getText(), ressource.attributeValue("id"));
		}
		return true;
	}

	/**
	 * Adds an empty methodology at the end
	 * @return Its id
	 */
	public String createNewMethodology()
	{
		String method_id = nextId(getRoot().elements("methodology"));
		Element method = getRoot().addElement("methodology");
		method.addAttribute("id", method_id);
		method.addElement("name");
		method.addElement("description");
		method.addElement("sources");
		method.addElement("steps");
		return method_id;
	}

	public void removeMethodology(String method_id)
	{
		Element method = getMethodology(method_id);
		if (method != null) getRoot().remove(method);
	}

	/**
	 * Keeps a copy of the methodology, for recoverLastSavedMethodologyState
	 */
	public void saveCurrentMethodologyState(String method_id)
	{
		saved_methodology = getMethodology(method_id).createCopy();
	}

	/**
	 * Gives the methodology copied by saveCurrentMethodologyState its saved content back
	 */
	public void recoverLastSavedMethodologyState()
	{
		Element method = getMethodology(saved_methodology.attributeValue("id"));
		method.clearContent();
		method.appendContent(saved_methodology);
	}

	/**
	 * Sets name, description and sources (Strings) of the methodology and puts its steps in the
	 * order of vector_steps (NameIdNodes); steps not in vector_steps keep their place at the end.
	 */
	public void modifyMethodologyById(String method_id, String name, String description, Vector vector_sources, Vector vector_steps)
	{
		Element method = getMethodology(method_id);
		method.element("name").setText(name);
		method.element("description").setText(description);
		Element sources = method.element("sources");
		sources.clearContent();
		for (int i = 0; i < vector_sources.size(); i++) sources.addElement("source").setText(vector_sources.get(i).toString());
		Element steps = method.element("steps");
		Vector ordered = new Vector(0);
		for (int i = 0; i < vector_steps.size(); i++)
		{
			Element step = getStep(method_id, ((NameIdNode)vector_steps.get(i)).getId());
			if (step != null && !ordered.contains(step)) ordered.add(step);
		}
		List all_steps = steps.elements("step");
		for (int i = 0; i < all_steps.size(); i++)
		{
			if (!ordered.contains(all_steps.get(i))) ordered.add(all_steps.get(i));
		}
		steps.clearContent();
		for (int i = 0; i < ordered.size(); i++) steps.add(((Element)ordered.get(i)).createCopy());
	}

	/**
	 * @return true when a methodology is named str_name (ignoring case)
	 */
	public boolean hasMethodologByName(String str_name)
	{
		Iterator it = getRoot().elements("methodology").iterator();
		while (it.hasNext())
		{
			if (((Element)it.next()).elementText("name").trim().equalsIgnoreCase(str_name.trim())) return true;
		}
		return false;
	}

	/**
	 * Adds a copy of the methodology at the end, named as the original followed by " #" and its
	 * new id
	 * @return The id of the copy
	 */
	public String duplicateMethodologyById(String method_id)
	{
		Element method = getMethodology(method_id);
		String copy_id = nextId(getRoot().elements("methodology"));
		Element copy = method.createCopy();
		copy.setAttributeValue("id", copy_id);
		copy.element("name").setText(method.elementText("name") + " #" + copy_id);
		getRoot().add(copy);
		return copy_id;
	}

	/**
	 * Adds an empty step at the end of the methodology
	 * @return Its id
	 */
	public String createNewMethodologyStepById(String method_id)
	{
		Element steps = getMethodology(method_id).element("steps");
		String step_id = nextId(steps.elements("step"));
		Element step = steps.addElement("step");
		step.addAttribute("id", step_id);
		step.addElement("title");
		step.addElement("explanation");
		step.addElement("ressources");
		return step_id;
	}

	/**
	 * Sets title, explanation and ressources (NameIdNodes: the assistant's name and index) of the step
	 */
	public void modifyMethodologyStepById(String method_id, String step_id, String title, String explanation, Vector vector_ressources)
	{
		Element step = getStep(method_id, step_id);
		step.element("title").setText(title);
		step.element("explanation").setText(explanation);
		Element ressources = step.element("ressources");
		ressources.clearContent();
		for (int i = 0; i < vector_ressources.size(); i++)
		{
			NameIdNode node = (NameIdNode)vector_ressources.get(i);
			Element ressource = ressources.addElement("ressource");
			ressource.addAttribute("id", node.getId());
			ressource.setText(node.getName());
		}
	}

	/**
	 * @return true when a step of the methodology has the title str_title (ignoring case)
	 */
	public boolean hasMethodologyStepByName(String method_id, String str_title)
	{
		Iterator it = getMethodology(method_id).element("steps").elements("step").iterator();
		while (it.hasNext())
		{
			if (((Element)it.next()).elementText("title").trim().equalsIgnoreCase(str_title.trim())) return true;
		}
		return false;
	}

	public void removeMethodologyStepById(String method_id, String step_id)
	{
		Element step = getStep(method_id, step_id);
		if (step != null) step.getParent().remove(step);
	}

	private Element getRoot()
	{
		return (Element)document.selectSingleNode("//methodologies");
	}

	private Element getMethodology(String method_id)
	{
		Iterator it = getRoot().elements("methodology").iterator();
		while (it.hasNext())
		{
			Element method = (Element)it.next();
			if (method.attributeValue("id").equals(method_id)) return method;
		}
		return null;
	}

	private Element getStep(String method_id, String step_id)
	{
		Element method = getMethodology(method_id);
		if (method == null) return null;
		Iterator it = method.element("steps").elements("step").iterator();
		while (it.hasNext())
		{
			Element step = (Element)it.next();
			if (step.attributeValue("id").equals(step_id)) return step;
		}
		return null;
	}

	/**
	 * The greatest numeric id of the elements plus one, as text
	 */
	private String nextId(List elements)
	{
		int max = 0;
		for (int i = 0; i < elements.size(); i++)
		{
			int id = Integer.parseInt(((Element)elements.get(i)).attributeValue("id"));
			if (id > max) max = id;
		}
		return String.valueOf(max + 1);
	}
}
