/*
 * Converts typed configuration values to and from the text in which subclasses store them. Readers
 * take a ValueResult, usually built by ResolvePropertyResult, and return the caller's default when
 * it is null or its text does not parse; parse failures are logged as warnings. Each writer maps
 * null to null and produces the text its matching reader accepts. String arrays are stored as JSON
 * arrays, number arrays, Dimension and Point as comma-separated numbers, bytes as Base64 and dates
 * as epoch milliseconds. Several readers build on _getLong and _getLongArray, passing null as the
 * default so that a failure can be detected.
 */
package de.renvofen.commons.config.provider;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wandelt Konfigurationswerte in Text und zurück. Ein Wert, der sich nicht lesen lässt, ergibt den
 * übergebenen Default-Wert.
 */
public abstract class AbstractStringBasedConfigConverter {

	/**
	 * Shared by all subclasses; every parse failure goes through logInvalid to this logger.
	 */
	private static Logger converterLogger = Logger.getLogger(AbstractStringBasedConfigConverter.class.getName());

	/**
	 * A missing result or missing text gives null, and every reader below returns its default for
	 * a null value.
	 */
	protected ValueResult ResolvePropertyResult(PropertyResult result) {
		if (result == null || result.getValue() == null)
			return null;
		return new ValueResult(result.getValue());
	}

	/**
	 * The exception may be null, as it is for an unrecognised Boolean.
	 */
	private static void logInvalid(ValueResult value, String type, Exception e) {
		converterLogger.log(Level.WARNING, "Wert '" + value + "' ist kein " + type, e);
	}

	/*
	 * -- lesen
	 */

	protected String _getString(ValueResult value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * Expects JSON array text as written by _toString(String[]); JSON null elements become Java
	 * null entries, so the array keeps its length.
	 */
	protected String[] _getStringArray(ValueResult value, String[] defaultValue) {
		if (value == null)
			return defaultValue;
		try {
			JSONArray array = new JSONArray(value.toString());
			String[] result = new String[array.length()];
			for (int i = 0; i < result.length; i++)
				result[i] = array.isNull(i) ? null : array.getString(i);
			return result;
		} catch (JSONException e) {
			logInvalid(value, "String[]", e);
			return defaultValue;
		}
	}

	/**
	 * Accepts only true or false, trimmed and in any case; text such as yes or 1 logs a warning
	 * and returns the default.
	 */
	protected Boolean _getBoolean(ValueResult value, Boolean defaultValue) {
		if (value == null)
			return defaultValue;
		String s = value.toString().trim();
		if ("true".equalsIgnoreCase(s))
			return Boolean.TRUE;
		if ("false".equalsIgnoreCase(s))
			return Boolean.FALSE;
		logInvalid(value, "Boolean", null);
		return defaultValue;
	}

	/**
	 * Out-of-range text such as 3000000000 also throws NumberFormatException and so gives the
	 * default.
	 */
	protected Integer _getInteger(ValueResult value, Integer defaultValue) {
		if (value == null)
			return defaultValue;
		try {
			return Integer.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			logInvalid(value, "Integer", e);
			return defaultValue;
		}
	}

	protected Long _getLong(ValueResult value, Long defaultValue) {
		if (value == null)
			return defaultValue;
		try {
			return Long.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			logInvalid(value, "Long", e);
			return defaultValue;
		}
	}

	protected int[] _getIntArray(ValueResult value, int[] defaultValue) {
		// Each long is cast to int, so 5000000000 becomes 705032704 rather than falling back to
		// the default.
		long[] longs = _getLongArray(value, null);
		if (longs == null)
			return defaultValue;
		int[] result = new int[longs.length];
		for (int i = 0; i < longs.length; i++)
			result[i] = (int) longs[i];
		return result;
	}

	protected long[] _getLongArray(ValueResult value, long[] defaultValue) {
		if (value == null)
			return defaultValue;
		String s = value.toString().trim();
		// Empty or blank text is an empty array, not a parse failure.
		if (s.isEmpty())
			return new long[0];
		try {
			// split drops trailing empty parts, so "1,2," reads as [1, 2], while "1,,2" fails and
			// gives the default.
			String[] parts = s.split(",");
			long[] result = new long[parts.length];
			for (int i = 0; i < parts.length; i++)
				result[i] = Long.parseLong(parts[i].trim());
			return result;
		} catch (NumberFormatException e) {
			logInvalid(value, "long[]", e);
			return defaultValue;
		}
	}

	protected byte[] _getByteArray(ValueResult value, byte[] defaultValue) {
		if (value == null)
			return defaultValue;
		try {
			// Uses the basic Base64 alphabet that _toString(byte[]) writes; other characters throw
			// and give the default.
			return Base64.getDecoder().decode(value.toString().trim());
		} catch (IllegalArgumentException e) {
			logInvalid(value, "byte[]", e);
			return defaultValue;
		}
	}

	protected Date _getDate(ValueResult value, Date defaultValue) {
		Long time = _getLong(value, null);
		return time == null ? defaultValue : new Date(time);
	}

	protected Dimension _getDimension(ValueResult value, Dimension defaultValue) {
		long[] v = _getLongArray(value, null);
		// Needs exactly two numbers, as in 800,600; any other count returns the default without
		// logging a warning.
		if (v == null || v.length != 2)
			return defaultValue;
		return new Dimension((int) v[0], (int) v[1]);
	}

	protected Point _getPoint(ValueResult value, Point defaultValue) {
		long[] v = _getLongArray(value, null);
		if (v == null || v.length != 2)
			return defaultValue;
		return new Point((int) v[0], (int) v[1]);
	}

	/*
	 * -- schreiben
	 */

	protected String _toString(String[] value) {
		return value == null ? null : new JSONArray(value).toString();
	}

	protected String _toString(Boolean value) {
		return value == null ? null : value.toString();
	}

	protected String _toString(Integer value) {
		return value == null ? null : value.toString();
	}

	protected String _toString(Long value) {
		return value == null ? null : value.toString();
	}

	protected String _toString(int[] value) {
		// Writes 1,-2,3 for {1, -2, 3}; an empty array becomes empty text, which _getLongArray
		// reads back as an empty array.
		return value == null ? null : Arrays.stream(value).mapToObj(Integer::toString).collect(Collectors.joining(","));
	}

	protected String _toString(long[] value) {
		return value == null ? null : Arrays.stream(value).mapToObj(Long::toString).collect(Collectors.joining(","));
	}

	protected String _toString(byte[] value) {
		return value == null ? null : Base64.getEncoder().encodeToString(value);
	}

	protected String _toString(Date value) {
		return value == null ? null : Long.toString(value.getTime());
	}

	protected String _toString(Dimension value) {
		return value == null ? null : value.width + "," + value.height;
	}

	protected String _toString(Point value) {
		return value == null ? null : value.x + "," + value.y;
	}
}
