package de.lanvotix.globals;

/**
 * This interface contains the symbolic names of the service endpoints in order to use a fixed and
 * definable set of operations, not just randomly.
 */
public interface ServiceEndpoints {

    /**
     * Paths begin with "/" and are relative to the service base. Keep the case as written.
     */
    public static final String WS_HELLO_WORLD = "/I100/HelloWorld";

    /**
     * The constant name differs from the path. The value defines the endpoint.
     */
    public static final String WS_BIRNE = "/ag/WPlaner";

    // FORD ECAT
    public static final String WS_FORD_ECAT = "/DMSReferenceServerService";

    // HYUNDAI W/A
    public static final String WS_HYUNDAI_WA = "/hyundai/wa";

    // volvo VIDA
    public static final String WS_VOLVO_VIDA = "/DmsService";

    // nissan
    public static final String WS_NISSAN_FSALES = "/fsales";
}
