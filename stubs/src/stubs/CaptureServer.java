package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the device's capture endpoint, the HTTP server the capture applet
 * (com.fennolio.kvm.capture.Capture) fetches its frames from. It serves /Capture/CaptureVideo1 and
 * /Capture/CaptureVideo2 on 127.0.0.1, port 80: the applet asks its code base's host on the
 * default port. Each answer is one frame that BlockEncoder codes from a test picture: picture 1
 * in 4:4:4 with VQ and JPEG blocks, picture 2 in 4:2:0 with JPEG blocks.
 *
 * Run: java -cp target/JViewer.jar:target/test-classes stubs.CaptureServer
 */
public class CaptureServer {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 600;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/Capture/CaptureVideo1", e -> answer(e, 1));
		server.createContext("/Capture/CaptureVideo2", e -> answer(e, 2));
		server.start();
		System.out.println("CaptureServer: listening on 127.0.0.1:80");
		return server;
	}

	private static void answer(HttpExchange e, int n) throws IOException {
		BlockEncoder enc = new BlockEncoder(WIDTH, HEIGHT, n == 2);
		byte[] frame = enc.frame(picture(n));
		System.out.println("CaptureServer: " + e.getRequestMethod() + " " + e.getRequestURI() + ": "
				+ WIDTH + "x" + HEIGHT + (n == 2 ? " 4:2:0, " : " 4:4:4, ") + enc.vqBlocks + " VQ blocks, "
				+ enc.jpegBlocks + " JPEG blocks, " + frame.length + " bytes");
		e.sendResponseHeaders(200, frame.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(frame);
		}
	}

	/**
	 * The test pictures, 0xRRGGBB. 1: eight colour bars on top, two- and four-colour patterns in
	 * the middle, a colour ramp below. 2: smooth colour waves.
	 */
	public static int[] picture(int n) {
		int[] bars = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x000000};
		int[] four = {0x202020, 0xE0E0E0, 0x2040C0, 0xC08020};
		int[] p = new int[WIDTH * HEIGHT];
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				int c;
				if (n == 2) {
					int r = (int) (128 + 100 * Math.sin(x / 70.0));
					int g = (int) (128 + 100 * Math.cos(y / 50.0));
					int b = (x + y) * 255 / (WIDTH + HEIGHT);
					c = r << 16 | g << 8 | b;
				} else if (y < 200) {
					c = bars[x / 100];
				} else if (y < 400) {
					int cell = (x / 3 + y / 3) % 4;
					c = x < 400 ? four[cell & 1] : four[cell];
				} else {
					c = (x * 255 / (WIDTH - 1)) << 16 | ((y - 400) * 255 / 199) << 8 | 160;
				}
				p[y * WIDTH + x] = c;
			}
		}
		return p;
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
