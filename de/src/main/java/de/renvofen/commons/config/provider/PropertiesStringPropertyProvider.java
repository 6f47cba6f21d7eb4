/*
 * Adapts a single Properties object to StringConfigPropertyProvider. Set, delete and get pass
 * straight through, wrapping the previous, removed or current value into a PropertyResult with
 * null as its second argument. The no-arg constructor starts from an empty Properties.
 */
package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.Config;

import java.util.Properties;

/**
 * Implementiert den StringConfigPropertuProvider
 *
 */
public class PropertiesStringPropertyProvider implements StringConfigPropertyProvider {

	private Properties properties;

	public PropertiesStringPropertyProvider(Properties properties) {
		this.properties = properties;
	}

	public PropertiesStringPropertyProvider() {
		this(new Properties());
	}

	@Override
	public PropertyResult setProperty(Config source, String key, String value, String type) {
		// The result carries the replaced value, or null for a new key; the type argument is not
		// stored.
		return PropertyResult.From((String) properties.setProperty(key, value), null);
	}

	@Override
	public PropertyResult deleteProperty(Config source, String key) {
		return PropertyResult.From((String) properties.remove(key), null);
	}

	@Override
	public PropertyResult getProperty(Config source, String key) {
		return PropertyResult.From(properties.getProperty(key), null);
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

}
