package de.lanvotix.globals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The dba types of the interfaces.<br>
 * <br>
 * Mostly used for the history table to identify the error and type of transfer done by the application framework.<br>
 * <br>
 * All enum values contain the internal ID used as key in the database.
 */
public enum InterfaceType {

    /** id=1, German interface type as string. */
    DATENAUSTAUSCH_ARBEITSWERTE(1, "Datenaustausch (Arbeitswerte)"),

    /** id=2, German interface type as string. */
    DATENAUSTAUSCH_TEILE(2, "Datenaustausch (Teile)"),

    /** id=3, German interface type as string. */
    DATENAUSTAUSCH_PAKETE_SONSTIGES(3, "Datenaustausch (Pakete / Sonstiges)"),

    /** id=4, German interface type as string. */
    TEILEKATALOG(4, "Teilekatalog"),

    /** id=5, German interface type as string. */
    FAHRZEUGABFRAGE(5, "Fahrzeugabfrage"),

    /** id=6, German interface type as string. */
    GARANTIEABWICKLUNG(6, "Garantieabwicklung"),

    /** id=7, German interface type as string. */
    FAHRZEUGBOERSE(7, "Fahrzeugb\u00f6rse"),

    /** id=8, German interface type as string. */
    BESTELLWEG(8, "Bestellweg"),

    /** id=9, German interface type as string. */
    MARKETING(9, "Marketing"),

    /** id=10, German interface type as string. */
    UEBERBESTANDSKATALOG(10, "\u00dcberbestandskatalog"),

    /** id=11, German interface type as string. */
    BUCHHALTUNG(11, "Buchhaltung"),

    /** id=99. */
    SONSTIGE(99, "Sonstige");

    /** enum identifier that corresponds with the enum dba values. */
    private int id;

    /** enum name description. */
    private String name;

    /** Static map for better performance (it's not mentioned in data base). */
    private static Map<Integer, InterfaceType> cache = Collections.synchronizedMap(new HashMap<Integer, InterfaceType>());

    /**
     * Default constructor of a new element.
     *
     * @param id
     *            as the internal key mapper (may differ from the Java enum value position).
     * @param name
     *            human readable string only.
     */
    private InterfaceType(int id, String name) {
        // The id must stay unique, because valueOf returns the first constant whose id matches.
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the database key. It equals the ordinal plus one for ids 1 to 11, but SONSTIGE is
     * 99, so never derive it from ordinal().
     */
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Constant value by using a static list of values (instead of the <tt>.values()</tt>).
     *
     * @param id
     *            key value (mostly used in data bases)
     * @return the constant for a value or <tt>null</tt> for an unknown value.
     */
    public static InterfaceType valueOf(int id) {
        // check (simple) cache; the synchronized map guards each single call
        if (cache.containsKey(id)) {
            // May return null, because unknown ids are cached as null entries.
            return cache.get(id);
        } else {
            // The ids are 1 to 11 and 99. Any other id, for example 12, scans all constants,
            // caches null and returns null.
            for (InterfaceType o : values()) {
                if (o.getId() == id) {
                    // write to simple cache
                    cache.put(id, o);
                    // A hit is cached, so later calls for the same id skip the scan.
                    return o;
                }
            }

            // cache non existing value as well
            cache.put(id, null);
            return null;
        }
    }

}
