package de.lanvotix.globals.mail;

/**
 * Enum für die verschiedenen Arten einer Benachrichtigung.
 */
public enum NotificationType {
    /**
     * Information "Information".
     */
    Information,
    /**
     * Warnung "Warning".
     */
    Warning,
    /**
     * Fehler "Error".
     */
    Error,
    /**
     * Gravierender Fehler "Fatal".
     */
    Fatal;
}
