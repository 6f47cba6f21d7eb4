package de.lanvotix.websocket;

/**
 * Eine Web-Socket-Nachricht konnte nicht gelesen werden.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString, or null for a null cause.
	 */
	public ParseException(Throwable cause) {
		super(cause);
	}
}
