/*
 * Feeds a KVMClient raw fragments over a loopback socket and collects the frames it completes
 * through an overridden onNewFrame; a gap in the fragment numbers must discard the partial frame.
 */
package com.fennolio.kvm.jviewer.hid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fennolio.kvm.jviewer.video.JVVideo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A frame with a missing fragment is dropped until the next fragment 0.
 */
class FragmentTest
{
	static byte[] fragment(int num, byte[] data)
	{
		// A 7-byte little-endian header (type byte 5, payload length, a zero short), then the
		// 2-byte fragment number and the data; e.g. one data byte gives a length of 3 and 10 bytes
		// in all.
		ByteBuffer b = ByteBuffer.allocate(7 + 2 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte)5).putInt(2 + data.length).putShort((short)0);
		b.putShort((short)num).put(data);
		return b.array();
	}

	@Test
	void aGapDropsTheFrame() throws Exception
	{
		List<byte[]> frames = new ArrayList<byte[]>();
		try (ServerSocketChannel server = ServerSocketChannel.open()) {
			server.bind(new InetSocketAddress("127.0.0.1", 0));
			// Port 0 lets the system pick a free port, which the client is then given.
			KVMClient client = new KVMClient(new byte[] {127, 0, 0, 1}, server.socket().getLocalPort(), new JVVideo(), false) {
				public void onNewFrame(ByteBuffer frame) {
					// The frame's content is the bytes before its position.
					byte[] f = new byte[frame.position()];
					System.arraycopy(frame.array(), 0, f, 0, f.length);
					frames.add(f);
				}
			};
			client.connect();
			Socket peer = server.accept().socket();
			OutputStream out = peer.getOutputStream();
			out.write(fragment(0, new byte[] {7}));
			// Fragment 2 follows 0 with 1 missing, so bytes 7 and 8 are dropped; the high bit on a
			// number ends a frame, and 0x8000 is a lone fragment 0 that completes {9, 10}.
			out.write(fragment(2 | 0x8000, new byte[] {8}));
			out.write(fragment(0x8000, new byte[] {9, 10}));
			out.flush();

			// Reads are driven by hand, at most 100 of them, until one frame arrives.
			for (int reads = 0; frames.size() < 1 && reads < 100; reads++)
				client.onReadEvent();
			peer.close();
		}
		assertEquals(1, frames.size());
		assertArrayEquals(new byte[] {9, 10}, frames.get(0));
	}
}
