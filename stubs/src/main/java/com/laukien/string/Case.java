// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class Case
{
	/**
	 * Upper-cases the first letter of every word and leaves the other letters as they are.
	 */
	public static java.lang.String titleCase(java.lang.String pString)
	{
		StringBuilder lResult = new StringBuilder(pString);
		for (int i = 0; i < lResult.length(); i++)
		{
			if (i == 0 || Character.isWhitespace(lResult.charAt(i - 1)))
			{
				lResult.setCharAt(i, Character.toUpperCase(lResult.charAt(i)));
			}
		}
		return lResult.toString();
	}
}
