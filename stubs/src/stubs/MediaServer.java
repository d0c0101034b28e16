package stubs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for the device's virtual-media server, for tests and tries only; it is not the device.
 * It listens on 127.0.0.1 on a CD port and an FD port, checks the session token of each client,
 * reads the redirected medium through the protocol (INQUIRY, READ CAPACITY, then every block with
 * READ(10)), and prints its size, its SHA-256 and its ISO volume label or FAT label. It logs when
 * the client stops the redirection, and on command ejects the medium from the host side.
 *
 * Its codec is its own, written from the wire design (not the viewer's classes). Every packet has
 * a 32-byte little-endian header: 0-7 "IUSB    ", 8 type (AUTH 1, AUTH_RESP 2, CMD 3, RESP 4,
 * CLOSE 5), 9 device (CD 1, FD 2), 12-15 data length, 16-19 tag, 20 status (AUTH_RESP 0 accepted,
 * 1 refused; RESP 0 good, 2 check condition), 21-23 sense key, ASC, ASCQ. AUTH carries MD5(token),
 * CMD a 16-byte SCSI command block (big-endian numbers), RESP the data read.
 *
 * Run: java -cp target/JViewer.jar:target/test-classes stubs.MediaServer <cd port> <fd port> <token>
 * then type "eject cd", "eject fd" or "quit".
 */
public class MediaServer
{
	private static final byte[] SIGNATURE = "IUSB    ".getBytes(StandardCharsets.US_ASCII);
	private static final int HDR = 32;
	private static final int AUTH = 1, AUTH_RESP = 2, CMD = 3, RESP = 4, CLOSE = 5;
	private static final int MAX_READ = 64 * 1024;

	private final int[] m_ports = new int[3];
	private final byte[] m_tokenDigest;
	private final ServerSocket[] m_listeners = new ServerSocket[3];
	private final Thread[] m_acceptors = new Thread[3];
	private final Session[] m_sessions = new Session[3];
	private final List<String> m_log = new ArrayList<String>();

	/**
	 * @param cdPort the CD port, 0 for any free one
	 * @param fdPort the FD port, 0 for any free one
	 * @param token the session token the clients must log in with
	 */
	public MediaServer(int cdPort, int fdPort, String token)
	{
		m_ports[1] = cdPort;
		m_ports[2] = fdPort;
		m_tokenDigest = md5(token.getBytes());
	}

	/**
	 * Binds both ports on 127.0.0.1 and accepts clients on background threads.
	 */
	public synchronized void start() throws IOException
	{
		for (int dev = 1; dev <= 2; dev++)
		{
			final int device = dev;
			m_listeners[dev] = new ServerSocket(m_ports[dev], 5, InetAddress.getByName("127.0.0.1"));
			m_ports[dev] = m_listeners[dev].getLocalPort();
			log(name(dev) + ": listening on 127.0.0.1:" + m_ports[dev]);
			m_acceptors[dev] = daemon(() -> accept(device));
		}
	}

	/** The bound CD port. */
	public int getCDPort()
	{
		return m_ports[1];
	}

	/** The bound FD port. */
	public int getFDPort()
	{
		return m_ports[2];
	}

	/**
	 * Ejects the medium of the logged-in client: sends START STOP UNIT with LoEj set, Start clear.
	 * @param which "cd" or "fd"
	 * @return false if no client is logged in on that port
	 */
	public boolean eject(String which)
	{
		int dev = which.equals("cd") ? 1 : 2;
		Session s;
		synchronized (this)
		{
			s = m_sessions[dev];
		}
		if (s == null)
		{
			log(which + ": eject: no client");
			return false;
		}
		byte[] cdb = new byte[16];
		cdb[0] = 0x1B;
		cdb[4] = 0x02;
		try
		{
			// logged first, as the answer may come before send returns; tag 0: the session's own
			// commands count from 1
			log(which + ": sending eject");
			s.send(CMD, 0, cdb);
			return true;
		}
		catch (IOException e)
		{
			log(which + ": eject failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Sends CLOSE to logged-in clients and closes every socket. A listener closed while its
	 * thread waits in accept frees its port only when that thread ends, so it is waited for.
	 */
	public void stop()
	{
		for (int dev = 1; dev <= 2; dev++)
		{
			Session s;
			synchronized (this)
			{
				s = m_sessions[dev];
				m_sessions[dev] = null;
			}
			try
			{
				if (m_listeners[dev] != null)
				{
					m_listeners[dev].close();
					m_acceptors[dev].join(1000);
				}
				if (s != null)
				{
					s.send(CLOSE, 0, new byte[0]);
					s.m_sock.close();
				}
			}
			catch (IOException | InterruptedException e)
			{
				log(name(dev) + ": " + e.getMessage());
			}
		}
	}

	/** A copy of every line logged so far. */
	public List<String> getLog()
	{
		synchronized (m_log)
		{
			return new ArrayList<String>(m_log);
		}
	}

	/** Forgets the lines logged so far, so that waitFor sees only later ones. */
	public void clearLog()
	{
		synchronized (m_log)
		{
			m_log.clear();
		}
	}

	/**
	 * Waits for a log line that contains the text.
	 * @return the first such line, or null if none comes within the time
	 */
	public String waitFor(String text, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		synchronized (m_log)
		{
			while (true)
			{
				for (String line : m_log)
				{
					if (line.contains(text))
						return line;
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					return null;
				m_log.wait(left);
			}
		}
	}

	private void log(String line)
	{
		System.out.println("MediaServer " + line);
		synchronized (m_log)
		{
			m_log.add(line);
			m_log.notifyAll();
		}
	}

	private static String name(int dev)
	{
		return dev == 1 ? "cd" : "fd";
	}

	private static Thread daemon(Runnable r)
	{
		Thread t = new Thread(r, "MediaServer");
		t.setDaemon(true);
		t.start();
		return t;
	}

	private void accept(int dev)
	{
		while (true)
		{
			Socket sock;
			try
			{
				sock = m_listeners[dev].accept();
			}
			catch (IOException e)
			{
				return; // closed by stop()
			}
			daemon(() -> new Session(dev, sock).run());
		}
	}

	private static byte[] md5(byte[] b)
	{
		try
		{
			return MessageDigest.getInstance("MD5").digest(b);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** One received packet. */
	private static class Packet
	{
		int type, tag, status, senseKey, asc, ascq;
		byte[] data;
	}

	/** One client connection on one port. */
	private class Session
	{
		final int m_dev;
		final String m_name;
		final Socket m_sock;
		final DataInputStream m_in;
		final OutputStream m_out;
		int m_nextTag = 1;

		Session(int dev, Socket sock)
		{
			m_dev = dev;
			m_name = name(dev);
			m_sock = sock;
			DataInputStream in = null;
			OutputStream out = null;
			try
			{
				in = new DataInputStream(sock.getInputStream());
				out = sock.getOutputStream();
			}
			catch (IOException e)
			{
				log(m_name + ": " + e.getMessage());
			}
			m_in = in;
			m_out = out;
		}

		void run()
		{
			try
			{
				Packet auth = read();
				if (auth == null)
				{
					// PacketMaster opens such a connection after 60 s without packets
					log(m_name + ": probe connection from " + m_sock.getRemoteSocketAddress() + " (no packet)");
					return;
				}
				if (auth.type != AUTH || !Arrays.equals(auth.data, m_tokenDigest))
				{
					log(m_name + ": wrong token, login refused");
					send(AUTH_RESP, 0, new byte[0], 1);
					return;
				}
				send(AUTH_RESP, 0, new byte[0], 0);
				log(m_name + ": token accepted from " + m_sock.getRemoteSocketAddress());
				synchronized (MediaServer.this)
				{
					m_sessions[m_dev] = this;
				}
				if (readMedium())
					idle();
			}
			catch (IOException e)
			{
				log(m_name + ": connection error: " + e.getMessage());
			}
			finally
			{
				synchronized (MediaServer.this)
				{
					if (m_sessions[m_dev] == this)
						m_sessions[m_dev] = null;
				}
				try
				{
					m_sock.close();
				}
				catch (IOException e)
				{
					// closing anyway
				}
			}
		}

		/**
		 * INQUIRY, READ CAPACITY, then all blocks; prints size, SHA-256 and label.
		 * @return false if the client ended the session meanwhile
		 */
		boolean readMedium() throws IOException
		{
			byte[] cdb = new byte[16];
			cdb[0] = 0x12;
			cdb[4] = 36;
			Packet inq = command(cdb);
			if (inq == null)
				return false;
			log(m_name + ": inquiry: device type 0x" + Integer.toHexString(inq.data[0] & 0x1F)
				+ ((inq.data[1] & 0x80) != 0 ? ", removable" : ", fixed"));

			cdb = new byte[16];
			cdb[0] = 0x25;
			Packet cap = command(cdb);
			if (cap == null)
				return false;
			ByteBuffer c = ByteBuffer.wrap(cap.data);
			long blocks = (c.getInt(0) + 1L) & 0xFFFFFFFFL;
			int blockSize = c.getInt(4);
			log(m_name + ": capacity: " + blocks + " blocks of " + blockSize + " bytes");

			MessageDigest sha = sha256();
			byte[] first = new byte[0];
			int step = MAX_READ / blockSize;
			for (long lba = 0; lba < blocks; lba += step)
			{
				int count = (int)Math.min(step, blocks - lba);
				ByteBuffer read = ByteBuffer.allocate(16);
				read.put(0, (byte)0x28).putInt(2, (int)lba).putShort(7, (short)count);
				Packet r = command(read.array());
				if (r == null)
					return false;
				if (r.status != 0)
				{
					log(m_name + ": read of block " + lba + " failed: sense " + r.senseKey + "/" + r.asc + "/" + r.ascq);
					return true;
				}
				if (r.data.length != count * blockSize)
				{
					log(m_name + ": read of block " + lba + " gave " + r.data.length + " bytes, not " + count * blockSize);
					return true;
				}
				sha.update(r.data);
				if (lba == 0)
					first = r.data;
			}
			log(m_name + ": read " + blocks * blockSize + " bytes, sha256 " + hex(sha.digest()) + ", " + label(first));
			return true;
		}

		/** Waits for the client's CLOSE, logging answers to ejects. */
		void idle() throws IOException
		{
			while (true)
			{
				Packet p = read();
				if (p == null)
				{
					log(m_name + ": the client closed the connection");
					return;
				}
				if (!handle(p))
					return;
			}
		}

		/**
		 * Sends a command and waits for its answer.
		 * @return the answer, or null if the client ended the session first
		 */
		Packet command(byte[] cdb) throws IOException
		{
			int tag = m_nextTag++;
			send(CMD, tag, cdb);
			while (true)
			{
				Packet p = read();
				if (p == null)
				{
					log(m_name + ": the client closed the connection");
					return null;
				}
				if (p.type == RESP && p.tag == tag)
					return p;
				if (!handle(p))
					return null;
			}
		}

		/**
		 * Handles a packet that answers nothing the script waits for.
		 * @return false if the session is over
		 */
		boolean handle(Packet p)
		{
			if (p.type == CLOSE)
			{
				log(m_name + ": client stopped the redirection");
				return false;
			}
			if (p.type == RESP)
				log(m_name + ": eject answered, status " + p.status);
			else
				log(m_name + ": unexpected packet type " + p.type);
			return true;
		}

		void send(int type, int tag, byte[] data) throws IOException
		{
			send(type, tag, data, 0);
		}

		void send(int type, int tag, byte[] data, int status) throws IOException
		{
			ByteBuffer b = ByteBuffer.allocate(HDR + data.length).order(ByteOrder.LITTLE_ENDIAN);
			b.put(SIGNATURE).put((byte)type).put((byte)m_dev).putShort((short)0);
			b.putInt(data.length).putInt(tag).put((byte)status);
			b.position(HDR);
			b.put(data);
			synchronized (m_out)
			{
				m_out.write(b.array());
				m_out.flush();
			}
		}

		/** @return the next packet, or null at the end of the stream */
		Packet read() throws IOException
		{
			byte[] hdr = new byte[HDR];
			try
			{
				m_in.readFully(hdr);
			}
			catch (EOFException e)
			{
				return null;
			}
			if (!Arrays.equals(Arrays.copyOf(hdr, 8), SIGNATURE))
				throw new IOException("bad signature in header " + hex(hdr));
			ByteBuffer b = ByteBuffer.wrap(hdr).order(ByteOrder.LITTLE_ENDIAN);
			int len = b.getInt(12);
			if (len < 0 || len > HDR + MAX_READ)
				throw new IOException("bad data length " + len);
			Packet p = new Packet();
			p.type = hdr[8];
			p.tag = b.getInt(16);
			p.status = hdr[20];
			p.senseKey = hdr[21];
			p.asc = hdr[22] & 0xFF;
			p.ascq = hdr[23] & 0xFF;
			p.data = new byte[len];
			m_in.readFully(p.data);
			return p;
		}
	}

	private static MessageDigest sha256()
	{
		try
		{
			return MessageDigest.getInstance("SHA-256");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	/**
	 * The ISO 9660 volume identifier (sector 16 of 2048 bytes, "CD001" at byte 1, label at 40-71)
	 * or the FAT label (boot sector ending 55 AA; FAT12/16 label at 43-53 after signature 0x29 at
	 * 38, FAT32 at 71-81 after 0x29 at 66).
	 */
	static String label(byte[] first)
	{
		int pvd = 16 * 2048;
		if (first.length >= pvd + 72 && new String(first, pvd + 1, 5, StandardCharsets.US_ASCII).equals("CD001"))
			return "ISO label '" + new String(first, pvd + 40, 32, StandardCharsets.US_ASCII).trim() + "'";
		if (first.length >= 512 && first[510] == 0x55 && first[511] == (byte)0xAA)
		{
			if (first[38] == 0x29)
				return "FAT label '" + new String(first, 43, 11, StandardCharsets.US_ASCII).trim() + "'";
			if (first[66] == 0x29)
				return "FAT label '" + new String(first, 71, 11, StandardCharsets.US_ASCII).trim() + "'";
		}
		return "no label";
	}

	public static void main(String[] args) throws IOException, InterruptedException
	{
		if (args.length != 3)
		{
			System.out.println("usage: MediaServer <cd port> <fd port> <token>");
			System.out.println("then type: eject cd | eject fd | quit");
			return;
		}
		MediaServer server = new MediaServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!"quit".equals(line = in.readLine()))
		{
			if (line == null)
			{
				// no console: serve until killed
				Thread.currentThread().join();
			}
			line = line.trim();
			if (line.equals("eject cd") || line.equals("eject fd"))
				server.eject(line.substring(6));
			else if (!line.isEmpty())
				System.out.println("commands: eject cd | eject fd | quit");
		}
		server.stop();
	}
}
