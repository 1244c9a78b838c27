/*
 * Holds the settings of one text-to-HTML work folder and keeps them in step with a
 * workspace.properties file and a set of HTML template files in the meta folder. The constructor
 * fixes the working path, fills in defaults, overrides them from the properties file, creates the
 * folders, imports the word list and word filter, and then loads the translation. load reads each
 * known key and falls back when a value is missing or malformed, and save writes the current
 * fields back in a form load can read again. Most failures are added to the shared error object
 * rather than thrown, while a null path in create ends the process instead.
 */
package com.tallenex.text2html;

import com.laukien.io.file.List;
import com.laukien.io.file.Read;
import com.laukien.io.file.Write;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/*
 * Workspace class on t2h
 */
public class Workspace
{

	// work folder informations
	public String path;
	public String extension;
	public String source;
	public String destination;
	public String meta;
	/**
	 * Stored as returned by correct.path, and create passes it to File as it is, without the
	 * working path prefix used for source and meta.
	 */
	public String build;
	/**
	 * After load this always starts and ends with a slash, for example "docs" becomes "/docs/".
	 */
	public String root;

	/**
	 * The file field is set to a default in setDefault, but load sets it to null when the
	 * properties have no "wordlist" key, so the constructor then imports nothing.
	 */
	public Key wordlist;
	public Key wordfilter;

	// generator informations
	public String encIn;
	public String encOut;
	public Doctype doctype;
	public String title;

	// work folder settings
	public boolean isFormat;
	public boolean isCommand;
	public boolean isCharacter;
	public boolean isMenu;
	public boolean isNext;
	public boolean isRandom;
	/**
	 * A value of -1 is the default, and it is also the value used when the property cannot be
	 * parsed.
	 */
	public int randomMin;
	public int randomMax;

	/**
	 * Holds TYPE_NONE, TYPE_CATEGORY or TYPE_AUTHOR, mapped from the "type" property text
	 * "category" or "author".
	 */
	public int type;
	public String typePath;
	public String separator;

	public String templateHead;
	public String templateFoot;
	/**
	 * When non-empty, this also fills whichever of templateContent, templateOverview and
	 * templateType are empty after loading.
	 */
	public String templateAll;
	public String templateContent;
	public String templateOverview;
	public String templateType;

	public int keyMin;
	public int keyMax;
	public int keyCount;

	public boolean isBackground;

	/**
	 * A range read from a "min-max" property; a max of 0 means only the min was given, and save
	 * then writes the min alone.
	 */
	public int backgroundYMin;
	public int backgroundYMax;
	public int backgroundXMin;
	public int backgroundXMax;

	/**
	 * Default limits that load replaces with the matching "*.cut" properties when they parse as
	 * integers.
	 */
	public int cutFile;
	public int cutList;
	public int cutNavigation;
	public int cutMenu;

	// object variables
	/**
	 * error logging object
	 */
	public Error error = new Error();

	/**
	 * path correction object
	 */
	public Correct correct;

	/**
	 * translation object
	 *
	 * @see Translation
	 */
	public Translation translation;

	/**
	 * type charachteristic, no or errornous type
	 */
	public static final int TYPE_NONE = -1;

	/**
	 * type charachteristic, category type
	 */
	public static final int TYPE_CATEGORY = 1;

	/**
	 * type charachteristic, author type
	 */
	public static final int TYPE_AUTHOR = 2;

	/**
	 * The order of steps matters: correct must exist before setDefault, which calls correct.path.
	 * The Key objects must exist before their file fields are set. load must follow setDefault so
	 * properties override defaults. create must follow load so configured folder names are used.
	 */
	public Workspace(String w)
	{

		// init work path
		path = (w == null || w.length() == 0) ? Lib.getUserDir() : w;

		// Removes one trailing separator, so "site/" becomes "site" and later joins do not produce
		// a double separator.
		if (path.endsWith(File.separator))
		{
			path = path.substring(0, path.length() - 1);
		}

		// A path that does not start with a slash, a backslash or a drive ("C:") is taken as
		// relative and prefixed with the current directory. For example, "site" becomes "<cwd>/site".
		if (path.charAt(0) != '/' && path.charAt(0) != '\\' && (path.length() < 2 || path.charAt(1) != ':'))
		{
			// new File("").getAbsolutePath() gives the current working directory, so the relative
			// path is resolved against where the program was started.
			path = new File("").getAbsolutePath() + File.separatorChar + path;
		}

		// write to console
		System.out.println("WorkingPath: " + path);

		// init path correction object
		correct = new Correct(this);

		// Both start empty here, and setDefault and load then assign their file fields.
		wordlist = new Key(this);
		wordfilter = new Key(this);

		// set default settings
		setDefault();

		// load work path settings
		load();

		// create work folders
		create();

		if (wordlist.file != null)
		{
			try
			{
				// Runs after create, so the meta folder that holds the default list files already
				// exists; a failure is logged and the list stays as it is.
				wordlist.importKeys();
			}
			catch (Exception e)
			{
				error.add("Workspace.init: Unable to import wordlist\n" + wordlist.file);
			}
		}

		if (wordfilter.file != null)
		{
			try
			{
				wordfilter.importKeys();
			}
			catch (Exception e)
			{
				error.add("Workspace.init: Unable to import wordfilter\n" + wordfilter.file);
			}
		}

		// init translation object
		translation = new Translation(this);
		// Loaded last, once every setting the translation might read from this workspace is final.
		translation.load();
	}

	/**
	 * Create all work directories
	 */
	public void create()
	{

		if (path == null)
		{
			System.err.println("Workspace.create: No path valid path");
			// Ends the whole process instead of returning, so no later step runs with a null path.
			System.exit(1);
		}

		(new File(path)).mkdirs();

		// prepare workspace
		extension = (extension != null) ? extension : "html";
		// The directory is created if needed. The field keeps its value whether or not mkdirs
		// succeeds.
		if (source != null)
		{
			new File(path + File.separatorChar + source).mkdirs();
		}

		if (meta != null)
		{
			new File(path + File.separatorChar + meta).mkdirs();
		}

		if (build != null)
		{
			// Unlike source and meta, build is not joined to path here, so the directory is
			// created wherever the stored value points.
			new File(build).mkdirs();
		}
	}

	/**
	 * Set default settings
	 */
	private void setDefault()
	{

		// generator informations
		extension = "html";
		source = "_content";
		destination = "text";
		meta = "_meta";
		// Passed through correct.path now, and again in load when a "build" property overrides it.
		build = correct.path("_www");
		root = "/";

		encIn = "ISO-8859-1";
		encOut = "UTF-8";
		doctype = new Doctype();
		title = "Examplesoft's Text2Html";

		// work folder settings
		isFormat = false;
		isCommand = true;
		separator = null;
		isCharacter = false;
		isMenu = false;
		isNext = false;
		isRandom = false;
		randomMin = -1;
		randomMax = -1;

		type = TYPE_NONE;
		typePath = "category";

		// Both defaults live in the meta folder, but load replaces them with null unless the
		// properties name these files.
		wordlist.file = correct.path(meta + File.separatorChar + "wordlist.txt");
		wordfilter.file = correct.path(meta + File.separatorChar + "wordfilter.txt");

		keyMin = 5;
		keyMax = 10;
		keyCount = 50;

		cutFile = 100;
		cutList = 100;
		cutNavigation = 30;
		cutMenu = 50;

		isBackground = false;
		backgroundYMin = 0;
		backgroundYMax = 500;
		backgroundXMin = 0;
		backgroundXMax = 900;
	}

	/**
	 * Load workspace informations/settings
	 */
	public void load()
	{

		// load or create property list
		Properties prop = new Properties();

		// A missing or unreadable file only logs an error, leaving prop empty, so every field
		// keeps the default set in setDefault.
		try (FileInputStream in = new FileInputStream(path + File.separatorChar + "workspace.properties"))
		{
			prop.load(in);
		}
		catch (Exception e)
		{
			error.add("Workspace.load: Unable to load the workspace");
		}

		// get workspace folder settings
		if (prop.get("extension") != null)
		{
			extension = prop.getProperty("extension");
		}

		if (prop.get("source") != null)
		{
			source = prop.getProperty("source");
		}

		if (prop.get("destination") != null)
		{
			destination = prop.getProperty("destination");
		}

		if (prop.get("meta") != null)
		{
			meta = prop.getProperty("meta");
		}

		if (prop.get("build") != null)
		{
			build = correct.path(prop.getProperty("build"));
		}

		// get root directory
		if (prop.get("root") != null)
		{
			root = prop.getProperty("root");
		}

		// Adds the slashes separately, so "" becomes "/", "a" becomes "/a/" and "/a/" stays
		// unchanged.
		if (!root.startsWith("/"))
		{
			root = '/' + root;
		}

		if (!root.endsWith("/"))
		{
			root += '/';
		}

		// get generator informations
		if (prop.get("title") != null)
		{
			title = prop.getProperty("title");
		}

		if (prop.get("encoding.in") != null)
		{
			encIn = prop.getProperty("encoding.in");
		}

		if (prop.get("encoding.out") != null)
		{
			encOut = prop.getProperty("encoding.out");
		}

		if (prop.get("doctype") != null)
		{
			doctype.setType(prop.getProperty("doctype"));
		}

		// get workspace settings
		if (prop.get("addin.format") != null)
		{
			// Accepts "true" or "yes" in any case, or exactly "1", and any other text such as "on"
			// gives false. The same rule is used for every boolean key below.
			isFormat = prop.getProperty("addin.format").equalsIgnoreCase("true")
					|| prop.getProperty("addin.format").equalsIgnoreCase("yes") || prop.getProperty("addin.format").equals("1");
		}

		if (prop.get("command") != null)
		{
			isCommand = prop.getProperty("command").equalsIgnoreCase("true")
					|| prop.getProperty("command").equalsIgnoreCase("yes") || prop.getProperty("command").equals("1");
		}

		if (prop.get("addin.menu") != null)
		{
			isMenu = prop.getProperty("addin.menu").equalsIgnoreCase("true")
					|| prop.getProperty("addin.menu").equalsIgnoreCase("yes") || prop.getProperty("addin.menu").equals("1");
		}

		if (prop.get("addin.next") != null)
		{
			isNext = prop.getProperty("addin.next").equalsIgnoreCase("true")
					|| prop.getProperty("addin.next").equalsIgnoreCase("yes") || prop.getProperty("addin.next").equals("1");
		}

		if (prop.get("addin.random") != null)
		{
			isRandom = prop.getProperty("addin.random").equalsIgnoreCase("true")
					|| prop.getProperty("addin.random").equalsIgnoreCase("yes") || prop.getProperty("addin.random").equals("1");
		}

		if (prop.get("addin.separator") != null)
		{
			separator = prop.getProperty("addin.separator");
		}
		
		// An unrecognised type value leaves type unchanged rather than resetting it to TYPE_NONE.
		if (prop.get("type") == null)
		{
			// A missing key resets the type to TYPE_NONE, while a present but unknown value leaves
			// it unchanged.
			type = TYPE_NONE;
		}
		else if (prop.get("type").equals("category"))
		{
			type = TYPE_CATEGORY;
		}
		else if (prop.get("type").equals("author"))
		{
			type = TYPE_AUTHOR;
		}

		if (prop.get("type.path") != null)
		{
			typePath = prop.getProperty("type.path");
		}

		if (prop.get("wordlist") != null)
		{
			wordlist.file = correct.path(prop.getProperty("wordlist"));
		}
		else
		{
			// Clearing the file here means a wordlist is only imported when the properties name
			// one, even though setDefault gave it a path.
			wordlist.file = null;
		}

		if (prop.get("wordfilter") != null)
		{
			wordfilter.file = correct.path(prop.getProperty("wordfilter"));
		}
		else
		{
			wordfilter.file = null;
		}

		// load keyword settings
		if (prop.get("keyword.min") != null)
		{
			try
			{
				// Integer.parseInt throws on text such as "abc" or on values beyond int range, and
				// the catch then sets 3 rather than the default of 5.
				keyMin = Integer.parseInt(prop.getProperty("keyword.min"));
			}
			catch (Exception e)
			{
				keyMin = 3;
			}
		}

		if (prop.get("keyword.max") != null)
		{
			try
			{
				keyMax = Integer.parseInt(prop.getProperty("keyword.max"));
			}
			catch (Exception e)
			{
				keyMax = 10;
			}
		}

		if (prop.get("keyword.count") != null)
		{
			try
			{
				keyCount = Integer.parseInt(prop.getProperty("keyword.count"));
			}
			catch (Exception e)
			{
				// A malformed count falls back to 3, while a missing key keeps the default of 50.
				keyCount = 3;
			}
		}

		if (prop.get("file.cut") != null)
		{
			try
			{
				cutFile = Integer.parseInt(prop.getProperty("file.cut"));
			}
			catch (Exception e)
			{
				cutFile = 100;
			}
		}

		if (prop.get("list.cut") != null)
		{
			try
			{
				cutList = Integer.parseInt(prop.getProperty("list.cut"));
			}
			catch (Exception e)
			{
				cutList = 100;
			}
		}

		if (prop.get("navigation.cut") != null)
		{
			try
			{
				cutNavigation = Integer.parseInt(prop.getProperty("navigation.cut"));
			}
			catch (Exception e)
			{
				cutNavigation = 30;
			}
		}

		if (prop.get("addin.menu.cut") != null)
		{
			try
			{
				cutMenu = Integer.parseInt(prop.getProperty("addin.menu.cut"));
			}
			catch (Exception e)
			{
				// A malformed value gives 30 here, while a missing key keeps the default of 50
				// from setDefault.
				cutMenu = 30;
			}
		}

		if (prop.get("addin.random.min") != null)
		{
			try
			{
				randomMin = Integer.parseInt(prop.getProperty("addin.random.min"));
			}
			catch (Exception e)
			{
				randomMin = -1;
			}
		}

		if (prop.get("addin.random.max") != null)
		{
			try
			{
				randomMax = Integer.parseInt(prop.getProperty("addin.random.max"));
			}
			catch (Exception e)
			{
				randomMax = -1;
			}
		}

		if (prop.get("addin.background") != null)
		{
			isBackground = prop.getProperty("addin.background").equalsIgnoreCase("true")
					|| prop.getProperty("addin.background").equalsIgnoreCase("yes")
					|| prop.getProperty("addin.background").equals("1");
		}

		if (isBackground)
		{
			// Background stays on only if the array returned for the image/background folder under
			// path is non-null and has at least one entry.
			File[] bg = List.getFiles(path + File.separatorChar + "image" + File.separatorChar + "background");
			isBackground = (bg != null && bg.length > 0);
		}

		String tmp = prop.getProperty("addin.background.y");

		if (tmp != null)
		{
			try
			{
				// Splits at the last hyphen, so "100-400" gives min 100 and max 400. A hyphen at
				// index 0, as in "-5", is not taken as a separator, and the whole text is parsed
				// as a single number with max set to 0.
				int sep = tmp.lastIndexOf('-');

				if (sep > 0)
				{
					backgroundYMin = Integer.parseInt(tmp.substring(0, sep));
					backgroundYMax = Integer.parseInt(tmp.substring(sep + 1));
				}
				else
				{
					backgroundYMin = Integer.parseInt(tmp);
					backgroundYMax = 0;
				}

			}
			catch (Exception e)
			{
				// Any parse error resets both ends to 0 instead of keeping the defaults of 0 and
				// 500.
				backgroundYMax = backgroundYMin = 0;
			}
		}

		tmp = prop.getProperty("addin.background.x");

		if (tmp != null)
		{
			try
			{
				int sep = tmp.lastIndexOf('-');

				if (sep > 0)
				{
					backgroundXMin = Integer.parseInt(tmp.substring(0, sep));
					backgroundXMax = Integer.parseInt(tmp.substring(sep + 1));
				}
				else
				{
					backgroundXMin = Integer.parseInt(tmp);
					backgroundXMax = 0;
				}

			}
			catch (Exception e)
			{
				backgroundXMax = backgroundXMin = 0;
			}
		}

		if (prop.get("character") != null)
		{
			isCharacter = prop.getProperty("character").equalsIgnoreCase("true")
					|| prop.getProperty("character").equalsIgnoreCase("yes")
					|| prop.getProperty("character").equals("1");
		}

		// load template
		try
		{
			// All templates are read with the input encoding in one try, so if one read throws,
			// the ones after it are not read and stay as they were.
			templateHead = Read.readString(path + File.separatorChar + meta + File.separatorChar + "head.html", encIn);
			templateFoot = Read.readString(path + File.separatorChar + meta + File.separatorChar + "foot.html", encIn);
			templateAll = Read.readString(path + File.separatorChar + meta + File.separatorChar + "all.html", encIn);
			templateContent = Read.readString(path + File.separatorChar + meta + File.separatorChar + "content.html", encIn);
			templateOverview = Read.readString(path + File.separatorChar + meta + File.separatorChar + "overview.html", encIn);
			templateType = Read.readString(path + File.separatorChar + meta + File.separatorChar + "type.html", encIn);
		}
		catch (Exception e)
		{
			error.add("Workspace.load: Unable to read the Meta-Data\n(head.html/foot.html/...)");
		}

		if (templateHead == null)
		{
			// Used when head.html could not be read. The ${...} placeholders are left as they are
			// here.
			templateHead = "<html>\n" + "\t\t<head>\n"
			+ "\t\t<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/>\n"
			+ "\t\t<meta http-equiv=\"content-script-type\" content=\"text/javascript\"/>\n"
			+ "\t\t<meta http-equiv=\"content-style-type\" content=\"text/css\"/>\n"
			+ "\t\t<meta name=\"generator\" content=\"Examplesoft's Text2Html 1.3\"/>\n"
			+ "\t\t<meta name=\"author\" content=\"Examplesoft's Text2Html 1.3\"/>\n"
			+ "\t\t<meta name=\"company\" content=\"Sample Company\"/>\n"
			+ "\t\t<meta name=\"robots\" content=\"index, follow\"/>\n"
			+ "\t\t<meta name=\"description\" content=\"Examplesoft's Text2Html; ${description}\"/>\n"
			+ "\t\t<meta name=\"keywords\" content=\"${keywords}\"/>\n"
			+ "\t\t<meta http-equiv=\"imagetoolbar\" content=\"no\"/>\n"
			+ "\t\t<title>${title}</title>\n" + "\t</head>\n" + "\t<body>\n";
		}

		if (templateFoot == null)
		{
			templateFoot = "\n\t</body>\n" + "</html>";
		}

		// Copies all.html into the body templates that came out empty, and leaves the ones that
		// have their own text as they are.
		if (com.laukien.string.String.isNotEmpty(templateAll))
		{
			if (com.laukien.string.String.isEmpty(templateContent))
			{
				templateContent = templateAll;
			}

			if (com.laukien.string.String.isEmpty(templateOverview))
			{
				templateOverview = templateAll;
			}

			if (com.laukien.string.String.isEmpty(templateType))
			{
				templateType = templateAll;
			}
		}

		// From here on every template field is non-null, and missing files become empty strings.
		if (templateAll == null)
		{
			templateAll = "";
		}

		if (templateContent == null)
		{
			templateContent = "";
		}

		if (templateOverview == null)
		{
			templateOverview = "";
		}

		if (templateType == null)
		{
			templateType = "";
		}
	}

	/**
	 * Save workspace informations/settings
	 */
	public void save()
	{

		// Built from scratch, so keys not handled below are not carried over from the file that
		// was loaded.
		Properties prop = new Properties();

		// set workspace folder settings
		if (extension != null)
		{
			prop.setProperty("extension", extension);
		}

		if (source != null)
		{
			prop.setProperty("source", source);
		}

		if (destination != null)
		{
			prop.setProperty("destination", destination);
		}

		if (meta != null)
		{
			prop.setProperty("meta", meta);
		}

		if (build != null)
		{
			// Writes the value already corrected by correct.path, which load then passes through
			// correct.path once more.
			prop.setProperty("build", build);
		}

		// set root
		if (root != null)
		{
			prop.setProperty("root", root);
		}

		// set generator informations
		if (title != null)
		{
			prop.setProperty("title", title);
		}

		if (encIn != null)
		{
			prop.setProperty("encoding.in", encIn);
		}

		if (encOut != null)
		{
			prop.setProperty("encoding.out", encOut);
		}

		if (doctype != null && doctype.getType() != null)
		{
			prop.setProperty("doctype", doctype.getType());
		}

		// build workspace settings
		prop.setProperty("command", "" + isCommand);

		if (separator != null)
		{
			prop.setProperty("addin.separator", separator);
		}

		// type is stored only together with a non-empty typePath. TYPE_NONE writes no type key,
		// and load then reads that as TYPE_NONE.
		if (com.laukien.string.String.isNotEmpty(typePath))
		{
			prop.setProperty("type.path", typePath);

			// TYPE_NONE matches neither branch here, so only the type.path key is written for it.
			if (type == TYPE_CATEGORY)
			{
				prop.setProperty("type", "category");
			}
			else if (type == TYPE_AUTHOR)
			{
				prop.setProperty("type", "author");
			}
		}

		if (wordlist.file != null)
		{
			prop.setProperty("wordlist", wordlist.file);
		}

		if (wordfilter.file != null)
		{
			prop.setProperty("wordfilter", wordfilter.file);
		}

		// set keyword settings
		prop.setProperty("keyword.min", "" + keyMin);
		prop.setProperty("keyword.max", "" + keyMax);
		prop.setProperty("keyword.count", "" + keyCount);

		prop.setProperty("file.cut", "" + cutFile);
		prop.setProperty("list.cut", "" + cutList);
		prop.setProperty("navigation.cut", "" + cutNavigation);

		prop.setProperty("addin.format", "" + isFormat);
		prop.setProperty("addin.menu", "" + isMenu);
		prop.setProperty("addin.menu.cut", "" + cutMenu);
		prop.setProperty("addin.next", "" + isNext);
		prop.setProperty("addin.random", "" + isRandom);
		prop.setProperty("addin.random.min", "" + randomMin);
		prop.setProperty("addin.random.max", "" + randomMax);

		prop.setProperty("addin.background", "" + isBackground);
		// With min 0 and max 900 this writes "0-900", while a max of 0 writes only "0", the same
		// two forms load's parser reads.
		prop.setProperty("addin.background.x", "" + backgroundXMin + ((backgroundXMax > 0) ? "-" + backgroundXMax : ""));
		prop.setProperty("addin.background.y", "" + backgroundYMin + ((backgroundYMax > 0) ? "-" + backgroundYMax : ""));

		prop.setProperty("character", "" + isCharacter);

		// save properties (workspace)
		// Errors are logged, not thrown. A later template write is still attempted.
		try (FileOutputStream out = new FileOutputStream(path + File.separatorChar + "workspace.properties"))
		{
			prop.store(out, "(c)2007 Examplesoft/Sample Company");
		}
		catch (Exception e)
		{
			error.add("Workspace.save: Unable to save the workspace");
		}

		// write templates
		try
		{
			// Templates are written back with encIn, the same encoding load uses to read them, so
			// a file keeps its characters across a save and a load.
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "head.html", templateHead, encIn);
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "foot.html", templateFoot, encIn);
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "all.html", templateAll, encIn);
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "content.html", templateContent, encIn);
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "overview.html", templateOverview, encIn);
			Write.writeString(path + File.separatorChar + meta + File.separatorChar + "type.html", templateType, encIn);
		}
		catch (Exception e)
		{
			error.add("Workspace.save: Unable to write the Meta-Data\n(head.html/foot.html/...)");
		}

	}

}
