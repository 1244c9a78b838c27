package com.tallenex.text2html.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <code>WinListener</code> ends the program when a main dialog
 * (Starter, Configurator) is closed, as their Cancel buttons do.
 * 
 */
public class WinListener extends WindowAdapter
{
	/**
	 * window closing.
	 * 
	 * @param aEvent {@link WindowEvent}
	 */
	public void windowClosing(WindowEvent aEvent)
	{
		// Ends the whole JVM, not just the window; status 0 marks a normal end.
		System.exit(0);
	}
}
