package de.renvofen.commons;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Grundlegende Hilfsfunktionen, die von den Utils-Klassen der einzelnen Projekte erweitert werden.
 */
public class Utils {

	public static enum Language {
		deDE,
		enUS,
		OTHER
	}

	/**
	 * @return 2 = Windows, 1 = Linux, 0 = anderes Betriebssystem
	 */
	public static int getOS() {
		// The "" default avoids a null property. Locale.ROOT keeps lowercasing "WINDOWS" correct
		// under locales such as Turkish.
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if ( os.startsWith("windows") ) return 2;
		if ( os.contains("linux") ) return 1;
		return 0;
	}

	public static boolean isWindowsOS() {
		return getOS() == 2;
	}

	/**
	 * @return true, wenn der String Inhalt hat
	 */
	public static boolean ensureNotEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	/**
	 * Wandelt Hex-Text (wie reg.exe REG_BINARY ausgibt, z.B. "0A1BFF") in Bytes um.
	 */
	public static byte[] hexToBytes(String hex) {
		// Whitespace is removed first. An odd trailing digit is ignored, e.g. "0A 1B F" gives two
		// bytes. "FF" becomes -1 after the byte cast.
		String s = hex.replaceAll("\\s", "");
		byte[] bytes = new byte[s.length() / 2];
		for ( int i = 0; i < bytes.length; i++ ) {
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static Language getSystemLanguage() {
		Locale locale = Locale.getDefault();
		if ( "de".equals(locale.getLanguage()) ) return Language.deDE;
		if ( "en".equals(locale.getLanguage()) ) return Language.enUS;
		return Language.OTHER;
	}

	/**
	 * @return Benutzername, unter Windows in der Form DOMAIN\benutzer
	 */
	public static String getUserName() {
		String user = System.getProperty("user.name");
		String domain = System.getenv("USERDOMAIN");
		if ( isWindowsOS() && domain != null ) return domain + "\\" + user;
		return user;
	}

	/**
	 * Führt ein Kommando aus und wartet höchstens timeoutMillis auf dessen Ende.
	 * @param environment - zusätzliche Umgebungsvariablen (kann null sein)
	 * @param workDir - Arbeitsverzeichnis (kann null sein)
	 */
	public static ExecutionResult executeCommand(Map<String, String> environment, Path workDir, long timeoutMillis, String... command) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(command);
		if ( environment != null ) pb.environment().putAll(environment);
		if ( workDir != null ) pb.directory(workDir.toFile());
		// Stderr goes to a temp file and stdout is discarded, so the child never blocks on a full
		// pipe while waitFor runs.
		File err = File.createTempFile("exec", ".err");
		try {
			pb.redirectErrorStream(false);
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			pb.redirectError(err);
			Process p = pb.start();
			try {
				if ( !p.waitFor(timeoutMillis, TimeUnit.MILLISECONDS) ) {
					// Waiting after the kill ensures the process has ended before the temp file is
					// deleted.
					p.destroyForcibly().waitFor();
					throw new IOException("Zeitüberschreitung nach " + timeoutMillis + " ms: " + String.join(" ", command));
				}
			} catch (InterruptedException e) {
				p.destroyForcibly();
				throw new IOException(e);
			}
			return new ExecutionResult(p.exitValue(), readFileContentAsString(err, Charset.defaultCharset().name()));
		} finally {
			// Runs on every exit path, including timeout and interrupt.
			err.delete();
		}
	}

	public static String readFileContentAsString(File file, String charset) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), charset);
	}

	/**
	 * Zerlegt eine Zeile wie Export-Csv sie schreibt: Felder in Anführungszeichen, "" für ein
	 * Anführungszeichen, das Trennzeichen innerhalb der Anführungszeichen gehört zum Feld.
	 */
	public static String[] parseLineOfDelimiterSeparatedColumns(String line, char delimiter) {
		List<String> values = new ArrayList<String>();
		StringBuilder buf = new StringBuilder();
		boolean quoted = false;
		for ( int i = 0; i < line.length(); i++ ) {
			char c = line.charAt(i);
			if ( quoted ) {
				if ( c == '"' ) {
					// Inside quotes a doubled quote is one literal quote: "x,""y""" parses to
					// x,"y".
					if ( i + 1 < line.length() && line.charAt(i + 1) == '"' ) {
						buf.append('"');
						i++;
					} else quoted = false;
				} else buf.append(c);
			} else if ( c == '"' ) {
				quoted = true;
			} else if ( c == delimiter ) {
				values.add(buf.toString());
				buf.setLength(0);
			} else buf.append(c);
		}
		// The last field is always added. An empty line yields one empty field, and "a,,b" yields
		// three.
		values.add(buf.toString());
		return values.toArray(new String[0]);
	}

	/**
	 * Löscht ein Verzeichnis mit seinem Inhalt.
	 * @param onlyContent - true = das Verzeichnis selbst bleibt stehen
	 */
	public static void deleteDirectoryRecursive(File dir, boolean onlyContent) {
		File[] files = dir.listFiles();
		if ( files != null ) {
			for ( File file : files ) {
				// Symbolic links to directories are deleted as links, and their targets are not
				// entered.
				if ( file.isDirectory() && !Files.isSymbolicLink(file.toPath()) ) deleteDirectoryRecursive(file, false);
				else file.delete();
			}
		}
		// Deletion failures are ignored, so a directory still holding entries is not removed.
		if ( !onlyContent ) dir.delete();
	}

	/**
	 * @return Stream der Klassenpfad-Ressource oder null, wenn sie fehlt
	 */
	public static InputStream getResourceAsStream(String name) {
		// A name without a leading "/" is resolved relative to this class's package.
		return Utils.class.getResourceAsStream(name);
	}

	public static byte[] encodeBase64(byte[] data) {
		// Lines of at most 76 characters, separated by "\n" only, not CRLF.
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encode(data);
	}

	public static byte[] decodeBase64(byte[] data) {
		// The MIME decoder skips line separators and other characters outside the Base64 alphabet.
		return Base64.getMimeDecoder().decode(data);
	}

	public static boolean equals(Object a, Object b) {
		// Null-safe: two nulls are equal, and null never equals a non-null value.
		return a == null ? b == null : a.equals(b);
	}
}
