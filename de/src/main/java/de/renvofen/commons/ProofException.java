package de.renvofen.commons;

/**
 * Eine Prüfung (z.B. StringUtils.proof) ist fehlgeschlagen.
 */
public class ProofException extends Exception {

	/**
	 * Checked, so callers of a failing check must catch or declare it.
	 */
	public ProofException(String message) {
		super(message);
	}

}
