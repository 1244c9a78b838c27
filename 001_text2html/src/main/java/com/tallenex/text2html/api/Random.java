package com.tallenex.text2html.api;

import com.tallenex.text2html.Workspace;
import com.laukien.io.file.List;
import com.laukien.io.file.Read;
import com.laukien.io.file.Write;
import com.laukien.io.filter.FileFilterInterface;
import com.laukien.string.Cut;
import com.laukien.string.Remove;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

/**
 * <code>Random</code> generates an "api/random" file
 * containing the content of a randomly chosen text
 * 
 * 
 */
public class Random
{
	/**
	 * instance of workspace
	 */
	private Workspace workspace;
	
	/**
	 * constructor.
	 * 
	 * @param aPath path
	 * 
	 * @throws IOException on read/write errors
	 */
	public Random(String aPath) throws IOException
	{
		super();
		
		this.workspace = new Workspace(aPath);
		
		// build list of content
		FileFilterInterface aFilter = new ContentFilter();
		// Subdirectories are searched too; the filter drops "index.txt" and any .txt lying
		// directly in the source root.
		File[] list = List.getList(this.workspace.path + File.separatorChar + this.workspace.source, aFilter, true);
		if(list == null || list.length == 0)
		{
			// Without a text to pick from, only a message is printed and no file is written.
			System.err.println((list == null ? "invalid path\n" : "no text in\n") + this.workspace.path + File.separatorChar + this.workspace.source);
			return;
		}
		// pick random files until one can be read
		String aText = null;
		File aFile = null; 
		// Read.readString is retried until it returns non-null; if no candidate file can ever be
		// read, this never ends.
		while(aText == null)
		{
			// The upper bound is exclusive, so for 5 files an index from 0 to 4.
			aFile = list[com.laukien.math.Random.randomInt(0, list.length)];
			aText = Read.readString(aFile, this.workspace.encIn);
		}
		
		// split text
		if(this.workspace.separator != null && aText.indexOf(this.workspace.separator) != -1)
		{
			// Only the part before the first separator is kept; a text without the separator stays
			// whole.
			aText = aText.substring(0, aText.indexOf(this.workspace.separator));
		}
		// correct text
		aText = this.workspace.correct.plugin(aText);
		// remove submenu placeholder
		aText = Remove.remove(aText, "${submenu}");
		// cut length
		aText = Cut.length(aText, 1000, "...");
		
		// correct name
		String sourceFile = aFile.getAbsolutePath().substring(this.workspace.path.length() + this.workspace.source.length() + 2);
		// Drops the last 4 characters, the ".txt" ending that ContentFilter guarantees, e.g.
		// "a/b.txt" gives "a/b".
		String targetFile = this.workspace.correct.filename(sourceFile.substring(0, sourceFile.length() - 4));
		targetFile += '.' + this.workspace.extension;
		System.out.println("Filename: " + sourceFile + " --> " + targetFile);
		// build xml
		StringBuffer build = new StringBuffer();
		build.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		build.append("<Text2Html>\n");
		build.append("\t<text>" + sourceFile + "</text>\n");
		build.append("\t<html>" + targetFile + "</html>\n");
		// A "]]>" inside the text is split over two CDATA sections, so it cannot end the section early.
		build.append("\t<content><![CDATA[" + aText.replace("]]>", "]]]]><![CDATA[>") + "]]></content>\n");
		build.append("</Text2Html>");
		
		// create path
		File apiPath = new File(this.workspace.build + File.separatorChar + "api");
		// The api directory must exist before the "random" file can be written into it.
		apiPath.mkdirs();
		
		// save xml
		Write.writeString(new File(this.workspace.build + File.separatorChar + "api" + File.separatorChar + "random"), build.toString(), "UTF-8");
	}
	
	/**
	 * Main program.
	 * 
	 * @param aPara para[0] path
	 * 
	 * @throws IOException on read/write errors
	 * @throws PropertyVetoException thrown while saving
	 */
	public static void main(final String[] aPara) throws IOException, PropertyVetoException
	{
		// initialise application
		Random aRandom = new Random(aPara.length > 0 ? aPara[0] : null);
		// check if workspace exists
		if(!new File(aRandom.workspace.path + File.separatorChar + "workspace.properties").exists())
		{
			// save translation / workspace
			aRandom.workspace.translation.save();
			// Runs only when workspace.properties is missing, so an existing workspace is never
			// overwritten.
			aRandom.workspace.save();
			// check source directory
			String[] aList = new File(aRandom.workspace.path + File.separatorChar + aRandom.workspace.source).list();
			if(aList == null || aList.length == 0)
			{
				// An empty or unreadable source directory gets a starter index.txt, so a new
				// workspace has at least one page.
				Write.writeString(aRandom.workspace.path + File.separatorChar + aRandom.workspace.source + File.separatorChar + "index.txt", "++Tallenex's Text2Html++ 1.3\n\n----\n" + "__(c)2007 Tallenex/Demo dot EXAMPLE__", aRandom.workspace.encIn);
			}
		}
	}
	
	/**
	 * inner class for {@link Random#Random(String)}.
	 * 
	 */
	class ContentFilter implements FileFilterInterface
	{
		/**
		 * accept only files
		 * 
		 * @param aFile file
		 * 
		 * @return true/false
		 */
		public boolean accept(final File aFile)
		{
			// accept if file is file and has extension .txt
			// but filename must not index.txt
			String sPath;
			if(aFile.isFile() && aFile.getName().toLowerCase().endsWith(".txt") && !aFile.getName().toLowerCase().equals("index.txt"))
			{
				// but parent path must not be source
				sPath = aFile.getAbsoluteFile().getParent();
				// The source path is rebuilt the same way as in the constructor, so this
				// comparison only matches when both spellings agree.
				return !sPath.equals(workspace.path + File.separatorChar + workspace.source);
			}
			return (false);
		}
	}
}
