package stubs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * Stand-in for the KVM server of a management controller, which this machine lacks. It listens
 * on 127.0.0.1 only and speaks the viewer's protocol: it checks the login (message 34 against
 * MD5 of the token), sends the mouse mode, the LED state and real video frames (FrameMaker),
 * decodes and logs every packet it receives (HidDecoder for keyboard and mouse), honours the
 * settings packets, and sends the server-side events on command.
 *
 * Start: java -cp target/JViewer.jar:target/test-classes stubs.KvmServer [options]
 *   --port P          port (default 7578)
 *   --token T         session token (default "token")
 *   --tls             serve TLS (key store from -Djavax.net.ssl.keyStore)
 *   --mode M          video mode for FrameMaker (default vesa32)
 *   --mouse abs|rel   mouse mode sent after login (default abs)
 *   --led N           LED state sent after login (default 0)
 *   --fps N           frames per second (default 2)
 *   --bw KBPS         rate of the bandwidth test answer (default unlimited)
 *   --media CD FD     also start the media stand-in (MediaServer) on these ports, same token
 * Commands on standard input, one per line: stop, maxsession, encstatus, initenc, blank,
 * led N, mouse abs|rel, mode M, res W H, cursor X Y, gains, frame, quit; with --media also
 * eject cd|fd.
 */
public class KvmServer
{
	public static final int HDR_SIZE = 7;
	public static final int MAX_FRAGMENT = 60000;

	private final int m_port;
	private final String m_token;
	private final boolean m_tls;
	private final PrintStream m_out;
	private final List<String> m_log = new ArrayList<String>();
	private ServerSocket m_server;
	private volatile Session m_session;

	public String mode = "vesa32";
	public int mouseMode = 2;
	public int led = 0;
	public int fps = 2;
	public int bwKbps = 0;

	public KvmServer(int port, String token, boolean tls, PrintStream out)
	{
		m_port = port;
		m_token = token;
		m_tls = tls;
		m_out = out;
	}

	public void start() throws IOException
	{
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		if (m_tls)
			m_server = SSLServerSocketFactory.getDefault().createServerSocket(m_port, 5, lo);
		else
			m_server = new ServerSocket(m_port, 5, lo);
		log("LISTEN " + lo.getHostAddress() + ":" + getPort() + (m_tls ? " TLS" : ""));
		Thread t = new Thread(this::acceptLoop, "kvm-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort()
	{
		return m_server.getLocalPort();
	}

	public void stop() throws IOException
	{
		m_server.close();
		Session s = m_session;
		if (s != null)
			s.close();
	}

	public synchronized void log(String line)
	{
		m_log.add(line);
		m_out.println(line);
		notifyAll();
	}

	/**
	 * Waits until a log line matches regex and returns it, or null after ms milliseconds.
	 * Lines before index from are not looked at.
	 */
	public synchronized String waitFor(String regex, int from, long ms) throws InterruptedException
	{
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + ms;
		int i = from;
		while (true) {
			for (; i < m_log.size(); i++)
				if (p.matcher(m_log.get(i)).find())
					return m_log.get(i);
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return null;
			wait(left);
		}
	}

	public synchronized int logSize()
	{
		return m_log.size();
	}

	private void acceptLoop()
	{
		while (!m_server.isClosed()) {
			try {
				Socket sock = m_server.accept();
				log("CONNECT " + sock.getRemoteSocketAddress());
				if (m_session != null && m_session.alive) {
					// one session at a time: the second one is told and closed
					Session extra = new Session(sock);
					extra.send(49, new byte[0]);
					log("TX 49 MAX_NUM_SESSION to the second connection");
					extra.close();
					continue;
				}
				m_session = new Session(sock);
				Thread t = new Thread(m_session::run, "kvm-session");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e) {
				if (!m_server.isClosed())
					log("ACCEPT " + e);
			}
		}
	}

	/**
	 * Runs a server-side command on the current session.
	 */
	public void command(String line) throws IOException
	{
		String[] w = line.trim().split("\\s+");
		Session s = m_session;
		if (s == null || !s.alive) {
			log("CMD " + line + ": no session");
			return;
		}
		switch (w[0]) {
		case "stop":
			s.send(25, new byte[0]);
			break;
		case "maxsession":
			s.send(49, new byte[0]);
			break;
		case "encstatus":
			s.send(29, new byte[0]);
			break;
		case "initenc":
			s.send(30, new byte[0]);
			break;
		case "blank":
			s.send(15, new byte[0]);
			break;
		case "led":
			led = Integer.parseInt(w[1]);
			s.send(121, new byte[] {(byte)led});
			break;
		case "mouse":
			mouseMode = w[1].startsWith("rel") ? 1 : 2;
			s.send(33, new byte[] {(byte)mouseMode});
			break;
		case "mode":
			mode = w[1];
			s.sendModeSetup();
			s.sendFrame();
			break;
		case "res":
			s.frames.setResolution(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			s.sendFrame();
			break;
		case "cursor":
			s.send(48, s.frames.cursorShape(Integer.parseInt(w[1]), Integer.parseInt(w[2])));
			break;
		case "gains":
			s.sendGains();
			break;
		case "frame":
			s.sendFrame();
			break;
		default:
			log("CMD " + line + ": unknown");
			return;
		}
		log("CMD " + line);
	}

	private class Session
	{
		private final Socket m_sock;
		private final OutputStream m_os;
		final FrameMaker frames = new FrameMaker();
		volatile boolean alive = true;
		private volatile boolean m_loggedIn = false;
		private volatile boolean m_paused = false;
		// QLZW after RLE, as the viewer's menu marks "Both" at start
		private volatile int m_compression = 7;
		private boolean m_fontSent = false;
		private int m_frameNo = 0;
		private HidDecoder m_hid;
		private byte[] m_gains = {85, 85, 85};
		private byte[] m_engineConfigs = new byte[8];

		Session(Socket sock) throws IOException
		{
			m_sock = sock;
			m_os = sock.getOutputStream();
		}

		void close()
		{
			alive = false;
			try {
				m_sock.close();
			}
			catch (IOException e) {
			}
		}

		synchronized void send(int type, byte[] body) throws IOException
		{
			ByteBuffer hdr = ByteBuffer.allocate(HDR_SIZE).order(ByteOrder.LITTLE_ENDIAN);
			hdr.put((byte)type).putInt(body.length).putShort((short)0);
			m_os.write(hdr.array());
			m_os.write(body);
			m_os.flush();
		}

		/**
		 * Sends a frame in the current mode; in a text mode, a font frame first if the session
		 * has had none, as a host does.
		 */
		synchronized void sendFrame() throws IOException
		{
			if (mode.startsWith("text") && !m_fontSent)
				sendFrame("textfont");
			sendFrame(mode);
		}

		/**
		 * Sends a frame as type-5 fragments: each body starts with the fragment number, whose
		 * bit 15 marks the last one.
		 */
		synchronized void sendFrame(String mode) throws IOException
		{
			m_fontSent |= mode.equals("textfont");
			byte[] frame = frames.frame(mode, m_compression, m_frameNo);
			log("TX frame " + m_frameNo++ + " " + mode + " compression=" + m_compression + " bytes=" + frame.length);
			int frag = 0;
			for (int off = 0; off < frame.length || frag == 0; off += MAX_FRAGMENT, frag++) {
				int len = Math.min(MAX_FRAGMENT, frame.length - off);
				boolean last = off + len >= frame.length;
				ByteBuffer body = ByteBuffer.allocate(2 + len).order(ByteOrder.LITTLE_ENDIAN);
				body.putShort((short)(frag | (last ? 0x8000 : 0)));
				body.put(frame, off, len);
				send(5, body.array());
			}
		}

		void sendModeSetup() throws IOException
		{
			if (mode.startsWith("text") || mode.equals("vesa8")) {
				send(54, frames.palette());
				send(55, frames.attributes());
			}
			if (mode.startsWith("text"))
				send(56, frames.textCursor());
		}

		void sendGains() throws IOException
		{
			send(23, new byte[] {m_gains[0], m_gains[1], m_gains[2], 85, 85, 85});
		}

		void run()
		{
			try {
				DataInputStream in = new DataInputStream(m_sock.getInputStream());
				byte[] hdr = new byte[HDR_SIZE];
				while (alive) {
					in.readFully(hdr);
					ByteBuffer h = ByteBuffer.wrap(hdr).order(ByteOrder.LITTLE_ENDIAN);
					int type = h.get() & 0xFF;
					int size = h.getInt();
					short status = h.getShort();
					byte[] body = new byte[size];
					in.readFully(body);
					onPacket(type, status, body);
				}
			}
			catch (IOException e) {
				log("DISCONNECT " + (e.getMessage() == null ? e.toString() : e.getMessage()));
			}
			alive = false;
		}

		private void onPacket(int type, short status, byte[] body) throws IOException
		{
			ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
			switch (type) {
			case 34:
				byte[] want = md5(m_token);
				boolean ok = body.length == 16 && Arrays.equals(body, want);
				log("RX 34 VALIDATE_VIDEO_SESSION digest=" + hex(body) + (ok ? " valid" : " invalid"));
				m_hid = new HidDecoder(want);
				send(35, new byte[] {(byte)(ok ? 1 : 0)});
				log("TX 35 " + (ok ? 1 : 0));
				if (ok) {
					m_loggedIn = true;
					send(33, new byte[] {(byte)mouseMode});
					send(121, new byte[] {(byte)led});
					sendModeSetup();
					startFrames();
				}
				return;
			case 52:
				log("RX 52 WEB_SESSION '" + new String(body, StandardCharsets.UTF_8) + "'");
				return;
			}
			if (!m_loggedIn) {
				log("RX " + type + " before login, ignored");
				return;
			}
			switch (type) {
			case 6:
				log("RX 6 HID " + m_hid.decode(status, body));
				break;
			case 7:
				log("RX 7 SET_BANDWIDTH " + b.getInt());
				break;
			case 10:
				log("RX 10 SET_QUALITY " + b.get());
				break;
			case 11:
				m_gains = Arrays.copyOf(body, 3);
				log("RX 11 ADJUST_COLOR_GAIN r=" + (body[0] & 0xFF) + " g=" + (body[1] & 0xFF) + " b=" + (body[2] & 0xFF));
				break;
			case 13:
				m_paused = true;
				log("RX 13 PAUSE");
				break;
			case 14:
				m_paused = false;
				frames.initQlzw();
				log("RX 14 RESUME");
				sendFrame();
				break;
			case 16:
				log("RX 16 GET_COLOR_GAIN");
				sendGains();
				log("TX 23 COLOR_GAIN");
				break;
			case 17:
				m_gains = new byte[] {85, 85, 85};
				log("RX 17 DEFAULT_COLOR_GAIN");
				break;
			case 18:
			case 19:
			case 20:
			case 21:
				log("RX " + type + " SHIFT_IMAGE " + new String[] {"left", "right", "up", "down"}[type - 18]);
				break;
			case 22:
				log("RX 22 AUTO_CALIBRATE");
				break;
			case 24:
				m_compression = b.get();
				// the client starts a new QLZW dictionary when it asks for a compression
				frames.initQlzw();
				log("RX 24 SET_COMPRESSION " + m_compression);
				break;
			case 26:
				log("RX 26 ENABLE_ENCRYPTION");
				break;
			case 27:
				log("RX 27 DISABLE_ENCRYPTION");
				break;
			case 31:
				log("RX 31 BW_DETECT_REQ " + b.getInt());
				sendBandwidthTest();
				break;
			case 40:
				m_engineConfigs = body;
				log("RX 40 SET_VIDEO_ENGINE_CONFIGS " + hex(body));
				break;
			case 41:
				log("RX 41 GET_VIDEO_ENGINE_CONFIGS");
				send(41, m_engineConfigs);
				break;
			default:
				log("RX " + type + " size=" + body.length + " " + hex(body));
			}
		}

		/**
		 * Answers 31 with 65536 bytes, sent at the rate of --bw when it is set.
		 */
		private void sendBandwidthTest() throws IOException
		{
			byte[] body = new byte[65536];
			synchronized (this) {
				ByteBuffer hdr = ByteBuffer.allocate(HDR_SIZE).order(ByteOrder.LITTLE_ENDIAN);
				hdr.put((byte)32).putInt(body.length).putShort((short)0);
				m_os.write(hdr.array());
				m_os.flush();
				int chunk = 4096;
				for (int off = 0; off < body.length; off += chunk) {
					m_os.write(body, off, chunk);
					m_os.flush();
					if (bwKbps > 0) {
						try {
							Thread.sleep(chunk * 8L / bwKbps);
						}
						catch (InterruptedException e) {
							return;
						}
					}
				}
			}
			log("TX 32 BW_DETECT_RES " + body.length + " bytes" + (bwKbps > 0 ? " at " + bwKbps + " kbps" : ""));
		}

		private void startFrames()
		{
			Thread t = new Thread(() -> {
				try {
					while (alive) {
						if (!m_paused)
							sendFrame();
						Thread.sleep(1000 / Math.max(1, fps));
					}
				}
				catch (IOException | InterruptedException e) {
					alive = false;
				}
			}, "kvm-frames");
			t.setDaemon(true);
			t.start();
		}
	}

	static byte[] md5(String token)
	{
		try {
			return MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < b.length && i < 32; i++)
			s.append(String.format("%02x", b[i]));
		return s.append(b.length > 32 ? "..." : "").toString();
	}

	public static void main(String[] args) throws Exception
	{
		int port = 7578;
		String token = "token";
		boolean tls = false;
		KvmServer srv;
		String mode = "vesa32", mouse = "abs";
		int led = 0, fps = 2, bw = 0, cdPort = -1, fdPort = -1;
		MediaServer media = null;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[++i]); break;
			case "--token": token = args[++i]; break;
			case "--tls": tls = true; break;
			case "--mode": mode = args[++i]; break;
			case "--mouse": mouse = args[++i]; break;
			case "--led": led = Integer.parseInt(args[++i]); break;
			case "--fps": fps = Integer.parseInt(args[++i]); break;
			case "--bw": bw = Integer.parseInt(args[++i]); break;
			case "--media": cdPort = Integer.parseInt(args[++i]); fdPort = Integer.parseInt(args[++i]); break;
			default:
				System.err.println("unknown option " + args[i]);
				System.exit(2);
			}
		}
		srv = new KvmServer(port, token, tls, System.out);
		srv.mode = mode;
		srv.mouseMode = mouse.startsWith("rel") ? 1 : 2;
		srv.led = led;
		srv.fps = fps;
		srv.bwKbps = bw;
		srv.start();
		if (cdPort >= 0) {
			media = new MediaServer(cdPort, fdPort, token);
			media.start();
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().equals("quit"))
				break;
			if (media != null && line.trim().startsWith("eject "))
				media.eject(line.trim().substring(6).trim());
			else if (line.trim().length() > 0)
				srv.command(line);
		}
		srv.stop();
		if (media != null)
			media.stop();
	}
}
