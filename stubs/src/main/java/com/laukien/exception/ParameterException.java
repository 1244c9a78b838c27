// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.exception;

/**
 * Unchecked: a method was given an invalid parameter.
 */
public class ParameterException extends RuntimeException
{
	public ParameterException(String pMessage)
	{
		super(pMessage);
	}
}
