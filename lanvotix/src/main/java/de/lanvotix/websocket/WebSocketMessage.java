package de.lanvotix.websocket;

import java.util.UUID;

/**
 * Implemented through AbstractWebSocketMessage; toStringData gives the envelope that
 * WebSocketMessageFactory parses.
 */
public interface WebSocketMessage {

	/**
	 * Liefert die Tracking-ID dieser Nachricht
	 *
	 * @return {@link UUID} Wert
	 */
	public UUID getTrackingId();

	/**
	 * Liefert diese Nachricht als parsable für einen String
	 * @return
	 */
	public String toStringData();

}
