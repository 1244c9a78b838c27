// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Write
{
	/**
	 * Writes a whole file in the given encoding, replacing what was there.
	 */
	public static void writeString(File pFile, String pText, String pEncoding) throws IOException
	{
		Files.write(pFile.toPath(), pText.getBytes(pEncoding));
	}

	public static void writeString(String pFile, String pText, String pEncoding) throws IOException
	{
		writeString(new File(pFile), pText, pEncoding);
	}
}
