/*
 * Opens a fresh Configurator on an empty temporary folder before each test, disposes all windows
 * after it, and drives the dialog only through the Gui helper on the event thread. The first test
 * sets values on each tab, saves, and reads workspace.properties, the foot template and the
 * translation file back, then checks that Reset reloads the saved title. The second exercises the
 * translation table and its entry dialog, and the third answers the save question on Cancel with
 * No and then Yes while System.exit is trapped.
 */
package com.tallenex.text2html.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Configurator's tabs, Save, Reset, Cancel and its translation table.
 */
class ConfiguratorTest
{
	@TempDir
	File dir;

	/**
	 * The Configurator opened for the current test.
	 */
	private JDialog dialog;

	@BeforeEach
	void open() throws Exception
	{
		Gui.run(() -> new Configurator(dir.getPath()));
		dialog = Gui.configurator();
	}

	@AfterEach
	void close() throws Exception
	{
		Gui.disposeAll();
	}

	/**
	 * Loads a saved properties file from the workspace folder for comparison.
	 */
	private Properties saved(String pName) throws Exception
	{
		Properties lProperties = new Properties();
		try (FileInputStream lIn = new FileInputStream(new File(dir, pName)))
		{
			lProperties.load(lIn);
		}
		return lProperties;
	}

	/**
	 * Labels such as Enable: repeat across panels, so the titled panel narrows the search to the
	 * right checkbox.
	 */
	private void check(String pPanel, String pLabel) throws Exception
	{
		Gui.click(Gui.<JCheckBox>field(Gui.titled(dialog, pPanel), pLabel));
	}

	private JDialog translationDialog() throws Exception
	{
		// The entry dialog is recognised by its Key: label rather than by a title.
		return Gui.window(JDialog.class, w -> Gui.find(w, JLabel.class, l -> "Key:".equals(l.getText())) != null);
	}

	@Test
	void saveWritesSettingsTemplatesAndTranslationsAndResetReadsThemBack() throws Exception
	{
		// Clicking Author fills Path: with author, which is later saved as type.path.
		JTextField lTitle = Gui.field(dialog, "Title:");
		Gui.run(() -> lTitle.setText("My site"));
		Gui.click(Gui.button(dialog, "Author"));
		assertEquals("author", Gui.<JTextField>field(dialog, "Path:").getText());

		Gui.click(Gui.button(dialog, "Text"));
		check("Menu", "Enable:");
		check("Next", "Enable:");
		check("Separator", "Enable:");
		// The sequence box becomes usable once Separator is enabled.
		JComboBox<?> lSequence = Gui.field(Gui.titled(dialog, "Separator"), "Sequenze:");
		assertTrue(lSequence.isEnabled());
		Gui.run(() -> lSequence.setSelectedItem("[SEPARATOR]"));

		Gui.click(Gui.button(dialog, "Keyword"));
		Gui.run(() -> Gui.<JTextField>field(dialog, "List:").setText(dir + "/_meta/words.txt"));

		Gui.click(Gui.button(dialog, "Template"));
		// The template chooser is the combo box whose first item is Head.
		JComboBox<?> lTemplates = Gui.find(dialog, JComboBox.class, c -> "Head".equals(c.getItemAt(0)));
		JTextArea lText = Gui.find(dialog, JTextArea.class, x -> true);
		// Editing Foot and switching away keeps the edit: Head shows its own default again, and
		// Foot comes back with the new text.
		Gui.run(() -> { lTemplates.setSelectedItem("Foot"); lText.setText("<p>my foot</p>"); lTemplates.setSelectedItem("Head"); });
		assertTrue(lText.getText().startsWith("<html>"));
		Gui.run(() -> lTemplates.setSelectedItem("Foot"));
		assertEquals("<p>my foot</p>", lText.getText());
		// the template in the editor is saved as it stands, without switching first
		Gui.run(() -> lText.setText("<p>my new foot</p>"));

		Gui.click(Gui.button(dialog, "Special"));
		check("Character", "Enable:");

		Gui.click(Gui.button(dialog, "Translation"));
		Gui.click(Gui.button(dialog, "Add"));
		JDialog lEntry = translationDialog();
		Gui.run(() -> { Gui.<JTextField>field(lEntry, "Key:").setText("news/"); Gui.<JTextField>field(lEntry, "Value:").setText("Latest"); });
		Gui.click(Gui.button(lEntry, "Save"));

		// One Save writes the settings of every tab together.
		Gui.click(Gui.button(dialog, "Save"));
		Properties lSaved = saved("workspace.properties");
		assertEquals("My site", lSaved.getProperty("title"));
		assertEquals("author", lSaved.getProperty("type"));
		assertEquals("author", lSaved.getProperty("type.path"));
		assertEquals("true", lSaved.getProperty("addin.menu"));
		assertEquals("true", lSaved.getProperty("addin.next"));
		assertEquals("[SEPARATOR]", lSaved.getProperty("addin.separator"));
		// The word-list path is saved exactly as typed.
		assertEquals(dir + "/_meta/words.txt", lSaved.getProperty("wordlist"));
		assertEquals("true", lSaved.getProperty("character"));
		// The foot file holds the last text in the editor, not the one kept at the switch.
		assertEquals("<p>my new foot</p>", Files.readString(new File(dir, "_meta/foot.html").toPath()));
		assertEquals("Latest", saved("_meta/translation.properties").getProperty("news/"));

		Gui.run(() -> lTitle.setText("Changed"));
		// Reset drops the unsaved title and reads the saved one back.
		Gui.click(Gui.button(dialog, "Reset"));
		assertEquals("My site", lTitle.getText());
	}

	@Test
	void translationTableAddsEditsAndDeletesButRefusesEmptyAndExistingKeys() throws Exception
	{
		Gui.click(Gui.button(dialog, "Translation"));
		JTable lTable = Gui.find(dialog, JTable.class, x -> true);
		// Rows added later are expected at this index.
		int lRows = Gui.edt(lTable::getRowCount);

		// an empty value saves nothing and leaves the entry dialog open
		Gui.click(Gui.button(dialog, "Add"));
		JDialog lEntry = translationDialog();
		JTextField lKey = Gui.field(lEntry, "Key:"), lValue = Gui.field(lEntry, "Value:");
		Gui.run(() -> lKey.setText("k"));
		Gui.click(Gui.button(lEntry, "Save"));
		assertEquals(lRows, lTable.getRowCount());
		assertTrue(lEntry.isVisible());

		// a key that exists is refused with a message
		Gui.run(() -> { lKey.setText("home"); lValue.setText("Start"); });
		// The refusal message is modal, so the click must not wait for it.
		Gui.clickLater(Gui.button(lEntry, "Save"));
		// The message is the dialog that holds a JOptionPane; its OK closes it.
		JDialog lMessage = Gui.window(JDialog.class, w -> Gui.find(w, JOptionPane.class, x -> true) != null);
		Gui.click(Gui.button(lMessage, "OK"));
		// home is refused, so a fresh workspace already holds that key.
		assertEquals(lRows, lTable.getRowCount());

		Gui.run(() -> { lKey.setText("k"); lValue.setText("v"); });
		Gui.click(Gui.button(lEntry, "Save"));
		// The new entry is appended as the last row, so its index equals the old row count.
		assertEquals("v", Gui.edt(() -> lTable.getValueAt(lRows, 1)));
		assertFalse(lEntry.isVisible());

		// a click on a row edits its value
		clickRow(lTable, lRows);
		assertEquals("k", lKey.getText());
		// An existing key stays fixed while its value is edited.
		assertFalse(lKey.isEditable());
		Gui.run(() -> lValue.setText("v2"));
		Gui.click(Gui.button(lEntry, "Save"));
		assertEquals("v2", Gui.edt(() -> lTable.getValueAt(lRows, 1)));

		// or deletes the row
		clickRow(lTable, lRows);
		Gui.click(Gui.button(lEntry, "Delete"));
		// After the delete the table is back to its starting size.
		assertEquals(lRows, lTable.getRowCount());
	}

	/**
	 * Sends a press, a release and a click just inside the row's first cell, as a real mouse
	 * would; the button mask is set only while the button is down.
	 */
	private static void clickRow(JTable pTable, int pRow) throws Exception
	{
		Gui.run(() ->
		{
			Rectangle lCell = pTable.getCellRect(pRow, 0, true);
			for (int lId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			{
				pTable.dispatchEvent(new MouseEvent(pTable, lId, System.currentTimeMillis(), lId == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
					lCell.x + 3, lCell.y + 3, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	void cancelAsksWhetherToSaveThenEnds() throws Exception
	{
		JTextField lTitle = Gui.field(dialog, "Title:");
		// Each round re-arms trapExit, so the exit only records its status and the same dialog can
		// be cancelled again.
		for (String lAnswer : new String[] { "No", "Yes" })
		{
			Gui.trapExit();
			Gui.run(() -> lTitle.setText("Answered " + lAnswer));
			Gui.clickLater(Gui.button(dialog, "Cancel"));
			// The question dialog is found by its title, Save Workspace.
			JDialog lQuestion = Gui.window(JDialog.class, w -> "Save Workspace".equals(w.getTitle()));
			Gui.click(Gui.button(lQuestion, lAnswer));
			// The exit follows the answer on another thread, so its status is polled.
			Gui.waitFor("the exit", () -> Gui.exitStatus != null);
			assertEquals(0, Gui.exitStatus);
		}
		// only the second answer saved
		assertEquals("Answered Yes", saved("workspace.properties").getProperty("title"));
	}
}
