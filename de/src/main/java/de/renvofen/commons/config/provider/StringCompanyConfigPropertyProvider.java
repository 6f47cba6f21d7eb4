/*
 * Contract for per-company string storage: set, delete and get receive the calling CompanyConfig,
 * the company number and the key, and return a PropertyResult; setProperty also receives a type
 * name.
 */
package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.CompanyConfig;

/**
 * Daten-Proivder für die String basierte Inerfaces für Firmenspezifische Konfigurationen 
 */
public interface StringCompanyConfigPropertyProvider {

	public PropertyResult setProperty(CompanyConfig source, Integer company,String key, String value, String type);
	
	public PropertyResult deleteProperty(CompanyConfig source, Integer company,String key);

	public PropertyResult getProperty(CompanyConfig source, Integer company,String key);
	
}
