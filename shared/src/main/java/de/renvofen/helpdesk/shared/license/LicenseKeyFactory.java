package de.renvofen.helpdesk.shared.license;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Lässt sich die Keys einer gegebenen Version der Lizenz abfragen. Verbirgt, wo die Keys im Detail herkommen
 */
public interface LicenseKeyFactory {
	/**
	 * Needed to verify licenses; verifyLicense turns this failure into a LicenseException.
	 */
	PublicKey getPublicKey(int licenseVersion) throws KeyFactoryException;
	/**
	 * Needed only when signing after changes, so reading an unchanged license never asks for it.
	 */
	PrivateKey getPrivateKey(int licenseVersion) throws KeyFactoryException;
}
