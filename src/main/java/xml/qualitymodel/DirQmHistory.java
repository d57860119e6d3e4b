package xml.qualitymodel;

import alsadex.qualityModel.qmHistoryAccess;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.XMLTreeParser;

/**
 * The saved states of one quality model ("qm_history/saved_state", each with its id, date and
 * hour), loaded from the server.
 */
public class DirQmHistory extends XMLTreeParser
{
	/**
	 * Loads the history of the model qm_code
	 * @throws Exception when the server can't be reached or its reply is no history document
	 */
	public DirQmHistory(String username, String password, String qm_code) throws Exception
	{
		qmHistoryAccess access = new qmHistoryAccess(qmHistoryAccess.OP_GET_QM_HISTORY,
				qmHistoryAccess.prepareParamGetQMHistory(username, password, qm_code));
		if (!access.success()) throw new Exception(access.getErrorReason());
		super.initializeDocument(access.getHistoryXML());
		if (document.selectSingleNode("//qm_history") == null) throw new Exception("No history in the document");
	}

	/**
	 * Adds the date and the hour of every saved state, in order, to the two vectors given
	 */
	public void getDateAndHourList(Vector vector_date, Vector vector_hour)
	{
		Iterator it = document.selectNodes("//qm_history/saved_state").iterator();
		while (it.hasNext())
		{
			Element state = (Element)it.next();
			vector_date.add(state.elementText("date"));
			vector_hour.add(state.elementText("hour"));
		}
	}

	/**
	 * @param position The position (from 0) of a saved state, as text
	 * @return Its id, or null when there is no state at that position
	 */
	public String getHistoryIdByPosition(String position)
	{
		List states = document.selectNodes("//qm_history/saved_state");
		int pos = Integer.parseInt(position);
		if (pos < 0 || pos >= states.size()) return null;
		return ((Element)states.get(pos)).attributeValue("id");
	}
}
