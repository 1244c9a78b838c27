/*
 * Tests the Starter dialog by driving it on the Swing event thread. Before each test, user.home is
 * pointed at a fresh temporary folder, so the workspace history file lives there. Each test opens
 * the dialog with Starter.main and works its combo box and buttons. It then checks the history
 * file, the dialog's visibility, the configurator window or the exit status.
 */
package com.tallenex.text2html.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallenex.text2html.Lib;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Starter dialog: the workspace history, Browse..., OK, Cancel and closing the window.
 */
class StarterTest
{
	/**
	 * JUnit makes a new temporary folder for each test, so every test starts without a history
	 * file.
	 */
	@TempDir
	File home;

	private File history;

	@BeforeEach
	void home()
	{
		// This must run before Lib.getUserDir is called, so that the user dir and history resolve
		// below the temporary home.
		System.setProperty("user.home", home.getPath());
		history = new File(Lib.getUserDir(), "starter.path");
	}

	@AfterEach
	void close() throws Exception
	{
		// As an AfterEach method, this runs even when a test fails, before the next test opens its
		// own dialog.
		Gui.disposeAll();
	}

	private String folder(String pName)
	{
		File lFolder = new File(home, pName);
		// The folder is created because the history entries and the chooser selection are real
		// folder paths.
		lFolder.mkdirs();
		return lFolder.getPath();
	}

	@Test
	void okSavesTheChosenFolderFirstAndOpensTheConfiguratorOnIt() throws Exception
	{
		String a = folder("a"), b = folder("b"), c = folder("c"), d = folder("d");
		// In a fresh home the history's parent folder does not exist yet, and Files.write would
		// fail without it.
		history.getParentFile().mkdirs();
		Files.write(history.toPath(), List.of(a, b, c, d));

		Gui.run(() -> Starter.main(new String[0]));
		JComboBox<?> lSelect = Gui.find(Starter.dialog, JComboBox.class, x -> true);
		assertEquals(4, Gui.edt(lSelect::getItemCount));
		// Index 2 selects c from the list a, b, c, d.
		Gui.run(() -> lSelect.setSelectedIndex(2));
		Gui.click(Gui.button(Starter.dialog, "OK"));

		// The chosen c moves to the front and the rest keep their order, giving c, a, b, d.
		assertEquals(List.of(c, a, b, d), Files.readAllLines(history.toPath()));
		assertFalse(Starter.dialog.isVisible());
		assertTrue(Gui.configurator().getTitle().endsWith("(c)"));
		assertTrue(new File(c, "_content").isDirectory());
	}

	@Test
	void withoutHistoryTheUserFolderIsOfferedAndBrowseAddsAFolder() throws Exception
	{
		String lNew = folder("new");

		Gui.run(() -> Starter.main(new String[0]));
		JComboBox<?> lSelect = Gui.find(Starter.dialog, JComboBox.class, x -> true);
		// With no history file, the user dir itself is the only entry offered.
		assertEquals(Lib.getUserDir(), Gui.edt(() -> lSelect.getItemAt(0)));

		// The chooser opens as a modal dialog, so the click is queued and this thread goes on to
		// find it.
		Gui.clickLater(Gui.button(Starter.dialog, "Browse..."));
		JDialog lChooserDialog = Gui.window(JDialog.class, w -> Gui.find(w, JFileChooser.class, x -> true) != null);
		JFileChooser lChooser = Gui.find(lChooserDialog, JFileChooser.class, x -> true);
		Gui.run(() -> { lChooser.setSelectedFile(new File(lNew)); lChooser.approveSelection(); });

		// The combo box changes after the approval is handled, so the test polls until it holds
		// two entries.
		Gui.waitFor("the new folder", () -> lSelect.getItemCount() == 2);
		assertEquals(lNew, Gui.edt(lSelect::getSelectedItem));
		assertEquals(Lib.getUserDir(), Gui.edt(() -> lSelect.getItemAt(1)));
	}

	@Test
	void cancelOrClosingTheWindowEndsTheProgram() throws Exception
	{
		// trapExit runs before each run, so the second wait checks the second exit.
		Gui.trapExit();
		Gui.run(() -> Starter.main(new String[0]));
		Gui.clickLater(Gui.button(Starter.dialog, "Cancel"));
		Gui.waitFor("the exit", () -> Gui.exitStatus != null);
		assertEquals(0, Gui.exitStatus);

		Gui.trapExit();
		Gui.run(() -> Starter.main(new String[0]));
		JDialog lDialog = Starter.dialog;
		javax.swing.SwingUtilities.invokeLater(() -> lDialog.dispatchEvent(new WindowEvent(lDialog, WindowEvent.WINDOW_CLOSING)));
		Gui.waitFor("the exit", () -> Gui.exitStatus != null);
		assertEquals(0, Gui.exitStatus);
	}
}
