/*
 * Checks the conversion rules one at a time, mostly by building a small workspace through Site
 * with a shared head template that exposes ${title}, ${menu} and the background placeholders.
 * Style marks are checked directly on the Correct object that a Workspace holds, without a build.
 * The other tests cover splitting a text by a separator, previous and next links between the texts
 * of one folder, sort-number prefixes and name cutting, random overview windows, menus, category
 * and author type pages with their statistic, doctypes, and background images.
 */
package com.tallenex.text2html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the build rests on, each through a build or through Correct as the build calls it.
 */
class RulesTest
{
	/**
	 * The menu div and the background div, with its three values joined by |, let the tests match
	 * those placeholders exactly.
	 */
	private static final String HEAD = "<html><head><title>${title}</title></head><body>"
		+ "<div id=\"menu\">${menu}</div><div id=\"bg\">${background}|${background.left}|${background.top}</div>";

	@TempDir
	File dir;

	/**
	 * Writes the given workspace.properties plus the shared head and a plain foot and leaves the
	 * content to each test; put returns the Site so that calls chain.
	 */
	private Site site(String pProperties) throws Exception
	{
		return new Site(dir).put("workspace.properties", pProperties).put("_meta/head.html", HEAD).put("_meta/foot.html", "</body></html>");
	}

	@Test
	void styleMarks() throws Exception
	{
		// A Workspace on an empty folder is enough to reach the corrector that the build uses.
		Correct lCorrect = new Workspace(dir.getPath()).correct;

		// Each pair of marks becomes a tag: ~~ italic, ++ bold, __ underline, and ++a++++b++ gives
		// two separate bold runs; -- becomes " - ", ---- becomes <hr>, and %%% comes out as a
		// single %.
		assertEquals("<i>it</i> <b>bold</b> <u>under</u> <b>a</b><b>b</b>  - x<hr>%", lCorrect.content("~~it~~ ++bold++ __under__ ++a++++b++ --x----%%%"));
		// an unmatched mark removes all marks of its kind; line breaks and tabs become markup
		assertEquals("open <b>b</b><br/>&nbsp;&nbsp;&nbsp;end", lCorrect.content("~~open ++b++\n\tend"));
	}

	@Test
	void separatorSplitsATextIntoLinkedPages() throws Exception
	{
		// The separator cuts one text into three pages: the first keeps the text's name, and the
		// others get _2 and _3.
		Site lSite = site("addin.separator=[SEP]\n").put("_content/news/long.txt", "One[SEP]Two[SEP]Three").build();

		// Each part ends in a separator bar with the current number in bold and the others linked;
		// Previous appears only from the second part on, and Next only before the last.
		assertTrue(lSite.read("_www/text/news/long.html").contains("One<div class=\"separator\"><b>1</b>&nbsp;<a href=\"long_2.html\">2</a>"
			+ "&nbsp;<a href=\"long_3.html\">3</a>&nbsp;<a href=\"long_2.html\">Next</a></div>"));
		assertTrue(lSite.read("_www/text/news/long_2.html").contains("Two<div class=\"separator\"><a href=\"long.html\">Previous</a>"
			+ "&nbsp;<a href=\"long.html\">1</a>&nbsp;<b>2</b>&nbsp;<a href=\"long_3.html\">3</a>&nbsp;<a href=\"long_3.html\">Next</a></div>"));
		assertTrue(lSite.read("_www/text/news/long_3.html").contains("Three<div class=\"separator\"><a href=\"long_2.html\">Previous</a>"
			+ "&nbsp;<a href=\"long.html\">1</a>&nbsp;<a href=\"long_2.html\">2</a>&nbsp;<b>3</b></div>"));
	}

	@Test
	void nextLinksJoinTheTextsOfAFolder() throws Exception
	{
		// c.txt is translated, so links to it carry Third as their title, while a and b keep their
		// bare names.
		Site lSite = site("addin.next=true\n").put("_meta/translation.properties", "news/c.txt=Third\n")
			.put("_content/top.txt", "No links at the top").put("_content/news/index.txt", "Folder index")
			.put("_content/news/a.txt", "A").put("_content/news/b.txt", "B").put("_content/news/c.txt", "C").build();

		// The first text has no Previous link, only the &nbsp; before Next.
		assertTrue(lSite.read("_www/text/news/a.html").contains("A\n<div class=\"next\">&nbsp;<a href=\"b.html\" title=\"b\">Next</a></div>"));
		// the link titles are the texts' translations
		assertTrue(lSite.read("_www/text/news/b.html").contains(
			"B\n<div class=\"next\"><a href=\"a.html\" title=\"a\">Previous</a>&nbsp;<a href=\"c.html\" title=\"Third\">Next</a></div>"));
		// index.txt is never the next text
		assertTrue(lSite.read("_www/text/news/c.html").contains("C\n<div class=\"next\"><a href=\"b.html\" title=\"b\">Previous</a>&nbsp;</div>"));
		// A text at the top level gets no next bar, even though addin.next is on.
		assertFalse(lSite.read("_www/top.html").contains("class=\"next\""));
	}

	@Test
	void sortNumbersAreDroppedBeforeNamesAreCutAndTheParentIsTheFoldersOwnParent() throws Exception
	{
		// 01#chapters has 11 characters and chapters has 8, so cutting first at 10 would give
		// 01#chapter; finding chapters everywhere shows that the number is dropped before the cut.
		Site lSite = site("file.cut=10\n").put("_meta/head.html", "<title>${title}</title><p id=\"parent\">${parent}</p>")
			.put("_content/index.txt", "Top ${submenu}").put("_content/01#chapters/a.txt", "A").put("_content/a/b/c/d/x.txt", "X").build();

		// the pages, the overview and the links all take the name without its number, then cut it
		assertTrue(lSite.read("_www/text/chapters/a.html").contains("A"));
		assertTrue(lSite.read("_www/text/chapters/index.html").contains("<a href=\"a.html\">a</a>"));
		// Absolute links have no prefix here because workspace.properties sets no root.
		assertTrue(lSite.read("_www/index.html").contains("<a href=\"/text/chapters\"><b>chapters</b></a>"));
		assertTrue(lSite.read("_www/text/index.html").contains("<a href=\"/text/chapters\"><b>chapters</b></a>"));
		// the overview of a/b/c/d has c as its parent
		assertTrue(lSite.read("_www/text/a/b/c/d/index.html").contains("<title>d</title><p id=\"parent\">c</p>"));
	}

	@Test
	void randomModeListsOnlyTheWindowInTheOverviewButConvertsEveryText() throws Exception
	{
		// With five texts, min=1 and max=3 leave exactly two list items in the overview, that is
		// max minus min.
		Site lSite = site("addin.random=true\naddin.random.min=1\naddin.random.max=3\n");
		for (String lName : new String[] { "a", "b", "c", "d", "e" })
		{
			lSite.put("_content/news/" + lName + ".txt", lName.toUpperCase());
		}
		lSite.build();

		// Splitting on <li> yields one more piece than there are items, hence the minus one.
		assertEquals(2, lSite.read("_www/text/news/index.html").split("<li>").length - 1);
		for (String lName : new String[] { "a", "b", "c", "d", "e" })
		{
			// Texts outside the window are still converted to pages.
			assertTrue(lSite.exists("_www/text/news/" + lName + ".html"), lName);
		}
	}

	@Test
	void menuOfTheTopFoldersAndOfMenuInfo() throws Exception
	{
		// -hidden starts with - and stays out of the menu, and news holds a menu.info that names
		// its sub folder.
		Site lSite = site("addin.menu=true\n").put("_meta/translation.properties", "blog/=The blog\n")
			.put("_content/blog/b.txt", "B").put("_content/-hidden/h.txt", "H")
			.put("_content/news/menu.info", "sub\n").put("_content/news/n.txt", "N").put("_content/news/sub/deep/d.txt", "D").build();

		// The top menu lists blog under its translation and news under its name, without the
		// hidden folder.
		assertTrue(lSite.read("_www/text/blog/b.html").contains("<div id=\"menu\"><ul><li><a href=\"/text/blog\">The blog</a></li>"
			+ "<li><a href=\"/text/news\">news</a></li></ul></div>"));
		// menu.info names the folder whose subfolders make the menu of this folder's pages
		assertTrue(lSite.read("_www/text/news/n.html").contains("<div id=\"menu\"><ul><li><a href=\"/text/news/sub/deep\">deep</a></li></ul></div>"));
	}

	@Test
	void categoryTypePageAtItsDefaultPath() throws Exception
	{
		// title.info and description.info give a folder's shown title and a description, and the
		// description goes through the same style marks as a text.
		Site lSite = site("type=category\n").put("_content/blog/b.txt", "B").put("_content/blog/title.info", "Blog title")
			.put("_content/blog/description.info", "All about ++blogs++").put("_content/news/n.txt", "N").build();

		// Without type.path the page lands in _www/category, and a folder without info files falls
		// back to its name.
		assertTrue(lSite.read("_www/category/index.html").contains("<div class=\"category\"><p><a href=\"/text/blog\">Blog title</a>"
			+ "<br>&nbsp;&nbsp;&nbsp;<i>All about <b>blogs</b></i></p><p><a href=\"/text/news\">news</a></p></div>"));
	}

	@Test
	void authorTypePageAtItsPathAndItsStatistic() throws Exception
	{
		// type.path=/people/ moves the page, ann has an image.info and bob has none, and -misc
		// counts as a category rather than an author.
		Site lSite = site("type=author\ntype.path=/people/\n").put("_content/ann/a.txt", "A").put("_content/ann/image.info", "ab/cd")
			.put("_content/bob/b.txt", "B").put("_content/-misc/m.txt", "M").build();

		// ann's image.info value ab/cd goes into the picture link as it is and into the image name
		// as _ab_cd.jpg, while bob gets the default /image/portrait.jpg.
		assertTrue(lSite.read("_www/people/index.html").contains("<table class=\"author\">"
			+ "<tr><th><a href=\"http://pixpack.net/show/ab/cd\"><img alt=\"ann\" title=\"ann\" src=\"http://pixpack.net/_ab_cd.jpg\"></a></th>"
			+ "<td><a href=\"/text/ann\"><b>ann</b></a></td></tr>"
			+ "<tr><th><img alt=\"bob\" title=\"bob\" src=\"/image/portrait.jpg\"></th><td><a href=\"/text/bob\"><b>bob</b></a></td></tr></table>"));
		// folders starting with "-" are categories, the others authors
		assertTrue(lSite.read("_www/api/statistic/index.html").contains("\t<content>3</content>\n\t<category>1</category>\n\t<author>2</author>\n"));
	}

	@Test
	void doctypes() throws Exception
	{
		// The same folder is built three times, and workspace.properties is overwritten with a new
		// doctype each time.
		Site lSite = site("doctype=xhtml\n").put("_content/news/a.txt", "line\nbreak").build();
		String lPage = lSite.read("_www/text/news/a.html");
		// XHTML also adds the xmlns attribute to <html> and writes line breaks as <br/>.
		assertTrue(lPage.startsWith("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
			+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>"));
		assertTrue(lPage.contains("line<br/>break"));

		// The value is matched without regard to case, so HTML selects HTML 4.01.
		lSite.put("workspace.properties", "doctype=HTML\n").build();
		lPage = lSite.read("_www/text/news/a.html");
		assertTrue(lPage.startsWith("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" "
			+ "\"http://www.w3.org/TR/html4/loose.dtd\">\n<html><head>"));
		assertTrue(lPage.contains("line<br>break"));

		lSite.put("workspace.properties", "doctype=none\n").build();
		// none writes no DOCTYPE line, so the page starts with the head template.
		assertTrue(lSite.read("_www/text/news/a.html").startsWith("<html><head>"));
	}

	@Test
	void backgroundFromTheImageFolder() throws Exception
	{
		// x=10-20 gives a range and y=5 a fixed value; bg1.gif is the only file in
		// image/background, so it must be the one chosen.
		Site lSite = site("addin.background=true\naddin.background.x=10-20\naddin.background.y=5\n")
			.put("image/background/bg1.gif", "GIF").put("_content/news/a.txt", "A").build();

		// The left value is captured as digits between the image name and the fixed top value.
		Matcher lMatch = Pattern.compile("<div id=\"bg\">bg1\\.gif\\|(\\d+)\\|5</div>").matcher(lSite.read("_www/text/news/a.html"));
		assertTrue(lMatch.find());
		int lLeft = Integer.parseInt(lMatch.group(1));
		// The left offset must lie from 10 up to but excluding 20.
		assertTrue(lLeft >= 10 && lLeft < 20, "" + lLeft);
	}
}
