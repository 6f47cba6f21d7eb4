/*
 * Lists the print variants, each with a display name and a numeric id from 1 to 5; valueOfId maps
 * an id back to its constant.
 */
package de.lanvotix.globals.print;

/**
 * Verschiedene Druckervarianten
 */
public enum PrintVariation {
    NORMAL("Normal", 1),
    ARCHIV("Archiv", 2),
    EXTERN("Extern", 3),
    ZUGFERD("ZUGFeRD", 4),
    XRECHNUNG("XRechnung", 5);

    private String name;
    private int internalId;

    private PrintVariation(String name, int internalId) {
        this.name = name;
        this.internalId = internalId;
    }

    public String getName() {
        return name;
    }

    public int getInternalId() {
        return internalId;
    }

    public static PrintVariation valueOfId(int value) {
        // Each case is named explicitly, so reordering the constants does not change the mapping;
        // any other value, such as 0 or 6, yields null.
        switch (value) {
        case 1:
            return PrintVariation.NORMAL;
        case 2:
            return PrintVariation.ARCHIV;
        case 3:
            return PrintVariation.EXTERN;
        case 4:
            return PrintVariation.ZUGFERD;
        case 5:
            return PrintVariation.XRECHNUNG;
        default:
            return null;
        }
    }
}
