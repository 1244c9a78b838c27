package com.tallenex.text2html.gui;

import com.tallenex.text2html.Lib;
import com.laukien.array.Array;
import com.laukien.desktop.Desktop;
import com.laukien.exception.FileException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <code>Starter</code> select the workspace-path and
 * start the configurator
 * 
 * 
 */
public class Starter
{
	/**
	 * store workspace-path
	 */
	private static String currentPath;
	/**
	 * user-path
	 */
	private static String[] paths;
	/**
	 * dialog-instance
	 */
	static JDialog dialog;
	/**
	 * selected workspace-path
	 */
	private static JComboBox select;
	
	/**
	 * main-prgogram.
	 * 
	 * @param aPara nothing
	 */
	public static void main(String[] aPara)
	{
		// create startup-dialog
		dialog = new JDialog();
		dialog.addWindowListener(new WinListener());
		dialog.setResizable(false);
		dialog.setLayout(new BorderLayout());
		// add components
		dialog.getContentPane().add(Starter.createText(), BorderLayout.NORTH);
		dialog.getContentPane().add(Starter.createSelector(), BorderLayout.CENTER);
		dialog.getContentPane().add(Starter.createAction(), BorderLayout.SOUTH);
		// set size and center
		dialog.setSize(500, 300);
		Desktop.center(dialog);
		// viewport
		dialog.setVisible(true);
	}
	
	/**
	 * create ok and cancel button.
	 * 
	 * @return panel with the buttons
	 */
	private static Component createAction()
	{
		// create panel
		JPanel aTmp = new JPanel();
		
			// ok button
			JButton aOk = new JButton("OK");
			aOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					dialog.setVisible(false);
					// move the selected path to the front
					if(select.getComponentCount() > 1)
					{
						// Puts the chosen path first in the history; the other entries keep their
						// order.
						String[] aPaths = new String[paths.length];
						// set destination
						aPaths[0] = (String)select.getSelectedItem();
						// check position
						if(select.getSelectedIndex() + 1 == paths.length)
						{
							// When the last entry is chosen, the others simply move up one place
							// behind it.
							System.arraycopy(paths, 0, aPaths, 1, paths.length - 1);
						}
						else
						{
							System.arraycopy(paths, 0, aPaths, 1, select.getSelectedIndex());
							System.arraycopy(paths, select.getSelectedIndex() + 1, aPaths, select.getSelectedIndex() + 1, paths.length - select.getSelectedIndex() - 1);
						}
						// aPaths has the same length as paths, so the history never grows here.
						paths = aPaths;
					}
					// save starter.path
					try
					{
						new File(Lib.getUserDir()).mkdirs();
						// The user directory is created first so that the history file can be
						// written.
						Array.save(new File(Lib.getUserDir() + File.separatorChar + "starter.path"), paths);
					}
					catch(FileException aEx)
					{
						System.err.println("Unable to write the starter-path\n" + aEx);
					}
					// start configuration
					new Configurator(currentPath);
				}
			});
			
			// cancel button
			JButton aClose = new JButton("Cancel");
			aClose.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					System.exit(0);
				}
			});
			
			// add elements
			aTmp.add(aOk);
			aTmp.add(aClose);
		return aTmp;
	}
	
	/**
	 * create the workspace-selector.
	 * 
	 * @return panel with a combobox for selecting workspace-path
	 */
	private static Component createSelector()
	{
		// create panel
		JPanel aTmp = new JPanel();
		
			// combo box with containing possible paths
			select = new JComboBox();
			select.setPreferredSize(new Dimension(300, 26));
			select.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					// Also fires during setSelect(), so currentPath follows every change of the
					// list.
					currentPath = (String)select.getSelectedItem();
					// update title
					setTitle();
				}
			});
			// add history-paths
			try
			{
				paths = Array.load(new File(Lib.getUserDir() + File.separatorChar + "starter.path"));
			}
			catch(FileException aEx)
			{
				// A missing or unreadable history counts as empty.
				paths = new String[0];
			}
			// check paths
			if(paths.length == 0)
			{
				// With no history, the user directory is the only choice offered.
				paths = new String[] { Lib.getUserDir() };
			}
			// fill combobox with the paths
			setSelect();
			
			// button to select a new directory
			JButton aBrowse = new JButton("Browse...");
			aBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					// use selector to specify a custom directory
					String path = new DirectoryChooser(currentPath).getDirectory();
					// DirectoryChooser never returns null, so a cancelled browse adds the start
					// path again unless it is already listed.
					if(path != null)
					{
						this.addItem(path);
					}
				}
				private void addItem(String selectedDir)
				{
					// find entry in combobox
					int i;
					// Only exact string matches count as duplicates; another spelling of the same
					// path adds a new entry.
					for(i = 0; i < select.getItemCount() && !select.getItemAt(i).equals(selectedDir); i++);
					// add element and set paths
					if(i == select.getItemCount())
					{
						String[] data = new String[paths.length + 1];
						// A new directory goes first in the history, and setSelect() then selects
						// it.
						data[0] = selectedDir;
						System.arraycopy(paths, 0, data, 1, paths.length);
						paths = data;
						// update combobox
						setSelect();			
					}
				}
			});
			
			// combine in panel
			aTmp.add(new JLabel("Workspace: "));
			aTmp.add(select);
			aTmp.add(aBrowse);
		return aTmp;
	}
	
	/**
	 * change the title for the starter.
	 */
	protected static void setTitle()
	{
		// check if construction is ready
		if(select != null && select.getSelectedItem() != null)
		{
			dialog.setTitle("Tallenex's Text2Html - Starter (" + new File((String)select.getSelectedItem()).getName() + ")");
		}
	}
	
	/**
	 * initiaise the content of the select-statement.
	 */
	private static void setSelect()
	{
		// update combobox
		select.removeAllItems();
		for(int i = 0; i < paths.length; i++)
		{
			select.addItem(paths[i]);
		}
		// Item 0 becomes current; it is null when paths is empty.
		currentPath = (String)select.getItemAt(0);
	}
	
	/**
	 * create the "title"-text
	 * 
	 * @return panel with the title
	 */
	private static Component createText()
	{
		// panel an page size
		JPanel aTmp = new JPanel();
		aTmp.setPreferredSize(new Dimension(480, 100));
		
			// title
			JLabel aTitle = new JLabel("Tallenex's Text2Html");
			aTitle.setFont(new Font(null, Font.PLAIN, 20));
			aTitle.setPreferredSize(new Dimension(280, 50));
			
			// information
			JLabel aInfo1 = new JLabel("Text2Html stores your projects in a folder called workspace.");
			aInfo1.setFont(new Font(null, Font.PLAIN, 12));
			aInfo1.setPreferredSize(new Dimension(480, 12));
			JLabel aInfo2 = new JLabel("Choose a workspace folder to use for this session.");
			aInfo2.setFont(new Font(null, Font.PLAIN, 12));
			aInfo2.setPreferredSize(new Dimension(480, 12));
			
			// combine
			aTmp.add(aTitle);
			aTmp.add(aInfo1);
			aTmp.add(aInfo2);
		return aTmp;
	}
}
