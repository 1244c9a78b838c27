// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class Replace
{
	/**
	 * Replaces every literal occurrence of pFrom, left to right and without overlap.
	 */
	public static java.lang.String replace(java.lang.String pString, java.lang.String pFrom, java.lang.String pTo)
	{
		return pString.replace(pFrom, pTo);
	}
}
