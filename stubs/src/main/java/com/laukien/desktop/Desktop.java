// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.desktop;

import java.awt.Window;

public class Desktop
{
	/**
	 * Puts a window in the middle of the screen.
	 */
	public static void center(Window pWindow)
	{
		pWindow.setLocationRelativeTo(null);
	}
}
