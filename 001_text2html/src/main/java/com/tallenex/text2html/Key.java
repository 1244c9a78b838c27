/*
 * Key builds and applies keyword lists for text content and, as a Vector, holds the words that
 * importKeys reads from the file named in its file field. wordlist() gathers every word of a
 * length between keyMin and keyMax from the content files under the workspace source folder and
 * writes them sorted to the workspace word list file. keywords(String) checks each word of one
 * text against the workspace word list, or against the text's own words from text2List when that
 * list is empty, and returns a comma-separated string. Every method reads its limits, paths,
 * encodings, filter and the correct helper from the shared Workspace.
 */
package com.tallenex.text2html;

import com.laukien.array.Add;
import com.laukien.array.Remove;
import com.laukien.array.Sort;
import com.laukien.io.file.Append;
import com.laukien.io.file.List;
import com.laukien.io.file.Read;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is to manage the keywords.
 **/
public class Key extends Vector
{
    /**
     * Supplies the paths, encodings, length limits, keyword count, word list, word filter and the
     * correct helper that each method here depends on.
     */
    private Workspace gWorkspace;
        /**
         * Path of the line-based file that importKeys reads; it is null after construction, so it
         * must be assigned before importKeys is called.
         */
        public String file;
    /**
     * Characters used as word separators.
     **/
    public static final String SEPARATOR = " ,.?!;:+-*_'\"=<>[]()/\\\n\r\t&@1234567890";

    /**
     * Constructor for initialization
     **/
    public Key(Workspace pWorkspace)
    {
        super();
        gWorkspace = pWorkspace;
        file = null;
    }

    /**
     * Method to test the general functionality
     **/
    public static void main(String[] args) throws IOException
    {
        // The first argument, if there is one, goes to Workspace; otherwise it gets null.
        Workspace lWorkspace = new Workspace(args.length > 0 ? args[0] : null);
        Key lKey = new Key(lWorkspace);

        lKey.wordlist();
    }

    /**
     * Method to create a word list of all contents of a directory
     **/
    public void wordlist() throws IOException
    {
        // to store all keywords
        String[] lKeywords = new String[0];
        // The target file is deleted first because appendString adds to the end of it, so words
        // from an earlier run would otherwise remain.
        File lWordlist = new File(gWorkspace.wordlist.file);
        File[] lEntryList;
        String lEntry;
        StringTokenizer lKeyList;
        String lKey;
        // delete the wordlist
        lWordlist.delete();
        // list of all files
        lEntryList = List.getList(gWorkspace.path + File.separatorChar + gWorkspace.source, new ContentFileFilter(), true);

        for(int i = 0; i < lEntryList.length; i++)
        {
            System.out.println(lEntryList[i].getName());

            // Each file is read with the input encoding, and newlines and tabs become spaces
            // before the text and umlaut corrections are applied, so tokens are built from
            // corrected text.
            lEntry = Read.readString(lEntryList[i], gWorkspace.encIn);
            lEntry = lEntry.replace('\n', ' ');
            lEntry = lEntry.replace('\t', ' ');
            lEntry = gWorkspace.correct.text(lEntry);
            lEntry = gWorkspace.correct.umlaut(lEntry);

            // get the key list
            lKeyList = new StringTokenizer(lEntry, SEPARATOR);

            // add this to the word list
            while(lKeyList.hasMoreTokens())
            {
                lKey = lKeyList.nextToken();

                // Both bounds are inclusive: with keyMin 3 and keyMax 20, "der" is kept and "ab"
                // is dropped. Digits are separators, so numbers never become tokens.
                if(lKey.length() >= gWorkspace.keyMin && lKey.length() <= gWorkspace.keyMax)
                {
                    lKeywords = (String[])Add.valueUnique(String.class, lKeywords, lKey);
                }
            }
        }

        // sort the keywords
        lKeywords = Sort.ascending(lKeywords);

        // store all words to the word list
        for(int i = 0; i < lKeywords.length; i++)
        {
            // Each word goes on its own line in the same encoding used for reading, which is the
            // line format importKeys reads back.
            Append.appendString(lWordlist, lKeywords[i] + '\n', gWorkspace.encIn);
        }
    }

    /**
     * Method to create a words list (key words) based on the word list
     **/
    public String keywords(String pContent)
    {
        String lReturn = "";
        // this is to count of all matches
        String[] lKeywordsAll = new String[0];
        // this is to count the top matches
        String[] lKeywordsTop = new String[0];
        StringTokenizer lKeyList = new StringTokenizer(pContent, SEPARATOR);
        String lEntry;
        String lKey;
        String lKeyComp;
        Vector lWordlist;
        // A word list size of zero switches both the list source and the matching branch below:
        // the content's own words are used instead, and no list membership test is made.
        int lCount = gWorkspace.wordlist.size();
        StringBuffer lBuffer;

        // prepare
        if (lCount > 0)
        {
            // A cloned copy of the workspace word list is used for lookups, so the shared list is
            // only read here.
            lWordlist = (Vector) gWorkspace.wordlist.clone();
        }
        else
        {
            lWordlist = text2List(pContent);
        }

        // match with keywords
        while(lKeyList.hasMoreTokens())
        {
            lEntry = lKeyList.nextToken().trim();
            // The lowercased token is what gets compared and returned; tokens holding "${" are
            // skipped so template placeholders never become keywords.
            lKey = lEntry.toLowerCase();

            // test length
            if(lKey.length() >= gWorkspace.keyMin && lKey.length() <= gWorkspace.keyMax && lKey.indexOf('<') == -1 && lKey.indexOf('>') == -1 && lKey.indexOf("${") == -1)
            {
                // The umlaut-normalized form is compared against list entries, which importKeys
                // and text2List normalize in the same way.
                lKeyComp = gWorkspace.correct.umlaut(lKey);
                // test against wordlist
                if(lCount > 0)
                {
                    for (int i=0; i < lCount; i++)
                    {
                        if (lKeyComp.equals(lWordlist.get(i)))
                        {
                            // A word reaches the top list on its second occurrence. The first
                            // time, it only enters lKeywordsAll; a later match against
                            // lKeywordsAll adds it to lKeywordsTop. For example, "haus baum haus"
                            // gives All [haus, baum] and Top [haus].
                            for(int j = 0; j < lKeywordsAll.length; j++)
                            {
                                if(lKeyComp.equals(gWorkspace.correct.umlaut(lKeywordsAll[j])))
                                {
                                    lKeywordsTop = (String[])Add.valueUnique(String.class, lKeywordsTop, lKey);
                                    break;
                                }
                            }
                            lKeywordsAll = (String[])Add.valueUnique(String.class, lKeywordsAll, lKey);
                            // Stop after the first matching word-list entry.
                            break;
                        }
                    }
                }
                else
                {
                    // Without a word list, every token within the length limits counts, and the
                    // same second-occurrence rule decides the top list.
                    for(int j = 0; j < lKeywordsAll.length; j++)
                    {
                        if(lKeyComp.equals(gWorkspace.correct.umlaut(lKeywordsAll[j])))
                        {
                            lKeywordsTop = (String[])Add.valueUnique(String.class, lKeywordsTop, lKey);
                            break;
                        }
                    }
                    lKeywordsAll = (String[])Add.valueUnique(String.class, lKeywordsAll, lKey);
                }
            }
        }

        // remove filtered words
        if(gWorkspace.wordfilter.size() > 0)
        {
            for(int i = 0; i < gWorkspace.wordfilter.size(); i++)
            {
                // For each filter word, the first normalized match is removed from both arrays.
                // The loop breaks after a removal because the array has been replaced and the
                // later indexes have shifted.
                for(int j = 0; j < lKeywordsTop.length; j++)
                {
                    lKeyComp = gWorkspace.correct.umlaut(lKeywordsTop[j]);
                    if(lKeyComp.equals(gWorkspace.wordfilter.get(i)))
                    {
                        lKeywordsTop = (String[])Remove.index(String.class, lKeywordsTop, j);
                        break;
                    }
                }
                for(int j = 0; j < lKeywordsAll.length; j++)
                {
                    lKeyComp = gWorkspace.correct.umlaut(lKeywordsAll[j]);
                    if(lKeyComp.equals(gWorkspace.wordfilter.get(i)))
                    {
                        lKeywordsAll = (String[])Remove.index(String.class, lKeywordsAll, j);
                        break;
                    }
                }
            }
        }

        // complete the keywords list
        for(int i = 0; lKeywordsTop.length<= gWorkspace.keyCount && i < lKeywordsAll.length; i++)
        {
            lKeywordsTop = (String[])Add.valueUnique(String.class, lKeywordsTop, lKeywordsAll[i]);
        }



        lBuffer = new StringBuffer();

        // collect all valid keywords
        for(int i = 0; i < lKeywordsTop.length && i <= gWorkspace.keyCount; i++)
        {
            lBuffer.append(lKeywordsTop[i] + ", ");
        }

        lEntry = lBuffer.toString();

        // This strips the trailing ", ". If nothing was collected the buffer is empty and the
        // keyword part becomes "".
        if(lEntry.length() > 2)
        {
            lEntry = lBuffer.substring(0, lBuffer.length()-2);
        }
        else
        {
            lEntry = "";
        }

        // Lib.TITLE is always appended after ", ", even when no keyword was found.
        lReturn = lEntry + ", " + Lib.TITLE;

        return lReturn;
    }

    /**
     * This method fills the vector with the entries of a line based text file (only lines starting lowercase)
     **/
    public void importKeys() throws IOException
    {
        // FileReader uses the platform default charset; try-with-resources closes the reader even
        // if a line fails to read.
        try(BufferedReader lReader = new BufferedReader(new FileReader(file)))
        {
            String lKey;

            // read in
            while((lKey = lReader.readLine()) != null)
            {
                lKey = lKey.trim();
                // only if not empty and lowercase
                if(lKey.length() > 0 && lKey.charAt(0) >= 'a' && lKey.charAt(0) <= 'z')
                {
                    this.add(gWorkspace.correct.umlaut(lKey));
                }
            }
        }
    }

    /**
     * Method to create a list of the unique words of the content
     **/
    public Vector text2List(String pContent)
    {
        Vector lReturn = new Vector();
        // this is to collect all words
        String[] lKeywordsAll = new String[0];
        StringTokenizer lKeyList = new StringTokenizer(pContent, SEPARATOR);
        String lEntry;
        String lKey;

        // collect the words
        while(lKeyList.hasMoreTokens())
        {
            // Unlike keywords, case is kept here; each word is umlaut-normalized before being
            // added, so entries compare like the word list entries.
            lEntry = lKeyList.nextToken().trim();
            lKey = lEntry;

            // test length
            if(lKey.length() >= gWorkspace.keyMin && lKey.length() <= gWorkspace.keyMax)
            {
                lKeywordsAll = (String[])Add.valueUnique(String.class, lKeywordsAll, gWorkspace.correct.umlaut(lKey));
            }
        }

        // convert to vector
        for(int i = 0; i < lKeywordsAll.length; i++)
        {
            lReturn.add(lKeywordsAll[i]);
        }

        return lReturn;
    }
}
