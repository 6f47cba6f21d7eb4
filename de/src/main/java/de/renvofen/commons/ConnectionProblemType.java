/*
 * Enumerates kinds of connection failure, such as DNS, route or timeout.
 */
package de.renvofen.commons;

public enum ConnectionProblemType {
	
	DNS_ERROR,
	CONNECTION,
	ROUTE_ERROR,
	SERVICE_NOT_AVAILABLE,
	WEBSOCKET_NOT_AVAILABLE,
	TIMEOUT,
	FOREIGN_EXCEPTION;

}
