/*
 * Declares typed read and write access to values addressed by an int company id and a string key.
 * It repeats Config member for member, with companyId as the new first parameter. Each typed
 * getter has an overload with a trailing defaultValue of the same type, and each setter takes that
 * type back. Scalar getters return the boxed Boolean, Integer and Long, so implementations can
 * return null.
 */
package de.renvofen.commons.config;

import de.renvofen.commons.crypt.CrypterException;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

public interface CompanyConfig {
	boolean isNotEmpty(int companyId, String key);

	boolean isNull(int companyId, String key);

	/**
	 * get and set work on untyped Object values, unlike the typed accessors that follow.
	 */
	Object get(int companyId, String key);

	void set(int companyId, String key, Object value);

	String getString(int companyId, String key);

	String getString(int companyId, String key, String defaultValue);

	String[] getStringArray(int companyId, String key);

	String[] getStringArray(int companyId, String key, String[] defaultValue);

	Boolean getBoolean(int companyId, String key);

	Boolean getBoolean(int companyId, String key, Boolean defaultValue);

	Integer getInteger(int companyId, String key);

	Integer getInteger(int companyId, String key, Integer defaultValue);

	int[] getIntArray(int companyId, String key);

	int[] getIntArray(int companyId, String key, int[] defaultValue);

	long[] getLongArray(int companyId, String key);

	long[] getLongArray(int companyId, String key, long[] defaultValue);

	byte[] getByteArray(int companyId, String key);

	byte[] getByteArray(int companyId, String key, byte[] defaultValue);

	/**
	 * The password overloads of getByteArray and setByteArray are the only members declaring
	 * CrypterException; the plain byte-array overloads take no password and declare no checked
	 * exception.
	 */
	byte[] getByteArray(int companyId, String key, char[] password) throws CrypterException;

	byte[] getByteArray(int companyId, String key, byte[] defaultValue, char[] password) throws CrypterException;

	Long getLong(int companyId, String key);

	Long getLong(int companyId, String key, Long defaultValue);

	Date getDate(int companyId, String key);

	Date getDate(int companyId, String key, Date defaultValue);

	/**
	 * Dimension and Point are java.awt types, so any implementation needs the AWT classes on its
	 * classpath.
	 */
	Dimension getDimension(int companyId, String key);

	Dimension getDimension(int companyId, String key, Dimension defaultValue);

	Point getPoint(int companyId, String key);

	Point getPoint(int companyId, String key, Point defaultValue);

	void setString(int companyId, String key, String value);

	void setStringArray(int companyId, String key, String[] value);

	void setBoolean(int companyId, String key, Boolean value);

	void setInteger(int companyId, String key, Integer value);

	void setIntArray(int companyId, String key, int[] value);

	void setLongArray(int companyId, String key, long[] value);

	void setByteArray(int companyId, String key, byte[] value);

	void setByteArray(int companyId, String key, byte[] value, char[] password) throws CrypterException;

	void setLong(int companyId, String key, Long value);

	void setDate(int companyId, String key, Date value);

	void setDimension(int companyId, String key, Dimension value);

	void setPoint(int companyId, String key, Point value);

	/**
	 * Takes only the id and the key, with no value or type.
	 */
	void delete(int companyId, String key);
}
