package com.galletec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * File helpers of the builder front end.
 */
public class frontend {
    /**
     * @param aAppsDir the apps folder; deleteDirectory does not need it
     */
    public frontend(String aAppsDir) {
    }

    /**
     * Deletes a folder with all its contents; a missing folder is left as it is.
     */
    public void deleteDirectory(String path) throws IOException {
        Path dir = new File(path).toPath();
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            // Reverse order lists each child path before its parent, so every folder is already
            // empty when it is deleted. The first failed delete throws and leaves the remaining
            // paths in place.
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
