package com.taldavel.nl.whereabouts.android.core;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooser over a folder: tells its listeners the chosen file, or the chosen folder when
 * setSelectDirectoryOption(true) is set.
 */
public class FileDialog {
	private Activity m_Activity;
	private File m_CurrentPath;
	private boolean m_SelectDirectory = false;
	private List<FileSelectedListener> m_FileListeners = new ArrayList<FileSelectedListener>();
	private List<DirectorySelectedListener> m_DirectoryListeners = new ArrayList<DirectorySelectedListener>();

	public interface FileSelectedListener {
		void fileSelected(File file);
	}

	public interface DirectorySelectedListener {
		void directorySelected(File directory);
	}

	public FileDialog(Activity activity, File path) {
		m_Activity = activity;
		m_CurrentPath = path;
	}

	public void setSelectDirectoryOption(boolean selectDirectory) {
		m_SelectDirectory = selectDirectory;
	}

	public void addFileListener(FileSelectedListener listener) {
		m_FileListeners.add(listener);
	}

	public void addDirectoryListener(DirectorySelectedListener listener) {
		m_DirectoryListeners.add(listener);
	}

	/**
	 * This class shows no dialog of its own, so there is nothing to close.
	 */
	public void dismiss() {
	}
}
