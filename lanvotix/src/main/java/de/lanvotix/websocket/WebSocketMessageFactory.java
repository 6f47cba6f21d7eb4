/*
 * Builds message objects from JSON text. It reads the tracking id, format and data, finds the
 * class registered for the format, creates it with its UUID constructor and lets it parse the
 * data.
 */
package de.lanvotix.websocket;

import de.renvofen.commons.JSONUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Diese Klasse dient dem Erzeugen von Web-Socket-Nachrichten Objekten aus JSON Strings
 * 
 *
 */
public class WebSocketMessageFactory {

	/**
	 * Keys are each class's formatIdentifier; a new message type must be registered here and needs
	 * a constructor taking only a UUID.
	 */
	private Map<String, Class<? extends AbstractWebSocketMessage>> webSocketMessageClasses = new HashMap<>();

	public WebSocketMessageFactory() {
		webSocketMessageClasses.put(WebSocketGenericRequest.formatIdentifier, WebSocketGenericRequest.class);
		webSocketMessageClasses.put(WebSocketGenericResponse.formatIdentifier, WebSocketGenericResponse.class);
		webSocketMessageClasses.put(WebSocketControlPackage.formatIdentifier, WebSocketControlPackage.class);
	}

	public WebSocketMessage buildMessage(String s) throws ParseException {
		try {
			JSONObject message = new JSONObject(s);
			String trackingIdString = JSONUtils.getStringOrNull(message, "tracking-id");
			String format = JSONUtils.getStringOrNull(message, "format");
			String data = JSONUtils.getStringOrNull(message, "data");
			if (trackingIdString == null) {
				throw new ParseException("Missing trackingId");
			}
			if (format == null) {
				throw new ParseException("Missing format");
			}
			if (data == null) {
				throw new ParseException("Missing data");
			}
			// An invalid id string makes UUID.fromString throw IllegalArgumentException, which the
			// last catch wraps as ParseException.
			UUID trackingId = UUID.fromString(trackingIdString);
			Class<? extends AbstractWebSocketMessage> webSocketMessageClass = webSocketMessageClasses
					.get(format);
			if (webSocketMessageClass == null) {
				throw new ParseException("Unbekanntes Format " + format);
			}
			// getDeclaredConstructor finds the protected UUID constructors, which are reachable
			// because the classes share this package.
			AbstractWebSocketMessage webSocketMessage = webSocketMessageClass
					.getDeclaredConstructor(UUID.class).newInstance(trackingId);
			webSocketMessage.parseData(data);
			return webSocketMessage;
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			throw new ParseException(e);
		}
	}
}
