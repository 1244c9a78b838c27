// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

public class Remove
{
	/**
	 * Deletes every occurrence of a character.
	 */
	public static java.lang.String deleteChar(java.lang.String pString, char pChar)
	{
		return pString.replace(java.lang.String.valueOf(pChar), "");
	}

	/**
	 * Deletes every literal occurrence of a part.
	 */
	public static java.lang.String remove(java.lang.String pString, java.lang.String pPart)
	{
		return pString.replace(pPart, "");
	}
}
