/*
 * Every single-key method forwards directly to one StringBasedConfig, which reads and writes
 * through a PropertiesStringPropertyProvider over a Properties object created together with this
 * instance. Company-specific calls from the base class reach these methods with keys already
 * prefixed, e.g. getString(3, "x") arrives as getString("company.3.x"), so plain and company
 * values share one Properties object. Type conversion, defaults and encryption are all left to
 * StringBasedConfig; this class adds no checks of its own. Each instance starts with its own empty
 * Properties, so two instances never see each other's values.
 */
package de.renvofen.commons.config.impl;

import de.renvofen.commons.crypt.CrypterException;

import de.renvofen.commons.config.provider.PropertiesStringPropertyProvider;
import de.renvofen.commons.config.provider.StringBasedConfig;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;
import java.util.Properties;

/**
 * CombinedConfig auf einem {@link Properties}-Objekt. Die Werte werden über {@link StringBasedConfig}
 * als Text gespeichert; firmenspezifische Werte unter {@link #transformKey(int, String)}. Die
 * Listener hören die Änderungen, die eine CombinedConfigWithDefaults über ihr vornimmt.
 */
public class CombinedPropertiesConfig extends AbstractCombinedConfig {

	/**
	 * This class keeps no other reference to the Properties object, so its own reads and writes
	 * reach it only through config.
	 */
	private final StringBasedConfig config = new StringBasedConfig(new PropertiesStringPropertyProvider(new Properties()));

	public CombinedPropertiesConfig() {
		super();
	}

	@Override
	public boolean isNotEmpty(String key) {
		// The decision is made by config for the key as given, whether plain or already prefixed
		// by transformKey.
		return config.isNotEmpty(key);
	}

	@Override
	public boolean isNull(String key) {
		return config.isNull(key);
	}

	@Override
	public Object get(String key) {
		return config.get(key);
	}

	@Override
	public void set(String key, Object value) {
		// The value is passed on unchanged; how it is stored as text is decided by config.
		config.set(key, value);
	}

	@Override
	public String getString(String key) {
		return config.getString(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		// The default is forwarded together with the key, so config decides when it applies.
		return config.getString(key, defaultValue);
	}

	@Override
	public String[] getStringArray(String key) {
		return config.getStringArray(key);
	}

	@Override
	public String[] getStringArray(String key, String[] defaultValue) {
		return config.getStringArray(key, defaultValue);
	}

	@Override
	public Boolean getBoolean(String key) {
		return config.getBoolean(key);
	}

	@Override
	public Boolean getBoolean(String key, Boolean defaultValue) {
		return config.getBoolean(key, defaultValue);
	}

	@Override
	public Integer getInteger(String key) {
		return config.getInteger(key);
	}

	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		return config.getInteger(key, defaultValue);
	}

	@Override
	public int[] getIntArray(String key) {
		return config.getIntArray(key);
	}

	@Override
	public int[] getIntArray(String key, int[] defaultValue) {
		return config.getIntArray(key, defaultValue);
	}

	@Override
	public long[] getLongArray(String key) {
		return config.getLongArray(key);
	}

	@Override
	public long[] getLongArray(String key, long[] defaultValue) {
		return config.getLongArray(key, defaultValue);
	}

	@Override
	public byte[] getByteArray(String key) {
		return config.getByteArray(key);
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue) {
		return config.getByteArray(key, defaultValue);
	}

	@Override
	public byte[] getByteArray(String key, char[] password) throws CrypterException {
		// The password is passed straight through, and a CrypterException from config reaches the
		// caller unchanged.
		return config.getByteArray(key, password);
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue, char[] password) throws CrypterException {
		// Forwards key, default and password together; no decryption happens in this class.
		return config.getByteArray(key, defaultValue, password);
	}

	@Override
	public Long getLong(String key) {
		return config.getLong(key);
	}

	@Override
	public Long getLong(String key, Long defaultValue) {
		return config.getLong(key, defaultValue);
	}

	@Override
	public Date getDate(String key) {
		return config.getDate(key);
	}

	@Override
	public Date getDate(String key, Date defaultValue) {
		return config.getDate(key, defaultValue);
	}

	@Override
	public Dimension getDimension(String key) {
		return config.getDimension(key);
	}

	@Override
	public Dimension getDimension(String key, Dimension defaultValue) {
		return config.getDimension(key, defaultValue);
	}

	@Override
	public Point getPoint(String key) {
		return config.getPoint(key);
	}

	@Override
	public Point getPoint(String key, Point defaultValue) {
		return config.getPoint(key, defaultValue);
	}

	@Override
	public void setString(String key, String value) {
		// Writing goes into the Properties object held by config, so a later getString on the same
		// key reads it back through the same path.
		config.setString(key, value);
	}

	@Override
	public void setStringArray(String key, String[] value) {
		config.setStringArray(key, value);
	}

	@Override
	public void setBoolean(String key, Boolean value) {
		config.setBoolean(key, value);
	}

	@Override
	public void setInteger(String key, Integer value) {
		config.setInteger(key, value);
	}

	@Override
	public void setIntArray(String key, int[] value) {
		config.setIntArray(key, value);
	}

	@Override
	public void setLongArray(String key, long[] value) {
		config.setLongArray(key, value);
	}

	@Override
	public void setByteArray(String key, byte[] value) {
		config.setByteArray(key, value);
	}

	@Override
	public void setByteArray(String key, byte[] value, char[] password) throws CrypterException {
		// Encryption with the password is done by config; this method only passes the arguments
		// on.
		config.setByteArray(key, value, password);
	}

	@Override
	public void setLong(String key, Long value) {
		config.setLong(key, value);
	}

	@Override
	public void setDate(String key, Date value) {
		config.setDate(key, value);
	}

	@Override
	public void setDimension(String key, Dimension value) {
		config.setDimension(key, value);
	}

	@Override
	public void setPoint(String key, Point value) {
		config.setPoint(key, value);
	}

	@Override
	public void delete(String key) {
		// Removes the entry for exactly this key; a company key must arrive already prefixed, as
		// delete(int, String) in the base class does.
		config.delete(key);
	}
}
