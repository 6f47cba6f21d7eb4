package de.renvofen.commons;

/**
 * Empfängt den Fortschritt einer länger laufenden Operation.
 */
public interface ProgressListener {

	/**
	 * Compressor passes minimum 0, total bytes, bytes written so far and the current file name.
	 */
	void setProgress(long minimum, long maximum, long value, String valueText);

}
