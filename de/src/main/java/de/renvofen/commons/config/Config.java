/*
 * Declares typed get and set access to values addressed by a single string key with no company id;
 * CompanyConfig repeats these members with an int companyId in front. Each typed getter has an
 * overload with a defaultValue of the same type. Scalar getters return boxed types, so null is a
 * possible result.
 */
package de.renvofen.commons.config;

import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

public interface Config {
	boolean isNotEmpty(String key);

	boolean isNull(String key);

	Object get(String key);

	void set(String key, Object value);

	String getString(String key);

	String getString(String key, String defaultValue);

	String[] getStringArray(String key);

	String[] getStringArray(String key, String[] defaultValue);

	Boolean getBoolean(String key);

	Boolean getBoolean(String key, Boolean defaultValue);

	Integer getInteger(String key);

	Integer getInteger(String key, Integer defaultValue);

	int[] getIntArray(String key);

	int[] getIntArray(String key, int[] defaultValue);

	long[] getLongArray(String key);

	long[] getLongArray(String key, long[] defaultValue);

	byte[] getByteArray(String key);

	byte[] getByteArray(String key, byte[] defaultValue);

	/**
	 * The password overloads are the only members here that declare CrypterException, so callers
	 * of the other accessors need not handle it.
	 */
	byte[] getByteArray(String key, char[] password) throws CrypterException;

	byte[] getByteArray(String key, byte[] defaultValue, char[] password) throws CrypterException;

	Long getLong(String key);

	Long getLong(String key, Long defaultValue);

	Date getDate(String key);

	Date getDate(String key, Date defaultValue);

	Dimension getDimension(String key);

	Dimension getDimension(String key, Dimension defaultValue);

	Point getPoint(String key);

	Point getPoint(String key, Point defaultValue);

	void setString(String key, String value);

	void setStringArray(String key, String[] value);

	void setBoolean(String key, Boolean value);

	void setInteger(String key, Integer value);

	void setIntArray(String key, int[] value);

	void setLongArray(String key, long[] value);

	void setByteArray(String key, byte[] value);

	void setByteArray(String key, byte[] value, char[] password) throws CrypterException;

	void setLong(String key, Long value);

	void setDate(String key, Date value);

	void setDimension(String key, Dimension value);

	void setPoint(String key, Point value);

	/**
	 * Takes only the key, so it applies the same way whatever type the value was stored with.
	 */
	void delete(String key);
}
