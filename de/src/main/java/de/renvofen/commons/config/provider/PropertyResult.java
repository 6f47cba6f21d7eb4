package de.renvofen.commons.config.provider;

/**
 * Ergebnis eines Property-Providers: der gespeicherte Text
 */
public class PropertyResult {

	private final String value;

	private PropertyResult(String value) {
		this.value = value;
	}

	/**
	 * @param type - Typ des Werts (wird nicht ausgewertet)
	 * @return null, wenn kein Wert vorhanden ist
	 */
	public static PropertyResult From(String value, String type) {
		// Missing text gives no result at all, so callers never see a wrapper holding null.
		if (value == null)
			return null;
		return new PropertyResult(value);
	}

	public String getValue() {
		return value;
	}
}
