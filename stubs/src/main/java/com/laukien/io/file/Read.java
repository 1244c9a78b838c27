// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Read
{
	/**
	 * Reads a whole file in the given encoding.
	 */
	public static String readString(File pFile, String pEncoding) throws IOException
	{
		return new String(Files.readAllBytes(pFile.toPath()), pEncoding);
	}

	public static String readString(String pFile, String pEncoding) throws IOException
	{
		return readString(new File(pFile), pEncoding);
	}
}
