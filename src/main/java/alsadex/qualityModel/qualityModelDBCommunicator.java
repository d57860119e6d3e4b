package alsadex.qualityModel;

/** 
 * This interface lists the names of the servlets used by the quality model communicators.
 */
public interface qualityModelDBCommunicator {
	/**************************************************************************************************
	/* The first list is for the Quality Model servlets.
	/**************************************************************************************************/
	final String servletNewQMVersion					= "servletNewQMVersion";
	/**
	 * Interface fields are implicitly public static final. Each value is appended to
	 * localServletHost to form the request URL, so it must match the deployed servlet name
	 * exactly, even where it differs from the constant's name.
	 */
	final String servletUpdateQMProperties				= "servletUpdateQMProperties";
	final String servletRequestQMValidation				= "servletRequestQMValidation";
	/**
	 * The value has no "Request" in it, unlike the constant's name.
	 */
	final String servletRequestDeleteQMVersion			= "servletDeleteQMVersion";
	final String servletSaveQMVersion					= "servletSaveQMVersion";
	final String servletUnvalidateQMVersion 			= "servletUnvalidateQMVersion";
	/**
	 * The value is singular, unlike the constant's name.
	 */
	final String servletSaveQMReqPats					= "servletSaveQMReqPat";
	final String servletGetQMDirectory					= "servletGetQMDirectory";
	final String servletGetQualityModel					= "servletGetQualityModel";
	/**
	 * The value names requirement patterns rather than QMReqPat.
	 */
	final String servletGetQMReqPat						= "servletGetTalriLor";

	/**************************************************************************************************
	/* Servlets that allow the modification and management of the glossary
	/**************************************************************************************************/
	final String servletGetGlossary						= "servletGetGlossary";
	final String servletUpdateGlossary					= "servletUpdateGlossary";

	/**************************************************************************************************
	/* Servlets that load the taxonomy, load and save the methodologies and list a model's history
	/**************************************************************************************************/
	final String servletGetTaxonomy						= "servletGetTaxonomy";
	final String servletGetMethodologies				= "servletGetMethodologies";
	final String servletSaveMethodologies				= "servletSaveMethodologies";
	final String servletGetQMHistory					= "servletGetQMHistory";

	/**************************************************************************************************
	/* Servlets that allow the modification and management of the global metrics
	/**************************************************************************************************/
	final String servletGetGlobalMetrics				= "servletGetGlobalMetrics";
	final String servletNewGlobalMetrics				= "servletNewGlobalMetrics";
	final String servletCopyMetricsToGlobal				= "servletCopyMetricsToGlobal";

	/**************************************************************************************************
	/* Servlets that are used for the management of quality pattern models
	/**************************************************************************************************/	
	final String servletGetQPatterns					= "servletGetQPatterns";
	/**
	 * A different servlet from servletGetQPatterns. This one serves OP_GET_QUALITY_PAT of
	 * consultQualityModel; the other serves OP_GET_QPATTERNS of getValviRa.
	 */
	final String servletGetQualityPat					= "servletGetValviRa";			
	final String servletNewQPattern						= "servletNewQPattern";
	final String servletModifyQPattern					= "servletModifyQPattern";
	final String servletDeleteQPattern					= "servletDeleteQPattern";
}
