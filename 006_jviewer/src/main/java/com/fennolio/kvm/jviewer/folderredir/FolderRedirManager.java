/*
 * Keeps one folder redirection object and one UI object per session number, created on demand and
 * later looked up by that number; the two maps are separate, so creating one kind does not create
 * the other.
 */
package com.fennolio.kvm.jviewer.folderredir;

import com.fennolio.kvm.jviewer.common.folderredir.IFolderRedir;
import com.fennolio.kvm.jviewer.common.folderredir.IFolderRedirManager;
import com.fennolio.kvm.jviewer.common.folderredir.IFolderRedirUi;
import com.fennolio.kvm.jviewer.folderredir.core.FolderRedir;
import com.fennolio.kvm.jviewer.folderredir.gui.FolderRedirUi;

import java.util.HashMap;

public class FolderRedirManager implements IFolderRedirManager
{
    
    /**
     * Keyed by session number; a later create for the same session replaces the earlier entry.
     */
    private HashMap<Integer, FolderRedir>  folderRedirMap = new HashMap<Integer, FolderRedir>();
    private HashMap<Integer, FolderRedirUi>  folderRedirUiMap = new HashMap<Integer, FolderRedirUi>();
    private final String currentVersion = "6.5.0.0.0" ;
    private final String copyrightFileName = "copyright_folderredir_";
    
    public String getCurrentVersion() {
    	return currentVersion;
    }
    
    public String getCopyrightFileName() {
    	return copyrightFileName;
    }

    @Override
    public IFolderRedir createFolderRedir(int session) 
    {
        // A get for a session with no prior create returns null.
        FolderRedir folderredir = new FolderRedir(session);
        folderRedirMap.put(session, folderredir);
        return folderredir;
    }

    @Override
    public IFolderRedir getFolderRedir(int session) 
    {
        return folderRedirMap.get(session);
    }

    @Override
	public IFolderRedirUi createFolderRedirUi(int session) {
    	// Built without the session; only the map key ties it to one.
    	FolderRedirUi folderredirui = new FolderRedirUi();
    	folderRedirUiMap.put(session, folderredirui);
    	return folderredirui;
	}

    @Override
	public IFolderRedirUi getFolderRedirUi(int session) {
		return folderRedirUiMap.get(session);
	}
}
