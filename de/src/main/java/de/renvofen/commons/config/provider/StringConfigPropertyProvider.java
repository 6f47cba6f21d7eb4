package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.Config;

/**
 * Daten-Proivder für die String basierte Inerfaces für Konfigurationen 
 */
public interface StringConfigPropertyProvider {

	/**
	 * type is the simple class name of the stored value.
	 */
	public PropertyResult setProperty(Config source,String key, String value, String type);
	
	public PropertyResult deleteProperty(Config source,String key);

	/**
	 * Implementations may return a result holding null for a missing key.
	 */
	public PropertyResult getProperty(Config source,String key);
	
}
