/*
 * Static helpers for org.json objects, in three groups. The require methods check that keys are
 * present, and some also check that the value is not JSON null. They throw a JSONException with
 * the caller's message or a default one, and they return the same object so calls can be chained.
 * The put methods write a value, a default, or nothing when the value is null. The get methods
 * read a typed value and return the caller's default when isNull reports the key as absent or
 * holding JSON null.
 */
package de.renvofen.commons;

import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Passes a null message, so any failure uses the default text that names the parameter.
	 */
	public static JSONObject requireParameterNonNull(JSONObject o, String name) throws JSONException {
		return requireParameterNonNull(o, name, null);
	}
	
	/**
	 * Checks the names in order and stops at the first failure; a null names array passes without
	 * checking anything.
	 */
	public static void requireParametersNonNull(JSONObject o, String... names) throws JSONException {
		
		if ( names == null ) return;
		
		for (int i=0;i<names.length;i++) {
			requireParameterNonNull(o, names[i]);
		}
	}
	
	/**
	 * A missing key and a JSON null are reported separately, each with its own default text; a
	 * non-null message replaces both texts.
	 */
	public static JSONObject requireParameterNonNull(JSONObject o, String name, String message) throws JSONException {
		if ( !o.has(name)  ) 
			throw new JSONException(message != null ? message : "Missing parameter '"+name+"'");
		if ( o.isNull(name) ) 
			throw new JSONException( message != null ? message : "Parameter '"+name+"' was null");
		return o;
	}
	
	/**
	 * After the presence and non-null check, getJSONObject can still throw when the value is not a
	 * JSON object.
	 */
	public static JSONObject requireJSONObjectNonNull(JSONObject o, String name) throws JSONException {
		JSONUtils.requireParameterNonNull(o, name);
		return o.getJSONObject(name);
	}
	

	/**
	 * Checks presence only, so a key holding JSON null passes here, unlike
	 * requireParameterNonNull.
	 */
	public static JSONObject requireParameter(JSONObject o, String name) throws JSONException {
		return requireParameter(o, name, null);
	}
	
	public static void requireParameters(JSONObject o, String... names) throws JSONException {
		
		if ( names == null ) return;
		
		for (int i=0;i<names.length;i++) {
			requireParameter(o, names[i]);
		}
	}

	/**
	 * Unlike the NonNull variant, this checks only has(name), so an explicit JSON null is
	 * accepted.
	 */
	public static JSONObject requireParameter(JSONObject o, String name, String message) throws JSONException {
		if ( !o.has(name)  ) 
			throw new JSONException(message != null ? message : "Missing parameter '"+name+"'");
		return o;
	}

	/**
	 * Writes JSONObject.NULL for a null value, so the key is still present in the output.
	 */
	public static void putValueOrNull(JSONObject o, String key, Object value){
		putValueOrDefault(o, key, value, JSONObject.NULL);
	}

	public static void putValueOrDefault(JSONObject o, String key, Object value, Object defaultValue){
		if( value != null){
			o.put(key, value);
		} else {
			o.put(key, defaultValue);
		}
	}

	/**
	 * A null value leaves the object untouched, so any value already stored under the key stays.
	 */
	public static void putValueOrNot(JSONObject o, String key, Object value){
		if( value != null){
			o.put(key, value);
		}
	}

	public static String getStringOrNull(JSONObject o, String key) {
		return getStringOrDefault(o, key, null);
	}

	/**
	 * isNull is true both for absent keys and for JSON null, so both cases return defaultValue.
	 */
	public static String getStringOrDefault(JSONObject o, String key, String defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getString(key);
	}
	
	/**
	 * The key is swapped for its first case-insensitive match, so a lookup for "name" can read
	 * "Name".
	 */
	public static String getStringOrDefaultIC(JSONObject o, String key, String defaultValue) {
		key = findKeyIgnoreCase( o, key );
		if(o.isNull(key))
			return defaultValue;
		return o.getString(key);
	}
	
	/**
	 * Returns the first match in the object's key iteration order; with no match the given key
	 * comes back unchanged, and the lookup then falls to the default.
	 */
	private static String findKeyIgnoreCase( JSONObject o, String key ) {
		Iterator<String> iter = o.keys();
		while ( iter.hasNext() ) {
			String k = iter.next();
			if ( k.equalsIgnoreCase(key) ) return k;
		}
		return key;
		
	}
	
	public static JSONObject getJSONObjectOrNull(JSONObject o, String key) {
		if (o.isNull(key))
			return null;
		return o.getJSONObject(key);
	}
	
	public static JSONArray getJSONArrayOrNull(JSONObject o, String key) {
		if (o.isNull(key))
			return null;
		return o.getJSONArray(key);
	}

	public static Boolean getBooleanOrNull(JSONObject o, String key) {
		return getBooleanOrDefault(o, key, null);
	}

	public static Boolean getBooleanOrDefault(JSONObject o, String key, Boolean defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getBoolean(key);
	}

	/**
	 * The return type is primitive, so an absent or null key yields 0 rather than null.
	 */
	public static int getIntOrNull(JSONObject o, String key) {
		return getIntOrDefault(o, key, 0);
	}

	public static int getIntOrDefault(JSONObject o, String key, int defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getInt(key);
	}

	public static Integer getIntegerOrNull(JSONObject o, String key) {
		return getIntegerOrDefault(o, key, null);
	}

	/**
	 * The int read by getInt is autoboxed to Integer; the null default passes through only when
	 * the key is absent or null.
	 */
	public static Integer getIntegerOrDefault(JSONObject o, String key, Integer defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getInt(key);
	}

	public static Short getShortOrNull(JSONObject o, String key) {
		return getShortOrDefault(o, key, null);
	}
	
	public static Short getShortOrDefault(JSONObject o, String key, Short defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		// The cast keeps the low 16 bits, so 70000 becomes 4464 (70000 minus 65536).
		return (short) o.getInt(key);
	}

	/**
	 * The return type is primitive, so an absent or null key yields 0L.
	 */
	public static long getLongOrNull(JSONObject o, String key) {
		return getLongOrDefault(o, key, 0);
	}

	public static long getLongOrDefault(JSONObject o, String key, long defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getLong(key);
	}

	public static Long getLongObjectOrNull(JSONObject o, String key) {
		return getLongObjectOrDefault(o, key, null);
	}

	public static Long getLongObjectOrDefault(JSONObject o, String key, Long defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getLong(key);
	}
	
	public static Double getDoubleOrNull(JSONObject o, String key) {
		return getDoubleOrDefault(o, key, null);
	}

	public static Double getDoubleOrDefault(JSONObject o, String key, Double defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getDouble(key);
	}

	public static BigDecimal getBigDecimalOrNull(JSONObject o, String key) {
		return getBigDecimalOrDefault(o, key, null);
	}

	public static BigDecimal getBigDecimalOrDefault(JSONObject o, String key, BigDecimal defaultValue) {
		if(o.isNull(key))
			return defaultValue;
		return o.getBigDecimal(key);
	}

}
