/*
 * Combines the key-only accessors of Config with the company-scoped ones of CompanyConfig and lets
 * CombinedConfigChangeListener instances be added and removed.
 */
package de.renvofen.commons.config;

import de.renvofen.commons.config.impl.CombinedConfigChangeListener;

public interface CombinedConfig extends Config, CompanyConfig {

	public void addConfigChangeListener(CombinedConfigChangeListener l);

	public void removeConfigChangeListener(CombinedConfigChangeListener l);

}
