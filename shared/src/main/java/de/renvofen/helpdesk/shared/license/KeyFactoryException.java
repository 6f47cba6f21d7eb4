/*
 * Checked exception declared by the LicenseKeyFactory key lookups. AbstractLicense wraps it in a
 * LicenseException when it verifies or signs a license.
 */
package de.renvofen.helpdesk.shared.license;

/**
 * @see LicenseKeyFactory
 */
public class KeyFactoryException extends Exception {

	public KeyFactoryException() {
	}

	public KeyFactoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public KeyFactoryException(String message) {
		super(message);
	}

	public KeyFactoryException(Throwable cause) {
		super(cause);
	}

}
