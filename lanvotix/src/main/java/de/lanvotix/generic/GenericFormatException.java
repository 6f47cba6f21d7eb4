package de.lanvotix.generic;

/**
 * Unchecked Exception, welche im Falle eines Request-Aufbaus geworfen wird, wenn das Format
 * der Request nicht stimmt. Wird durch die Methode GenericRequest.parseFrom(String) geworfen
 */
public class GenericFormatException extends RuntimeException {
    /**
     * Konstruktor für GenericFormatException
     */
    public GenericFormatException() {

    }

    /**
     * Konstruktor für GenericFormatException mit anderer Exception als Parameter
     * @param message
     * @param cause
     */
    public GenericFormatException(String message, Throwable cause) {
        // Used by GenericRequest.parseFrom to wrap a JSONException.
        super(message, cause);
    }

    /**
     * Konstruktor
     * @param message
     */
    public GenericFormatException(String message) {
        super(message);
    }

    /**
     * Konstruktor
     * @param cause
     */
    public GenericFormatException(Throwable cause) {
        super(cause);
    }
}
