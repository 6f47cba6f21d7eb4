/*
 * Lists the stages of a print job in order, each with a description and a numeric id that rises
 * from 10 to 99.
 */
package de.lanvotix.globals.print;

/**
 * Verschiedene Stati des Druckauftrags.
 */
public enum PrintState {
    VERARBEITUNG_COBOL("Verarbeitung durch das DMS", 10), //
    WARTEN_AUF_PDF("Warten auf PDF-Erstellung", 20), //
    ZUGFERD_XML_ERZEUGEN("ZUGFeRD XML-Datei erstellen", 30), //
    ZUGFERD_PDF_ERZEUGEN("ZUGFeRD PDF-Datei erstellen", 40), //
    ABSCHLIESSEN("Abschluss der Verarbeitung", 90), //
    ABGESCHLOSSEN("Abgeschlossen", 99);

    private String descritpion;
    /**
     * The id is not the ordinal: ABGESCHLOSSEN has ordinal 5 but id 99.
     */
    private int internalId;

    private PrintState(String description, int internalId) {
        this.descritpion = description;
        this.internalId = internalId;
    }

    public String getDescritpion() {
        return descritpion;
    }

    public int getInternalId() {
        return internalId;
    }
}
