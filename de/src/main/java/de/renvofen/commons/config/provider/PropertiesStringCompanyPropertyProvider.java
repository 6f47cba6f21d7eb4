/*
 * Keeps one java.util.Properties per company number in a map and serves set, delete and get of
 * string values against that company's Properties. Each result is wrapped into a PropertyResult
 * with null as its second argument. Every operation first resolves the company's Properties
 * through getOrCreateCompanyProperty. When dynamic creation is on, a missing company gets an empty
 * Properties stored in the map; otherwise the operation throws IllegalArgumentException. The map
 * given to the constructor or setter is stored as the same reference, so changes made to it
 * elsewhere are seen here.
 */
package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.CompanyConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Implementiert den StringCompanyConfigPropertyProvider um auf den {@link Properties}-Objekten der einzelnen Firmen zu Arbeiten
 *
 */
public class PropertiesStringCompanyPropertyProvider implements StringCompanyConfigPropertyProvider {

	/**
	 * Company number to that company's Properties; keys are boxed Integers, so lookups rely on
	 * Integer equality.
	 */
	private Map<Integer,Properties> propertiesMap;

	/**
	 * When true, looking up an unknown company creates and stores an empty Properties instead of
	 * yielding null.
	 */
	private boolean dynamicallyCreateNewProperteies = false;
	
	
	public PropertiesStringCompanyPropertyProvider(Map<Integer, Properties> propertiesMap) {
		this.propertiesMap = propertiesMap;
		this.dynamicallyCreateNewProperteies = false;
	}

	
	/**
	 * Erstellt eine Dynamische PrpopertiesMap. Dabei wird neue {@link Properties}-Objekte erstellt, sobald für eine
	 * Num,mer ({@link Integer}) ein Prpoerties Objekt nicht existert!
	 */
	public PropertiesStringCompanyPropertyProvider() {
		this(new HashMap<Integer, Properties>());
		// Must come after this(...), because the delegated constructor sets the flag back to
		// false.
		this.dynamicallyCreateNewProperteies = true;
	}
	
	public boolean isDynamicallyCreateNewProperteies() {
		return dynamicallyCreateNewProperteies;
	}

	public void setDynamicallyCreateNewProperteies(boolean dynamicallyCreateNewProperteies) {
		this.dynamicallyCreateNewProperteies = dynamicallyCreateNewProperteies;
	}

	@Override
	public PropertyResult setProperty(CompanyConfig source, Integer company, String key, String value, String type) {
		Properties properties = getOrCreateCompanyProperty(company);
		// Properties.setProperty returns the value it replaced, so the result holds the old value,
		// or null when the key was new.
		if (properties != null)
			return PropertyResult.From((String) properties.setProperty(key, value), null);
		throw new IllegalArgumentException("Die angegebene Firma existiert nicht in dieser Konfiguration");
	}

	@Override
	public PropertyResult deleteProperty(CompanyConfig source, Integer company, String key) {
		Properties properties = getOrCreateCompanyProperty(company);
		// remove returns the removed value, or null when the key was absent.
		if (properties != null)
			return PropertyResult.From((String) properties.remove(key), null);
		throw new IllegalArgumentException("Die angegebene Firma existiert nicht in dieser Konfiguration");
	}

	@Override
	public PropertyResult getProperty(CompanyConfig source, Integer company, String key) {
		Properties properties =  getOrCreateCompanyProperty(company);
		// In dynamic mode even a read registers an empty Properties for an unknown company, so
		// reads can grow the map.
		if (properties != null)
			return PropertyResult.From(properties.getProperty(key), null);
		throw new IllegalArgumentException("Die angegebene Firma existiert nicht in dieser Konfiguration");
	}

	public Map<Integer, Properties> getPropertiesMap() {
		return propertiesMap;
	}

	public void setPropertiesMap(Map<Integer, Properties> propertiesMap) {
		this.propertiesMap = propertiesMap;
	}

	/**
	 * Returns null only when the company is missing and dynamic creation is off; each caller turns
	 * that null into IllegalArgumentException.
	 */
	protected Properties getOrCreateCompanyProperty(Integer company) {
		Properties prop =  propertiesMap.get(company);
		if(prop == null ) { 
			if(dynamicallyCreateNewProperteies) {
				prop = new Properties();
				propertiesMap.put(company, prop);
			}
		}
		return prop;		
	}

	

}
