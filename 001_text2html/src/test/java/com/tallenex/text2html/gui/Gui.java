package com.tallenex.text2html.gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Drives the real dialogs: runs on the event thread, finds components, clicks them, and records System.exit.
 */
class Gui
{
	/**
	 * Volatile: written by whatever thread calls System.exit and read by the polling test thread.
	 */
	static volatile Integer exitStatus;

	/**
	 * From now on System.exit only records its status (and throws on the thread that called it).
	 */
	@SuppressWarnings("removal")
	static void trapExit()
	{
		exitStatus = null;
		// Installed only once; later calls only clear the status.
		if (!(System.getSecurityManager() instanceof ExitTrap))
		{
			System.setSecurityManager(new ExitTrap());
		}
	}

	@SuppressWarnings("removal")
	static class ExitTrap extends SecurityManager
	{
		/**
		 * Every other permission passes, so only exit is affected.
		 */
		public void checkPermission(Permission pPermission)
		{
		}

		public void checkPermission(Permission pPermission, Object pContext)
		{
		}

		public void checkExit(int pStatus)
		{
			exitStatus = pStatus;
			// Throwing stops the exit; the thread that called System.exit gets the exception.
			throw new SecurityException("System.exit(" + pStatus + ")");
		}
	}

	static <T> T edt(Callable<T> pCall) throws Exception
	{
		FutureTask<T> lTask = new FutureTask<>(pCall);
		SwingUtilities.invokeLater(lTask);
		// Waits at most 20 seconds, so a stuck event thread fails the test instead of hanging it.
		return lTask.get(20, TimeUnit.SECONDS);
	}

	static void run(Runnable pRun) throws Exception
	{
		edt(() -> { pRun.run(); return null; });
	}

	/**
	 * Clicks without waiting, for a button that opens a modal dialog.
	 */
	static void clickLater(AbstractButton pButton)
	{
		SwingUtilities.invokeLater(pButton::doClick);
	}

	static void click(AbstractButton pButton) throws Exception
	{
		run(pButton::doClick);
	}

	static void waitFor(String pWhat, BooleanSupplier pCondition) throws Exception
	{
		// The condition is checked on the event thread every 50 ms, for up to 20 seconds.
		for (long lEnd = System.currentTimeMillis() + 20000; !edt(pCondition::getAsBoolean); Thread.sleep(50))
		{
			if (System.currentTimeMillis() > lEnd)
			{
				fail("waited in vain for " + pWhat);
			}
		}
	}

	static <T extends Component> T find(Container pRoot, Class<T> pType, Predicate<T> pWhich)
	{
		// The content pane of a dialog is searched directly, past its root pane layers.
		for (Component lChild : (pRoot instanceof JDialog) ? ((JDialog) pRoot).getContentPane().getComponents() : pRoot.getComponents())
		{
			// Depth first; the first match in component order is returned.
			if (pType.isInstance(lChild) && pWhich.test(pType.cast(lChild)))
			{
				return pType.cast(lChild);
			}
			if (lChild instanceof Container)
			{
				T lFound = find((Container) lChild, pType, pWhich);
				if (lFound != null)
				{
					return lFound;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Container pRoot, String pText)
	{
		return find(pRoot, AbstractButton.class, b -> pText.equals(b.getText()));
	}

	/**
	 * The panel framed by a titled border with this title.
	 */
	static JPanel titled(Container pRoot, String pTitle)
	{
		return find(pRoot, JPanel.class, p -> p.getBorder() instanceof TitledBorder && pTitle.equals(((TitledBorder) p.getBorder()).getTitle()));
	}

	/**
	 * The component added right after the label with this text.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Component> T field(Container pRoot, String pLabel)
	{
		JLabel lLabel = find(pRoot, JLabel.class, l -> pLabel.equals(l.getText()));
		Container lParent = lLabel.getParent();
		for (int i = 0; i < lParent.getComponentCount(); i++)
		{
			if (lParent.getComponent(i) == lLabel)
			{
				// Relies on each field being added right after its label in the same parent.
				return (T) lParent.getComponent(i + 1);
			}
		}
		return null;
	}

	/**
	 * The showing window that holds a component of this kind (or has this title).
	 */
	static <T extends Window> T window(Class<T> pType, Predicate<T> pWhich) throws Exception
	{
		Window[] lFound = new Window[1];
		waitFor("a " + pType.getSimpleName(), () ->
		{
			for (Window lWindow : Window.getWindows())
			{
				// The last matching window in getWindows order wins.
				if (lWindow.isShowing() && pType.isInstance(lWindow) && pWhich.test(pType.cast(lWindow)))
				{
					lFound[0] = lWindow;
				}
			}
			return lFound[0] != null;
		});
		return pType.cast(lFound[0]);
	}

	/**
	 * Set once the window has been hidden.
	 */
	static AtomicBoolean hidden(Window pWindow)
	{
		AtomicBoolean lHidden = new AtomicBoolean();
		// Only ever set, never cleared, so showing the window again does not undo it.
		pWindow.addComponentListener(new ComponentAdapter()
		{
			public void componentHidden(ComponentEvent pEvent)
			{
				lHidden.set(true);
			}
		});
		return lHidden;
	}

	/**
	 * The progress bar of a window, shown or not, whose title ends so.
	 */
	static JProgressBar progress(Class<? extends Window> pType, String pTitleEnd)
	{
		for (Window lWindow : Window.getWindows())
		{
			// A window that is not a JDialog counts as untitled, so only an empty end matches it.
			String lTitle = (lWindow instanceof JDialog) ? ((JDialog) lWindow).getTitle() : "";
			if (pType.isInstance(lWindow) && lTitle.endsWith(pTitleEnd))
			{
				return find((Container) ((RootPaneContainer) lWindow).getContentPane(), JProgressBar.class, x -> true);
			}
		}
		return null;
	}

	static JDialog configurator() throws Exception
	{
		return window(JDialog.class, d -> d.getTitle().startsWith("Tallenex's Text2Html - Configurator"));
	}

	/**
	 * Closes every window and lets System.exit through again.
	 */
	@SuppressWarnings("removal")
	static void disposeAll() throws Exception
	{
		// Removes any SecurityManager, not only the trap.
		System.setSecurityManager(null);
		run(() ->
		{
			for (Window lWindow : Window.getWindows())
			{
				// dispose, not a close event, so no windowClosing listener such as WinListener
				// runs.
				lWindow.dispose();
			}
		});
	}
}
