/*
 * Dispatches KVM control packets by type to session-validation, power-status and IPMI-response
 * handling, and turns IPMI replies into dialog updates, message boxes and menu state.
 * handleControlPackets is the entry point. Type 49 packets pass through
 * onGetAllIPMICommandResponse, which strips the command byte, into onGetFTSIPMICommandResponse;
 * there ftsIPMI renders the payload and the reply is routed by command kind. Shared state lives in
 * OEMManager's statics (information data, dialogs, menu, agent status monitor) and in
 * FTSCommand.statusRequestRunning, which sendAgentStatusRequest sets and the agent-connect reply
 * clears. Power replies feed onGetPowerControlStatus, and agent-connect replies feed
 * enableGracefulCommands.
 */
package com.fennolio.kvm.jviewer.oem;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.oem.IOEMKvmClient;
import com.fennolio.kvm.jviewer.gui.InfoDialog;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.KVMSharing;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.oem.gui.FTSCommand;
import com.fennolio.kvm.jviewer.oem.gui.InformationData;
import com.fennolio.kvm.jviewer.oem.gui.OEMJVMenu;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JOptionPane;

public class OEMKVMClient implements IOEMKvmClient {


	/**
	 * Returns 1 when the packet body was read here and 0 otherwise. Type 34 returns 0 even when
	 * handled, because it reads only the header status and never touches pktBuf.
	 */
	@Override
	public int handleControlPackets(IVTPPktHdr hdr, ByteBuffer pktBuf) {
		Debug.out.println("handleControlPackets : : :" + hdr.type);
		boolean dataConsumed = false;
		switch( hdr.type ) {
			case 19: // ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE
				Debug.out.println( "*** ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE:" + hdr.pktSize );
				byte vval = pktBuf.get();
				byte tmpdatattp = -1;
				// The second byte is optional: a packet size of 1 leaves tmpdatattp at -1.
				if( hdr.pktSize > 1 )
					tmpdatattp = pktBuf.get();
				JViewerApp.getInstance().OnValidateVideoSessionResp(vval, tmpdatattp);
				// Information data is created and loaded only on the first validation reply; later
				// replies reuse the existing object.
				if(OEMManager.getInformationData() == null)
				{
					OEMManager.setInformationData(new InformationData());
					OEMManager.getInformationData().readInformation();
				}
				// The monitor is started only if it exists and is not already alive, so a repeated
				// validation reply does not start it a second time.
				if(OEMManager.getOemManager().getOEMAgentStatusMonitor() != null &&
					!OEMManager.getOemManager().getOEMAgentStatusMonitor().isAlive())
				{
					OEMManager.getOemManager().getOEMAgentStatusMonitor().start();
				}
				dataConsumed = true;
				break;

			case 34: // power status
				if( JViewer.isjviewerapp() || JViewer.isStandAloneApp() ) 
				{
					byte powStatus = (byte)hdr.status();
					
					
					// While the host OS is not flagged as shut down, the reported status is
					// applied directly.
					if (!JViewerApp.getInstance().getKVMClient().isHost_OS_shutdown())
					{
						Debug.out.println("POWER STATUS : " + powStatus);
						onGetPowerControlStatus(powStatus);
						OEMManager.getOemManager().createOEMAgentStatusMonitor();
					}
					else
					{
						// During a shutdown, a power-on status of 1 is not taken as final. After a
						// 2-second pause on the calling thread, the status is requested again, and
						// the shutdown flag stays set until some other status arrives.
						if(powStatus == 1)
						{
							try {
								Thread.sleep(2000);
								JViewerApp.getInstance().getKVMClient().sendPowerStatusRequest();
								OEMManager.getOemManager().createOEMAgentStatusMonitor();
							} catch (Exception e) {
								Debug.out.println(e);
							}
							
						}
						else
						{
							// Any status other than 1 ends the shutdown wait: it is applied and
							// the flag is cleared.
							onGetPowerControlStatus(powStatus);
							OEMManager.getOemManager().createOEMAgentStatusMonitor();
							JViewerApp.getInstance().getKVMClient().setHost_OS_shutdown(false);		 
							
						}
					}
				}
				break;

			case 49: // IPMI command response
				onGetAllIPMICommandResponse(pktBuf, hdr.status);
				dataConsumed = true;
				break;
		}
		
		return( dataConsumed ? 1 : 0 );
	}

	public void onGetAllIPMICommandResponse(ByteBuffer aiipmiBuffer, int retCompCode) {

		byte cmd;

		// The little-endian order set here stays on the buffer for the handler called below.
		aiipmiBuffer.order(ByteOrder.LITTLE_ENDIAN);

		// The first payload byte is the command code, and it leaves the buffer position just after
		// that byte.
		cmd = aiipmiBuffer.get();
		onGetFTSIPMICommandResponse(aiipmiBuffer, retCompCode, cmd);

	}
	
	public void onGetFTSIPMICommandResponse(ByteBuffer aiipmiBuffer, int retCompCode, byte cmd) {

		// data stays empty when the completion code is non-zero, and the handlers below use it
		// only on success.
		String data = new String();
		byte ftscmd = cmd;
		
		if (retCompCode == 0) {
			byte[] tempBuf = new byte[aiipmiBuffer.limit()-1];
			
			aiipmiBuffer.get(tempBuf);
			
			aiipmiBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// Repositioning to 1 makes the final copy hold exactly the bytes after the command
			// byte, up to the limit. For example, a limit of 5 gives a 4-byte array from positions
			// 1 to 4.
			aiipmiBuffer.position(1);
			aiipmiBuffer.get(tempBuf);
			
			data = ftsIPMI(tempBuf, 0, tempBuf.length);
		}
		else if (retCompCode == 0x1D4) //PRIVILEGE ERROR
		{
			OEMJVMenu.privilegestatus =1;
		}
		// The branches are tried in order and only the first matching command kind is handled.
		// Codes 0x6A, 0x6B, 0x79 and 0x7A are matched directly, and success and failure show
		// dialogs with different message keys.
		if (FTSCommand.isInformationRequest(cmd)) {
			if (retCompCode == 0) {
				if(OEMManager.getInformationData()!= null)
				OEMManager.getInformationData().setValue(cmd, data);
				if(OEMManager.getInformationDialog() != null)
					OEMManager.getInformationDialog().setValue(cmd, data);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_01_JVAPP"), LocaleStrings.getString("FTS_10_JVM"), JOptionPane.WARNING_MESSAGE);
			}
		} else if (FTSCommand.isBootOptionsRequest(cmd)) {
			// The boot-options sequence is marked done whether the command succeeded or failed.
			if(OEMManager.getBootOptionsDialog() != null)
				OEMManager.getBootOptionsDialog().setSequenceDone(true);
			if (retCompCode == 0) {
				if(OEMManager.getBootOptionsDialog() != null)
					OEMManager.getBootOptionsDialog().setValue(ftscmd, data);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_02_JVAPP"), LocaleStrings.getString("FTS_4_JVM"), JOptionPane.WARNING_MESSAGE);
			}
		} else if (FTSCommand.isWriteRequest(cmd)) {
			if(OEMManager.getBootOptionsDialog() != null)
				OEMManager.getBootOptionsDialog().setSequenceDone(true);
			if (retCompCode != 0) {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_03_JVAPP"), LocaleStrings.getString("FTS_4_JVM"), JOptionPane.WARNING_MESSAGE);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_04_JVAPP"), LocaleStrings.getString("FTS_4_JVM"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (FTSCommand.isReadAgentConnectRequest(cmd)) {
			// The flag is cleared on every agent-connect reply, including failures, so it does not
			// stay set after a failed request.
			FTSCommand.statusRequestRunning = false;
			if (retCompCode != 0) {
				Debug.out.println("FTSCommand.isReadAgentConnectRequest returns with responseStatus " + retCompCode);
			} else {
				onReadAgentConnectResponse(data);
			}
		} else if (cmd == (byte)0x6A) {
			if (retCompCode != 0) {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_07_JVAPP"), LocaleStrings.getString("FTS_1_JVM"), JOptionPane.WARNING_MESSAGE);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_08_JVAPP"), LocaleStrings.getString("FTS_1_JVM"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (cmd == (byte)0x6B) {
			if (retCompCode != 0) {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_09_JVAPP"), LocaleStrings.getString("FTS_2_JVM"), JOptionPane.WARNING_MESSAGE);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_10_JVAPP"), LocaleStrings.getString("FTS_2_JVM"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (FTSCommand.isPressPowerButton(cmd)) {			
			if (retCompCode != 0) {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_11_JVAPP"), LocaleStrings.getString("FTS_0_JVM"), JOptionPane.WARNING_MESSAGE);
			} else {
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow(), LocaleStrings.getString("FTS_12_JVAPP"), LocaleStrings.getString("FTS_0_JVM"), JOptionPane.INFORMATION_MESSAGE);			
			}
		}else if (FTSCommand.isInformationDataRequest(cmd)) {
			if (retCompCode == 0) {
				if(OEMManager.getInformationData()!= null)
				OEMManager.getInformationData().setValue(cmd, data);				
			} 
		}
		else if (FTSCommand.isWriteDoNotStartTimer(cmd)) {
			OEMManager.getBootOptionsDialog().setSequenceDone(true);
		}
		else if (cmd == (byte)0x79) {
			Debug.out.println("onGetFTSIPMICommandResponse: SET_POWER_ON_SOURCE_ONOFF_REBOOT_REMOTE_AGENT");
		} else if (cmd == (byte)0x7A) {
			Debug.out.println("onGetFTSIPMICommandResponse: SET_POWER_OFF_SOURCE_ONOFF_REMOTE_AGENT");
		}
		else
		{
			Debug.out.println("onGetFTSIPMICommandResponse: unknown FTS command");
		}
	}
	
	public void onReadAgentConnectResponse(String resp) {
		String[] tokens = null;
		boolean fActive;
		byte connects = 0;
		
		// The rendered response is split on single spaces. At least six tokens are required, and a
		// token 5 other than "00" marks the agent active.
		tokens = resp.split(" ");
		if (tokens.length < 6) {
			Debug.out.println(">>>onReadAgentConnectResponse: response too short");
			return;
		}
		fActive = !tokens[5].equals("00");
		// When tokens[4] is "03" or "04" and a seventh token exists, the connect flags in token 6
		// can override the active state. For example, tokens[4]="04", tokens[5]="01" and
		// tokens[6]="06" give 0x06; bit 1 is set, so fActive stays true.
		if ((tokens[4].equals("03") || tokens[4].equals("04")) && tokens.length > 6) {
			// The connect flags are parsed as hex. "02" keeps fActive, and "01" clears it.
			connects = (byte) Integer.parseInt(tokens[6], 16);
			if ((connects & 0x2) == 0) { // bit 1 of the connect flags must be set
				fActive = false;
			}
		}
		enableGracefulCommands(fActive);
	}
	
	@Override
	public void enableMenuOnKVMPartialPermission(byte bKvmPermission) {
		// Permission value 2 disables the graceful commands only while KVMSharing.KVM_REQ_GIVEN is
		// 0; other values leave the menu unchanged.
		if (bKvmPermission == 2) {
			if(KVMSharing.KVM_REQ_GIVEN == 0)
				OEMManager.getKvmClient().enableGracefulCommands(false);
		}
	}

	public void enableGracefulCommands(boolean bEnable) {
		// Both graceful entries follow bEnable only when the power status is 1 and an agent status
		// monitor exists. Otherwise Graceful Shutdown is always disabled, and Graceful Reboot is
		// disabled only if a monitor exists.
		if (JViewerApp.getInstance().getPowerStatus() == 1 && OEMManager.getOemManager().getOEMAgentStatusMonitor() != null)
		{
			OEMManager.getOemMenu().enableSpecialMenu("Graceful Reboot", bEnable);
			OEMManager.getOemMenu().enableSpecialMenu("Graceful Shutdown", bEnable);							
		}
		else
		{
			if (OEMManager.getOemManager().getOEMAgentStatusMonitor() != null)
				OEMManager.getOemMenu().enableSpecialMenu("Graceful Reboot", false);
			OEMManager.getOemMenu().enableSpecialMenu("Graceful Shutdown", false);						
		}
	}

	public void sendAgentStatusRequest() {
		// Nothing is sent unless redirection is active, and statusRequestRunning is not set in
		// that case.
		if (JViewerApp.getInstance().getKVMClient().isM_redirection() == false)
			return;
		FTSCommand.statusRequestRunning = true;
		FTSCommand.sendFTSCommand("2e 02 80 28 00 08", (byte)0x76, null);
	}
	
	public String ftsIPMI(byte[] msg, int offset, int len) {
		
		// Returns null when offset plus len runs past the array end. onGetFTSIPMICommandResponse
		// passes offset 0 and the full length, which always passes this check.
		if (msg.length - offset < len) {
			Debug.out.println("Invalid buffer");
			return null;
		}

		// A capacity of 2*len covers two characters per byte.
		StringBuffer destBuffer = new StringBuffer(2 * len);
		for (int ndx = offset; ndx < offset + len; ndx++) {
			Debug.appendHexPair(msg[ndx], destBuffer);
		}
		return destBuffer.toString();
	}

	public void onGetPowerControlStatus(byte nPwrStatus )
	{
		// Status 1 records power on, calls stopPsMonitorTaskAndTimer on the video client, sets the
		// soft keyboard key state to true and ensures the agent status monitor is running. Status
		// 0 records power off and sets the key state to false. Any other value leaves the stored
		// power status unchanged.
		if (nPwrStatus == 1)
		{
			JViewerApp.getInstance().setPowerStatus((byte)1);

			// A failure in that call is logged and does not stop the rest of the update.
			try {
				JViewerApp.getInstance().getVidClnt().stopPsMonitorTaskAndTimer();
			} catch (Exception e) {
				Debug.out.println(e);
				e.printStackTrace();
			}
		
			if (JViewerApp.getInstance().getSoftKeyboard() != null)
				JViewerApp.getInstance().getSoftKeyboard().OnUpdateKeyState(true);
			OEMManager.getOemManager().createOEMAgentStatusMonitor();
		}
		else if (nPwrStatus == 0)
		{
			JViewerApp.getInstance().setPowerStatus((byte)0);
			if (JViewerApp.getInstance().getSoftKeyboard() != null)
				JViewerApp.getInstance().getSoftKeyboard().OnUpdateKeyState(false);
		}
		
		System.out.println("called from onGetPowerControlStatus");
		// Power controls are re-enabled for every status value, including values other than 0 and
		// 1.
		JViewerApp.getInstance().enablePowerControls(true);
		
	}


}
