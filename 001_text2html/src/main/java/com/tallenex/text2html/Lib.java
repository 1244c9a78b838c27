package com.tallenex.text2html;

import com.laukien.array.Sort;
import com.laukien.io.file.List;
import com.laukien.math.Random;
import com.laukien.string.Count;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class is intended to store central informations and manage them.
 **/
public class Lib
{
    /**
     * Key.keywords appends this to every keyword list it returns.
     */
    public static final String TITLE = "Samplesoft's Text2Html";
    public static final String VERSION = "1.3";
    /**
     * Translation.save writes this as the header comment of the properties file.
     */
    public static final String COPYRIGHT = "(c)2007 Samplesoft/Examplesite dot EXAMPLE";

    /**
     * Method to receive the content from a URL
     **/
    public static String getContent(String pURL)
    {
        StringBuffer lReturn = new StringBuffer();
        URL lURL;
        InputStream lStream = null;
        URLConnection lConnection;
        int lChar;

        // Any failure, such as a malformed URL, no connection or a read error, is caught. The
        // method then returns whatever was read before the failure, or "" if nothing was read.
        try
        {
            lURL = new URL(pURL);
            lConnection = lURL.openConnection();
            lConnection.connect();

            lStream = lConnection.getInputStream();

            while((lChar = lStream.read()) != -1)
            {
                // Each byte becomes one char, so multi-byte encodings are not decoded; byte 0xE4
                // becomes U+00E4.
                lReturn.append((char)lChar);
            }
        }
        // no connection
        catch(Exception lException)
        {
        }
        finally
        {
            // The stream is closed in finally whether reading succeeded or not, and errors on
            // close are ignored.
            if (lStream != null)
            {
                try
                {
                    lStream.close();
                }
                catch (IOException lExcep)
                {
                }
            }
        }

        return lReturn.toString();
    }

    /**
     * Method to receive a random content
     **/
    public static String getRandomContent(String pPath)
    {
        String lReturn = "";
        File[] lList = List.getFiles(pPath);

        // Only the file name is returned, without its folder.
        lReturn = lList[Random.randomInt(0, lList.length)].getName();

        return lReturn;
    }

    /**
     * Returns the user Text2Html directory
     **/
    public static String getUserDir()
    {
        // Resolves to two fixed subfolders under the user's home directory, returned as an
        // absolute path.
        return new File(System.getProperty("user.home") + File.separatorChar + "Tallenex" + File.separatorChar + "Text2Html").getAbsolutePath();
    }

    /**
     * Method to split a string into several smaller ones (separator will be removed)
     **/
    public static String[] splitText(String pString, String pSeparator)
    {
        int lStart = 0;
        int lEnd = 0;
        int lCount = Count.count(pString, pSeparator);

        // Without a separator, the whole input comes back as a single element.
        if(lCount == 0)
        {
            return new String[]{pString};
        }

        // n separators give n+1 pieces, and empty pieces are kept. If Count.count reports 2 for
        // "a,b,c" with ",", the loop yields "a", "b", "c"; ",a" yields "" and "a".
        lCount++;

        String[] lReturn = new String[lCount];

        for(int i = 0; i < lCount; i++)
        {
            lEnd = pString.indexOf(pSeparator, lStart);
            if(lEnd == -1)
            {
                lEnd = pString.length();
            }
            lReturn[i] = pString.substring(lStart, lEnd);
            // Advancing by the full separator length lets multi-character separators work.
            lStart = lEnd + pSeparator.length();
        }
        return lReturn;
    }

    /**
     * Method to create the navigation links between the pages of a split content
     **/
    public static String separator(int pCount, int pNumber, String pFile, String pPrevious, String pNext, String pType)
    {
        StringBuffer lReturn = new StringBuffer();

        // remove the folder part
        if(pFile.indexOf(File.separatorChar) != -1)
        {
            // Only the file name after the last platform separator is kept, because the links are
            // relative to the page's own folder.
            pFile = pFile.substring(pFile.lastIndexOf(File.separatorChar)+1);
        }

        // put a link
        if(pNumber > 1)
        {
            // The link to page 2's predecessor points at the base file without a suffix, because
            // page 1 is stored as the unsuffixed file.
            lReturn.append("<a href=\"" + pFile + (pNumber == 2 ? "" : "_" + (pNumber-1)) + '.' + pType + "\">" + pPrevious + "</a>&nbsp;");
        }

        // all links
        for(int i = 1; i <= pCount; i++)
        {
            if(i != 1)
            {
                lReturn.append("&nbsp;");
            }

            // current page
            if(i == pNumber)
            {
                lReturn.append("<b>" + i + "</b>");
            }
            else
            {
                // Example: pFile "dir/news", pNumber 2, pCount 3, pType "html" gives
                // Previous→news.html, 1→news.html, bold 2, 3→news_3.html, Next→news_3.html.
                lReturn.append("<a href=\"" + pFile + (i == 1 ? "" : "_" + i) + '.' + pType + "\">" + i + "</a>");
            }
        }

        // put a link
        if(pNumber < pCount)
        {
            lReturn.append("&nbsp;<a href=\"" + pFile + '_' + (pNumber+1) + '.' + pType + "\">" + pNext + "</a>");
        }

        return lReturn.toString();
    }

    /**
     * Method to sort a file array ascending by its absolute paths (ignoring case)
     **/
    public static final void ascending(File[] pObject)
    {
        if(pObject==null) return;

        // Sorting works on a clone whose order is then copied back into pObject, so the caller
        // sees the same array rearranged.
        File[] lObject = pObject.clone();
        int lEnd = pObject.length;

        if(lEnd <= 1)
        {
            return;
        }
        else
        {
            for(int i=0; i<lEnd; i++)
            {
                // Insertion sort: each file moves left while its predecessor's absolute path
                // compares greater ignoring case, so "/b" followed by "/A" is swapped.
                for(int j=i; j>0 && lObject[j-1].getAbsolutePath().compareToIgnoreCase(lObject[j].getAbsolutePath())>0; j--)
                {
                    Sort.swap(lObject, j, j-1);
                }
            }
        }

        System.arraycopy(lObject, 0, pObject, 0, lObject.length);
    }
}
