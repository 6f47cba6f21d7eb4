package de.renvofen.commons.crypt;

/**
 * Ver- oder Entschlüsselung ist fehlgeschlagen (z.B. falsches Passwort).
 */
public class CrypterException extends Exception {

	/**
	 * Crypter passes the underlying GeneralSecurityException as cause.
	 */
	public CrypterException(String message, Throwable cause) {
		super(message, cause);
	}

}
