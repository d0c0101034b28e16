package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import stubs.KvmServer;

/**
 * The KVM stand-in's log, kept for the tests, which look for the keyboard and mouse reports the
 * host got (the lines "RX 6 HID ...") in their order.
 */
class HostLog extends PrintStream
{
	private final List<String> m_lines = new CopyOnWriteArrayList<String>();
	private volatile long m_lastReport = System.currentTimeMillis();

	HostLog()
	{
		super(System.out, true);
	}

	@Override
	public void println(String line)
	{
		m_lines.add(line);
		if (line.startsWith("RX 6 HID "))
			m_lastReport = System.currentTimeMillis();
		super.println(line);
	}

	static KvmServer server(HostLog log, int mouseMode) throws Exception
	{
		KvmServer srv = new KvmServer(0, ViewerHarness.TOKEN, false, log);
		srv.mouseMode = mouseMode;
		srv.start();
		return srv;
	}

	/**
	 * Starts the viewer as JViewer.main starts it, with this macros argument, and waits until
	 * the session has started: the first frame is shown and the reports that come with the
	 * start (Ctrl presses) have been sent.
	 */
	static JViewerApp connect(HostLog log, KvmServer srv, String macros) throws Exception
	{
		String[] args = ViewerHarness.args(srv.getPort(), ViewerHarness.TOKEN, "0");
		args[8] = macros;
		ViewerHarness.start(args).join(20000);
		assertTrue(waitUntil(() -> JViewerApp.getInstance().getRCView().viewWidth() == 640, 10000));
		Thread.sleep(300);
		assertTrue(waitUntil(() -> System.currentTimeMillis() - log.m_lastReport > 500, 5000));
		return JViewerApp.getInstance();
	}

	int size()
	{
		return m_lines.size();
	}

	/**
	 * The HID reports logged since from, "RX 6 HID " left out.
	 */
	List<String> reports(int from)
	{
		List<String> reports = new ArrayList<String>();
		Object[] lines = m_lines.toArray();
		for (int i = from; i < lines.length; i++) {
			if (((String)lines[i]).startsWith("RX 6 HID "))
				reports.add(((String)lines[i]).substring(9));
		}
		return reports;
	}

	/**
	 * Whether reports matching the patterns came since from, in this order; with gapless, one
	 * right after the other.
	 */
	boolean has(int from, boolean gapless, String... patterns)
	{
		List<String> reports = reports(from);
		for (int start = 0; start < reports.size(); start++) {
			int p = 0;
			for (int i = start; i < reports.size() && p < patterns.length; i++) {
				if (Pattern.compile(patterns[p]).matcher(reports.get(i)).find())
					p++;
				else if (gapless)
					break;
			}
			if (p == patterns.length)
				return true;
		}
		return false;
	}

	void expect(int from, String... patterns) throws Exception
	{
		assertTrue(waitUntil(() -> has(from, false, patterns), 5000), String.join(", ", patterns) + " in " + reports(from));
	}

	void expectRun(int from, String... patterns) throws Exception
	{
		assertTrue(waitUntil(() -> has(from, true, patterns), 3000), String.join(", ", patterns) + " in " + reports(from));
	}
}
