/*
 * Immutable pair of a process exit code and the text the process wrote to its error stream, built
 * by Utils.executeCommand.
 */
package de.renvofen.commons;

/**
 * Ergebnis eines mit Utils.executeCommand ausgeführten Kommandos.
 */
public class ExecutionResult {

	private final int    exitCode;
	private final String errorString;

	public ExecutionResult(int exitCode, String errorString) {
		this.exitCode    = exitCode;
		this.errorString = errorString;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getErrorString() {
		return errorString;
	}
}
