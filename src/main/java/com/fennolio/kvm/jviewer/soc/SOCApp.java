/*
 * Handles the client's SOC-specific features: the video bandwidth mode, switching the host
 * hardware cursor on and off, and drawing hardware cursor images into the frame.
 * SOC_Menu_ActionMethod turns menu actions into one-byte IVTP packets sent to the card, then
 * updates local state and menu selection. Incoming cursor packets go to onHardwareCursor. It saves
 * the 64x64 screen patch under the cursor, draws the aligned cursor, and restores that patch when
 * the next packet arrives. The static flags cursor_flag and mouse_draaw_flag are shared with
 * OnsendhardwareCursor so that either path can erase a drawn cursor.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCApp;
import com.fennolio.kvm.jviewer.gui.FSMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.KVMSharing;
import com.fennolio.kvm.jviewer.soc.video.HardwareCursor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.ByteBuffer;

import javax.swing.JCheckBoxMenuItem;

public class SOCApp implements ISOCApp {
	/**
	 * Created on the first cursor packet; while it is null, OnsendhardwareCursor skips restoring
	 * the screen.
	 */
	public HardwareCursor HdrCur ;
	/**
	 * Set back to true when saving the screen patch fails, so the next packet skips restoring a
	 * patch that was never saved.
	 */
	public boolean m_firstTime=true;
	public int [][] m_currCursorRect;
	/**
	 * Static; holds the screen pixels under the last drawn cursor and is restored before the
	 * cursor is drawn elsewhere or switched off.
	 */
	public static int [][] m_prevCursorRect;
	public int [][] m_currCursorFrame;
	/**
	 * True while a cursor image is drawn on the frame and its patch is waiting to be restored.
	 */
	public static boolean cursor_flag = false;
	/**
	 * Set true when the host cursor is switched off; the next cursor packet restores the screen,
	 * draws nothing, and clears it.
	 */
	public static boolean mouse_draaw_flag = false;
	public static boolean m_hw_cursor_allowed = false;
	
	/**
	 * Each value is sent as the single payload byte of an IVTP_LOW_BANDWIDTH_MODE packet and read
	 * by SOCCreateBufferImage to choose an image type.
	 */
	public static final byte LOW_BANDWIDTH_MODE_NORMAL				=	0;
	public static final byte LOW_BANDWIDTH_MODE_8BPP				=	1;
	public static final byte LOW_BANDWIDTH_MODE_16BPP				=	2;
	public static final byte LOW_BANDWIDTH_MODE_8BPP_BW			=	3;
	public int g_video_bandwidth_mode								=	LOW_BANDWIDTH_MODE_NORMAL;
	
	/**
	 * Redirection is paused while the mode and menu selection change. The web previewer and BSOD
	 * viewer skip the menu update. A value outside the four constants is stored but selects no
	 * menu item.
	 */
	public void set_bandwidth_mode(byte mode)
	{
		JViewerApp.getInstance().OnVideoPauseRedirection();
		g_video_bandwidth_mode=mode;
		
		if(!JViewer.isWebPreviewer() && !JViewer.isBSODViewer())
		{
			if(g_video_bandwidth_mode == LOW_BANDWIDTH_MODE_NORMAL)
				JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("NormalBandiwdthMOde", true);
			else if(g_video_bandwidth_mode == LOW_BANDWIDTH_MODE_8BPP)
				JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("LowBandWidth8bpp", true);
			else if(g_video_bandwidth_mode == LOW_BANDWIDTH_MODE_8BPP_BW)
				JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("LowBandWidth8bppBW", true);
			else if(g_video_bandwidth_mode == LOW_BANDWIDTH_MODE_16BPP) 
				JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("LowBandWidth16bpp", true);
		}
		
		JViewerApp.getInstance().OnVideoResumeRedirection();
	}
	
	public int get_bandwidth_mode()
	{
		return g_video_bandwidth_mode;
	}
	
	/**
	 * Each bandwidth item sends the mode to the card first and only then stores it locally; the
	 * checkbox item copies its state into the menu and sends the cursor control packet.
	 */
	public void SOC_Menu_ActionMethod(ActionEvent evt) {
		String menu_str = evt.getActionCommand();
		if(menu_str.equals("MouseHostCursorControl")) {
			JCheckBoxMenuItem CheckBoxnew = (JCheckBoxMenuItem) evt.getSource();
			JViewerApp.getInstance().getJVMenu().SetMenuSelected("MouseHostCursorControl",CheckBoxnew.getState());
			OnsendhardwareCursor(CheckBoxnew.getState());
		}
		else if(menu_str.equals("NormalBandiwdthMOde")) {
			onSendLowBandwidthMode(new Byte(LOW_BANDWIDTH_MODE_NORMAL));
			set_bandwidth_mode(LOW_BANDWIDTH_MODE_NORMAL);
		}
		else if(menu_str.equals("LowBandWidth8bpp")) {
			onSendLowBandwidthMode(new Byte(LOW_BANDWIDTH_MODE_8BPP));
			set_bandwidth_mode(LOW_BANDWIDTH_MODE_8BPP);
		}
		else if(menu_str.equals("LowBandWidth8bppBW")) {
			onSendLowBandwidthMode(new Byte(LOW_BANDWIDTH_MODE_8BPP_BW));
			set_bandwidth_mode(LOW_BANDWIDTH_MODE_8BPP_BW);
		}
		else if(menu_str.equals("LowBandWidth16bpp")) { 
			onSendLowBandwidthMode(new Byte(LOW_BANDWIDTH_MODE_16BPP));  
			set_bandwidth_mode(LOW_BANDWIDTH_MODE_16BPP);
		}
	}
	
	/**
	 * Sends an IVTP_XCURSOR_CONTROL header with payload length 1 and one byte: 1 to enable, 0 to
	 * disable. Returns -1 when sendMessage reports a byte count other than the packet length,
	 * otherwise 0.
	 */
	public int OnsendhardwareCursor(boolean enableFlg )
	{
		byte opCd ;
		int rc = 0;
		SOCJVVideo videoSOC = (SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC();
		
		if(enableFlg == true)
		{
			opCd = 1;
			mouse_draaw_flag = false;
		}
		else
		{
			opCd = 0;
			mouse_draaw_flag = true;
		}
		
	   	SOCIVTPPktHdr	hdr = 	new SOCIVTPPktHdr (SOCIVTPPktHdr.IVTP_XCURSOR_CONTROL, 1, (short) 0);		
		// Header size plus one payload byte; since the limit equals the capacity, pkt below gets
		// exactly that length.
		ByteBuffer bsHdr = ByteBuffer.allocate(hdr.size () + 1);	//size() returns size of hdr
		bsHdr.position (0);
		bsHdr.put (hdr.array ());
		bsHdr.put (opCd);

		// Rewinding makes get copy from the start of the buffer rather than from after the payload
		// byte.
		bsHdr.position (0);
		byte [] pkt = new byte [bsHdr.limit ()];
		bsHdr.get (pkt);

		
		if(pkt.length != JViewerApp.getInstance().getKVMClient().sendMessage (pkt, pkt.length))
		{
			Debug.out.println("Failed to send the lockstatus to the card");
			return -1;
		}
		
		// On disable, a cursor that is drawn is erased at once by restoring the saved patch, and
		// the view is repainted in either case.
		if(mouse_draaw_flag == true)
		{			
			if(cursor_flag == true && HdrCur!=null)
			{

				try
				{
					videoSOC.getM_frameHndlr().RestoreScreenContent(m_prevCursorRect);
				}
				catch(Exception e)
				{
					Debug.out.println(e);
				}
				cursor_flag = false;
			}
			JViewerApp.getInstance().getRCView().repaint();
		}
		return 0;
	}
	
	public void OnInvokeSocMenuShortCutFullscreen(KeyEvent evt){
		SOCMenu m_soc_menu = (SOCMenu)JViewerApp.getInstance().getM_fsFrame().getM_menuBar().getFSMenu().getM_soc_menu();
	}

	/**
	 * In the applet or the standalone app, a validated session starts in normal bandwidth mode;
	 * returns 0 in every case.
	 */
	public int SOC_Session_validated()
	{
		if(JViewer.isjviewerapp() || JViewer.isStandAloneApp())
			set_bandwidth_mode(LOW_BANDWIDTH_MODE_NORMAL);
		return 0;		
	}
	
	
	public void SOC_Hw_Cursor_Possible(boolean isbool)
	{
		setM_hw_cursor_allowed(isbool);
	}
	public boolean SOC_is_Hw_Cursor_Possible()
	{
		return m_hw_cursor_allowed;
	}

	
	public void onHardwareCursor(ByteBuffer pkt)
	{
		int rc = 0;
		SOCJVVideo videoSOC = (SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC();
		// All three buffers are fixed at 64x64, matching the copy loop bounds below.
		if(HdrCur == null )	
		{
			HdrCur = new HardwareCursor();
			m_prevCursorRect = new int[64][64];
			m_currCursorRect  = new int[64][64];
			m_currCursorFrame= new int [64][64];
		}
		
		// A packet that fails to parse is logged and dropped before any menu or screen change.
		try {
			HdrCur.Read_data(pkt);
		} catch (Exception e) {
			Debug.out.println(e);
			return;
		}
		
		// Mode 0x02 makes the menu item available. Any other mode deselects and disables it, which
		// stops drawing at the check that follows.
		if( HdrCur.getMode() == 0x02 )
		{
			// When KVM_REQ_GIVEN is 0 the item is enabled, but only if it is not already enabled;
			// otherwise it is disabled. In both cases, OEM feature bit 4 selects it and sends the
			// enable packet.
			if(KVMSharing.KVM_REQ_GIVEN == 0)
			{
				if(! JViewerApp.getInstance().getJVMenu().getMenuEnable("MouseHostCursorControl"))
				{
					JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("MouseHostCursorControl", true);
					if((JViewer.getOEMFeatureStatus() & 4) == 4){
						JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("MouseHostCursorControl",true);
						OnsendhardwareCursor(true);
					}
				}
			}
			else
			{
				JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("MouseHostCursorControl", false);
				if((JViewer.getOEMFeatureStatus() & 4) == 4){
					JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("MouseHostCursorControl",true);
					OnsendhardwareCursor(true);
				}
			}
			
		}
		else
		{
			if(JViewerApp.getInstance().getJVMenu().getMenuSelected("MouseHostCursorControl")){
				JViewerApp.getInstance().getJVMenu().notifyMenuStateSelected("MouseHostCursorControl",false);
			}
			JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("MouseHostCursorControl", false);
		}
		if(!JViewerApp.getInstance().getJVMenu().getMenuSelected("MouseHostCursorControl"))
			return;

		// An erase requested by OnsendhardwareCursor(false) is carried out here, and nothing new
		// is drawn.
		if(mouse_draaw_flag == true)
		{
			if(videoSOC.getM_frameHndlr()==null &&	videoSOC.isBlankScreen())
				return;	
			videoSOC.getM_frameHndlr().RestoreScreenContent(m_prevCursorRect);
			JViewerApp.getInstance().getRCView().repaint();
			mouse_draaw_flag = false;
			return;
		}
		
		
		// The old patch is restored before the new one is saved, so the saved pixels never contain
		// the previous cursor.
		if(m_firstTime == false)
		{
			
			if(cursor_flag == true)
			{

			
				if(videoSOC.getM_frameHndlr()==null &&	videoSOC.isBlankScreen())
					return;	
				
				rc=videoSOC.getM_frameHndlr().RestoreScreenContent(m_prevCursorRect);
				cursor_flag =false;
			}
		}
		else
		{
			m_firstTime = false;
		}		
		
		try
		{
				if(videoSOC.getM_frameHndlr()==null &&	videoSOC.isBlankScreen())
					return;	
				rc =videoSOC.getM_frameHndlr().SaveScreenContent(m_currCursorRect);							
		}
		catch(Exception e)
		{
			Debug.out.println(e);
		}
		
		// Saving failed, so no patch exists; treat the next packet as the first.
		if(rc == -1){
			m_firstTime = true;
			return;
		}						
			// The patch is copied so that Aligncursor and drawcursor work on m_currCursorFrame,
			// while m_currCursorRect keeps the screen pixels for the later restore.
			for( int i =0;i<64;i++)
			{
				for(int j=0;j<64;j++)
				{
					m_currCursorFrame[i][j] = m_currCursorRect[i][j];
				}
			}		   							
			HdrCur.Aligncursor(m_currCursorFrame);
			try
			{
				if(videoSOC.getM_frameHndlr()==null &&	videoSOC.isBlankScreen())
					return;			
				videoSOC.getM_frameHndlr().drawcursor(m_currCursorFrame);
			}	
			catch(Exception e)
			{
				Debug.out.println(e);
			} 
			// Marks the cursor as drawn and keeps its patch for the next restore.
			cursor_flag = true;
			m_prevCursorRect = m_currCursorRect;	 
	}

	/**
	 * Uses the same layout as the cursor control packet, with type IVTP_LOW_BANDWIDTH_MODE. Video
	 * is paused first; after logging, the method returns early when sendMessage reports a count
	 * other than the packet length.
	 */
	public void onSendLowBandwidthMode(Byte mode)
	{
		JViewerApp.getInstance().OnVideoPauseRedirection();
		SOCIVTPPktHdr	hdr = 	new SOCIVTPPktHdr (SOCIVTPPktHdr.IVTP_LOW_BANDWIDTH_MODE, 1, (short) 0);		
		ByteBuffer bsHdr = ByteBuffer.allocate(hdr.size () + 1);                          
		bsHdr.position (0);
		bsHdr.put (hdr.array ());
		bsHdr.put (mode);

		bsHdr.position (0);
		byte [] pkt = new byte [bsHdr.limit ()];
		bsHdr.get (pkt);

		
		if(pkt.length != JViewerApp.getInstance().getKVMClient().sendMessage (pkt, pkt.length))
		{
			Debug.out.println("Failed to send the bandwidth mode to the card");
			return;
		}
		
		JViewerApp.getInstance().OnVideoResumeRedirection();

	}
	/**
	 * Static, so every instance shares this value; SOC_Hw_Cursor_Possible writes it through the
	 * setter below.
	 */
	public static boolean isM_hw_cursor_allowed() {
		return m_hw_cursor_allowed;
	}

	public static void setM_hw_cursor_allowed(boolean m_hw_cursor_allowed) {
		SOCApp.m_hw_cursor_allowed = m_hw_cursor_allowed;
	}
		
}
