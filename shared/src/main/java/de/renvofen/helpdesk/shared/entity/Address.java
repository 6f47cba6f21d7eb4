package de.renvofen.helpdesk.shared.entity;

/**
 * Adresse eines Kunden oder Kundenbenutzers
 */
public class Address {

	/**
	 * The class has no fields, so an Address holds no state.
	 */
	public Address() {

	}

	/**
	 * Copy-Constructor
	 */
	public Address(Address copyFrom) {

	}
}
