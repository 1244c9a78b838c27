package com.tallenex.text2html;

import com.laukien.exception.ParameterException;

import java.util.Hashtable;

/**
 * PluginAbstract gives plugins shared storage for the workspace, the tag parameters and the body
 * content that a parser passes in through the setters. getResult and hasPlugin are left for
 * subclasses. Parameter keys are stored trimmed and lowercased so that lookups ignore case, and a
 * parameter given without a value is stored as the text "true".
 */
public abstract class PluginAbstract implements PluginInterface
{
    protected Workspace workspace;
    /**
     * Maps lowercased, trimmed keys to trimmed string values.
     */
    protected Hashtable parameter;
    protected String content;

    /**
     * Constructor for initialization
     **/
    public PluginAbstract()
    {
        workspace = null;
        parameter = new Hashtable();
        content = null;
    }

    public void setWorkspace(Workspace pWorkspace)
    {
        workspace = pWorkspace;
    }

    public Workspace getWorkspace()
    {
        return workspace;
    }

    public void setParameter(String pKey, String pValue)
    {
        // A null key is rejected with a ParameterException before any trimming is attempted.
        if(pKey == null)
        {
            throw new ParameterException("Plugin.setParameter: Invalid key");
        }

        // if there is no parameter (not 100% XML save - but to be used more userfriendly)
        if(com.laukien.string.String.isEmpty(pValue))
        {
            // A parameter written without a value is treated as a boolean flag set to "true".
            pValue = "true";
        }

        pKey = pKey.trim().toLowerCase();
        pValue = pValue.trim();

        parameter.put(pKey, pValue);
    }

    public String getParameter(String pKey)
    {
        if(pKey == null)
        {
            throw new ParameterException("Plugin.setParameter: Invalid key");
        }

        String lReturn;

        // The key is lowercased to match the form setParameter stores; a missing key returns null
        // from the Hashtable.
        pKey= pKey.toLowerCase();

        lReturn = (String)parameter.get(pKey);

        return lReturn;
    }

    public void setContent(String pContent)
    {
        content = pContent;
    }

    public String getContent()
    {
        return content;
    }
}
