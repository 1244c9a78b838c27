// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import com.laukien.io.filter.FileFilterInterface;

import java.io.File;
import java.util.ArrayList;

public class List
{
	/**
	 * The folders in pDir (and below it, when recursive); null when pDir is no folder.
	 */
	public static File[] getDirectories(String pDir, boolean pRecursive)
	{
		return getList(pDir, File::isDirectory, pRecursive);
	}

	/**
	 * The entries of pDir that pFilter accepts; null when pDir is no folder.
	 */
	public static File[] getList(String pDir, FileFilterInterface pFilter)
	{
		return getList(pDir, pFilter, false);
	}

	/**
	 * The entries of pDir that pFilter accepts, when recursive also those of every subfolder, whatever the
	 * filter says of the folder itself; null when pDir is no folder.
	 */
	public static File[] getList(String pDir, FileFilterInterface pFilter, boolean pRecursive)
	{
		File[] lEntries = new File(pDir).listFiles();
		if (lEntries == null)
		{
			return null;
		}
		ArrayList<File> lResult = new ArrayList<>();
		for (File lEntry : lEntries)
		{
			if (pFilter.accept(lEntry))
			{
				lResult.add(lEntry);
			}
			if (pRecursive && lEntry.isDirectory())
			{
				lResult.addAll(java.util.List.of(getList(lEntry.getPath(), pFilter, true)));
			}
		}
		return lResult.toArray(new File[0]);
	}

	/**
	 * The files (no folders) in pDir; null when pDir is no folder.
	 */
	public static File[] getFiles(String pDir)
	{
		return getList(pDir, File::isFile, false);
	}
}
