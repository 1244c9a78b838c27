// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.datetime;

/**
 * The time of day now with its parts in a chosen order.
 */
public class Time extends Date
{
	/** The orders of toString(int); 0 is the one of toString(). */
	private static final String[] ORDER = { "HH:mm:ss", "ss:mm:HH", "HH:mm:ss" };

	/**
	 * @param pOrder 1 second:minute:hour, 2 hour:minute:second
	 */
	public String toString(int pOrder)
	{
		return format(ORDER, pOrder);
	}
}
