package com.tallenex.text2html;

import com.laukien.string.Replace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * This class is to save the translation strings.
 **/
public class Translation extends Properties
{
    private Workspace gWorkspace;

    /**
     * Constructor for initialization
     **/
    public Translation(Workspace pWorkspace)
    {
        super();
        gWorkspace = pWorkspace;

        // Defaults are set first so that entries loaded from the file override them while keys
        // missing there keep their default.
        setDefault();
        load();
    }

    /**
     * Method to set the defaults of the translation
     **/
    public void setDefault()
    {
        // Main texts
        put("home", "Home");
        put("type", "Type");
        put("types", "Types");
        // A leading or trailing underscore marks the text's position next to another word in a
        // composed phrase.
        put("_types", "of the types");
        put("types_", "Types of");
        put("overview", "Overview");
        put("_overview", "Overview about the types and its");
        put("description", "Samplesoft Text2Html - Offline Content Management");

        // navigation
        put("next", "Next");
        put("previous", "Previous");
    }

    /**
     * Method to get the translated text of the content
     **/
    public String getText(String pKey)
    {
        String lReturn;

        // change backslash to slash
        pKey = Replace.replace(pKey, "\\\\", "/");
        pKey = pKey.replace('\\', '/');
        // associate
        lReturn = getProperty(pKey.replace(' ', '_'));

        if(com.laukien.string.String.isEmpty(lReturn))
        {
            // A missing or empty translation falls back to the key itself, so untranslated text is
            // still shown.
            lReturn = pKey;
        }

        return lReturn;
    }

    /**
     * Method to load the translation
     **/
    public void load()
    {
        try(FileInputStream lIn = new FileInputStream(gWorkspace.path + File.separatorChar + gWorkspace.meta + File.separatorChar + "translation.properties"))
        {
            super.load(lIn);
        }
        catch(Exception lException)
        {
            // A missing file is not fatal; the defaults remain and the error is only recorded in
            // the workspace.
            gWorkspace.error.add("Translation.load: Unable to load the translation");
        }
    }

    /**
     * Method to save the translation
     **/
    public void save()
    {
        try(FileOutputStream lOut = new FileOutputStream(gWorkspace.path + File.separatorChar + gWorkspace.meta + File.separatorChar + "translation.properties"))
        {
            super.store(lOut, Lib.COPYRIGHT);
        }
        catch(Exception lException)
        {
            gWorkspace.error.add("Translation.save: Unable to save the translation");
        }
    }
}
