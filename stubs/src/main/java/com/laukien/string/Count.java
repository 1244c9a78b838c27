// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class Count
{
	/**
	 * Counts the non-overlapping occurrences of a part, searched left to right.
	 */
	public static int count(java.lang.String pString, java.lang.String pPart)
	{
		int lCount = 0;
		for (int i = pString.indexOf(pPart); i != -1 && pPart.length() > 0; i = pString.indexOf(pPart, i + pPart.length()))
		{
			lCount++;
		}
		return lCount;
	}

	/**
	 * Counts the occurrences of a character.
	 */
	public static int count(java.lang.String pString, char pChar)
	{
		return count(pString, java.lang.String.valueOf(pChar));
	}
}
