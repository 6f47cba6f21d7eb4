/*
 * Maps each copy of a document to a display name and a one-letter key; valueOfKey turns such a key
 * back into its constant.
 */
package de.lanvotix.globals.print;

/**
 * Verschiedene Bezeichnungen / Ausfertigungen eines Dokumentes
 */
public enum DocumentPart {
    KUNDE("Kunde", "K"), //
    GARANTIE("Garantie", "G"), //
    INTERN("Intern", "I"), //
    RECHNUNGSEMPFAENGER("Rechnungsempfänger", "R"), //
    WEITERER_KUNDE("Weiterer Kunde", "W");

    private String name;
    private String internalKey;

    private DocumentPart(String name, String internalKey) {
        this.name = name;
        this.internalKey = internalKey;
    }

    public String getName() {
        return name;
    }

    public String getInternalKey() {
        return internalKey;
    }

    public static DocumentPart valueOfKey(String key) {
        // A switch on a String throws NullPointerException for a null key, and any other unknown
        // key, such as "k" in lower case, yields null.
        switch (key) {
        case "K":
            return KUNDE;
        case "I":
            return INTERN;
        case "G":
            return GARANTIE;
        case "R":
            return RECHNUNGSEMPFAENGER;
        case "W":
            return WEITERER_KUNDE;
        default:
            return null;
        }
    }
}
