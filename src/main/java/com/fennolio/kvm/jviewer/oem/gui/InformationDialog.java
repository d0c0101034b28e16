/*
 * Shows a non-modal window of system details (name, type, chassis, serial, BIOS, firmware, GUID)
 * and fills it in from a background thread. showDialog builds and displays the panels, then starts
 * a Reader thread that waits for InformationData.readFinished and sends a series of FTSCommand
 * requests one at a time, passing this dialog along with each. After each send the thread polls
 * the volatile sequenceDone flag. setValue is the reply entry point: it picks a field setter by
 * sequence number and then raises sequenceDone, the only place in this class that sets it true.
 * Because a single shared flag tracks the one outstanding reply, requests must stay strictly
 * sequential.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.BuildGUIComponents;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;
import com.fennolio.kvm.jviewer.oem.OEMManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

public class InformationDialog extends javax.swing.JDialog implements
            java.awt.event.ActionListener{

    /**
     * Target size in pixels. showDialog centres a window of this size on screen and also sets it
     * as the minimum size, so pack() cannot shrink the dialog below 430 by 200.
     */
    private final int WIDTH = 430;
    private final int HEIGHT = 200;

    private JPanel commandPanel;
    private JPanel buttonPanel;

    /**
     * Blank label placed in grid row 0 as a spacer above the first label/field pair.
     */
    private JLabel lDummy = new JLabel("    ");
    private JLabel lSystem;
    private JLabel lSystemType;
    private JLabel lChassisType;
    private JLabel lSerial;
    private JLabel lBIOSVersion;
    private JLabel lFirmwareVersion;
    private JLabel lSystemGUID;

    /**
     * The text fields are created only in createCommandPanel, which showDialog calls; until then
     * they are null, so the setters and readInformation assume showDialog has already run.
     */
    private JTextField tfSystemName;
    private JTextField tfSystemType;
    private JTextField tfChassisType;
    private JTextField tfSerial;
    private JTextField tfBIOSVersion;
    private JTextField tfFirmwareVersion;
    private JTextField tfSystemGUID;

    private JButton okButton;

    /**
     * Handshake between the reader thread and setValue: readInformation clears it before each
     * request and then polls it, and setValue sets it once a reply is handled. Being volatile, the
     * write is seen by the polling thread without locking.
     */
    public volatile boolean sequenceDone = true;

    /**
     * Number of 250 ms polls per request, which gives each reply up to 2.5 seconds before it is
     * treated as missing.
     */
    private static final int noRetries = 10;
    
    /**
     * Non-modal dialog (third argument false) owned by Parent and titled from the locale string
     * table. No components are built here; that happens in showDialog.
     */
    public InformationDialog(javax.swing.JFrame Parent){
        super(Parent,LocaleStrings.getString("FTS_10_JVM"),false);
    }

    /**
     * Sets no owner or title and builds nothing; showDialog must still be called to create the
     * components.
     */
    public InformationDialog (){

    }
    /**
     * Returns as soon as the reader thread has started. The wait cursor set here is reset only at
     * the end of readInformation.
     */
    public void showDialog(){

        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window: for a 1920x1080 screen, x = (1920 - 430) / 2 = 745 and y = (1080 -
        // 200) / 2 = 440. pack() below replaces the size with the preferred size but keeps this
        // location.
        setBounds(
                         new Rectangle(
                         (screenSize.width - WIDTH) / 2,
                (screenSize.height - HEIGHT) / 2,
                WIDTH,
                HEIGHT
        )
    );
    setMinimumSize(new Dimension(WIDTH,HEIGHT));

    commandPanel = createCommandPanel();
    getContentPane().add(commandPanel,BorderLayout.CENTER);
    buttonPanel = createButtonPanel();
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    setResizable(false);
    pack();
    setVisible(true);
    // Closing from the title bar goes through the same closeInformationDialog path as the OK
    // button.
    addWindowListener(new InformationDialogWindowListener());

    // The requests block for seconds at a time, so they run on their own thread rather than in the
    // caller.
    Reader readIt= new Reader();
    Thread t = new Thread(readIt);
    t.start();


  }  // showDialog


   /**
    * Runnable wrapper so that readInformation can run on a separate thread.
    */
   class Reader implements Runnable {
        public void run(){
            readInformation();
        } // run
    } //class reader


   /**
    * Sends the queries in a fixed order and waits after each one. System name (110) and BIOS
    * version (114) are always requested and resent once if no reply arrives. GUID (115), system
    * type (111), chassis type (112), serial (113) and firmware version (109) are requested only
    * when the matching InformationData field is still empty; otherwise that value is shown
    * directly. The sequence number sent with each request is the one setValue switches on to
    * choose the field.
    */
   private void readInformation(){

        byte    actSequenceNum;

        try{
            System.out.println("readInformation: InformationData.readFinished =" + InformationData.readFinished);
            // Blocks, checking every 250 ms, until InformationData.readFinished turns true; there
            // is no limit on how long it waits.
            while (InformationData.readFinished == false){
                Thread.sleep(250);
            }

            // Called before every send so that no request starts while FTSCommand reports a status
            // request as running.
            checkStatusRequest();

            int answerArrived = 0;
            // The flag is cleared before sending, so a true left over from the previous reply
            // cannot end this wait at once.
            setSequenceDone(false);
            actSequenceNum = 110;
            FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 51 25", actSequenceNum,this);
            // wait for answer
            for (answerArrived = 0; (sequenceDone == false) && 
                                                    (answerArrived < noRetries); 
                                                    answerArrived++) {
                Thread.sleep(250);
            }
            // The loop ends either when sequenceDone turns true or after ten sleeps, which leaves
            // answerArrived at 10. Testing sequenceDone as well keeps a reply that landed during
            // the tenth sleep from causing a resend.
            if (answerArrived == noRetries && sequenceDone == false) {
                  // no answer yet
                  Debug.out.println("2e e0 80 28 00 01 00 51 25,InformationDialog.readInformation: no answer!!");
                  System.out.println("2e e0 80 28 00 01 00 51 25,InformationDialog.readInformation: no answer!!");
                  //retry
                  setSequenceDone(false);
                  checkStatusRequest(); 
                  FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 51 25", actSequenceNum,this);
                  // wait for answer 2nd time
                  for (answerArrived = 0; (sequenceDone == false) && 
                                                        (answerArrived < noRetries); 
                                                        answerArrived++) {
                       Thread.sleep(250);
                  }
                  if (answerArrived == noRetries) {
                       Debug.out.println("2e e0 80 28 00 01 00 51 25,2nd InformationDialog.readInformation: no answer!!");
                       System.out.println("2e e0 80 28 00 01 00 51 25,2nd InformationDialog.readInformation: no answer!!");
                  }
            }

            // A GUID that is already known is shown without a request; otherwise request 115 is
            // sent and its reply fills the field through setValue.
            if (InformationData.iSystemGUID.length() > 0){
                tfSystemGUID.setText(InformationData.iSystemGUID);
            }else{
               setSequenceDone(false);
               checkStatusRequest();
               actSequenceNum = 115;
               FTSCommand.sendFTSCommand("06 37", actSequenceNum,this);
               // wait for answer
               for (answerArrived = 0; (sequenceDone == false) && 
                                                       (answerArrived < noRetries); 
                                                       answerArrived++) {
                     Thread.sleep(250);
               }
               // Only the count is tested here: ten sleeps counts as a timeout, and no resend
               // follows for this request.
               if (answerArrived == noRetries) {
                     // no answer yet 
                     System.out.println("06 37,InformationDialog.readInformation: no answer!!");
                     Debug.out.println("06 37,InformationDialog.readInformation: no answer!!");
               }
            }

            // The BIOS version request is sent whatever InformationData already holds and, like
            // the system name request, is retried once.
            setSequenceDone(false);
            checkStatusRequest();
            actSequenceNum = 114;
            FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 02 02", actSequenceNum,this);
              // wait for answer
            for (answerArrived = 0; (sequenceDone == false) && 
                                                    (answerArrived < noRetries); 
                                                    answerArrived++) {
                Thread.sleep(250);
            }
            if (answerArrived == noRetries && sequenceDone == false) {
                  // no answer yet 
                  System.out.println("2e e0 80 28 00 01 00 02 02, InformationDialog.readInformation: no answer!!");
                  Debug.out.println("2e e0 80 28 00 01 00 02 02, InformationDialog.readInformation: no answer!!");
                  //retry
                  setSequenceDone(false);
                  checkStatusRequest(); 
                  FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 02 02", actSequenceNum,this);
                  // wait for answer 2nd time
                  for (answerArrived = 0; (sequenceDone == false) && 
                                                        (answerArrived < noRetries); 
                                                        answerArrived++) {
                       Thread.sleep(250);
                  }
                  if (answerArrived == noRetries) {
                       System.out.println("2e e0 80 28 00 01 00 02 02, InformationDialog.readInformation: no answer!!");
                       Debug.out.println("2e e0 80 28 00 01 00 02 02, 2nd InformationDialog.readInformation: no answer!!");
                  }
             }


            // Each of the following fields is taken from InformationData when it is non-empty;
            // only an empty one triggers a request, which is sent once without a retry.
            if (InformationData.iSystemType.length() > 0){
                tfSystemType.setText(InformationData.iSystemType);
            }else{
                setSequenceDone(false);
                checkStatusRequest();
                actSequenceNum = 111;
                FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 05 02", actSequenceNum,this);
                // wait for answer
                for (answerArrived = 0; (sequenceDone == false) && 
                                                       (answerArrived < noRetries); 
                                                       answerArrived++) {
                       Thread.sleep(250);
                }
                if (answerArrived == noRetries) {
                       // no answer yet 
                       System.out.println("2e e0 80 28 00 01 00 05 02,InformationDialog.readInformation: no answer!!");
                       Debug.out.println("2e e0 80 28 00 01 00 05 02,InformationDialog.readInformation: no answer!!");
                }
            }

            if (InformationData.iChassisType.length() > 0){
                tfChassisType.setText(InformationData.iChassisType);
            }else{
                setSequenceDone(false);
                checkStatusRequest();
                actSequenceNum = 112;
                FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 06 02", actSequenceNum,this);
                // wait for answer
                for (answerArrived = 0; (sequenceDone == false) && 
                                                       (answerArrived < noRetries); 
                                                       answerArrived++) {
                      Thread.sleep(250);
                }
                if (answerArrived == noRetries) {
                      // no answer yet 
                      System.out.println("2e e0 80 28 00 01 00 06 02,InformationDialog.readInformation: no answer!!");
                      Debug.out.println("2e e0 80 28 00 01 00 06 02,InformationDialog.readInformation: no answer!!");
                }
            }

            if (InformationData.iSerial.length() > 0){
                tfSerial.setText(InformationData.iSerial);
            }else{
                setSequenceDone(false);
                checkStatusRequest(); 
                actSequenceNum = 113;
                FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 07 02", actSequenceNum,this);

                // wait for answer
                for (answerArrived = 0; (sequenceDone == false) && 
                                                       (answerArrived < noRetries); 
                                                       answerArrived++) {
                     Thread.sleep(250);
                }
                // Logs how many polls were used: 0 if the reply was already handled at the first
                // check, up to 10 on timeout.
                System.out.println("sleep " +  answerArrived + " ");
                if (answerArrived == noRetries) {
                      // no answer yet 
                      System.out.println("2e e0 80 28 00 01 00 07 02,InformationDialog.readInformation: no answer!!");
                      Debug.out.println("2e e0 80 28 00 01 00 07 02,InformationDialog.readInformation: no answer!!");
                }
            }

            if (InformationData.iFirmwareVersion.length() > 0){
                tfFirmwareVersion.setText(InformationData.iFirmwareVersion);
            }else{
                setSequenceDone(false);
                checkStatusRequest();
                actSequenceNum = 109;
                FTSCommand.sendFTSCommand("2e e0 80 28 00 01 00 52 25", actSequenceNum,this);
                // wait for answer
                for (answerArrived = 0; (sequenceDone == false) && 
                                                       (answerArrived < noRetries); 
                                                       answerArrived++) {
                      Thread.sleep(250);
                }
                if (answerArrived == noRetries) {
                      // no answer yet 
                       System.out.println("2e e0 80 28 00 01 00 52 25,InformationDialog.readInformation: no answer!!");
                       Debug.out.println("2e e0 80 28 00 01 00 52 25,InformationDialog.readInformation: no answer!!");
                }
            }



            // Ends the wait state set in showDialog once every request has been answered or has
            // timed out.
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        }catch(Exception e){
            // Any exception, including an interrupt during one of the sleeps, ends the whole
            // sequence, and the remaining requests are not sent.
            Debug.out.println("InformationDialog.readInformation: caught exception e = " + e.toString());
            Debug.out.println(e);
        }

        return;
    } // readInformation

  /**
   * Makes one fixed 4-second pause if FTSCommand reports a status request running. It does not
   * check again afterwards, so the following send goes ahead even if the flag is still set.
   */
  private void checkStatusRequest(){

      try{

         if (FTSCommand.statusRequestRunning == true){
            Thread.sleep(4000);
          }
      }catch(Exception e2){
       System.out.println(e2);
     }
  } // checkStatusRequest

   /**
    * Builds an eight-row grid: row 0 holds the blank spacer, and rows 1 to 7 each pair a label in
    * column 0 with its text field in column 1. The grid sits in the NORTH slot of a BorderLayout
    * panel, so it keeps its preferred height instead of stretching.
    */
   private JPanel createCommandPanel(){

        Color borderColor = new Color(237, 237, 237);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        JPanel labelPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(1, 1, 1, 1);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;

        lSystem  = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_11_JVM"));
        lSystemType  = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_12_JVM"));
        lChassisType  = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_13_JVM"));
        lSerial  = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_14_JVM"));
        lBIOSVersion  = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_15_JVM"));
        lFirmwareVersion = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_17_JVM"));
        lSystemGUID = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_16_JVM"));

        tfSystemName = BuildGUIComponents.createJTextField(false);
        tfSystemName.addActionListener(new java.awt.event.ActionListener(){

                      public void actionPerformed(ActionEvent evt){
                               tfSystemActionPerformed(evt);
                      }

          });

        tfSystemType = BuildGUIComponents.createJTextField(false);
        tfChassisType = BuildGUIComponents.createJTextField(false);
        tfSerial = BuildGUIComponents.createJTextField(false);
        tfBIOSVersion = BuildGUIComponents.createJTextField(false);
        tfFirmwareVersion= BuildGUIComponents.createJTextField(false);
        tfSystemGUID = BuildGUIComponents.createJTextField(false);


        // The same gbc object is reused for every add. GridBagLayout copies the constraints when a
        // component is added, so changing gridx and gridy afterwards affects only later
        // components.
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        labelPanel.add(lDummy, gbc);
        gbc.gridy = 1;
        labelPanel.add(lSystem, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfSystemName, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        labelPanel.add(lSystemType, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfSystemType, gbc);


        gbc.gridx = 0;
        gbc.gridy = 3;
        labelPanel.add(lChassisType, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfChassisType, gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        labelPanel.add(lSerial, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfSerial, gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        labelPanel.add(lBIOSVersion, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfBIOSVersion, gbc);

        gbc.gridx = 0;
        gbc.gridy = 6;
        labelPanel.add(lFirmwareVersion, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfFirmwareVersion, gbc);

        gbc.gridx = 0;
        gbc.gridy = 7;
        labelPanel.add(lSystemGUID, gbc);
        gbc.gridx = 1;
        labelPanel.add(tfSystemGUID, gbc);

        panel.add(labelPanel, BorderLayout.NORTH);
        // A 5-pixel light grey matte border pads the panel on all sides.
        panel.setBorder(new MatteBorder(5, 5, 5, 5, borderColor));

        return panel;

        } // createCommandPanel

/**
 * Holds only the OK button, with this dialog as its listener; the wrapper panel places the
 * button's grid in its SOUTH slot.
 */
private JPanel createButtonPanel(){

        Color borderColor = new Color(237, 237, 237);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;

        okButton = BuildGUIComponents.createJButton(LocaleStrings.getString("A_3_GLOBAL"));
        okButton.addActionListener(this);
       
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        buttonPanel.add(okButton, gbc);
        gbc.gridx = 1;

        panel.add(buttonPanel, BorderLayout.SOUTH);
        panel.setBorder(new MatteBorder(5, 5, 5, 5, borderColor));

        return panel;

    } // createButtonPanel


  /**
   * The event source is checked, so any event not coming from the OK button is ignored.
   */
  public void actionPerformed(java.awt.event.ActionEvent ae){

        if (ae.getSource().equals(okButton)){
            closeInformationDialog();
        }
    } // actionPerformed

    /**
     * Both the OK button and the window-closing handler end up here: null is passed to
     * OEMManager.setInformationDialog before the window is disposed. The reader thread is not
     * stopped by this.
     */
    public void closeInformationDialog(){
        OEMManager.setInformationDialog(null);
        this.dispose();
    } // closeInformationDialog

private class InformationDialogWindowListener extends java.awt.event.WindowAdapter{

      public void windowClosing(java.awt.event.WindowEvent event){
      closeInformationDialog();
    }
  } // InformationDialogWindowListener


   /**
    * Each setTf method ignores its argument and copies the matching InformationData field instead,
    * leaving the text field unchanged when that value is empty. The text shown is therefore
    * whatever InformationData holds at the moment setValue calls the setter.
    */
   public void setTfSystemName(String newValue){

        if (InformationData.iSystemName.length() > 0){
            tfSystemName.setText(InformationData.iSystemName);
        }
    } // setTfSystemName

   public void setTfSystemType(String newValue){

        if (InformationData.iSystemType.length() > 0){
            tfSystemType.setText(InformationData.iSystemType);
        }
    } // setTfSystemType


   public void setTfChassisType(String newValue){

        if (InformationData.iChassisType.length() > 0){
            tfChassisType.setText(InformationData.iChassisType);
        }
    } // setTfChassisType

   public void setTfSerial(String newValue){

       if (InformationData.iSerial.length() > 0){
            tfSerial.setText(InformationData.iSerial);
        }
    } // setTfSerial


   public void setTfBIOSVersion(String newValue){

       if (InformationData.iBIOSVersion.length() > 0){
            tfBIOSVersion.setText(InformationData.iBIOSVersion);
        }
    } // setTfBIOSVersion

   public void setTfFirmwareVersion(String newValue){

       if (InformationData.iFirmwareVersion.length() > 0){
            tfFirmwareVersion.setText(InformationData.iFirmwareVersion);
        }
    } // setTfFirmwareVersion


   public void setTfSystemGUID(String newValue){

        if (InformationData.iSystemGUID.length() > 0){
            tfSystemGUID.setText(InformationData.iSystemGUID);
        }
    } // setTfSystemGUID


   private void tfSystemActionPerformed(ActionEvent evt){

    } // tfSystemActionPerformed

    /**
     * Maps the sequence number to a field: 109 firmware, 110 system name, 111 system type, 112
     * chassis type, 113 serial, 114 BIOS version, 115 GUID. It then sets sequenceDone in every
     * case, even for an unknown number, which ends the reader's current wait.
     */
    public void setValue(byte actSequenceNum, String answer){

        switch(actSequenceNum) {
          case (byte)109:
              setTfFirmwareVersion(answer);
              break;
          case (byte)110:
              setTfSystemName(answer);
              break;
          case (byte)111:
              setTfSystemType(answer);
              break;
          case (byte)112:
              setTfChassisType(answer);
              break;
          case (byte)113:
              setTfSerial(answer);
              break;
          case (byte)114:
              setTfBIOSVersion(answer);
              break;
          case (byte)115:
              setTfSystemGUID(answer);
              break;
          default:
              System.out.println("ERROR actsequencenum =  " + actSequenceNum);
              break;
        }
        setSequenceDone(true);
        this.repaint();
    } // setValue

    /**
     * Used by both sides of the handshake. The write goes to the volatile field, so the other
     * thread sees it at once.
     */
    public void setSequenceDone(boolean newValue){

       sequenceDone = newValue;
    } // setSequenceDone

}
