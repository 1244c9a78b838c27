/*
 * Renders the current date as text, choosing a formatter from the locale and format parameters. A
 * non-empty locale selects the localized date object set to that locale. Otherwise a three-letter
 * format picks a numbered order of the plain date object, and any other format uses the localized
 * object without a locale set. With neither parameter, the plain date's default string is
 * returned.
 */
package plugin;

import com.tallenex.text2html.PluginAbstract;
import com.laukien.i18n.Location;

import java.text.DateFormat;

public class Date extends PluginAbstract
{
    
    public String getResult()
    {
        com.laukien.datetime.Date date;
        String format = getParameter("format");
        String locale = getParameter("locale");
        // via laukienCore-i18n
        if (com.laukien.string.String.isNotEmpty(locale))
        {
            com.laukien.i18n.Date i18nDate = new com.laukien.i18n.Date();
            i18nDate.setLocale(new Location(locale).getLocale());
            if (com.laukien.string.String.isNotEmpty(format))
            {
                // Style names match without regard to case, and any unrecognized style becomes
                // SHORT. With no format, the localized object keeps its own default style.
                format = format.toLowerCase();
                if (format.equals("short"))
                    i18nDate.setFormat(DateFormat.SHORT);
                else if (format.equals("medium"))
                    i18nDate.setFormat(DateFormat.MEDIUM);
                else if (format.equals("long"))
                    i18nDate.setFormat(DateFormat.LONG);
                else if (format.equals("full"))
                    i18nDate.setFormat(DateFormat.FULL);
                else
                    i18nDate.setFormat(DateFormat.SHORT);
            }
            return i18nDate.toString();
        }
        else if (com.laukien.string.String.isNotEmpty(format))
        {
            format = format.toLowerCase();
            // Only the length chooses the branch. "mdy" has three letters, matches no order and
            // yields the plain default string, while "abcd" goes to the style branch and becomes
            // SHORT.
            if (format.length()==3)
            {
                date = new com.laukien.datetime.Date();
                if (format.equals("dmy"))
                    return date.toString(1);
                else if (format.equals("ymd"))
                    return date.toString(2);
                else if (format.equals("ydm"))
                    return date.toString(3);
                else
                   return date.toString();
            }
            else
            {
                com.laukien.i18n.Date i18nDate = new com.laukien.i18n.Date();
                if (format.equals("short"))
                    i18nDate.setFormat(DateFormat.SHORT);
                else if (format.equals("medium"))
                    i18nDate.setFormat(DateFormat.MEDIUM);
                else if (format.equals("long"))
                    i18nDate.setFormat(DateFormat.LONG);
                else if (format.equals("full"))
                    i18nDate.setFormat(DateFormat.FULL);
                else
                    i18nDate.setFormat(DateFormat.SHORT);
                return i18nDate.toString();
            }
        }
        // Reached only when both locale and format are empty.
        date = new com.laukien.datetime.Date();
        return date.toString();
    }
    
    public boolean hasPlugin()
    {
        return false;
    }
    
}
