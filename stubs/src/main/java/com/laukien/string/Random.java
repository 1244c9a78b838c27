// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.string;

import java.security.SecureRandom;

public class Random
{
	private static final java.lang.String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Returns pLength random ASCII letters and digits.
	 */
	public static java.lang.String randomLetterAndDigit(int pLength)
	{
		StringBuilder lResult = new StringBuilder(pLength);
		for (int i = 0; i < pLength; i++)
		{
			lResult.append(LETTERS_AND_DIGITS.charAt(RANDOM.nextInt(LETTERS_AND_DIGITS.length())));
		}
		return lResult.toString();
	}
}
