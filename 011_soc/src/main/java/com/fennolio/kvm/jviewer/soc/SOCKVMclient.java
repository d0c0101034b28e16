/*
 * Bridges SoC-specific KVM traffic to the viewer. It keeps the KVM client and video objects it is
 * handed, builds a hardware cursor reader from them, and owns one VideoEngineConfigs instance
 * created in the constructor. SetKVMClient and SetVidoclnt must run before SOCKVM_reader, because
 * the reader is built from whatever those fields hold at that moment. Incoming SoC control
 * messages are parsed into the shared configs object. Its compression mode, DCT table and host
 * output fields are then mirrored into the menu through the same string keys that SOCMenu defines.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCKvmClient;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.jvvideo.JVVideo;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.KVMClient;
import com.fennolio.kvm.jviewer.soc.reader.HardwareCursorReader;
import com.fennolio.kvm.jviewer.soc.video.VideoEngineConfigs;

import java.nio.ByteBuffer;

public class SOCKVMclient implements ISOCKvmClient {

	private KVMClient client;
	private JVVideo video;
	private HardwareCursorReader hwCursorReader;
	private VideoEngineConfigs configs;

	public SOCKVMclient() {
		configs = new VideoEngineConfigs();
	}

	public void SetKVMClient(KVMClient client_handler) {
		client = client_handler;

	}

	public void SetVidoclnt(JVVideo videoAddInPartner) {

		video = videoAddInPartner;

	}

	public void SOCKVM_reader() {
		hwCursorReader = new HardwareCursorReader(client, video);
	}

	/**
	 * Returns null for any type other than the cursor one, and also for that type until
	 * SOCKVM_reader has run.
	 */
	public Object getSOCReader(short type) {
		// 4098: hardware cursor reader
		if (type == 4098) {
			return hwCursorReader;
		}
		return null;
	}

	public VideoEngineConfigs getVideoEngineConfigs() {
		return configs;
	}

	public void onSocControlMessage(IVTPPktHdr vtpHdr, ByteBuffer msgBuff) {
		switch (vtpHdr.type) {
		// 4099: video engine configuration message
		case 4099:
			configs.setVideoEngineConfigs(msgBuff);
		    // Only values 0 to 3 pick an item; for example, 2 selects YUV_444_2_COLORS_VQ. Any
		    // other value leaves the current menu selection as it was.
		    if(configs.compression_mode == 0) // Set the YUV mode.
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("YUV_420").setSelected(true);
		    else if(configs.compression_mode == 1)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("YUV_444").setSelected(true);
		    else if(configs.compression_mode == 2)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("YUV_444_2_COLORS_VQ").setSelected(true);
		    else if(configs.compression_mode == 3)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("YUV_444_4_COLORS_VQ").setSelected(true);
		    // Values 0 to 7 map to DCT_Table_0 through DCT_Table_7; a value outside that range
		    // changes nothing.
		    if(configs.dct_quant_tbl_select == 0)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_0").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 1)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_1").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 2)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_2").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 3)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_3").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 4)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_4").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 5)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_5").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 6)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_6").setSelected(true);
		    else if(configs.dct_quant_tbl_select == 7)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("DCT_Table_7").setSelected(true);
		    // Zero unchecks the host output item, and every nonzero value checks it.
		    if(configs.vga_dac == 0)
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("Host_Video_Output").setSelected(false);
		    else
		    	JViewerApp.getInstance().getJVMenu().getMenuItem("Host_Video_Output").setSelected(true);
		    break;
		// Other message types are only logged, and configs is left unchanged.
		default:
			System.out.println("Invalid SoC Command");
			break;
		}

	}

}
