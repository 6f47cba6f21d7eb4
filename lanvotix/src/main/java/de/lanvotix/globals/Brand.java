package de.lanvotix.globals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static class to hold constant values references.<br>
 * <br>
 * This class is to avoid magic numbers in source code.<br>
 * Instead a list of automotive related car brands to reference user readable values.<br>
 * <br>
 * All values contain the internal ID used in the defined fields.<br>
 * <br>
 * It contains a list of functions to ease the retrieval of entries.
 */
public enum Brand {

    /*
     * Brand Table (tabmarken).
     */

    /** Brands marke char field. */
    ALFA_ROMEO(1, "Alfa Romeo", "a"),

    /**
     * A null internal key means the brand has no one-character key. valueOfInternalKey never
     * returns such a constant.
     */
    _1A(2, "1A", null),
    AVIA(3, "AVIA", null),

    BOSCH(4, "Bosch", "b"),

    CHRYSLER(5, "Chrysler", null),
    CITROEN(6, "Citroen",  "c"),

    DAIHATSU(7, "Daihatsu", "d"),
    DODGE(8, "Dodge", null),

    EVOBUS(10, "Evobus", "e"),

    /**
     * FIAT "F" and FORD "f" differ only in case. Changing either one breaks the case-sensitive
     * lookup.
     */
    FIAT(11, "Fiat", "F"),
    FORD(12, "Ford", "f"),
    FREI(13, "Frei", null),

    HONDA(14, "Honda", "H"),
    HYUNDAI(15, "Hyundai", "h"),

    IVECO(16, "Iveco", "i"),

    JAGUAR(17, "Jaguar", "j"),
    JEEP(18, "Jeep", null),

    KIA(19, "Kia", "k"),

    LADA(21, "Lada", null),
    LAND_ROVER(22, "Land Rover", "l"),
    LANDMASCHINEN(23, "Landmaschinen", null),
    LINCOLN(24, "Lincoln", null),

    MAN(25, "MAN", "A"),
    MAZDA(26, "Mazda", "M"),
    MEISTERHAFT(27, "Meisterhaft", null),
    MERCEDES_BENZ(28, "Mercedes-Benz", null),
    MITSUBISHI(29, "Mitsubishi", "m"),

    NEOPLAN(30, "Neoplan", null),
    NFZ(31, "NFZ", null),
    NISSAN(32, "Nissan", "n"),

    OPEL(33, "Opel", "o"),

    PEUGEOT(34, "Peugeot", "p"),

    SEAT(35, "Seat", "E"),
    SETRA(36, "Setra", null),
    SKODA(37, "Skoda", "K"),
    SSANGYONG(38, "SsangYong", null),
    SUBARU(39, "Subaru", "s"),
    SUZUKI(40, "Suzuki", "z"),

    VOLVO(41, "Volvo", "v"),

    MASERATI(42, "Maserati", null),
    INFINITI(43, "Infiniti", null),
    TOYOTA(44, "Toyota", null),
    BMW(45, "BMW", "B"),

    MG(46, "MG", "g"),

    ASTON_MARTIN(47, "Aston Martin", "T"),
    LANCIA(48, "Lancia", "L"),
    KAWASAKI(49, "Kawasaki", null),
    RENAULT(50, "Renault", null),
    ROVER(51, "Rover", "r"),
    SAAB(52, "Saab", "S"),
    VW(53, "VW", "V"),
    DAEWOO(54, "Daewoo", null),
    ISUZU(55, "Isuzu", null),
    SAME_DEUTZ(57, "Same Deutz", "D"),
    PROTON(58, "Proton", "P"),

    BRIXTON(60, "Brixton", "X"),
    ROYAL_ENFIELD(61, "Royal Enfield", "Y"),
    /**
     * The id is the database key, not the ordinal. Adding or reordering constants must keep every
     * id and internal key unchanged and unique.
     */
    SONSTIGE(62, "[Sonstige]", "x");

    /** Key within the database. */
    private int id;

    /** String value (optional for human use). */
    private String name;

    /** Internal key (size 1). */
    private String internalKey;

    /** Static map for better performance (it's not mentioned in data base). */
    private static Map<Integer, Brand> cache = Collections.synchronizedMap(new HashMap<Integer, Brand>());

    /**
     * Shares the cache pattern of cache. Unknown keys are stored with a null value, so containsKey
     * stays true for them and the values() loop is not repeated.
     */
    private static Map<String, Brand> cacheInternalKey = Collections.synchronizedMap(new HashMap<String, Brand>());

    /**
     * Default constructor of a new element.
     *
     * @param id
     *            key for data base.
     * @param name
     *            human readable string.
     * @param internalKey
     *            value from (blk) internal field id as character.
     */
    private Brand(int id, String name, String internalKey) {
        this.id = id;
        this.name = name;
        this.internalKey = internalKey;
    }

    /**
     * Returns the database key. For example, BMW is 45 even though its ordinal is different.
     */
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getInternalKey() {
        return this.internalKey;
    }

    /**
     * Constant value by using a static list of values (instead of the <tt>.values()</tt>).
     *
     * @param id
     *            key value (mostly used in data bases)
     * @return the constant for a value or <tt>null</tt> for an unknown value.
     */
    public static Brand valueOf(int id) {
        // check (simple) cache; the synchronized map guards each single call
        if (cache.containsKey(id)) {
            // A hit may return null, because misses are cached as null entries.
            return cache.get(id);
        } else {
            // The ids are not contiguous: 9, 20, 56 and 59 are absent. valueOf(9) therefore scans
            // every constant, stores a null entry and returns null. Later calls for 9 are answered
            // from that entry.
            for (Brand o : values()) {
                if (o.getId() == id) {
                    // write to simple cache
                    cache.put(id, o);
                    return o;
                }
            }

            // cache non existing value as well
            cache.put(id, null);
            return null;
        }
    }

    /**
     * Looks up by the one-character internal key. The match is case-sensitive, so "F" gives FIAT
     * and "f" gives FORD. Constants whose key is null are never matched.
     */
    public static Brand valueOfInternalKey(String id) {
        // check (simple) cache; the synchronized map guards each single call
        if (cacheInternalKey.containsKey(id)) {
            return cacheInternalKey.get(id);
        } else {
            // Scans in declaration order and returns the first match. If two constants shared a
            // key, the later one could never be returned.
            for (Brand o : values()) {
                if (o.getInternalKey() != null) {
                    if (o.getInternalKey().equals(id)) {
                        // write to simple cache
                        cacheInternalKey.put(id, o);
                        return o;
                    }
                }
            }

            // cache non existing value as well
            cacheInternalKey.put(id, null);
        }

        // Both a miss and a cached miss end here with null, so callers cannot tell them apart.
        return null;
    }
}
