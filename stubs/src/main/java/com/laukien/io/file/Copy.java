// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.io.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class Copy
{
	/**
	 * Copies a folder with everything below it; a failure is thrown unchecked.
	 */
	public static void copyDir(String pFrom, String pTo)
	{
		Path lFrom = Paths.get(pFrom);
		Path lTo = Paths.get(pTo);
		try (Stream<Path> lWalk = Files.walk(lFrom))
		{
			for (Path lSource : (Iterable<Path>) lWalk::iterator)
			{
				Path lTarget = lTo.resolve(lFrom.relativize(lSource));
				if (Files.isDirectory(lSource))
				{
					Files.createDirectories(lTarget);
				}
				else
				{
					Files.copy(lSource, lTarget, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
