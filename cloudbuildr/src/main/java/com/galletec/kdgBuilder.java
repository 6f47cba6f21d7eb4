/*
 * Unpacking opens a firmware zip and copies its entries one by one into a freshly emptied project
 * folder; packing later walks that folder and writes a new zip beside it under a separate name.
 * Both directions give the listeners the same sequence: a start call, a prepare at zero, one
 * update per item, endProgressBar, then an end call with an absolute path. Any IOException goes
 * instead to fail, which ends the bar and hands a message to exceptionHandler. The project folder
 * and the output file are both derived from workDir and projectName, so a pack call finds what an
 * unpack call with the same values wrote.
 */
package com.galletec;

import com.galletec.apkengine.listeners.builderListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Turns a firmware zip into the project folder {@code <workDir>/<projectName>.kdglibproj} and packs
 * that folder back into a firmware zip. Both calls run synchronously and report through the
 * registered listeners; the steps are logged through java.util.logging.
 */
public class kdgBuilder {
    private static final Logger LOGGER = Logger.getLogger(kdgBuilder.class.getName());

    public List<Boolean> repos_selected = new ArrayList<>();

    private final String aAppsDir;
    private final String workDir;
    private final String projectName;
    /**
     * Notified in registration order; a listener added twice receives every event twice.
     */
    private final List<builderListener> listeners = new ArrayList<>();

    public kdgBuilder(String aAppsDir, String workDir, String projectName, String timeZone, int buildOption) {
        this.aAppsDir = aAppsDir;
        this.workDir = workDir;
        this.projectName = projectName;
    }

    public void addListener(builderListener listener) {
        listeners.add(listener);
    }

    /**
     * For workDir /w and projectName rom this is /w/rom.kdglibproj.
     */
    private File getProjectDir() {
        return new File(workDir, projectName + ".kdglibproj");
    }

    /**
     * The firmware file that CompileFirmware writes; it never has the source firmware's name.
     */
    private File getOutputFile() {
        // For workDir /w and projectName rom this is /w/rom_compiled.zip, a sibling of the project
        // folder, so the walk in CompileFirmware never reaches it.
        return new File(workDir, projectName + "_compiled.zip");
    }

    public void DecompileFirmware(String firmwareZip, boolean buildFlag) {
        listeners.forEach(builderListener::startDecompiling);
        File projectDir = getProjectDir();
        // The zip is opened and its entries listed before the old project is deleted, so a file
        // that cannot be read as a zip fails here and leaves an existing project untouched.
        try (ZipFile zip = new ZipFile(firmwareZip)) {
            // All entries are listed up front so the total for the progress bar is known before
            // any copying starts.
            List<? extends ZipEntry> entries = Collections.list(zip.entries());
            LOGGER.info("Decompiling " + firmwareZip + " into " + projectDir);
            // A second run replaces the project with the firmware's current contents.
            new frontend(aAppsDir).deleteDirectory(projectDir.getPath());
            Path root = Files.createDirectories(projectDir.toPath());
            String action = "Unpacking " + new File(firmwareZip).getName();
            progress(true, action, entries.size(), 0);
            for (int i = 0; i < entries.size(); i++) {
                ZipEntry entry = entries.get(i);
                // Entry names use '/' as separator, and resolve accepts that on every platform.
                Path target = root.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parents are created for each file because entries may come in any order,
                    // before or without their folder's own entry.
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        // Without a replace option Files.copy fails if the target already exists,
                        // and the run then ends through fail.
                        Files.copy(in, target);
                    }
                }
                // Reporting i + 1 makes the last update equal the total, e.g. 4 of 4 for four
                // entries.
                progress(false, action, entries.size(), i + 1);
            }
            listeners.forEach(builderListener::endProgressBar);
            listeners.forEach(l -> l.endDecompiling(projectDir.getAbsolutePath()));
        } catch (IOException e) {
            fail("Decompiling " + firmwareZip + " failed: " + e.getMessage());
        }
    }

    public void CompileFirmware(boolean buildFlag) {
        listeners.forEach(builderListener::startCompiling);
        File projectDir = getProjectDir();
        File output = getOutputFile();
        // The check comes before any output is opened, so a missing project creates no zip file.
        if (!projectDir.isDirectory()) {
            fail("Compiling failed: no project " + projectDir);
            return;
        }
        Path root = projectDir.toPath();
        // The walk also yields root itself, which the filter below drops.
        try (Stream<Path> walk = Files.walk(root)) {
            // Files, and folders that hold nothing, become entries; other folders are implied.
            List<Path> paths = walk.filter(p -> !p.equals(root) && (Files.isRegularFile(p) || isEmptyDir(p)))
                    .sorted().collect(Collectors.toList());
            LOGGER.info("Compiling " + projectDir + " into " + output);
            String action = "Packing " + output.getName();
            progress(true, action, paths.size(), 0);
            try (OutputStream out = Files.newOutputStream(output.toPath()); ZipOutputStream zip = new ZipOutputStream(out)) {
                for (int i = 0; i < paths.size(); i++) {
                    Path p = paths.get(i);
                    // On Windows system\app\a.apk becomes system/app/a.apk, the separator zip
                    // entry names require.
                    String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                    if (Files.isDirectory(p)) {
                        // The trailing slash is what marks an entry as a folder; an empty folder
                        // empty becomes empty/.
                        zip.putNextEntry(new ZipEntry(name + "/"));
                    } else {
                        zip.putNextEntry(new ZipEntry(name));
                        Files.copy(p, zip);
                    }
                    // Each entry is closed before the next is put, and before progress reports it
                    // as done.
                    zip.closeEntry();
                    progress(false, action, paths.size(), i + 1);
                }
            }
            // This runs after the inner try has closed the zip, so the file is complete when
            // endCompiling hands out its path.
            listeners.forEach(builderListener::endProgressBar);
            listeners.forEach(l -> l.endCompiling(output.getAbsolutePath()));
        } catch (IOException e) {
            // Removes a partly written zip; if the output was never created, delete just returns
            // false.
            output.delete();
            fail("Compiling " + projectDir + " failed: " + e.getMessage());
        }
    }

    private static boolean isEmptyDir(Path p) {
        // Files.list throws for a regular file, which is caught and gives false, so only empty
        // folders return true.
        try (Stream<Path> children = Files.list(p)) {
            return Files.isDirectory(p) && children.findAny().isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The last argument passed to listeners is always false here.
     */
    private void progress(boolean prepare, String action, long total, long done) {
        for (builderListener l : listeners) {
            if (prepare) {
                l.prepareProgressBar(action, total, done, false);
            } else {
                l.updateProgressBar(action, total, done, false);
            }
        }
    }

    /**
     * endProgressBar is sent even when no bar was prepared, for example when the project folder is
     * missing.
     */
    private void fail(String message) {
        listeners.forEach(builderListener::endProgressBar);
        listeners.forEach(l -> l.exceptionHandler(message));
    }
}
