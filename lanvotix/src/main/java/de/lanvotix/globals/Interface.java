/*
 * Fixed set of interface constants, each carrying the numeric id that getId returns.
 */
package de.lanvotix.globals;

/**
 * Schnittstellen mit ihrer ID.
 */
public enum Interface {
    ID0097(97),
    ID0264(264),
    ID0455(455);

    private final int id;

    private Interface(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
