/*
 * Builds markup that embeds a video named by the content, sized by width and height parameters
 * that default to 320 by 240 when missing or not numeric. An empty or "file" type embeds the
 * content as a file path whose extension picks the MIME type. The two hosted-player types insert
 * the content as a video id into a fixed player object. Any other type, or a file without an
 * extension, yields an error marker.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.string.Replace;

public class Video extends PluginAbstract
{
    public String getResult()
    {
        int width, height;
        String result = "";
        if (com.laukien.string.String.isEmpty(content))
            return "<i class=\"error\">Plugin.Video: No content</i>";
        try { width = Integer.parseInt(getParameter("width")); }
        catch (Exception e) { width = 320; }
        try { height = Integer.parseInt(getParameter("height")); }
        catch (Exception e) { height = 240; }
        String type = getParameter("type");
        // The type is lowercased only when it is non-empty, so matching ignores case.
        if (com.laukien.string.String.isEmpty(type) || (type = type.toLowerCase()).equals("file"))
        {
            if (content.lastIndexOf('.')==-1)
                return "<i class=\"error\">Plugin.Video: Invalid video-extension</i>";
            // The extension is everything after the last dot, so clip.avi gives application/x-avi
            // and archive.tar.gz gives application/x-gz.
            String extension = content.substring(content.lastIndexOf('.')+1);
            result += "<noembed><p><a href=\"http://software.vendor.example/text2html\">Example Software's Text2Html</a> - Video</p></noembed><embed src=\"";
            result += attribute(content);
            result += "\" scale=\"exactfit\" width=\""+width+"\" height=\""+height+"\" swLiveConnect=\"false\" autostart=\"true\" type=\"application/x-";
            result += attribute(extension);
            result += "\"/>";
        }
        else if (type.equals("google"))
        {
            // The id is written twice, once into the object's movie param and once into the nested
            // embed, so both copies must change together.
            result += "<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" ";
            result += "\tcodebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" ";
            result += "\twidth=\""+width+"\" height=\""+height+"\">";
            result += "\t<param name=\"movie\" value=\"http://video.google.com/googleplayer.swf?docId="+attribute(content)+"\" />";
            result += "\t<param name=\"quality\" value=\"high\" />";
            result += "\t<param name=\"menu\" value=\"false\" />";
            result += "\t<param name=\"wmode\" value=\"\" />";
            result += "\t<embed src=\"http://video.google.com/googleplayer.swf?docId=";
            result += attribute(content);
            result += "\" wmode=\"\" quality=\"high\" menu=\"false\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" type=\"application/x-shockwave-flash\" width=\""+width+"\" height=\""+height+"\"></embed>";
            result += "</object>";
        }
        else if (type.equals("youtube"))
        {
            // Width and height are repeated on the object and on the inner embed.
            result += "<object width=\""+width+"\" height=\""+height+"\">";
            result += "\t<param name=\"movie\" value=\"http://www.youtube.com/v/"+attribute(content)+"\"></param>";
            result += "\t<param name=\"wmode\" value=\"transparent\"></param>";
            result += "\t<embed src=\"http://www.youtube.com/v/"+attribute(content)+"\" type=\"application/x-shockwave-flash\" wmode=\"transparent\" width=\""+width+"\" height=\""+height+"\"></embed>";
            result += "</object>";
        }
        else
        {
            return "<i class=\"error\">Plugin.Video: Invalid video-type</i>";
        }
        return result;
    }
    
    /**
     * Ampersands are escaped before the other characters so the entities added afterwards are not
     * escaped again.
     */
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
