// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.array;

import java.util.Arrays;

public class Add
{
	/**
	 * Returns a new array of pType with pValue appended, or pArray itself when it already holds an equal value.
	 */
	public static Object[] valueUnique(Class pType, Object[] pArray, Object pValue)
	{
		if (Arrays.asList(pArray).contains(pValue))
		{
			return pArray;
		}
		Object[] lResult = (Object[]) java.lang.reflect.Array.newInstance(pType, pArray.length + 1);
		System.arraycopy(pArray, 0, lResult, 0, pArray.length);
		lResult[pArray.length] = pValue;
		return lResult;
	}
}
