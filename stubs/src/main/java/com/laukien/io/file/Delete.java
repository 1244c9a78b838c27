// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import java.io.File;

public class Delete
{
	/**
	 * Deletes a folder with everything below it.
	 */
	public static void deleteDir(String pPath)
	{
		File[] lEntries = new File(pPath).listFiles();
		if (lEntries != null)
		{
			for (File lEntry : lEntries)
			{
				deleteDir(lEntry.getPath());
			}
		}
		new File(pPath).delete();
	}
}
