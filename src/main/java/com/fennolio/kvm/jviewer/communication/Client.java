package com.fennolio.kvm.jviewer.communication;

import com.fennolio.kvm.jviewer.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One connection to the server. The readers of the subclass read from m_sockCh, which is a
 * blocking channel; with SSL it reads and writes through a TLS socket.
 */
public abstract class Client
{
	public SocketChannel m_sockCh;

	private byte[]	m_serverIP;
	private int		m_port;
	private boolean	m_ssl;

	public Client(byte[] serverIP, int port, boolean ssl)
	{
		m_serverIP = serverIP;
		m_port = port;
		m_ssl = ssl;
	}

	/**
	 * Connects to the server. With SSL the TLS handshake uses the JVM's own trust settings.
	 * @return 0 on success
	 */
	public int connect() throws IOException
	{
		InetSocketAddress addr = new InetSocketAddress(InetAddress.getByAddress(m_serverIP), m_port);

		if (m_ssl) {
			SSLSocket sock = (SSLSocket)SSLSocketFactory.getDefault().createSocket();
			try {
				sock.connect(addr);
				sock.startHandshake();
				m_sockCh = new SSLChannel(sock);
			}
			catch (IOException e) {
				sock.close();
				throw e;
			}
		}
		else
			m_sockCh = SocketChannel.open(addr);

		Debug.out.println("Connected to " + addr);
		return 0;
	}

	/**
	 * Sends the first len bytes of msg.
	 * @return the number of bytes sent, or -1 on failure
	 */
	public synchronized int sendMessage(byte[] msg, int len)
	{
		if (m_sockCh == null)
			return -1;

		ByteBuffer buf = ByteBuffer.wrap(msg, 0, len);
		try {
			while (buf.hasRemaining())
				m_sockCh.write(buf);
		}
		catch (IOException e) {
			Debug.out.println(e);
			return -1;
		}
		return len;
	}

	public void close()
	{
		try {
			if (m_sockCh != null)
				m_sockCh.close();
		}
		catch (IOException e) {
			Debug.out.println(e);
		}
	}

	/**
	 * Called by NWListener for each read event of the connection.
	 */
	public abstract void onReadEvent();

	/**
	 * Called by NWListener_hid for each read event of a separate HID connection, which this
	 * client does not open.
	 */
	public void onHIDReadEvent()
	{
	}

	/**
	 * A blocking channel over a TLS socket, so that the readers read it as they read a plain
	 * connection.
	 */
	private static class SSLChannel extends SocketChannel
	{
		private SSLSocket m_sock;
		private InputStream m_in;
		private OutputStream m_out;

		SSLChannel(SSLSocket sock) throws IOException
		{
			super(SelectorProvider.provider());
			m_sock = sock;
			m_in = sock.getInputStream();
			m_out = sock.getOutputStream();
		}

		public int read(ByteBuffer dst) throws IOException
		{
			byte[] data = new byte[dst.remaining()];
			int n = m_in.read(data);
			if (n > 0)
				dst.put(data, 0, n);
			return n;
		}

		public long read(ByteBuffer[] dsts, int offset, int length) throws IOException
		{
			return read(dsts[offset]);
		}

		public int write(ByteBuffer src) throws IOException
		{
			int n = src.remaining();
			byte[] data = new byte[n];
			src.get(data);
			m_out.write(data);
			m_out.flush();
			return n;
		}

		public long write(ByteBuffer[] srcs, int offset, int length) throws IOException
		{
			long n = 0;
			for (int i = offset; i < offset + length; i++)
				n += write(srcs[i]);
			return n;
		}

		public SocketChannel bind(SocketAddress local) throws IOException
		{
			m_sock.bind(local);
			return this;
		}

		public <T> SocketChannel setOption(SocketOption<T> name, T value) throws IOException
		{
			throw new UnsupportedOperationException();
		}

		public <T> T getOption(SocketOption<T> name) throws IOException
		{
			throw new UnsupportedOperationException();
		}

		public Set<SocketOption<?>> supportedOptions()
		{
			return Set.of();
		}

		public SocketChannel shutdownInput() throws IOException
		{
			m_sock.shutdownInput();
			return this;
		}

		public SocketChannel shutdownOutput() throws IOException
		{
			m_sock.shutdownOutput();
			return this;
		}

		public Socket socket()
		{
			return m_sock;
		}

		public boolean isConnected()
		{
			return m_sock.isConnected();
		}

		public boolean isConnectionPending()
		{
			return false;
		}

		public boolean connect(SocketAddress remote) throws IOException
		{
			m_sock.connect(remote);
			return true;
		}

		public boolean finishConnect()
		{
			return true;
		}

		public SocketAddress getRemoteAddress()
		{
			return m_sock.getRemoteSocketAddress();
		}

		public SocketAddress getLocalAddress()
		{
			return m_sock.getLocalSocketAddress();
		}

		protected void implCloseSelectableChannel() throws IOException
		{
			m_sock.close();
		}

		protected void implConfigureBlocking(boolean block) throws IOException
		{
			if (!block)
				throw new UnsupportedOperationException();
		}
	}
}
