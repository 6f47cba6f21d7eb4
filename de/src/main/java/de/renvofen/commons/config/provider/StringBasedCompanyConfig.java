/*
 * Stores per-company configuration values as strings. Each typed setter turns its value into a
 * string with an inherited _toString helper and hands it, along with the value's simple class
 * name, to the StringCompanyConfigPropertyProvider. Each typed getter reads through the provider
 * and converts back with the matching _get helper, which also receives the caller's default. All
 * access runs through the three private methods, which pass this as source and feed the provider's
 * PropertyResult to ResolvePropertyResult. Byte arrays are encrypted and decrypted with Crypter
 * when a psk is given.
 */
package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.CompanyConfig;
import de.renvofen.commons.crypt.Crypter;
import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StringBasedCompanyConfig extends AbstractStringBasedConfigConverter implements CompanyConfig {

	/**
	 * Used only by the byte-array overloads that catch CrypterException.
	 */
	static private Logger logger = Logger.getLogger(StringBasedCompanyConfig.class.getName());

	/*
	 * -- variables
	 */

	private StringCompanyConfigPropertyProvider propertyProvider;

	/*
	 * -- methods
	 */

	public StringBasedCompanyConfig() {
		this(new PropertiesStringCompanyPropertyProvider());
	}

	public StringBasedCompanyConfig(StringCompanyConfigPropertyProvider propertyProvider) {
		this.propertyProvider = propertyProvider;
	}

	public StringCompanyConfigPropertyProvider getPropertyProvider() {
		return propertyProvider;
	}

	public void setPropertyProvider(StringCompanyConfigPropertyProvider propertyProvider) {
		this.propertyProvider = propertyProvider;
	}

	/**
	 * Setzt den Eigenschaftswert. Als property Provider wird {@link #propertyProvider} verwendet
	 * 
	 * @param key
	 * @return
	 */
	private ValueResult setProperty(Integer company, String key, String value, Class<?> type) {
		// The type name is the simple class name, e.g. Integer gives "Integer" and int[] gives
		// "int[]"; type must not be null.
		return ResolvePropertyResult(propertyProvider.setProperty(this, company, key, value, type.getSimpleName()));
	}

	private ValueResult deleteProperty(Integer company, String key) {
		return ResolvePropertyResult(propertyProvider.deleteProperty(this, company, key));
	}

	/**
	 * Liest den Eigenschaftswert aus. Als property Provider wird {@link #propertyProvider} verwendet
	 * 
	 * @param key
	 * @return
	 */
	private ValueResult getProperty(Integer company, String key) {
		return ResolvePropertyResult(propertyProvider.getProperty(this, company, key));
	}

	/*
	 * -- Interface
	 */

	@Override
	public boolean isNotEmpty(int company,String key) {
		ValueResult value = getProperty(company,key);
		// A value that exists but whose string form is "" counts as empty, just like a missing
		// one.
		if (value == null || "".equals(value.toString()))
			return false;
		return true;
	}

	@Override
	public boolean isNull(int company,String key) {
		// True only when ResolvePropertyResult gave null; a stored empty string is not null.
		return getProperty(company,key) == null;
	}

	@Override
	public Object get(int company,String key) {
		// Returns the ValueResult wrapper itself, not a converted value.
		return getProperty(company,key);
	}

	@Override
	public void set(int company,String key, Object value) {
		// value must not be null: both toString and getClass are called on it.
		setProperty(company, key, value.toString(), value.getClass());
	}

	@Override
	public String getString(int company,String key) {
		// The short getter overloads all delegate with a null default.
		return getString(company,key, null);
	}

	@Override
	public String getString(int company,String key, String defaultValue) {
		return _getString(getProperty(company,key), defaultValue);
	}

	@Override
	public String[] getStringArray(int company,String key) {
		return getStringArray(company,key, null);
	}

	@Override
	public String[] getStringArray(int company,String key, String[] defaultValue) {
		return _getStringArray(getProperty(company,key), defaultValue);
	}

	@Override
	public Boolean getBoolean(int company,String key) {
		return getBoolean(company,key, null);
	}

	@Override
	public Boolean getBoolean(int company,String key, Boolean defaultValue) {
		return _getBoolean(getProperty(company,key), defaultValue);
	}

	@Override
	public Integer getInteger(int company,String key) {
		return getInteger(company,key, null);
	}

	@Override
	public Integer getInteger(int company,String key, Integer defaultValue) {
		return _getInteger(getProperty(company,key), defaultValue);
	}

	@Override
	public int[] getIntArray(int company,String key) {
		return getIntArray(company,key, null);
	}

	@Override
	public int[] getIntArray(int company,String key, int[] defaultValue) {
		return _getIntArray(getProperty(company,key), defaultValue);
	}

	@Override
	public long[] getLongArray(int company,String key) {
		return getLongArray(company,key, null);
	}

	@Override
	public long[] getLongArray(int company,String key, long[] defaultValue) {
		return _getLongArray(getProperty(company,key), defaultValue);
	}

	@Override
	public byte[] getByteArray(int company,String key) {
		try {
			// With psk null no decryption is attempted; a CrypterException is logged at SEVERE and
			// null is returned, not the default.
			return getByteArray(company,key, null, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim erhalten des Byte-Arrays", e);
			return null;
		}
	}

	@Override
	public byte[] getByteArray(int company,String key, byte[] defaultValue) {
		try {
			return getByteArray(company,key, defaultValue, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim erhalten des Byte-Arrays", e);
			return null;
		}
	}

	@Override
	public byte[] getByteArray(int company,String key, char[] psk) throws CrypterException {
		return getByteArray(company,key, null, psk);
	}

	@Override
	public byte[] getByteArray(int company,String key, byte[] defaultValue, char[] psk) throws CrypterException {
		// The default is chosen before decryption, so with a psk a default value is decrypted too.
		byte[] data =  _getByteArray(getProperty(company,key), defaultValue);	
		if(psk != null) 
			data = Crypter.decrypt(data, psk);
		return data;
	}

	@Override
	public Long getLong(int company,String key) {
		return getLong(company,key, null);
	}

	@Override
	public Long getLong(int company,String key, Long defaultValue) {
		return _getLong(getProperty(company,key), defaultValue);
	}

	@Override
	public Date getDate(int company,String key) {
		return getDate(company,key, null);
	}

	@Override
	public Date getDate(int company,String key, Date defaultValue) {
		return _getDate(getProperty(company,key), defaultValue);
	}

	@Override
	public Dimension getDimension(int company,String key) {
		return getDimension(company,key, null);
	}

	@Override
	public Dimension getDimension(int company,String key, Dimension defaultValue) {
		return _getDimension(getProperty(company,key), defaultValue);
	}

	@Override
	public Point getPoint(int company,String key) {
		return getPoint(company,key, null);
	}

	@Override
	public Point getPoint(int company,String key, Point defaultValue) {
		return _getPoint(getProperty(company,key), defaultValue);
	}

	@Override
	public void setString(int company,String key, String value) {
		// getClass on value means a null string throws NullPointerException before reaching the
		// provider.
		setProperty(company,key, value, value.getClass());
	}

	@Override
	public void delete(int company,String key) {
		// The provider's result, e.g. the removed value, is discarded.
		deleteProperty(company,key);
	}

	@Override
	public void setStringArray(int company,String key, String[] value) {
		// As in the other typed setters, value must not be null because getClass is called on it.
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setBoolean(int company,String key, Boolean value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setInteger(int company,String key, Integer value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setIntArray(int company,String key, int[] value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setLongArray(int company,String key, long[] value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setByteArray(int company,String key, byte[] value) {
		try {
			// No psk, so the bytes are stored unencrypted; a CrypterException is only logged.
			setByteArray(company,key, value, null);
		} catch (CrypterException e) {
			logger.log(Level.SEVERE, "Fehler beim setzen des Byte-Arrays", e);
		}
	}

	@Override
	public void setByteArray(int company,String key, byte[] value, char[] psk) throws CrypterException {
		byte[] data = null;
		// Encryption needs both value and psk; a null value is passed to _toString as is.
		if (value != null && psk != null) {
			data = Crypter.encrypt(value, psk);
		} else {
			data = value;
		}
		// byte[].class is given explicitly because data may be null, so the type name stays
		// "byte[]" either way.
		setProperty(company,key, _toString(data), byte[].class);
	}

	@Override
	public void setLong(int company,String key, Long value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setDate(int company,String key, Date value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setDimension(int company,String key, Dimension value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

	@Override
	public void setPoint(int company,String key, Point value) {
		setProperty(company,key, _toString(value), value.getClass());
	}

}
