// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class String
{
	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(java.lang.String pString)
	{
		return pString == null || pString.length() == 0;
	}

	public static boolean isNotEmpty(java.lang.String pString)
	{
		return !isEmpty(pString);
	}
}
