package de.lanvotix.websocket;

import de.lanvotix.generic.GenericException;
import de.lanvotix.generic.GenericFormatException;
import de.lanvotix.generic.GenericRequest;
import de.lanvotix.generic.GenericResponse;

import java.util.UUID;

/**
 * WebSocket-Interface: WebSocket-Request
 * 
 *
 */
public class WebSocketGenericRequest extends AbstractWebSocketMessage {

	/**
	 * Key in the factory map and the "format" value on the wire; a change breaks the other side.
	 */
	protected static final String formatIdentifier = "generic-request";

	private GenericRequest request;

	/**
	 * Needed by the factory's reflective getDeclaredConstructor(UUID) call.
	 */
	protected WebSocketGenericRequest(final UUID trackingId) {
		super(formatIdentifier, trackingId);
	}

	public WebSocketGenericRequest(GenericRequest request) {
		super(formatIdentifier, UUID.randomUUID());
		this.request = request;
	}


	public GenericRequest getRequest() {
		return request;
	}

	/**
	 * Generiert zur gegebenen Response die zugehörige WebSocketGenericResponse.
	 *
	 * @param response
	 *            die Response
	 * @return die WebSocketGenericResponse
	 */
	public WebSocketGenericResponse derivateResponse(final GenericResponse response) {
		// Keeps the request's tracking id so the peer can match the answer to its request.
		return new WebSocketGenericResponse(getTrackingId(), response);
	}

	/**
	 * Generiert zur gegebenen GenericException die zugehörige WebSocketGenericResponse.
	 *
	 * @param exception
	 *            die Exception
	 * @return die WebSocketGenericResponse
	 */
	public WebSocketGenericResponse derivateResponse(final GenericException exception) {
		return new WebSocketGenericResponse(getTrackingId(), exception);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.lanvotix.websocket.AbstractWebSocketMessage#getData()
	 */
	@Override
	String getData() {
		// A request built through the UUID constructor and not yet parsed has a null request, and
		// this throws.
		return request.toJSON().toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.lanvotix.websocket.AbstractWebSocketMessage#parseData(java.lang.String)
	 */
	@Override
	void parseData(final String data) throws ParseException {
		// Format errors are wrapped so that callers only deal with ParseException.
		try {
			this.request = GenericRequest.parseFrom(data);
		} catch (final GenericFormatException e) {
			throw new ParseException(e);
		}
	}

}
