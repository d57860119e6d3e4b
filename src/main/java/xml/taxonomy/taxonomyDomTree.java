package xml.taxonomy;

import alsadex.qualityModel.taxonomyAccess;

import xml.common.XMLTreeParser;

/**
 * The taxonomy of scopes, loaded from the server. Its document ("dir/taxonomy": the generic
 * scope's successors and every scope with its kind, attributes and successors) is read by
 * xml.taxonomy.treeNode.TaxonomyNodeBuilder through getDocument.
 */
public class taxonomyDomTree extends XMLTreeParser
{
	/**
	 * Loads the taxonomy from the server
	 * @throws Exception when the server can't be reached or its reply is no taxonomy document
	 */
	public taxonomyDomTree() throws Exception
	{
		taxonomyAccess access = new taxonomyAccess(taxonomyAccess.OP_GET_TAXONOMY, taxonomyAccess.prepareParamGetTaxonomy());
		if (!access.success()) throw new Exception(access.getErrorReason());
		super.initializeDocument(access.getTaxonomyXML());
		if (document.selectSingleNode("//dir/taxonomy") == null) throw new Exception("No taxonomy in the document");
	}
}
