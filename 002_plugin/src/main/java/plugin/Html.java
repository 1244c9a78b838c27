/*
 * Passes the content through as raw HTML flattened onto one line: newlines become spaces, carriage
 * returns and tabs are removed, and double spaces become single ones. Empty content yields an
 * error marker.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.string.Remove;
import com.laukien.string.Replace;

public class Html extends PluginAbstract
{
    public String getResult()
    {
        if (com.laukien.string.String.isEmpty(content))
            return "<i class=\"error\">Plugin.Html: No content</i>";
        String result = content;
        result = result.replace('\n', ' ');
        result = Remove.deleteChar(result, '\r');
        result = Remove.deleteChar(result, '\t');
        result = Replace.replace(result, "  ", " ");
        return result;
    }
    
    public boolean hasPlugin()
    {
        return true;
    }
}
