/*
 * Empty configuration: every read gives null, or the supplied default, and every write or delete
 * is discarded. isNotEmpty is false and isNull true for every key, matching get returning null, so
 * checks and reads agree. Company keys from the base class arrive here as prefixed strings and get
 * the same answers. Nothing changes state, so listeners registered on it are never notified by
 * this class, and a value set a moment ago still reads back as null.
 */
package de.renvofen.commons.config.impl;

import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Leere Konfiguration: liefert für jeden Schlüssel null bzw. den übergebenen Default-Wert und speichert nichts. Dient
 * CombinedConfigWithDefaults als Default-Werte, wenn keine angegeben sind.
 */
public class CombinedEmptyConfig extends AbstractCombinedConfig {

	public CombinedEmptyConfig() {
		super();
	}

	@Override
	public boolean isNotEmpty(String key) {
		// Always false, even right after a set, because set stores nothing.
		return false;
	}

	@Override
	public boolean isNull(String key) {
		return true;
	}

	@Override
	public Object get(String key) {
		// Returns null for every key, including derived keys such as company.3.x.
		return null;
	}

	@Override
	public void set(String key, Object value) {
	}

	@Override
	public String getString(String key) {
		return null;
	}

	@Override
	public String getString(String key, String defaultValue) {
		// The default is returned as given, so a null default yields null.
		return defaultValue;
	}

	@Override
	public String[] getStringArray(String key) {
		return null;
	}

	@Override
	public String[] getStringArray(String key, String[] defaultValue) {
		return defaultValue;
	}

	@Override
	public Boolean getBoolean(String key) {
		return null;
	}

	@Override
	public Boolean getBoolean(String key, Boolean defaultValue) {
		return defaultValue;
	}

	@Override
	public Integer getInteger(String key) {
		return null;
	}

	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		return defaultValue;
	}

	@Override
	public int[] getIntArray(String key) {
		return null;
	}

	@Override
	public int[] getIntArray(String key, int[] defaultValue) {
		return defaultValue;
	}

	@Override
	public long[] getLongArray(String key) {
		return null;
	}

	@Override
	public long[] getLongArray(String key, long[] defaultValue) {
		return defaultValue;
	}

	@Override
	public byte[] getByteArray(String key) {
		return null;
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue) {
		return defaultValue;
	}

	@Override
	public byte[] getByteArray(String key, char[] password) throws CrypterException {
		// The password is ignored and no CrypterException is thrown by this body.
		return null;
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue, char[] password) throws CrypterException {
		// Returns the default without reading or checking the password.
		return defaultValue;
	}

	@Override
	public Long getLong(String key) {
		return null;
	}

	@Override
	public Long getLong(String key, Long defaultValue) {
		return defaultValue;
	}

	@Override
	public Date getDate(String key) {
		return null;
	}

	@Override
	public Date getDate(String key, Date defaultValue) {
		return defaultValue;
	}

	@Override
	public Dimension getDimension(String key) {
		return null;
	}

	@Override
	public Dimension getDimension(String key, Dimension defaultValue) {
		return defaultValue;
	}

	@Override
	public Point getPoint(String key) {
		return null;
	}

	@Override
	public Point getPoint(String key, Point defaultValue) {
		return defaultValue;
	}

	@Override
	public void setString(String key, String value) {
	}

	@Override
	public void setStringArray(String key, String[] value) {
	}

	@Override
	public void setBoolean(String key, Boolean value) {
	}

	@Override
	public void setInteger(String key, Integer value) {
	}

	@Override
	public void setIntArray(String key, int[] value) {
	}

	@Override
	public void setLongArray(String key, long[] value) {
	}

	@Override
	public void setByteArray(String key, byte[] value) {
	}

	@Override
	public void setByteArray(String key, byte[] value, char[] password) throws CrypterException {
	}

	@Override
	public void setLong(String key, Long value) {
	}

	@Override
	public void setDate(String key, Date value) {
	}

	@Override
	public void setDimension(String key, Dimension value) {
	}

	@Override
	public void setPoint(String key, Point value) {
	}

	@Override
	public void delete(String key) {
	}
}
