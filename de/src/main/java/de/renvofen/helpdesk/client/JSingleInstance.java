package de.renvofen.helpdesk.client;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Prüft, ob der Helpdesk-Client aus einem Verzeichnis läuft: der laufende Client hält dort einen
 * exklusiven Lock auf {@link #LOCK_FILE_NAME}. Die Prüfung selbst hält danach nichts fest.
 */
public class JSingleInstance {

	/**
	 * Without a lock file no client holds a lock in this directory, so the check returns at once
	 * and never creates the file.
	 */
	public static final String LOCK_FILE_NAME = "helpdesk.lock";

	private final File lockFile;

	public JSingleInstance(File dir) {
		this.lockFile = new File(dir, LOCK_FILE_NAME);
	}

	public boolean isAlreadyRunning() throws IOException {
		if (!lockFile.exists()) {
			return false;
		}
		try (RandomAccessFile file = new RandomAccessFile(lockFile, "rw")) {
			// tryLock returns null while another process holds the lock; a lock gained here is
			// released at once, so the check leaves nothing held.
			FileLock lock = file.getChannel().tryLock();
			if (lock == null) {
				return true;
			}
			lock.release();
			return false;
		} catch (OverlappingFileLockException e) {
			// the lock is held inside this JVM
			return true;
		}
	}
}
