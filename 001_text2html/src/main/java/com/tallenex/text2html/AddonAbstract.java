package com.tallenex.text2html;

/**
*<p>Abstract Class for Addons.</p>
*
*/

public abstract class AddonAbstract implements AddonInterface
{
	/**Workspacedaten
	*
	*/
	
	protected Workspace workspace = null;
	
	/**
	*<p>Sets a new workspace-reference into the class member.</p>
	*
	*@param pWorkspace reference to workspace information
	*/
	
	public void setWorkspace(Workspace pWorkspace)
	{
		// Stored as given; null is accepted and simply replaces the reference.
		workspace = pWorkspace;
	}
}
