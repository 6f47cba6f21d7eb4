/*
 * Checked exception for installation failures, carrying either a message or a wrapped cause.
 */
package de.renvofen.helpdesk.client.installer;

/**
 * Fehler während der Installation
 */
public class InstallerException extends Exception {

	public InstallerException(String message) {
		super(message);
	}

	public InstallerException(Throwable cause) {
		super(cause);
	}
}
