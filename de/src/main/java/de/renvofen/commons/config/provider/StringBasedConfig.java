/*
 * Keeps global, non-company configuration values as strings behind a StringConfigPropertyProvider.
 * Typed setters convert values with the inherited _toString helpers and pass the simple class name
 * as type. Typed getters read through the provider and convert back with the matching _get helper
 * and the caller's default. The three private methods pass this as source and resolve the
 * provider's PropertyResult into a ValueResult. Byte arrays go through Crypter when a psk is
 * given. The no-arg constructor stores into a fresh empty Properties.
 */
package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.Config;
import de.renvofen.commons.crypt.Crypter;
import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Basisklasse, welche die Konfiguarionswerte als String abspeichert
 */
public class StringBasedConfig extends AbstractStringBasedConfigConverter implements Config {

	/**
	 * Used by the byte-array overloads to log CrypterException at SEVERE.
	 */
	static Logger logger = Logger.getLogger(StringBasedConfig.class.getName());
	
	/*
	 * -- variables
	 */

	private StringConfigPropertyProvider propertyProvider;

	/*
	 * -- methods
	 */

	public StringBasedConfig() {
		this(new PropertiesStringPropertyProvider());
	}

	public StringBasedConfig(StringConfigPropertyProvider propertyProvider) {
		this.propertyProvider = propertyProvider;
	}

	public StringConfigPropertyProvider getPropertyProvider() {
		return propertyProvider;
	}

	public void setPropertyProvider(StringConfigPropertyProvider propertyProvider) {
		this.propertyProvider = propertyProvider;
	}

	/**
	 * Setzt den Eigenschaftswert. Als property Provider wird {@link #propertyProvider} verwendet
	 * 
	 * @param key
	 * @return
	 */
	private ValueResult setProperty(String key, String value, Class<?> type) {
		// The simple class name becomes the provider's type argument, e.g. "long[]" for a long
		// array.
		return ResolvePropertyResult(propertyProvider.setProperty(this, key, value, type.getSimpleName()));
	}

	private ValueResult deleteProperty(String key) {
		return ResolvePropertyResult(propertyProvider.deleteProperty(this, key));
	}

	/**
	 * Liest den Eigenschaftswert aus. Als property Provider wird {@link #propertyProvider} verwendet
	 * 
	 * @param key
	 * @return
	 */
	private ValueResult getProperty(String key) {
		return ResolvePropertyResult(propertyProvider.getProperty(this, key));
	}

	/*
	 * -- Interface
	 */

	@Override
	public boolean isNotEmpty(String key) {
		ValueResult value = getProperty(key);
		// Missing values and values whose string form is "" both count as empty.
		if (value == null || "".equals(value.toString()))
			return false;
		return true;
	}

	@Override
	public boolean isNull(String key) {
		// A stored empty string is not null here; only an unresolved value is.
		return getProperty(key) == null;
	}

	@Override
	public Object get(String key) {
		// Hands back the ValueResult wrapper rather than a converted value.
		return getProperty(key);
	}

	@Override
	public void set(String key, Object value) {
		// value must not be null, since toString and getClass are called on it.
		setProperty(key,value.toString(),value.getClass());
	}

	@Override
	public String getString(String key) {
		return getString(key, null);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return _getString(getProperty(key), defaultValue);
	}

	@Override
	public String[] getStringArray(String key) {
		return getStringArray(key, null);
	}

	@Override
	public String[] getStringArray(String key, String[] defaultValue) {
		return _getStringArray(getProperty(key), defaultValue);
	}

	@Override
	public Boolean getBoolean(String key) {
		return getBoolean(key, null);
	}

	@Override
	public Boolean getBoolean(String key, Boolean defaultValue) {
		return _getBoolean(getProperty(key), defaultValue);
	}

	@Override
	public Integer getInteger(String key) {
		return getInteger(key, null);
	}

	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		return _getInteger(getProperty(key), defaultValue);
	}

	@Override
	public int[] getIntArray(String key) {
		return getIntArray(key, null);
	}

	@Override
	public int[] getIntArray(String key, int[] defaultValue) {
		return _getIntArray(getProperty(key), defaultValue);
	}

	@Override
	public long[] getLongArray(String key) {
		return getLongArray(key, null);
	}

	@Override
	public long[] getLongArray(String key, long[] defaultValue) {
		return _getLongArray(getProperty(key), defaultValue);
	}

	@Override
	public byte[] getByteArray(String key) {
		try {
			// With psk null no decryption runs; on CrypterException null is returned instead of a
			// default.
			return getByteArray(key, null, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim erhalten des Byte-Arrays", e);
			return null;
		}
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue) {
		try {
			return getByteArray(key, defaultValue, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim erhalten des Byte-Arrays", e);
			return null;
		}
	}

	@Override
	public byte[] getByteArray(String key, char[] psk) throws CrypterException {
		return getByteArray(key, null, psk);
	}

	@Override
	public byte[] getByteArray(String key, byte[] defaultValue, char[] psk) throws CrypterException {
		// The default is substituted before decryption, so with a psk it is decrypted like a
		// stored value.
		byte[] data =  _getByteArray(getProperty(key), defaultValue);	
		if(psk != null) 
			data = Crypter.decrypt(data, psk);
		return data;
	}

	@Override
	public Long getLong(String key) {
		return getLong(key, null);
	}

	@Override
	public Long getLong(String key, Long defaultValue) {
		return _getLong(getProperty(key), defaultValue);
	}

	@Override
	public Date getDate(String key) {
		return getDate(key, null);
	}

	@Override
	public Date getDate(String key, Date defaultValue) {
		return _getDate(getProperty(key), defaultValue);
	}

	@Override
	public Dimension getDimension(String key) {
		return getDimension(key, null);
	}

	@Override
	public Dimension getDimension(String key, Dimension defaultValue) {
		return _getDimension(getProperty(key), defaultValue);
	}

	@Override
	public Point getPoint(String key) {
		return getPoint(key, null);
	}

	@Override
	public Point getPoint(String key, Point defaultValue) {
		return _getPoint(getProperty(key), defaultValue);
	}

	@Override
	public void setString(String key, String value) {
		// The type is fixed to String.class, so no getClass call is made on value here.
		setProperty(key, value, String.class);
	}

	@Override
	public void delete(String key) {
		// The provider's result is ignored.
		deleteProperty(key);
	}

	@Override
	public void setStringArray(String key, String[] value) {
		// getClass requires a non-null array.
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setBoolean(String key, Boolean value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setInteger(String key, Integer value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setIntArray(String key, int[] value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setLongArray(String key, long[] value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setByteArray(String key, byte[] value) {
		try {
			// Without a psk the bytes are stored as given; a CrypterException is logged, not
			// rethrown.
			setByteArray(key, value, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim setzen des Byte-Arrays", e);
		}
	}

	@Override
	public void setByteArray(String key, byte[] value, char[] psk) throws CrypterException {
		byte[] data = null;
		// Only encrypts when both value and psk are non-null; a null value reaches _toString
		// unchanged.
		if (value != null && psk != null) {
			data = Crypter.encrypt(value, psk);
		} else {
			data = value;
		}
		// The type is always "byte[]", even when data is null and has no class to read.
		setProperty(key, _toString(data), byte[].class);
	}

	@Override
	public void setLong(String key, Long value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setDate(String key, Date value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setDimension(String key, Dimension value) {
		setProperty(key, _toString(value), value.getClass());
	}

	@Override
	public void setPoint(String key, Point value) {
		setProperty(key, _toString(value), value.getClass());
	}

}
