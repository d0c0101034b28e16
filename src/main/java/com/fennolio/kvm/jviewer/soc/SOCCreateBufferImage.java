/*
 * Builds and keeps the BufferedImage that decoded frames are written into. prepareBufImage picks a
 * pixel layout from an image descriptor type and SOCApp's current bandwidth mode. Types 0 to 3 use
 * a 16-entry indexed model; types 4 and 5 in normal mode use the 256-entry palette last loaded by
 * setColorModel. setAttribute builds the 16-entry model by indexing the 256-entry tables, so it
 * needs setColorModel to have filled them. clearImage zeroes the pixel data in place.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCCreateBuffer;
import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SOCCreateBufferImage implements ISOCCreateBuffer {
	public BufferedImage m_image;
	public boolean colorChange = false;
	/**
	 * Starts as the built-in table and is replaced whenever setAttribute receives a non-zero index
	 * block.
	 */
	private IndexColorModel m_16ClrMdl = COLOR_TABLE_16;
	private static IndexColorModel COLOR_TABLE_16 = new IndexColorModel(4, 16,
			new byte[] { 0x00, 0x00, 0x00, 0x00, (byte) 0xaa, (byte) 0xaa,
					(byte) 0xaa, (byte) 0xaa, 0x55, 0x55, 0x55, 0x55,
					(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff },
			new byte[] { 0x00, 0x00, (byte) 0xaa, (byte) 0xaa, 0x00, 0x00,
					0x55, (byte) 0xaa, 0x55, 0x55, (byte) 0xff, (byte) 0xff,
					0x55, 0x55, (byte) 0xff, (byte) 0xff },
			new byte[] { 0x00, (byte) 0xaa, 0x00, (byte) 0xaa, 0x00,
					(byte) 0xaa, 0x00, (byte) 0xaa, 0x55, (byte) 0xff, 0x55,
					(byte) 0xff, 0x55, (byte) 0xff, 0x55, (byte) 0xff });

	/**
	 * Null until setColorModel succeeds; until then, 8-bit images in normal mode fall back to the
	 * default indexed model.
	 */
	private IndexColorModel m_256ClrMdl;

	public SOCCreateBufferImage() {
	}

	/**
	 * For types 4 and 5, mode 0 uses the loaded palette, mode 1 the default indexed model and mode
	 * 3 grayscale. Mode 2 or an unlisted type leaves m_image as it was, possibly null. Normal mode
	 * also disables the three low-bandwidth menu items in the applet or standalone app. The view
	 * is not resized here.
	 */
	public void prepareBufImage(int w, int h, int imgDscType) {

		int bandwidthMOde = 0;
		bandwidthMOde = ((SOCApp) (JViewerApp.getInstance().getSoc_App()))
				.get_bandwidth_mode();

		switch (imgDscType) {
		case 0:
		case 1:
		case 2:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY,
					m_16ClrMdl);
			break;

		case 3:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY,
					m_16ClrMdl);
			break;

		case 4:
		case 5:
			if (bandwidthMOde == 0) {
				if (m_256ClrMdl != null)
				{
					m_image = new BufferedImage(w, h,
							BufferedImage.TYPE_BYTE_INDEXED, m_256ClrMdl);
				} else {
					m_image = new BufferedImage(w, h,
							BufferedImage.TYPE_BYTE_INDEXED);
				}
				if (JViewer.isjviewerapp() || JViewer.isStandAloneApp()) {
					JViewerApp.getInstance().getJVMenu()
							.notifyMenuStateEnable("LowBandWidth8bpp",
									false);
					JViewerApp.getInstance()
							.getJVMenu()
							.notifyMenuStateEnable("LowBandWidth8bppBW",
									false);
					JViewerApp.getInstance().getJVMenu()
							.notifyMenuStateEnable("LowBandWidth16bpp",
									false);
				}
			} else if (bandwidthMOde == 1) {
				m_image = new BufferedImage(w, h,
						BufferedImage.TYPE_BYTE_INDEXED);
			} else if (bandwidthMOde == 3) {

				m_image = new BufferedImage(w, h,
						BufferedImage.TYPE_BYTE_GRAY);
			}
			break;

		case 6:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_USHORT_565_RGB);
			break;

		case 7:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			break;

		case 8:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_USHORT_555_RGB);
			break;

		case 9:
			m_image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			break;

		}
		setM_image(m_image);
	}

	/**
	 * Needs an image already stored by prepareBufImage or SetImage; with m_image null this throws
	 * NullPointerException.
	 */
	public DataBuffer imageDataBuffer() {
		DataBuffer dataBuffer = null;
		dataBuffer = m_image.getRaster().getDataBuffer();
		return dataBuffer;
	}

	/**
	 * Zeroes the backing array for byte, int or ushort buffers; any other data type is left
	 * unchanged.
	 */
	public void clearImage() {
		DataBuffer db = imageDataBuffer();
		if (db == null)
			return;				
		switch (db.getDataType()) {
		case DataBuffer.TYPE_BYTE:
			Arrays.fill(((DataBufferByte)db).getData(), (byte) 0);
			break;
		case DataBuffer.TYPE_INT:
			Arrays.fill(((DataBufferInt)db).getData(), 0);
			break;
		case DataBuffer.TYPE_USHORT:
			Arrays.fill(((DataBufferUShort)db).getData(), (short) 0);
			break;
		}
	}

	byte[] m_red16 = new byte[16];
	byte[] m_green16 = new byte[16];
	byte[] m_blue16 = new byte[16];

	byte[] m_red256 = new byte[256];
	byte[] m_green256 = new byte[256];
	byte[] m_blue256 = new byte[256];

	/**
	 * Reads 16 bytes from the buffer start, each an index into the 256-entry tables. An all-zero
	 * block is ignored and the current model kept. Masking with 0xFF turns a negative byte into
	 * its unsigned index: 0x81 (-127) becomes 129, so m_red16[i] = m_red256[129].
	 */
	public void setAttribute(ByteBuffer colors16) {
		byte[] index = new byte[16];
		boolean flag = false;
		colors16.rewind();
		colors16.get(index);
		for (int i = 0; i < 16; ++i) {
			if (index[i] != 0) {
				flag = true;
				break;
			}
		}
		if (flag != true)
			return;

		for (int i = 0; i < 16; ++i) {
			m_red16[i] = m_red256[index[i] & 0xFF];
			m_green16[i] = m_green256[index[i] & 0xFF];
			m_blue16[i] = m_blue256[index[i] & 0xFF];
		}

		m_16ClrMdl = new IndexColorModel(4, 16, m_red16, m_green16, m_blue16);
	}
	
	/**
	 * Four bytes per entry: the first three are red, green and blue, and the fourth is skipped, so
	 * entry 2 reads bytes 8, 9 and 10. Absolute gets leave the position unchanged. Fewer than 1023
	 * bytes throw partway; the exception is caught and logged, the tables stay partly filled, and
	 * the model and colorChange are unchanged.
	 */
	public void setColorModel(ByteBuffer colors256) {
		try {
			int j = 0;
			for (int i = 0; i < 256; ++i) {
				j = i * 4;
				m_red256[i] = colors256.get(j);
				m_green256[i] = colors256.get(j + 1);
				m_blue256[i] = colors256.get(j + 2);
			}
			
			m_256ClrMdl = new IndexColorModel(8, 256, m_red256, m_green256,
					m_blue256);
			colorChange = true;
		} catch (Exception e) {
			System.out.println("ERROR-256");
			Debug.out.println(e);
		}
	}

	  	/**
	  	 * Unlike setM_image, this also resizes the remote view to the image's width and height.
	  	 */
	  	public void SetImage (BufferedImage m_image) {
			this.m_image=m_image;
			JViewerApp.getInstance().getRCView().setRCView(this.m_image.getWidth(), this.m_image.getHeight(), -1);
		}

		public BufferedImage getM_image() {
			return m_image;
		}
		
		public void setM_image(BufferedImage m_image) {
			this.m_image = m_image;
		}
}
