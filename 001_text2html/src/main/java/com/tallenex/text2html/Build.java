package com.tallenex.text2html;

import com.laukien.io.file.Write;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;

/**
*<p>"Starts" Text2Html in Build-Mode.</p>
*<p>So Text2Html runs in a batch-mode. You can trigger it through command line. No Swing load.</p>
*<p>Argument: [/path/to/workspace]</p>
*
*/

public class Build
{
	/**Text2Html in "state"-mode
	*
	*/
	
	private static Text2HtmlBean build = null;

/*###############################################################################################*/
	
	/**
	*<p>Runs Text2Html in Build-Mode.</p>
	*<p>Argument: [/path/to/workspace]</p>
	*
	*@param args /path/to/workspace
	*@throws IOException if something went wrong with file-system
	*@throws PropertyVetoException if a bean property is not available
	*/
	
	public static void main(String[] args) throws IOException, PropertyVetoException
	{
		Workspace workspace;
		
		// Without an argument the workspace is built from null; path handling is Workspace's.
		workspace = new Workspace((args.length > 0 ? args[0] : null));
		
		build = new Text2HtmlBean(workspace);
		// Registered before any step runs so all events print; inner classes need a Build instance
		// each.
		build.addPropertyChangeListener(new Build().new BuildProperty());
		build.addVetoableChangeListener(new Build().new BuildVeto());
		
		// Loading errors are only printed; the build still continues.
		if (workspace.error.isError())
		{
			for (int i = 0; i < workspace.error.size(); i++) System.err.println(workspace.error.get(i));
		}
		
		// Workspace wurde bis jetzt nicht gespeichert, also Settings und Übersetzungen speichern
		
		if (!new File(workspace.path + File.separatorChar + "workspace.properties").exists())
		{
			workspace.translation.save();
			workspace.save();
			
			// list() gives null for a missing or non-directory source; that case and an empty one
			// get a sample index.txt.
			String list[] = new File(workspace.path + File.separatorChar + workspace.source).list();
			
			if (list == null || list.length == 0) Write.writeString(workspace.path + File.separatorChar + workspace.source + File.separatorChar + "index.txt", "++Sample Soft's Text2Html++ 1.3\n\n----\n__(c)2007 Sample Soft/sample dot example__", workspace.encIn);
		}
		
		// Steps run on a separate non-daemon thread, so main returns at once while the JVM keeps
		// running until the build ends.
		Thread run = new Thread(new Build().new Run());
		run.start();
	}

/*###############################################################################################*/
	
	/**
	*<p>Proccesor for all steps including this within the build process.</p>
	*
	*/
	
	class Run implements Runnable
	{
		/**
		*<p>Runs all steps one after another.</p>
		*
		*/
		
		public void run()
		{
			try
			{
				// Steps run in this fixed order; the first exception skips all later ones and is
				// only printed, so the process still exits normally.
				build.root();
				build.content();
				build.overview();
				build.type();
				build.statistic();
				build.copy();
			}
			catch (Exception e)
			{
				System.err.println("Build - Error\n" + e);
			}
		}
	}

/*###############################################################################################*/
	
	/**
	*<p>Property Change Listener.</p>
	*
	*/
	
	class BuildProperty implements PropertyChangeListener
	{
		/**
		*<p>Property Changed Event.</p>
		*
		*@param evt old value and new value
		*/
		
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName().equals("state"))
			{
				System.out.println();
				
				// Other state values print only the blank line above.
				switch (build.getState())
				{
					case Text2HtmlBean.STATE_CONTENT: System.out.println("\n=== CONTENT ==="); break;
					case Text2HtmlBean.STATE_OVERVIEW: System.out.println("\n=== OVERVIEW ==="); break;
					case Text2HtmlBean.STATE_TYPE: System.out.println("\n=== TYPE ==="); break;
					case Text2HtmlBean.STATE_STATISTIC: System.out.println("\n=== STATITSIC ==="); break;
					case Text2HtmlBean.STATE_MENU: System.out.println("\n=== MENU ==="); break;
				}
			}
			else if (evt.getPropertyName().equals("directory")) System.out.print("\n" + build.getDirectory());
			else if (evt.getPropertyName().equals("file")) System.out.print("\n\t" + build.getFile());
			else if (evt.getPropertyName().equals("percent")) System.out.print(" [" + build.getPercent() + "%]");
		}
	}

/*###############################################################################################*/
	
	/**
	*<p>Vetoable Change Listener.</p>
	*
	*/
	
	class BuildVeto implements VetoableChangeListener
	{
		/**
		*@param evt old value and new value
		*/
		
		public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
		{
		}
	}
}
