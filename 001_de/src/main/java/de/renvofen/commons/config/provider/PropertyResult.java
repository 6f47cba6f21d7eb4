package de.renvofen.commons.config.provider;

/**
 * Ergebnis eines Property-Providers: der gespeicherte Text und (optional) sein Typ
 */
public class PropertyResult {

	private final String value;
	private final String type;

	private PropertyResult(String value, String type) {
		this.value = value;
		this.type  = type;
	}

	/**
	 * @return null, wenn kein Wert vorhanden ist
	 */
	public static PropertyResult From(String value, String type) {
		if (value == null)
			return null;
		return new PropertyResult(value, type);
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}
}
