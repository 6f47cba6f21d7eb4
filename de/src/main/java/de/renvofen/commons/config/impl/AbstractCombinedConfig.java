/*
 * Every (company, key) overload turns its arguments into one string key with transformKey and
 * calls the matching single-key method, which a subclass implements; the two are joined only
 * through that key. For company 3 and key window.size the value lives under company.3.window.size,
 * so set(3, "window.size", v) and set("company.3.window.size", v) address the same entry. Password
 * and default arguments pass through unchanged, and a CrypterException from the single-key method
 * reaches the caller as it is. Change listeners are held here for all subclasses and reached
 * through fireChangeEvent.
 */
package de.renvofen.commons.config.impl;

import de.renvofen.commons.config.CombinedConfig;
import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Basis der CombinedConfig-Implementierungen: verwaltet die Listener und bildet firmenspezifische
 * Schlüssel auf globale Schlüssel ab.
 */
public abstract class AbstractCombinedConfig implements CombinedConfig {

	/**
	 * Copy-on-write lets a listener add or remove listeners during fireChangeEvent; the running
	 * loop keeps the list as it was when iteration began.
	 */
	private List<CombinedConfigChangeListener> listeners = new CopyOnWriteArrayList<CombinedConfigChangeListener>();

	public AbstractCombinedConfig() {
		super();
	}

	@Override
	public void addConfigChangeListener(CombinedConfigChangeListener l) {
		// The same listener added twice is stored twice and notified twice per change.
		listeners.add(l);
	}

	@Override
	public void removeConfigChangeListener(CombinedConfigChangeListener l) {
		// remove drops only the first equal entry, so a listener added twice needs two calls.
		listeners.remove(l);
	}

	/**
	 * Listeners are called in the order they were added; an exception from one stops the loop and
	 * reaches the caller of this method.
	 */
	protected void fireChangeEvent(String key, Object oldValue, Object newValue) {
		for (CombinedConfigChangeListener l : listeners) {
			l.configChanged(key, oldValue, newValue);
		}
	}

	/**
	 * Schlüssel, unter dem der firmenspezifische Wert gespeichert wird
	 */
	public String transformKey(int company, String key) {
		// Plain string concatenation: company -1 gives company.-1.key, and a null key gives the
		// text company.3.null rather than an exception.
		return "company." + company + "." + key;
	}

	/*
	 * -- firmenspezifische Werte liegen unter transformKey(company, key)
	 */

	@Override
	public boolean isNotEmpty(int company, String key) {
		// Whether company 3 counts as not empty depends solely on the subclass's isNotEmpty for
		// company.3.key; no global value is consulted.
		return isNotEmpty(transformKey(company, key));
	}

	@Override
	public boolean isNull(int company, String key) {
		return isNull(transformKey(company, key));
	}

	@Override
	public Object get(int company, String key) {
		// A missing company value yields whatever get(String) returns for the derived key, with no
		// fallback to the plain key.
		return get(transformKey(company, key));
	}

	@Override
	public void set(int company, String key, Object value) {
		set(transformKey(company, key), value);
	}

	@Override
	public String getString(int company, String key) {
		return getString(transformKey(company, key));
	}

	@Override
	public String getString(int company, String key, String defaultValue) {
		// The default is handed to the single-key method, so the subclass decides when it applies.
		return getString(transformKey(company, key), defaultValue);
	}

	@Override
	public String[] getStringArray(int company, String key) {
		return getStringArray(transformKey(company, key));
	}

	@Override
	public String[] getStringArray(int company, String key, String[] defaultValue) {
		return getStringArray(transformKey(company, key), defaultValue);
	}

	@Override
	public Boolean getBoolean(int company, String key) {
		return getBoolean(transformKey(company, key));
	}

	@Override
	public Boolean getBoolean(int company, String key, Boolean defaultValue) {
		return getBoolean(transformKey(company, key), defaultValue);
	}

	@Override
	public Integer getInteger(int company, String key) {
		return getInteger(transformKey(company, key));
	}

	@Override
	public Integer getInteger(int company, String key, Integer defaultValue) {
		return getInteger(transformKey(company, key), defaultValue);
	}

	@Override
	public int[] getIntArray(int company, String key) {
		return getIntArray(transformKey(company, key));
	}

	@Override
	public int[] getIntArray(int company, String key, int[] defaultValue) {
		return getIntArray(transformKey(company, key), defaultValue);
	}

	@Override
	public long[] getLongArray(int company, String key) {
		return getLongArray(transformKey(company, key));
	}

	@Override
	public long[] getLongArray(int company, String key, long[] defaultValue) {
		return getLongArray(transformKey(company, key), defaultValue);
	}

	@Override
	public byte[] getByteArray(int company, String key) {
		return getByteArray(transformKey(company, key));
	}

	@Override
	public byte[] getByteArray(int company, String key, byte[] defaultValue) {
		return getByteArray(transformKey(company, key), defaultValue);
	}

	@Override
	public byte[] getByteArray(int company, String key, char[] password) throws CrypterException {
		// The password is forwarded unchanged for the derived key; decryption happens in the
		// single-key method.
		return getByteArray(transformKey(company, key), password);
	}

	@Override
	public byte[] getByteArray(int company, String key, byte[] defaultValue, char[] password) throws CrypterException {
		return getByteArray(transformKey(company, key), defaultValue, password);
	}

	@Override
	public Long getLong(int company, String key) {
		return getLong(transformKey(company, key));
	}

	@Override
	public Long getLong(int company, String key, Long defaultValue) {
		return getLong(transformKey(company, key), defaultValue);
	}

	@Override
	public Date getDate(int company, String key) {
		return getDate(transformKey(company, key));
	}

	@Override
	public Date getDate(int company, String key, Date defaultValue) {
		return getDate(transformKey(company, key), defaultValue);
	}

	@Override
	public Dimension getDimension(int company, String key) {
		return getDimension(transformKey(company, key));
	}

	@Override
	public Dimension getDimension(int company, String key, Dimension defaultValue) {
		return getDimension(transformKey(company, key), defaultValue);
	}

	@Override
	public Point getPoint(int company, String key) {
		return getPoint(transformKey(company, key));
	}

	@Override
	public Point getPoint(int company, String key, Point defaultValue) {
		return getPoint(transformKey(company, key), defaultValue);
	}

	@Override
	public void setString(int company, String key, String value) {
		setString(transformKey(company, key), value);
	}

	@Override
	public void setStringArray(int company, String key, String[] value) {
		setStringArray(transformKey(company, key), value);
	}

	@Override
	public void setBoolean(int company, String key, Boolean value) {
		setBoolean(transformKey(company, key), value);
	}

	@Override
	public void setInteger(int company, String key, Integer value) {
		setInteger(transformKey(company, key), value);
	}

	@Override
	public void setIntArray(int company, String key, int[] value) {
		setIntArray(transformKey(company, key), value);
	}

	@Override
	public void setLongArray(int company, String key, long[] value) {
		setLongArray(transformKey(company, key), value);
	}

	@Override
	public void setByteArray(int company, String key, byte[] value) {
		setByteArray(transformKey(company, key), value);
	}

	@Override
	public void setByteArray(int company, String key, byte[] value, char[] password) throws CrypterException {
		setByteArray(transformKey(company, key), value, password);
	}

	@Override
	public void setLong(int company, String key, Long value) {
		setLong(transformKey(company, key), value);
	}

	@Override
	public void setDate(int company, String key, Date value) {
		setDate(transformKey(company, key), value);
	}

	@Override
	public void setDimension(int company, String key, Dimension value) {
		setDimension(transformKey(company, key), value);
	}

	@Override
	public void setPoint(int company, String key, Point value) {
		setPoint(transformKey(company, key), value);
	}

	@Override
	public void delete(int company, String key) {
		// Deletes only the company entry; a plain key of the same name stays.
		delete(transformKey(company, key));
	}
}
