package com.tallenex.text2html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The word list (Key.main) and the keywords that the build takes from it.
 */
class KeyTest
{
	@TempDir
	File dir;

	@Test
	void keyWritesTheSortedWordListAndTheBuildKeepsOnlyListedUnfilteredKeywords() throws Exception
	{
		// Relative paths in wordlist and wordfilter are taken from the workspace folder.
		Site lSite = new Site(dir).put("workspace.properties", "wordlist=_meta/words.txt\nwordfilter=_meta/filter.txt\n")
			.put("_meta/head.html", "<meta name=\"keywords\" content=\"${keywords}\"/>").put("_meta/foot.html", "")
			.put("_meta/filter.txt", "bananas\n")
			.put("_content/news/fruit.txt", "Cherries bananas, apples; dates and figs 12345 cherries");

		// Key.main takes the workspace folder and writes the list to the path named by wordlist.
		Key.main(new String[] { dir.getPath() });
		// lower-cased, 5 to 10 letters, once each, sorted; digits separate words
		assertEquals("apples\nbananas\ncherries\ndates\n", lSite.read("_meta/words.txt"));

		// the title "fruit" is no listed word, "bananas" is filtered; a word seen twice comes first
		lSite.build();
		assertTrue(lSite.read("_www/text/news/fruit.html").contains("content=\"cherries, apples, dates, Samplesoft's Text2Html\""));
	}

	@Test
	void withoutAListTheTextsOwnWordsAreTakenLessTheFilter() throws Exception
	{
		// Without a wordlist, any word of the text may become a keyword unless the filter names
		// it.
		Site lSite = new Site(dir).put("workspace.properties", "wordfilter=_meta/filter.txt\nkeyword.count=1\n")
			.put("_meta/head.html", "<meta name=\"keywords\" content=\"${keywords}\"/>").put("_meta/foot.html", "")
			.put("_meta/filter.txt", "bananas\n# comment\n")
			.put("_content/news/fruit.txt", "Cherries bananas apples dates").build();

		// keyword.count=1 lets two through: the count is compared inclusively
		assertTrue(lSite.read("_www/text/news/fruit.html").contains("content=\"fruit, cherries, Samplesoft's Text2Html\""));
	}
}
