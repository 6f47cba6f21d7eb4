/*
 * Layers a writable base configuration over a read-only defaults configuration, so reads fall back
 * to the defaults and writes keep in the base only values that differ from them. Each typed getter
 * asks the base first and, when that returns null, asks the defaults object for the same key;
 * getters that take an explicit default value consult the base alone. Each typed setter compares
 * the new value with the default, deletes the key from the base when they match and otherwise
 * writes it to the base, reading the old value through the fallback first so change events carry
 * what readers saw. Listeners and change events live on the base, so a base config must be set
 * before any call.
 */
package de.renvofen.commons.config.impl;

import de.renvofen.commons.config.CombinedConfig;
import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * This class deals with two objects of {@link CombinedConfig}.
 * One object represents the base of all the configuration key-value pairs.
 * The other object represents a potential second object with default values which are allowed to be read
 * but not to be modified.
 */
public class CombinedConfigWithDefaults<U extends CombinedConfig, V extends CombinedConfig> extends AbstractCombinedConfig {
	/**
	 * Fallback source for reads; this class only ever calls getters on it, so setters and deletes
	 * never touch it.
	 */
	protected U defaultValues = null;
	/**
	 * Receives every write, delete and listener registration; most methods dereference it without
	 * a null check.
	 */
	protected V baseConfig = null;


	/**
	 * Constructs a new config object with an empty CombinedEmptyConfig instance as default value provider
	 * 
	 * @see CombinedEmptyConfig
	 * @see CombinedConfigWithDefaults#CombinedConfigWithDefaults(CombinedConfig, CombinedConfig)
	 */
	public CombinedConfigWithDefaults() {
		// Leaves the base config null, so setBaseConfig must supply one before any getter, setter
		// or listener method runs; the defaults become an empty config through the other
		// constructor.
		this(null, null);
	}


	/**
	 * Constructs a new instance with the given base config and default values provider
	 * 
	 * @param baseConfig    the base of all configuration key-value pairs
	 * @param defaultValues the instance with default values - will not be modified, only read
	 */
	@SuppressWarnings("unchecked")
	public CombinedConfigWithDefaults(final V baseConfig, final U defaultValues) {
		super();
		this.baseConfig    = baseConfig;
		this.defaultValues = defaultValues;
		// Initialize an empty default config when default config is null
		if (this.defaultValues == null) {
			// The cast is unchecked because U is erased at runtime, so the empty config is
			// accepted whatever U the caller declared.
			this.defaultValues = (U)new CombinedEmptyConfig();
		}
	}


	@Override
	public void addConfigChangeListener(final CombinedConfigChangeListener listener) {
		// Registration goes to the base because fireChangeEvent below forwards every event to the
		// base, which is where these listeners are notified.
		this.baseConfig.addConfigChangeListener(listener);
	}


	@Override
	public void removeConfigChangeListener(final CombinedConfigChangeListener listener) {
		this.baseConfig.removeConfigChangeListener(listener);
	}


	/**
	 * The listeners are held by the base config, so the setters' events are handed on to it.
	 */
	@Override
	protected void fireChangeEvent(final String key, final Object oldValue, final Object newValue) {
		// When the base is not an AbstractCombinedConfig the event is dropped, so listeners on
		// such a base hear nothing from this wrapper's setters and deletes.
		if (this.baseConfig instanceof AbstractCombinedConfig) {
			((AbstractCombinedConfig) this.baseConfig).fireChangeEvent(key, oldValue, newValue);
		}
	}


	public U getDefaultValues() {
		return this.defaultValues;
	}


	/**
	 * Accepts null; of the methods below only isDefault(String, Object) checks for a null defaults
	 * object, the getters and setters call it directly.
	 */
	public void setDefaultValues(final U defaultValues) {
		this.defaultValues = defaultValues;
	}


	public V getBaseConfig() {
		return this.baseConfig;
	}


	/**
	 * Listeners added earlier stay on the previous base object, so they are not carried over to
	 * the new one.
	 */
	public void setBaseConfig(final V config) {
		this.baseConfig = config;
	}


	/**
	 * Checks whether a key in the base config is not set leading to default value inheritance instead of individually set value.
	 * The checked key has to be in the transformed form using {@link #transformKey(int, String)} if neccessary.
	 * 
	 * @param key the config key to check
	 * 
	 * @return `true`, if the default value of the config key is used
	 */
	public boolean isDefault(final String key) {
		// Reads only the base, so a key holding a value equal to its default still counts as not
		// default here if the base stores it; the typed setters avoid that by deleting such keys.
		return this.baseConfig.isNull(key);
	}


	public boolean isDefault(final int company, final String key) {
		// Transforms the company and key into the single key form the base stores and checks that.
		return this.isDefault(transformKey(company, key));
	}


	public boolean isDefault(final String key, final Object value) {
		// Null value counts as default whether or not defaults exist, so the first and third
		// checks give the same answer.
		if (this.defaultValues == null && value == null) {
			return true;
		}
		if (this.defaultValues == null && value != null) {
			return false;
		}
		if (this.defaultValues != null && value == null) {
			return true;
		}
		// Compares the string forms, so types may differ: a default Integer 5 and a value "5" both
		// yield "5" and match, while a missing default never matches a non-null value.
		final Object defaultValue = this.defaultValues.get(key);
		return defaultValue != null && value.toString().equals(defaultValue.toString());
	}


	public boolean isDefault(final int company, final String key, final Object value) {
		return this.isDefault(key, value);
	}


	@Override
	public boolean isNotEmpty(final String key) {
		// Looks only at the base, not the defaults, so a key set only in the defaults reports as
		// empty here.
		return this.baseConfig.isNotEmpty(key);
	}


	@Override
	public boolean isNull(final String key) {
		// Mirrors isDefault(String): true when the base lacks the key even though get may still
		// return a default.
		return this.baseConfig.isNull(key);
	}


	@Override
	public Object get(final String key) {
		// Base first; only a null from the base falls through to the defaults, so a base value
		// that is present always wins.
		Object value = this.baseConfig.get(key);
		if (value == null) {
			value = this.defaultValues.get(key);
		}
		return value;
	}


	@Override
	public Object get(final int company, final String key) {
		Object value = this.baseConfig.get(company, key);
		if (value == null) {
			// The defaults are looked up by the plain key without the company, so every company
			// shares one default per key.
			value = this.defaultValues.get(key);
		}
		return value;
	}


	@Override
	public String getString(final String key) {
		String value = this.baseConfig.getString(key);
		if (value == null) {
			// Same fallback as get, but through the typed getter of the defaults, so any
			// conversion the defaults apply is kept.
			value = this.defaultValues.getString(key);
		}
		return value;
	}


	@Override
	public String getString(final int company, final String key) {
		String value = this.baseConfig.getString(company, key);
		if (value == null) {
			value = this.defaultValues.getString(key);
		}
		return value;
	}


	@Override
	public String getString(final String key, final String defaultValue) {
		// The caller's default replaces the defaults object entirely here; if the base lacks the
		// key, whatever the base returns for that case is returned without consulting the
		// defaults.
		return this.baseConfig.getString(key, defaultValue);
	}


	@Override
	public String getString(final int company, final String key, final String defaultValue) {
		return this.baseConfig.getString(company, key, defaultValue);
	}


	@Override
	public String[] getStringArray(final String key) {
		// Only a null array triggers the fallback; an empty array from the base is returned as it
		// is.
		String[] value = this.baseConfig.getStringArray(key);
		if (value == null) {
			value = this.defaultValues.getStringArray(key);
		}
		return value;
	}


	@Override
	public String[] getStringArray(final int company, final String key) {
		String[] value = this.baseConfig.getStringArray(company, key);
		if (value == null) {
			value = this.defaultValues.getStringArray(key);
		}
		return value;
	}


	@Override
	public String[] getStringArray(final String key, final String[] defaultValue) {
		return this.baseConfig.getStringArray(key, defaultValue);
	}


	@Override
	public String[] getStringArray(final int company, final String key, final String[] defaultValue) {
		return this.baseConfig.getStringArray(company, key, defaultValue);
	}


	@Override
	public Boolean getBoolean(final String key) {
		// A base holding Boolean.FALSE is returned as false; only a missing value reaches the
		// defaults.
		Boolean value = this.baseConfig.getBoolean(key);
		if (value == null) {
			value = this.defaultValues.getBoolean(key);
		}
		return value;
	}


	@Override
	public Boolean getBoolean(final int company, final String key) {
		Boolean value = this.baseConfig.getBoolean(company, key);
		if (value == null) {
			value = this.defaultValues.getBoolean(key);
		}
		return value;
	}


	@Override
	public Boolean getBoolean(final String key, final Boolean defaultValue) {
		return this.baseConfig.getBoolean(key, defaultValue);
	}


	@Override
	public Boolean getBoolean(final int company, final String key, final Boolean defaultValue) {
		return this.baseConfig.getBoolean(company, key, defaultValue);
	}


	@Override
	public Integer getInteger(final String key) {
		// Base first, then defaults by the same key when the base returns null.
		Integer value = this.baseConfig.getInteger(key);
		if (value == null) {
			value = this.defaultValues.getInteger(key);
		}
		return value;
	}


	@Override
	public Integer getInteger(final int company, final String key) {
		Integer value = this.baseConfig.getInteger(company, key);
		if (value == null) {
			value = this.defaultValues.getInteger(key);
		}
		return value;
	}


	@Override
	public Integer getInteger(final String key, final Integer defaultValue) {
		return this.baseConfig.getInteger(key, defaultValue);
	}


	@Override
	public Integer getInteger(final int company, final String key, final Integer defaultValue) {
		return this.baseConfig.getInteger(company, key, defaultValue);
	}


	@Override
	public int[] getIntArray(final String key) {
		// Same null-only fallback as the other array getters, so a zero-length base array hides
		// the default.
		int[] value = this.baseConfig.getIntArray(key);
		if (value == null) {
			value = this.defaultValues.getIntArray(key);
		}
		return value;
	}


	@Override
	public int[] getIntArray(final int company, final String key) {
		int[] value = this.baseConfig.getIntArray(company, key);
		if (value == null) {
			value = this.defaultValues.getIntArray(key);
		}
		return value;
	}


	@Override
	public int[] getIntArray(final String key, final int[] defaultValue) {
		return this.baseConfig.getIntArray(key, defaultValue);
	}


	@Override
	public int[] getIntArray(final int company, final String key, final int[] defaultValue) {
		return this.baseConfig.getIntArray(company, key, defaultValue);
	}


	@Override
	public long[] getLongArray(final String key) {
		long[] value = this.baseConfig.getLongArray(key);
		if (value == null) {
			value = this.defaultValues.getLongArray(key);
		}
		return value;
	}


	@Override
	public long[] getLongArray(final int company, final String key) {
		long[] value = this.baseConfig.getLongArray(company, key);
		if (value == null) {
			value = this.defaultValues.getLongArray(key);
		}
		return value;
	}


	@Override
	public long[] getLongArray(final String key, final long[] defaultValue) {
		return this.baseConfig.getLongArray(key, defaultValue);
	}


	@Override
	public long[] getLongArray(final int company, final String key, final long[] defaultValue) {
		return this.baseConfig.getLongArray(company, key, defaultValue);
	}


	@Override
	public byte[] getByteArray(final String key) {
		// The raw bytes from the base win; the defaults are read only when the base returns null.
		byte[] value = this.baseConfig.getByteArray(key);
		if (value == null) {
			value = this.defaultValues.getByteArray(key);
		}
		return value;
	}


	@Override
	public byte[] getByteArray(final int company, final String key) {
		byte[] value = this.baseConfig.getByteArray(company, key);
		if (value == null) {
			value = this.defaultValues.getByteArray(key);
		}
		return value;
	}


	@Override
	public byte[] getByteArray(final String key, final byte[] defaultValue) {
		return this.baseConfig.getByteArray(key, defaultValue);
	}


	@Override
	public byte[] getByteArray(final int company, final String key, final byte[] defaultValue) {
		return this.baseConfig.getByteArray(company, key, defaultValue);
	}


	@Override
	public byte[] getByteArray(final String key, final char[] psk) throws CrypterException {
		// The same psk is handed to both configs, so the defaults must be readable with the key
		// that decrypts the base; a CrypterException from either call propagates.
		byte[] value = this.baseConfig.getByteArray(key, psk);
		if (value == null) {
			value = this.defaultValues.getByteArray(key, psk);
		}
		return value;
	}


	@Override
	public byte[] getByteArray(final int company, final String key, final char[] psk) throws CrypterException {
		// The company form reaches the base, while the defaults are asked by plain key with the
		// same psk.
		byte[] value = this.baseConfig.getByteArray(company, key, psk);
		if (value == null) {
			value = this.defaultValues.getByteArray(key, psk);
		}
		return value;
	}


	@Override
	public byte[] getByteArray(final String key, final byte[] defaultValue, final char[] psk) throws CrypterException {
		return this.baseConfig.getByteArray(key, defaultValue, psk);
	}


	@Override
	public byte[] getByteArray(final int company, final String key, final byte[] defaultValue, final char[] psk)
			throws CrypterException {
		return this.baseConfig.getByteArray(company, key, defaultValue, psk);
	}


	@Override
	public Long getLong(final String key) {
		// Base first, then the defaults for the same key.
		Long value = this.baseConfig.getLong(key);
		if (value == null) {
			value = this.defaultValues.getLong(key);
		}
		return value;
	}


	@Override
	public Long getLong(final int company, final String key) {
		Long value = this.baseConfig.getLong(company, key);
		if (value == null) {
			value = this.defaultValues.getLong(key);
		}
		return value;
	}


	@Override
	public Long getLong(final String key, final Long defaultValue) {
		return this.baseConfig.getLong(key, defaultValue);
	}


	@Override
	public Long getLong(final int company, final String key, final Long defaultValue) {
		return this.baseConfig.getLong(company, key, defaultValue);
	}


	@Override
	public Date getDate(final String key) {
		// Date fallback follows the same base-then-defaults order.
		Date value = this.baseConfig.getDate(key);
		if (value == null) {
			value = this.defaultValues.getDate(key);
		}
		return value;
	}


	@Override
	public Date getDate(final int company, final String key) {
		Date value = this.baseConfig.getDate(company, key);
		if (value == null) {
			value = this.defaultValues.getDate(key);
		}
		return value;
	}


	@Override
	public Date getDate(final String key, final Date defaultValue) {
		return this.baseConfig.getDate(key, defaultValue);
	}


	@Override
	public Date getDate(final int company, final String key, final Date defaultValue) {
		return this.baseConfig.getDate(company, key, defaultValue);
	}


	@Override
	public Dimension getDimension(final String key) {
		// Dimension fallback follows the same base-then-defaults order.
		Dimension value = this.baseConfig.getDimension(key);
		if (value == null) {
			value = this.defaultValues.getDimension(key);
		}
		return value;
	}


	@Override
	public Dimension getDimension(final int company, final String key) {
		Dimension value = this.baseConfig.getDimension(company, key);
		if (value == null) {
			value = this.defaultValues.getDimension(key);
		}
		return value;
	}


	@Override
	public Dimension getDimension(final String key, final Dimension defaultValue) {
		return this.baseConfig.getDimension(key, defaultValue);
	}


	@Override
	public Dimension getDimension(final int company, final String key, final Dimension defaultValue) {
		return this.baseConfig.getDimension(company, key, defaultValue);
	}


	@Override
	public Point getPoint(final String key) {
		// Point fallback follows the same base-then-defaults order.
		Point value = this.baseConfig.getPoint(key);
		if (value == null) {
			value = this.defaultValues.getPoint(key);
		}
		return value;
	}


	@Override
	public Point getPoint(final int company, final String key) {
		Point value = this.baseConfig.getPoint(company, key);
		if (value == null) {
			value = this.defaultValues.getPoint(key);
		}
		return value;
	}


	@Override
	public Point getPoint(final String key, final Point defaultValue) {
		return this.baseConfig.getPoint(key, defaultValue);
	}


	@Override
	public Point getPoint(final int company, final String key, final Point defaultValue) {
		return this.baseConfig.getPoint(company, key, defaultValue);
	}


	@Override
	public void set(final String key, final Object value) {
		// The old value is read before the write because afterwards get would already return the
		// new one; this untyped setter never compares with the defaults, so it always writes to
		// the base.
		final Object oldValue = this.get(key);
		this.baseConfig.set(key, value);
		this.fireChangeEvent(key, oldValue, value);
	}


	@Override
	public void set(final int company, final String key, final Object value) {
		// Same ordering for the company form: read through the fallback, write the base, then fire
		// with the plain key.
		final Object oldValue = this.get(company, key);
		this.baseConfig.set(company, key, value);
		this.fireChangeEvent(key, oldValue, value);
	}


	@Override
	public void setString(final String key, final String value) {
		// Example: the default for a key is "de"; setString(key, "de") deletes the key so later
		// reads inherit "de", while setString(key, "en") stores "en" in the base.
		final String defaultValue = this.defaultValues.getString(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			// Read through get so the event's old value may be a default if the base held nothing.
			final Object oldValue = this.get(key);
			this.baseConfig.setString(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setString(final int company, final String key, final String value) {
		// Defaults are compared by plain key even though the base write is company-scoped.
		final String defaultValue = this.defaultValues.getString(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setString(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setStringArray(final String key, final String[] value) {
		final String[] defaultValue = this.defaultValues.getStringArray(key);
		// Only arrays of equal length are compared element by element; a null value, a missing
		// default or a length difference goes straight to the write branch.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				// The first differing element writes the whole array to the base and returns at
				// once.
				if (!defaultValue[i].equals(value[i])) {
					this.baseConfig.setStringArray(key, value);
					return;
				}
			}
			// Reached only when every element matched, so the base copy is removed and reads fall
			// back to the identical default.
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setStringArray(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setStringArray(final int company, final String key, final String[] value) {
		final String[] defaultValue = this.defaultValues.getStringArray(key);
		// Same element-wise comparison as above, with the delete and write scoped to the company.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (!defaultValue[i].equals(value[i])) {
					this.baseConfig.setStringArray(company, key, value);
					return;
				}
			}
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setStringArray(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setBoolean(final String key, final Boolean value) {
		final Boolean defaultValue = this.defaultValues.getBoolean(key);
		// Boolean.equals is false for a null value, so setBoolean(key, null) writes null to the
		// base rather than deleting.
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setBoolean(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setBoolean(final int company, final String key, final Boolean value) {
		final Boolean defaultValue = this.defaultValues.getBoolean(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setBoolean(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setInteger(final String key, final Integer value) {
		final Integer defaultValue = this.defaultValues.getInteger(key);
		// Example: default 10; setInteger(key, 10) deletes the base entry, setInteger(key, 11)
		// writes 11.
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setInteger(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setInteger(final int company, final String key, final Integer value) {
		final Integer defaultValue = this.defaultValues.getInteger(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setInteger(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setIntArray(final String key, final int[] value) {
		final int[] defaultValue = this.defaultValues.getIntArray(key);
		// Example: default {1, 2}; value {1, 2} deletes the key, {1, 3} writes at index 1, {1, 2,
		// 3} differs in length and writes through the else branch.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setIntArray(key, value);
					return;
				}
			}
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setIntArray(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setIntArray(final int company, final String key, final int[] value) {
		final int[] defaultValue = this.defaultValues.getIntArray(key);
		// Same comparison for the company-scoped write.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setIntArray(company, key, value);
					return;
				}
			}
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setIntArray(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setLongArray(final String key, final long[] value) {
		final long[] defaultValue = this.defaultValues.getLongArray(key);
		// Primitive longs are compared with !=, so equal numbers match without boxing.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setLongArray(key, value);
					return;
				}
			}
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setLongArray(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setLongArray(final int company, final String key, final long[] value) {
		final long[] defaultValue = this.defaultValues.getLongArray(key);
		// Same comparison for the company-scoped write.
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setLongArray(company, key, value);
					return;
				}
			}
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setLongArray(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setByteArray(final String key, final byte[] value) {
		// Byte values are compared one by one; only identical content of identical length leads to
		// deletion.
		final byte[] defaultValue = this.defaultValues.getByteArray(key);
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setByteArray(key, value);
					return;
				}
			}
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setByteArray(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setByteArray(final int company, final String key, final byte[] value) {
		// Same comparison for the company-scoped write.
		final byte[] defaultValue = this.defaultValues.getByteArray(key);
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setByteArray(company, key, value);
					return;
				}
			}
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setByteArray(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setByteArray(final String key, final byte[] value, final char[] psk) throws CrypterException {
		// The default is read with the plain getter, without the psk, and compared with the given
		// bytes before the base encrypts them with the psk.
		final byte[] defaultValue = this.defaultValues.getByteArray(key);
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					// The psk is passed only to the base write; a CrypterException from it leaves
					// the base unchanged by this call as far as this method is concerned.
					this.baseConfig.setByteArray(key, value, psk);
					return;
				}
			}
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setByteArray(key, value, psk);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setByteArray(final int company, final String key, final byte[] value, final char[] psk)
			throws CrypterException {
		// Same comparison with the plain default for the company-scoped encrypted write.
		final byte[] defaultValue = this.defaultValues.getByteArray(key);
		if (defaultValue != null && value != null && defaultValue.length == value.length) {
			for (int i = 0; i < defaultValue.length; i++) {
				if (defaultValue[i] != value[i]) {
					this.baseConfig.setByteArray(company, key, value, psk);
					return;
				}
			}
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setByteArray(company, key, value, psk);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setLong(final String key, final Long value) {
		final Long defaultValue = this.defaultValues.getLong(key);
		// Long.equals compares by value, so a default 5L matches any Long holding 5.
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setLong(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setLong(final int company, final String key, final Long value) {
		final Long defaultValue = this.defaultValues.getLong(key);
		// Same rule for the company-scoped write, with the defaults read by plain key.
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setLong(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setDate(final String key, final Date value) {
		// Date.equals compares the millisecond instants, so two Date objects for the same moment
		// match and delete the key.
		final Date defaultValue = this.defaultValues.getDate(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setDate(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setDate(final int company, final String key, final Date value) {
		// Same rule for the company-scoped write, with the defaults read by plain key.
		final Date defaultValue = this.defaultValues.getDate(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setDate(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setDimension(final String key, final Dimension value) {
		// Dimension.equals compares width and height, so new Dimension(800, 600) matches an equal
		// default and deletes the key.
		final Dimension defaultValue = this.defaultValues.getDimension(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setDimension(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setDimension(final int company, final String key, final Dimension value) {
		// Same rule for the company-scoped write, with the defaults read by plain key.
		final Dimension defaultValue = this.defaultValues.getDimension(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setDimension(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setPoint(final String key, final Point value) {
		// Point.equals compares x and y, so an equal point deletes the key instead of storing a
		// copy.
		final Point defaultValue = this.defaultValues.getPoint(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(key);
		} else {
			final Object oldValue = this.get(key);
			this.baseConfig.setPoint(key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void setPoint(final int company, final String key, final Point value) {
		// Same rule for the company-scoped write, with the defaults read by plain key.
		final Point defaultValue = this.defaultValues.getPoint(key);
		if (defaultValue != null && defaultValue.equals(value)) {
			this.delete(company, key);
		} else {
			final Object oldValue = this.get(company, key);
			this.baseConfig.setPoint(company, key, value);
			this.fireChangeEvent(key, oldValue, value);
		}
	}


	@Override
	public void delete(final String key) {
		// The old value comes through the fallback, so deleting a key that the base never held
		// still fires an event whose old value is the default, or null if there is none.
		final Object oldValue = this.get(key);
		this.baseConfig.delete(key);
		this.fireChangeEvent(key, oldValue, null);
	}


	@Override
	public void delete(final int company, final String key) {
		// The event carries the plain key rather than the company-scoped form, and the new value
		// is null even though later reads may return the default.
		final Object oldValue = this.get(company, key);
		this.baseConfig.delete(company, key);
		this.fireChangeEvent(key, oldValue, null);
	}
}
