/*
 * Starts and stops CD-ROM, ISO-image, floppy-drive and floppy-image redirection to the server
 * whose address the main window reports. The CD-ROM and ISO modes share one session field, and the
 * two floppy modes share the other. Each Start method reads the host and checks the shared field.
 * It then picks a source through a list dialog or a file chooser and calls startRedirection. On
 * failure it shows a message and calls the matching Stop method, which nulls the field only when
 * stopRedirection reports success. Four FREE/BUSY command flags are kept for callers, and the
 * Set...Stopped callbacks update the menu and mark the matching flag FREE.
 */
package com.fennolio.iusb;

import com.fennolio.kvm.jviewer.gui.JVFrame;
import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class IUSBRedirSession 
{
	/**
	 * Server address read from the main window at each Start call; getHost returns the latest
	 * value, or null before any start.
	 */
	private String host;

	/**
	 * Values for the four command flags; this class's own code writes only FREE, so BUSY arrives
	 * through the Set...CmdStatus setters.
	 */
	public static final int CMD_STATUS_BUSY = 0x01;
	public static final int CMD_STATUS_FREE = 0x02;
	
	private int m_CDROMRedirCmdStatus;
	private int m_ISORedirCmdStatus;
	private int m_FloppyRedirCmdStatus;
	private int m_FloppyImageRedirCmdStatus;
	
	/**
	 * Shared by CD-ROM and ISO redirection: a non-null value makes either Start method refuse, so
	 * only a successful StopCDROMRedir frees it.
	 */
	public CDROMRedir cdromSession;
	/**
	 * Shared by floppy-drive and floppy-image redirection; unlike the CD-ROM field, the floppy
	 * Start methods may stop or drop an existing session themselves.
	 */
	public FloppyRedir floppySession;
    
    public IUSBRedirSession()
    {
    	super();
    	
    	m_CDROMRedirCmdStatus = CMD_STATUS_FREE;
    	m_ISORedirCmdStatus = CMD_STATUS_FREE;
    	m_FloppyRedirCmdStatus = CMD_STATUS_FREE;
    	m_FloppyImageRedirCmdStatus = CMD_STATUS_FREE;
    	
		host             = null;
		cdromSession     = null;
		floppySession    = null;
    }
	
	public String getHost()
	{
		return host;
	}
	
	/**
	 * Returns true only when a drive was chosen and startRedirection succeeded; every false path
	 * after the session is created calls StopCDROMRedir to try to empty the field for the next
	 * attempt.
	 */
	public boolean StartCDROMRedir(String token, int port, boolean ssl)
	{
    	host = JViewerApp.getInstance().getMainWindow().getServerIP();
	    if(host == null)
	    {
	    	JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", "Invalid IP Address");
	    	return false;
	    }
	
	    try
		{
		    // Refuses rather than replacing a leftover session, so the user has to stop the old
		    // one first.
		    if(cdromSession != null)
		    {
		    	JViewerApp.getInstance().getMainWindow().generalErrorMessage("CDROM Redirection Error", "Previous CDROM/ISO redirection session is not closed properly");
		    	return false;
		    }
		
		    // The session is created before the prompt because the drive list comes from it, which
		    // is why cancelling the prompt below still needs cleanup.
		    cdromSession = new CDROMRedir(true);
		
		    // A null list means no drives; an empty array would reach JListDialog, whose
		    // constructor reads data[0] and would throw.
		    String[] cdrom_list = cdromSession.getCDROMList();
		    
		    if (cdrom_list != null)
		    {
		    	String selectedCDROM = promptCDROM(cdrom_list);
		    	
		    	if (selectedCDROM != null)
		    	{
				    if (!cdromSession.startRedirection(host, selectedCDROM, token, port, ssl))
				    {
				    	JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", "CD-ROM redirection failed to start");
						// cleanup
						StopCDROMRedir();
						return false;
				    }
				    return true;
		    	}

				// cleanup
				StopCDROMRedir();
				return false;
		    }
		    else
		    {
		    	JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", "No CD-ROMs found.  Please insert a CD-ROM and try again");
		    	// cleanup
			    StopCDROMRedir();
			    return false;
		    }
		
		}
		catch (UnsatisfiedLinkError e)
		{
			JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", "CD-ROM redirection is not supported on this platform");
		    // cleanup
			StopCDROMRedir();
			return false;
		}
		catch (RedirectionException e)
		{
			JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", e.getMessage());
			// cleanup
			StopCDROMRedir();
			return false;
		}
	}

	/**
	 * Returns true when there was nothing to stop or the stop succeeded; on failure the session
	 * stays in the field, so the Start methods keep refusing until a later stop succeeds.
	 */
	public boolean StopCDROMRedir()
	{
		if (cdromSession != null)
		{
			boolean stopped = cdromSession.stopRedirection();

			if (!stopped)
			{
				JViewerApp.getInstance().getMainWindow().generalErrorMessage("Close CDROM/ISO redirection", "Unable to stop CDROM/ISO Redirection. Please try again.");
				return false;
			}
			cdromSession = null;
			System.gc();
		}

		return true;
	}
	
	/**
	 * Callback for when redirection has ended: it updates the menu and frees the command flag, but
	 * leaves cdromSession alone, so StopCDROMRedir is still needed to clear it.
	 */
	public void SetCDROMRedirStopped()
	{
		// notify that redirection has stopped
		JViewerApp.getInstance().getJVMenu().notifyCDROMRedir(false);
		
		SetCDROMRedirCmdStatus(CMD_STATUS_FREE);
	}
	
	public void SetCDROMRedirCmdStatus(int Status)
	{
		m_CDROMRedirCmdStatus = Status;
	}

	/**
	 * True only when the flag equals FREE; any other value, not just BUSY, counts as not free.
	 */
	public boolean Is_CDROMRedirCmdStatus_FREE()
	{
		if(m_CDROMRedirCmdStatus == CMD_STATUS_FREE)
			return true;
		else
			return false;
	}

	//-----------------------------------------------------------------------------//

	public boolean StartISORedir(String token, int port, boolean ssl)
	{
		// Passed to the CDROMRedir constructor; the drive path passes true and the image path
		// passes false.
		boolean cdromAlreadyOpen = false;
		
		// Verify if the host is valid
    	host = JViewerApp.getInstance().getMainWindow().getServerIP();
    	
    	if(host == null)
    	{
    		JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM", "Invalid IP Address");
    		return false;
    	}
		
		try
		{
			if(cdromSession != null)
			{
				JViewerApp.getInstance().getMainWindow().generalErrorMessage("CDROM Redirection Error", "Previous CDROM/ISO redirection session is not closed properly");
				return false;
			}

		    // select the image to copy from.
		    String image2RedirName = isoImageSelector();
		
		    if (image2RedirName == null)
		    {
		    	// The dialog was presumably cancelled
		    	return false;
		    }
		
		    // Unlike the drive path, the file is chosen before the session exists, so a cancelled
		    // chooser returns without any cleanup.
		    cdromSession = new CDROMRedir(cdromAlreadyOpen);
		
		    if (cdromSession.startRedirection(host, image2RedirName, token, port, ssl))
		    {
		    	return true;
		    }
		    else
		    {
		    	JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM image", "CD-ROM image redirection failed to start");
		    	// cleanup
		    	StopISORedir();
		    	return false;
		    }
		}
		catch (UnsatisfiedLinkError e)
		{
			JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM image", "CD-ROM image redirection is not supported on this platform");
			// cleanup
			StopISORedir();
			return false;
		}
		catch (RedirectionException e)
		{
			JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect CD-ROM image", e.getMessage());
			// cleanup
			StopISORedir();
			return false;
		}
	}
	
	/**
	 * ISO and drive redirection share cdromSession, so stopping either is the same operation.
	 */
	public boolean StopISORedir()
	{
		return StopCDROMRedir();
	}
	
	public void SetISORedirStopped()
	{
    	// notify that redirection has stopped
    	JViewerApp.getInstance().getJVMenu().notifyISORedir(false);
		
    	SetISORedirCmdStatus(CMD_STATUS_FREE);
	}
	
	public void SetISORedirCmdStatus(int Status)
	{
		m_ISORedirCmdStatus = Status;
	}

	public boolean Is_ISORedirCmdStatus_FREE()
	{
		if(m_ISORedirCmdStatus == CMD_STATUS_FREE)
			return true;
		else
			return false;
	}

	//-----------------------------------------------------------------------------//

	public boolean StartFloppyRedir(String token, int port, boolean ssl)
	{
		// Drive mode passes true to FloppyRedir; image mode passes false.
		boolean floppyAlreadyOpen = true;
		
    	host = JViewerApp.getInstance().getMainWindow().getServerIP();
	    if(host == null)
	    {
	    	JOptionPane.showMessageDialog(null, "Invalid IP Address");
	    	return false;
	    }
	    
	    try
		{
	    	if(floppySession != null)
	    	{
	    		/* floppysession is not null.*/
	    		if(!floppySession.isRedirActive()) 
	    		{
	    			/*floppy redirection has stopped, so cleanup based on the flag*/
	    			StopFloppyRedir();
	    		}
	    		else
	    		{
	    			/*floppy redirection is active, so throw the error*/
	    			JOptionPane.showMessageDialog(null, "Previous Floppy/Floppy Image redirection session is not closed properly");
	    			return false;
	    		}
	    	}

	    	// As with CD-ROM, the drive list comes from the session, so the session is created
	    	// before the prompt and cancelling needs the cleanup below.
	    	floppySession = new FloppyRedir(floppyAlreadyOpen);

	    	String[] floppy_list = floppySession.getFloppyList();

	    	if (floppy_list != null)
	    	{
	    		// promptFloppy shows the manual-entry field, so the returned value is that field's
	    		// text and may be a typed name that is not in this list.
	    		String selectedFloppy = promptFloppy(floppy_list);
			    	
	    		if (selectedFloppy != null)
	    		{
	    			if (!floppySession.startRedirection(host, selectedFloppy, token, port, ssl))
	    			{
	    				JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect Floppy", "Floppy redirection failed to start");
	    				// cleanup
	    				StopFloppyRedir();
	    				return false;
	    			}
	    			return true;
	    		}
	    			
    			// cleanup
	    		StopFloppyRedir();
	    		return false;
	    	}
	    	else 
	    	{
	    		JOptionPane.showMessageDialog(null, "No Floppys found.  Please insert a Floppy and try again");
	    		// cleanup
	    		StopFloppyRedir();
	    		return false;
	    	}
		}
		catch (UnsatisfiedLinkError e)
		{
			JOptionPane.showMessageDialog(null, "Floppy redirection is not supported on this platform");
			// cleanup
			StopFloppyRedir();
			return false;
		}
		catch (RedirectionException e)
		{
			JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect Floppy", e.getMessage());
			// cleanup
			StopFloppyRedir();
			return false;
		}
	}
	
	/**
	 * Same contract as StopCDROMRedir for the floppy field: a failed stop keeps the session and
	 * returns false.
	 */
	public boolean StopFloppyRedir()
	{
		if (floppySession != null)
		{
			boolean stopped = floppySession.stopRedirection();

			if (!stopped)
			{
				JOptionPane.showMessageDialog(null, "Unable to stop Floppy/Floppy Image Redirection. Please try again.");
				return false;
			}
	    	floppySession = null;
	    	System.gc();
		}

		return true;
	}

	/**
	 * Same pattern as SetCDROMRedirStopped, for the floppy-drive menu entry and flag.
	 */
	public void SetFloppyRedirStopped()
	{
		// notify that redirection has stopped
		JViewerApp.getInstance().getJVMenu().notifyFloppyRedir(false);
		
		SetFloppyRedirCmdStatus(CMD_STATUS_FREE);
	}
	
	public void SetFloppyRedirCmdStatus(int Status)
	{
		m_FloppyRedirCmdStatus = Status;
	}

	public boolean Is_FloppyRedirCmdStatus_FREE()
	{
		if(m_FloppyRedirCmdStatus == CMD_STATUS_FREE)
			return true;
		else
			return false;
	}

	//-----------------------------------------------------------------------------//

	public boolean StartFloppyImageRedir(String token, int port, boolean ssl)
	{
		boolean floppyAlreadyOpen = false;

		// Verify that the IP is valid
    	host             = JViewerApp.getInstance().getMainWindow().getServerIP();
	    if(host == null)
	    {
	    	JOptionPane.showMessageDialog(null, "Invalid IP Address");
	    	return false;
	    }

	    try
		{
	    	// Any existing session is discarded here: the stop is attempted and the field is
	    	// nulled whatever the stop returned, so the image redirection can proceed.
	    	if(floppySession != null)
	    	{
	    		/*floppysession is not null, so forcibly remove the redirection*/
	    		StopFloppyImageRedir();
	    		floppySession = null;
	    	}

	    	// select the image to copy from.
	    	String image2RedirName = floppyImageSelector();

	    	if (image2RedirName == null)
	    	{
	    		// The dialog was presumably cancelled
	    		return false;
	    	}

	    	floppySession = new FloppyRedir(floppyAlreadyOpen);

	    	if (floppySession.startRedirection(host, image2RedirName, token, port, ssl))
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		JViewerApp.getInstance().getMainWindow().generalErrorMessage("Cannot redirect Floppy image", "Floppy image redirection failed to start");
	    		// cleanup
	    		StopFloppyImageRedir();
	    		return false;
	    	}
		}
		catch (UnsatisfiedLinkError e)
		{
			JOptionPane.showMessageDialog(null, "Floppy image redirection is not supported on this platform");
			// cleanup
			StopFloppyImageRedir();
			return false;
		}
		catch (RedirectionException e)
		{
			JOptionPane.showMessageDialog(null, e.getMessage());
			// cleanup
			StopFloppyImageRedir();
			return false;
		}
	}
	
	/**
	 * Drive and image redirection share floppySession, so this delegates.
	 */
	public boolean StopFloppyImageRedir()
	{
		return StopFloppyRedir();
	}
	
	public void SetFloppyImageRedirStopped()
	{
		// notify that redirection has stopped
		JViewerApp.getInstance().getJVMenu().notifyFloppyImageRedir(false);
		
		SetFloppyImageRedirCmdStatus(CMD_STATUS_FREE);
	}
	
	public void SetFloppyImageRedirCmdStatus(int Status)
	{
		m_FloppyImageRedirCmdStatus = Status;
	}

	public boolean Is_FloppyImageRedirCmdStatus_FREE()
	{
		if(m_FloppyImageRedirCmdStatus == CMD_STATUS_FREE)
			return true;
		else
			return false;
	}
	
    /**
     * Get the CDROM redir version
     */
    public String getLIBCDROMVersion()
    {
	String version;
	// Set when no session exists, so a throwaway CDROMRedir is built only to query the version,
	// and the field is put back to null afterwards.
	boolean tempNeeded = false;

	try
	{
	    if (cdromSession == null)
	    {
		tempNeeded = true;
		cdromSession = new CDROMRedir(false);
	    }

	    version = cdromSession.getLIBCDROMVersion();

	    if (tempNeeded)
	    {
		cdromSession = null;
		System.gc();
	    }
	}
	catch (UnsatisfiedLinkError e)
	{
	    // If the native code cannot be linked, this fixed text is returned instead of an error,
	    // and any temporary session is dropped.
	    version = "Not present";
	    if (tempNeeded)
	    {
		cdromSession = null;
	    }
	}

	return version;
    }
	
    /**
     * Uses the showDialog overload without a subtitle, so only a listed drive can be chosen;
     * returns null on Cancel or close.
     */
    public String promptCDROM(String[] available_cdroms)
    {
	String selectedCDROM;

	JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();

	selectedCDROM = (String)JListDialog.showDialog(mainWindow, mainWindow,
						       "Choose a CD-ROM drive to redirect",
						       "CD-ROM Selection",
						       available_cdroms,
						       null);

	return selectedCDROM;

    } // promptCDROM

    /**
     * The suffix check is case-sensitive, so a name ending in .ISO is not listed; directories are
     * accepted so the chooser can still navigate into them.
     */
    class IsoImageFilter extends javax.swing.filechooser.FileFilter
    {
	@Override
	public boolean accept(File file)
	{
	    return file.getName().endsWith(".iso") || file.isDirectory();
	}

	@Override
	public String getDescription()
	{
	    return "*.iso";
	}
    }

    /**
     * Opens a modal chooser and returns the absolute path of the chosen file, or null unless the
     * user approved.
     */
    public String isoImageSelector()
    {
	JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();

	// show the file dialog box (modal)
	JFileChooser fileDialog = new JFileChooser();
	fileDialog.setFileFilter(new IsoImageFilter());

	int retVal = fileDialog.showOpenDialog(mainWindow);

	if (retVal == JFileChooser.APPROVE_OPTION)
	{
	    return fileDialog.getSelectedFile().getAbsolutePath();
	}

	return null;
    }
    
    /**
     * Get the FLOPPYredir version
     */
    public String getLIBFLOPPYVersion()
    {
	String version;
	// Same throwaway-session pattern as getLIBCDROMVersion, applied to the floppy field.
	boolean tempNeeded = false;

	try
	{
	    if (floppySession == null)
	    {
		tempNeeded = true;
		floppySession = new FloppyRedir(false);
	    }

	    version = floppySession.getLIBFLOPPYVersion();
	    
	    if (tempNeeded)
	    {
		floppySession = null;
		System.gc();
	    }
	}
	catch (UnsatisfiedLinkError e)
	{
	    version = "Not present";
	    if (tempNeeded)
	    {
		floppySession = null;
	    }
	}

	return version;
    }
	
    /**
     * Uses the subtitle overload, which adds a text field prefilled from the list selection; the
     * result is that field's text, so an empty string comes back if the user clears it.
     */
    public String promptFloppy(String[] available_floppys)
    {
	String selectedFloppy;

	JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();

	selectedFloppy = (String)JListDialog.showDialog(mainWindow, mainWindow,
						       "Choose a floppy drive to redirect",
						       "Floppy Selection", "Or enter a floppy drive manually",
						       available_floppys,
						       null);

	return selectedFloppy;

    } // promptFloppy

    /**
     * Same as IsoImageFilter, but for the .img suffix.
     */
    class FloppyImageFilter extends javax.swing.filechooser.FileFilter
    {
	@Override
	public boolean accept(File file)
	{
	    return file.getName().endsWith(".img") || file.isDirectory();
	}

	@Override
	public String getDescription()
	{
	    return "*.img";
	}
    }

    public String floppyImageSelector()
    {
	JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();

	// show the file dialog box (modal)
	JFileChooser fileDialog = new JFileChooser();
	fileDialog.setFileFilter(new FloppyImageFilter());

	int retVal = fileDialog.showOpenDialog(mainWindow);

	if (retVal == JFileChooser.APPROVE_OPTION)
	{
	    return fileDialog.getSelectedFile().getAbsolutePath();
	}

	return null;
    }

}
