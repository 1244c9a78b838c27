package com.tallenex.text2html;

import com.laukien.io.filter.FileFilterInterface;

import java.io.File;

/**
*<p>Speciales Verzeichnis Filter für Content-Pfade.</p>
*<p>Liefert alle Pfade, welche <b>nicht</b> mit einem "_" beginnen.</p>
*
*/

public class ContentDirFilter implements FileFilterInterface
{
	/**
	*<p>Main Methode mit Filter.</p>
	*
	*@param pName a path
	*@return match/no match
	*/
	
	public boolean accept(File pName)
	{
		// The directory test comes first, so charAt(0) is only reached for existing directories.
		if (pName.isDirectory() && pName.getName().charAt(0) != '_') return true;
		return false;
	}
}
