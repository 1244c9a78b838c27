package com.tallenex.text2html;

/**
*<p>Document type of the generated pages, set by "doctype=" in workspace.properties.</p>
*
*/

public class Doctype
{
	/**No DOCTYPE line (default)
	*
	*/
	
	public static final String NONE = "none";
	
	/**HTML 4.01 Transitional
	*
	*/
	
	public static final String HTML = "html";
	
	/**XHTML 1.0 Transitional
	*
	*/
	
	public static final String XHTML = "xhtml";
	
	/**
	 * Starts as NONE, so a workspace without a doctype setting gets no DOCTYPE line.
	 */
	private String type = NONE;
	
	/**
	*<p>Sets the type by its name; an unknown name gives NONE.</p>
	*
	*@param pType none, html or xhtml (any case)
	*/
	
	public void setType(String pType)
	{
		// Mapped onto the constants, so callers may compare getType() with ==.
		if (HTML.equalsIgnoreCase(pType.trim())) type = HTML;
		else if (XHTML.equalsIgnoreCase(pType.trim())) type = XHTML;
		else type = NONE;
	}
	
	public String getType()
	{
		return type;
	}
	
	/**
	*@return what follows "&lt;!DOCTYPE "
	*/
	
	public String getString()
	{
		// The identity checks hold because type only ever holds one of the three constants: NONE
		// at first, then whatever setType stores.
		if (type == HTML) return "HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"";
		if (type == XHTML) return "html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"";
		// NONE gives null, meaning no DOCTYPE line at all.
		return null;
	}
	
	public boolean isXML()
	{
		return type == XHTML;
	}
	
	public String getBreak()
	{
		// Only XHTML gets the self-closed form, as XML needs; HTML and NONE get the plain tag.
		return isXML() ? "<br/>" : "<br>";
	}
}
