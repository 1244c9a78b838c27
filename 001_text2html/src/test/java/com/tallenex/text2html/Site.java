package com.tallenex.text2html;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A workspace folder made for a test, built as the command line builds it.
 */
public class Site
{
	public final File dir;

	public Site(File pDir)
	{
		dir = pDir;
	}

	/**
	 * Writes a file of the workspace in the default input encoding (ISO-8859-1).
	 */
	public Site put(String pName, String pText) throws IOException
	{
		File lFile = new File(dir, pName);
		// Parent folders are created, so tests can put nested paths in one call.
		lFile.getParentFile().mkdirs();
		Files.write(lFile.toPath(), pText.getBytes(StandardCharsets.ISO_8859_1));
		return this;
	}

	/**
	 * Reads a written page in the default output encoding (UTF-8).
	 */
	public String read(String pName) throws IOException
	{
		return new String(Files.readAllBytes(new File(dir, pName).toPath()), StandardCharsets.UTF_8);
	}

	public boolean exists(String pName)
	{
		return new File(dir, pName).exists();
	}

	/**
	 * Runs Build.main and waits for the build thread it starts.
	 */
	public Site build() throws Exception
	{
		// Uses its own thread group, so the threads the build starts from inside it can be found
		// and joined afterwards.
		ThreadGroup lGroup = new ThreadGroup("build");
		Thread lMain = new Thread(lGroup, () ->
		{
			try
			{
				Build.main(new String[] { dir.getPath() });
			}
			catch (Exception e)
			{
				// Wrapped as unchecked because a Runnable cannot throw checked exceptions; the
				// failure ends only this thread.
				throw new IllegalStateException(e);
			}
		});
		lMain.start();
		lMain.join();
		// One spare slot: enumerate silently drops threads that do not fit, and activeCount is
		// only an estimate.
		Thread[] lThreads = new Thread[lGroup.activeCount() + 1];
		for (int i = lGroup.enumerate(lThreads) - 1; i >= 0; i--)
		{
			lThreads[i].join();
		}
		return this;
	}
}
