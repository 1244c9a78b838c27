/*
 * Runs whole-workspace builds through Site, which writes input files into a JUnit temporary
 * folder, runs Build.main on a thread, joins every thread that build starts, and then reads the
 * written pages back. Each test checks the output under _www: one page per text under text/, the
 * home page at the root, the defaults written into an empty folder, translated titles in menus,
 * overviews, navigation and keywords, the statistic file and the copy of other folders. The last
 * test checks the bean's icons without any build.
 */
package com.tallenex.text2html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line build (Build.main) of a whole workspace.
 */
class BuildTest
{
	/**
	 * JUnit gives each test a fresh empty folder, so files from one test never reach another.
	 */
	@TempDir
	File dir;

	@Test
	void buildWritesTheIndexAndAPagePerText() throws Exception
	{
		// Texts under _content/news become pages under _www/text/news with .txt turned into .html,
		// while the top index.txt becomes _www/index.html.
		Site lSite = new Site(dir).put("_content/index.txt", "Home page")
			.put("_content/news/first.txt", "A ++bold++ word").put("_content/news/second.txt", "Second text").build();

		assertTrue(lSite.read("_www/index.html").contains("Home page"));
		assertTrue(lSite.read("_www/text/news/first.html").contains("A <b>bold</b> word"));
		assertTrue(lSite.read("_www/text/news/second.html").contains("Second text"));
	}

	@Test
	void buildInitialisesANewFolder() throws Exception
	{
		// Nothing is written first, so the build itself must create the workspace files and a
		// sample index text before converting it.
		Site lSite = new Site(dir).build();

		for (String lName : new String[] { "workspace.properties", "_meta/translation.properties", "_meta/head.html", "_meta/foot.html",
			"_meta/all.html", "_meta/content.html", "_meta/overview.html", "_meta/type.html" })
		{
			assertTrue(lSite.exists(lName), lName);
		}
		// The sample text opens with a ++ bold mark, so its page must show the same words inside
		// <b>.
		assertTrue(lSite.read("_content/index.txt").startsWith("++Sample Soft's Text2Html++"));
		assertTrue(lSite.read("_www/index.html").contains("<b>Sample Soft's Text2Html</b>"));
	}

	@Test
	void wholeSiteWithTranslationsOverviewsAndCopy() throws Exception
	{
		// root=/site prefixes every absolute link, and the translation keys name a folder by its
		// path with a trailing slash and a text by its path relative to _content.
		Site lSite = new Site(dir).put("workspace.properties", "root=/site\n")
			.put("_meta/head.html", "<html><head><title>${title}</title><meta name=\"keywords\" content=\"${keywords}\"/></head><body>"
				+ "<nav>${navigation}</nav><p id=\"parent\">${parent}</p><p id=\"back\">${back}</p>${include}")
			.put("_meta/foot.html", "</body></html>").put("_meta/all.html", "").put("_meta/content.html", "[content template]")
			.put("_meta/translation.properties", "news/=Latest news\nabout.txt=About us\nnews/first.txt=First story\n")
			.put("_content/index.txt", "Welcome ${submenu}").put("_content/about.txt", "About text")
			.put("_content/news/index.txt", "News intro ${submenu}")
			.put("_content/news/first.txt", "One").put("_content/news/second.txt", "Two")
			.put("image/logo.txt", "logo").build();

		// the list in ${submenu} of the top index shows translated titles, as the menu and overview do
		assertTrue(lSite.read("_www/index.html").contains("<ul><li><a href=\"/site/text/news\"><b>Latest news</b></a></li>"
			+ "<li><a href=\"/site/about.html\">About us</a></li></ul>"));

		// The page of news/first.txt takes its title from the translation, its navigation runs
		// from Home through the translated folder, and ${parent} and ${back} give the folder's
		// title and index.html.
		String lPage = lSite.read("_www/text/news/first.html");
		assertTrue(lPage.contains("<title>First story</title>"));
		assertTrue(lPage.contains("<nav><a href=\"/site/\" title=\"Home\">Home</a>/<a href=\"/site/text/news\">Latest news</a>/<b>First story</b></nav>"));
		assertTrue(lPage.contains("<p id=\"parent\">Latest news</p><p id=\"back\">index.html</p>[content template]"));
		// The two words of the translated title come first, lower-cased and comma-separated.
		assertTrue(lPage.contains("<meta name=\"keywords\" content=\"first, story, Samplesoft's Text2Html\"/>"), lPage);

		// second.txt has no translation, so its overview link shows the bare file name without
		// .txt.
		String lOverview = lSite.read("_www/text/news/index.html");
		assertTrue(lOverview.contains("News intro <ul><li><a href=\"first.html\">First story</a></li><li><a href=\"second.html\">second</a></li></ul>"));
		assertTrue(lSite.read("_www/text/index.html").contains("<a href=\"/site/text/news\"><b>Latest news</b></a>"));

		// Five texts are counted (index.txt, about.txt, news/index.txt, first.txt and second.txt)
		// and one category, the news folder.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tallenex project=\"Examplesoft's Text2Html\">\n"
			+ "\t<content>5</content>\n\t<category>1</category>\n</tallenex>", lSite.read("_www/api/statistic/index.html"));
		// A folder outside _content and _meta, here image, is copied into _www with its files
		// unchanged.
		assertEquals("logo", lSite.read("_www/image/logo.txt"));
	}

	/**
	 * Only the two colour icon sizes are checked, and nothing is built here.
	 */
	@Test
	void beanInfoGivesTheIcons() throws Exception
	{
		// The bean hands out its own bean info (the Introspector's naming rule would look for Text2HtmlBeanBeanInfo).
		BeanInfo lInfo = new Text2HtmlBean(new Workspace(dir.getPath())).getBeanInfo();

		assertNotNull(lInfo.getIcon(BeanInfo.ICON_COLOR_16x16));
		assertNotNull(lInfo.getIcon(BeanInfo.ICON_COLOR_32x32));
	}
}
