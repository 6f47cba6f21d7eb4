/*
 * Installs or upgrades the helpdesk client from resources bundled with the installer. main parses
 * the options, the constructor resolves the target directory and flags, and startInstall drives
 * _startInstall, which checks versions, a running client and a lock file in TMP before _doInstall
 * wipes the target, unpacks the bundled zip and creates a desktop shortcut. Progress goes to an
 * InstallationProgress frame unless silentInstall is set, in which case updateProgress does
 * nothing. The exitCode field keeps the first failure code and is passed to System.exit when the
 * frame closes or, if the frame never showed, right after the run.
 */
package de.renvofen.helpdesk.client.installer;

import de.renvofen.helpdesk.client.JSingleInstance;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Installer extends WindowAdapter {
	private static final Logger logger = LogManager.getLogger(Installer.class);
	public static final String lockFileName = "helpdesk_installer.lock";
	/**
	 * Process exit codes set through setExitCode; main exits with 99 on an uncaught exception and
	 * with EXIT_PARAMS on a parse error, apart from these fields.
	 */
	public static final int EXIT_ERROR_EXTRACTING = 40;
	public static final int EXIT_INSTALL_PATH_CREATE = 31;
	public static final int EXIT_INSTALL_PATH_DIRECTORY = 32;
	public static final int EXIT_ANOTHER_INSTANCE_RUNNING = 20;
	public static final int EXIT_GENERAL = 10;
	public static final int EXIT_PARAMS = 1;
	public static final int EXIT_NORMAL = 0;

	private final static String PARAM_DESTINATION_PATH = "destinationPath";
	private final static String PARAM_WAIT_FOR_LOCK = "waitForLock";
	private final static String PARAM_SILENT_INSTALL = "silentInstall";
	private final static String PARAM_START_CLIENT = "startClient";
	private final static String PARAM_OMMIT_CREATE_SHORTCUT = "ommitCreateShortcut";
	private final static String PARAM_INSTALL_ONLY = "installOnly";

	private CommandLine params;
	private List<String> clientParams;
	private File installationPath;
	private boolean waitForLock;
	private boolean silentInstall;
	private boolean installOnly;
	private boolean ommitCreateShortcut;

	private InstallationProgress installationProgressFrame;
	/**
	 * Shared by windowClosed and startInstall as the status passed to System.exit; setExitCode
	 * only overwrites it while it still equals EXIT_NORMAL.
	 */
	private int exitCode = EXIT_NORMAL;
	private boolean startClient = false;

	public Installer(final CommandLine params, final String[] args)
			throws InstallerException, IOException {
		this.params = params;
		installationProgressFrame = new InstallationProgress();
		// A missing or unreadable icon only leaves the frame with its default icon; every
		// Throwable here is swallowed.
		try {
			installationProgressFrame.setIconImage(ImageIO.read(
					Utils.getResourceAsStream("/icons/helpdesk.png")));
		} catch (Throwable ignored) {
		}
		installationProgressFrame.addWindowListener(this);
		// With no arguments the flags keep their false defaults and only the default install path
		// is resolved; any arguments go through checkParams, which reads all flags from params.
		if (args.length > 0) {
			checkParams(args);
		} else {
			configure();
		}
		Utils.check_TMP_ENV();
	}

	/**
	 * Does nothing in silent mode, so callers may call it unconditionally. A null message keeps
	 * the current label text and a negative progress keeps the bar value, while the finish
	 * button's enabled state is set on every call, so each plain two-argument call disables it
	 * again.
	 */
	private void updateProgress(final String message, final int progress,
								final boolean activateButton) {
		if (silentInstall)
			return;
		if (message != null) {
			installationProgressFrame.getMessageLabel().setText(message);
		}
		if (progress >= 0) {
			installationProgressFrame.getProgressBar().setValue(progress);
		}
		installationProgressFrame.getFinishButton().setEnabled(activateButton);
	}

	private void updateProgress(final String message, final int progress) {
		updateProgress(message, progress, false);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// Closing the progress window ends the process, so in interactive mode the run lasts until
		// the user closes the frame.
		System.exit(exitCode);
	}

	public void startInstall() {
		try {
			_startInstall();
			// startClient is only ever true when checkParams ran with the startClient option; the
			// launch is wired to the finish button so the countdown, a manual click and silent
			// mode share one path.
			if (startClient) {
				final Timer timer = new Timer();
				installationProgressFrame.getFinishButton().setText(
						"Helpdesk Starten (5)");
				installationProgressFrame.getFinishButton()
						.requestFocusInWindow();
				installationProgressFrame.getFinishButton().addActionListener(
						new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								logger.trace("Starte den Client");
								// Command is the installed Helpdesk.exe followed by the arguments
								// collected after "--" by readClientParams, run with the install
								// directory as working directory.
								List<String> cmd = new ArrayList<String>();
								cmd.add(installationPath.getAbsolutePath()
										+ File.separatorChar
										+ "Helpdesk.exe");
								if (clientParams != null) {
									cmd.addAll(clientParams);
								}
								if (logger.isTraceEnabled()) {
									logger.debug("Starte Helpdesk mit den folgenden Parametern:");
									for (String arg : cmd) {
										logger.debug("\t" + arg);
									}
								}
								ProcessBuilder b = new ProcessBuilder(cmd);
								b.directory(installationPath);
								try {
									b.start();
								} catch (IOException e2) {
									UIUtils.showMessageDialog(
											installationProgressFrame,
											"<b>Der Client konnte nicht gestartet werden</b>"
													+ "\nBitte starten Sie den Client manuell über die Verknüpfung auf Ihrem Desktop."
													+ "\n\nDie Fehlermeldung lautete: "
													+ e2.getLocalizedMessage(),
											"Automatischer Start war nicht möglich",
											1);
								}
								// Stops the countdown once the client has been launched, whether
								// the click came from the user or from the timer.
								timer.cancel();
							}
						});
				// Ticks once per second after a one-second delay: with countdown starting at 5 the
				// label shows 4, 3, 2 and 1 on the first four ticks, and on the fifth tick
				// countdown is 1, so the button is clicked. doClick only fires the listener if the
				// button is enabled, which the final updateProgress call of _startInstall does.
				TimerTask task = new TimerTask() {
					private int countdown = 5;

					@Override
					public void run() {
						if (countdown > 1) {
							countdown--;
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									installationProgressFrame.getFinishButton()
											.setText(
													"Client Starten (" + countdown + ")");
								}
							});
						} else {
							installationProgressFrame.getFinishButton()
									.doClick();
						}
					}
				};
				// In silent mode no window shows the countdown, so the client is started at once,
				// before the process exits below.
				if (silentInstall) {
					installationProgressFrame.getFinishButton().setEnabled(true);
					installationProgressFrame.getFinishButton().doClick();
				} else {
					timer.schedule(task, 1000, 1000);
				}
			}
		} catch (InstallerException e) {
			// Errors are only reported in the frame; exitCode keeps whatever code the failing step
			// set through setExitCode.
			e.printStackTrace();
			updateProgress("<html><b>Fehler:</b> " + e.getLocalizedMessage(),
					-1, true);
		}
		// The frame is only made visible in non-silent mode, so a silent run exits here, after any
		// client process was started by the immediate click above.
		if (!installationProgressFrame.isVisible()) {
			System.exit(exitCode);
		}
	}

	private void _startInstall() throws InstallerException {
		// The lock file lives in the TMP directory, so installers of the same user see the same
		// file and take turns through its file lock.
		File installerLock = new File(System.getenv("TMP"), lockFileName);
		RandomAccessFile installerLockFileRandomAccess = null;
		FileLock installerLockFileLock = null;
		try {
			// Stays 0 when no complete installation is found; 0 means fresh install both for the
			// header and for the installOnly check.
			int localVersion = 0;
			// A missing version resource makes getVersionInformationFromInputStream return 0
			// instead of failing.
			final int installerVersion = getVersionInformationFromInputStream(Utils
					.getResourceAsStream("/res/version.dat"));
			if (isClientInstalled()) {
				final File localVersionFile = new File(installationPath,
						"version.dat");
				localVersion = getVersionInformationFromInputStream(
						new FileInputStream(localVersionFile));
			}
			if (!silentInstall) {
				installationProgressFrame.setLocationRelativeTo(null);
				boolean upgrade = localVersion > 0;
				final String header = "<html><b>"
						+ (upgrade ? "Upgrade" : "Installation")
						+ "HelpdeskClient</b><br>Lokale Version: "
						+ (upgrade ? "" + localVersion : "nicht installiert")
						+ "<br>"
						+ (upgrade ? "Aktualisiere" : "Installiere")
						+ " auf: "
						+ installerVersion + "</html>";
				installationProgressFrame.getHeaderTitle().setText(header);
				installationProgressFrame.setSize(450, 180);
				installationProgressFrame.setVisible(true);
				updateProgress(null, 10);
			}
			// The single-instance check runs on the parent of the install directory; a running
			// client aborts the install before anything is deleted.
			try {
				final JSingleInstance si = new JSingleInstance(
						installationPath.getParentFile());
				if (si.isAlreadyRunning()) {
					logger.trace("Es läuft eine Instanz. Die Installation wird abgebrochen");
					throw new InstallerException(
							"Der HelpdeskClient läuft noch. Die Installation wird abgebrochen");
				}
			} catch (IOException e) {
				throw new InstallerException(e);
			}

			// Returning from inside try still runs the finally block, but the lock was not taken
			// yet, so nothing is released or deleted, and the completion message at the end of the
			// method is skipped in favor of this one.
			if (localVersion != 0 && installOnly) {
				logger.debug("Der Client ist bereits installiert. Wegen Schalter installOnly wird kein Upgrade/Neuinstallation durchgeführt");
				updateProgress("Der Client ist bereits installiert", 100, true);
				return;
			}
			installerLockFileRandomAccess = new RandomAccessFile(
					installerLock, "rw");
			// lock blocks until any other holder releases the file, while tryLock returns null at
			// once when another process holds it, which leads to EXIT_ANOTHER_INSTANCE_RUNNING
			// below.
			if (waitForLock) {
				updateProgress("Lock beziehen und warten auf Installationsstart...",
						20);
				installerLockFileLock = installerLockFileRandomAccess
						.getChannel().lock();
				updateProgress("Lock erhalten, Starte Installation...", 30);
				// Pauses one second before installing; an interrupt only shortens the pause and is
				// ignored.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			} else {
				installerLockFileLock = installerLockFileRandomAccess
						.getChannel().tryLock();
			}
			if (installerLockFileLock == null) {
				installerLockFileRandomAccess.close();
				exitCode = EXIT_ANOTHER_INSTANCE_RUNNING;
				throw new InstallerException("Es läuft bereits eine Installation");
			}
			_doInstall();
		} catch (FileNotFoundException e) {
			setExitCode(EXIT_GENERAL);
			throw new InstallerException(e);
		} catch (IOException e) {
			setExitCode(EXIT_GENERAL);
			throw new InstallerException(e);
		} finally {
			// Releases the lock before closing the file, and both steps ignore their own
			// IOExceptions so that the original exception still propagates.
			if (installerLockFileLock != null) {
				try {
					installerLockFileLock.release();
				} catch (IOException ioe) {
				}
			}
			if (installerLockFileRandomAccess != null) {
				try {
					installerLockFileRandomAccess.close();
				} catch (IOException ioe) {
				}
			}
			// Only the installer that held the lock removes the file; another installer's lock
			// file stays.
			if (installerLockFileLock != null) {
				installerLock.delete();
			}
		}
		// Enables the finish button, which the startClient countdown needs for its doClick to
		// launch the client.
		updateProgress("Installation/Upgrade abgeschlossen", 100, true);
	}

	/**
	 * First failure wins: if extractArchive sets EXIT_ERROR_EXTRACTING (40), a later
	 * setExitCode(EXIT_GENERAL) leaves 40 in place.
	 */
	private void setExitCode(int exitCode) {
		if (this.exitCode == EXIT_NORMAL) {
			this.exitCode = exitCode;
		}
	}

	private void configure() throws InstallerException, IOException {
		Utils.check_APPDATA_ENV();
		installationPath = getLocalInstallPath();
	}

	/**
	 * Order matters: the old installation is removed first, the two resources are copied to TMP,
	 * the zip is unpacked into the install directory, and the icon is copied only after
	 * extractArchive has ensured the directory exists. The temporary copies are deleted only when
	 * every step succeeded.
	 */
	private void _doInstall() throws InstallerException {
		updateProgress("Beginne Installation/Upgrade. Lösche alte Daten...", 40);
		if (installationPath.exists()) {
			Utils.deleteDirectoryRecursive(installationPath, false);
		}
		try {
			updateProgress("Entpacke Installationsdaten...", 50);
			File dmsClientPackage = new File(System.getenv("TMP"),
					"helpdeskclient.zip");
			_extractIncludedFile("/res/helpdeskclient.zip", dmsClientPackage);
			File shortcutFile = new File(System.getenv("TMP"), "shortcut.exe");
			_extractIncludedFile("/res/shortcut.exe", shortcutFile);
			extractArchive(dmsClientPackage, installationPath);
			_extractIncludedFile("/res/helpdesk.ico", new File(installationPath,
					"helpdesk.ico"));
			// The shortcut goes into the directory FileSystemView reports as home, which the
			// user-facing messages call the desktop.
			if (ommitCreateShortcut) {
				logger.trace("Die Erstellung einer Programmverknüpfung wurde abgewählt (ommitCreateShortcut)");
			} else {
				logger.trace("Programmverknüpfung anlegen lassen");
				FileSystemView filesys = FileSystemView.getFileSystemView();
				File dstPath = filesys.getHomeDirectory();
				_doCreateShortcut(shortcutFile, dstPath, installationPath);
			}
			dmsClientPackage.delete();
			shortcutFile.delete();
		} catch (FileNotFoundException e) {
			setExitCode(EXIT_GENERAL);
			throw new InstallerException(e);
		} catch (IOException e) {
			setExitCode(EXIT_GENERAL);
			throw new InstallerException(e);
		}
	}

	/**
	 * Runs the bundled shortcut tool and waits for it; a non-zero exit status becomes an
	 * InstallerException. Skipped entirely when Utils.getOS() returns 1.
	 */
	private void _doCreateShortcut(final File shortcutexe, final File dstPath,
								   final File clientBinPath) throws InstallerException {
		if (Utils.getOS() == 1)
			return;
		try {
			logger.debug("Erstelle Shortcut in " + dstPath.getAbsolutePath());
			logger.debug("Client BinPath ist " + clientBinPath.getAbsolutePath());
			List<String> command = null;
			command = new ArrayList<String>();
			command.add(shortcutexe.getAbsolutePath());
			command.add("/A:C");
			// Target and icon paths are joined with a backslash rather than File.separatorChar.
			command.add("/T:" + clientBinPath.getAbsolutePath()
					+ "\\Helpdesk.exe");
			String iconFileName = null;
			String shortcutFileName = null;

			shortcutFileName = "Brightwave Helpdesk.lnk";
			iconFileName = "helpdesk.ico,0";

			command.add("/F:" + dstPath.getAbsolutePath() + "\\"
					+ shortcutFileName);
			command.add("/I:" + clientBinPath.getAbsolutePath() + "\\"
					+ iconFileName);
			ProcessBuilder pb = new ProcessBuilder(command);
			Process p = pb.start();
			final int exitCode = p.waitFor();
			if (exitCode != 0) {
				throw new InstallerException(
						"Erstellen der Shortcuts schlug fehl. ExitCode: "
								+ exitCode);
			}
		} catch (IOException e) {
			throw new InstallerException(e);
		} catch (InterruptedException e) {
			throw new InstallerException(e);
		}
	}

	/**
	 * Copies a classpath resource byte for byte into externalFile, overwriting it;
	 * try-with-resources closes both streams even when the copy fails.
	 */
	private void _extractIncludedFile(final String internalFilename,
									  final File externalFile) throws FileNotFoundException, IOException {
		try (BufferedOutputStream bOut = new BufferedOutputStream(
				new FileOutputStream(externalFile));
				BufferedInputStream bIn = new BufferedInputStream(
						Installer.class.getResourceAsStream(internalFilename))) {
			byte[] buf = new byte[8192];
			int len = 0;
			while ((len = bIn.read(buf)) != -1) {
				bOut.write(buf, 0, len);
			}
			bOut.flush();
		}
	}

	private void extractArchive(final File archive, final File destDir)
			throws InstallerException {
		// A missing target is created, and an existing non-directory is rejected, each with its
		// own exit code, before the archive is opened.
		if (!destDir.exists()) {
			if (!destDir.mkdirs()) {
				setExitCode(EXIT_INSTALL_PATH_CREATE);
				throw new InstallerException(
						"Ausgabepfad konnte nicht erstellt werden");
			}
		} else {
			if (!destDir.isDirectory()) {
				setExitCode(EXIT_INSTALL_PATH_DIRECTORY);
				throw new InstallerException(
						"Ausgabepfad existiert, ist aber kein Verzeichnis");
			}
		}
		try {
			byte[] buffer = new byte[16384];
			final ZipFile zipFile = new ZipFile(archive);
			final Enumeration<?> entriesEnumeration = zipFile.entries();
			// Entries are collected into a list first so that their count is known for the
			// progress value.
			List<ZipEntry> entries = new ArrayList<ZipEntry>();
			while (entriesEnumeration.hasMoreElements()) {
				entries.add((ZipEntry) entriesEnumeration.nextElement());
			}
			for (int i = 0; i < entries.size(); i++) {
				final ZipEntry entry = entries.get(i);
				final String entryFileName = entry.getName();
				// Maps entry i of n onto 50 to 99: with 200 entries, entry 100 gives 100*50/200 =
				// 25, so the bar shows 75. An empty archive skips the loop and never divides.
				final double progress = (double) (i * 50) / entries.size();
				updateProgress("Entpacke " + entryFileName, 50 + (int) progress);
				// Creates the entry's parent directories: "lib/a.jar" gives "lib/", while a
				// top-level "a.txt" has no slash, so lastIndex is -1 and the substring is empty,
				// which resolves to destDir itself.
				final int lastIndex = entryFileName.lastIndexOf('/');
				final String internalPathToEntry = entryFileName.substring(0,
						lastIndex + 1);
				File dir = new File(destDir, internalPathToEntry);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Directory entries such as "lib/" are fully handled by the mkdirs above; only
				// files are written.
				if (!entry.isDirectory()) {
					File dstFile = new File(destDir, entryFileName);
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(dstFile));
					BufferedInputStream bis = new BufferedInputStream(
							zipFile.getInputStream(entry));
					int len;
					while ((len = bis.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
					bos.close();
					bis.close();
					// Keeps the archive's modification time on the extracted file.
					dstFile.setLastModified(entry.getTime());
				}
			}
			// All three catch blocks map any failure to EXIT_ERROR_EXTRACTING before wrapping it.
			zipFile.close();
		} catch (ZipException e) {
			setExitCode(EXIT_ERROR_EXTRACTING);
			throw new InstallerException(e);
		} catch (FileNotFoundException e) {
			setExitCode(EXIT_ERROR_EXTRACTING);
			throw new InstallerException(e);
		} catch (IOException e) {
			setExitCode(EXIT_ERROR_EXTRACTING);
			throw new InstallerException(e);
		}
	}

	private void checkParams(String[] args) throws InstallerException,
			IOException {
		// Without destinationPath the default per-user path is used, which getLocalInstallPath
		// already creates.
		if (params.hasOption(PARAM_DESTINATION_PATH)) {
			installationPath = new File(
					params.getOptionValue(PARAM_DESTINATION_PATH));
		} else {
			Utils.check_APPDATA_ENV();
			installationPath = getLocalInstallPath();
		}
		// A non-existent target passes here; extractArchive creates it later. An existing target
		// must be a writable directory.
		if (installationPath.exists()) {
			if (installationPath.isDirectory()
					&& !installationPath.canWrite()) {
				throw new InstallerException(
						"Der Zielpfad ist nicht beschreibbar");
			} else if (!installationPath.isDirectory()) {
				throw new InstallerException("Der Zielpfad ist kein Verzeichnis");
			}
		}
		waitForLock = params.hasOption(PARAM_WAIT_FOR_LOCK);
		silentInstall = params.hasOption(PARAM_SILENT_INSTALL);
		startClient = params.hasOption(PARAM_START_CLIENT);
		ommitCreateShortcut = params.hasOption(PARAM_OMMIT_CREATE_SHORTCUT);
		installOnly = params.hasOption(PARAM_INSTALL_ONLY);
		// Client arguments are only collected when the client is to be started.
		if (startClient) {
			clientParams = readClientParams(args);
		}
	}

	public File getInstallationPath() {
		return installationPath;
	}

	public void setInstallationPath(File destinationPath) {
		this.installationPath = destinationPath;
	}

	public boolean isWaitForLock() {
		return waitForLock;
	}

	public void setWaitForLock(boolean waitForLock) {
		this.waitForLock = waitForLock;
	}

	public boolean isSilentInstall() {
		return silentInstall;
	}

	public void setSilentInstall(boolean silentInstall) {
		this.silentInstall = silentInstall;
	}

	/**
	 * Collects every argument after the first "--". Arguments starting with "-Djava.library.path"
	 * are dropped, and one starting with "-jar" is dropped together with the argument after it.
	 * Example: ["--startClient", "--", "-jar", "x.jar", "-u", "a"] gives ["-u", "a"]. The inner
	 * loop consumes the rest of args, so later "--" markers are kept as plain arguments. No "--"
	 * or nothing after it returns null.
	 */
	private List<String> readClientParams(String[] args) {
		List<String> clientParams = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--")) {
				clientParams = new ArrayList<String>();
				i++;
				for (; i < args.length; i++) {
					if (args[i].startsWith("-Djava.library.path")) {
						continue;
					}
					if (args[i].startsWith("-jar")) {
						// Param überspringen
						i++;
						continue;
					}
					clientParams.add(args[i]);
				}
			}
		}
		if (clientParams != null && clientParams.size() > 0) {
			return clientParams;
		} else {
			return null;
		}
	}

	/**
	 * An installation counts only when the directory holds both version.dat and Helpdesk.jar;
	 * otherwise the local version stays 0 and the run is treated as a fresh install.
	 */
	private boolean isClientInstalled() {
		if (!installationPath.exists()) {
			return false;
		}
		final File localVersionFile = new File(installationPath, "version.dat");
		if (!localVersionFile.exists()) {
			return false;
		}
		final File jarFile = new File(installationPath, "Helpdesk.jar");
		if (!jarFile.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the first four bytes as a big-endian int via DataInputStream.readInt; a shorter stream
	 * throws EOFException, which callers turn into EXIT_GENERAL.
	 */
	private int getVersionInformationFromInputStream(
			final InputStream versionFileIS) throws IOException {
		if (versionFileIS == null)
			return 0;

		DataInputStream in = new DataInputStream(versionFileIS);
		final int version = in.readInt();
		in.close();
		return version;
	}

	/**
	 * The base directory comes from APPDATA when Utils.getOS() returns 2 and from HOME otherwise.
	 * The directory is created eagerly and the mkdirs result is not checked.
	 */
	private static File getLocalInstallPath() {
		File installPath = null;
		if (Utils.getOS() == 2) {
			installPath = new File(System.getenv("APPDATA")
					+ File.separatorChar
					+ "Brightwave"
					+ File.separatorChar
					+ "Helpdesk"
					+ File.separatorChar  + "app");
		} else {
			installPath = new File(System.getenv("HOME")
					+ File.separatorChar
					+ ".Brightwave"
					+ File.separatorChar
					+ "Helpdesk"
					+ File.separatorChar  + "app");
		}
		installPath.mkdirs();
		return installPath;
	}

	/**
	 * OptionBuilder keeps its settings in static state until create() is called, so each option's
	 * builder calls must be followed by their own create() before the next option starts. Only
	 * help also gets the short name "h".
	 */
	public static Options createCLIOptions() {
		Options options = new Options();
		OptionBuilder.withArgName("pfad");
		OptionBuilder.withLongOpt(PARAM_DESTINATION_PATH);
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("Installationspfad. Existiert dieses Verzeichnis nicht, wird es angelegt");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PARAM_WAIT_FOR_LOCK);
		OptionBuilder
				.withDescription("Wenn angegeben, wartet der Installer auf einen exklusiven Lock. Ansonsten wird er auch installieren, wenn er diesen nicht erhält");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PARAM_SILENT_INSTALL);
		OptionBuilder
				.withDescription("Unterdrückt die Anzeige des Installations-/Upgradefortschritts während des Vorgangs");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PARAM_OMMIT_CREATE_SHORTCUT);
		OptionBuilder
				.withDescription("Unterdrückt das erstellen eines Shortcuts auf dem Desktop nach erfolgreicher Installation/Upgrade. Hinweis: Das Erstellen eines Shortcuts ist nur dann möglich, wenn der Pfad zum DMS angegeben wurde (--dmsPath)");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PARAM_INSTALL_ONLY);
		OptionBuilder
				.withDescription("Veranlasst den Installer ausschließlich Neuinstallationen durchzuführen. Bei einem Upgrade beendet er sich ohne Aktion");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PARAM_START_CLIENT);
		OptionBuilder
				.withDescription(
						"Lässt den Client nach dem Upgrade automatisch starten. Hierfür müssen weitere Client-Parameter angegeben werden. Die Syntax ist Client-Spezifisch und wird mit einem -- nach allen Parametern für den Installer eingeleitet");
		options.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt("help");
		OptionBuilder.withDescription("Zeigt diese Ausgabe");
		options.addOption(OptionBuilder.create("h"));
		return options;
	}

	public static void main(String[] args) {
		ExceptionHandler.install();
		final Options options = createCLIOptions();
		final CommandLineParser parser = new PosixParser();
		CommandLine commandLine = null;
		try {
			// A help request prints usage and exits with EXIT_NORMAL before any UI or install
			// work.
			commandLine = parser.parse(options, args);
			if (commandLine.hasOption("help")) {
				final HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("HelpdeskInstaller.jar", options, true);
				System.exit(EXIT_NORMAL);
			}
		} catch (ParseException e) {
			System.err.println(e.getLocalizedMessage());
			final HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("HelpdeskInstaller.jar", options, true);
			System.exit(EXIT_PARAMS);
		}
		// The look and feel is chosen by the value of Utils.getOS(); if the class cannot be
		// loaded, the default look and feel stays.
		if (Utils.getOS() == 2) {
			try {
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (Exception ignored) {
			}
		} else if (Utils.getOS() == 1) {
			try {
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			} catch (Exception ignored) {
			}
		}
		boolean error = false;
		Installer installer = null;
		// Any exception from the constructor or startInstall ends the process with 99. The error
		// dialog needs a constructed installer, so failures in the constructor are only logged and
		// printed.
		try {
			installer = new Installer(commandLine, args);
			installer.startInstall();
		} catch (final Exception e) {
			error = true;
			logger.fatal("Fehler während der Ausführung des Installers:"
					+ e.getLocalizedMessage(), e);
			e.printStackTrace();
			if (installer != null && !installer.isSilentInstall()) {
				ExceptionHandler.showUnexpectedErrordialog(null, e, null,
						"Fehler während der Installation");
			}
			System.exit(99);
		}
	}
}
