/*
 * Builds a static HTML site from the text files under the workspace source directory and writes
 * the pages into the build directory. The constructor counts the content and, if the workspace
 * asks for it, builds the shared main menu. After that a caller runs the public steps one by one:
 * root() deletes and recreates the build directory, copy() copies the other workspace directories
 * into it, and content(), overview(), type() and statistic() write the pages. Each step first
 * reports its state as a vetoable change and then as a bound change, so a listener's veto stops
 * the step before it does any work. Every page goes through convertHTML, which wraps it in the
 * workspace template. content() fills the submenu of the index page that copy() may already have
 * placed in the build directory, so copy() should run first.
 */
package com.tallenex.text2html;

import com.laukien.bean.BeanInfoInterface;
import com.laukien.bean.BeanInterface;
import com.laukien.io.file.Copy;
import com.laukien.io.file.Delete;
import com.laukien.io.file.List;
import com.laukien.io.file.Read;
import com.laukien.io.file.Write;
import com.laukien.math.Random;
import com.laukien.string.Count;
import com.laukien.string.Cut;
import com.laukien.string.Replace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.File;
import java.io.IOException;

/**
 * A bean for converting text-files to a content-site in HTML.
 *
 */
public class Text2HtmlBean implements BeanInterface
{
	/**
	 * Values of the bound "state" property, one for each generation step. STATE_NONE (0) is also
	 * the default of gCurrentState before any step has run.
	 */
	public static final int STATE_UNKNOWN		= -1;
	public static final int STATE_NONE			=  0;
	public static final int STATE_CONTENT		=  1;
	public static final int STATE_OVERVIEW		=  2;
	public static final int STATE_TYPE			=  3;
	public static final int STATE_STATISTIC		=  4;
	public static final int STATE_MENU			= 11;
	public static final int STATE_ROOT			= 21;
	public static final int STATE_COPY			= 22;

	/**
	 * Property names passed to both the vetoable and the bound listeners. Listeners tell events
	 * apart by these strings.
	 */
	public static final String PROPERTY_STATE		= "state";
	public static final String PROPERTY_DIRECTORY	= "directory";
	public static final String PROPERTY_FILE		= "file";
	public static final String PROPERTY_PERCENT		= "percent";


	/** Support for bound properties */
	private PropertyChangeSupport gChanges;

	/** Support for constrained properties */
	private VetoableChangeSupport gVeto;


	/**
	 * Progress state. Each set of a field below follows a vetoable event that passed and comes
	 * before the matching bound event, so a getter never shows a value that a listener vetoed.
	 */
	private int gCurrentState;
	private String gCurrentFile;
	private String gCurrentDirectory;
	/**
	 * Integer percent of content files handled in the current pass, from 0 to 100.
	 */
	private int gCurrentPercent;
	private Workspace gWorkspace;
	/**
	 * Main menu markup (a ul list), or an empty string when the workspace has no menu. convertHTML
	 * uses it for every page whose own menu is null.
	 */
	private String gMenu;
	private Key gKey;
	/**
	 * Number of direct subdirectories of the source directory, counted once in the constructor.
	 */
	private int gCountAll;
	/**
	 * Content files in the whole source tree, found with the recursive listing flag. It is the
	 * divisor for the percent in content() and overview().
	 */
	private int gCountType;
	/**
	 * Files converted so far in the running pass. content() and overview() reset it to 0 when they
	 * start.
	 */
	private int gCountCurrent;


	/**
	 * Events fired here, including the state events from menu(), reach no one, because listeners
	 * can only be added once the object exists.
	 */
	public Text2HtmlBean (Workspace pWorkspace) throws IOException, PropertyVetoException
	{
		gWorkspace = pWorkspace;
		gChanges = new PropertyChangeSupport (this);
		gVeto = new VetoableChangeSupport (this);

		// Creates the keyword generator from the workspace. Every page's ${keywords} placeholder
		// gets its value from it.
		gKey = new Key (pWorkspace);

		// The counts must be ready before any pass runs, since the percent calculation divides by
		// gCountType.
		internalStatistic ();

		if (gWorkspace.isMenu)
		{
			menu ();
		}
		else
		{
			// An empty string instead of null, so that replacing ${menu} in convertHTML always has
			// text to put in.
			gMenu = "";
		}
	}

	public void addPropertyChangeListener (PropertyChangeListener pListener)
	{
		gChanges.addPropertyChangeListener (pListener);
	}

	public void removePropertyChangeListener (PropertyChangeListener pListener)
	{
		gChanges.removePropertyChangeListener (pListener);
	}

	public void addVetoableChangeListener (VetoableChangeListener pListener)
	{
		gVeto.addVetoableChangeListener (pListener);
	}

	public void removeVetoableChangeListener (VetoableChangeListener pListener)
	{
		gVeto.removeVetoableChangeListener (pListener);
	}

	/**
	 * Fills gCountAll and gCountType. A listing that returns null counts as 0, which later makes
	 * the percent jump straight to 100.
	 */
	private void internalStatistic ()
	{
		File fs [];

		fs = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, false);

		gCountAll = (fs == null) ? 0 : fs.length;

		fs = List.getList (gWorkspace.path + File.separatorChar + gWorkspace.source, new ContentFileFilter (), true);

		gCountType = (fs == null) ? 0 : fs.length;
	}

	/**
	 * Converts every text file into a page and then fills the ${submenu} placeholder of the build
	 * index page. If the directory listing is empty, the run stops after the top-level files and
	 * adds "Build: No content" to the workspace errors.
	 */
	public void content () throws IOException, PropertyVetoException
	{
		File fs [];

		gCountCurrent = 0;

		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			// The veto event comes before the field changes. If a listener throws
			// PropertyVetoException, gCurrentState keeps its old value and the method does
			// nothing.
			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_CONTENT);

			gCurrentState = STATE_CONTENT;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		String oldDirectory = null;

		// Top-level text files are converted first, then the files in each directory from the
		// sorted recursive listing.
		contentFile (gWorkspace.path + File.separatorChar + gWorkspace.source);

		fs = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, true);

		if ((fs == null) || (fs.length == 0))
		{
			gWorkspace.error.add ("Build: No content");
			return;
		}

		Lib.ascending(fs);

		for (int i=0; i<fs.length; i++)
		{
			String name = gWorkspace.correct.path (fs [i]);

			// Fire Directory
			if (name.indexOf (File.separatorChar) == -1)
			{
				// Only relative paths without a separator, meaning directories directly under
				// source, are reported as the current directory. Deeper directories are converted
				// without their own event.
				name = gWorkspace.correct.title (name);

				gVeto.fireVetoableChange (PROPERTY_DIRECTORY, oldDirectory, name);

				gCurrentDirectory = name;

				gChanges.firePropertyChange (PROPERTY_DIRECTORY, oldDirectory, name);
			}

			contentFile (fs [i].getAbsolutePath ());
		}

		// The build index may come from copy() or from an earlier run. The page is read with
		// encOut because it was already written in the output encoding.
		File indexF = new File (gWorkspace.build + File.separatorChar + "index." + gWorkspace.extension);
		String indexS;

		if (indexF.exists ())
		{
			indexS = Read.readString (indexF, gWorkspace.encOut);
		}
		else
		{
			// Without an index file the template is just the placeholder, so the written index
			// holds only the generated list.
			indexS = "${submenu}";
		}

		// The list is built only if the placeholder is present. An index without ${submenu} is
		// left as it is and is not written again.
		if (indexS.indexOf ("${submenu}") != -1)
		{
			StringBuffer indexBuffer = new StringBuffer ();

			indexBuffer.append ("<ul>");

			String filename, title, name;

// Dir
			fs = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, false);
			Lib.ascending (fs);
			for (int i=0; i<fs.length; i++)
			{
				filename = fs [i].getName ();

				// Names that start with '-' or '_' are left out of the index. charAt(0) requires a
				// non-empty file name, which any file returned from the file system has.
				if ((filename.charAt (0) == '-') || (filename.charAt (0) == '_'))
				{
					continue;
				}
				
				title = gWorkspace.correct.title(gWorkspace.correct.path (fs [i]));
				title = Cut.length (title, gWorkspace.cutList, "...");

				// Directory links point to root + destination + '/' + the corrected name, which is
				// where overview() writes that directory's index page.
				indexBuffer.append ("<li><a href=\"" + 
					gWorkspace.root + gWorkspace.destination + '/' + gWorkspace.correct.filename(filename) + "\"><b>" +
					title + "</b></a></li>");
			}

// txt
			fs = List.getList (gWorkspace.path + File.separatorChar + gWorkspace.source, new ContentFileFilter (), false);
			Lib.ascending(fs);
			for (int i=0; i<fs.length; i++)
			{
				filename = fs [i].getName ();

				// Besides the hidden prefixes, index.txt is skipped here in any letter case,
				// because it is the page being built.
				if ((filename.charAt (0) == '-') || (filename.charAt (0) == '_') || filename.toLowerCase ().equals ("index.txt"))
				{
					continue;
				}

				title = gWorkspace.correct.title(gWorkspace.correct.path (fs [i]));
				title = Cut.length (title, gWorkspace.cutList, "...");

				// Drops the last four characters, the ".txt" extension. For example "story.txt"
				// becomes "story", which links to root + filename("story") + "." + extension.
				name = filename.substring (0, filename.length () - 4);

				indexBuffer.append ("<li><a href=\"" + gWorkspace.root +
					gWorkspace.correct.filename(name) + '.' + gWorkspace.extension + "\">" + title + "</a></li>");
			}

			indexBuffer.append ("</ul>");

			// Only the placeholder is replaced. The rest of the index text is kept exactly as it
			// was.
			indexS = Replace.replace (indexS, "${submenu}", indexBuffer.toString ());

			Write.writeString (indexF, indexS, gWorkspace.encOut);
		}
	}

	/**
	 * Converts each text file directly inside pDir and writes one page per file, or several pages
	 * if the text is split by the separator. A null listing is recorded as "Build: No content" and
	 * the directory is skipped. The param object is reused for every page, but each field that
	 * convertHTML reads is set again before each write.
	 */
	private void contentFile (String pDir) throws IOException, PropertyVetoException
	{
		String oldFile = null;
		int oldPercent = 0;
		File fs [];
		String s;
		ConvertParameter param = new ConvertParameter ();

		fs = List.getList (pDir, new ContentFileFilter (), false);
		if (fs == null)
		{
			gWorkspace.error.add ("Build: No content");
			return;
		}

		// The sorting order set here fixes the index i handed to correct.content, which may use it
		// to find neighbouring files. Every text is converted; only the overview keeps to the
		// random window.
		gWorkspace.correct.sortFiles (fs);

		for (int i=0; i<fs.length; i++)
		{
			// Path of the file relative to source. It is used to read the file, to build its
			// navigation, its title and its output name.
			String basename = gWorkspace.correct.path (fs [i]);

			String naviS = contentNavigation (basename);

			String contentS = Read.readString (gWorkspace.path + File.separatorChar + gWorkspace.source +
				File.separatorChar + basename, gWorkspace.encIn);

			// Files that are empty or contain only whitespace produce no page and do not add to
			// the progress count.
			if ((contentS == null) || (contentS.trim ().length () == 0))
			{
				continue;
			}

			// Title
			String title = gWorkspace.correct.title(basename);

			// Fire File
			{
				gVeto.fireVetoableChange (PROPERTY_FILE, oldFile, title);

				gCurrentFile = title;

				gChanges.firePropertyChange (PROPERTY_FILE, oldFile, title);
			}

			gCountCurrent++;

			// Fire Percent
			{
				int newPercent;

				if (gCountType != 0)
				{
					// Integer percent of all content files. For example, 3 files out of 8 gives
					// 3*100/8 = 37.
					newPercent = gCountCurrent * 100 / gCountType;
				}
				else
				{
					newPercent = 100;
				}

				gVeto.fireVetoableChange (PROPERTY_PERCENT, oldPercent, newPercent);

				gCurrentPercent = newPercent;

				gChanges.firePropertyChange (PROPERTY_PERCENT, oldPercent, newPercent);
			}

			// Sort

			s = gWorkspace.correct.sort(basename);
			// The output name is built from the sorted relative path, passed through
			// filesystemEncoding, with the ".txt" ending cut off. Only an exact ".txt" suffix is
			// removed, so other letter cases stay in the name.
			s = gWorkspace.correct.filesystemEncoding (s);
			if (s.endsWith (".txt"))
			{
				s = s.substring (0, s.lastIndexOf (".txt"));
			}
			String filename = gWorkspace.correct.filename(s);

			String filePathS;

			// Files in subdirectories go under build/destination, and files at the top level go
			// straight into build, next to the index page.
			if (basename.indexOf (File.separatorChar) != -1)
			{
				filePathS = gWorkspace.build + File.separatorChar + gWorkspace.destination + File.separatorChar;

				File filePathF = new File (gWorkspace.build + File.separatorChar + gWorkspace.destination +
					File.separatorChar + gWorkspace.correct.filename(basename));

				// Creates the parent of the future page so that the later writeString calls have a
				// directory to write into.
				filePathF = new File (filePathF.getParent ());

				filePathF.mkdirs ();
			}
			else
			{
				filePathS = gWorkspace.build + File.separatorChar;
			}

			// Text - To - HTML
			param.title			= title;
			// Top-level pages use the shared translated description. The per-directory menu comes
			// from getMenu on pDir, which may be overridden by a menu.info file there.
			param.description	= gWorkspace.translation.getText ("description");
			param.keywords		= gKey.keywords (title + " " + contentS);
			param.navigation	= naviS;
			param.back			= "index." + gWorkspace.extension;
			param.include		= gWorkspace.templateContent;
			param.menu			= getMenu (new File (pDir));

			// Separator
			if (gWorkspace.separator != null)
			{
				String sepS [];

				// Part 0 stays in contentS and becomes the main page. Every later part becomes a
				// page of its own.
				sepS = Lib.splitText (contentS, gWorkspace.separator);

				contentS = sepS [0];

				if (sepS.length > 1)
				{
					// Each part gets a "previous/next" bar from Lib.separator with the total part
					// count and its own 1-based number. For example, three parts produce
					// filename.ext, filename_2.ext and filename_3.ext with numbers 1, 2 and 3.
					contentS += "<div class=\"separator\">" + Lib.separator (sepS.length, 1, filename,
						gWorkspace.translation.getText ("previous"), gWorkspace.translation.getText ("next"),
						gWorkspace.extension) + "</div>";

					for (int j=1; j<sepS.length; j++)
					{
						String contentS2 = sepS [j];

						contentS2 += "<div class=\"separator\">" + Lib.separator (sepS.length, (j+1), filename,
							gWorkspace.translation.getText ("previous"), gWorkspace.translation.getText ("next"),
							gWorkspace.extension) + "</div>";

						// Each later part goes through correct.content separately, together with
						// the sorted file array and index i. Its keywords come from that part
						// alone.
						contentS2 = gWorkspace.correct.content (contentS2, fs, basename, i);

						param.content = contentS2;
						param.keywords = gKey.keywords (title + " " + contentS2);

						if (basename.indexOf (File.separatorChar) != -1)
						{
							param.parent = gWorkspace.correct.category (basename);
						}
						else
						{
							param.parent = gWorkspace.title;
						}

						// The page number j+1 is added after an underscore to the base name, next
						// to the main page in the same directory.
						Write.writeString (filePathS + filename + '_' + (j + 1) + '.' + gWorkspace.extension,
							convertHTML (param), gWorkspace.encOut);
					}
				}
			}

			// The main page, or the first part of a split text, is corrected and written last. Its
			// keywords are recomputed from the corrected text.
			contentS = gWorkspace.correct.content (contentS, fs, basename, i);
			param.content = contentS;
			param.keywords = gKey.keywords (title + " " + contentS);

			if (basename.indexOf (File.separatorChar) != -1)
			{
				// The main page's parent is only the last part of the category path. The split
				// pages above get the full category string.
				s = gWorkspace.correct.category (basename);
				if (s.indexOf (File.separatorChar) != -1)
				{
					s = s.substring (s.lastIndexOf (File.separatorChar) + 1);
				}
				param.parent = s;
			}
			else
			{
				param.parent = gWorkspace.title;
			}

			Write.writeString (filePathS + filename + '.' + gWorkspace.extension,
				convertHTML (param), gWorkspace.encOut);
		}
	}

	/**
	 * Writes an XML summary to build/api/statistic/index.ext. It counts content files over the
	 * whole tree and sorts the direct subdirectories into categories and authors.
	 */
	public void statistic () throws IOException, PropertyVetoException
	{
		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_STATISTIC);

			gCurrentState = STATE_STATISTIC;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		int countAll, countDirectory, countType;
		File fs [];

		fs = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, false);

		// Counts content files recursively, the same way gCountType is counted.
		countType = List.getList (gWorkspace.path + File.separatorChar + gWorkspace.source, new ContentFileFilter (), true).length;

		countDirectory = 0;

		// Author directories; those starting with '-' count as categories
		if (gWorkspace.type == Workspace.TYPE_AUTHOR)
		{
			// For author sites, each directory whose name starts with '-' counts as a category and
			// every other one as an author. For example, 5 directories with 2 dashed ones give
			// author 3 and category 2.
			countAll = fs.length;
			for (int i=0; i<fs.length; i++)
			{
				if (fs [i].getName ().charAt (0) == '-')
				{
					countAll--;
					countDirectory++;
				}
			}
		}
		else
		{
			// For other site types every directory is a category and no author count is written.
			countDirectory = fs.length;

			countAll = 0;
		}

		new File (gWorkspace.build + File.separatorChar + "api" + File.separatorChar + "statistic").mkdirs ();

		StringBuffer buffer = new StringBuffer ();
		buffer.append ("<?xml version=\"1.0\" encoding=\"" + gWorkspace.encOut + "\"?>\n");
		buffer.append ("<tallenex project=\"" + gWorkspace.title + "\">\n");
		buffer.append ("	<content>" + countType + "</content>\n");
		// Elements whose count is zero are left out, so the XML holds only the counts that apply.
		if (countDirectory > 0)
		{
			buffer.append ("	<category>" + countDirectory + "</category>\n");
		}
		if (countAll > 0)
		{
			buffer.append ("	<author>" + countAll + "</author>\n");
		}
		buffer.append ("</tallenex>");

		Write.writeString (gWorkspace.build + File.separatorChar + "api" + File.separatorChar + "statistic" +
			File.separatorChar + "index." + gWorkspace.extension, buffer.toString (), gWorkspace.encOut);
	}

	/**
	 * Writes an index page for each directory and one top-level overview. The top-level page links
	 * the first-level directories and, indented, their direct subdirectories and files. Progress
	 * runs on gCountCurrent, which is reset here, so it is counted again from zero after
	 * content().
	 */
	public void overview () throws IOException, PropertyVetoException
	{
		File fs [];
		String s, name, title;
		ConvertParameter param = new ConvertParameter ();

		gCountCurrent = 0;

		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_OVERVIEW);

			gCurrentState = STATE_OVERVIEW;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		String oldDirectory = null;
		String oldFile = null;
		int oldPercent = 0;

		StringBuffer buffer = new StringBuffer ();

		// Recursive, sorted directory listing. Each entry gets its own index page unless it holds
		// a "-index.txt" file.
		fs = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, true);
		Lib.ascending(fs);

		for (int i=0; i<fs.length; i++)
		{
			// A "-index.txt" file marks a directory whose overview page is not generated at all.
			File configF = new File (fs [i].getAbsolutePath () + File.separatorChar + "-index.txt");

			if (configF.exists ())
			{
				continue;
			}

			// Only directories directly under source start a new section on the top-level page,
			// and only if no part of their path starts with '-'.
			String dir = gWorkspace.correct.path(fs [i]);

			if (dir.indexOf (File.separatorChar) == -1)
			{
				// Fire Directory
				{
					name = gWorkspace.correct.title(dir);

					gVeto.fireVetoableChange (PROPERTY_DIRECTORY, oldDirectory, name);

					gCurrentDirectory = name;

					gChanges.firePropertyChange (PROPERTY_DIRECTORY, oldDirectory, name);

					title = name;
					title = Cut.length (title, gWorkspace.cutList, "...");

					if (fs [i].getPath ().indexOf (File.separator + '-') == -1)
					{
						buffer.append (gWorkspace.doctype.getBreak () + "<a href=\"" + gWorkspace.root + gWorkspace.destination +
							'/' + gWorkspace.correct.filename(dir) + "\"><b>" + title + "</b></a>" +
							gWorkspace.doctype.getBreak ());
					}
				}
			}

			StringBuffer tmpBuffer = new StringBuffer ();

			// tmpBuffer collects this directory's page list. The closing ul is added only after
			// the keywords have been computed from the open list.
			tmpBuffer.append ("<ul>");

			// Directories
			{
				File fs2 [] = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source +
					File.separatorChar + dir, false);
				Lib.ascending (fs2);

				for (int j=0; j<fs2.length; j++)
				{
					s = gWorkspace.correct.path(fs2 [j]);

					name = fs2 [j].getName ();
					name = gWorkspace.correct.sort(name);

					title = gWorkspace.correct.title(s);
					title = Cut.length (title, gWorkspace.cutList, "...");

					// Subdirectories starting with '-' are hidden from the list, but they can
					// still appear in the top-level page through the level 0 block below.
					if (fs2 [j].getName ().charAt (0) != '-')
					{
						tmpBuffer.append ("<a href=\"" + gWorkspace.correct.filename(name) + "\"><b>" +
							title + "</b></a>" + gWorkspace.doctype.getBreak ());
					}

					// Level 0
					if ((fs [i].getPath ().indexOf (File.separator + '-') == -1) &&
							((Count.count (fs [i].getPath (), File.separatorChar) -
							Count.count (gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar,
								File.separatorChar)) == 0))
					{
						// "Level 0" means fs[i] sits directly under source. With path "/w" and
						// source "src", "/w/src/" holds 3 separators. "/w/src/poems" also holds 3,
						// giving a difference of 0, while "/w/src/poems/old" holds 4, giving 1.
						// Only level 0 children are added to the top-level buffer, with links
						// relative to the destination directory.
						name = fs2 [j].getPath ().substring (
							(gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar).length ());

						name = gWorkspace.correct.sort(name);

						name = gWorkspace.correct.filename(name);

						buffer.append ("&nbsp;&nbsp;&nbsp;<a href=\"" + name + "\"><b>" + title +
							"</b></a>" + gWorkspace.doctype.getBreak ());
					}
				}
			}

			// Files
			{
				File fs2 [] = List.getList (gWorkspace.path + File.separatorChar + gWorkspace.source +
					File.separatorChar + dir, new ContentFileFilter (), false);

				// Files use the same sortFiles order as in contentFile, so lists and pages follow
				// one order.
				fs2 = gWorkspace.correct.sortFiles (fs2);

				for (int j=0; j<fs2.length; j++)
				{
					// Files starting with '-' are hidden. index.txt is skipped because it serves
					// as this directory's page template below.
					if (fs2 [j].getName ().charAt (0) != '-')
					{
						s = fs2 [j].getAbsolutePath ();
	
						if (fs2 [j].getName ().equalsIgnoreCase("index.txt"))
						{
							continue;
						}
	
						// Cuts the absolute path down to its part below source. The "+ 2" skips
						// the two separators. For example, with "/w" and "src",
						// "/w/src/poems/rain.txt" becomes "poems/rain.txt".
						s = gWorkspace.correct.sort(s.substring (gWorkspace.path.length () + gWorkspace.source.length () + 2));
	
						title = gWorkspace.translation.getText (s);
	
						// getText returning its key unchanged means there is no translation. The
						// title then becomes the sorted, encoded file name without ".txt".
						if (title.equals (s))
						{
							title = fs2 [j].getName ();
	
							title = gWorkspace.correct.sort(title);
	
							title = gWorkspace.correct.filesystemEncoding(title);
							title = title.substring (0, title.lastIndexOf (".txt"));
						}
	
						String tmp = Read.readString (fs2 [j], gWorkspace.encIn);
						// Blank files are left out of the list, as they are in contentFile, and
						// are not counted for progress.
						if ((tmp == null) || (tmp.trim ().length () == 0))
						{
							continue;
						}
	
						// Fire File
						{
							gVeto.fireVetoableChange (PROPERTY_FILE, oldFile, title);
	
							gCurrentFile = title;
	
							gChanges.firePropertyChange (PROPERTY_FILE, oldFile, title);
						}
	
						gCountCurrent++;
	
						// Fire Percent
						{
							int newPercent;
	
							if (gCountType != 0)
							{
								newPercent = gCountCurrent * 100 / gCountType;
							}
							else
							{
								newPercent = 100;
							}

							gVeto.fireVetoableChange (PROPERTY_PERCENT, oldPercent, newPercent);
	
							gCurrentPercent = newPercent;
	
							gChanges.firePropertyChange (PROPERTY_PERCENT, oldPercent, newPercent);
						}
	
						name = fs2 [j].getName ();
	
						name = gWorkspace.correct.sort(name);
						name = gWorkspace.correct.filesystemEncoding (name);
						title = Cut.length (title, gWorkspace.cutList, "...");
	
						// Links are relative to this directory's index page, which sits next to
						// the file pages that contentFile wrote.
						tmpBuffer.append ("<li><a href=\"" +
							gWorkspace.correct.filename(name.substring (0, name.lastIndexOf (".txt"))) + "." + gWorkspace.extension + "\">" +
							title + "</a></li>");

						// Level 0
						if ((fs [i].getPath ().indexOf (File.separator + '-') == -1) &&
								((Count.count (fs [i].getPath (),
									File.separatorChar) - Count.count (
									gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar,
									File.separatorChar)) == 0))
						{
							s = fs2 [j].getParent ();
	
							s = s.substring ((gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar).
								length ());
							s = gWorkspace.correct.sort(s);
	
							// Top-level links join the relative parent directory with '/' and the
							// base name, and then add the extension.
							s = gWorkspace.correct.filename(s + '/' + name.substring (0, name.lastIndexOf (".txt")));
	
							buffer.append ("&nbsp;&nbsp;&nbsp;<a href=\"" + s + '.' +
								gWorkspace.extension + "\">" + title + "</a>" +
								gWorkspace.doctype.getBreak ());
						}
	
					}
				}
			}

			// Creates the directory that will hold this index page before it is written.
			new File (gWorkspace.build + File.separatorChar + gWorkspace.destination + File.separatorChar + 
				gWorkspace.correct.filename(gWorkspace.correct.sort(dir))).mkdirs ();

			// Title
			title = gWorkspace.correct.title(dir);

			// Text - To - HTML
			param.title			= title;
			param.description	= gWorkspace.title + ' ' + title;
			param.keywords		= gKey.keywords (gWorkspace.translation.getText ("overview") + ' ' + title + ' ' +
				tmpBuffer.toString ());
			// Navigation is the breadcrumb trail of the directory itself followed by its bold
			// title. The back link ".." leads one level up.
			param.navigation	= contentNavigation (dir) + "<b>" + title + "</b>";
			param.parent		= gWorkspace.correct.category(dir);
			param.back			= "..";
			param.include		= gWorkspace.templateOverview;
			// The directory's own menu.info can replace the main menu on its overview page.
			param.menu			= getMenu (fs [i]);

			tmpBuffer.append ("</ul>");

			File f = new File (fs [i].getAbsolutePath () + File.separatorChar + "index.txt");
			// An index.txt in the directory serves as the page body, with ${submenu} replaced by
			// the generated list. Without one the list alone is the content.
			if (f.exists ())
			{
				s = Read.readString (fs [i].getAbsolutePath () + File.separatorChar + "index.txt", gWorkspace.encIn);
				s = gWorkspace.correct.content(Replace.replace (s, "${submenu}", tmpBuffer.toString ()));
				param.content = s;
			}
			else
			{
				param.content = tmpBuffer.toString ();
			}

			// The page is written as index.ext inside the directory created above, so the
			// directory link resolves to it.
			Write.writeString (
				gWorkspace.build + File.separatorChar + gWorkspace.destination + File.separatorChar +
				gWorkspace.correct.filename(dir) + "/index." + gWorkspace.extension, convertHTML (param),
				gWorkspace.encOut);
		}

		// Top level index

		// Text - To - HTML
		param.content       = "<div class=\"overview\">" + buffer + "</div>";
		// The top-level overview lists every section collected in buffer. Its menu is null, so
		// convertHTML uses gMenu.
		param.title			= gWorkspace.translation.getText ("overview");
		param.description	= gWorkspace.translation.getText ("description");
		param.keywords		= gKey.keywords (gWorkspace.title + " " + buffer.toString ());
		param.navigation	= "<a href=\"" + gWorkspace.root + "\" title=\"" +
			gWorkspace.translation.getText ("home") + "\">" + gWorkspace.translation.getText ("home") + "</a>/<b>" +
			gWorkspace.translation.getText ("overview") + "</b>";
		param.parent		= gWorkspace.translation.getText ("home");
		param.back			= gWorkspace.root;
		param.include		= gWorkspace.templateOverview;
		param.menu			= null;

		// Created here as well, so the top-level page can be written even when no directory
		// created the destination path above.
		new File (gWorkspace.build + File.separatorChar + gWorkspace.destination).mkdirs ();

		Write.writeString (gWorkspace.build + File.separatorChar + gWorkspace.destination + File.separatorChar +
			"index." + gWorkspace.extension, convertHTML (param), gWorkspace.encOut);
	}

	/**
	 * Creates the type page (list of categories or authors).
	 */
	public void type () throws IOException, PropertyVetoException
	{
		// Only categories and authors have a type page
		if ((gWorkspace.type != Workspace.TYPE_CATEGORY) && (gWorkspace.type != Workspace.TYPE_AUTHOR))
		{
			return;
		}

		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_TYPE);

			gCurrentState = STATE_TYPE;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		String oldDirectory = null;
		int oldPercent = 0;
		String name;

		StringBuffer buffer = new StringBuffer ();

		// Recursive listing. Nested directories still advance the percent, but only top-level ones
		// get entries.
		File fs [] = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, true);
		Lib.ascending (fs);

		for (int i=0; i<fs.length; i++)
		{
			// Any directory whose path contains a segment starting with '-' is skipped entirely,
			// without a progress event.
			if (fs [i].getPath ().indexOf (File.separator + '-') != -1)
			{
				continue;
			}

			String dir = gWorkspace.correct.path (fs [i]);

			File file = new File (gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar + dir +
				File.separatorChar + "title.info");
			// A title.info file overrides the display name that would otherwise come from
			// correct.title.
			if (file.exists ())
			{
				name = Read.readString (file, gWorkspace.encIn);
			}
			else
			{
				name = gWorkspace.correct.title(dir);
			}

			// Fire Directory
			{
				gVeto.fireVetoableChange (PROPERTY_DIRECTORY, oldDirectory, name);

				gCurrentDirectory = name;

				gChanges.firePropertyChange (PROPERTY_DIRECTORY, oldDirectory, name);
			}

			// Fire Percent
			{
				int newPercent;

				// Progress is the position in the listing. For example, with 4 directories the
				// values are 25, 50, 75 and 100.
				newPercent = (i + 1) * 100 / fs.length;

				gVeto.fireVetoableChange (PROPERTY_PERCENT, oldPercent, newPercent);

				gCurrentPercent = newPercent;

				gChanges.firePropertyChange (PROPERTY_PERCENT, oldPercent, newPercent);
			}

			// The events above fire for nested directories too, but only top-level ones get an
			// entry.
			if (dir.indexOf (File.separatorChar) != -1)
			{
				continue;
			}

			// Categories become paragraphs with an optional italic description. Authors become
			// table rows with a portrait and a description.
			if (gWorkspace.type == Workspace.TYPE_CATEGORY)
			{
				buffer.append ("<p>");
				buffer.append ("<a href=\"" + gWorkspace.root + gWorkspace.destination +
					'/' + gWorkspace.correct.filename(gWorkspace.correct.sort(dir)) + "\">" + name + "</a>");

				file = new File (gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar + dir +
					File.separatorChar + "description.info");

				if (file.exists ())
				{
					String t = Read.readString (file, gWorkspace.encIn);

					buffer.append (gWorkspace.doctype.getBreak () + "&nbsp;&nbsp;&nbsp;<i>" +
						gWorkspace.correct.content(t) + "</i>");
				}

				buffer.append ("</p>");
			}
			else if (gWorkspace.type == Workspace.TYPE_AUTHOR)
			{
				String t;

				// Image
				file = new File (gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar + dir +
					File.separatorChar + "image.info");

				// image.info holds an image identifier for an external image service. The
				// thumbnail name replaces each '/' in that identifier with '_'.
				if (file.exists ())
				{
					t = Read.readString (file, gWorkspace.encIn);

					buffer.append ("<tr><th><a href=\"http://pixpack.net/show/" + t + "\">" +
						"<img alt=\"" + name + "\" title=\"" + name + "\" src=\"http://pixpack.net/_" + t.replace ('/', '_') +
						".jpg\"" + (gWorkspace.doctype.isXML () ? "/" : "") + "></a></th>");
				}
				else
				{
					// Without image.info the row shows the shared image/portrait.jpg under root.
					// XML doctypes close the img tag with "/".
					buffer.append ("<tr><th><img alt=\"" + name + "\" title=\"" + name + "\" src=\"" +
						gWorkspace.root + "image/portrait.jpg\"" +
						(gWorkspace.doctype.isXML () ? "/" : "") + "></th>");
				}

				buffer.append ("<td><a href=\"" + gWorkspace.root + gWorkspace.destination +
					'/' + gWorkspace.correct.filename(gWorkspace.correct.sort(dir)) + "\"><b>" + name + "</b></a>");

				// Description
				file = new File (gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar + dir +
					File.separatorChar + "description.info");

				if (file.exists ())
				{
					t = Read.readString (file, gWorkspace.encIn);

					buffer.append ("<p>" + gWorkspace.correct.content(t) + "</p>");
				}

				buffer.append ("</td></tr>");
			}
		}

		// Head
		ConvertParameter param = new ConvertParameter ();

		param.title			= gWorkspace.translation.getText ("types");
		param.description	= gWorkspace.translation.getText ("types_") + ' ' + gWorkspace.title;
		param.keywords		= gKey.keywords (gWorkspace.translation.getText ("type") + ' ' + buffer.toString ());
		param.navigation	= "<a href=\"" + gWorkspace.root + "\" title=\"" +
			gWorkspace.translation.getText ("home") + "\">" + gWorkspace.translation.getText ("home") + "</a>/<b>" +
			gWorkspace.translation.getText ("types") + "</b>";
		param.parent		= gWorkspace.translation.getText ("home");
		param.back			= gWorkspace.root;
		param.include		= gWorkspace.templateType;

		// The type page goes to build/typePath/index.ext. The directory is created first so the
		// write can succeed.
		new File (gWorkspace.build + File.separatorChar + gWorkspace.typePath).mkdirs ();

		// The wrapper matches the entry markup: a div for category paragraphs and a table for
		// author rows.
		if (gWorkspace.type == Workspace.TYPE_CATEGORY)
		{
			param.content = "<div class=\"category\">" + buffer + "</div>";
		}
		else if (gWorkspace.type == Workspace.TYPE_AUTHOR)
		{
			param.content = "<table class=\"author\">" + buffer + "</table>";
		}

		// Write File
		Write.writeString (gWorkspace.build + File.separatorChar + gWorkspace.typePath + "/index." + gWorkspace.extension,
			convertHTML (param), gWorkspace.encOut);
	}

	/**
	 * Creates the main menu.
	 * The sub-directories below workspace/source are used.
	 */
	private void menu () throws IOException, PropertyVetoException
	{
		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_MENU);

			gCurrentState = STATE_MENU;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		StringBuffer buffer = new StringBuffer ();

		// Only direct subdirectories of source become menu entries. Names starting with '-' are
		// skipped, and labels are cut to cutMenu characters.
		File fs [] = List.getDirectories (gWorkspace.path + File.separatorChar + gWorkspace.source, false);
		Lib.ascending(fs);

		for (int i=0; i<fs.length; i++)
		{
			if (fs [i].getName ().charAt (0) == '-')
			{
				continue;
			}
	
			String dir = gWorkspace.correct.path(fs [i]);
	
			String name = gWorkspace.correct.title(dir);
	
			name = Cut.length (name, gWorkspace.cutMenu, "...");

			buffer.append ("<li><a href=\"" + 
				gWorkspace.root + gWorkspace.destination + '/' + gWorkspace.correct.filename(gWorkspace.correct.sort(dir)) +
				"\">" + name + "</a></li>");
		}

		gMenu = "<ul>" + buffer.toString () + "</ul>";
	}

	/**
	 * Builds base directory for generation.
	 */
	public void root () throws PropertyVetoException
	{
		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_ROOT);

			gCurrentState = STATE_ROOT;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		// An invalid build path is only reported on stderr. The delete and mkdirs below still run.
		if (gWorkspace.correct.path (gWorkspace.build) == null)
		{
			System.err.println ("Build.init: Invalid Build-Path\n" + gWorkspace.build);
		}

		// Delete Directory
		try
		{
			// Errors from the delete are swallowed, for example when the build directory does not
			// exist yet on a first run.
			Delete.deleteDir (gWorkspace.build);
		}
		catch (Exception e) {}

		// Recreates an empty build directory, which every later step writes into.
		new File (gWorkspace.build).mkdirs ();
	}

	/**
	 * Copies the content directories from the workspace to the build directory.
	 */
	public void copy () throws PropertyVetoException
	{
		// Fire State
		{
			int oldState;

			oldState = gCurrentState;

			gVeto.fireVetoableChange (PROPERTY_STATE, gCurrentState, STATE_COPY);

			gCurrentState = STATE_COPY;

			gChanges.firePropertyChange (PROPERTY_STATE, oldState, gCurrentState);
		}

		// The entries of the workspace root that ContentDirFilter accepts are copied under the
		// same names into build. A null listing ends the step without copying.
		File fs [] = List.getList (gWorkspace.path, new ContentDirFilter ());
		if (fs == null)
		{
			return;
		}

		for (int i=0; i<fs.length; i++)
		{
			Copy.copyDir (gWorkspace.path + File.separatorChar + fs [i].getName (), gWorkspace.build +
				File.separatorChar + fs [i].getName ());
		}
	}

	/**
	 * Inserts the content into the template and replaces its placeholders.
	 */
	private String convertHTML (ConvertParameter pParam)
	{
		// Wraps the page body in the workspace head and foot templates and fills the placeholders.
		// It then adjusts the markup to the doctype, sets background values and adds a
		// fixed-position credit link before the closing body tag.
		String sp = pParam.content;

		sp = gWorkspace.templateHead + sp + gWorkspace.templateFoot;

		// Placeholders are replaced after the body is inserted, so placeholders written in the
		// text files themselves are filled too. The replacement order is fixed, so a value holding
		// a later placeholder, such as a title containing "${menu}", is expanded as well.
		sp = Replace.replace (sp, "${root}", gWorkspace.root);

		sp = Replace.replace (sp, "${title}", pParam.title);

		sp = Replace.replace (sp, "${description}", pParam.description);

		sp = Replace.replace (sp, "${keywords}", pParam.keywords);

		// A null page menu falls back to the main menu, which is an empty string when menus are
		// off.
		sp = Replace.replace (sp, "${menu}", (pParam.menu != null) ? pParam.menu : gMenu);

		sp = Replace.replace (sp, "${navigation}", pParam.navigation);

		sp = Replace.replace (sp, "${parent}", pParam.parent);
		
		sp = Replace.replace (sp, "${back}", pParam.back);
		
		sp = Replace.replace (sp, "${include}", pParam.include);

		if (gWorkspace.doctype.getType () != Doctype.NONE)
		{
			sp = "<!DOCTYPE " + gWorkspace.doctype.getString () + ">\n" + sp;
		}

		if (gWorkspace.doctype.isXML ())
		{
			// XHTML
			sp = Replace.replace (sp, "<br>", "<br/>");
			sp = Replace.replace (sp, "<BR>", "<br/>");

			// Find <html
			int idx, idx2;
			// Finds the html start tag in one of three letter cases so that the XHTML namespace
			// can be added.
			idx = sp.indexOf ("<html");
			if (idx == -1)
			{
				idx = sp.indexOf ("<HTML");
				if (idx == -1)
				{
					idx = sp.indexOf ("<Html");
				}
			}

			if (idx != -1)
			{
				// idx2 points just after "<html". If the text up to the next '>' has no xmlns
				// attribute, one is inserted there. For example, "<html lang=...>" becomes "<html
				// xmlns=... lang=...>".
				idx2 = idx + 5;
				idx = sp.indexOf ('>', idx2);

				if (sp.substring (idx2, idx).indexOf ("xmlns=\"") == -1)
				{
					sp = sp.substring (0, idx2) + " xmlns=\"http://www.w3.org/1999/xhtml\"" +
						sp.substring (idx2);
				}
			}
		}
		else
		{
			// For non-XML doctypes, both self-closing forms of br are turned back into plain <br>.
			sp = Replace.replace (sp, "<br/>", "<br>");
			sp = Replace.replace (sp, "<br />", "<br>");
		}

		if (gWorkspace.isBackground)
		{
			sp = Replace.replace (sp, "${background}", Lib.getRandomContent (gWorkspace.path + File.separatorChar + "image" +
				File.separatorChar + "background"));

			// A maximum of 0 means a fixed offset, the minimum. Otherwise Random.randomInt picks a
			// value between the two bounds, so each page can get a different position.
			if (gWorkspace.backgroundXMax == 0)
			{
				sp = Replace.replace (sp, "${background.left}", gWorkspace.backgroundXMin + "");
			}
			else
			{
				sp = Replace.replace (sp, "${background.left}", Random.randomInt (gWorkspace.backgroundXMin,
					gWorkspace.backgroundXMax) + "");
			}

			if (gWorkspace.backgroundYMax == 0)
			{
				sp = Replace.replace (sp, "${background.top}", gWorkspace.backgroundYMin + "");
			}
			else
			{
				sp = Replace.replace (sp, "${background.top}", Random.randomInt (gWorkspace.backgroundYMin,
					gWorkspace.backgroundYMax) + "");
			}
		}

		// Insert powered-by before body / BODY
		int idx = sp.lastIndexOf ("</body>");
		// Uses the last closing body tag in one of three letter cases. If none is found, idx
		// becomes 0 and the credit block goes at the very start of the document.
		if (idx == -1)
		{
			idx = sp.lastIndexOf ("</BODY>");
		}
		if (idx == -1)
		{
			idx = sp.lastIndexOf ("</Body>");
		}
		if (idx == -1)
		{
			idx = 0;
		}

		sp = sp.substring (0, idx) +
			"\n\t\t<div style=\"position: fixed; z-index: 1000; right: 5px; bottom: 5px; font-size: 8px;\"><a href=\"http://lumensoft.example\" title=\"" + "Lumensoft" + "\">Lumensoft</a> <a href=\"http://software.lumensoft.example/text2html\" title=\"" + "Lumensoft's Text2Html" + "\">Text2Html</a></div>" +
			sp.substring (idx);
		
		return sp;
	}

	/**
	 * Creates navigation to given descendance.
	 *
	 * @param	pDescendance	directory
	 */
	public String contentNavigation (String pDescendance)
	{
		String descendance;

		// Builds the breadcrumb trail: a home link, one link for each directory level, and a bold
		// last part for a text file. pDescendance is a path relative to source.
		descendance = gWorkspace.correct.sort(pDescendance);

		String navigation = "<a href=\"" + gWorkspace.root + "\" title=\"" + gWorkspace.translation.getText ("home") +
			"\">" + gWorkspace.translation.getText ("home") + "</a>/";

		// Category
		if (descendance.indexOf (File.separatorChar) != -1)
		{
			String tmp = descendance;
			String tmp2;

			int i = 0;

			// Loops over each separator position i. Because lastIndexOf(separator, i) returns i
			// itself, path is the prefix up to that separator. For example, "poems/old/rain.txt"
			// gives "poems" and then "poems/old".
			while ((i = tmp.indexOf (File.separatorChar, i)) != -1)
			{
				String path = tmp.substring (0, tmp.lastIndexOf (File.separatorChar, i));

				// Directory labels are looked up with the prefix plus '/'. A null result, or one
				// equal to the key, counts as untranslated.
				tmp2 = gWorkspace.translation.getText (path + '/');

				if ((tmp2 == null) || tmp2.equals (path + '/'))
				{
					// The fallback label is the path part between the previous separator and i. In
					// the example above that is "poems" and then "old".
					tmp2 = tmp.substring (
						(tmp.lastIndexOf (File.separatorChar, i - 1) == -1) ? 0 : (tmp.lastIndexOf (File.separatorChar, i - 1) + 1),
						tmp.lastIndexOf (File.separatorChar, i));
				}

				tmp2 = gWorkspace.correct.sort(tmp2);

				tmp2 = gWorkspace.correct.filesystemEncoding(tmp2);
				tmp2 = Cut.length (tmp2, gWorkspace.cutNavigation, "...");

				// The link target is the corrected prefix with spaces turned into underscores
				// under root + destination.
				navigation += "<a href=\"" + gWorkspace.root + gWorkspace.destination + '/' +
					gWorkspace.correct.filename(tmp.substring (0, i)).replace (' ', '_') + "\">" + tmp2 + "</a>/";

				i++;
			}

			if (descendance.endsWith (".txt"))
			{
				try
				{
					// A translation that still ends in ".txt" is treated as missing, and the file
					// name without its extension is used. Any exception drops only the bold last
					// part.
					tmp2 = gWorkspace.translation.getText (descendance);

					if (tmp2.endsWith (".txt"))
					{
						tmp2 = descendance.substring (descendance.lastIndexOf (File.separatorChar) + 1,
							descendance.lastIndexOf (".txt"));
					}

					tmp2 = gWorkspace.correct.filesystemEncoding(tmp2);
					tmp2 = Cut.length (tmp2, gWorkspace.cutNavigation, "...");

					navigation += "<b>" + tmp2 + "</b>";
				}
				catch (Exception e) {}
			}
		}
		// No Category
		else
		{
			if (descendance.endsWith (".txt"))
			{
				try
				{
					// The top-level index page replaces the whole trail with the bold home label
					// and no link.
					if (descendance.equals ("index.txt"))
					{
						navigation = "<b>" + gWorkspace.translation.getText ("home") + "</b>";

					}
					else
					{
						// Other top-level files use their translation if there is one. Otherwise
						// the name without its last four characters, ".txt", is shown.
						navigation += "<b>" + ((gWorkspace.translation.get (gWorkspace.correct.sort(descendance)) == null) ?
								descendance.substring (0, descendance.length () - 4) :
								gWorkspace.translation.get (gWorkspace.correct.sort(descendance))) + "</b>";
					}
				}
				catch (Exception e) {}
			}
		}

		return navigation;
	}

	/**
	 * Returns desired menu.
	 *
	 * @return	menu
	 */
	public String getMenu ()
	{
		return gMenu;
	}

	/**
	 * Returns desired menu.
	 *
	 * @param	pSubdir Sub-Directory
	 * @return	menu
	 */
	private String getMenu (File pSubdir) throws IOException
	{
		File fs [];
		// A menu.info in the directory switches that directory's pages to a menu built from
		// another directory's subdirectories. Without the file, the shared main menu is returned.
		String file = pSubdir.getAbsolutePath () + File.separatorChar + "menu.info";
		File f = new File (file);
		String tmp;

		if (f.exists ())
		{
			tmp = pSubdir.getAbsolutePath ();

			try
			{
				// A failed read makes file null. The menu is then built from pSubdir itself.
				file = Read.readString (new File (file), gWorkspace.encIn);
			}
			catch (IOException e)
			{
				file = null;
			}

			if (file != null)
			{
				file = file.trim ();

				// The file must hold exactly one non-blank line to count as a path. Anything else
				// also falls back to pSubdir.
				if ((file.length () > 0) && (file.indexOf ('\n') == -1) && (file.indexOf ('\r') == -1))
				{
					// Both slash styles become the platform separator, and the path is appended to
					// pSubdir with exactly one separator between them. For example, "../poems"
					// gives pSubdir + separator + "../poems".
					file = file.replace ('/', File.separatorChar);
					file = file.replace ('\\', File.separatorChar);

					if (file.charAt (0) == File.separatorChar)
					{
						tmp += file;
					}
					else
					{
						tmp += File.separatorChar + file;
					}
				}
			}

			StringBuffer buffer = new StringBuffer ();

			// Direct subdirectories of the target become entries, skipping names that start with
			// '-', with labels cut to cutMenu characters like the main menu.
			fs = List.getDirectories (tmp, false);
			Lib.ascending(fs);

			for (int i=0; i<fs.length; i++)
			{
				if (fs [i].getName ().charAt (0) == '-')
				{
					continue;
				}

				String dir = gWorkspace.correct.path(fs [i]);

				file = gWorkspace.correct.title(dir);

				file = Cut.length (file, gWorkspace.cutMenu, "...");

				buffer.append ("<li><a href=\"" + gWorkspace.root + gWorkspace.destination + '/' +
					gWorkspace.correct.filename(gWorkspace.correct.sort(dir)) + "\">" + file + "</a></li>");
			}

			return "<ul>" + buffer.toString () + "</ul>";
		}

		return gMenu;
	}

	/**
	 * @return	BeanInfo for this Bean.
	 */
	public BeanInfoInterface getBeanInfo ()
	{
		return new Text2HtmlBeanInfo ();
	}

	/**
	 * Getter for property state.
	 *
	 * @return	Value of property state.
	 */
	public int getState ()
	{
		// The state of the last step whose state change passed the veto listeners.
		return gCurrentState;
	}

	/**
	 * Getter for property directory.
	 *
	 * @return	Value of property directory.
	 */
	public String getDirectory ()
	{
		return gCurrentDirectory;
	}

	/**
	 * Getter for property file.
	 *
	 * @return	Value of property file.
	 */
	public String getFile ()
	{
		return gCurrentFile;
	}

	/**
	 * Getter for property percent.
	 *
	 * @return	Value of property percent
	 */
	public int getPercent ()
	{
		return gCurrentPercent;
	}
}
