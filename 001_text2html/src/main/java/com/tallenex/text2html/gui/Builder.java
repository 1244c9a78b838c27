package com.tallenex.text2html.gui;

import com.tallenex.text2html.Text2HtmlBean;
import com.tallenex.text2html.Workspace;
import com.laukien.desktop.Desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * <code>Builder</code> build the complete webpages
 * from text-files
 * 
 * 
 */
public class Builder
{
	/**
	 * current directory
	 */
	private String directory;
	/**
	 * current file
	 */
	private String file;
	/**
	 * current percent
	 */
	private int percent;
	/**
	 * dialog reference
	 */
	private JDialog dialog;
	/**
	 * workspace
	 */
	private Workspace gWorkspace;
	/**
	 * build
	 */
	private Text2HtmlBean build;
	/**
	 * running flag
	 */
	private volatile boolean isRunning;
	/**
	 * state label
	 */
	private JLabel state;
	/**
	 * progress label
	 */
	private JLabel progressLabel;
	/**
	 * jprogressbar
	 */
	private JProgressBar progressBar;
	/**
	 * stop/cancel flag
	 */
	private volatile boolean stop;
	
	/**
	 * parent dialog
	 */
	private JDialog gParent;
	
	/**
	 * constructor.
	 * 
	 * @param pWorkspace workspace
	 */
	public Builder(Workspace pWorkspace)
	{
		super();
		// set dialog
		this.gWorkspace = pWorkspace;
		this.isRunning = false;
		this.gParent = null;
		
		// create dialog
		this.dialog = new JDialog();
		// The dialog has no title bar, so Cancel is the only control it offers.
		this.dialog.setUndecorated(true);
		this.dialog.setLayout(new BorderLayout());
		this.dialog.setTitle("Tallenex's Text2Html - Builder (" + new File(this.gWorkspace.path).getName() + ")");
		// componentes
		this.dialog.getContentPane().add(getProgressBar(), BorderLayout.NORTH);
		this.dialog.getContentPane().add(getStateBar(), BorderLayout.CENTER);
		this.dialog.getContentPane().add(getActionBar(), BorderLayout.SOUTH);
		// size
		this.dialog.setSize(300, 200);
		// center
		Desktop.center(this.dialog);
	}
	
	/**
	 * get JProgress
	 * 
	 * @return JProgress
	 */
	private Component getProgressBar()
	{
		this.progressBar = new JProgressBar();
		this.progressBar.setMinimum(0);
		this.progressBar.setMaximum(100);
		// return result
		return this.progressBar;
	}
	
	/**
	 * statebar
	 * 
	 * @return state
	 */
	private Component getStateBar()
	{
		JPanel aPan = new JPanel(new GridLayout(2, 1));
		this.state = new JLabel();
		this.state.setFont(new Font(null, Font.BOLD, 20));
		this.progressLabel = new JLabel();
		aPan.add(this.state);
		aPan.add(this.progressLabel);
		return aPan;
	}
	/**
	 * action bar
	 * 
	 * @return {@link Component}
	 */
	private Component getActionBar()
	{
		JButton aTmp = new JButton("Cancel");
		aTmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent aEvent)
			{
				// Disabled first, so a second click cannot call stop() again while the first call
				// is still waiting.
				aTmp.setEnabled(false);
				stop();
			}
		});
		return aTmp;
	}
	
	/**
	 * start build.
	 */
	public void start()
	{
		// reset stop-flag
		this.stop = false;
		// Set before the thread starts, so a stop() that comes in early already waits for the
		// build.
		this.isRunning = true;
		// hide parent dialog
		if(this.gParent != null)
		{
			this.gParent.setVisible(false);
		}
		// viewport
		this.dialog.setVisible(true);
		
		// create bean
		try
		{
			this.build = new Text2HtmlBean(this.gWorkspace);
			
			this.build.addPropertyChangeListener(new BuildProperty());
			this.build.addVetoableChangeListener(new BuildVeto());
			// check workspace errors
			if(this.gWorkspace.error.isError())
			{
				// Workspace errors are only printed; the build goes ahead anyway.
				for(int i = 0; i < gWorkspace.error.size(); i++)
				{
					System.err.println(gWorkspace.error.get(i));
				}
			}
			// create thread
			Thread aTmp = new Thread(new Run());
			aTmp.start();
		}
		catch(Exception aEx)
		{
			// No thread was started, so the flag is cleared here, or stop() would wait for ever.
			this.isRunning = false;
			this.stop();
		}
	}
	
	/**
	 * stop build-processor.
	 */
	public void stop()
	{
		// Run checks the flag only between build steps, so a running step still finishes.
		this.stop = true;
		// wait until running is finished
		while(this.isRunning)
		{
			try
			{
				// Polls every 100 ms; when called on the event thread, the dialog is not repainted
				// until the flag drops.
				Thread.sleep(100);
			}
			catch(InterruptedException aEx)
			{
				// nothing todo
			}
		}
		// hide dialog
		this.dialog.setVisible(false);
		
		// show parent dialog
		if(this.gParent != null)
		{
			this.gParent.setVisible(true);
		}
	}
	
	/**
	 * get information if processing :-)
	 * 
	 * @return true/false
	 */
	public boolean isRunning()
	{
		return this.isRunning;
	}
	
	/**
	 * inner class for {@link Builder#start()}.
	 * 
	 */
	class Run implements Runnable
	{
		/**
		 * start building.
		 */
		public void run()
		{
			// Every step checks the stop flag first, so a cancel skips the remaining steps but not
			// the one already running.
			isRunning = true;
			try
			{
				// create start page
				if(!stop)
				{
					build.root();
				}
				
				// create all pages
				if(!stop)
				{
					build.content();
				}
				// overview-lists
				if(!stop)
				{
					build.overview();
				}
				// type
				if(!stop)
				{
					build.type();
				}
				// create statistic
				if(!stop)
				{
					build.statistic();
				}
				// copy files
				if(!stop)
				{
					build.copy();
				}
			}
			catch(Exception aEx)
			{
				// An exception ends the whole run; later steps are skipped, and the dialog is
				// still closed below.
				System.err.println("Build - Error\n" + aEx);
			}
			// set to stop
			isRunning = false;
			// hide dialog
			stop();
		}
	}
	
	/**
	 * inner class for {@link Builder#start()}.
	 * 
	 */
	class BuildProperty implements PropertyChangeListener
	{
		/**
		 * propertychange.
		 * 
		 * @param aEvent {@link PropertyChangeEvent}
		 */
		public void propertyChange(final PropertyChangeEvent aEvent)
		{
			// state
			if(aEvent.getPropertyName().equals("state"))
			{
				// An unknown state leaves the label as it was.
				switch(build.getState())
				{
					// menu
					case Text2HtmlBean.STATE_MENU:
						state.setText("MENU");
						break;
					// content
					case Text2HtmlBean.STATE_CONTENT:
						state.setText("CONTENT");
						break;
					// overview
					case Text2HtmlBean.STATE_OVERVIEW:
						state.setText("OVERVIEW");
						break;
					// statistic
					case Text2HtmlBean.STATE_STATISTIC:
						state.setText("STATITSIC");
						break;
					// type
					case Text2HtmlBean.STATE_TYPE:
						state.setText("TYPE");
						break;
				}
			}
			// directory
			else if(aEvent.getPropertyName().equals("directory"))
			{
				directory = build.getDirectory();
				progressLabel.setText(directory == null ? "/" : directory);
			}
			// file
			else if(aEvent.getPropertyName().equals("file"))
			{
				file = build.getFile();
				// With no directory set, only "/" is shown and the file name is left out.
				progressLabel.setText(directory == null ? "/" : directory + File.separatorChar + file);
			}
			// percent
			else if(aEvent.getPropertyName().equals("percent"))
			{
				percent = build.getPercent();
				// The bar runs from 0 to 100, so the bean's percent is shown as it is.
				progressBar.setValue(percent);
			}
		}
	}
	
	/**
	 * inner class for {@link Builder#start()}.
	 * 
	 */
	class BuildVeto implements VetoableChangeListener
	{
		/**
		 * change.
		 * 
		 * @param aEvent {@link PropertyChangeEvent}
		 * @throws PropertyVetoException not used
		 */
		public void vetoableChange(final PropertyChangeEvent aEvent) throws PropertyVetoException
		{
			// nothing todo
		}
	}

	/**
	 * set the parent.
	 * 
	 * @param pParent parent
	 */
	public void setParent(JDialog pParent)
	{
		this.gParent = pParent;
	}
}
