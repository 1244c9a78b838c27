// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.i18n;

import java.util.Locale;

public class Location
{
	private Locale gLocale;

	/**
	 * @param pName a locale name such as "de", "de_DE" or "en-US"
	 */
	public Location(String pName)
	{
		gLocale = Locale.forLanguageTag(pName.trim().replace('_', '-'));
	}

	public Locale getLocale()
	{
		return gLocale;
	}
}
