/*
 * Turns plain-text content into HTML for display as code. getResult trims the text, drops carriage
 * returns and reads the space parameter. It then either passes the text to config when type is
 * "config", or escapes it and converts line breaks and tabs itself. Both paths end by turning
 * double spaces into non-breaking ones. config wraps keys, values, the equals sign and # comments
 * in styled spans, and pads keys to a column held in the space field, which getResult sets before
 * calling it.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.string.Count;
import com.laukien.string.Remove;
import com.laukien.string.Replace;

import java.util.StringTokenizer;

public class Code extends PluginAbstract
{
    private int space;
    
    public String getResult()
    {
        if (com.laukien.string.String.isEmpty(content))
            return "";
        content = content.trim();
        content = Remove.deleteChar(content, '\r');
        // A missing or non-numeric space parameter falls back to a padding column of 20.
        try { space = Integer.parseInt(getParameter("space"));}
        catch (Exception e) {space = 20;}
        String type = getParameter("type");
        if (com.laukien.string.String.isNotEmpty(type))
        {
            if (type.equals("config"))
                content = this.config(this.content);
            else
                System.err.println("Plugin.Code: Invalid type ("+type+")");
        }
        else
        {
            // Ampersands are escaped first so the entities added on the next lines are not escaped
            // a second time.
            content = Replace.replace(content, "&", "&amp;");
            content = Replace.replace(content, "<", "&lt;");
            content = Replace.replace(content, ">", "&gt;");
            content = Replace.replace(content, "\n", "<br/>");
            content = Replace.replace(content, "\t", "&nbsp;&nbsp;&nbsp;");
        }
        content = Replace.replace(content, "  ", "&nbsp;&nbsp;");
        return content;
    }
    
    private String config(String content)
    {
        String line, key, equal, value;
        int idx, c;
        String result = "";
        content = Replace.replace(content, "&", "&amp;");
        content = Replace.replace(content, "<", "&lt;");
        content = Replace.replace(content, ">", "&gt;");
        StringTokenizer st = new StringTokenizer(content, "\n");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            String comment = "";
            line = token;
            if (token.indexOf('#') != -1)
            {
                idx = token.lastIndexOf('#');
                String tmp = token.substring(0, idx);
                // The last # only starts a comment when an even number of quotes comes before it.
                // In key = "a#b" the prefix key = "a holds one quote, so the whole line stays
                // code.
                if (Count.count(tmp, '\"')%2 == 0)
                {
                    comment = "<span class=\"plugin_code_comment\">"+token.substring(idx).trim()+"</span>";
                    line = token.substring(0, idx).trim();
                }
            }
            if (line.indexOf('=') != -1)
            {
                key = "<span class=\"plugin_code_key\">"+line.substring(0, line.indexOf('=')).trim()+"</span>";
                value = "<span class=\"plugin_code_value\">"+line.substring(line.indexOf('=')+1).trim()+"</span>";
                // The loop adds one &nbsp; for each character by which the bare key falls short of
                // space. With space 20, a five-character key gets 15, and a key longer than 20
                // gets none.
                equal = "";
                // 37 is the length of the span markup around the key
                for (c=key.length()-37; c<space; c++)
                    equal += "&nbsp;";
                line = key + equal + "<span class=\"plugin_code_equal\">=</span>&nbsp;" + value;
            }
            if (token.indexOf('#')>0)
            {
                comment = "&nbsp;&nbsp;&nbsp;"+comment;
            }
            result += line + comment+ "<br/>";
        }
        // Brackets and parentheses are bolded only after every line is assembled; the span markup
        // contains none of them, so only the text itself changes.
        result = Replace.replace(result, "[", "<b>[</b>");
        result = Replace.replace(result, "]", "<b>]</b>");
        result = Replace.replace(result, "(", "<b>(</b>");
        result = Replace.replace(result, ")", "<b>)</b>");
        return result;
    }
    
    public boolean hasPlugin()
    {
        return false;
    }
    
}
