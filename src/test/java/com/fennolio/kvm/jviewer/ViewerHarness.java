package com.fennolio.kvm.jviewer;

import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.KvmServer;

/**
 * Starts the viewer in the test's JVM as JViewer.main does, against the KVM stand-in, and
 * finds and answers its dialogs. System.exit is caught and recorded.
 */
public class ViewerHarness
{
	public static final String TOKEN = "s3cret-token";
	public static final String WEB_TOKEN = "web-session-42";
	public static final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

	public static void trapExit()
	{
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkPermission(Permission p, Object context) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}

	public static void releaseExit()
	{
		System.setSecurityManager(null);
	}

	public static KvmServer server(boolean tls) throws Exception
	{
		KvmServer srv = new KvmServer(0, TOKEN, tls, System.out);
		srv.start();
		return srv;
	}

	public static String[] args(int port, String token, String ssl)
	{
		return args(port, token, ssl, 0, 0);
	}

	public static String[] args(int port, String token, String ssl, int cdPort, int fdPort)
	{
		return new String[] {"127.0.0.1", "" + port, token, ssl, "0", "" + cdPort, "" + fdPort, "96", "", "EN", WEB_TOKEN};
	}

	/**
	 * Runs JViewer.main in its own thread, as it may block in a dialog.
	 */
	public static Thread start(String... args)
	{
		Thread t = new Thread(() -> {
			try {
				JViewer.main(args);
			}
			catch (SecurityException e) {
				// System.exit
			}
		}, "main");
		t.start();
		return t;
	}

	public static JViewerApp connect(KvmServer srv) throws Exception
	{
		return connect(srv, 0, 0);
	}

	/**
	 * Also points the viewer at the media stand-in's CD and FD ports.
	 */
	public static JViewerApp connect(KvmServer srv, int cdPort, int fdPort) throws Exception
	{
		start(args(srv.getPort(), TOKEN, "0", cdPort, fdPort)).join(20000);
		if (srv.waitFor("RX 52", 0, 10000) == null)
			throw new AssertionError("no login");
		waitUntil(() -> JViewerApp.getInstance().getKVMClient().redirection(), 10000);
		return JViewerApp.getInstance();
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static boolean waitUntil(Condition c, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (c.holds())
				return true;
			Thread.sleep(50);
		}
		return c.holds();
	}

	/**
	 * Waits for a shown dialog with this title. A modal dialog shown from a thread other than the
	 * event thread is showing a moment before that thread waits on it, and an answer given in
	 * that moment leaves the thread waiting for good, so the dialog is given 200 ms.
	 */
	public static JDialog dialog(String title, long ms) throws Exception
	{
		JDialog[] found = new JDialog[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()))
					found[0] = (JDialog)w;
			return found[0] != null;
		}, ms);
		if (found[0] != null)
			Thread.sleep(200);
		return found[0];
	}

	public static JOptionPane optionPane(Container c)
	{
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane)
				return (JOptionPane)child;
			if (child instanceof Container) {
				JOptionPane p = optionPane((Container)child);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	/**
	 * Returns the message of a JOptionPane dialog and presses its OK button.
	 */
	public static String answer(JDialog d) throws Exception
	{
		JOptionPane pane = optionPane(d);
		String msg = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return msg;
	}

	public static void click(String command) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> JViewerApp.getInstance().getJVMenu().getMenuItem(command).doClick(0));
	}

	/**
	 * Clicks an item whose handler opens a modal dialog, so the click must not be waited for.
	 */
	public static void clickLater(String command)
	{
		SwingUtilities.invokeLater(() -> JViewerApp.getInstance().getJVMenu().getMenuItem(command).doClick(0));
	}
}
