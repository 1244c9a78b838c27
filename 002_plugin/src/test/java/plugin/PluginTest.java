/*
 * Runs each plugin tag kind through the Correct of a Workspace built on a temporary folder,
 * comparing the output verbatim. Where output depends on the clock or locale, the test computes
 * the same value with java.time or DateFormat, or allows a small margin. Failures show inline as
 * an italic element with class error that names the plugin and the reason. The last test runs the
 * tags through a whole site build.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallenex.text2html.Site;
import com.tallenex.text2html.Workspace;

import java.io.File;
import java.text.DateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugin classes, loaded by name for [plugin:...] tags, through Correct as the build calls it.
 */
class PluginTest
{
	@TempDir
	File dir;

	private Workspace workspace;

	@BeforeEach
	void workspace()
	{
		// A new Workspace is built on the temporary folder before each test.
		workspace = new Workspace(dir.getPath());
	}

	private String content(String pText)
	{
		return workspace.correct.content(pText);
	}

	@Test
	void code()
	{
		// Inside the tag, each space becomes &nbsp;, the newline becomes <br/>, and the tab
		// becomes three &nbsp;. The text outside the tag, including its spaces, is kept as it is.
		assertEquals("x a&nbsp;&nbsp;=&nbsp;&nbsp;b<br/>&nbsp;&nbsp;&nbsp;tab y", content("x [plugin:code]a  =  b\n\ttab[/plugin:code] y"));
		// markup is shown, not rendered
		assertEquals("&lt;b&gt;x&lt;/b&gt; &amp;amp;", content("[plugin:code]<b>x</b> &amp;[/plugin:code]"));
		// In config mode each line is split into spans for key, equal sign, value and comment, and
		// a line holding only a comment gets one span. The < in a key is escaped, while the square
		// brackets in a value are set in bold.
		assertEquals("<span class=\"plugin_code_key\">key</span>&nbsp;&nbsp;&nbsp;<span class=\"plugin_code_equal\">=</span>&nbsp;"
			+ "<span class=\"plugin_code_value\">\"v\"</span>&nbsp;&nbsp;&nbsp;<span class=\"plugin_code_comment\"># note</span><br/>"
			+ "<span class=\"plugin_code_comment\"># all</span><br/>"
			+ "<span class=\"plugin_code_key\">a&lt;b</span><span class=\"plugin_code_equal\">=</span>&nbsp;"
			+ "<span class=\"plugin_code_value\"><b>[</b>1<b>]</b></span><br/>",
			content("[plugin:code type=\"config\" space=\"6\"]key = \"v\" # note\n# all\na<b = [1][/plugin:code]"));
	}

	@Test
	void date()
	{
		LocalDate lToday = LocalDate.now();
		// Each part is zero-padded to two digits to match the output; for example, day 5 becomes
		// 05.
		String lDay = String.format("%02d", lToday.getDayOfMonth()), lMonth = String.format("%02d", lToday.getMonthValue()), lYear = "" + lToday.getYear();

		// a tag without body may be followed by a space
		assertEquals(lToday + " today", content("[plugin:date/] today"));
		// The format letters set the part order and ignore case, so YMD gives the same as ymd. For
		// example, dmy gives dd-MM-yyyy and ydm gives yyyy-dd-MM.
		assertEquals(lDay + "-" + lMonth + "-" + lYear + " " + lYear + "-" + lMonth + "-" + lDay + " " + lYear + "-" + lDay + "-" + lMonth,
			content("[plugin:date format=\"dmy\"/] [plugin:date format=\"YMD\"/] [plugin:date format=\"ydm\"/]"));
		assertEquals(dateFormat(DateFormat.SHORT, Locale.getDefault()) + "|" + dateFormat(DateFormat.MEDIUM, Locale.getDefault()) + "|"
			+ dateFormat(DateFormat.LONG, Locale.getDefault()) + "|" + dateFormat(DateFormat.FULL, Locale.getDefault()),
			content("[plugin:date format=\"short\"/]|[plugin:date format=\"medium\"/]|[plugin:date format=\"long\"/]|[plugin:date format=\"full\"/]"));
		// The locale may be written with an underscore or a hyphen, and with no format the DEFAULT
		// style is used.
		assertEquals(dateFormat(DateFormat.DEFAULT, Locale.GERMANY) + "|" + dateFormat(DateFormat.FULL, Locale.FRANCE),
			content("[plugin:date locale=\"de_DE\"/]|[plugin:date locale=\"fr-FR\" format=\"full\"/]"));
	}

	private static String dateFormat(int pStyle, Locale pLocale)
	{
		return DateFormat.getDateInstance(pStyle, pLocale).format(new java.util.Date());
	}

	@Test
	void time()
	{
		// Each time is parsed back and compared with now, since seconds pass between the output
		// and the check.
		assertNear(LocalTime.parse(content("[plugin:time/]")));
		assertNear(LocalTime.parse(content("[plugin:time format=\"hms\"/]")));
		// The smh order reverses the fields, so the parts are put back into hour:minute:second
		// before parsing.
		String[] lParts = content("[plugin:time format=\"smh\"/]").split(":");
		assertNear(LocalTime.parse(lParts[2] + ":" + lParts[1] + ":" + lParts[0]));
		assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(new java.util.Date()) + "|"
			+ DateFormat.getTimeInstance(DateFormat.SHORT, Locale.GERMANY).format(new java.util.Date()),
			content("[plugin:time format=\"short\"/]|[plugin:time locale=\"de_DE\" format=\"short\"/]"));
		// Only the lengths of full and medium are compared, because their exact text depends on
		// locale and time zone.
		assertTrue(content("[plugin:time format=\"full\"/]").length() > content("[plugin:time format=\"medium\"/]").length());
	}

	private static void assertNear(LocalTime pTime)
	{
		assertTrue(Math.abs(Duration.between(pTime, LocalTime.now()).getSeconds()) < 5, "" + pTime);
	}

	@Test
	void html()
	{
		// Runs of whitespace, including the newline and tab, shrink to one space, and the markup
		// passes through unescaped.
		assertEquals("<p> one two</p>", content("[plugin:html]<p>\n\tone  two</p>[/plugin:html]"));
		assertEquals("<i class=\"error\">Plugin.Html: No content</i>", content("[plugin:html][/plugin:html]"));
	}

	@Test
	void image()
	{
		// The apostrophe in the title is escaped as &#39; and the title fills both alt and title.
		assertEquals("<img alt=\"Ann&#39;s pic\" title=\"Ann&#39;s pic\" width=\"10\" height=\"20\" src=\"pic.png\"/>",
			content("[plugin:image title=\"Ann's pic\" width=\"10\" height=\"20\"]pic.png[/plugin:image]"));
		assertEquals("<img src=\"http://pixpack.net/ab/cd.jpg\"/>", content("[plugin:image type=\"pixpack\"]ab/cd[/plugin:image]"));
		assertEquals("<i class=\"error\">Plugin.Image: Invalid image-type</i>", content("[plugin:image type=\"other\"]x[/plugin:image]"));
	}

	@Test
	void link()
	{
		// the name is found whatever its case
		assertEquals("<a title=\"Ex\" onclick=\"window.open('https://example.org/a','_blank',' '); return false;\" "
			+ "href=\"https://example.org/a\">Example</a>",
			content("[plugin:LINK url=\"https://example.org/a\" title=\"Ex\" target=\"_blank\"]Example[/plugin:LINK]"));
		// With a target, the link gets a window.open onclick that returns false, so the browser
		// does not also follow href.
		assertEquals("<i class=\"error\">Plugin.Link: No url</i>", content("[plugin:link]No url[/plugin:link]"));
	}

	@Test
	void video()
	{
		// With no type, the file extension picks the embed type, here application/x-mpg at 320 by
		// 240 with a noembed fallback.
		assertEquals("<noembed><p><a href=\"http://software.vendor.example/text2html\">Example Software's Text2Html</a> - Video</p></noembed>"
			+ "<embed src=\"movie.mpg\" scale=\"exactfit\" width=\"320\" height=\"240\" swLiveConnect=\"false\" autostart=\"true\" "
			+ "type=\"application/x-mpg\"/>", content("[plugin:video]movie.mpg[/plugin:video]"));
		assertEquals("<object width=\"100\" height=\"50\">&nbsp;&nbsp;&nbsp;<param name=\"movie\" value=\"http://www.youtube.com/v/abc\"></param>"
			+ "&nbsp;&nbsp;&nbsp;<param name=\"wmode\" value=\"transparent\"></param>&nbsp;&nbsp;&nbsp;<embed src=\"http://www.youtube.com/v/abc\" "
			+ "type=\"application/x-shockwave-flash\" wmode=\"transparent\" width=\"100\" height=\"50\"></embed></object>",
			content("[plugin:video type=\"youtube\" width=\"100\" height=\"50\"]abc[/plugin:video]"));
		String lGoogle = content("[plugin:video type=\"google\"]123[/plugin:video]");
		assertTrue(lGoogle.startsWith("<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" "));
		assertTrue(lGoogle.contains("<embed src=\"http://video.google.com/googleplayer.swf?docId=123\" "));
		// A body without an extension and an unknown type give different errors.
		assertEquals("<i class=\"error\">Plugin.Video: Invalid video-extension</i>", content("[plugin:video]noext[/plugin:video]"));
		assertEquals("<i class=\"error\">Plugin.Video: Invalid video-type</i>", content("[plugin:video type=\"bad\"]x[/plugin:video]"));
	}

	@Test
	void aTagNamingNoPluginClass()
	{
		// The text on both sides of the failing tag is kept.
		assertEquals("a <i class=\"error\">Plugin: \"nothing\" not found</i> b", content("a [plugin:nothing/] b"));
	}

	@Test
	void pluginsRunInTheBuild() throws Exception
	{
		Site lSite = new Site(dir).put("_content/news/tags.txt", "[plugin:code]c[/plugin:code]|[plugin:date format=\"ymd\"/]|"
			+ "[plugin:time format=\"short\"/]|[plugin:html]<em>h</em>[/plugin:html]|[plugin:image]i.png[/plugin:image]|"
			+ "[plugin:link url=\"https://example.org\"]l[/plugin:link]|[plugin:video type=\"youtube\"]v[/plugin:video]|").build();

		// In a build the tags render as they do through Correct. The image without attributes gets
		// only src, and YouTube without a size uses 320 by 240.
		assertTrue(lSite.read("_www/text/news/tags.html").contains("c|" + LocalDate.now() + "|"
			+ DateFormat.getTimeInstance(DateFormat.SHORT).format(new java.util.Date()) + "|<em>h</em>|<img src=\"i.png\"/>|"
			+ "<a href=\"https://example.org\">l</a>|<object width=\"320\" height=\"240\">"));
	}
}
