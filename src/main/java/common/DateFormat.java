package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The one date format of the program (day/month/year, e.g. "25/03/2004"): the dates the
 * client writes (glossary terms, patterns, families) and the ones the server sends.
 */
public class DateFormat
{
	private static final String PATTERN = "dd/MM/yyyy";

	/** Today's date. */
	public static String getCurrentDate()
	{
		return new SimpleDateFormat(PATTERN).format(new Date());
	}

	/**
	 * Whether the first date is earlier than the second. Dates not in the program's format
	 * are compared as text.
	 */
	public static boolean isFirstDateLower(String first, String second)
	{
		SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		try
		{
			return format.parse(first.trim()).before(format.parse(second.trim()));
		}
		catch(ParseException e)
		{
			return first.compareTo(second) < 0;
		}
	}
}
