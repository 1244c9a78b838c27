// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.i18n;

import java.text.DateFormat;

/**
 * The time of day now in a locale's own form.
 */
public class Time extends Date
{
	public String toString()
	{
		return DateFormat.getTimeInstance(format, locale).format(new java.util.Date());
	}
}
