package com.tallenex.text2html.gui;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * <code>DirectoryChooser</code> show JFileChooser.
 * 
 * 
 */
public class DirectoryChooser extends JFileChooser
{
	/**
	 * set path / directory.
	 */
	private String path;
	
	/**
	 * constructor.
	 * 
	 * @param pPath path
	 */
	public DirectoryChooser(String pPath)
	{
		super(pPath);
		this.path = pPath;
		// set selector to directory
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		setDialogTitle("Select Directory");
	}
	
	/**
	 * show the dialog.
	 * 
	 * @return directory
	 */
	public String getDirectory()
	{	
		int sVal = this.showOpenDialog(null);
		// On cancel the start path is returned, made absolute, so the result is never null.
		return sVal == JFileChooser.APPROVE_OPTION ? this.getSelectedFile().getAbsolutePath() : new File(this.path).getAbsolutePath();
	}
}
