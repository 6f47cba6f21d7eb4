/*
 * Looks up a Windows service by exact name through PowerShell and tells whether the current user
 * is the local system account. findService pipes Get-WmiObject win32_service through a name filter
 * and Export-Csv into a temporary file. It then reads the first data row into a ServiceImpl and
 * maps its state text onto WindowsService.State. The system account name is chosen by the system
 * language, and isSystemUser compares it with the current user name.
 */
package de.renvofen.commons.windows;

import de.renvofen.commons.ExecutionResult;
import de.renvofen.commons.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;

public class WindowsUtils {
	
	public static WindowsService findService(String serviceName) throws IOException {
		
		ensureWindows();
		
		File tmp = null;
		try {
			// The file exists before PowerShell runs so its path can go into the Export-Csv
			// argument; the finally block deletes it whether the method returns or throws.
			tmp = File.createTempFile("export", ".csv");
			
			String[] command = new String[] {
					"powershell.exe",
					"Get-WmiObject",
					"win32_service",
					"|", "?{$_.Name -eq '" + escapeSingleQuoted(serviceName) + "'}",
					"|", "select Name, DisplayName, State, PathName",
					"|", "Export-Csv -NoTypeInformation -Path '" + escapeSingleQuoted(tmp.getAbsolutePath()) + "'"
			};
			// Waits up to 30000 ms, that is 30 seconds; the (Path) cast selects the overload that
			// takes a Path.
			ExecutionResult result = Utils.executeCommand(null, (Path) null, 30000L, command);
			
			if (result.getExitCode() != 0) {
				throw new IOException("Fehler bei der Ausführung: " + result.getErrorString());
			}
			
			// An empty file is taken as no matching service, and the method falls through to
			// return null.
			if (tmp.length() > 0) {
				ServiceImpl service = new ServiceImpl();
				
				String csv = Utils.readFileContentAsString(tmp, "UTF-8");
				BufferedReader reader = new BufferedReader(new StringReader(csv));
				// skip the header line
				reader.readLine();
				String csvLine =reader.readLine();
				String[] values = Utils.parseLineOfDelimiterSeparatedColumns(csvLine, ',');
				// The four columns follow the select order: Name, DisplayName, State, PathName.
				if (values.length != 4) {
					throw new IOException("Die Anzahl der Datenfeldern entsprach nicht der erwarteten Anzahl (SOLL:4,IST:" + values.length + ")"); 
				}
				String statusString = values[2];
				if (statusString == null) {
					throw new IOException("Der gelieferte Ausführungs-Status war null");
				}
				
				WindowsService.State state = null;
				// WMI reports states such as Stop Pending in mixed case; lower-casing makes the
				// match case-insensitive, and any unlisted text maps to UNKNOWN instead of
				// failing.
				switch (statusString.toLowerCase()) {
				case "stopped":
					state = WindowsService.State.STOPPED;
					break;
				case "start pending":
					state = WindowsService.State.START_PENDING;
					break;
				case "stop pending":
					state = WindowsService.State.STOP_PENDING;
					break;
				case "running":
					state = WindowsService.State.RUNNING;
					break;
				case "continue pending":
					state = WindowsService.State.CONTINUE_PENDING;
					break;
				case "pause pending":
					state = WindowsService.State.PAUSE_PENDING;
					break;
				case "paused":
					state = WindowsService.State.PAUSED;
					break;
				default:
					state = WindowsService.State.UNKNOWN;
					break;
				}
				
				service.setName(values[0]);
				service.setDisplayName(values[1]);
				service.setState(state);
				service.setPath(values[3]);
				
				return service;
			}
		} finally {
			// Ensure, that the file is deleted
			if (tmp != null) {
				tmp.delete();
			}
		}
		
		return null;
	}
	
	// doubles single quotes for use inside a single-quoted PowerShell string
	private static String escapeSingleQuoted(String value) {
		if (value == null) {
			return null;
		}
		// Example: O'Brien becomes O''Brien; null passes through unchanged.
		return value.replace("'", "''");
	}
	
	/**
	 * Only German and English systems are handled; any other language throws RuntimeException,
	 * which also escapes from isSystemUser.
	 */
	public static String getNamOfSystemUser() {
		
		Utils.Language systemLanguage = Utils.getSystemLanguage();
		switch (systemLanguage) {
		case deDE:
			return "nt-autorität\\system";
		case enUS:
			return "nt authority\\system";
		default:
			throw new RuntimeException("Die Systemsprache " + systemLanguage + " wurde nicht behandelt");
		}
	}
	
	public static boolean isSystemUser() {
		// The comparison ignores case, so NT AUTHORITY\SYSTEM matches the lower-case name.
		return getNamOfSystemUser().equalsIgnoreCase(Utils.getUserName());
	}
	
	private static class ServiceImpl implements WindowsService {
	
		private String name;
	
		private String displayName;
		
		private String path;
		
		private State state;
		
		private void setName(String name) {
			this.name = name;
		}
		
		private void setDisplayName(String displayName) {
			this.displayName = displayName;
		}
		
		private void setPath(String path) {
			this.path = path;
		}
		
		private void setState(State state) {
			this.state = state;
		}
		
		@Override
		public String getName() {
			return this.name;
		}
		
		@Override
		public String getDisplayName() {
			return this.displayName;
		}
		
		@Override
		public String getPath() {
			return this.path;
		}
		
		@Override
		public State getState() {
			return this.state;
		}
		
		@Override
		public void stop() {
		}
		
		@Override
		public String toString() {
			return String.format("WindowsService {Name:%s, State:%s}", this.name, this.state);
		}
	}
	
	private static void ensureWindows() {
		if (!Utils.isWindowsOS()) {
			// Unlike the registry tool, a non-Windows host fails here with an unchecked exception.
			throw new RuntimeException("Kein Windows OS");
		}
	}
}
