/*
 * Renders the current time as text, choosing a formatter from the locale and format parameters. A
 * non-empty locale selects the localized time object set to that locale. Otherwise a three-letter
 * format picks a numbered order of the plain time object, and any other format uses the localized
 * object without a locale set. With neither parameter, the plain time's default string is
 * returned.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.i18n.Location;

import java.text.DateFormat;

public class Time extends PluginAbstract
{
    
    public String getResult()
    {
        com.laukien.datetime.Time time;
        String format = getParameter("format");
        String locale = getParameter("locale");
        // via laukienCore-i18n
        if (com.laukien.string.String.isNotEmpty(locale))
        {
            com.laukien.i18n.Time i18nTime = new com.laukien.i18n.Time();
            i18nTime.setLocale(new Location(locale).getLocale());
            if (com.laukien.string.String.isNotEmpty(format))
            {
                // Style names match without regard to case, and any unrecognized style becomes
                // SHORT. With no format, the localized object keeps its own default style.
                format = format.toLowerCase();
                if (format.equals("short"))
                    i18nTime.setFormat(DateFormat.SHORT);
                else if (format.equals("medium"))
                    i18nTime.setFormat(DateFormat.MEDIUM);
                else if (format.equals("long"))
                    i18nTime.setFormat(DateFormat.LONG);
                else if (format.equals("full"))
                    i18nTime.setFormat(DateFormat.FULL);
                else
                    i18nTime.setFormat(DateFormat.SHORT);
            }
            return i18nTime.toString();
        }
        else if (com.laukien.string.String.isNotEmpty(format))
        {
            format = format.toLowerCase();
            // Only the length chooses the branch. "hms" maps to order 2 and "smh" to order 1, any
            // other three letters such as "mhs" give the plain default string, and longer text
            // goes to the style branch.
            if (format.length()==3)
            {
                time = new com.laukien.datetime.Time();
                if (format.equals("hms"))
                    return time.toString(2);
                else if (format.equals("smh"))
                    return time.toString(1);
                else
                   return time.toString();
            }
            else
            {
                com.laukien.i18n.Time i18nTime = new com.laukien.i18n.Time();
                if (format.equals("short"))
                    i18nTime.setFormat(DateFormat.SHORT);
                else if (format.equals("medium"))
                    i18nTime.setFormat(DateFormat.MEDIUM);
                else if (format.equals("long"))
                    i18nTime.setFormat(DateFormat.LONG);
                else if (format.equals("full"))
                    i18nTime.setFormat(DateFormat.FULL);
                else
                    i18nTime.setFormat(DateFormat.SHORT);
                return i18nTime.toString();
            }
        }
        // Reached only when both locale and format are empty.
        time = new com.laukien.datetime.Time();
        return time.toString();
    }
    
    public boolean hasPlugin()
    {
        return false;
    }
    
}
