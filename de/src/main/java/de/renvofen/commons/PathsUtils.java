/*
 * Finds a regular file in a directory by matching its name without regard to case; directories are
 * skipped.
 */
package de.renvofen.commons;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class PathsUtils {

	public static Path findPathCaseInsensitive(Path parent, String child) {
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(parent)) {
            for (Path file : stream) {
            	if ( Files.isDirectory(file)) continue;
            	String filename = file.getFileName().toString();
            	if ( filename.equalsIgnoreCase(child) ) return file;
            }
        } catch (IOException x) {
        }
        // Reached when nothing matches, and also after a swallowed IOException such as an
        // unreadable or missing parent.
        return null;
	}
	
	public static Path findPathCaseInsensitive( File parent, String child) {
		return findPathCaseInsensitive( parent.toPath(), child );
	}
	
}
