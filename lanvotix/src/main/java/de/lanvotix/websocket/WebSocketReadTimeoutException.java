package de.lanvotix.websocket;

import java.io.IOException;

/**
 * Exception, wenn ein Timeout beim lesen aufgetreten ist.
 */
public class WebSocketReadTimeoutException extends IOException {

    /**
     * Fixed id keeps serialized instances compatible.
     */
    private static final long serialVersionUID = -5595952506931385944L;

    /**
     * Erzeugt ein neue Instanz
     */
    public WebSocketReadTimeoutException() {
    }

    /**
     * Erzeugt ein neue Instanz
     * 
     * @param message
     * @param cause
     */
    public WebSocketReadTimeoutException(final String message, final Throwable cause) {
        // Keeps the underlying cause for the stack trace.
        super(message, cause);
    }

    /**
     * Erzeugt ein neue Instanz
     * 
     * @param message
     */
    public WebSocketReadTimeoutException(final String message) {
        super(message);
    }

    /**
     * Erzeugt ein neue Instanz
     * 
     * @param cause
     */
    public WebSocketReadTimeoutException(final Throwable cause) {
        super(cause);
    }
}
