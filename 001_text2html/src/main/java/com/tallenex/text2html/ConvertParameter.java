package com.tallenex.text2html;

/**
*<p>Enthält eine Übersicht der im Workspace befindlichen Parameter (ausschliesslich im Inhalt/Content).</p>
*
*/

public class ConvertParameter
{
	/**Inhalt des zu parsenden Contents
	*
	*/
	
	public String content = null;
	
	/**Title, z.B. Seitentitel
	*
	*/

	public String title = "";
	
	/**Description, z.B. HTML Description Metatag
	*
	*/
	
	public String description = "";
	
	/**Keyword, z.B. HTML Keywords Metatag
	*
	*/
	
	public String keywords = "";
	
	/**Aktuelles zu anzeigendes Navigationsfeld
	*
	*/
	
	public String navigation = "";
	
	/**Name des übergeordneten Verzeichnisses welches sich aktuell in Konvertierung befindet
	*
	*/
	
	public String parent = "";
	
	/**HTML-Anker-String zurück zur Übersichtsseite
	*
	*/
	
	public String back = "";
	
	/**Angaben für GET
	*
	*/
	
	public String include = "";
	
	/**Menu-String, welcher in ## Menu ## eingefügt werden soll
	*
	*/
	
	public String menu = null;
}
