package com.fennolio.iusb.protocol;

import com.fennolio.iusb.EncryptionException;
import com.fennolio.iusb.RedirectionException;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * This class is responsible for all raw-packet communication
 * with a device.  It transmits and receives data between
 * the client and the device.
 */
public class PacketMaster {

    private SocketChannel packetSock;
    private Selector packetSel;
    private RedirProtocol protocol;
    private boolean sslEncryption;
    //needed for SSL encryption
    private SSLEngine engine;   //handles the SSL handshake and encryption 
    private SSLSession session;   //needed to get buffer sizes 
    private ByteBuffer netIn;
    private ByteBuffer netOut;
    private ByteBuffer appIn;
    private ByteBuffer appOut;     
    private boolean debug = false;    
   
    private static final int RECEIVE_TIMEOUT = 60; 
    private String host;
    private int port;
    private boolean blocking;
    private boolean wakeup = false;
    private static final int IUSB_HDR_SIZE = 32;
    
    /**
     * Constructs a PacketMaster to handle packet communication between
     * the client and an entity.  Any outgoing packets sent by a client
     * or entity are specific to whatever protocol was associated with
     * this PacketMaster.
     * @param host the host to communicate with
     * @param port the port to send data to
     * @param blocking should we communicate with the server in blocking or non-blocking mode?
     * @param protocol send only packets for the given protocol
     * @param encrypted should we try to use SSL encryption?
     */
    public PacketMaster(String host, int port, boolean blocking, 
            RedirProtocol protocol, boolean encrypted) {
        this.host = host;
        this.port = port;
        this.blocking = blocking;
        this.protocol = protocol;
        this.sslEncryption = encrypted;
        if (encrypted) {         
            try {
                session = SSLContext.getDefault().createSSLEngine().getSession();
            } catch (NoSuchAlgorithmException ex) {
                throw new IllegalStateException("No SSL context available: " + ex.getMessage());
            }
        }
    }
     
    /**
     * Creates all the proper buffers for this object
     * based on the given input.
     * @param inSize buffer size for incoming data
     * @param outSize buffer size for outgoing data
     */
    public void setupBuffers(int inSize, int outSize) {
        if (sslEncryption) {
            appIn = ByteBuffer.allocateDirect(inSize);
            appOut = ByteBuffer.allocateDirect(outSize);            
            netIn = ByteBuffer.allocateDirect(session.getPacketBufferSize());
            netOut = ByteBuffer.allocateDirect(session.getPacketBufferSize());
            debugOut("Allocating SSL network buffers and application buffers");
            debugOut("Allocated netOut buffer of " + netOut.capacity() + " bytes");
            debugOut("Allocated appOut buffer of " + appOut.capacity() + " bytes");
            debugOut("Allocated netIn buffer of " + netIn.capacity() + " bytes");
            debugOut("Allocated appIn buffer of " + appIn.capacity() + " bytes");
        } else {
            netIn = ByteBuffer.allocateDirect(inSize);
            netOut = ByteBuffer.allocateDirect(outSize);          
            appIn = netIn;
            appOut = netOut;
            debugOut("No SSL, allocating only netIn and netOut...");
            debugOut("Allocated netOut buffer of " + netOut.capacity() + " bytes");
            debugOut("Allocated netIn buffer of " + netIn.capacity() + " bytes");
        }
    }
    
    /**
     * Allows the protocol to provide its own ByteBuffer 
     * for input and output.
     * @param pIn allocated input buffer
     * @param pOut allocated output buffer
     */
    public void setupBuffers(ByteBuffer pIn, ByteBuffer pOut) {
        if (sslEncryption) {
            appIn = pIn;
            appOut = pOut;
            netIn = ByteBuffer.allocateDirect(session.getPacketBufferSize());
            netOut = ByteBuffer.allocateDirect(session.getPacketBufferSize());
            appIn.clear();
            appOut.clear();
            debugOut("Using SSL, allocating netIn and netOut buffers");
            debugOut("Using provided appIn and appOut buffers");
        } else {
            netIn = pIn;
            netOut = pOut;
            appIn = netIn;
            appOut = netOut;
            netIn.clear();
            netOut.clear();
            debugOut("No SSL, using provided buffers exclusively");
        }
    }
    
    /**
     * Sets the byte order to either big or little endian.
     * Note: setupBuffers should be called before this method.
     * @param incoming incoming byte order
     * @param out outgoing byte order
     */
    public void setBufferEndianness(ByteOrder incoming, ByteOrder out) {
        netIn.order(incoming);
        netOut.order(out);
    }
    
    /**
     * Connects to the configured host and port.
     * @throws java.io.IOException if an error occurs during connection time 
     */
    public void connect() throws IOException {
        try {
            packetSock = SocketChannel.open(new InetSocketAddress(host, port));
        } catch (UnresolvedAddressException ex) {
            throw new IOException("Cannot resolve host: " + host);
        }
        // the selector requires a non-blocking channel
        packetSock.configureBlocking(false);
        packetSel = Selector.open();
        packetSock.register(packetSel, SelectionKey.OP_READ); 
        if (sslEncryption) {
            initSSL();
        }
    }
    
    /**
     * Setup SSL if we are using it.
     * @throws java.io.IOException 
     */
    private void initSSL() throws IOException {   
        SSLContext sslCtx = null;
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            FileInputStream ksIn = new FileInputStream("/home/user/stunnelstore");
            try {
                ks.load(ksIn, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                ksIn.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");          
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);        
            sslCtx = ctx;
        } catch (KeyStoreException ex) {
            System.err.println("Bad keystore: " + ex.getMessage());
        } catch (CertificateException ex) {
            System.err.println("Bad certificate: " + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) { 
            System.err.println("No such algorithm: " + ex.getMessage());
        } catch (KeyManagementException ex) {
            System.err.println("Key management exception: " + ex.getMessage());
        }
        if (sslCtx == null) {
            throw new IOException("Unable to set up SSL context");
        }
        engine = sslCtx.createSSLEngine();            
        engine.setUseClientMode(true);     
        try {        
            engine.beginHandshake();       
            while (engine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
                    netOut.clear();    
                    SSLEngineResult result = engine.wrap(appOut, netOut);
                    debugOut("Wrapping: " + result);
                    netOut.flip();
                    int bytes = packetSock.write(netOut); 
                    debugOut("Wrote " + bytes + " bytes");
                } else if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) {   
                    if (netIn.position() == 0) {                      
                        int bytes = packetSock.read(netIn);
                        if (bytes < 0) {
                            throw new IOException("Connection closed during SSL handshake");
                        }
                        System.out.println("Read " + bytes + " bytes");  
                    }       
                    netIn.flip();
                    SSLEngineResult result = engine.unwrap(netIn, appIn);  
                    System.out.println("Unwrapping: " + result);      
                    netIn.compact();                     
                    debugOut("netIn.position(): " + netIn.position());
                } else if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK) {
                    Runnable r;
                    while ((r = engine.getDelegatedTask()) != null) {
                        r.run();   
                    }
                    System.out.println(engine.getHandshakeStatus());
                }
            }
        } catch (SSLException ex) {
            System.err.println("Got SSLException: " + ex.getMessage());
            throw ex;
        }
        debugOut("Handshaking is complete!");
    }
    
    /**
     * Closes the socket this object is connected to.
     * @throws java.io.IOException if an error occurs when closing the socket and/
     * or selector
     */
    public void close() throws IOException {
        packetSock.close();
        packetSel.close();
    }
    
    /**
     * Wakes up a blocked call to select
     */
    public void wakeup() {
        wakeup = true;
        packetSel.wakeup();
    }
    
    /**
     * Sends an outgoing packet to the device. 
     * @param packt the packet to send to the device.
     * @throws java.io.IOException if an error occurs when sending the packet
     */
    public void sendPacket(RedirPacket packt) throws IOException, EncryptionException {
        appOut.clear();
        netOut.clear();
        packt.writePacket(appOut);
        appOut.flip(); 
        
        if (engine != null) {
            engine.wrap(appOut, netOut);
            netOut.flip();
        }
        
        while ((netOut.hasRemaining())
                && (packetSock.write(netOut) != -1)) ;
    }
    
    
    /**
     * Receive any outgoing packets from the device.  Data already
     * buffered is tried first; otherwise the selector is waited on for
     * up to RECEIVE_TIMEOUT seconds at a time and input is buffered until
     * a full packet has been read.
     * 
     * If a wait times out and the remote host can no longer be connected
     * to, the connection is closed and a RedirectionException thrown.
     * @param compact should the input buffer be compacted after the packet is built?
     * @return the received packet, or null if woken up by wakeup()
     * @throws IOException if there is an error receiving data
     * from the remote device
     * @throws RedirectionException if a timeout occurs, this means the remote device
     * probably died and the iusb object should be recycled
     */
    public RedirPacket receivePacket(boolean compact) throws IOException, RedirectionException {  
        RedirPacket pkt = null;
        if (netIn.position() != 0) {
            netIn.flip();
            pkt = protocol.getPacket(appIn);
            if (pkt == null) {
                netIn.position(netIn.limit());
                netIn.limit(netIn.capacity());
            } else {
                debugOut("Got a packet!");
            }
        }
        while (pkt == null) {
            int ready = 0;     
            ready = packetSel.select(RECEIVE_TIMEOUT * 1000);     
            if (wakeup) {
                wakeup = false;
                return null;
            }
            if (ready > 0) {           
                Set selKeys = packetSel.selectedKeys();
                Iterator iter = selKeys.iterator();
                SelectionKey key = (SelectionKey)iter.next();
                iter.remove();  
                if (packetSock.read(netIn) < 0) {
                    throw new IOException("Virtual Media server closed the connection");
                }
                debugOut("Read " + netIn.position() + " bytes");    
                netIn.flip();
                if (engine != null) {
                    SSLEngineResult status = engine.unwrap(netIn, appIn);
                    if (status.getStatus() == SSLEngineResult.Status.OK) {
                        appIn.flip();
                    }
                    netIn.compact();
                }
                pkt = protocol.getPacket(appIn);
                if (pkt == null) {
                    debugOut("Can't build a packet from input data");
                    if (engine == null) {
                        netIn.position(netIn.limit());
                        netIn.limit(netIn.capacity());
                    }
                } else {
                    debugOut("Got a packet!");
                }
            } else {
                if (!isConnectionAlive()) {                    
                    close();
                    throw new RedirectionException("Timed out while receiving data");
                }                
            }
        }
        if (compact) {
            appIn.compact();
        }
        return pkt;                
    }  
    
    /**
     * Receive any outgoing packets from the device.  The iUSB header is
     * read first, then the data part with the length the header gives.
     * Each wait on the selector lasts up to RECEIVE_TIMEOUT seconds.
     * @param compact should the input buffer be compacted after the packet is built?
     * @param chunkWriteIsPending not used
     * @return the received packet, or null if woken up, the data length is
     * negative or larger than the input buffer, or no packet could be built
     * @throws IOException if there is an error receiving data
     * from the remote device
     * @throws RedirectionException if a timeout occurs, this means the remote device
     * probably died and the iusb object should be recycled
     */    
    
    public RedirPacket receivePacket(boolean compact, boolean chunkWriteIsPending) throws IOException, RedirectionException {                 
        int hdrLen = IUSB_HDR_SIZE;
        RedirPacket pkt = null;             
        netIn.limit(hdrLen);
        netIn.position(0); 
        int hdrBytesRead = 0;
        while (hdrBytesRead < hdrLen) {               
            int ready = packetSel.select(RECEIVE_TIMEOUT * 1000);           
            if (wakeup) {
                wakeup = false;
                debugOut("(Header ) wakeup is true ");
                return null;
            }
            if (ready > 0) {  
                Set selKeys = packetSel.selectedKeys();
                Iterator iter = selKeys.iterator();
                SelectionKey key = (SelectionKey)iter.next();
                iter.remove();   
                int bytesRead = packetSock.read(netIn);
                debugOut("Read " + bytesRead + " bytes");
                if (bytesRead > 0) {
                    hdrBytesRead += bytesRead;
                } else if (bytesRead < 0) {
                    throw new IOException("Virtual Media server closed the connection");
                }
            } else {  
                if (!isConnectionAlive()) {                
                    close();
                    throw new RedirectionException("Timed out while receiving data");
                } 
            }
        }
        netIn.position(0);
        int dataLen = protocol.getDataLen(appIn);
        //we track what data length we have using the same variable so we need to store this value
        //as we will be reading more data
        if (dataLen < 0) { 
            debugOut("Data size is less than zero");
            return null;
        }         
        if (dataLen > netIn.capacity() - hdrLen) {
            debugOut("Data size exceeds the input buffer");
            return null;
        }
        
        if (dataLen > 0) {                             
            netIn.limit(hdrLen + dataLen);
            netIn.position(hdrLen); 
            hdrBytesRead = 0;
            hdrLen = dataLen;
            //we will now do a header read with data size in hdrLen for getting data
            while (hdrBytesRead < hdrLen) {                    
                int ready = packetSel.select(RECEIVE_TIMEOUT * 1000);                   
                if (wakeup) {
                    wakeup = false; 
                    debugOut("(Data) Wakeup is true");
                    return null;
                }  
                if (ready > 0) {  
                    Set selKeys = packetSel.selectedKeys();
                    Iterator iter = selKeys.iterator();
                    SelectionKey key = (SelectionKey)iter.next();
                    iter.remove(); 
                    int bytesRead = packetSock.read(netIn);
                    debugOut("Read " + bytesRead + " bytes");
                    if (bytesRead > 0) {
                        hdrBytesRead += bytesRead;
                    } else if (bytesRead < 0) {
                        throw new IOException("Virtual Media server closed the connection");
                    }
                } else {  
                    if (!isConnectionAlive()) {                
                        close();
                        throw new RedirectionException("Timed out while receiving data");
                    } 
                }  
            }//end of while  
        } //end of dataLen > 0  
        netIn.flip();
        if (engine != null) {
            SSLEngineResult status = engine.unwrap(netIn, appIn);
            if (status.getStatus() == SSLEngineResult.Status.OK) {
                appIn.flip();
            }
            netIn.compact();
        }
        pkt = protocol.getPacket(appIn);
        if (pkt == null) {
            debugOut("Can't build a packet from input data");
            return null;
        } else {
            debugOut("Got a packet!");
        }
        
        if (compact) {  
            appIn.compact();
        } 
        return pkt;
    }   
    
    public RedirPacket receivePacket() throws IOException, RedirectionException {
        return receivePacket(true);
    }
    
    /**
     * Clears any complete data in the buffer that has not yet been processed
     * into a packet.
     */
    public void clearBuffer() {
        appIn.compact();
    }
    
    /**
     * Turns on debug printouts.
     * @param on is debug on?
     */
    public void setDebug(boolean on) {
        debug = on;
    }
    
    /**
     * Tries to make a (blocking) connection to the remote host.  If the host is
     * able to be connected to it is considered alive, otherwise a connection
     * cannot be made and it is assumed it has disconnected or died. Note this is
     * irrespective of if the host was configured with a non-blocking socket,
     * since this method creates its own blocking socket on the fly in order to
     * determine if the host is alive.
     * @return are we able to connect successfully?
     */    
    private boolean isConnectionAlive() {
        SocketChannel testSock = null;
        boolean alive = true;
        try {
            testSock = SocketChannel.open(new InetSocketAddress(host, port));                       
        } catch (IOException ex) {
            alive = false;
        } finally {
            try {                 
                if (testSock != null) {                    
                    testSock.close();                        
                }
            } catch (IOException ex) {
                System.err.println("Error closing test socket: " + ex.getMessage());
            }
        } 
        return alive;
    }
    
    /**
     * Prints the given String if debug mode is enabled.
     * @param s String to print
     */
    private void debugOut(String s) {
        if (debug) {
            System.out.println(s);
        }
    }
}
