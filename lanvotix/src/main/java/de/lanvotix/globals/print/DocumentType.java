/*
 * Plain enumeration of document kinds; the constants carry no data.
 */
package de.lanvotix.globals.print;

/**
 * Belegart eines Druckauftrags
 */
public enum DocumentType {
    RECHNUNG,
    GUTSCHRIFT,
    AUFTRAG,
    ANGEBOT,
    LIEFERSCHEIN
}
