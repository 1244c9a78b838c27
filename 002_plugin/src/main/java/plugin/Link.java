/*
 * Builds an anchor whose text is the content, inserted unchanged, and whose address comes from the
 * url parameter. Empty content or an empty url yields an error marker instead. A URL without an
 * http, https or ftp scheme is rewritten before use. A target parameter adds an onclick that opens
 * the URL in that window and cancels normal navigation.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.string.Replace;

public class Link extends PluginAbstract
{
    
    public String getResult()
    {
        if (com.laukien.string.String.isEmpty(content))
            return "<i class=\"error\">Plugin.Link: No content</i>";
        String result = "", url = getParameter("url");
        if (com.laukien.string.String.isEmpty(url))
            return "<i class=\"error\">Plugin.Link: No url</i>";
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://"))
        {
            if (url.startsWith("jttp://"))
                url = "http://jttp.org/" + url;
            else
                url = workspace.correct.filename(url);
        }
        String title = getParameter("title");
        String target = getParameter("target");
        result += "<a";
        if (title != null)
            result += " title=\"" + attribute(title) + "\"";
        if (target != null)
            result += " onclick=\"window.open('" + attribute(script(url)) + "','" + attribute(script(target)) + "',' '); return false;\"";
        result += " href=\"" + attribute(url) + "\">"+ content +"</a>";
        return result;
    }
    
    private static String attribute(String text)
    {
        text = Replace.replace(text, "&", "&amp;");
        text = Replace.replace(text, "\"", "&quot;");
        text = Replace.replace(text, "'", "&#39;");
        text = Replace.replace(text, "<", "&lt;");
        text = Replace.replace(text, ">", "&gt;");
        return text;
    }
    
    private static String script(String text)
    {
        text = Replace.replace(text, "\\", "\\\\");
        text = Replace.replace(text, "'", "\\'");
        text = Replace.replace(text, "\"", "\\\"");
        text = Replace.replace(text, "\n", "\\n");
        text = Replace.replace(text, "\r", "\\r");
        return text;
    }
    
    public boolean hasPlugin()
    {
        return true;
    }
    
}
