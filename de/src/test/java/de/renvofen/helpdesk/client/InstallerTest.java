/*
 * Tests the installer end to end by running it as a separate JVM with TMP and HOME set to a
 * per-test temporary directory, then checking the exit code, the combined output and the files
 * left behind. The lock test holds a file lock on JSingleInstance.LOCK_FILE_NAME in the directory
 * above the destination while the child runs. The dialog test runs in-process instead: it opens an
 * error message dialog on a background thread, finds it among the open windows, reads its HTML
 * label and closes it through the Escape key binding.
 */
package de.renvofen.helpdesk.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.renvofen.helpdesk.client.installer.Installer;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;

class InstallerTest {

	@TempDir
	Path tmp;

	/**
	 * Starts the installer's main class with the current JVM and class path plus the
	 * ../stubs/helpdesk-client directory, merges stderr into stdout, and returns the exit code as
	 * a string followed by that output; the 60-second wait fails the test if the child does not
	 * end.
	 */
	private String[] runInstaller(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path") + File.pathSeparator + new File("../stubs/helpdesk-client").getAbsolutePath(),
				Installer.class.getName()));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		// Both variables point at the temp dir, which is where
		// installsPayloadAndHonoursInstallOnly checks that helpdeskclient.zip is gone after
		// installing.
		pb.environment().put("TMP", tmp.toString());
		pb.environment().put("HOME", tmp.toString());
		Process p = pb.start();
		// Reading all output before waiting keeps the child from stalling on a full pipe buffer.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String[] { "" + p.exitValue(), out };
	}

	@Test
	void installsPayloadAndHonoursInstallOnly() throws Exception {
		Path dest = tmp.resolve("neu/app");
		String[] r = runInstaller("--destinationPath", dest.toString(), "--silentInstall");
		// The output is the assertion message, so a failure shows what the installer printed.
		assertEquals("0", r[0], r[1]);
		assertTrue(Files.isRegularFile(dest.resolve("Helpdesk.jar")));
		assertTrue(Files.isRegularFile(dest.resolve("helpdesk.ico")));
		try (DataInputStream in = new DataInputStream(new FileInputStream(dest.resolve("version.dat").toFile()))) {
			// version.dat holds the installed version as a big-endian int, expected to be 100
			// here.
			assertEquals(100, in.readInt());
		}
		assertFalse(Files.exists(tmp.resolve("helpdeskclient.zip")));

		// A second run with --installOnly onto the existing installation must still exit 0 and
		// report that the client is already installed.
		r = runInstaller("--destinationPath", dest.toString(), "--silentInstall", "--installOnly");
		assertEquals("0", r[0], r[1]);
		assertTrue(r[1].contains("Der Client ist bereits installiert"), r[1]);
	}

	@Test
	void commandLineErrors() throws Exception {
		String[] r = runInstaller("--help");
		assertEquals("0", r[0]);
		assertTrue(r[1].contains("--destinationPath"));
		assertEquals("1", runInstaller("--unbekannt")[0]);
		Path file = Files.writeString(tmp.resolve("datei"), "x");
		// A regular file as the destination must fail with a non-zero code and the not-a-directory
		// message.
		r = runInstaller("--destinationPath", file.toString(), "--silentInstall");
		assertNotEquals("0", r[0]);
		assertTrue(r[1].contains("Der Zielpfad ist kein Verzeichnis"), r[1]);
	}

	@Test
	void refusesWhileTheClientHoldsItsLock() throws Exception {
		Path dir = Files.createDirectories(tmp.resolve("client"));
		// The installer must report that the client is still running and must not write
		// Helpdesk.jar; the exit code is not checked here.
		try (RandomAccessFile f = new RandomAccessFile(dir.resolve(JSingleInstance.LOCK_FILE_NAME).toFile(), "rw");
				FileLock lock = f.getChannel().lock()) {
			String[] r = runInstaller("--destinationPath", dir.resolve("app").toString(), "--silentInstall");
			assertTrue(r[1].contains("Der HelpdeskClient läuft noch"), r[1]);
		}
		assertFalse(Files.exists(dir.resolve("app/Helpdesk.jar")));
	}

	/** Shows a message dialog, returns its wrapped lines and closes it with the Escape binding. */
	private List<String> showAndCloseWithEscape(String message) throws Exception {
		// The dialog call blocks until the dialog closes, so it runs on its own thread; polling up
		// to 100 times at 100 ms gives it about ten seconds to appear.
		Thread t = new Thread(() -> UIUtils.showMessageDialog(null, message, "Titel", UIUtils.ERROR_MESSAGE));
		t.start();
		StandardMessageDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof StandardMessageDialog && w.isShowing()) dialog = (StandardMessageDialog) w;
		}
		assertNotNull(dialog);
		String text = findMessage(dialog);
		// Effectively final copy for the lambda.
		StandardMessageDialog d = dialog;
		// Looks up the action bound to Escape in the root pane's WHEN_IN_FOCUSED_WINDOW map and
		// fires it on the event dispatch thread, as a key press would.
		SwingUtilities.invokeAndWait(() -> {
			Object key = d.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			d.getRootPane().getActionMap().get(key).actionPerformed(null);
		});
		// After Escape the showing thread must return within five seconds and the dialog must no
		// longer be displayable.
		t.join(5000);
		assertFalse(t.isAlive());
		assertFalse(dialog.isDisplayable());
		List<String> lines = new ArrayList<>();
		// Strips the html wrapper, splits on <br>, drops blank pieces and removes any remaining
		// tags, so wrapped lines compare as plain text.
		for (String line : text.replaceAll("</?html>", "").split("<br>"))
			if (!line.isBlank()) lines.add(line.replaceAll("<[^>]*>", "").trim());
		return lines;
	}

	/**
	 * Depth-first search for the first JLabel whose text starts with <html>; returns null if none
	 * is found.
	 */
	private String findMessage(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getText() != null && ((JLabel) child).getText().startsWith("<html>"))
				return ((JLabel) child).getText();
			if (child instanceof Container) {
				String s = findMessage((Container) child);
				if (s != null) return s;
			}
		}
		return null;
	}

	@Test
	void messageDialogWrapsAndClosesOnEscape() throws Exception {
		// With {wrapAtColumn:10}, "aaaaaa bbbbbbbb" would take 15 columns, so bbbbbbbb starts a
		// new line, and "bbbbbbbb cc" at 11 breaks again; a newline in the message starts a line
		// of its own before wrapping resumes.
		assertEquals(List.of("aaaaaa", "bbbbbbbb", "cc"), showAndCloseWithEscape("{wrapAtColumn:10}aaaaaa bbbbbbbb cc"));
		assertEquals(List.of("erste", "aaaaaa", "bbbbbbbb", "cc"), showAndCloseWithEscape("{wrapAtColumn:10}erste\naaaaaa bbbbbbbb cc"));
	}
}
