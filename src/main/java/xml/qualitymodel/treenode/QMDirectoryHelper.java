/*
 * Reads a quality-model directory document and indexes each quality_model element as a QMDirEntry
 * in two hash tables, one keyed by scope_id and one by qm_code, so both lookups return the same
 * entry object. initializeStructures must run before getQMByScope or getQMByCode, because the maps
 * are created only there; each call replaces both maps with fresh ones. For each model,
 * createEntryForVersionElem turns the last_qm_version element and every previous_versions element
 * into QMVersionDirEntry objects.
 */
package xml.qualitymodel.treenode;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.NameIdList;
import xml.qualitymodel.QMDirectoryDomTree;
import xml.qualitymodel.treenode.qmDirHelpers.QMDirEntry;
import xml.qualitymodel.treenode.qmDirHelpers.QMVersionDirEntry;

public class QMDirectoryHelper {
	/**
	 * Maps scope_id to its QMDirEntry; stays null until initializeStructures runs.
	 */
	private Hashtable directoryScopeMap; 	//pairs (scope_id,QMDirEntry)
	/**
	 * Maps qm_code to the same QMDirEntry objects held in directoryScopeMap.
	 */
	private Hashtable qmDirectoryCodeMap; 	//pairs (QMcode,QMDirEntry)
	
	public void initializeStructures(QMDirectoryDomTree dom_tree){
		directoryScopeMap  = new Hashtable();
		qmDirectoryCodeMap = new Hashtable();
		QMDirEntry entry;
		String qmCode, qmName, qmUser, qmLastVerState, scopeId;
		QMVersionDirEntry qmLastVer;
		Element qm_attr, qmLastVerElem;
		List qmList = dom_tree.getDocument().selectNodes("//qmodel_directory/quality_model");
		Iterator it = qmList.iterator();
		while(it.hasNext()){
			Element qmElem = (Element)it.next();
			qmCode = qmElem.attributeValue("qm_code");
			scopeId = qmElem.attributeValue("scope_id");
			qm_attr = (Element)qmElem.selectSingleNode("qmodel_attributes");
			qmName = ((Element)qm_attr.selectSingleNode("name")).getText();
			qmUser = ((Element)qm_attr.selectSingleNode("user")).getText();
			qmLastVerState = ((Element)qmElem.selectSingleNode("last_version_state")).getText();
			qmLastVerElem = (Element)qmElem.selectSingleNode("last_qm_version/qm_version");
			qmLastVer = createEntryForVersionElem(qmLastVerElem);
			// Previous versions are added in document order, and the Vector stays empty when
			// previous_versions has no qm_version children.
			Vector previousVersions = new Vector(0);
			List versionList = qmElem.selectNodes("previous_versions/qm_version");
			Iterator verIt = versionList.iterator();
			while(verIt.hasNext()){
				Element versionElement = (Element)verIt.next();
				QMVersionDirEntry qmVersion = createEntryForVersionElem(versionElement);
				previousVersions.add(qmVersion);
			}
			//Crear la entrada en el directorio
			entry = new QMDirEntry(qmCode,scopeId,qmName,qmUser,qmLastVerState,qmLastVer,previousVersions);
			//Guardar la entrada en el directorio
			directoryScopeMap.put(scopeId,entry);
			// If two models share a scope_id or a qm_code, the later one in document order
			// replaces the earlier one in that map.
			qmDirectoryCodeMap.put(qmCode,entry);
		}
	}

	/**
	 * Builds one QMVersionDirEntry from a qm_version element: the code comes from its attribute,
	 * the text fields from version_attributes children, and the sources from sources/source.
	 */
	private QMVersionDirEntry createEntryForVersionElem(Element versionElement){
		String verCode, verName, verDate, verValDate, verComm, verDesc;
		verCode = versionElement.attributeValue("version_code");
		Element verAttElem = (Element)versionElement.selectSingleNode("version_attributes");
		verName = ((Element)verAttElem.selectSingleNode("version")).getText();
		verDate = ((Element)verAttElem.selectSingleNode("date")).getText();
		// validation_date is the only optional child: an absent element gives an empty string
		// instead of a lookup failure.
		verValDate = "";
		Element valDateElem = (Element)verAttElem.selectSingleNode("validation_date");
		if (valDateElem != null) verValDate = valDateElem.getText(); 
		verDesc = ((Element)verAttElem.selectSingleNode("description")).getText();
		verComm = ((Element)verAttElem.selectSingleNode("comments")).getText();
		NameIdList nilSources = new NameIdList(0);
		List srcList = versionElement.selectNodes("sources/source");
		Iterator srcIt = srcList.iterator();
		while(srcIt.hasNext()){
			Element srcElem = (Element)srcIt.next();
			String srcId = srcElem.attributeValue("id");
			String srcName = srcElem.getText();
			// Each source is stored as its text paired with its id attribute.
			nilSources.addNameId(srcName,srcId);
		}
		return new QMVersionDirEntry(verCode,verName,verDate,verValDate,verDesc,verComm,nilSources);
	}

	/**
	 * Returns null for a scope that no loaded model declared.
	 */
	public QMDirEntry getQMByScope(String scopeId){
		return (QMDirEntry)directoryScopeMap.get(scopeId);
	}

	public QMDirEntry getQMByCode(String qmCode){
		return (QMDirEntry)qmDirectoryCodeMap.get(qmCode);
	}

}
