package com.tallenex.text2html.gui;

import com.tallenex.text2html.ContentFileFilter;
import com.tallenex.text2html.Key;
import com.tallenex.text2html.Workspace;
import com.laukien.array.Add;
import com.laukien.array.Sort;
import com.laukien.desktop.Desktop;
import com.laukien.io.file.Append;
import com.laukien.io.file.List;
import com.laukien.io.file.Read;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * <code>Generator</code> generates the wordlist of the workspace.
 * 
 * 
 */
public class Generator
{
	/**
	 * workspace
	 */
	private Workspace gWorkspace;
	/**
	 * parent dialog
	 */
	private JDialog parent;
	/**
	 * dialog
	 */
	private JWindow dialog;
	/**
	 * jprogressbar
	 */
	private JProgressBar progress;
	/**
	 * store running state
	 */
	private volatile boolean running;
	/**
	 * filename
	 */
	private JLabel title;

	/**
	 * constructor.
	 * 
	 * @param pWorkspace workspace
	 * @param pParent parent
	 */
	public Generator(Workspace pWorkspace, JDialog pParent)
	{
		super();
		// set workspace
		this.gWorkspace = pWorkspace;
		this.parent = pParent;
		
		// The parent stays hidden until Run has finished, and Run shows it again at the end.
		this.parent.setVisible(false);
		
		// create window and set entries
		this.dialog = new JWindow();
		JPanel aPan = new JPanel(new BorderLayout());
		
			// progressbar
			this.progress = new JProgressBar();
			this.progress.setMinimum(0);
			aPan.add(this.progress, BorderLayout.NORTH);
			
			// title
			this.title = new JLabel();
			aPan.add(this.title, BorderLayout.CENTER);
			
			// abort-button
			JButton aCancel = new JButton("Cancel");
			aCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					running = false;
				}
			});
			aPan.add(aCancel, BorderLayout.SOUTH);
		this.dialog.getContentPane().add(aPan);
		this.dialog.setSize(300, 180);
		// center
		Desktop.center(this.dialog);
		
		// viewport
		this.dialog.setVisible(true);
		
		// start generation thread
		this.running = true;
		Thread aTmp = new Thread(new Run());
		aTmp.start();
	}
	
	/**
	 * inner class for {@link Generator#Generator(Workspace, JDialog)}.
	 * 
	 */
	class Run implements Runnable
	{
		/**
		 * generate the wordlist.
		 */
		public void run()
		{					
			// delete old wordlist
			File aList = new File(gWorkspace.wordlist.file);
			// The old list is deleted before the scan, so a cancel or an error leaves no wordlist
			// at all.
			aList.delete();
			
			// read list of content
			try
			{
				// create storage
				String[] aWords = new String[0];
				
				// retreive alias list
				File[] aFiles = List.getList(gWorkspace.path + File.separatorChar + gWorkspace.source, new ContentFileFilter(), true);
				if(aFiles == null)
				{
					// A missing source directory is treated as empty, which writes an empty list.
					aFiles = new File[0];
				}
				
				// set max
				progress.setMaximum(aFiles.length);
				
				// loop through list
				String sText;
				StringTokenizer aToken;
				for(int i = 0; i < aFiles.length; i++)
				{
					// check running
					if(!running)
					{
						aList.delete();
						break;
					}
					
					// update progress
					title.setText(aFiles[i].getName().substring(0, aFiles[i].getName().length() - 4));
					progress.setValue(i + 1);
					
					// read text
					sText = Read.readString(aFiles[i], gWorkspace.encIn);
					// remove new lines
					sText = sText.replace('\n', ' ');
					sText = sText.replace('\t', ' ');
					
					// correct text
					sText = gWorkspace.correct.text(sText);
					// correct umlaut
					sText = gWorkspace.correct.umlaut(sText);
					
					// split text in words
					aToken = new StringTokenizer(sText, Key.SEPARATOR);
					while(aToken.hasMoreTokens())
					{
						// strip out only valid key-words
						sText = aToken.nextToken();
						// Both keyMin and keyMax are inclusive limits on the word length.
						if(sText.length() >= gWorkspace.keyMin && sText.length() <= gWorkspace.keyMax)
						{
							// Duplicates are skipped, so each word appears only once in the list.
							aWords = (String[])Add.valueUnique(String.class, aWords, sText);
						}
					}					
				}
				// write nothing if cancelled
				if(running)
				{
					// sort list
					aWords = Sort.ascending(aWords);
					// write list
					for(int i = 0; i < aWords.length; i++)
					{
						// One word per line, appended in ascending order, in the workspace input
						// encoding.
						Append.appendString(aList, aWords[i] + '\n', gWorkspace.encIn);
					}
				}
			}
			catch(IOException aEx)
			{
				// delete file
				aList.delete();
				JOptionPane.showMessageDialog(null, "Error while generating the wordlist\n" + aEx, "IO-Error", JOptionPane.ERROR_MESSAGE);
			}
			parent.setVisible(true);
			dialog.dispose();
			// The window is closed and released only after the parent is shown again.
			dialog = null;
		}
	}
}
