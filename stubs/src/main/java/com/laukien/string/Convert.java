// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

import java.nio.charset.StandardCharsets;

public class Convert
{
	/**
	 * Decodes UTF-8 bytes that were read as ISO-8859-1 characters.
	 */
	public static java.lang.String latin1ToUTF8(java.lang.String pString)
	{
		return new java.lang.String(pString.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}
}
