package com.fennolio.kvm.jviewer;

import com.fennolio.kvm.jviewer.gui.JVFrame;
import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JFrame;

public class JViewer {

	/**
	 * args 
	 * 0	- IP Address
	 * 1	- Port number
	 * 2	- Token
	 * 3	- 1/0 - Whether to use SSL for KVM or not
	 * 4	- 1/0 - Whether to use SSL for VMedia or not
	 * 5	- CD server port number
	 * 6	- FD server port number
	 * 7	- User privileges "00000020" - KVM, "00000040" - VMEDIA, "00000060" - KVM & VMEDIA
	 * 8	- Keyboard macros string
	 * 10	- Web session token
	 *
	 */
	public static void main(String[] args) {
		int port 			= 7578; 
		int SecureChannel	= 0;
		int VMSecureChannel	= 0;
		int cdserver_port;
		int fdserver_port;
		int UserPrivileges = 0;

		// Index 10 is read below, so at least 11 arguments are required, and args[9] is never
		// used.
		if (args.length < 11) {
			printUsage();
			return;
		} else {
			// A null result means the value did not come out as a dotted four-part address, so the
			// program stops with the usage text.
			byte[] ip = getServerIP(args[0]);
			if ( null == ip ) { 
				printUsage();
				return;
			} 

			try {
				port 			= Integer.parseInt(args[1]);
				SecureChannel	= 0;
				VMSecureChannel	= 0;
				UserPrivileges	= 0;
			} catch (NumberFormatException e) {
				// printUsage ends the JVM with exit status 0, so none of the returns that follow
				// its calls are reached.
				printUsage();
				return;
			}
			
			try {
				SecureChannel	= Integer.parseInt(args[3]);
				VMSecureChannel	= Integer.parseInt(args[4]);
				// The privileges argument is a hex mask such as "00000060", with or without a
				// "0x" prefix.
				String priv = args[7];
				if (priv.startsWith("0x") || priv.startsWith("0X"))
					priv = priv.substring(2);
				UserPrivileges	= Integer.parseInt(priv, 16);
				
			} catch (NumberFormatException e) {
				System.out.println("Invalid arguments");
				printUsage();
				return;
			}
			
			// Each SSL flag accepts only 0 or 1. Any other number stops the program here.
			if( (( SecureChannel == 0) || (SecureChannel == 1 )) &&
				(( VMSecureChannel == 0) || (VMSecureChannel == 1)) )
			{
				// proceed
			}
			else
			{
				printUsage();
				return;
			}

			boolean UseSSL 		= (SecureChannel == 1) ? true:false;
			boolean VMUseSSL 	= (VMSecureChannel == 1) ? true:false;

			try {
				cdserver_port = Integer.parseInt(args[5]); //CDSERVER CLIENT PORT NUMBER
				fdserver_port = 0;
			} catch (NumberFormatException e) {
				printUsage();
				return;
			}

			try {
				fdserver_port = Integer.parseInt(args[6]); //FDSERVER CLIENT PORT NUMBER
			} catch (NumberFormatException e) {
				printUsage();
				return;
			}
			
			// The macro string is passed on unchecked, and it is set before the connection starts.
			JViewerApp.getInstance().getSoftKeyboard().setKeyboardMacros(args[8]);
			String webSessionTok = args[10];
			System.out.println("VKVM Connecting to " + args[0] +  ":" + port+ ((UseSSL ==true)? " (SSL)" : " (Non-SSL)"));
			System.out.println("VMedia Connecting to CD:" + cdserver_port +  " FD:"+ fdserver_port + ((VMUseSSL ==true) ? " (SSL)" : " (Non-SSL)"));
			System.out.println("UserPrivileges " + UserPrivileges);
			JViewerApp.getInstance().OnConnectToServer(ip, port, args[2], UseSSL, VMUseSSL, cdserver_port, fdserver_port, UserPrivileges, webSessionTok);
		}

	}

	public static void printUsage() {
		Debug.out.println("Invalid arguments, please try again");
		Debug.out.println("Usage: java -jar JViewer.jar <ip address> <KVM port number> <token> <ssl for KVM> <ssl for vmedia> <cdserver port> <fdserver port> <user privileges> <language>");
		Debug.out.println("<ssl for KVM> 1 for secure connection and 0 for non-secure ");
		Debug.out.println("<ssl for vmedia> 1 for secure connection and 0 for non-secure ");
		Debug.out.println("<user privileges> ");
		Debug.out.println("                  0x00000020 - VKVM permissions only");
		Debug.out.println("                  0x00000040 - VMedia permissions only");
		Debug.out.println("                  0x00000060 - VKVM & VMedia permissions");
		Debug.out.println("<language> ");
		Debug.out.println("                  EN - English");
		Debug.out.println("                  ES - Spanish");
		Debug.out.println("                  FR - French");
		Debug.out.println("                  DE - Dutch");
		Debug.out.println("                  ZH - Chinese");
		Debug.out.println("                  JA - Japanese");
		System.exit(0);
	}

	/**
	 * Resolves the given host name or IP address string xxx.xxx.xxx.xxx and
	 * returns the byte array equivalent of the address.
	 * @param ipStr the host name or IP address
	 * @return byte array that is the IP address or <code>null</code> if the
	 *         string is not a valid IPv4 address.
	 */
	private static byte[] getServerIP(String ipStr) {
		String[] ipDgtStr ;
		byte[] ipDgt;
		final int len = 4;
		try {
			//Resolve the name to an IPAddreess
			InetAddress hostAddress = InetAddress.getByName(ipStr);
			ipStr = hostAddress.getHostAddress();
			Debug.out.println("Resolving to IPAddress " +ipStr);	
		} catch (UnknownHostException e) {
		}
		// If name resolution fails, ipStr keeps the text it was given and is still parsed below. A
		// blank value gives null.
		if (ipStr.trim().length()<=0) return null;

		ipDgtStr = ipStr.split("\\.");

		// Exactly four dot-separated parts are required, so "10.0.0" or an IPv6 result gives null.
		if ( ipDgtStr.length != len ) return null;

		ipDgt = new byte[len];

		for ( int i = 0; i < len; i++ ) {
			short value;
			try {
				// Parts that are not digits, or that fall outside -32768..32767, throw and give
				// null.
				value = Short.parseShort(ipDgtStr[i]);
			} catch ( NumberFormatException e ) {
				return null;
			}
			//values CANNOT be greater than 255
			if ( value > 255 ) return null;
			//value CAN be less than zero, but will work as an unsigned.
			ipDgt[i] = (byte) value;
		}

		// return what should be the possibly valid IP address
		return ipDgt;
	}

	/*
	 * What the SOC and OEM plug-ins ask of the program. This viewer runs only as the application
	 * that main starts, and takes no OEM option.
	 */
	private static long m_oemFeatureStatus = 0;

	public static JFrame getMainFrame() {
		return JViewerApp.getInstance().getMainWindow();
	}

	public static boolean isjviewerapp() {
		return true;
	}

	public static boolean isStandAloneApp() {
		return false;
	}

	public static boolean isStandalone() {
		return false;
	}

	public static boolean isWebPreviewer() {
		return false;
	}

	public static boolean isBSODViewer() {
		return false;
	}

	public static long getOEMFeatureStatus() {
		return m_oemFeatureStatus;
	}

	public static void setOEMFeatureStatus(long status) {
		m_oemFeatureStatus = status;
	}

	/**
	 * This viewer does not reconnect, so there is nothing to enable.
	 */
	public static void setKVMReconnectEnabled(boolean enabled) {
	}

	/**
	 * @return the server address in dotted form, or null while redirection is paused or stopped
	 */
	public static String getIp() {
		return JViewerApp.getInstance().getMainWindow().getServerIP();
	}

	public static String getTitle() {
		return JVFrame.TITLE;
	}

	/**
	 * The privileges argument has a KVM and a VMedia bit but no power bit.
	 */
	public static boolean isPowerPrivEnabled() {
		return false;
	}

	/**
	 * @return the full names of the top-level classes of the package, from the directory or the
	 *         jar this program runs from
	 */
	public static ArrayList<String> getClassesNames(String packageName) {
		ArrayList<String> names = new ArrayList<String>();
		String path = packageName.replace('.', '/') + "/";
		try {
			File source = new File(JViewer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			ArrayList<String> entries = new ArrayList<String>();
			if (source.isDirectory()) {
				String[] files = new File(source, path).list();
				if (files != null)
					for (String file : files)
						entries.add(path + file);
			}
			else {
				JarFile jar = new JarFile(source);
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
					entries.add(e.nextElement().getName());
				jar.close();
			}
			for (String entry : entries) {
				if (!entry.startsWith(path) || !entry.endsWith(".class"))
					continue;
				String name = entry.substring(path.length(), entry.length() - 6);
				if (name.indexOf('/') < 0 && name.indexOf('$') < 0)
					names.add(packageName + "." + name);
			}
		}
		catch (Exception e) {
			Debug.out.println(e);
		}
		return names;
	}
}
