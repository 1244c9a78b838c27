// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.datetime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Today's date with its parts in a chosen order.
 */
public class Date
{
	/** The orders of toString(int); 0 is the one of toString(). */
	private static final String[] ORDER = { "yyyy-MM-dd", "dd-MM-yyyy", "yyyy-MM-dd", "yyyy-dd-MM" };

	public String toString()
	{
		return toString(0);
	}

	/**
	 * @param pOrder 1 day-month-year, 2 year-month-day, 3 year-day-month
	 */
	public String toString(int pOrder)
	{
		return format(ORDER, pOrder);
	}

	protected static String format(String[] pPatterns, int pOrder)
	{
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pPatterns[(pOrder > 0 && pOrder < pPatterns.length) ? pOrder : 0]));
	}
}
