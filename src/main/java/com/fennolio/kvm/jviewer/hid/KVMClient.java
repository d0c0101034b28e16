package com.fennolio.kvm.jviewer.hid;

import com.fennolio.iusb.IUSBRedirSession;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.communication.Client;
import com.fennolio.kvm.jviewer.communication.NWListener;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.VideoEngineConfigsDlg;
import com.fennolio.kvm.jviewer.kvmpkts.ASTCursorPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.AutoDetectBw;
import com.fennolio.kvm.jviewer.kvmpkts.CfgBandwidth;
import com.fennolio.kvm.jviewer.kvmpkts.CfgColorGains;
import com.fennolio.kvm.jviewer.kvmpkts.CfgQualityLvl;
import com.fennolio.kvm.jviewer.kvmpkts.CfgVideoCompression;
import com.fennolio.kvm.jviewer.kvmpkts.CursorPos;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.PS2Message;
import com.fennolio.kvm.jviewer.kvmpkts.USBMessage;
import com.fennolio.kvm.jviewer.kvmpkts.VideoEngineConfigs;
import com.fennolio.kvm.jviewer.video.ColorGains;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JOptionPane;

/**
* This class maintains connection to the video engine.
*
*/
public class KVMClient extends Client
{
	public static final int MAX_SCREEN_WIDTH	=	1600;
	public static final int MAX_SCREEN_HEIGHT	= 	1200;
	public static final int MAX_FRAGMENT_SIZE 	= 	(MAX_SCREEN_WIDTH * MAX_SCREEN_HEIGHT * 2);


	/* local variable */
	public IVTPPktHdr m_pktHdr;
	public short	m_fragNum;
	public ByteBuffer m_ctrlMsg;
	
	/* packet readers */
	private HeaderReader	m_hdrReader;	// reads packet header
	private FragNumReader	m_fragNumReader;// reads fragment number
	private FragReader		m_fragReader;	// reads video data
	private CtrlReader		m_ctrlReader;	// reads control message
	private NullReader		m_nullReader;	// reads and discards
	private MouseReader		m_mouseReader;	// all mouse related replies
	private ASTCursorHdrReader m_cursorReader;
	private ASTCursorPatternPkt m_curpat;

	private KVMReader m_reader;		// current reader

	private JVVideo		m_vidClnt;

	private NWListener		m_NWListener;	// network event listener
	private volatile Thread	m_NWThread;		// network thread
	private	boolean			m_redirection = false;	// is enabled?
	private	boolean			m_pause = false;		// is paused?
	
	/* Encryption */
	private KMCrypt		m_kmCrypt;
	private boolean		m_encrypt = false;	// is enabled?
	
	/* Valid Session Token */
	public static final int INVALID_SESSION = 0;
	public static final int VALID_SESSION = 0;
	public static final int STOP_SESSION_IMMEDIATE 		= 2;
	public static final int INVALID_VIDEO_SESSION_TOKEN = 3;
	public static final int INVALID_CDROM_SESSION_TOKEN = 4;
	public static final int INVALID_FLOPPY_SESSION_TOKEN = 5;
	public static final int ERR_MAX_SESSION = 6;

	private VideoEngineConfigsDlg m_vidconfigdlg;

	private long		m_startTS;
	private long		m_stopTS;

	public KVMClient( byte[] serverIP, int port, JVVideo aVidClnt, boolean ssl ) {
		super(serverIP, port, ssl);
		m_vidClnt = aVidClnt;
		m_hdrReader = new HeaderReader( this );
		m_fragNumReader = new FragNumReader( this );
		m_fragReader = new FragReader( this );
		m_ctrlReader = new CtrlReader( this );
		m_nullReader = new NullReader( this );
		m_mouseReader = new MouseReader( this , m_vidClnt );
		m_cursorReader = new ASTCursorHdrReader( this );
		m_curpat = new ASTCursorPatternPkt();
		
		m_reader = m_hdrReader;
		m_kmCrypt = new KMCrypt();
	}
	
	/* reads from network */
	public final void onReadEvent() {
		m_reader.read(m_sockCh);
	}
	
	/**
	 * Reads from the connection into aBuf. At the end of the connection, by end of stream or by
	 * a read error, before or after the session is validated, ends the listener and the session,
	 * unless this side has closed it.
	 * @return the bytes read, or -1 at the end
	 */
	public int read( SocketChannel aChannel, ByteBuffer aBuf ) {
		int n;
		try {
			n = aChannel.read(aBuf);
		}
		catch( IOException e ) {
			Debug.out.println(e);
			n = -1;
		}
		// a channel closed here is a stop already under way
		if( n < 0 && aChannel.isOpen() ) {
			Debug.out.println("Connection closed by the server");
			// stopRedirection does this only once the session is validated
			m_NWListener.destroyListener();
			close();
			JViewerApp.getInstance().OnVideoStopRedirection();
		}
		return n;
	}
	
	/* set current reader */
	public final void setState( KVMReader aReader ) {
		m_reader = aReader;
	}
	
	/* getters */
	public final HeaderReader getHdrReader() { return m_hdrReader; }
	/*
	 * Handles cursor packet 
	 */
	public void  handleCursorData()
	{
		System.out.println("handleCursorData");
		int sizeread=0;
		int size= 8249;
		ByteBuffer aMouseBuf = ByteBuffer.wrap(new byte[size]);
		try {
				while( aMouseBuf.hasRemaining()) {
					int n = m_sockCh.read(aMouseBuf);
					if( n < 0 ) break;
					sizeread+=n;
				}
				System.out.println("curPat Info"+sizeread);
		 if(size > sizeread)
		  return;
		 m_curpat.setASTCursorPattern(aMouseBuf);
		}
		catch (Exception e) {
			Debug.out.println(e);
			}

	}

	public FragNumReader getFragNumReader() { return m_fragNumReader; }
	public FragReader getFragReader()		{ return m_fragReader; }
	public CtrlReader getCtrlReader()		{ return m_ctrlReader; }
	public NullReader getNullReader()		{ return m_nullReader; }
	public ASTCursorHdrReader getCursorReader()		{ return m_cursorReader; }
	public  MouseReader getMouseReader(ASTCursorPktHdr aHdr) 
	{ m_mouseReader.set(aHdr);
	   return m_mouseReader; 
	}
	
	public void onNewFrame( ByteBuffer aFrame ) {
		try {
			m_vidClnt.onNewFrame( aFrame );
		}
		catch(Exception e) {
			Debug.out.println(e);
		}
	}
	public void onControlMessage() {
		switch( m_pktHdr.type ) {
		
		case IVTPPktHdr.ADVISER_BLANK_SCREEN:
			Debug.out.println("*** Blank screen");
			m_vidClnt.onBlankScreen(); break;
		
		case IVTPPktHdr.ADVISER_GET_COLOR_GAIN_RESPONSE:
			Debug.out.println("*** Color gain");
			m_ctrlMsg.flip();
			ColorGains gains = new ColorGains(m_ctrlMsg);
			JViewerApp.getInstance().onColorGains(gains);
			break;
			
		case IVTPPktHdr.ADVISER_ENCRYPTION_KEY:
			Debug.out.println("*** Encryption Key");
			break;
			
		case IVTPPktHdr.ADVISER_ENCRYPTION_STATUS:
			Debug.out.println("*** Encryption Status");
			JViewerApp.getInstance().OnEncryptionStatus();
			break;
		case IVTPPktHdr.ADVISER_INITIAL_ENCRYPTION_STATUS:
			Debug.out.println("*** Initial Encryption Status");
			JViewerApp.getInstance().OnInitialEncryptionStatus();
			break;
			
		case IVTPPktHdr.ADVISER_STOP_SESSION_IMMEDIATE:
			Debug.out.println("*** Stop session");
			JViewerApp.getInstance().OnVideoStopRedirection();
			JOptionPane.showMessageDialog(null,"Stop session message received. \nStopping redirection!",
					"Session stopped",JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
			break;

		case IVTPPktHdr.ADVISER_GET_KEYBD_LED:
			{	
				m_ctrlMsg.flip();
				byte led = m_ctrlMsg.get();
				JViewerApp.getInstance().onKeybdLED(led);
				JViewerApp.getInstance().getSoftKeyboard().setLEDs(led);
			}
			break;

		case IVTPPktHdr.ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE:
			{
				Debug.out.println("*** ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE");
				m_ctrlMsg.flip();
				JViewerApp.getInstance().
									OnValidateVideoSessionResp(m_ctrlMsg.get());
			
			break;
			}
		case IVTPPktHdr.ADVISER_VALIDATE_CDROM_SESSION_RESPONSE:
		case IVTPPktHdr.ADVISER_VALIDATE_FLOPPY_SESSION_RESPONSE:
			{
			break;
			}
		case IVTPPktHdr.ADVISER_AST2K_GET_VIDEO_ENGINE_CONFIGS:
			{
				VideoEngineConfigs vidConfigs = new VideoEngineConfigs();
				vidConfigs.setVideoEngineConfigs(m_ctrlMsg);
				JViewerApp.getInstance().getVidCfgDlg().setVideoConfigs(vidConfigs);
			break;
			}
		case IVTPPktHdr.ADVISER_AST2K_ADD_NEW_MOUSE_CURSOR:
			System.out.println("ADVISER_AST2K_ADD_NEW_MOUSE_CURSOR"+"\n");
			handleCursorData();
			break;
		case IVTPPktHdr.ADVISER_COLOR_PALETTE:
			m_ctrlMsg.flip();
			JViewerApp.getInstance().onColorPalette(m_ctrlMsg);
			break;
		case IVTPPktHdr.ADVISER_ATTRIBUTE:
			m_ctrlMsg.flip();
			JViewerApp.getInstance().onAttribute(m_ctrlMsg);
			break;
		case IVTPPktHdr.ADVISER_CURPOS:
			m_ctrlMsg.flip();
			new CursorPos(m_ctrlMsg);
			break;
		case IVTPPktHdr.ADVISER_GET_USB_MOUSE_MODE:
			Debug.out.println("*** Get Mouse Mode Response");
				m_ctrlMsg.flip();
				JViewerApp.getInstance().OnGetMouseMode(m_ctrlMsg.get());
			break;
		case IVTPPktHdr.ADVISER_GET_IS_HYPERV:
			Debug.out.println("*** Get Is HyperV Response");
				m_ctrlMsg.flip();
				JViewerApp.getInstance().OnGetIsHyperV(m_ctrlMsg.get());
			break;
		case IVTPPktHdr.ADVISER_MAX_NUM_SESSION:
			System.out.println("MAX NUM SESSION REACHED" +"\n");
			JViewerApp.getInstance().onMaxSession();
			break;	
		
		default:
			Debug.out.println("*** Invalid packet"); return;
		}
	}
	
	/* Redirection calls */
	public boolean redirection() { return m_redirection; }
	public boolean pauseFlag() { return m_pause; }
	
	/**
	 * Asks the server to stop sending video. Keyboard, mouse and settings are not sent until
	 * resumeRedirection.
	 */
	public void pauseRedirection() {
		if( !m_redirection ) return;
		
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_PAUSE_REDIRECTION, 0, (short)0);
		sendMessage( p.array(), p.size());
		m_redirection = false;
		m_pause = true;
		m_vidClnt.reset();
	}
	
	public void resumeRedirection() {
		if( !m_pause ) return;
		
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_RESUME_REDIRECTION, 0, (short)0);
		sendMessage( p.array(), p.size());
		m_pause = false;
		m_redirection = true;
		m_vidClnt.refresh();
	}
	
	/**
	 * Stops the device redirections that go with this session.
	 */
	public void Stop_Cmd_Redirection() {
		IUSBRedirSession session = JViewerApp.getInstance().getUSBRedirSession();
		if( session.StopCDROMRedir() ) {
			session.SetCDROMRedirStopped();
			session.SetISORedirStopped();
		}
		if( session.StopFloppyRedir() ) {
			session.SetFloppyRedirStopped();
			session.SetFloppyImageRedirStopped();
		}
	}
	
	/* start connecting to the server */
	public int startRedirection() {
		if( m_redirection ) return 0;
		
		/* connect */
		try {
			if( -1 == connect() ) return -1;
		}
		catch( IOException e) {
			Debug.out.println("Failed to establish connection");
			return -1;
		}
		
		/* register with main loop */
		m_NWListener = new NWListener(this);
		m_NWThread = new Thread(m_NWListener, "listener");
		m_NWListener.startListener();
		m_NWThread.start();
		
		/* do login */
		return DoLogin();
	}
	
	
	/* Login functions */
	
	/**
	 * Exchanges login information between client and video engine
	 * 
	 * @param none
	 * @return 0 on success, -1 on failure
	 */
	public int DoLogin() {
		byte[] token;
		byte[] webToken;
		String str_webSession_token = "";
		String str = JViewerApp.getInstance().getSessionToken();
		//sending session token
		IVTPPktHdr pktHdr = new IVTPPktHdr( IVTPPktHdr.ADVISER_VALIDATE_VIDEO_SESSION, 16, (short)0);
		
		ByteBuffer buf = ByteBuffer.allocate( pktHdr.size() + 16 );
		
		token = new byte[16];
		
		try {
			token = (MessageDigest.getInstance("MD5")).digest( str.getBytes() );
		}
		catch( NoSuchAlgorithmException ex ) {
			System.out.println("Failed to create hashed session token ");
			System.exit(0);
		}
		
		// Initialize the Encryption
		m_kmCrypt.initialize(token,1);
		
		/* add packet header */
		buf.position(0);
		buf.put( pktHdr.array() );
		
		/* copy session token */
		buf.put( token );
		
		/* sanity check */
		if( token.length > 16 )
		{
			Debug.out.println("Session token length is greater than defined");
		}
			
		/* fill null bytes if any */
		for( int ix = token.length; ix < 16; ix++ )
			buf.put( (byte)0 );
		
		buf.position( 0 );
		token = new byte[buf.limit()];
		buf.get( token );
		
		/* send it */
		if( token.length != sendMessage(token, token.length) ) {
			Debug.out.println("Failed to send Session token to the card");
			return -1;
		}
		
		//sending web session token
		
		 str_webSession_token = JViewerApp.getInstance().getM_webSession_token();
		 webToken = new byte[str_webSession_token.length()];
		
		webToken = str_webSession_token.getBytes();
		
		pktHdr = new IVTPPktHdr( IVTPPktHdr.ADVISER_WEB_SESSION,
								  webToken.length, (short)0);
		
		buf = ByteBuffer.allocate( pktHdr.size() + 
								   webToken.length );
		
		/* add packet header */
		
		buf.position(0);
		buf.put( pktHdr.array() );
		
		/* copy web session token */
		buf.put( webToken );
		
		buf.position( 0 );
		token = new byte[buf.limit()];
		buf.get( token );
		
		/* send it */
		if( token.length != sendMessage(token, token.length) ) {
			Debug.out.println("Failed to web Session token to the card");
			return -1;
		}
		
		
		return 0;
	}
	
	/**
	 * This method is called when both host and client system have same
	 * session token.
	 * 
	 * This initializes bandwidth on client side to 100Mbps as default.
	 * 
	 * @param none
	 * @return 0 on success, -1 on failure
	 */
	
	public int OnValidVideoSession() {
		// now redirection is enabled.
		m_redirection = true;
		
		// initialize bandwidth on client side
		setBandwidth(13107200);	// 100Mbps
		
		return 0;
	}
	
	/**
	 * This method stops redirection and closes all socket connections.
	 * 
	 * @param none
	 * @return none
	 */
	
	public void stopRedirection() {
		if( !m_redirection && !m_pause ) return;
		
		// close socket
		close();
		
		// stop monitoring
		m_NWListener.destroyListener();
		
		// redirection is over
		m_redirection = false;
		m_pause = false;
		
		m_vidClnt.reset();
		
		// if any change in the structure for reading packeting
		// set the state at read packet header
		m_reader = m_hdrReader;
		
		// required to clean socket
		m_reader.initialize( 0 );
		
		m_kmCrypt.close();
	}
	
	
	/**
	 * This functions set video compression scheme on host server side.
	 * 
	 * @param compressionType
	 * @return 0 on success, -1 on failure
	 */
	
	public int setVideoCompressionType( byte compressionType ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return -1;
		
		CfgVideoCompression sendPkt = 
			new CfgVideoCompression( compressionType );
		if( sendPkt.size() != sendMessage( sendPkt.report(), sendPkt.size()) ) {
			Debug.out.println("Failed to send Config comrpession message");
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * This functions set bandwidth on host server side.
	 * 
	 * @param bandwidth
	 * @return 0 on success, -1 on failure
	 */
	
	public int setBandwidth( int bandwidth ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return -1;
		
		CfgBandwidth sendPkt = new CfgBandwidth( bandwidth );
		if( sendPkt.size() != sendMessage( sendPkt.report(), sendPkt.size()) ) {
			Debug.out.println("Failed to send Config Bandwidth message");
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * This functions sets video quality level on host server side.
	 * 
	 * @param qualityLevel
	 * @return 0 on success, -1 on failure
	 */
	
	public int setQualityLvl( byte qualityLevel ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return -1;
		
		CfgQualityLvl sendPkt = new CfgQualityLvl( qualityLevel );
		if( sendPkt.size() != sendMessage( sendPkt.report(), sendPkt.size()) ) {
			Debug.out.println("Failed to send Config Quality Level message");
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * This functions enables or disables encryption scheme
	 * on client side
	 * 
	 * @param enable (true / false)
	 * @return none
	 */
	
	public void setEncryption( boolean enable ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		IVTPPktHdr hdr;
		if( enable ) {
			m_encrypt = true;
			hdr = new IVTPPktHdr( IVTPPktHdr.ADVISER_ENABLE_ENCRYPTION, 0, (short)0 );
		}
		else {
			m_encrypt = false;
			hdr = new IVTPPktHdr( IVTPPktHdr.ADVISER_DISABLE_ENCRYPTION, 0, (short)0 );
		}
		
		sendMessage( hdr.array(), hdr.size());
	}
	
	/**
	 * This functions returns state of encryption on client side.
	 * 
	 * @param none
	 * @return state of encryption : true / false
	 */
	
	public boolean isKMEncryptionEnabled() { return m_encrypt; }
	
	/**
	 * Updates the client side encryption state as notified by the server.
	 * 
	 * @param enabled (true / false)
	 * @return none
	 */
	public void notifyEncryption( boolean enabled ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		m_encrypt = enabled;
	}
	
	public int setColorGains( byte gain, byte red, byte green ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return -1;
		
		CfgColorGains p = new CfgColorGains( gain, red, green );
		if( p.size() != sendMessage( p.report(), p.size()) ) {
			Debug.out.println("Failed to send Config Color Gains message");
			return -1;
		}
		
		return 0;
	}
	
	public void setDefaultColorGains() {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_DEFAULT_COLOR_GAIN, 0, (short)0);
		sendMessage( p.array(), p.size());
	}
	
	public void getColorGains() {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		Debug.out.println("requesting color gains");
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_GET_COLOR_GAIN, 0, (short)0);
		sendMessage( p.array(), p.size());
	}
	
	public void getVideoEngineConfigs() {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		Debug.out.println("requesting color gains");
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_AST2K_GET_VIDEO_ENGINE_CONFIGS, 0, (short)0);
		sendMessage( p.array(), p.size());
	}
	
	public void moveScreen( byte movementType ) {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		IVTPPktHdr p = new IVTPPktHdr(movementType, 0, (short)0);
		sendMessage( p.array(), p.size());
	}
	
	public void autocalibrate() {
		// check if redirectionis enabled or not
		if( !m_redirection ) return;
		
		IVTPPktHdr p = new IVTPPktHdr(IVTPPktHdr.ADVISER_AUTO_CALIBRATE, 0, (short)0);
		sendMessage( p.array(), p.size());
	}
	
	public int sendKMMessage( PS2Message rpt ) {
		if( !m_redirection ) return 0;
		
		byte[] array;
		if( m_encrypt && m_kmCrypt.isInitialized() )
			array = rpt.encryptedReport(m_kmCrypt);
		else
			array = rpt.report();
		
		sendMessage(array, array.length);
		return 0;
	}
	
	public int sendKMMessage( USBMessage rpt ) {
		if( !m_redirection ) return 0;
		
		byte[] array;
		if( m_encrypt && m_kmCrypt.isInitialized() )
			array = rpt.encryptedReport(m_kmCrypt);
		else
			array = rpt.report();
		
		sendMessage(array, array.length);
		return 0;
	}
	
	public int autoDetect() {
		// check if redirectionis enabled or not
		if( !m_redirection ) return -1;
		
		AutoDetectBw sendPkt = new AutoDetectBw( 13107200 );
		if( sendPkt.size() != sendMessage( sendPkt.report(), sendPkt.size()) ) {
			Debug.out.println("Failed to send auto detect message");
			return -1;
		}
		
		return 0;
	}
	
	public void onStartReading() {
		m_startTS = System.currentTimeMillis();
	}
	
	public void onStopReading() {
		m_stopTS = System.currentTimeMillis();
		
		int bw = CfgBandwidth.determineBandwidth(m_stopTS - m_startTS);
		Debug.out.println("Time "+(m_stopTS - m_startTS)+", Bandwidth " + bw);
		
		String str = "unknown";
		switch( bw ) {
		
		case 32768:
			str = "256kbps";
			JViewerApp.getInstance().OnOptionsBandwidth256Kbps();
			break;
			
		case 65536:
			str = "512kbps";
			JViewerApp.getInstance().OnOptionsBandwidth512Kbps();
			break;
			
		case 131072:
			str = "1mbps";
			JViewerApp.getInstance().OnOptionsBandwidth1Mbps();
			break;
			
		case 1310720:
			str = "10mbps";
			JViewerApp.getInstance().OnOptionsBandwidth10Mbps();
			break;
			
		case 13107200:
			str = "100mbps";
			JViewerApp.getInstance().OnOptionsBandwidth100Mbps();
			break;
				
		}
		
		JViewerApp.getInstance().updateBandwidthMsg(str);
	}
	
	public KMCrypt getCrypt() {
		return m_kmCrypt;
	}

	/*
	 * What the OEM plug-in and the HID readers (HIDHeaderReader, HIDCtrlReader) ask of the client.
	 * The KVM protocol here has no power or agent status message, and this client opens no
	 * separate HID connection.
	 */
	private boolean m_hostOSShutdown = false;
	public IVTPPktHdr m_HIDpktHdr;
	public ByteBuffer m_HIDctrlMsg;
	private HIDHeaderReader m_HIDhdrReader;
	private HIDCtrlReader m_HIDctrlReader;
	private KVMReader m_HIDreader;

	/**
	 * Nothing is sent: the protocol has no power control message.
	 */
	public void sendPowerControlCommand(byte cmd) {
		Debug.out.println("Power command " + cmd + " not sent: the KVM protocol has no power message");
	}

	/**
	 * Nothing is sent: the protocol has no power status message.
	 */
	public void sendPowerStatusRequest() {
		Debug.out.println("Power status not asked: the KVM protocol has no power message");
	}

	/**
	 * Nothing is sent: the protocol has no agent status message.
	 */
	public void sendAgentStatusRequest() {
		Debug.out.println("Agent status not asked: the KVM protocol has no agent message");
	}

	public boolean isHost_OS_shutdown() {
		return m_hostOSShutdown;
	}

	public void setHost_OS_shutdown(boolean shutdown) {
		m_hostOSShutdown = shutdown;
	}

	public boolean isM_redirection() {
		return m_redirection;
	}

	public KVMReader getHIDHdrReader() {
		if (m_HIDhdrReader == null)
			m_HIDhdrReader = new HIDHeaderReader(this);
		return m_HIDhdrReader;
	}

	public KVMReader getHIDCtrlReader() {
		if (m_HIDctrlReader == null)
			m_HIDctrlReader = new HIDCtrlReader(this);
		return m_HIDctrlReader;
	}

	/* set current HID reader */
	public void setHIDState(KVMReader aReader) {
		m_HIDreader = aReader;
	}

	/**
	 * Reads until buf is full or the stream ends.
	 * @return the number of bytes read
	 */
	public int read_data(java.nio.channels.SocketChannel aChannel, byte[] buf) throws IOException {
		ByteBuffer bb = ByteBuffer.wrap(buf);
		while (bb.hasRemaining() && aChannel.read(bb) >= 0)
			;
		return bb.position();
	}

	/**
	 * A HID packet could only come from a HID connection, which this client does not open.
	 */
	public void onHIDPacket() {
		Debug.out.println("HID packet " + m_HIDpktHdr.type + " ignored: no HID connection");
	}
}
