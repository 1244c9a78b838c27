package com.tallenex.text2html.gui;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * <code>FileChooser</code> show JFileChooser.
 * 
 * 
 */
public class FileChooser extends JFileChooser
{
	/**
	 * set path / file.
	 */
	private String path;
	
	/**
	 * constructor.
	 * 
	 * @param pPath path
	 */
	public FileChooser(String pPath)
	{
		super(pPath);
		this.path = pPath;
		// set selector to files
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setDialogTitle("Select File");
	}
	
	/**
	 * show the dialog.
	 * 
	 * @return path / file
	 */
	public String getFile()
	{	
		int sVal = showOpenDialog(null);
		// Without an approved selection, the start path is returned only if it names an existing
		// file; otherwise the result is "".
		return sVal != JFileChooser.APPROVE_OPTION || this.getSelectedFile() == null ? (new File(this.path).isFile() ? new File(this.path).getAbsolutePath() : "") : this.getSelectedFile().getAbsolutePath();
	}
}
