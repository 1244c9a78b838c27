// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.i18n;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Today's date in a locale's own form.
 */
public class Date
{
	protected Locale locale = Locale.getDefault();
	protected int format = DateFormat.DEFAULT;

	public void setLocale(Locale pLocale)
	{
		locale = pLocale;
	}

	/**
	 * @param pFormat DateFormat.FULL, LONG, MEDIUM or SHORT
	 */
	public void setFormat(int pFormat)
	{
		format = pFormat;
	}

	public String toString()
	{
		return DateFormat.getDateInstance(format, locale).format(new java.util.Date());
	}
}
