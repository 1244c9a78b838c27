// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class Append
{
	/**
	 * Appends text in the given encoding, creating the file when it is missing.
	 */
	public static void appendString(File pFile, String pText, String pEncoding) throws IOException
	{
		Files.write(pFile.toPath(), pText.getBytes(pEncoding), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
