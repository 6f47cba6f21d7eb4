package de.lanvotix.websocket;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Abstraktes Basisobjekt für Websocket Nachrichten. Diese Klasse kann nicht an sich instanziert werden.
 * 
 *
 */
public abstract class AbstractWebSocketMessage implements WebSocketMessage {

	private String format;
	private UUID trackingId;

	/**
	 * Erzeugt ein neues Web-Socket-Nachrichten Objekt. Diese Methode ist nur von den
	 * abgeleiteten Klassen nutzbar.
	 *
	 * @param format     das Format der Nachricht
	 * @param trackingId Tracking ID
	 */
	AbstractWebSocketMessage(final String format, final UUID trackingId) {
		this.format = format;
		this.trackingId = trackingId;
	}

	/**
	 * Erzeugt ein neues Web-Socket-Nachrichten Objekt. Diese Methode ist nur von den
	 * abgeleiteten Klassen nutzbar.
	 *
	 * @param format     das Format der Nachricht
	 */
	AbstractWebSocketMessage(final String format) {
		// Each new outgoing message gets a fresh random tracking id.
		this(format, UUID.randomUUID());
	}

	/**
	 * Liefert die Tracking-ID dieser Nachricht
	 *
	 * @return {@link UUID} Wert
	 */
	@Override
	public UUID getTrackingId() {
		return trackingId;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see de.lanvotix.websocket.WebSocketMessage#toStringData()
	 */
	@Override
	public String toStringData() {
		// Envelope read by WebSocketMessageFactory; "data" holds the JSON as a string, not a
		// nested object.
		JSONObject message = new JSONObject();
		message.put("tracking-id", trackingId.toString());
		message.put("format", format);
		message.put("data", getData());
		return message.toString();
	}

	/**
	 * Stellt die Daten als JSON-String dar.
	 *
	 * @return JSON-String
	 */
	abstract String getData();
	
	/**
	 * Ein JSON-String in dieses Objekt überführen
	 *
	 * @param data JSON String
	 */
	abstract void parseData(String data) throws ParseException;

}
