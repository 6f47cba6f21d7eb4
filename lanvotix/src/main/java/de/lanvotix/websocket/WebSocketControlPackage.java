package de.lanvotix.websocket;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Steuerpaket für die WebSocket-Kommunikation
 * 
 *
 */
public class WebSocketControlPackage extends AbstractWebSocketMessage {

	/**
	 * The only signal value defined here; parseData accepts any int.
	 */
	public static final int SIGNAL_CLOSING = 1;
	protected static final String formatIdentifier = "control";

	private int signal;

	/**
	 * Constructor looked up by reflection in WebSocketMessageFactory; signal is then filled in by
	 * parseData.
	 */
	protected WebSocketControlPackage(final UUID trackingId) {
		super(formatIdentifier, trackingId);
	}

	/**
	 * Erzeugt dieses Nachrichtenobjekt mit Übergabe des Signals für das Paket
	 *
	 * @param signal
	 */
	public WebSocketControlPackage(final int signal) {
		// Gets a random tracking id.
		super(formatIdentifier);
		this.signal = signal;
	}

	public int getSignal() {
		return signal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.lanvotix.websocket.AbstractWebSocketMessage#getData()
	 */
	@Override
	String getData() {
		JSONObject j = new JSONObject();
		j.put("signal", signal);
		return j.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.lanvotix.websocket.AbstractWebSocketMessage#parseData(java.lang.String)
	 */
	@Override
	void parseData(final String data) throws ParseException {
		final JSONObject j = new JSONObject(data);
		signal = j.getInt("signal");
	}

}
