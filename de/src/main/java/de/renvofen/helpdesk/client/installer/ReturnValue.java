/*
 * Holds a single mutable action command string for passing a result.
 */
package de.renvofen.helpdesk.client.installer;

class ReturnValue {
	public String actionCommand;
}
