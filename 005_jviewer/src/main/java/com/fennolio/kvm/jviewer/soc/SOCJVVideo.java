/*
 * Decodes the SOC video stream frame by frame and draws it into the viewer's image buffer.
 * Newframevalidate prepares the header that setframehdr stored. decompressframe unpacks the
 * payload into one of two preallocated buffers. SOC_Specific then clears any drawn cursor and
 * passes control to handleFrameUpdate. handleFrameUpdate reconciles bandwidth mode and menu state,
 * rebuilds the view on a frame-type change, and hands the decoded bytes to the current FrameHndlr.
 * socreadframeattributes reads control packets from the stream and forwards them to the SOC KVM
 * client.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;
import com.fennolio.kvm.jviewer.common.ISOCJVVideo;
import com.fennolio.kvm.jviewer.gui.InfoDialog;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.gui.KVMSharing;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.soc.video.CompressionQLZW;
import com.fennolio.kvm.jviewer.soc.video.CompressionRLE;
import com.fennolio.kvm.jviewer.soc.video.FrameHndlr;
import com.fennolio.kvm.jviewer.soc.video.HardwareCursor;
import com.fennolio.kvm.jviewer.soc.video.TextFrameHndlr;

import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFrame;

public class SOCJVVideo implements ISOCJVVideo {
	/**
	 * Receives QLZW output and, for compression type 7, also serves as the RLE input. It holds
	 * 9216*1024 = 9,437,184 bytes.
	 */
	private ByteBuffer m_qcompByteBuf;
	private ByteBuffer m_rcompByteBuf;
	private FrameHndlr m_frameHndlr;
	private SOCFrameHdr m_frameHdr;
	/**
	 * Frame type currently on screen. It starts at 0, and every header whose type differs from it
	 * triggers onModeChange.
	 */
	private int m_curFrameType = 0;
	private DataBuffer m_imageBuf;
	/**
	 * Bit values tested against SOCFrameHdr.flags.
	 */
	public static final int NEED_FULL_SCREEN = 1;
	public static final int CAPTURE_CLEAR_BUFFER = 2;
	public static final int INIT_QLZW = 4;
	/**
	 * Static, so the left-Ctrl toggle sequence in handleFrameUpdate runs once per process rather
	 * than once per instance.
	 */
	private static boolean m_bFirstInit = true;
	private boolean blankScreen = true;

	/**
	 * Must run before decompressframe; until it does, both decompression buffers are null.
	 */
	public void VideoBuffer_Initialize()

	{
		m_qcompByteBuf = ByteBuffer.allocate(9216 * 1024);
		m_qcompByteBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_rcompByteBuf = ByteBuffer.allocate(9216 * 1024);
		m_rcompByteBuf.order(ByteOrder.LITTLE_ENDIAN);
		(CompressionQLZW.getInstance()).qlzwInit();
	}
	/**
	 * Reads the header through getframehdr, so setframehdr must be called first. For a text frame,
	 * resX is multiplied by 8 in place, so a resX of 80 becomes 640.
	 */
	public void Newframevalidate() {
		setBlankScreen(false);

		if ((0 != (getframehdr().flags & INIT_QLZW))) {
			Debug.out.println("Init QLZW");
			CompressionQLZW.getInstance().qlzwInit();
		}
		if (getframehdr().isTextFrame())
			getframehdr().resX *= 8;
		else 
			TextFrameHndlr.stopCursorBlink();
		
	}
	/**
	 * Selects a decoder by compressionType and writes the decoded length back into frameSize. The
	 * returned buffer is rewound to 0. QLZW starts reading at offset HDR_SIZE (34), while RLE
	 * starts at 0. Types 0, 10 and any unknown type return the input buffer itself. If a decoder
	 * throws, a video refresh is requested and the buffer is still returned.
	 */
	public ByteBuffer decompressframe(ISOCFrameHdr hdr, ByteBuffer frame) {
		SOCFrameHdr m_frameHdr = (SOCFrameHdr) hdr;
		ByteBuffer buf = null;
		switch (m_frameHdr.compressionType) {
		case 4: // QLZW
			buf = m_qcompByteBuf;
			try {
				m_frameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(frame, m_frameHdr.HDR_SIZE, m_frameHdr.frameSize, buf);
			} catch (Exception e) {
				e.printStackTrace();
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			break;
		case 6: // RLE
			buf = m_rcompByteBuf;
			try {
				m_frameHdr.frameSize = CompressionRLE.drle(frame, 0, m_frameHdr.frameSize, buf, m_frameHdr.bytesPP);
			} catch (Exception e) {
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			break;
		case 0: // uncompressed
		case 10:
			buf = frame;
			break;
		// QLZW output feeds RLE, and each step passes frameSize along. If QLZW yields 5000 bytes,
		// drle then reads those 5000 bytes from m_qcompByteBuf.
		case 7: // QLZW followed by RLE
			buf = m_qcompByteBuf;
			try {
				m_frameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(frame, m_frameHdr.HDR_SIZE, m_frameHdr.frameSize, buf);
			} catch (Exception e) {
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			frame = buf;
			buf = m_rcompByteBuf;
			try {
				m_frameHdr.frameSize = CompressionRLE.drle(frame, 0, m_frameHdr.frameSize, buf, m_frameHdr.bytesPP);
			} catch (Exception e) {
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			break;
		case 8: // RLE PIII
			buf = m_rcompByteBuf;
			try {
				// For this variant the length passed is header plus payload. A frameSize of 1000
				// gives 1034.
				m_frameHdr.frameSize = CompressionRLE.drle_PIII(frame, 0, m_frameHdr.HDR_SIZE + m_frameHdr.frameSize, buf, m_frameHdr.bytesPP);
			} catch (Exception e) {
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			break;
		default:
			buf = frame;
			break;
		}
		buf.position(0);
		return buf;
	}

	/**
	 * If a software cursor was drawn, the screen under its last rectangle is restored before the
	 * new frame is drawn. Exceptions from the restore are ignored, and cursor_flag is cleared
	 * either way.
	 */
	public void SOC_Specific(ByteBuffer decframe)
	{
		 SOCApp soc=(SOCApp) JViewerApp.getInstance().getSoc_App();
		
		
		HardwareCursor softCur = (HardwareCursor) soc.HdrCur;
		if (soc.cursor_flag && (softCur != null)) {
			try {
				getM_frameHndlr().RestoreScreenContent(soc.m_currCursorRect);
			} catch (Exception e) {
			
			}
			soc.cursor_flag = false;
		}
		handleFrameUpdate(decframe);
	
	}
	/**
	 * Does nothing when there is no decoded frame or no header set.
	 */
	private void handleFrameUpdate(ByteBuffer decframe) {
		int lowbandwidthmode = 0;
		JFrame m_parentWin = JViewer.getMainFrame();
		JViewerView rcView = JViewerApp.getInstance().getRCView();
		SOCCreateBufferImage prepareBuf = (SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf();
		if ((decframe == null) || (m_frameHdr == null)) {
			return;
		}
		lowbandwidthmode = ((SOCApp) JViewerApp.getInstance().getSoc_App()).get_bandwidth_mode();
		// When the requested low-bandwidth mode equals the frame's actual bpp (1 or 2), the mode
		// is reset to 0, a dialog is shown in app modes, and the frame is dropped. For example,
		// mode 1 with act_bpp 1 returns here.
		if ((lowbandwidthmode == m_frameHdr.act_bpp) && (m_frameHdr.act_bpp <= 2) && (lowbandwidthmode != 0) && (m_frameHdr.act_bpp != 0)) {
			((SOCApp) JViewerApp.getInstance().getSoc_App()).set_bandwidth_mode((byte) 0);
			if (JViewer.isjviewerapp() || JViewer.isStandAloneApp()) {
				try {
					InfoDialog.showDialog(m_parentWin, LocaleStrings.getSOCString("3_1_SOCJVV"), LocaleStrings.getSOCString("2_5_SOCM"), 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// The web previewer drops frame types above 6 (32, 15 and 24 bpp) whenever the header
		// reports a bandwidth mode.
		if (JViewer.isWebPreviewer() && (m_frameHdr.Bandwidth_Mode != 0) && (m_frameHdr.getFrameType() > 6))
			return;
		// act_bpp 1 disables all three low-bandwidth items, and act_bpp 2 disables only the 16 bpp
		// item. Otherwise the items are re-enabled, but only when power status is 1 and
		// KVM_REQ_GIVEN is 0.
		if (JViewer.isjviewerapp() || JViewer.isStandAloneApp()) {
			if (m_frameHdr.act_bpp == 1) {
				JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bpp", false);
				JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bppBW", false);
				JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", false);
			} else if (m_frameHdr.act_bpp == 2) {
				JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", false);
			} else {
				if ((JViewerApp.getInstance().getPowerStatus() == 1) && (KVMSharing.KVM_REQ_GIVEN == 0)) {

					JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("NormalBandiwdthMOde", true);
					JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bpp", true);
					JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bppBW", true);
					JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", true);
				}
			}
		}
		if (m_frameHdr.Bandwidth_Mode != lowbandwidthmode)
			((SOCApp) JViewerApp.getInstance().getSoc_App()).set_bandwidth_mode(m_frameHdr.Bandwidth_Mode);
		// Playback and download rebuild the image buffer only when the header carries
		// CAPTURE_CLEAR_BUFFER. The live view rebuilds it when the palette marked colorChange,
		// then clears that mark.
		if (JViewer.isplayerapp() ||JViewer.isdownloadapp()){ 
			
			if (m_curFrameType != m_frameHdr.getFrameType()) {
				Debug.out.println("mode change");
				onModeChange();

			} else if ((m_frameHdr.flags & CAPTURE_CLEAR_BUFFER) != 0){ 
				prepareBuf.prepareBufImage(rcView.viewWidth(), rcView.viewHeight(), m_curFrameType);
				m_imageBuf = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
			}
		
		}
		else {
			if (m_curFrameType != m_frameHdr.getFrameType()) {
				Debug.out.println("mode change");
				onModeChange();
			} else {
				if (prepareBuf.colorChange) {
					prepareBuf.prepareBufImage(rcView.viewWidth(), rcView.viewHeight(), m_curFrameType);
					m_imageBuf = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
				}
			}
			prepareBuf.colorChange = false;
		}
		// The handler is null until the first onModeChange, and frames are skipped until then. An
		// exception from the handler triggers a refresh request.
		if (m_frameHndlr != null) {
			try {
				m_frameHndlr.handle(decframe, m_frameHdr, m_imageBuf);
			} catch (Exception e) {
				e.printStackTrace();
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			if (JViewer.isjviewerapp() || JViewer.isStandAloneApp()) {

				// On the first handled frame in an app mode, left Ctrl is pressed and released
				// twice, once per process.
				if (m_bFirstInit) {
					JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
					JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
					JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
					JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
					m_bFirstInit = false;
				}
			}
		}
	}

	/**
	 * Records the new type and resizes the view. It then reads back the image data buffer and
	 * picks the matching frame handler. Graphic types request a full refresh; the three text types
	 * do not.
	 */
	public void onModeChange() {
		m_curFrameType = m_frameHdr.getFrameType();

		JViewerApp.getInstance().getRCView().setRCView(m_frameHdr.getresX(), m_frameHdr.getresY(), m_curFrameType);
		m_imageBuf = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		System.gc();
		m_frameHndlr = FrameHndlr.getFrameHndlr(m_curFrameType);
		// text modes need no refresh request
		if ((m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ONLY) && (m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ATTR)
				&& (m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ATTR_FONT)) {
			JViewerApp.getInstance().OnVideoRefreshRedirection();
		}

	}

	public FrameHndlr getM_frameHndlr() {
		return m_frameHndlr;
	}

	public void setM_frameHndlr(FrameHndlr hndlr) {
		m_frameHndlr = hndlr;
	}

	public void setframehdr(ISOCFrameHdr framehdr) {
		m_frameHdr = (SOCFrameHdr) framehdr;

	}

	public SOCFrameHdr getframehdr() {
		return m_frameHdr;
	}

	/**
	 * Marks the screen blank and stops the text cursor blink. Newframevalidate clears the mark on
	 * the next frame.
	 */
	public void SOCBlankscreen() {

		 setBlankScreen(true);
		TextFrameHndlr.stopCursorBlink();

	}
	public void soccompressionchange() {

	}

	public void SOCreset() {
		TextFrameHndlr.stopCursorBlink();
	}

	/**
	 * Reads exactly pktSize payload bytes and moves the buffer position to its end before
	 * dispatch. On an IOException the trace is printed and the packet is dropped.
	 */
	private void sendIVTPPacket(IVTPPktHdr hdr, DataInputStream dataIS) {
		try {
			byte[] array = readPacketData(dataIS, hdr.pktSize);
			ByteBuffer pktData = ByteBuffer.wrap(array);
			pktData.position(hdr.pktSize);
			JViewerApp.getSoc_manager().getSOCKvmClient().onSocControlMessage(hdr, pktData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects size bytes in chunks of 8192. Initial capacity is capped at 8192, so a large
	 * declared size allocates only as data arrives. A size of 20000 needs at least three reads
	 * (8192, 8192, 3616). Size 0 returns an empty array. A negative size throws IOException, and
	 * early end of stream throws EOFException.
	 */
	private static byte[] readPacketData(DataInputStream dataIS, int size) throws IOException {
		if (size < 0) {
			throw new IOException("Invalid packet size " + size);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
		byte[] chunk = new byte[8192];
		int remaining = size;
		while (remaining > 0) {
			int n = dataIS.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Reads the fixed 8-byte IVTP header and moves the position to 8, past all header bytes,
	 * before hdr.set parses it. The payload is then read from the same stream.
	 */
	public void socreadframeattributes(DataInputStream dataIS) {

		IVTPPktHdr hdr = new IVTPPktHdr();
		byte[] array = new byte[8];
		ByteBuffer bufferData = ByteBuffer.wrap(array);

		try {
			dataIS.readFully(array);
			bufferData.position(8);
			hdr.set(bufferData);
			sendIVTPPacket(hdr, dataIS);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isBlankScreen() {
		return blankScreen;
	}

	public void setBlankScreen(boolean blankScreen) {
		this.blankScreen = blankScreen;
	}
}
