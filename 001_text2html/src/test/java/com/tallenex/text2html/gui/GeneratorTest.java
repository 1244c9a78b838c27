/*
 * Checks the Keyword tab's Generator button: with a word-list path set, a click hides the
 * Configurator, runs the generator with a progress window and brings the dialog back. The written
 * list holds apples, bananas and cherries once each, lower-cased and sorted, while and and the
 * digits are left out. The progress bar ends at the number of texts.
 */
package com.tallenex.text2html.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tallenex.text2html.Site;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Keyword tab's Generator button and its progress window.
 */
class GeneratorTest
{
	@TempDir
	File dir;

	@AfterEach
	void close() throws Exception
	{
		Gui.disposeAll();
	}

	@Test
	void generatorWritesTheWordListAndShowsTheConfiguratorAgain() throws Exception
	{
		// Apples appears in both texts with different case, yet it must appear only once in the
		// list.
		Site lSite = new Site(dir).put("_content/news/a.txt", "Cherries and apples").put("_content/news/b.txt", "Apples; bananas 123");

		Gui.run(() -> new Configurator(dir.getPath()));
		JDialog lDialog = Gui.configurator();
		Gui.click(Gui.button(lDialog, "Keyword"));
		Gui.run(() -> Gui.<JTextField>field(lDialog, "List:").setText(dir + "/_meta/words.txt"));

		// keeps the progress window, which is disposed at the end, from being collected
		List<Window> lOpened = new ArrayList<>();
		AWTEventListener lListener = e -> lOpened.add(((WindowEvent) e).getWindow());
		Toolkit.getDefaultToolkit().addAWTEventListener(lListener, AWTEvent.WINDOW_EVENT_MASK);
		// Attached before the click, so the hide is not missed.
		AtomicBoolean lHidden = Gui.hidden(lDialog);
		Gui.click(Gui.button(lDialog, "Generator"));
		Gui.waitFor("the Configurator hidden and shown again", () -> lHidden.get() && lDialog.isVisible());
		// Removed before the asserts, so windows opened later are not collected.
		Toolkit.getDefaultToolkit().removeAWTEventListener(lListener);

		assertEquals("apples\nbananas\ncherries\n", lSite.read("_meta/words.txt"));
		// the progress window went through both texts
		assertEquals(2, Gui.progress(JWindow.class, "").getValue());
	}
}
