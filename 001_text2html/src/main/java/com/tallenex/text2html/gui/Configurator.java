/*
 * A Swing dialog for editing the settings of one workspace folder, spread over six panels of which
 * the toolbar shows one at a time. The constructor builds every panel first, because load() writes
 * into the fields those builders create, and only then loads the workspace and shows the dialog.
 * load() copies each Workspace value into its control, and save() copies them back and persists
 * them. Build saves first and hands the same Workspace to a Builder. The static
 * translationListener is both the translation table's model and its mouse listener. The wsTemplate
 * array, indexed by lastTemplate, buffers the six template texts between edits.
 */
package com.tallenex.text2html.gui;

import com.tallenex.text2html.Lib;
import com.tallenex.text2html.Workspace;
import com.laukien.desktop.Desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Holds the Workspace being edited and one Swing control per setting. The six panel components all
 * sit in one content panel, and setContent() keeps exactly one of them visible.
 */
public class Configurator {
	/**
	 * The model behind every control. load() refreshes it from disk and fills the controls from
	 * it; save() writes the controls back into it and persists it.
	 */
	private Workspace gWorkspace;	

	/**
	 * The main window. It is also the parent of the save prompt, the Generator and the Builder.
	 */
	private JDialog dialog;					
	/**
	 * The six top-level panels. setContent() compares its argument against these by reference to
	 * decide which one stays visible.
	 */
	private Component general,
									 text,
									 keyword,
									 translation,
									 template,
									 special;
	
	// general
	private JTextField wsBuild,
										 wsMeta,
										 wsSource,
										 wsTitle,
										 wsRoot,
										 wsDestination;
	/**
	 * Receives the three type radio buttons and the path field built in getGeneral(); load() and
	 * save() delegate that box to its own load() and save().
	 */
	private Type wsType;
										 
	// text
	private JComboBox wsEncIn,
										wsEncOut,
										wsSepSeq;
	private JCheckBox wsFormat,
										wsCommand,
										wsSepEnable;
																		
	// keyword
	private JTextField wsWordList,
										 wsWordFilter;
	/**
	 * Ranges are fixed in getKeyword() at 1–10, 5–50 and 0–500. JSlider clamps any workspace value
	 * outside its range when load() sets it.
	 */
	private JSlider wsKeyMax,
									wsKeyMin,
									wsKeyCount;
	
	// translation
	private DefaultTableModel translationModel;
	/**
	 * Static, so it belongs to the class rather than to one dialog. It is reassigned each time
	 * getTranslation() runs, and load() and save() reach the table rows only through it.
	 */
	protected static TranslationListener translationListener;
	
	// template
	private String[] wsTemplate;
	/**
	 * Index in wsTemplate of the text currently shown in textTemplate. Edits live only in the text
	 * area until the selector changes or save() copies them back into this slot.
	 */
	private int lastTemplate;
	/**
	 * The single editor shared by all six templates; the selector swaps its content in and out of
	 * wsTemplate.
	 */
	private JTextArea textTemplate;
	private JComboBox selectorTemplate;
		
	// special (plus menu and next of the text panel)
	private JCheckBox wsBgEnable,
										wsBgXRandom,
										wsBgYRandom,
										wsChrEnable,
										wsMenuEnable,
										wsNextEnable;
	/**
	 * Spinners with the default number model, so their values are Integers; the casts in the
	 * listeners and in save() depend on this.
	 */
	private JSpinner wsBgXMin,
									 wsBgXMax,
									 wsBgYMin,
									 wsBgYMax;	
	/**
	 * @param path workspace-folder
	 */
	public Configurator(String path) {
		// An empty path falls back to the user directory, which also supplies the folder name
		// shown in the title.
		if( com.laukien.string.String.isEmpty(path) )
			path = Lib.getUserDir();

		this.gWorkspace = new Workspace(path);

		// Each builder creates its panel and assigns the control fields it owns. They must all run
		// before load(), which dereferences those fields, and getGeneral() creates wsType.
		this.general = this.getGeneral();
		this.text = this.getText();
		this.keyword = this.getKeyword();
		this.translation = this.getTranslation();
		this.template = this.getTemplate();
		this.special = this.getSpecial();
		
		// Closing the window is handled by WinListener, not by the buttons in the action bar.
		this.dialog = new JDialog();
		this.dialog.addWindowListener( new WinListener() );
		this.dialog.setResizable(false);
		this.dialog.setLayout( new BorderLayout() );
		// Only the last path element appears in the title; for example, a path of /home/u/site
		// gives "... Configurator (site)".
		this.dialog.setTitle("Tallenex's Text2Html - Configurator ("+new File(path).getName()+")");
		
		// Uses the default FlowLayout; all six panels are added, and setContent() hides all but
		// one.
		JPanel content = new JPanel();
		content.add(this.general);
		content.add(this.text);		
		content.add(this.keyword);		
		content.add(this.translation);
		content.add(this.template);
		content.add(this.special);
		
		this.dialog.getContentPane().add( this.getToolBar(), BorderLayout.NORTH );
		this.dialog.getContentPane().add( this.getActionBar(), BorderLayout.SOUTH );
		this.dialog.getContentPane().add( content, BorderLayout.CENTER );
		
		// Starts on the General panel, matching the toggle button that getToolBar() preselects.
		this.setContent(this.general);
		
		// Runs after the panel builders, so the workspace values replace the defaults those
		// builders put into the controls.
		this.load();

		// The size is fixed because the dialog is not resizable; panels that are taller than the
		// space use scroll panes.
		this.dialog.setSize(600,400);
		Desktop.center(this.dialog);
		this.dialog.setVisible(true);
	}

	// General ////////////////////////////////////////////////////////////////
	
	private Component getGeneral() {
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );
		
		// directory
		JPanel dir = new JPanel();
		dir.setPreferredSize( new Dimension(550,110) );
		dir.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Directories") );
		dir.setLayout(null);
			JLabel lBuild = new JLabel("Build:");
			lBuild.setBounds(10,15,100,25);
			this.wsBuild = new JTextField();
			this.wsBuild.setBounds(100,15,325,25);
			JButton bBuild = new JButton("Browse...");
			bBuild.setBounds(440,15,100,25);
			// Opens a DirectoryChooser that starts at the current text and puts its result back
			// into the Build field.
			bBuild.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.wsBuild.setText( (new DirectoryChooser(Configurator.this.wsBuild.getText())).getDirectory() );
				}
			});
			JLabel lMeta = new JLabel("Meta:");
			lMeta.setBounds(10,45,100,25);
			this.wsMeta = new JTextField();
			// Wider than the Build field because this row has no Browse button to leave room for.
			this.wsMeta.setBounds(100,45,440,25);						
			JLabel lSource = new JLabel("Source:");
			lSource.setBounds(10,75,100,25);
			this.wsSource = new JTextField();
			this.wsSource.setBounds(100,75,440,25);
			dir.add(lBuild);
			dir.add(this.wsBuild);
			dir.add(bBuild);
			dir.add(lMeta);
			dir.add(this.wsMeta);
			dir.add(lSource);
			dir.add(this.wsSource);
		panel.add(dir,BorderLayout.NORTH);
		
		// web
		JPanel web = new JPanel();
		web.setPreferredSize( new Dimension(550,110) );
		web.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Web") );
		web.setLayout(null);
			JLabel lTitle = new JLabel("Title:");
			lTitle.setBounds(10,15,100,25);
			this.wsTitle = new JTextField();
			this.wsTitle.setBounds(100,15,440,25);	
			JLabel lRoot = new JLabel("Root:");
			lRoot.setBounds(10,45,100,25);
			this.wsRoot = new JTextField();
			this.wsRoot.setBounds(100,45,440,25);	
			JLabel lDestination = new JLabel("Destination:");
			lDestination.setBounds(10,75,100,25);
			this.wsDestination = new JTextField();
			this.wsDestination.setBounds(100,75,440,25);	
			web.add(lTitle);
			web.add(this.wsTitle);
			web.add(lRoot);
			web.add(this.wsRoot);		
			web.add(lDestination);
			web.add(this.wsDestination);
		panel.add(web,BorderLayout.CENTER);
		
		// type
		this.wsType = new Type(this.gWorkspace);
		JPanel type = new JPanel();
		type.setPreferredSize( new Dimension(550,80) );
		type.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Type") );
		type.setLayout(null);
			JLabel lType = new JLabel("Type");
			lType.setBounds(10,15,100,25);
			// A FlowLayout panel placed at absolute bounds, so the three radio buttons line up
			// inside the null-layout box.
			JPanel helpPanel = new JPanel();
			helpPanel.setBounds(100,15,440,25);
				JRadioButton typeNone = new JRadioButton();
				typeNone.setText("None");
				this.wsType.setNone(typeNone);
				JRadioButton typeCategory = new JRadioButton();
				typeCategory.setText("Category");
				this.wsType.setCategory(typeCategory);
				JRadioButton typeAuthor = new JRadioButton();
				typeAuthor.setText("Author");
				this.wsType.setAuthor(typeAuthor);
				// Grouping makes the three choices mutually exclusive.
				ButtonGroup radioGroup = new ButtonGroup();
				radioGroup.add(typeNone);
				radioGroup.add(typeCategory);
				radioGroup.add(typeAuthor);
				helpPanel.add(typeNone);
				helpPanel.add(typeCategory);
				helpPanel.add(typeAuthor);				
			JLabel lTypePath = new JLabel("Path:");
			lTypePath.setBounds(10,45,100,25);
			JTextField typePath = new JTextField();
			typePath.setBounds(100,45,440,25);	
			this.wsType.setPath(typePath);
			type.add(lType);
			type.add(helpPanel);
			type.add(lTypePath);
			type.add(typePath);	
		panel.add(type,BorderLayout.SOUTH);
		
		return panel;
	}
	
	// Text ///////////////////////////////////////////////////////////////////
	
	private Component getText() {
		JPanel panel = new JPanel();
		panel.setLayout( new GridLayout(5,1) );
			JPanel enc = new JPanel();
			enc.setPreferredSize( new Dimension(530,80) );
			enc.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Encoding") );
			enc.setLayout(null);
				JLabel lEncIn = new JLabel("Input:");
				lEncIn.setBounds(10,15,100,25);
				this.wsEncIn = new JComboBox();
				this.wsEncIn.setBounds(100,15,325,25);
				// Editable so any encoding name can be typed. The defaults (ISO-8859-1 for input,
				// UTF-8 for output) hold only until load().
				this.wsEncIn.setEditable(true);
				this.wsEncIn.addItem("ISO-8859-1");
				this.wsEncIn.addItem("UTF-8");
				this.wsEncIn.setSelectedIndex(0);
				JLabel lEncOut = new JLabel("Output:");
				lEncOut.setBounds(10,45,100,25);
				this.wsEncOut = new JComboBox();
				this.wsEncOut.setBounds(100,45,325,25);		
				this.wsEncOut.setEditable(true);
				this.wsEncOut.addItem("ISO-8859-1");
				this.wsEncOut.addItem("UTF-8");				
				this.wsEncOut.setSelectedIndex(1);					
				enc.add(lEncIn);
				enc.add(this.wsEncIn);
				enc.add(lEncOut);
				enc.add(this.wsEncOut);
			panel.add(enc);
			JPanel format = new JPanel();
			format.setPreferredSize( new Dimension(530,75) );
			format.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Format") );
			format.setLayout(null);
				JLabel lFormat = new JLabel("Re-Format:");
				lFormat.setBounds(10,15,100,25);
				this.wsFormat = new JCheckBox();
				this.wsFormat.setBounds(100,15,325,25);
				// Both format flags default to on; load() overwrites them with the workspace
				// values.
				this.wsFormat.setSelected(true);
				JLabel lCommand = new JLabel("Command:");
				lCommand.setBounds(10,45,100,25);
				this.wsCommand = new JCheckBox();
				this.wsCommand.setBounds(100,45,325,25);
				this.wsCommand.setSelected(true);
				format.add(lFormat);
				format.add(this.wsFormat);
				format.add(lCommand);
				format.add(this.wsCommand);
			panel.add(format);
			// menu
			JPanel menu = new JPanel();
			menu.setPreferredSize( new Dimension(530,50) );
			menu.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Menu") );
			menu.setLayout(null);
				JLabel lMenuEnable = new JLabel("Enable:");
				lMenuEnable.setBounds(10,15,100,25);
				this.wsMenuEnable = new JCheckBox();
				this.wsMenuEnable.setBounds(100,15,325,25);
				menu.add(lMenuEnable);
				menu.add(this.wsMenuEnable);
			panel.add(menu);
			// next
			JPanel next = new JPanel();
			next.setPreferredSize( new Dimension(530,50) );
			next.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Next") );
			next.setLayout(null);
				JLabel lNextEnable = new JLabel("Enable:");
				lNextEnable.setBounds(10,15,100,25);
				this.wsNextEnable = new JCheckBox();
				this.wsNextEnable.setBounds(100,15,325,25);
				next.add(lNextEnable);
				next.add(this.wsNextEnable);
			panel.add(next);																			
			JPanel sep = new JPanel();
			sep.setPreferredSize( new Dimension(530,75) );
			sep.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Separator") );
			sep.setLayout(null);
				JLabel lSepEnable = new JLabel("Enable:");
				lSepEnable.setBounds(10,15,100,25);
				this.wsSepEnable = new JCheckBox();
				this.wsSepEnable.setBounds(100,15,325,25);
				// Ties the sequence combo to the checkbox. setSelected() fires no ActionEvent, so
				// load() also sets the combo's enabled state explicitly.
				this.wsSepEnable.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Configurator.this.wsSepSeq.setEnabled(Configurator.this.wsSepEnable.isSelected());						
					}
				});
				this.wsSepEnable.setSelected(false);
				JLabel lSepSeq = new JLabel("Sequenze:");
				lSepSeq.setBounds(10,45,100,25);
				this.wsSepSeq = new JComboBox();
				this.wsSepSeq.setBounds(100,45,325,25);
				this.wsSepSeq.setEditable(true);
				this.wsSepSeq.addItem("----------");
				this.wsSepSeq.addItem("++++++++++");
				this.wsSepSeq.addItem("**********");
				this.wsSepSeq.addItem("##########");
				this.wsSepSeq.addItem("==========");
				this.wsSepSeq.addItem("[SEPARATOR]");
				// Starts disabled to match the unchecked Enable box.
				this.wsSepSeq.setEnabled(false);
				sep.add(lSepEnable);
				sep.add(this.wsSepEnable);
				sep.add(lSepSeq);
				sep.add(this.wsSepSeq);				
			panel.add(sep);
			
		JScrollPane scroll = new JScrollPane();
		scroll.setBorder(null);
		scroll.setPreferredSize( new Dimension(550,300) );
		scroll.getViewport().add(panel);
			
		return scroll;
	}
	
	// Keyword ////////////////////////////////////////////////////////////////
	
	private Component getKeyword() {
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );
			
		// words
		JPanel word = new JPanel();
		word.setPreferredSize( new Dimension(550,110) );
		word.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Words") );
		word.setLayout(null);
		JLabel lWordList = new JLabel("List:");
		lWordList.setBounds(10,15,100,25);
		this.wsWordList = new JTextField();
		this.wsWordList.setBounds(100,15,325,25);
		JButton bWordList = new JButton("Browse...");
		bWordList.setBounds(440,15,100,25);
		bWordList.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With the field blank, the chooser starts at the workspace path joined with the
				// Meta field; for example, path /ws and Meta "meta" give /ws/meta. Otherwise it
				// starts at the current entry.
				Configurator.this.wsWordList.setText(
					(
						new FileChooser(
							Configurator.this.wsWordList.getText().trim().length()==0 
							? (Configurator.this.gWorkspace.path+File.separatorChar+Configurator.this.wsMeta.getText())
							: Configurator.this.wsWordList.getText()
						)
					).getFile()
				);									
			}
		});
		JButton bWordGen = new JButton("Generator");
		bWordGen.setBounds(100,45,100,25);
		bWordGen.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Saves first so that the Generator, which gets the same Workspace, sees the
				// current control values.
				Configurator.this.save();				
				new Generator(Configurator.this.gWorkspace,Configurator.this.dialog);				
			}						
		});
		JLabel lWordFilter = new JLabel("Filter:");
		lWordFilter.setBounds(10,75,100,25);
		this.wsWordFilter = new JTextField();
		this.wsWordFilter.setBounds(100,75,325,25);
		JButton bWordFilter = new JButton("Browse...");
		bWordFilter.setBounds(440,75,100,25);
		bWordFilter.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same starting rule as the word-list chooser: workspace path plus Meta when the
				// field is blank, otherwise the current entry.
				Configurator.this.wsWordFilter.setText(
					(
						new FileChooser(
							Configurator.this.wsWordFilter.getText().trim().length()==0 
							? (Configurator.this.gWorkspace.path+File.separatorChar+Configurator.this.wsMeta.getText())
							: Configurator.this.wsWordFilter.getText()
						)
					).getFile()
				);									
			}
		});								
		word.add(lWordList);
		word.add(this.wsWordList);
		word.add(bWordList);
		word.add(bWordGen);
		word.add(lWordFilter);
		word.add(this.wsWordFilter);
		word.add(bWordFilter);		
		panel.add(word,BorderLayout.NORTH);
		
		// length
		JPanel length = new JPanel();
		length.setPreferredSize( new Dimension(550,150) );
		length.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Length") );
		length.setLayout(null);
			JLabel lKeyMin = new JLabel("Minimum:");
			lKeyMin.setBounds(10,15,100,35);
			final JLabel sKeyMin = new JLabel();
			sKeyMin.setBounds(440,15,100,35);
			// JSlider(min, max, value): minimum length from 1 to 10, starting at 1.
			this.wsKeyMin = new JSlider(1, 10, 1);
			// The value label is written only from change events. The JLabel is final so the
			// anonymous listener can capture it.
			this.wsKeyMin.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					sKeyMin.setText(""+Configurator.this.wsKeyMin.getValue());
				}				
			});
			this.wsKeyMin.setBounds(100,15,325,35);
			this.wsKeyMin.setPaintTicks(true);
			this.wsKeyMin.setPaintLabels(true);
			this.wsKeyMin.setMajorTickSpacing(1);
			this.wsKeyMin.setMinorTickSpacing(1);
			JLabel lKeyMax = new JLabel("Maximum:");
			lKeyMax.setBounds(10,60,100,35);			
			final JLabel sKeyMax = new JLabel();
			sKeyMax.setBounds(440,60,100,35);			
			// Maximum length from 5 to 50, labelled every 5, with a minor tick for each step.
			this.wsKeyMax = new JSlider(5, 50, 5);
			this.wsKeyMax.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					sKeyMax.setText(""+Configurator.this.wsKeyMax.getValue());
				}				
			});
			this.wsKeyMax.setBounds(100,60,325,35);
			this.wsKeyMax.setPaintTicks(true);
			this.wsKeyMax.setPaintLabels(true);
			this.wsKeyMax.setMajorTickSpacing(5);
			this.wsKeyMax.setMinorTickSpacing(1);		
			JLabel lKeyCount = new JLabel("Count:");
			lKeyCount.setBounds(10,110,100,35);
			final JLabel sKeyCount = new JLabel();
			sKeyCount.setBounds(440,110,100,35);			
			// Count from 0 to 500, starting at 50.
			this.wsKeyCount = new JSlider(0, 500, 50);		
			this.wsKeyCount.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					sKeyCount.setText(""+Configurator.this.wsKeyCount.getValue());
				}				
			});
			this.wsKeyCount.setBounds(100,110,325,35);
			this.wsKeyCount.setPaintTicks(true);
			this.wsKeyCount.setPaintLabels(true);
			this.wsKeyCount.setMinorTickSpacing(10);
			length.add(lKeyMin);
			length.add(this.wsKeyMin);
			length.add(sKeyMin);
			length.add(lKeyMax);
			length.add(this.wsKeyMax);
			length.add(sKeyMax);			
			length.add(lKeyCount);
			length.add(this.wsKeyCount);
			length.add(sKeyCount);
		panel.add(length,BorderLayout.CENTER);
		
		return panel;
	}

	// Translation ////////////////////////////////////////////////////////////
	
	private Component getTranslation() {
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );

		JPanel editPanel = new JPanel();
		JButton editAdd = new JButton("Add");
		editAdd.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads the static field when clicked, not when the button is built, so the
				// listener assigned a few lines below is already in place.
				Configurator.translationListener.open(null);
			}
		});
		editPanel.add(editAdd);		
		panel.add(editPanel,BorderLayout.NORTH);
		
		// The listener is assigned to a DefaultTableModel field, so it is both a table model and
		// the table's mouse listener.
		translationListener = new TranslationListener();
		this.translationModel = Configurator.translationListener;
			JTable table = new JTable(this.translationModel);
			table.setRowSelectionAllowed(false); 
			table.setColumnSelectionAllowed(false);
			table.addMouseListener(Configurator.translationListener);			
			// Columns are added after the table exists; the model's structure event makes the
			// table show them. Column 0 is the key and column 1 the value, the order save() reads.
			this.translationModel.addColumn("Key");
			this.translationModel.addColumn("Value");
			
		JScrollPane scroll = new JScrollPane();
		scroll.setPreferredSize( new Dimension(550,250) );
		scroll.getViewport().add( table );
				
		panel.add(scroll,BorderLayout.CENTER);		
		return panel;
	}

	// Template ///////////////////////////////////////////////////////////////
	
	private Component getTemplate() {
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );

		this.textTemplate = new JTextArea();
		// Shows whatever the Workspace constructor put into templateHead; load() then replaces it
		// with wsTemplate[lastTemplate].
		this.textTemplate.setText( this.gWorkspace.templateHead );
		this.lastTemplate = 0;
		this.selectorTemplate = new JComboBox();
		this.selectorTemplate.addItem("Head");
		this.selectorTemplate.addItem("Foot");
		this.selectorTemplate.addItem("All");		
		this.selectorTemplate.addItem("Content");
		this.selectorTemplate.addItem("Overview");
		this.selectorTemplate.addItem("Type");
		// Stores the editor text in the slot of the previous choice, switches the index, then
		// shows the new slot. For example, editing Head (0) and choosing Overview stores the text
		// in wsTemplate[0], sets lastTemplate to 4 and shows wsTemplate[4]. The listener needs
		// wsTemplate, which load() creates.
		this.selectorTemplate.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Configurator.this.wsTemplate[Configurator.this.lastTemplate] = Configurator.this.textTemplate.getText();
				Configurator.this.lastTemplate = Configurator.this.selectorTemplate.getSelectedIndex();
				Configurator.this.textTemplate.setText( Configurator.this.wsTemplate[Configurator.this.lastTemplate] );
				Configurator.this.textTemplate.requestFocus();
			}			
		});
		panel.add(this.selectorTemplate,BorderLayout.NORTH);
		
		JScrollPane scroll = new JScrollPane();
		scroll.setPreferredSize( new Dimension(550,250) );
		scroll.getViewport().add( this.textTemplate );
		panel.add(scroll,BorderLayout.CENTER);			
		
		this.textTemplate.requestFocus();
		return panel;
	}	
	
	// Special ////////////////////////////////////////////////////////////////
	
	private Component getSpecial() {
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );

		// background
		JPanel background = new JPanel();
		background.setPreferredSize( new Dimension(550,110) );
		background.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Background") );
		background.setLayout(null);
			JLabel lBgEnable = new JLabel("Enable:");
			lBgEnable.setBounds(10,15,100,25);
			this.wsBgEnable = new JCheckBox();
			this.wsBgEnable.setBounds(100,15,325,25);
			// Enable switches all six background controls on or off. A Max spinner is switched on
			// only if its Random box is checked, but it is switched off whenever Enable is
			// cleared. For example, with Enable checked and X Random unchecked, X Max stays
			// disabled.
			this.wsBgEnable.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Configurator.this.wsBgXMin.setEnabled(Configurator.this.wsBgEnable.isSelected());
					if( Configurator.this.wsBgXRandom.isSelected() || !Configurator.this.wsBgEnable.isSelected() )
						Configurator.this.wsBgXMax.setEnabled(Configurator.this.wsBgEnable.isSelected());
					Configurator.this.wsBgXRandom.setEnabled(Configurator.this.wsBgEnable.isSelected());
					Configurator.this.wsBgYMin.setEnabled(Configurator.this.wsBgEnable.isSelected());
					if( Configurator.this.wsBgYRandom.isSelected() || !Configurator.this.wsBgEnable.isSelected() )
						Configurator.this.wsBgYMax.setEnabled(Configurator.this.wsBgEnable.isSelected());
					Configurator.this.wsBgYRandom.setEnabled(Configurator.this.wsBgEnable.isSelected());
				}				
			});			
			JLabel lBgX = new JLabel("X:");
			lBgX.setBounds(10,45,100,25);
			this.wsBgXMin = new JSpinner();
			this.wsBgXMin.setBounds(100,45,80,25);
			// The initial value is set before the listener is added. The listener touches
			// wsBgXMax, which does not exist yet at this point.
			this.wsBgXMin.setValue( new Integer(100) );
			// Raising Min above Max pulls Max up, whatever the Random box says; for example, Min
			// 120 with Max 100 sets Max to 120.
			this.wsBgXMin.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if( ((Integer)Configurator.this.wsBgXMax.getValue()).intValue() < ((Integer)Configurator.this.wsBgXMin.getValue()).intValue() )
						Configurator.this.wsBgXMax.setValue( Configurator.this.wsBgXMin.getValue() );
				}				
			});
			this.wsBgXMax = new JSpinner();
			this.wsBgXMax.setBounds(200,45,80,25);
			this.wsBgXMax.setValue( new Integer(100) );
			// Only while Random is checked, lowering Max below Min pulls Min down; for example,
			// Max 80 with Min 100 sets Min to 80.
			this.wsBgXMax.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if( Configurator.this.wsBgXRandom.isSelected() && ((Integer)Configurator.this.wsBgXMax.getValue()).intValue() < ((Integer)Configurator.this.wsBgXMin.getValue()).intValue() )
						Configurator.this.wsBgXMin.setValue( Configurator.this.wsBgXMax.getValue() );
				}				
			});
			JLabel lBgXSep = new JLabel("-");
			// The dash sits between the Min spinner (x 100–180) and the Max spinner (from x 200).
			lBgXSep.setBounds(187,45,95,25);
			this.wsBgXRandom = new JCheckBox("Random");
			this.wsBgXRandom.setBounds(300,45,100,25);
			// Max is editable only in random mode. The Random box itself is disabled while Enable
			// is off, so this fires only when the background is enabled.
			this.wsBgXRandom.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Configurator.this.wsBgXMax.setEnabled(Configurator.this.wsBgXRandom.isSelected());						
				}
			});
			JLabel lBgY = new JLabel("Y:");
			lBgY.setBounds(10,75,100,25);
			// add y
			this.wsBgYMin = new JSpinner();
			this.wsBgYMin.setBounds(100,75,80,25);
			this.wsBgYMin.setValue( new Integer(100) );
			// Same Min-raises-Max rule as the X spinners.
			this.wsBgYMin.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if( ((Integer)Configurator.this.wsBgYMax.getValue()).intValue() < ((Integer)Configurator.this.wsBgYMin.getValue()).intValue() )
						Configurator.this.wsBgYMax.setValue( Configurator.this.wsBgYMin.getValue() );
				}				
			});
			this.wsBgYMax = new JSpinner();
			this.wsBgYMax.setBounds(200,75,80,25);
			this.wsBgYMax.setValue( new Integer(100) );
			// Same rule as X Max: only in random mode does lowering Max drag Min down with it.
			this.wsBgYMax.addChangeListener( new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if( Configurator.this.wsBgYRandom.isSelected() && ((Integer)Configurator.this.wsBgYMax.getValue()).intValue() < ((Integer)Configurator.this.wsBgYMin.getValue()).intValue() )
						Configurator.this.wsBgYMin.setValue( Configurator.this.wsBgYMax.getValue() );
				}				
			});
			JLabel lBgYSep = new JLabel("-");
			lBgYSep.setBounds(187,75,95,25);
			this.wsBgYRandom = new JCheckBox("Random");
			this.wsBgYRandom.setBounds(300,75,100,25);
			this.wsBgYRandom.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Configurator.this.wsBgYMax.setEnabled(Configurator.this.wsBgYRandom.isSelected());						
				}
			});
			// add to panel
			background.add(lBgEnable);
			background.add(this.wsBgEnable);
			background.add(lBgX);
			background.add(this.wsBgXMin);
			background.add(lBgXSep);
			background.add(this.wsBgXMax);
			background.add(this.wsBgXRandom);
			background.add(lBgY);
			background.add(this.wsBgYMin);
			background.add(lBgYSep);
			background.add(this.wsBgYMax);
			background.add(this.wsBgYRandom);			
		panel.add(background,BorderLayout.NORTH);
		
		// character
		JPanel character = new JPanel();
		character.setPreferredSize( new Dimension(550,50) );
		character.setBorder( new TitledBorder(LineBorder.createGrayLineBorder(),"Character") );
		character.setLayout(null);
			JLabel lChrEnable = new JLabel("Enable:");
			lChrEnable.setBounds(10,15,100,25);
			this.wsChrEnable = new JCheckBox();
			this.wsChrEnable.setBounds(100,15,325,25);
			character.add(lChrEnable);
			character.add(this.wsChrEnable);
		panel.add(character,BorderLayout.SOUTH);		
					
		return panel;
	}
	
	// Tool-Bar //////////////////////////////////////////////////////////////

	private Component getToolBar() {
		JToolBar panel = new JToolBar();
			ButtonGroup group = new ButtonGroup();
			JToggleButton bGeneral = new JToggleButton("General");
			bGeneral.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent event ) {
					Configurator.this.setContent(Configurator.this.general);
				}
			});
			JToggleButton bText = new JToggleButton("Text");
			bText.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.setContent(Configurator.this.text);
				}
			});
			JToggleButton bKeyword = new JToggleButton("Keyword");
			bKeyword.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.setContent(Configurator.this.keyword);
				}
			});
			JToggleButton bTranslation = new JToggleButton("Translation");
			bTranslation.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.setContent(Configurator.this.translation);
				}
			});
			JToggleButton bSpecial = new JToggleButton("Special");
			bSpecial.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.setContent(Configurator.this.special);
				}
			});
			JToggleButton bTemplate = new JToggleButton("Template");
			bTemplate.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Configurator.this.setContent(Configurator.this.template);
				}
			});			
			// Preselected to match the constructor's setContent(this.general).
			bGeneral.setSelected(true);
			group.add(bGeneral);
			group.add(bText);
			group.add(bKeyword);
			group.add(bTranslation);
			group.add(bTemplate);
			group.add(bSpecial);
			panel.add(bGeneral);			
			panel.add(bText);
			panel.add(bKeyword);
			panel.add(bTranslation);
			panel.add(bTemplate);
			panel.add(bSpecial);			
		return panel;
	}
	
	/**
	 * Hides every panel that is not the argument, then shows the argument. The comparison is by
	 * reference, so the argument must be one of the six panel fields; null throws at the final
	 * setVisible call.
	 */
	protected synchronized void setContent(Component component) {
		if( this.general != component )
			this.general.setVisible(false);
		if( this.text != component )		
			this.text.setVisible(false);
		if( this.keyword != component )		
			this.keyword.setVisible(false);
		if( this.translation != component )		
			this.translation.setVisible(false);
		if( this.template != component )
			this.template.setVisible(false);
		if( this.special != component )
			this.special.setVisible(false);
		component.setVisible(true);
	}
	
	// Action-Bar /////////////////////////////////////////////////////////////
	
	private Component getActionBar() {
		JPanel panel = new JPanel();
			JButton build = new JButton("Build");
			build.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Configurator.this.build();
				}						
			});
			JButton save = new JButton("Save");
			save.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Configurator.this.save();
				}						
			});
			JButton reset = new JButton("Reset");
			reset.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// load() rereads the workspace from disk, so Reset discards every edit not yet
					// saved.
					Configurator.this.load();
				}						
			});			
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only a YES answer saves. NO, or closing the prompt, skips saving, and the
					// JVM exits in every case.
					if( JOptionPane.showConfirmDialog(Configurator.this.dialog,"Do you want to save all changes?","Save Workspace",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION )
						Configurator.this.save();
					System.exit(0);
				}						
			});			
			panel.add(build);
			panel.add( new JSeparator(SwingConstants.VERTICAL) );
			panel.add(save);
			panel.add(reset);
			panel.add( new JSeparator(SwingConstants.VERTICAL) );
			panel.add(cancel);
		return panel;
	}
	
	// load / save ////////////////////////////////////////////////////////////
	
	protected void load() {
		this.gWorkspace.load();
		
		this.wsBuild.setText(this.gWorkspace.build);
		this.wsMeta.setText(this.gWorkspace.meta);
		this.wsSource.setText(this.gWorkspace.source);
		this.wsTitle.setText(this.gWorkspace.title);
		this.wsRoot.setText(this.gWorkspace.root);
		this.wsDestination.setText(this.gWorkspace.destination);
		this.wsType.load();
		
		// The encoding boxes are editable, so a stored encoding missing from the list is still
		// selected and shown.
		this.wsEncIn.setSelectedItem(this.gWorkspace.encIn);
		this.wsEncOut.setSelectedItem(this.gWorkspace.encOut);
		this.wsFormat.setSelected(this.gWorkspace.isFormat);
		this.wsCommand.setSelected(this.gWorkspace.isCommand);
		this.wsMenuEnable.setSelected(this.gWorkspace.isMenu);
		this.wsNextEnable.setSelected(this.gWorkspace.isNext);
		// An empty separator means the feature is off. The combo's enabled state is set here
		// because setSelected() does not trigger the checkbox's ActionListener.
		if( com.laukien.string.String.isEmpty(this.gWorkspace.separator) )
		{
			this.wsSepEnable.setSelected(false);
			this.wsSepSeq.setEnabled(false);
		}
		else
		{
			this.wsSepEnable.setSelected(true);
			this.wsSepSeq.setEnabled(true);
			this.wsSepSeq.setSelectedItem(this.gWorkspace.separator);
		}
		
		// A null file becomes an empty field; save() turns a blank field back into null.
		this.wsWordList.setText(
			this.gWorkspace.wordlist.file == null 
			? "" 
			: this.gWorkspace.wordlist.file
		);
		this.wsWordFilter.setText(
			this.gWorkspace.wordfilter.file == null 
			? "" 
			: this.gWorkspace.wordfilter.file
		);
		// Sliders clamp to their range; for example, a stored keyMax of 60 shows as 50, and the
		// next save() writes 50.
		this.wsKeyMin.setValue(this.gWorkspace.keyMin);
		this.wsKeyMax.setValue(this.gWorkspace.keyMax);
		this.wsKeyCount.setValue(this.gWorkspace.keyCount);
		
		// Empties the table before refilling, so a repeated load (Reset) does not duplicate rows.
		while( Configurator.translationListener.getRowCount() > 0 )
			Configurator.translationListener.removeRow(0);
		String key;
		// Each entry is inserted at row 0, so the table lists the entries in reverse enumeration
		// order.
		for( Enumeration keys = this.gWorkspace.translation.keys(); keys.hasMoreElements(); ) {
			key = (String) keys.nextElement();
			Configurator.translationListener.insertRow( 0, new String[] {key,(String) this.gWorkspace.translation.get(key)} );
		}

		// The array is rebuilt from the workspace, but lastTemplate keeps its value, so after a
		// Reset the editor shows fresh text for the same template choice.
		this.wsTemplate = new String[6];
		this.wsTemplate[0] = this.gWorkspace.templateHead;
		this.wsTemplate[1] = this.gWorkspace.templateFoot;
		this.wsTemplate[2] = this.gWorkspace.templateAll;
		this.wsTemplate[3] = this.gWorkspace.templateContent;
		this.wsTemplate[4] = this.gWorkspace.templateOverview;
		this.wsTemplate[5] = this.gWorkspace.templateType;
		this.textTemplate.setText( this.wsTemplate[this.lastTemplate] );
		
		// All six background controls first follow isBackground; the block below then adjusts the
		// Max spinners and Random boxes.
		this.wsBgEnable.setSelected( this.gWorkspace.isBackground );
			this.wsBgXMin.setEnabled(this.wsBgEnable.isSelected());
			this.wsBgXMax.setEnabled(this.wsBgEnable.isSelected());
			this.wsBgXRandom.setEnabled(this.wsBgEnable.isSelected());
			this.wsBgYMin.setEnabled(this.wsBgEnable.isSelected());
			this.wsBgYMax.setEnabled(this.wsBgEnable.isSelected());
			this.wsBgYRandom.setEnabled(this.wsBgEnable.isSelected());
		// These setValue calls fire the change listeners from getSpecial(), so the min/max
		// coupling runs here too. It is judged on the Random boxes' state before the block below
		// updates them.
		this.wsBgXMin.setValue( new Integer( this.gWorkspace.backgroundXMin ) );
		this.wsBgXMax.setValue( new Integer( this.gWorkspace.backgroundXMax ) );
		this.wsBgYMin.setValue( new Integer( this.gWorkspace.backgroundYMin ) );
		this.wsBgYMax.setValue( new Integer( this.gWorkspace.backgroundYMax ) );
		// A stored Max of 0 means random mode is off, the marker save() writes. For example, XMax
		// 0 unchecks X Random and disables X Max; XMax 150 checks it and enables X Max.
		if( this.gWorkspace.isBackground ) {
			if( this.gWorkspace.backgroundXMax == 0 ) {
				this.wsBgXRandom.setSelected( false );
				this.wsBgXMax.setEnabled( false );
			}
			else {
				this.wsBgXRandom.setSelected( true );
				this.wsBgXMax.setEnabled( true );
			}
			if( this.gWorkspace.backgroundYMax == 0 ) {
				this.wsBgYRandom.setSelected( false );
				this.wsBgYMax.setEnabled( false );
			}
			else {
				this.wsBgYRandom.setSelected( true );
				this.wsBgYMax.setEnabled( true );
			}
		}
		// Outside random mode, Max mirrors Min; for example, a stored Min of 120 and Max of 0
		// shows 120 in both spinners.
		if( !this.wsBgXRandom.isSelected() )
			this.wsBgXMax.setValue( this.wsBgXMin.getValue() );
		if( !this.wsBgYRandom.isSelected() )
			this.wsBgYMax.setValue( this.wsBgYMin.getValue() );
		
		this.wsChrEnable.setSelected( this.gWorkspace.isCharacter );
	}
	
	/**
	 * Copies every control back into the workspace, then writes the workspace and its
	 * translations. Build and Generator call it first so that both see the current values.
	 */
	protected void save() {
		this.gWorkspace.build = this.wsBuild.getText();
		this.gWorkspace.meta = this.wsMeta.getText();
		this.gWorkspace.source = this.wsSource.getText();
		this.gWorkspace.title = this.wsTitle.getText();
		this.gWorkspace.root = this.wsRoot.getText();
		this.gWorkspace.destination = this.wsDestination.getText();
		this.wsType.save();
		
		// Editable combos return whatever text is selected or typed, not only listed items.
		this.gWorkspace.encIn = (String) this.wsEncIn.getSelectedItem();
		this.gWorkspace.encOut = (String) this.wsEncOut.getSelectedItem();
		this.gWorkspace.isFormat = this.wsFormat.isSelected();
		this.gWorkspace.isCommand = this.wsCommand.isSelected();
		this.gWorkspace.isMenu = this.wsMenuEnable.isSelected();
		this.gWorkspace.isNext = this.wsNextEnable.isSelected();
		// The separator is kept only when enabled and non-empty; otherwise it is null, which
		// load() reads as disabled.
		if( this.wsSepEnable.isSelected() && com.laukien.string.String.isNotEmpty((String) this.wsSepSeq.getSelectedItem()) )
			this.gWorkspace.separator = (String) this.wsSepSeq.getSelectedItem();
		else
			this.gWorkspace.separator = null;
			
		// File names are trimmed; a blank field is stored as null, the value load() maps back to
		// an empty field.
		if( this.wsWordList.getText().trim().length() == 0 )
			this.gWorkspace.wordlist.file = null;
		else
			this.gWorkspace.wordlist.file = this.wsWordList.getText().trim();
		if( this.wsWordFilter.getText().trim().length() == 0 )
			this.gWorkspace.wordfilter.file = null;
		else
			this.gWorkspace.wordfilter.file = this.wsWordFilter.getText().trim();
		this.gWorkspace.keyMin = this.wsKeyMin.getValue();
		this.gWorkspace.keyMax = this.wsKeyMax.getValue();
		this.gWorkspace.keyCount = this.wsKeyCount.getValue();
		
		// Cleared and rebuilt from the table, so deleted rows disappear; column 0 is the key and
		// column 1 the value.
		this.gWorkspace.translation.clear();
		for( int i=0; i<Configurator.translationListener.getRowCount(); i++ )
			this.gWorkspace.translation.put( Configurator.translationListener.getValueAt(i, 0), Configurator.translationListener.getValueAt(i, 1) );

		// The template shown in the editor is taken as it is now.
		this.wsTemplate[this.lastTemplate] = this.textTemplate.getText();
		// Slots are copied back by the same 0–5 index order that load() and the selector use.
		this.gWorkspace.templateHead = this.wsTemplate[0];
		this.gWorkspace.templateFoot = this.wsTemplate[1];
		this.gWorkspace.templateAll = this.wsTemplate[2];
		this.gWorkspace.templateContent = this.wsTemplate[3];
		this.gWorkspace.templateOverview = this.wsTemplate[4];		
		this.gWorkspace.templateType = this.wsTemplate[5];

		this.gWorkspace.isBackground = this.wsBgEnable.isSelected();
		this.gWorkspace.backgroundXMin = ( (Integer) this.wsBgXMin.getValue() ).intValue();
		// With Random unchecked, Max is stored as 0 whatever the spinner shows; load() reads 0 as
		// random mode off.
		this.gWorkspace.backgroundXMax = this.wsBgXRandom.isSelected() ? ( (Integer) this.wsBgXMax.getValue() ).intValue() : 0;
		this.gWorkspace.backgroundYMin = ( (Integer) this.wsBgYMin.getValue() ).intValue();
		this.gWorkspace.backgroundYMax = this.wsBgYRandom.isSelected() ? ( (Integer) this.wsBgYMax.getValue() ).intValue() : 0;
		this.gWorkspace.isCharacter = this.wsChrEnable.isSelected();
		
		// The workspace and its translation table are written separately, workspace first.
		this.gWorkspace.save();
		this.gWorkspace.translation.save();
	}
	
	/**
	 * Saves, hides the dialog, and hands the same Workspace to a Builder with the hidden dialog as
	 * its parent.
	 */
	protected void build() {
		this.save();		
		this.dialog.setVisible(false);
		Builder builder = new Builder(this.gWorkspace);
		builder.setParent(this.dialog);
		builder.start();				
	}
		
}
