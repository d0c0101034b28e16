package stubs;

import com.fennolio.kvm.capture.Capture;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the applet container (the web page's applet host) of the capture applet. It does
 * the host's part and no more: puts capture.Capture in a Frame, with an AppletStub whose code base
 * is the capture stand-in's address, and calls init and start.
 *
 * Run: java -cp target/JViewer.jar:target/test-classes stubs.AppletHost [code base]
 * (default http://127.0.0.1/, where CaptureServer listens).
 */
public class AppletHost {

	public static Capture open(URL codeBase) {
		Capture applet = new Capture();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame frame = new Frame("Capture");
		applet.setPreferredSize(new Dimension(810, 650));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.pack();
		frame.setVisible(true);
		applet.init();
		frame.validate();
		applet.start();
		return applet;
	}

	public static void main(String[] args) throws MalformedURLException {
		open(new URL(args.length > 0 ? args[0] : "http://127.0.0.1/"));
	}
}
