/*
 * Converts between a ValviRa XML document and in-memory QualityPattern objects. Reading goes
 * through buildData, which sorts each QualityPattern element into a ValviRaData as a global or
 * user pattern. Writing goes through addReqPattern, which appends a new element under the root
 * held in qPatternsElem. Both directions use the same child names, the same source attributes and
 * the same global flag, so a rename on one side needs the same change on the other.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

import valviRa.QualityPattern;
import valviRa.ValviRaData;

import xml.common.NameIdNode;
import xml.common.XMLTreeParser;

/**
 * Reads and writes a ValviRa document. Each QualityPattern holds its fields as child
 * elements plus an embedded quality model structure.
 */
public class QualityPatTree extends XMLTreeParser
{
	/**
	 * Assigned by both constructors. addReqPattern appends new patterns under it.
	 */
	private Element qPatternsElem;
	
	/**
	 * Starts an empty document whose only content is a ValviRa root, which buildData's
	 * //ValviRa/QualityPattern path expects.
	 */
	public QualityPatTree()
	{
		super.initializeEmptyDocument();
		qPatternsElem = new DOMElement("ValviRa");
		document.add(qPatternsElem);
	}
	
	/**
	 * Takes the parsed root, whatever its name, as the container for added patterns; buildData
	 * only finds patterns when that root is ValviRa.
	 */
	public QualityPatTree(String sourceXML) throws Exception
	{
		super.initializeDocument(sourceXML);
		qPatternsElem = document.getRootElement();
	}
	
	public ValviRaData buildData()
	{
		ValviRaData data = new ValviRaData();
		
		String rootpath = "//ValviRa/QualityPattern";
		Iterator iter = document.selectNodes(rootpath).iterator();
		while(iter.hasNext())
		{
			Element qpatternElem = (Element) iter.next();
			
			Element nameElem = 	(Element) qpatternElem.selectSingleNode("name");
			Element explElem = 	(Element) qpatternElem.selectSingleNode("explanation");
			Element commElem = 	(Element) qpatternElem.selectSingleNode("comments");
			Element userElem = 	(Element) qpatternElem.selectSingleNode("user");
			Element dateElem = 	(Element) qpatternElem.selectSingleNode("date");
			Element structElem =(Element) qpatternElem.selectSingleNode("structure");
			Iterator iterSrc = qpatternElem.selectNodes("sources/source").iterator();	
			
			String id = 		qpatternElem.attributeValue("id");
			// A missing attribute or any value other than "true", in any letter case, makes the
			// pattern a user pattern.
			boolean global = 	"true".equalsIgnoreCase(qpatternElem.attributeValue("global"));
			String name = 		nameElem.getText();
			String explanation=	explElem.getText();
			String comments =  	commElem.getText();
			String date =		dateElem.getText();
			String userowner =	userElem.getText(); 
			Vector sources = 	new Vector(0);
			
			while(iterSrc.hasNext())
			{
				Element familySrc = (Element)iterSrc.next();
				// Read back as addReqPattern writes it: a NameIdNode of name and id.
				sources.add(new NameIdNode(familySrc.attributeValue("name"), familySrc.attributeValue("id")));
			}		
			
			// A failure in this block, such as a structure with no child element (where next()
			// throws) or one that QMDomTreeModif rejects, is printed and skips only this pattern;
			// the loop goes on with the next.
			try
			{
				Iterator iterStruc = structElem.elements().iterator();
				Element struct = (Element)iterStruc.next();
				// Only the first child of structure is used; serializing it to text lets
				// QMDomTreeModif parse it as a document of its own.
				String src_qpattern_struct = struct.asXML();
				QMDomTreeModif qm_tree = new QMDomTreeModif(src_qpattern_struct,null,userowner);
				
				QualityPattern pattern = new QualityPattern(id,userowner,name,explanation,
					comments,date,sources,qm_tree,global);
				
				if(global)
				{
					data.addGlobalPattern(pattern);
				}
				else
				{
					data.addUserPattern(pattern);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}				
		}
		return data;
	}
	
	public void addReqPattern(QualityPattern pattern)
	{

		Element patternElem = new DOMElement("QualityPattern");
		patternElem.addAttribute("id", pattern.getId());
		// Writes "true" or "false", which buildData's case-insensitive check reads back.
		patternElem.addAttribute("global", pattern.isGlobal() + "");
		
		Element nameElem = 	new DOMElement("name");
		nameElem.setText(pattern.getName());
		
		Element explElem = 	new DOMElement("explanation");
		explElem.setText(pattern.getExplanation());
				
		Element commElem = 	new DOMElement("comments");
		commElem.setText(pattern.getComments());
		
		Element userElem = 	new DOMElement("user");
		userElem.setText(pattern.getUsername());

		Element dateElem = 	new DOMElement("date");
		dateElem.setText(pattern.getDate());
		
		Element srcElem = 	new DOMElement("sources");
		
		Element strucElem =	new DOMElement("structure");
		// The pattern's quality model structure is placed inside structure, where buildData later
		// reads its first child.
		mergeDocuments(strucElem, pattern.getStructure());
		
		Vector srcs = pattern.getSources();
		for (int i = 0; i < srcs.size(); i++)
		{
			NameIdNode nameIdSrc = (NameIdNode)srcs.get(i);
			Element aSrc = new DOMElement("source");
			aSrc.addAttribute("id",nameIdSrc.getId());
			aSrc.addAttribute("name",nameIdSrc.getName());
			srcElem.add(aSrc);
		}
		
		// buildData finds children by name, so it does not depend on the order in which they are
		// added here.
		patternElem.add(nameElem);
		patternElem.add(explElem);
		patternElem.add(commElem);
		patternElem.add(userElem);
		patternElem.add(dateElem);
		patternElem.add(srcElem);
		patternElem.add(strucElem);
		// The pattern joins the in-memory document only at this point; this method writes nothing
		// out to a file.
		qPatternsElem.add(patternElem);
	}
	

}
