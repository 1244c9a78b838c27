package com.tallenex.text2html;

import com.laukien.io.filter.FileFilterInterface;

import java.io.File;

/**
*<p>Speciales Datei Filter für Content-Dateien.</p>
*<p>Liefert alle ".txt"-Dateien, welche <b>nicht</b> mit einem "_" beginnen.</p>
*
*/

public class ContentFileFilter implements FileFilterInterface
{
	/**
	*<p>Main Methode mit Filter.</p>
	*
	*@param pName a filename
	*@return match/no match
	*/
	
	public boolean accept(File pName)
	{
		// Extension match ignores case ("A.TXT" passes); a name ending in ".txt" is non-empty, so
		// charAt(0) always has a character.
		if (pName.isFile() && pName.getName().toLowerCase().endsWith(".txt") && pName.getName().charAt(0) != '_') return true;
		return false;
	}
}
