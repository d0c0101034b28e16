/*
 * Defines one-byte request codes and hex command strings for reading system information and
 * controlling power, turns a space-separated hex string into bytes, and passes those bytes with a
 * code to the viewer application's IPMI send call. sendFTSCommand parses through formCommandArray,
 * checks that at least two bytes came out, then forwards through onSendFTSIPMICommand.
 * convertHexToASCII reuses the same parser to turn reply text into characters. The is...Request
 * predicates sort a code into a group, either by looking it up in the fixed sequence vectors or by
 * comparing it to single constants.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.InfoDialog;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;

public class FTSCommand 
{
    /**
     * Request codes come in two families: the READDATA_ codes, which InformationData's reader
     * sends and which are listed in INFORMATIONDATA_SEQUENCES, and the READ_ codes further down,
     * which are listed in INFORMATION_SEQUENCES. The same item has a different value in each
     * family, so a reply handler must keep the two apart.
     */
    public static final byte READ_ENABLELOCALMONITOROFF = 0x62;
    public static final byte READDATA_FIRMWAREVERSION = 0x63;
    public static final byte READDATA_SYSTEMNAME = 0x64;
    public static final byte READDATA_SYSTEMTYPE = 0x65;
    public static final byte READDATA_CHASSISTYPE = 0x66;
    public static final byte READDATA_SERIAL = 0x67;
    public static final byte READDATA_BIOSVERSION = 0x68;
    public static final byte READDATA_SYSTEMGUID = 0x69;
    
    public static final byte WRITE_GRACEFUL_REBOOT = 0x6a;
    public static final byte WRITE_GRACEFUL_SHUTDOWN = 0x6b; 
    public static final byte WRITE_POWER_PRESS_BUTTON = 0x6c;
    
    public static final byte READ_FIRMWAREVERSION = 0x6d;
    public static final byte READ_SYSTEMNAME = 0x6e;
    public static final byte READ_SYSTEMTYPE = 0x6f;
    public static final byte READ_CHASSISTYPE = 0x70;
    public static final byte READ_SERIAL = 0x71;
    public static final byte READ_BIOSVERSION = 0x72;
    public static final byte READ_SYSTEMGUID = 0x73;
    public static final byte READ_POWERCONTROLMODE = 0x74;
    public static final byte WRITE_POWERCONTROLMODE = 0x75;
    public static final byte READ_AGENTCONNECT = 0x76;
    public static final byte WRITE_DO_NOT_START_TIMER = 0x77;
    
    public static final byte READ_CORE_FEATURE_STATUS = 0x78;
    public static final byte SET_POWER_ON_SOURCE_ONOFF_REBOOT_REMOTE_AGENT = 0x79;
    public static final byte SET_POWER_OFF_SOURCE_ONOFF_REMOTE_AGENT = 0x7a;
   
    /**
     * Each command string is a run of hex byte tokens separated by single spaces, the form
     * formCommandArray parses. sendFTSCommand refuses any string that yields fewer than two bytes.
     */
    public static final String CM_SET_POWER_ON_SOURCE_ONOFF_REBOOT_REMOTE_AGENT = "2e 01 80 28 00 1b 00 00 00 01 1e";
    public static final String CMD_SET_POWER_OFF_SOURCE_ONOFF_REMOTE_AGENT = "2e 01 80 28 00 17 00 00 00 01 1d";
    public static final String CMD_WRITE_GRACEFUL_REBOOT        = "2e 02 80 28 00 06";
    public static final String CMD_WRITE_GRACEFUL_SHUTDOWN      = "2e 02 80 28 00 05";
    public static final String CMD_POWER_PRESS_BUTTON           = "00 02 0e";
    public static final String CMD_READ_SYSTEMNAME              = "2e e0 80 28 00 01 00 51 25";
    public static final String CMD_READ_SYSTEMGUID              = "06 37";
    public static final String CMD_READ_BIOSVERSION             = "2e e0 80 28 00 01 00 02 02";
    public static final String CMD_READ_SYSTEMTYPE              = "2e e0 80 28 00 01 00 05 02";
    public static final String CMD_READ_CHASSISTYPE             = "2e e0 80 28 00 01 00 06 02";
    public static final String CMD_READ_SERIAL                  = "2e e0 80 28 00 01 00 07 02";
    public static final String CMD_READ_AGENTCONNECT            = "2e 02 80 28 00 08";
    public static final String CMD_READ_FIRMWAREVERSION         = "2e e0 80 28 00 01 00 52 25";
    public static final String CMD_READ_ENABLELOCALMONITOROFF   = "2e e0 80 28 00 01 00 63 19";
    public static final String CMD_READ_CORE_FEATURE_STATUS     = "32 c2 43 4f 4e 46 49 47 5f 53 50 58 5f 46 45 41 54 55 52 45 5f 57 45 42 5f 45 46 49 42 4f 4f 54 5f 53 45 4c 45 43 54 49 4f 4e 5f 45 4e 41 42 4c 45 44";
       
    /**
     * The Vector constructor copies the array's elements, so reassigning or editing these public
     * arrays later leaves the lookup vectors unchanged.
     */
    public static Byte[] iInfo = {READ_SYSTEMNAME, READ_SYSTEMTYPE, READ_CHASSISTYPE, READ_SERIAL, READ_BIOSVERSION, READ_SYSTEMGUID, READ_FIRMWAREVERSION} ;
    public static final Vector<Byte> INFORMATION_SEQUENCES = new Vector<Byte>(Arrays.asList(iInfo));
    
    /**
     * Holds the seven READDATA_ codes plus READ_CORE_FEATURE_STATUS, so isInformationDataRequest
     * accepts eight codes.
     */
    public static Byte[] iDataInfo = {READDATA_SYSTEMNAME, READDATA_SYSTEMTYPE, READDATA_CHASSISTYPE, READDATA_SERIAL, READDATA_BIOSVERSION, READDATA_SYSTEMGUID, READDATA_FIRMWAREVERSION, READ_CORE_FEATURE_STATUS} ;
    public static final Vector<Byte> INFORMATIONDATA_SEQUENCES = new Vector<Byte>(Arrays.asList(iDataInfo));
    
    public static Byte[] iWrite = {WRITE_POWERCONTROLMODE} ;
    public static final Vector<Byte> WRITE_SEQUENCES = new Vector<Byte>(Arrays.asList(iWrite));
    
    public static Byte[] iBoot = {READ_POWERCONTROLMODE} ;
    public static final Vector<Byte> BOOTOPTIONS_SEQUENCES = new Vector<Byte>(Arrays.asList(iBoot));
        
    public static boolean statusRequestRunning = false;
    public void FTScommand() 
    {}
    
    /**
     * Does nothing when inputCommand is empty. Otherwise it parses the string to bytes and either
     * reports an error or sends the bytes with the one-byte code. With a null dlg the error goes
     * to standard error instead of a dialog, which is how the background reader in InformationData
     * calls it.
     */
    public static void sendFTSCommand(String inputCommand, byte command, JDialog dlg)
    {
        byte data[] = null;
        String errorString = "";
        int[] commandArray = null;
        if(inputCommand.length() > 0)
        {
            commandArray = FTSCommand.formCommandArray(inputCommand, errorString);
            if (commandArray != null) {
                data = new byte[commandArray.length];
                // Each parsed int is narrowed to a byte, keeping the low eight bits: a token "1ff"
                // parses to 511 and is sent as 0xff.
                for (int i=0; i < commandArray.length; i++) {
                    data[i] = (byte) commandArray[i];
                }
            }
            
            if (data == null && errorString != null && errorString.length() > 0) {
                if (dlg != null) {
                    InfoDialog.showDialog(dlg, errorString,LocaleStrings.getString("AG_6_IPMI"),2);
                } else {
                   System.err.println("Error "+ errorString+ LocaleStrings.getString("AG_6_IPMI"));
                }
                data = null;
                return;
            }
            else if (data == null || data.length < 2)
            {
                if (dlg != null) {
                    InfoDialog.showDialog(dlg, LocaleStrings.getString("AG_11_IPMI"),LocaleStrings.getString("AG_6_IPMI"),2);
                } else {
                    System.err.println("Error "+ errorString+ LocaleStrings.getString("AG_6_IPMI"));
                }
                data = null;
                return;
            }
            else
            {
                // The int status from the application's send call is not used here.
                onSendFTSIPMICommand(command, data);
            }
        }
    }
    
    // for sending IPMI command using hex numbers
    public static int[] formCommandArray(String inputStr, String errorString)
    {
        // Parses a hex string such as "0x2e 0x02" or "2e 02" into [46, 2]. Every "0x" prefix is
        // removed, or if none is present one leading space is dropped; then the text is split on
        // single spaces and each token is parsed base 16. A null input or any token that is not
        // hex returns null.
        String tempStr =inputStr;
        String[] command;
        int[] commandToSend = null;
        errorString = null;
        
        try 
        {
            if (tempStr.contains("0x")) 
            {
                tempStr = tempStr.replaceAll("0x ", "");
                tempStr = tempStr.replaceAll("0x", "");
            } 
            else if (tempStr.startsWith(" ")) {
                tempStr = tempStr.replaceFirst(" ", "");
            }
            // Splitting on one space means doubled spaces produce an empty token, which fails to
            // parse, so "2e  02" yields null. Input of exactly two spaces splits to an empty
            // array, leaving commandToSend null, and that null is returned.
            command = tempStr.split(" ");
            
            if (command.length >= 1)
            {
                commandToSend = new int[command.length];
            }
            int i=0;
            try 
            {
                for(i=0;i<command.length;i++)
                {
                    command[i] = command[i].trim();
                    commandToSend[i] = Integer.parseInt(command[i], 16);
                }
            } 
            catch (NumberFormatException ne) 
            {
                // The message quotes the failing token, found through the loop index i, which is
                // declared outside the loop so it is still in scope here.
                errorString = LocaleStrings.getString("AG_6_IPMI")+ " \""+ command[i]+ "\".\n"+ LocaleStrings.getString("AG_7_IPMI")+ "\n"+ "( "+ LocaleStrings.getString("AG_8_IPMI") + "0x2a 0x1f )";
                Debug.out.println("Invalid command, NumberFormatException");
                Debug.out.println(ne);
                return null;
            }
        } catch (NullPointerException ne) {
            errorString = LocaleStrings.getString("AG_6_IPMI") + " \"" + inputStr+ "\".\n" + LocaleStrings.getString("AG_7_IPMI")+ "\n" + "( "+ LocaleStrings.getString("AG_8_IPMI") + "0x2a 0x1f )";
            Debug.out.println( "Invalid command, ne = ");
            Debug.out.println(ne);
            return null;
        }    
        return commandToSend;
    }
    
    // for sending IPMI command using hex numbers
    public static String[] formCommandArrayToString(String inputStr, String errorString)
    {
        // Applies the same prefix and space handling as formCommandArray but keeps each token as
        // text without parsing it, so non-hex tokens pass through. It returns null for a null
        // input or an empty split.
        String tempStr =inputStr;
        String[] command = null;
        errorString = null;
        
        try {
            if (tempStr.contains("0x")) {
                tempStr = tempStr.replaceAll("0x ", "");
                tempStr = tempStr.replaceAll("0x", "");
            } else if (tempStr.startsWith(" ")) {
                tempStr = tempStr.replaceFirst(" ", "");
            }
            command = tempStr.split(" ");
            
            if (command.length < 1) {
                return null;
            }
            String commandToSend[] = new String[command.length];
            for (int i=0; i < command.length; i++) {
                command[i] = command[i].trim();
                commandToSend[i] = command[i];
            }
            return commandToSend;
        }
        catch (NullPointerException ne) {
            errorString = LocaleStrings.getString("AG_6_IPMI") + " \"" + inputStr + "\".\n" + LocaleStrings.getString("AG_7_IPMI") + "\n" + "( "+  LocaleStrings.getString("AG_8_IPMI") + "0x2a 0x1f )";
            Debug.out.println(ne);
        }
        return  null;
    }
   
    /**
     * Maps each parsed value to the char with that code and appends it, so "48 69" becomes "Hi".
     * Returns null whenever formCommandArray does, which lets callers keep their previous value.
     */
    public static String convertHexToASCII(String inputHex, String errorString)
    {
        String ASCII = "";
        int[] hex = formCommandArray(inputHex, errorString);
        if (hex == null) {
            return null;
        }
        for ( int i=0; i < hex.length; i++) {
            ASCII += (char) hex[i];
        }
        return ASCII;
    }
    
    /**
     * The byte is boxed to Byte for contains, which compares by value through equals, so any of
     * the seven READ_ information codes matches.
     */
    public static boolean isInformationRequest(byte command) 
    {
        boolean request = false;
        if(INFORMATION_SEQUENCES.contains(command))
        {
            Debug.out.println("isFTSInformationRequest returns true ");
            request = true;
        }
        return request;
    }
    
    public static boolean isInformationDataRequest(byte command) 
    {
        boolean request = false;
        if(INFORMATIONDATA_SEQUENCES.contains(command))
        {
            request = true;
        }
        return request;
    }
    
    /**
     * Only READ_POWERCONTROLMODE is in the boot options sequence, and only WRITE_POWERCONTROLMODE
     * is in the write sequence checked by isWriteRequest.
     */
    public static boolean isBootOptionsRequest(byte command) 
    {
        boolean request = false;
        if(BOOTOPTIONS_SEQUENCES.contains(command))
        {
            Debug.out.println("isBootOptionsRequest returns true ");
            request = true;
        }
        return request;
    }
    
    public static boolean isWriteRequest(byte command) 
    {
        boolean request = false;
        if(WRITE_SEQUENCES.contains(command))
        {
            Debug.out.println("isWriteRequest returns true ");
            request = true;
        }
        return request;
    }
    
    public static boolean isWriteDoNotStartTimer(byte command) 
    {
        boolean request = false;
        if(command == WRITE_DO_NOT_START_TIMER)
        {
            request = true;
        }
        return request;
    }
    
    public static boolean isReadAgentConnectRequest(byte command) 
    {
        boolean request = false;
        if(command == READ_AGENTCONNECT)
        {
            request = true;
        }
        return request;
    }
    
    public static boolean isReadEnableLocalMonitorOffRequest(byte command) 
    {
        boolean request = false;
        if(command == READ_ENABLELOCALMONITOROFF)
        {
            request = true;
        }
        return request;
    }
        
    /**
     * True for both the graceful reboot and graceful shutdown codes, so callers can treat the two
     * power transitions alike.
     */
    public static boolean isGracefulRequest(byte command) 
    {
        boolean request = false;
        if((command == WRITE_GRACEFUL_REBOOT) || (command == WRITE_GRACEFUL_SHUTDOWN))
        {
            Debug.out.println("isGracefulRequest returns true ");
            request = true;
        }
        return request;
    }
    
    /**
     * Every send in this class reaches the single JViewerApp instance through here, and its status
     * is returned unchanged.
     */
    public static int onSendFTSIPMICommand(byte cmd, byte[] data) 
    {
        return JViewerApp.getInstance().onSendIPMICommand(cmd, data); 
    }

    public static boolean isPressPowerButton(byte command) 
    {
        boolean request = false;
        if(command == WRITE_POWER_PRESS_BUTTON)
        {
            Debug.out.println("isPressPowerButton returns true ");
            request = true;
        }
        return request;
    }
}
