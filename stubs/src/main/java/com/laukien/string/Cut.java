// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class Cut
{
	/**
	 * Cuts a string to at most pLength characters.
	 */
	public static java.lang.String length(java.lang.String pString, int pLength)
	{
		return length(pString, pLength, "");
	}

	/**
	 * Cuts a string to pLength characters and appends pSuffix, only if it was longer.
	 */
	public static java.lang.String length(java.lang.String pString, int pLength, java.lang.String pSuffix)
	{
		return (pString.length() <= pLength) ? pString : pString.substring(0, pLength) + pSuffix;
	}
}
