package com.fennolio.iusb;

import com.fennolio.iusb.protocol.PacketMaster;
import com.fennolio.iusb.protocol.RedirPacket;
import com.fennolio.iusb.protocol.RedirProtocol;
import com.fennolio.kvm.jviewer.Debug;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * What CD-ROM and floppy redirection share. The medium, an image file or a drive, is read in Java
 * and its blocks are served to the SCSI commands of the Virtual Media server (packets in
 * RedirPacket). startRedirection logs in with the session token; a reader thread then answers the
 * commands until stopRedirection, a CLOSE from the server or a broken connection. Every packet is
 * sent from the reader thread, because PacketMaster's buffers are shared.
 */
abstract class MediaRedir implements Runnable
{
	/** The server reads at most this many bytes with one command */
	static final int MAX_TRANSFER = 64 * 1024;
	private static final int CDB_SIZE = 16;
	private static final int STOP_WAIT = 5000;

	/** true for a drive, false for an image file */
	final boolean m_drive;
	private final byte m_device;
	private final int m_blockSize;
	private final byte m_deviceType;

	private RandomAccessFile m_medium;
	private long m_size;
	private PacketMaster m_packetMaster;
	private boolean m_connected = false;
	private Thread m_reader = null;
	private volatile boolean m_stop = false;

	MediaRedir(boolean drive, byte device, int blockSize, byte deviceType)
	{
		m_drive = drive;
		m_device = device;
		m_blockSize = blockSize;
		m_deviceType = deviceType;
	}

	/**
	 * Called by the reader thread when the server ejects the medium or ends the redirection.
	 */
	abstract void ejected();

	/**
	 * Opens the medium, logs in to the Virtual Media server and starts answering its commands.
	 * @return true once the redirection runs; every failure is a RedirectionException
	 */
	public boolean startRedirection(String host, String source, String token, int port, boolean ssl) throws RedirectionException
	{
		// PacketMaster's SSL path cannot work yet: it reads the packet header before decrypting. The
		// flag is passed on all the same.
		if (ssl)
			throw new RedirectionException("Virtual Media redirection over SSL is not supported");

		try
		{
			open(source);
			m_packetMaster = new PacketMaster(host, port, false, new RedirProtocol(), ssl);
			m_packetMaster.setupBuffers(RedirPacket.HDR_SIZE + CDB_SIZE, RedirPacket.HDR_SIZE + MAX_TRANSFER);
			m_packetMaster.setBufferEndianness(ByteOrder.LITTLE_ENDIAN, ByteOrder.LITTLE_ENDIAN);
			m_packetMaster.connect();
			m_connected = true;

			byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes());
			m_packetMaster.sendPacket(new RedirPacket(RedirPacket.AUTH, m_device, 0, digest));
			RedirPacket resp = m_packetMaster.receivePacket(true, false);
			if (resp == null || resp.type != RedirPacket.AUTH_RESP)
				throw new RedirectionException("The Virtual Media server gave no login answer");
			if (resp.status != RedirPacket.STATUS_GOOD)
				throw new RedirectionException("Invalid Session token. Authentication failure.");
		}
		catch (IOException | EncryptionException | NoSuchAlgorithmException e)
		{
			close();
			throw new RedirectionException(e.getMessage());
		}
		catch (RedirectionException e)
		{
			close();
			throw e;
		}

		m_reader = new Thread(this, "VMedia reader");
		m_reader.setDaemon(true);
		m_reader.start();
		return true;
	}

	/**
	 * Asks the reader thread to send CLOSE and end, and waits for it.
	 * @return true if no redirection runs any more, also when none was started
	 */
	public boolean stopRedirection()
	{
		m_stop = true;
		synchronized (this)
		{
			if (m_connected)
				m_packetMaster.wakeup();
		}
		if (m_reader == null || m_reader == Thread.currentThread())
			return true;

		try
		{
			m_reader.join(STOP_WAIT);
		}
		catch (InterruptedException e)
		{
			Debug.out.println("Interrupted while joining the redirection thread");
		}
		return !m_reader.isAlive();
	}

	public boolean isRedirActive()
	{
		return m_reader != null && m_reader.isAlive();
	}

	public void run()
	{
		try
		{
			RedirPacket pkt;
			while ((pkt = m_packetMaster.receivePacket(true, false)) != null && pkt.type == RedirPacket.CMD)
				m_packetMaster.sendPacket(answer(pkt));

			if (m_stop)
				m_packetMaster.sendPacket(new RedirPacket(RedirPacket.CLOSE, m_device, 0, new byte[0]));
			else if (pkt == null)
				Debug.out.println("VMedia data corrupted. The redirection is closed");
			else if (pkt.type == RedirPacket.CLOSE)
				Debug.out.println("The Virtual Media server closed the redirection");
			else
				Debug.out.println("Got unexpected opcode: " + pkt.type);
		}
		catch (IOException | RedirectionException | EncryptionException e)
		{
			Debug.out.println("Virtual Media redirection ended: " + e.getMessage());
		}
		finally
		{
			close();
			// the server or the connection ended it: stopped as after a host eject
			if (!m_stop)
				ejected();
		}
	}

	void open(String source) throws IOException
	{
		m_medium = new RandomAccessFile(source, "r");
		m_size = m_medium.length();
	}

	/**
	 * Answers one SCSI command. The last block of a medium whose size is not a whole number of
	 * blocks is filled up with zeros.
	 */
	RedirPacket answer(RedirPacket cmd) throws IOException
	{
		RedirPacket resp = new RedirPacket(RedirPacket.RESP, m_device, cmd.tag, new byte[0]);
		ByteBuffer cdb = ByteBuffer.wrap(Arrays.copyOf(cmd.data, CDB_SIZE));
		long blocks = (m_size + m_blockSize - 1) / m_blockSize;

		switch (cdb.get(0))
		{
		case 0x00: // TEST UNIT READY
			break;
		case 0x12: // INQUIRY: removable, strings blank
			byte[] inquiry = new byte[36];
			inquiry[0] = m_deviceType;
			inquiry[1] = (byte)0x80;
			inquiry[2] = 5;
			inquiry[3] = 2;
			inquiry[4] = 31;
			Arrays.fill(inquiry, 8, 36, (byte)' ');
			resp.data = Arrays.copyOf(inquiry, Math.min(36, cdb.getShort(3) & 0xFFFF));
			break;
		case 0x25: // READ CAPACITY(10): last block and block size
			resp.data = ByteBuffer.allocate(8).putInt((int)(blocks - 1)).putInt(m_blockSize).array();
			break;
		case 0x28: // READ(10)
			long lba = cdb.getInt(2) & 0xFFFFFFFFL;
			int count = cdb.getShort(7) & 0xFFFF;
			if (lba + count > blocks)
				resp.setSense(0x05, 0x21, 0x00);
			else if (count * m_blockSize > MAX_TRANSFER)
				resp.setSense(0x05, 0x24, 0x00);
			else
			{
				resp.data = new byte[count * m_blockSize];
				m_medium.seek(lba * m_blockSize);
				m_medium.readFully(resp.data, 0, (int)Math.max(0, Math.min(resp.data.length, m_size - lba * m_blockSize)));
			}
			break;
		case 0x1B: // START STOP UNIT; LoEj set and Start clear is an eject
			if ((cdb.get(4) & 0x03) == 0x02)
				ejected();
			break;
		default:
			resp.setSense(0x05, 0x20, 0x00);
		}
		return resp;
	}

	private synchronized void close()
	{
		try
		{
			if (m_connected)
				m_packetMaster.close();
			if (m_medium != null)
				m_medium.close();
		}
		catch (IOException e)
		{
			Debug.out.println("Error closing the redirection: " + e.getMessage());
		}
		m_connected = false;
	}

	/**
	 * The drives /dev shows whose names match the pattern; sd disks only if removable.
	 * @return null, not an empty array, when there are none, since the list dialog preselects
	 * the first entry
	 */
	static String[] listDrives(String pattern)
	{
		TreeSet<String> drives = new TreeSet<String>();
		String[] names = new File("/dev").list();
		if (names != null)
		{
			for (String name : names)
			{
				if (name.matches(pattern) && (!name.startsWith("sd") || isRemovable(name)))
					drives.add("/dev/" + name);
			}
		}
		return drives.isEmpty() ? null : drives.toArray(new String[0]);
	}

	private static boolean isRemovable(String name)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get("/sys/block", name, "removable"))).trim().equals("1");
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
