// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.exception;

/**
 * Checked: a file could not be read or written.
 */
public class FileException extends Exception
{
	public FileException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}
}
