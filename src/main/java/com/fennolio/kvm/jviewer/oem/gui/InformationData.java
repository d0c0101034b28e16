/*
 * Collects system information by sending a fixed series of requests on a background thread and
 * storing the decoded replies in static fields. readInformation starts Reader, which sends each
 * request through FTSCommand.sendFTSCommand. Reader then polls a volatile done flag every 250 ms
 * until setValue sets it or the wait runs out. setValue receives the reply's code and hex text,
 * decodes the text through the setI... methods, and recomputes readFinished. readFinished becomes
 * true once all six requested items are done or timed out.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.Debug;

public class InformationData 
{
/**
 * These fields hold decoded text and stay empty until a reply decodes; a reply that fails to
 * decode keeps the old value.
 */
public static String iSystemName = "";
public static String iSystemType = "";
public static String iChassisType = "";
public static String iSerial = "";
public static String iBIOSVersion = "";
public static String iSystemGUID = "";
public static String iFirmwareVersion = "";

/**
 * Volatile so that changes made by whichever thread calls setValue are seen by the reader thread's
 * polling loops.
 */
public static volatile boolean readFinished = false;
private static volatile boolean iSystemTypeDone = false;
private static volatile boolean iChassisTypeDone = false;
private static volatile boolean iSerialDone = false;
private static volatile boolean iSystemGUIDDone = false;
private static volatile boolean iFirmwareVersionDone = false;
/**
 * Holds the decoded answer, while iReadCoreFeatureStatusDone only records that the request has
 * ended.
 */
public static boolean iReadCoreFeatureStatus = false;
public static volatile boolean iReadCoreFeatureStatusDone = false;

/**
 * Ten polls of 250 ms give each later item 2.5 seconds to answer.
 */
private static final int noRetries = 10;

    /**
     * Returns at once; results arrive in the static fields and in readFinished. The private done
     * flags are only ever set to true in this class, so on a later call their waits end as soon as
     * they start.
     */
    public void readInformation()
    {
        InformationData.Reader r = new InformationData.Reader();
        Thread readThread = new Thread(r); 
        readThread.start();
    }
    
    class Reader implements Runnable
    {
        public void Reader()
        {}
        
        public void run()
        {
            try
            {
                int noWaits = 0;
                // Requests go out one at a time, and each waits for its own flag before the next
                // is sent. The core feature request gets 10*4 = 40 polls, or 10 seconds, four
                // times the wait of the later items.
                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_CORE_FEATURE_STATUS,FTSCommand.READ_CORE_FEATURE_STATUS, null);
                while(!InformationData.iReadCoreFeatureStatusDone && noWaits < 10*4)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                // noWaits reaches the limit when the loop ran out without the flag. This branch is
                // also taken if the flag was set during the last sleep, in which case it just sets
                // the flag true again.
                if(noWaits == 10*4)
                {
                    Debug.out.println(FTSCommand.CMD_READ_CORE_FEATURE_STATUS+ ", no answer!!");
                    System.out.println(FTSCommand.CMD_READ_CORE_FEATURE_STATUS+ ", no answer!!");
                    // No answer, so the request is marked as done
                    iReadCoreFeatureStatusDone = true;
                }
                
                // The GUID uses the short two-byte command with the READDATA_ code, so setValue
                // both stores the GUID and sets its done flag.
                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_SYSTEMGUID, FTSCommand.READDATA_SYSTEMGUID, null);
                noWaits = 0;
                while(!InformationData.iSystemGUIDDone && noWaits < noRetries)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                if(noWaits == noRetries)
                {
                    Debug.out.println(FTSCommand.CMD_READ_SYSTEMGUID + ",no answer!!");
                    // No answer, so the request is marked as done
                    iSystemGUIDDone = true;
                }

                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_SYSTEMTYPE, FTSCommand.READDATA_SYSTEMTYPE, null);
                noWaits = 0;
                while(!InformationData.iSystemTypeDone && noWaits < noRetries)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                if(noWaits == noRetries)
                {
                    Debug.out.println(FTSCommand.CMD_READ_SYSTEMTYPE+ ",no answer!!");
                    // No answer, so the request is marked as done
                    iSystemTypeDone = true;
                }

                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_CHASSISTYPE, FTSCommand.READDATA_CHASSISTYPE, null);
                noWaits = 0;
                while(!InformationData.iChassisTypeDone && noWaits < noRetries)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                if(noWaits == noRetries)
                {
                    Debug.out.println(FTSCommand.CMD_READ_CHASSISTYPE+ ", no answer!!");
                    // No answer, so the request is marked as done
                    iChassisTypeDone = true;
                }

                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_SERIAL, FTSCommand.READDATA_SERIAL, null);
                noWaits = 0;
                while(!InformationData.iSerialDone && noWaits < noRetries)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                if(noWaits == noRetries)
                {
                    Debug.out.println(FTSCommand.CMD_READ_SERIAL+ ", no answer!!");
                    // No answer, so the request is marked as done
                    iSerialDone = true;
                }

                FTSCommand.sendFTSCommand(FTSCommand.CMD_READ_FIRMWAREVERSION, FTSCommand.READDATA_FIRMWAREVERSION, null);
                noWaits = 0;
                while(!InformationData.iFirmwareVersionDone && noWaits < noRetries)
                {
                    Thread.sleep(250);
                    noWaits++;
                }
                if(noWaits == noRetries)
                {
                    Debug.out.println(FTSCommand.CMD_READ_FIRMWAREVERSION+ ", no answer!!");
                    // No answer, so the request is marked as done
                    iFirmwareVersionDone = true;
                }
                // Recomputes readFinished after every item is done or timed out. An interrupt
                // during a sleep jumps to the catch and skips this step, leaving readFinished as
                // last computed.
                setReadFinished();
            }
            catch(Exception e)
            {
                Debug.out.println("caught exception e = "+e.toString());
                Debug.out.println(e);
            }
        }            
    }            
    
    /**
     * Only the READDATA_ codes and READ_CORE_FEATURE_STATUS set a done flag; the READ_ codes store
     * the value alone. READ_SYSTEMNAME and READ_BIOSVERSION have no READDATA_ case here, so they
     * never count toward readFinished. An unknown code changes no value, but readFinished is still
     * recomputed.
     */
    public void setValue(byte readInfo,String value)
    {
        switch(readInfo) {
            case FTSCommand.READ_SYSTEMNAME:
                setISystemName(value);
            break;
            case FTSCommand.READDATA_SYSTEMTYPE:
                setISystemType(value);
                iSystemTypeDone = true;
            break;
            case FTSCommand.READDATA_CHASSISTYPE:
                setIChassisType(value);
                iChassisTypeDone = true;
            break;
            case FTSCommand.READDATA_SERIAL:
                setISerial(value);
                iSerialDone = true;
            break;
            case FTSCommand.READ_BIOSVERSION:
                setIBIOSVersion(value);
            break;
            case FTSCommand.READDATA_SYSTEMGUID:
                setISystemGUID(value);
                iSystemGUIDDone = true;
            break;
            case FTSCommand.READ_SYSTEMGUID:
                setISystemGUID(value);
            break;
            case FTSCommand.READ_SYSTEMTYPE:
                setISystemType(value);
            break;
            case FTSCommand.READ_CHASSISTYPE:
                setIChassisType(value);
            break;
            case FTSCommand.READ_SERIAL:
                setISerial(value);
            break;
            case FTSCommand.READ_FIRMWAREVERSION:
                setIFirmwareVersion(value);
            break;
            case FTSCommand.READDATA_FIRMWAREVERSION:
                setIFirmwareVersion(value);
                iFirmwareVersionDone = true;
            break;
            case FTSCommand.READ_CORE_FEATURE_STATUS:
                setEfiStatus(value);
                iReadCoreFeatureStatusDone = true;
            break;
        }
        setReadFinished();
    }
    
    public void setReadFinished()
    {
        // System name and BIOS version are not part of this condition.
        readFinished = iSystemTypeDone && iChassisTypeDone && iSerialDone && iSystemGUIDDone && iFirmwareVersionDone && iReadCoreFeatureStatusDone;
    }
    
    /**
     * Skips the first 14 characters, the width of five two-digit tokens with their separating
     * spaces, and decodes the rest as hex bytes. For "a0 a1 a2 a3 a4 41 42" the remainder " 41 42"
     * loses its leading space in formCommandArray and becomes "AB". Replies of 14 characters or
     * fewer are ignored.
     */
    public void setISystemName(String data)
    {
        String iSystemNameData = "";
        if( data.length() > 11+3)
        {
            iSystemNameData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iSystemNameData, errorString);
            if(ascii != null)
            {
                iSystemName = ascii;
            }
        }
    }

    /**
     * Uses the same 14-character skip and hex-to-text decoding as setISystemName, as do the
     * chassis, serial, BIOS and firmware setters below.
     */
    public void setISystemType(String data)
    {
        String iSystemTypeData = "";
        if( data.length() > 11+3)
        {
            iSystemTypeData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iSystemTypeData, errorString);
            if(ascii != null)
            {
                iSystemType = ascii;
            }
        }
    }

    public void setIChassisType(String data)
    {
        String iChassisTypeData = "";
        if( data.length() > 11+3)
        {
            iChassisTypeData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iChassisTypeData, errorString);
            if(ascii != null)
            {
                iChassisType = ascii;
            }
        }
    }

    public void setISerial(String data)
    {
        String iSerialData = "";
        if( data.length() > 11+3)
        {
            iSerialData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iSerialData, errorString);
            if(ascii != null)
            {
                iSerial = ascii;
            }
        }
    }
    
    public void setIBIOSVersion(String data)
    {
        String iBIOSData = "";
        if( data.length() > 11+3)
        {
            iBIOSData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iBIOSData, errorString);
            if(ascii != null)
            {
                iBIOSVersion = ascii;
            }
        }
    }

    public void setIFirmwareVersion(String data)
    {
        String iFirmwareVersionData = "";
        if( data.length() > 11+3)
        {
            iFirmwareVersionData = data.substring(11+3, data.length());
            String errorString = "errorString";
            String ascii = FTSCommand.convertHexToASCII(iFirmwareVersionData, errorString);
            if(ascii != null)
            {
                iFirmwareVersion = ascii;
            }
        }
    }
    
    /**
     * Drops the first three characters and the last one and compares what is left to "00". For "c1
     * 00 " the middle is "00" and the status becomes false; anything else sets it true. Replies of
     * three characters or fewer leave the status unchanged.
     */
    public void setEfiStatus(String data)
    {
        if( data.length() > 3)
        {
            data = data.substring(3, data.length()-1);
            if(data.equals("00"))
            {
                iReadCoreFeatureStatus = false;
            }
            else
            {
                iReadCoreFeatureStatus = true;
            }
        }
    }

    /**
     * Drops the first two characters, splits the rest into tokens and needs at least 16 of them.
     */
    public void setISystemGUID(String data)
    {
        String iSystemGUIDData = "";
        String[] command = null;
        if( data.length() > 2)
        {
            iSystemGUIDData = data.substring(2, data.length());
            String errorString = "errorString";
            command = FTSCommand.formCommandArrayToString(iSystemGUIDData, errorString);
            // The groups from tokens 12 to 15, 10 to 11 and 8 to 9 keep received order, while the
            // last two groups are reversed. Tokens 00 through 0f therefore yield
            // "0c0d0e0f-0a0b-0809-0706-050403020100".
            if( command.length > 15)
            {
                // reorder the received bytes into the textual GUID form
                iSystemGUID = command[12]+command[13]+command[14]+command[15]+"-"+ 
                command[10]+command[11]+"-"+
                command[8]+command[9]+"-"+
                command[7]+command[6]+"-"+
                command[5]+command[4]+ 
                command[3]+command[2]+command[1]+command[0];
            }
            else
            {
                // Fewer than 16 tokens leave the previous GUID in place.
                Debug.out.println("iSystemGUID = , no data");
            }
        }
    }
}
