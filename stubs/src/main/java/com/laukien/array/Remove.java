// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.array;

public class Remove
{
	/**
	 * Returns a new array of pType without the entry at pIndex.
	 */
	public static Object[] index(Class pType, Object[] pArray, int pIndex)
	{
		Object[] lResult = (Object[]) java.lang.reflect.Array.newInstance(pType, pArray.length - 1);
		System.arraycopy(pArray, 0, lResult, 0, pIndex);
		System.arraycopy(pArray, pIndex + 1, lResult, pIndex, pArray.length - pIndex - 1);
		return lResult;
	}
}
