package de.renvofen.commons;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes both files on close; a failure on one is logged and does not stop the other.
 */
class AutoCleanupDuplexFileImpl implements AutoCleanupDuplexFile
{
	private static final Logger LOG        = LoggerFactory.getLogger(AutoCleanupDuplexFile.class);
	
	private       Path          file1;
	private       Path          file2;
	
	/**
	 * @param file1 - Datei, die beim Schließen gelöscht wird (kann null sein)
	 * @param file2 - Datei, die beim Schließen gelöscht wird (kann null sein)
	 */ 
	AutoCleanupDuplexFileImpl( Path file1, Path file2 ) 
	{
		super();
		
		this.file1   = file1;
		this.file2   = file2;
	}
	
	@Override
	public void close()
	{
		if (this.file1 != null ) 
		{
			try {
				// Files.delete throws if the file is already gone, so a second close logs errors
				// instead of succeeding silently.
				Files.delete(file1);
			} catch (IOException e) {
				LOG.error("Konnte Datei {} nicht löschen", file1, e );
			}
		}
		
		if (this.file2 != null ) 
		{
			try {
				Files.delete(file2);
			} catch (IOException e) {
				LOG.error("Konnte Datei {} nicht löschen", file2, e );
			}
		}
		
	}
	
	@Override
	public Path getFile1() { 
		return this.file1;
	}
	
	@Override
	public Path getFile2() { 
		return this.file2;
	}
}
