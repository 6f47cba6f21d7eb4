/*
 * Reads and writes the Windows registry by running the reg command-line tool as a child process
 * and parsing its text output. Each public registry operation has an overload without the wow6432
 * flag that passes false. That flag, together with the detected JVM and host bitness, decides
 * whether a /reg:32 or /reg:64 switch is appended, and so which registry view reg reaches. Typed
 * reads and writes go through queryRegistry and addRegistry, while listing, existence checks,
 * search and .reg import build their own commands. Every command's output is collected by
 * getResultOfProcess, and every operation throws IOException when not running on Windows.
 */
package de.renvofen.commons.windows;

import de.renvofen.commons.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WindowsRegistryTool {
	
	/**
	 * Root hives. The constant name, for example HKLM, goes into reg commands through string
	 * concatenation, while hkeyName is the full spelling reg prints back, which listSubKeyNames
	 * needs to recognise the header line of its output.
	 */
	public enum RootKey {
		HKLM("HKEY_LOCAL_MACHINE"),
		HKCU("HKEY_CURRENT_USER"),
		HKCR("HKEY_CLASSES_ROOT"),
		HKU("HKEY_USERS"),
		HKCC("HKEY_CURRENT_CONFIG");
		
		private String hkeyName;
		
		private RootKey(String hkeyName) {
			this.hkeyName = hkeyName;
		};
		
		public String getHkeyName() {
			return this.hkeyName;
		};
	};
	
	/**
	 * Registry value types. The constant names are passed verbatim to reg's /t option and are also
	 * matched in queryRegistry's output pattern, so they must stay spelled exactly as reg spells
	 * them.
	 */
	public enum DataType {
		REG_SZ,
		REG_MULTI_SZ,
		REG_EXPAND_SZ,
		REG_DWORD,
		REG_QWORD,
		REG_BINARY
	};
	
	/**
	 * Holds one finished reg run: the exit code decides success, and the combined text is what
	 * callers parse or put into exception messages.
	 */
	private static class Result {
		// stores the returnvalue from the process
		private int exitCode;
		// stores the normal and error stream together in one
		private String returnString;
		
		public int getExitCode() {
			return this.exitCode;
		}
		
		public void setExitCode(int exitCode) {
			this.exitCode = exitCode;
		}
		
		public String getReturnString() {
			return this.returnString;
		}
		
		public void setReturnString(String returnString) {
			this.returnString = returnString;
		}
	};
	
	/**
	 * Drains stdout to its end, then stderr, and only then waits for the exit code, so the result
	 * always describes a finished process. Both streams are decoded as IBM850, which has to match
	 * the code page the console tool writes in, or non-ASCII characters such as umlauts come out
	 * wrong.
	 */
	private static Result getResultOfProcess(Process p) throws InterruptedException, IOException {
		Result result = new Result();
		BufferedReader inputStreamReader = null;
		BufferedReader errorStreamReader = null;
		StringBuilder builder = new StringBuilder();
		int exitCode;
		try {
			errorStreamReader = new BufferedReader(new InputStreamReader(p.getErrorStream(), "IBM850"));
			inputStreamReader = new BufferedReader(new InputStreamReader(p.getInputStream(), "IBM850"));
			String line = null;
			while ((line = inputStreamReader.readLine()) != null) {
				builder.append(line);
				// Lines are rejoined with the platform separator, which is why listSubKeyNames
				// splits on an optional carriage return followed by a newline.
				builder.append(System.getProperty("line.separator"));
			}
			while ((line = errorStreamReader.readLine()) != null) {
				builder.append(line);
				builder.append(System.getProperty("line.separator"));
			}
			// wait for return
			exitCode = p.waitFor();
		} finally {
			if (inputStreamReader != null) inputStreamReader.close();
			if (errorStreamReader != null) errorStreamReader.close();
		}
		result.setExitCode(exitCode);
		// Trimming drops leading and trailing blank lines, so searchRegistry's startsWith checks
		// see the first line of text.
		result.setReturnString(builder.toString().trim());
		return result;
	};
	
	public static String queryRegSZ(RootKey root, String regPath, String regKey) throws IOException {
		return queryRegSZ(root, regPath, regKey, false);
	}
	
	public static String queryRegSZ(RootKey root, String regPath, String regKey, boolean wow6432) throws IOException {
		return queryRegistry(root, regPath, regKey, DataType.REG_SZ, wow6432);
	}
	
	public static void writeRegSZ(RootKey root, String regPath, String regKey, String value) throws IOException {
		writeRegSZ(root, regPath, regKey, value, false);
	}
	
	public static void writeRegSZ(RootKey root, String regPath, String regKey, String value, boolean wow6432) throws IOException {
		addRegistry(root, regPath, regKey, DataType.REG_SZ, value, wow6432);
	}
	
	public static void writeDWORD(RootKey root, String regPath, String regKey, int value) throws IOException {
		writeDWORD(root, regPath, regKey, value, false);
	}
	
	public static void writeDWORD(RootKey root, String regPath, String regKey, int value, boolean wow6432) throws IOException {
		// The int is passed as its decimal text, for example 31 becomes "31".
		addRegistry(root, regPath, regKey, DataType.REG_DWORD, "" + value, wow6432);
	}
	
	public static String queryRegMultiSZ(RootKey root, String regPath, String regKey) throws IOException {
		return queryRegMultiSZ(root, regPath, regKey, false);
	}
	
	public static String queryRegMultiSZ(RootKey root, String regPath, String regKey, boolean wow6432) throws IOException {
		// The returned line holds reg's printed form, where the strings are separated by the two
		// characters backslash and zero; for example a\0b comes back as a and b on two lines.
		String multiSZ = queryRegistry(root, regPath, regKey, DataType.REG_MULTI_SZ, wow6432);
		// Replace of '\0' by line break.
		return multiSZ.replace("\\0", "\n");
	}
	
	public static byte[] queryRegBinary(RootKey root, String regPath, String regKey) throws IOException {
		return queryRegBinary(root, regPath, regKey, false);
	}
	
	public static byte[] queryRegBinary(RootKey root, String regPath, String regKey, boolean wow6432) throws IOException {
		String hexString = queryRegistry(root, regPath, regKey, DataType.REG_BINARY, wow6432);
		// reg prints REG_BINARY data as a run of hex digits, which is handed to Utils.hexToBytes;
		// a missing value has already failed in queryRegistry with IOException.
		return Utils.hexToBytes(hexString);
	}
	
	public static int queryRegDWORD(RootKey root, String regPath, String regKey) throws IOException {
		return queryRegDWORD(root, regPath, regKey, false);
	}
	
	public static int queryRegDWORD(RootKey root, String regPath, String regKey, boolean wow6432) throws IOException {
		// Upper-casing turns reg's 0x prefix into 0X, so a single pattern with upper-case hex
		// digits covers the output.
		String dwordValue = queryRegistry(root, regPath, regKey, DataType.REG_DWORD, wow6432).toUpperCase();
		// reg prints a DWORD as hex with a 0x prefix, for example 0x1F gives 31. Values above
		// 0x7FFFFFFF keep their 32 bits, so 0xFFFFFFFF gives -1, as writeDWORD writes it.
		if (Pattern.matches("0X[0-9A-F]+", dwordValue)) {
			dwordValue = dwordValue.substring(2);
			return Integer.parseUnsignedInt(dwordValue, 16);
		} else {
			throw new IOException("Die Rückgabe entsprech keinem DWORD: " + dwordValue);
		}
	}
	
	public static String[] listSubKeyNames(RootKey root, String regPath) throws IOException {
		return listSubKeyNames(root, regPath, false);
	}
	
	/**
	 * Lists the names of the direct subkeys of a key by running reg query on it and keeping each
	 * output line that is not blank, not an indented value line and not the header repeating the
	 * key itself. Returns null when reg exits non-zero, which existsRegPath treats as absent.
	 */
	public static String[] listSubKeyNames(RootKey root, String regPath, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		Objects.requireNonNull(regPath, "regPath my not be null");
		// strip leading backslashes
		while (regPath.startsWith("\\")) {
			regPath = regPath.substring(1);
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		// os.arch contains 64 for a 64-bit JVM, for example amd64, and such a JVM can only run on
		// a 64-bit host.
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			// A 32-bit process on 64-bit Windows has PROCESSOR_ARCHITEW6432 set by WOW64, so its
			// presence marks a 64-bit host.
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			// root is concatenated by its constant name, so the command names the key as
			// HKLM\Software, while reg prints it back as HKEY_LOCAL_MACHINE\Software.
			String regPathFull = root + "\\" + regPath;
			// create the command
			if (regSwitch == null) {
				command = new String[]{"reg", "query", regPathFull};
			} else {
				command = new String[]{"reg", "query", regPathFull, regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			// query failed
			if (result.getExitCode() != 0) {
				return null;
			}
			String returnString = result.getReturnString();
			String[] lines = returnString.split("\\r?\\n");
			List<String> subKeys = new ArrayList<>();
			for (String line: lines) {
				// reg prints the queried key as a header line with the full hive name, values as
				// lines indented by spaces, and each subkey as its full path; only the subkey
				// lines pass this filter.
				if (("".equals(line)) || (line.startsWith(" ")) || (line.equals(root.getHkeyName() + "\\" + regPath))) {
					continue;
				}
				// Keeps the part after the last backslash, so HKEY_LOCAL_MACHINE\Software\Foo
				// gives Foo.
				subKeys.add(line.substring(line.lastIndexOf("\\") +  1));
			}
			// An existing key without subkeys yields an empty array, not null.
			return subKeys.toArray(new String[0]);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
	
	public static boolean existsRegPath(RootKey root, String regPath) throws IOException {
		return existsRegPath(root, regPath, false);
	}
	
	public static boolean existsRegPath(RootKey root, String regPath, boolean wow6432) throws IOException {
		// Any non-zero exit of reg query counts as absent, not only a missing key.
		return (listSubKeyNames(root, regPath, wow6432) != null);
	}
	
	public static boolean existsRegKey(RootKey root, String regPath, String regKey) throws IOException {
		return existsRegKey(root, regPath, regKey, false);
	}
	
	public static boolean existsRegKey(RootKey root, String regPath, String regKey, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		// Same bitness detection and switch choice as in listSubKeyNames; the copy in each
		// reg-running method has to be kept alike.
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			String regPathFull = root + "\\" + regPath;
			// create the command
			if (regSwitch == null) {
				// /v asks for one named value, so the exit code alone decides the answer; any
				// failure, such as a missing parent key, also gives false.
				command = new String[]{"reg", "query", regPathFull, "/v", regKey};
			} else {
				command = new String[]{"reg", "query", regPathFull, "/v", regKey, regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			if (result.getExitCode() != 0) {
				return false;
			} else {
				return true;
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
	
	public static String searchRegistry(RootKey root, String regPath, String searchString) throws IOException {
		return searchRegistry(root, regPath, searchString, false);
	}
	
	public static String searchRegistry(RootKey root, String regPath, String searchString, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			String regPathFull = root + "\\" + regPath;
			// create the command
			if (regSwitch == null) {
				// /s searches all subkeys, /d restricts matching to value data, and /f gives the
				// text to find; the raw output is returned for the caller to read.
				command = new String[]{"reg", "query", regPathFull, "/s", "/d", "/f", searchString};
			} else {
				command = new String[]{"reg", "query", regPathFull, "/s", "/d", "/f", searchString, regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			// reg query /f exits non-zero when nothing matched, so the exit code alone cannot tell
			// a search without hits from a failure.
			if (result.getExitCode() == 0) {
				return result.getReturnString();
			} else {
				// a completed search is not an error, even with a non-zero exit code
				if (result.getReturnString().startsWith("Suchvorgang abgeschlossen")) {
					return result.getReturnString();
				} else if (result.getReturnString().startsWith("End of search")) {
					return result.getReturnString();
				} else {
					throw new IOException(result.getReturnString());
				}
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
	
	public static void importRegistry(Path file) throws IOException {
		importRegistry(file, false);
	}
	
	public static void importRegistry(Path file, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			// create the command
			if (regSwitch == null) {
				// The path is made absolute so reg receives a location that does not depend on the
				// working directory it resolves names against.
				command = new String[]{"reg", "import", file.toAbsolutePath().toString()};
			} else {
				command = new String[]{"reg", "import", file.toAbsolutePath().toString(), regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			if (result.getExitCode() != 0) {
				throw new IOException("Fehler beim schreiben in die Registry: " + result.getReturnString());
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
	
	/**
	 * Runs reg query for one value, filtered by /t to the given type, and returns the text reg
	 * prints after the value name and type on that value's line. A non-zero exit, for example a
	 * missing key or value, becomes an IOException.
	 */
	private static String queryRegistry(RootKey root, String regPath, String regKey, DataType dataType, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			String regPathFull = root + "\\" + regPath;
			// create the command
			if (regSwitch == null) {
				command = new String[]{"reg", "query", regPathFull, "/v", regKey, "/t", dataType.toString()};
			} else {
				command = new String[]{"reg", "query", regPathFull, "/v", regKey, "/t", dataType.toString(), regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			// query failed
			if (result.getExitCode() != 0) {
				throw new IOException("Der angegebene Schlüssel wurde nicht gefunden");
			}
			// extract the value from the output
			Pattern p = Pattern.compile("(?i).*" + Pattern.quote(regKey) + "[ \\t]+" + dataType.toString() + "[ \\t]+([^\\r\\n]*).*", Pattern.DOTALL);
			Matcher m = p.matcher(result.getReturnString());
			if (!m.matches()) {
				throw new IOException("Falsches Format der Rückmeldung vom 'reg' Tool");
			}
			return m.group(1);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
	
	private static void addRegistry(RootKey root, String regPath, String regKey, DataType dataType, String value, boolean wow6432) throws IOException {
		if (!Utils.isWindowsOS()) {
			throw new IOException("Kein Windows OS");
		}
		ProcessBuilder pb = null;
		String[] command = null;
		boolean host64 = false;
		boolean java64 = false;
		// get host-OS as well as JRE-architecture
		String arch = System.getProperty("os.arch");
		java64 = arch.contains("64");
		if (java64) {
			host64 = true;
		} else {
			host64 = System.getenv("PROCESSOR_ARCHITEW6432") != null;
		}
		String regSwitch = null;
		// gather hives for 32-bit using 64-bit JRE and 64-bit host
		if ((host64 && java64) && wow6432) {
			regSwitch = "/reg:32";
			// gather hives for 64-bit using 32-bit JRE and 64-bit host
		} else if ((host64 && !java64) && !wow6432) {
			regSwitch = "/reg:64";
		}
		try {
			String regPathFull = root + "\\" + regPath;
			// create the command
			if (regSwitch == null) {
				// /f overwrites an existing value without reg asking for confirmation; without it
				// reg would wait for an answer on stdin, and the waitFor in getResultOfProcess
				// would not return.
				command = new String[]{"reg", "add", regPathFull, "/v", regKey, "/t", dataType.toString(), "/d", value, "/f"};
			} else {
				command = new String[]{"reg", "add", regPathFull, "/v", regKey, "/t", dataType.toString(), "/d", value, "/f", regSwitch};
			}
			pb = new ProcessBuilder(command);
			Process process = pb.start();
			Result result = getResultOfProcess(process);
			if (result.getExitCode() != 0) {
				throw new IOException("Fehler beim schreiben in die Registry: " + result.getReturnString());
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
}
