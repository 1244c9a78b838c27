/*
 * Drives the real Configurator through the Gui helper to check its Build button. One test builds
 * the same workspace twice, once on the command line through Site and once from the dialog, and
 * compares every file under _www; the other makes the bean impossible to create and expects the
 * dialog back with no page written. Every window is disposed after each test.
 */
package com.tallenex.text2html.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallenex.text2html.Site;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Configurator's Build button and the Builder's progress dialog.
 */
class BuilderTest
{
	@TempDir
	File dir;

	@AfterEach
	void close() throws Exception
	{
		Gui.disposeAll();
	}

	/**
	 * A home page, two texts and a file in image give the build pages, an overview and a copied
	 * file.
	 */
	private static Site workspace(File pDir) throws Exception
	{
		return new Site(pDir).put("_content/index.txt", "Home ${submenu}").put("_content/news/a.txt", "++A++")
			.put("_content/news/b.txt", "B").put("image/logo.txt", "logo");
	}

	private static List<String> files(File pDir) throws Exception
	{
		try (Stream<Path> lWalk = Files.walk(new File(pDir, "_www").toPath()))
		{
			// Paths are made relative to the workspace and sorted, so two folders compare equal
			// when they hold the same names.
			return lWalk.map(p -> pDir.toPath().relativize(p).toString()).sorted().collect(Collectors.toList());
		}
	}

	@Test
	void buildWritesTheSameSiteAsTheCommandLineAndShowsTheConfiguratorAgain() throws Exception
	{
		// Two workspaces sit in sibling folders so that their outputs can be compared file by
		// file.
		File lGui = new File(dir, "gui"), lCommandLine = new File(dir, "cli");
		workspace(lGui);
		Site lExpected = workspace(lCommandLine).build();

		Gui.run(() -> new Configurator(lGui.getPath()));
		JDialog lDialog = Gui.configurator();
		// The listener must be attached before the click, or the hide could pass unseen.
		AtomicBoolean lHidden = Gui.hidden(lDialog);
		Gui.click(Gui.button(lDialog, "Build"));
		Gui.waitFor("the Configurator hidden and shown again", () -> lHidden.get() && lDialog.isVisible());
		// The Builder's progress dialog, whose title ends with the folder name gui, must have
		// advanced.
		assertTrue(Gui.progress(JDialog.class, "Builder (gui)").getValue() > 0);

		assertEquals(files(lCommandLine), files(lGui));
		for (String lFile : files(lCommandLine))
		{
			if (new File(lCommandLine, lFile).isFile())
			{
				assertEquals(lExpected.read(lFile), new Site(lGui).read(lFile), lFile);
			}
		}
		assertTrue(new Site(lGui).read("_www/text/news/a.html").contains("<b>A</b>"));
	}

	@Test
	void aBeanThatCannotBeMadeBringsTheConfiguratorBack() throws Exception
	{
		Gui.run(() -> new Configurator(dir.getPath()));
		JDialog lDialog = Gui.configurator();
		// Enabling the menu and pointing Source at a folder that does not exist keeps the bean
		// from being made.
		Gui.click(Gui.<JCheckBox>field(Gui.titled(lDialog, "Menu"), "Enable:"));
		Gui.run(() -> Gui.<JTextField>field(lDialog, "Source:").setText("missing"));

		// Clicked without waiting, so the test thread is free to poll for the dialog.
		Gui.clickLater(Gui.button(lDialog, "Build"));
		Gui.waitFor("the Configurator", lDialog::isVisible);
		assertFalse(new File(dir, "_www/index.html").exists());
	}
}
