package com.tallenex.text2html;

/**
 * Contract for plugins embedded in content; the owner sets workspace, parameters and content
 * before asking for the result.
 */
public interface PluginInterface
{
    /**
     * Method to set a parameter to the plugin e.g. <plugin:name parameter="value"/> - value will be true if no value will be set
     **/
    public void setParameter(String pKey, String pValue);

    /**
     * Method to receive a parameter
     **/
    public String getParameter(String pKey);

    /**
     * Method to set the internal workspace
     **/
    public void setWorkspace(Workspace pWorkspace);

    /**
     * Method to receive the workspace
     **/
    public Workspace getWorkspace();

    /**
     * Method to set the content of the plugin
     **/
    public void setContent(String pContent);

    /**
     * Method to receive the content of the plugin
     **/
    public String getContent();

    /**
     * Method to receive the result of the plugin - null if no call. The call will be done by parsing sequence.
     **/
    public String getResult();

    /**
     * Method to test if the intance can be used as plugin
     **/
    public boolean hasPlugin();
}
