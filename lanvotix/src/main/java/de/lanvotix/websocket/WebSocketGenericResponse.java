/*
 * Carries either a generic response or a generic exception under the "generic-response" format,
 * keeping the request's tracking id. getData serialises whichever is set, and parseData fills one
 * of the two.
 */
package de.lanvotix.websocket;

import de.lanvotix.generic.GenericException;
import de.lanvotix.generic.GenericFormatException;
import de.lanvotix.generic.GenericResponse;

import java.util.UUID;

/**
 * WebSocket-Interface: WebSocket-Response
 *
 */
public class WebSocketGenericResponse extends AbstractWebSocketMessage {

	protected static final String formatIdentifier = "generic-response";

	private GenericResponse response;
	private GenericException exception;

	/**
	 * The message factory calls this through reflection; parseData must follow to fill response or
	 * exception.
	 */
	protected WebSocketGenericResponse(final UUID trackingId) throws ParseException {
		super(formatIdentifier, trackingId);
	}

	protected WebSocketGenericResponse(final UUID trackingId, final GenericResponse response) {
		super(formatIdentifier, trackingId);
		this.response = response;
	}

	protected WebSocketGenericResponse(final UUID trackingId, final GenericException exception) {
		super(formatIdentifier, trackingId);
		this.exception = exception;
	}

	public GenericResponse getResponse() {
		return response;
	}

	public GenericException getException() {
		return exception;
	}

	/**
	 * With neither field set this still counts as a response, so getResponse may return null.
	 */
	public boolean isResponse() {
		return !isException();
	}

	public boolean isException() {
		return exception != null;
	}

	@Override
	String getData() {
		// The exception wins if both are set; with neither set, EMPTY_RESPONSE is serialised
		// instead.
		if (exception != null) {
			return exception.toJSON().toString();
		} else if (response == null) {
			return GenericResponse.EMPTY_RESPONSE.toJSON().toString();
		} else {
			return response.toJSON().toString();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.lanvotix.websocket.AbstractWebSocketMessage#parseData(java.lang.String)
	 */
	@Override
	void parseData(final String data) throws ParseException {
		// A GenericException from parseFrom is kept as the payload, while a format error becomes a
		// ParseException.
		try {
			this.response = GenericResponse.parseFrom(data);
		} catch (final GenericException e) {
			this.exception = e;
		} catch (final GenericFormatException e) {
			throw new ParseException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "WebSocketGenericResponse [response=" + response + ", exception=" + exception + "]";
	}

}
