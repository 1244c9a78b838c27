package com.tallenex.text2html;

/**
*<p>Interface for all addons of Text2Html.</p>
*
*@see AddonAbstract
*/

public interface AddonInterface
{
	void setWorkspace(Workspace pWorkspace);
	
	/**
	*<p>Loads Workspace-Datas of this addon.</p>
	*/
	
	void load();
	
	/**
	*<p>Saves Workspace-Datas of this addon.</p>
	*/
	
	void save();
	
	/**
	*<p>Runs this addon in the build-process.</p>
	*/
	
	void run();
}
