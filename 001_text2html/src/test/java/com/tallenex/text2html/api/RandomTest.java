/*
 * Runs api.Random.main on small workspaces and reads the XML file it writes to _www/api/random,
 * which names a text, its page and its content in a CDATA section. The tests check the cut to 1000
 * characters, that a new folder is set up but gets no random file, and that over repeated runs
 * either of two texts is picked with only the part before the separator kept.
 */
package com.tallenex.text2html.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallenex.text2html.Site;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The random-text file (api.Random.main).
 */
class RandomTest
{
	@TempDir
	File dir;

	@Test
	void randomWritesATextOfAFolderCutTo1000Characters() throws Exception
	{
		// Only the text inside a folder may be taken; the top-level index.txt is never chosen.
		Site lSite = new Site(dir).put("_content/index.txt", "Top level, never taken")
			.put("_content/news/long.txt", "x".repeat(1200));

		Random.main(new String[] { dir.getPath() });

		// The 1200 characters are cut to 1000 and followed by ...
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Text2Html>\n\t<text>news/long.txt</text>\n"
			+ "\t<html>news/long.html</html>\n\t<content><![CDATA[" + "x".repeat(1000) + "...]]></content>\n</Text2Html>",
			lSite.read("_www/api/random"));
		// a new workspace is initialised as by the build
		assertTrue(lSite.exists("workspace.properties"));
	}

	@Test
	void anEmptyNewFolderIsInitialisedWithoutARandomText() throws Exception
	{
		Site lSite = new Site(dir);

		Random.main(new String[] { dir.getPath() });

		assertTrue(lSite.exists("workspace.properties"));
		assertTrue(lSite.exists("_content/index.txt"));
		assertFalse(lSite.exists("_www/api/random"));
	}

	@Test
	void everyTextCanBeChosenAndOnlyItsFirstSeparatedPartIsTaken() throws Exception
	{
		Site lSite = new Site(dir).put("workspace.properties", "addin.separator=[SEP]\n")
			.put("_content/news/first.txt", "First[SEP]rest").put("_content/news/second.txt", "Second[SEP]rest");

		Set<String> lSeen = new HashSet<>();
		// Runs up to 60 times and stops as soon as both texts have been seen.
		for (int i = 0; i < 60 && lSeen.size() < 2; i++)
		{
			Random.main(new String[] { dir.getPath() });
			// Keeps only what lies inside the CDATA section; (?s) lets .* span the line breaks.
			lSeen.add(lSite.read("_www/api/random").replaceAll("(?s).*CDATA\\[(.*)\\]\\]>.*", "$1"));
		}
		assertEquals(Set.of("First", "Second"), lSeen);
	}
}
