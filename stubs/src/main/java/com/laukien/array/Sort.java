// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.array;

import java.util.Arrays;

public class Sort
{
	/**
	 * Swaps two entries of an array in place.
	 */
	public static void swap(Object[] pArray, int pFirst, int pSecond)
	{
		Object lTmp = pArray[pFirst];
		pArray[pFirst] = pArray[pSecond];
		pArray[pSecond] = lTmp;
	}

	/**
	 * Returns a sorted copy, in the natural order of the strings.
	 */
	public static String[] ascending(String[] pArray)
	{
		String[] lResult = pArray.clone();
		Arrays.sort(lResult);
		return lResult;
	}
}
