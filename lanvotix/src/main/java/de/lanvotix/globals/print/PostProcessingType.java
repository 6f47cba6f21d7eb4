package de.lanvotix.globals.print;

/**
 * Verschiedene Arten der Nachverarbeitung.
 */
public enum PostProcessingType {
    /**
     * Mail-Dokument
     */
    MAIL,
    /**
     * Dokument für den manuellen Versand
     */
    MANUELL
}
