package de.renvofen.commons.config.impl;

/**
 * Wird über Änderungen an einer CombinedConfig informiert
 */
public interface CombinedConfigChangeListener {

	/**
	 * oldValue and newValue may be null; a delete reports null as newValue.
	 */
	void configChanged(String key, Object oldValue, Object newValue);

}
