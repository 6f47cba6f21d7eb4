/*
 * Closeable holder of two file paths; its close throws no checked exception.
 */
package de.renvofen.commons;

import java.nio.file.Path;

public interface AutoCleanupDuplexFile extends AutoCloseable {

	@Override
	void close();

	Path getFile1();
	
	Path getFile2();
	
}
