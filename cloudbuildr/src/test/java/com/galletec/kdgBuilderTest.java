/*
 * Tests drive kdgBuilder through a recording listener and compare the exact call sequence it
 * receives. One test unpacks a small firmware into a project seeded with a stale file, packs it
 * again and checks that the new zip has the same entries and contents. Another feeds a text file
 * and a missing project and checks that both end in exceptionHandler. The last points user.dir at
 * a temporary folder with an empty projects.config, starts mainClass and waits for its window to
 * show.
 */
package com.galletec;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.galletec.apkengine.listeners.builderListener;
import com.galletec.cloudbuildr.mainClass;

class kdgBuilderTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so project folders and zips
     * never leak between tests.
     */
    @TempDir
    Path work;

    /** Records every listener call as text. */
    static class Recorder implements builderListener {
        /**
         * Each call becomes one string, such as "update 4 2" for total 4 and done 2, so whole
         * sequences compare with a single assertEquals.
         */
        final List<String> calls = new ArrayList<>();
        public void startDecompiling() { calls.add("startDecompiling"); }
        public void endDecompiling(String projectPath) { calls.add("endDecompiling " + projectPath); }
        public void startCompiling() { calls.add("startCompiling"); }
        public void endCompiling(String filePath) { calls.add("endCompiling " + filePath); }
        public void firmwareInfo(String key, String value) { calls.add("firmwareInfo"); }
        public void exceptionHandler(String message) { calls.add("exception " + message); }
        public void prepareProgressBar(String a, long total, long done, boolean m) { calls.add("prepare " + total + " " + done); }
        public void updateProgressBar(String a, long total, long done, boolean m) { calls.add("update " + total + " " + done); }
        public void endProgressBar() { calls.add("endProgressBar"); }
    }

    /**
     * A TreeMap keyed by entry name makes the comparison independent of entry order; a folder
     * entry such as empty/ maps to an empty string.
     */
    private static Map<String, String> entries(File zip) throws IOException {
        Map<String, String> m = new TreeMap<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries()))
                m.put(e.getName(), new String(z.getInputStream(e).readAllBytes()));
        }
        return m;
    }

    /**
     * kdgBuilder calls run synchronously, so every listener call has been recorded when this
     * returns.
     */
    private Recorder builder(String name, boolean decompile, String firmware) {
        Recorder r = new Recorder();
        // The work folder is used as workDir, so the project lands in work/<name>.kdglibproj and
        // the packed zip in work/<name>_compiled.zip.
        kdgBuilder b = new kdgBuilder(work.resolve("aApps").toString(), work.toString(), name, "Europe/Moscow", 0);
        b.addListener(r);
        if (decompile) b.DecompileFirmware(firmware, false);
        else b.CompileFirmware(false);
        return r;
    }

    @Test
    void decompileThenCompileRoundTrip() throws IOException {
        File firmware = work.resolve("rom.zip").toFile();
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(firmware.toPath()))) {
            // Three file entries plus the empty/ folder entry below give four entries, the 4 in
            // the expected progress calls.
            for (String[] e : new String[][] { { "boot.img", "BOOT" }, { "system/app/a.apk", "APK" }, { "system/build.prop", "ro.x=1" } }) {
                z.putNextEntry(new ZipEntry(e[0]));
                z.write(e[1].getBytes());
            }
            z.putNextEntry(new ZipEntry("empty/"));
        }
        // A stale file in the project folder checks that unpacking empties it first.
        Path project = work.resolve("rom.kdglibproj");
        Files.createDirectories(project);
        Files.writeString(project.resolve("stale.txt"), "from an earlier run");

        Recorder d = builder("rom", true, firmware.getPath());
        // One prepare at 0, then updates 1 to 4 for the four entries, then endProgressBar and the
        // absolute project path.
        assertEquals(List.of("startDecompiling", "prepare 4 0", "update 4 1", "update 4 2", "update 4 3", "update 4 4",
                "endProgressBar", "endDecompiling " + project.toFile().getAbsolutePath()), d.calls);
        assertEquals("ro.x=1", Files.readString(project.resolve("system/build.prop")));
        assertFalse(Files.exists(project.resolve("stale.txt")));

        Recorder c = builder("rom", false, null);
        // The last call should be endCompiling; stripping its prefix yields the output path, and
        // if packing failed the sequence check below fails instead.
        String out = c.calls.get(c.calls.size() - 1).substring("endCompiling ".length());
        // Packing also yields 4: boot.img, the empty folder and the two system files, since the
        // stale file is gone.
        assertEquals(List.of("startCompiling", "prepare 4 0", "update 4 1", "update 4 2", "update 4 3", "update 4 4", "endProgressBar"),
                c.calls.subList(0, c.calls.size() - 1));
        assertNotEquals(firmware.getAbsolutePath(), out);
        assertEquals(work.toFile(), new File(out).getParentFile());
        // empty/ only survives the round trip because packing writes entries for empty folders.
        assertEquals(entries(firmware), entries(new File(out)));
    }

    @Test
    void failuresReachTheExceptionHandler() throws IOException {
        // Text that is not a zip makes opening the firmware fail before any project folder is
        // touched.
        Path notZip = Files.writeString(work.resolve("broken.zip"), "kein zip");
        Recorder d = builder("broken", true, notZip.toString());
        assertEquals("startDecompiling", d.calls.get(0));
        assertTrue(d.calls.get(d.calls.size() - 1).startsWith("exception Decompiling"), d.calls.toString());
        assertFalse(d.calls.stream().anyMatch(s -> s.startsWith("endDecompiling")));

        // No project folder exists for missing, so packing stops at its folder check.
        Recorder c = builder("missing", false, null);
        assertEquals("startCompiling", c.calls.get(0));
        assertTrue(c.calls.get(c.calls.size() - 1).startsWith("exception Compiling failed: no project"), c.calls.toString());
        // missing_compiled.zip is the name packing would have written, so its absence shows
        // nothing was created.
        assertFalse(Files.exists(work.resolve("missing_compiled.zip")));
    }

    @Test
    void windowOpensWithAnEmptyProjectsConfig() throws Exception {
        Files.writeString(work.resolve("projects.config"), "");
        String userDir = System.getProperty("user.dir");
        // The previous user.dir is saved above and restored in the finally block, so later tests
        // see the original value.
        System.setProperty("user.dir", work.toString());
        try {
            mainClass.main(new String[0]);
            mainClass frame = null;
            // Polls up to 100 times every 100 ms, about ten seconds, until a showing mainClass
            // window is found.
            for (int i = 0; i < 100 && frame == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    // The start-up notice is closed like a user would, then the main window follows.
                    if (w instanceof JDialog && w.isShowing()) SwingUtilities.invokeLater(w::dispose);
                    if (w instanceof mainClass && w.isShowing()) frame = (mainClass) w;
                }
            }
            assertNotNull(frame);
            // invokeAndWait disposes the frame on the event thread and waits, so the window is
            // gone before the test ends.
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
