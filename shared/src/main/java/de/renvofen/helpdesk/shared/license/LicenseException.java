package de.renvofen.helpdesk.shared.license;

/**
 * Die Lizenz ist ungültig oder konnte nicht gelesen, signiert oder geprüft werden
 */
public class LicenseException extends Exception {

	public LicenseException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level error, such as a JSON or date parse failure, as the cause.
	 */
	public LicenseException(String message, Throwable cause) {
		super(message, cause);
	}

}
