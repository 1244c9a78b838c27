/*
 * Builds an img tag with the content as its source, plus the optional title, width, height and
 * type parameters. Every inserted string passes through attribute, which escapes ampersands first
 * and then quotes and angle brackets for use inside double-quoted attributes.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.string.Replace;

public class Image extends PluginAbstract
{
    public String getResult()
    {
        int width, height;
        String result = "";
        if (com.laukien.string.String.isEmpty(content))
            return "<i class=\"error\">Plugin.Image: No content</i>";
        // A width or height that is missing or not a number becomes -1, which leaves that
        // attribute out.
        try { width = Integer.parseInt(getParameter("width"));}
        catch (Exception e) {width = -1;}
        try { height = Integer.parseInt(getParameter("height"));}
        catch (Exception e) {height = -1;}
        String title = getParameter("title");
        String type = getParameter("type");
        result += "<img";
        if (title != null)
            result += " alt=\"" + attribute(title) + "\" title=\"" + attribute(title) + "\"";
        if (width != -1)
            result += " width=\"" + width + "\"";
        if (height != -1)
            result += " height=\"" + height + "\"";
        result += " src=\"";
        // The type is lowercased inside the condition, and only when it is non-empty, so the later
        // comparisons ignore case.
        if (com.laukien.string.String.isEmpty(type) || (type = type.toLowerCase()).equals("default"))
        {
            result += attribute(content);
        }
        else if (type.equals("pixpack") || type.equals("pp"))
        {
            // The hosted type adds .jpg when the content has no dot, so an id abc becomes abc.jpg.
            result += "http://pixpack.net/"+attribute(content) + ((content.indexOf('.')==-1) ? ".jpg" : "");
        }
        else
        {
            return "<i class=\"error\">Plugin.Image: Invalid image-type</i>";
        }
        result += "\"/>";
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
    public boolean hasPlugin()
    {
        return false;
    }
}
