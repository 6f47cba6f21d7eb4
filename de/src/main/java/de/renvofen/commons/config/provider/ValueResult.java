package de.renvofen.commons.config.provider;

/**
 * Ein aufgelöster Konfigurationswert in Textform
 */
public class ValueResult {

	private final String value;

	/**
	 * Package-private, so only classes in this package create instances.
	 */
	ValueResult(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
