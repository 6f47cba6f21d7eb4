package de.lanvotix.globals;

/**
 * This interface holds the names of the JSON data structures of the service.<br>
 * Both structures are currently unset (<tt>null</tt>).
 */
public interface JSONStructures {

    /**
     * The generic wrapping element connected to each service operation at the abstract endpoint.
     */
    public static String GeneralServiceCondition = null;

    /**
     * Company specific authorization DTO to be used for authorizing a user at a given service
     * endpoint.
     */
    public static String CompanyServiceCondition = null;

}
