/*
 * Holds constant file names of Cobol programs, each optionally paired with an integer interface
 * version and a linkage signature string. The interface declares no methods, so code that
 * implements or references it reads these values directly. A name, its version and its signature
 * are tied together only by the shared prefix of their constant names. Version constants end
 * either in _INTERFACE$VERSION or in a bare $VERSION, so code that builds a name from a program
 * prefix has to allow for both spellings.
 */
package de.lanvotix.globals;

/**
 * Definition of the Cobol "programs name" and "version" to reference the interface to a specific state ("version number") within the
 * interface project (it's the external version).<br>
 * <br>
 * Every major "version" changes may behave differentially.<br>
 * There may be additional third constant for every program holding the linkage section signature for aprooving the method proto types.
 */
public interface CobolProgramDefinition {

    /**
     * Fields of an interface are implicitly public, static and final, so these modifiers change
     * nothing. As compile-time constant strings these values are inlined into the classes that use
     * them, so changing one means recompiling those classes as well.
     */
    public static final String GetFirmen = "001firm.cob";

    /**
     * Paired with GetFirmen only through the name prefix, since the compiler does not link the two
     * constants; renaming one without the other loses that pairing quietly.
     */
    public static final int GetFirmen_INTERFACE$VERSION = 1;

    /**
     * The signature is stored exactly as written, and nothing in this interface reads or checks
     * it.
     */
    public static final String GetFirmen_INTERFACE$LINKAGE_SIGNATURE = "X500";

    public static final String GetModules = "001modul.cob";

    public static final int GetModules_INTERFACE$VERSION = 1;

    public static final String GetModules_INTERFACE$LINKAGE_SIGNATURE = "X2000I";

    public static final String GetParameter = "001param.cob";

    public static final int GetParameter_INTERFACE$VERSION = 1;

    public static final String GetParameter_INTERFACE$LINKAGE_SIGNATURE = "I";

    /**
     * The prefix is spelled GetCustimerInfo, and its version and signature constants repeat that
     * spelling, so all three have to be referred to under it.
     */
    public static final String GetCustimerInfo = "001kund.cob";

    public static final int GetCustimerInfo_INTERFACE$VERSION = 1;

    public static final String GetCustimerInfo_INTERFACE$LINKAGE_SIGNATURE = "IX30X9";

    public static final String Auth = "001auth.cob";

    public static final int Auth_INTERFACE$VERSION = 1;

    public static final String Auth_INTERFACE$LINKAGE_SIGNATURE = "X35X6X20X1I";

    /**
     * File names mix case and extension case; each string keeps its case exactly as written, for
     * example "getContactPersons.cob" beside "001firm.cob".
     */
    public static final String GetContactPersons = "getContactPersons.cob";

    public static final int GetContactPersons_INTERFACE$VERSION = 1;

    public static final String GetContactPersons_INTERFACE$LINKAGE_SIGNATURE = "X1X40IX8X8";

    public static final String CreateNewContactPerson = "createNewContactPerson.cob";

    public static final int CreateNewContactPerson_INTERFACE$VERSION = 1;

    /**
     * ChangeContactPerson and DeleteContactPerson have neither a version nor a signature constant,
     * unlike CreateNewContactPerson just above.
     */
    public static final String ChangeContactPerson = "changeContactPerson.cob";

    public static final String DeleteContactPerson = "deleteContactPerson.cob";

    public static final String GenericRequest = "genericRequest.cob";

    /**
     * This version ends in $VERSION without the _INTERFACE part used by most of the constants
     * before it.
     */
    public static final int GenericRequest$VERSION = 1;

    public static final String GetAppointments = "getAppointments.cob";

    public static final String GetCustomers = "getCustomers.cob";

    /**
     * At 6, this is the highest interface version declared here; the next highest is 4, for
     * SNAPON_PRISM.
     */
    public static final int GetCustomers_INTERFACE$VERSION = 6;

    public static final String CreateCarGateExport = "createCarGateFile.cob";

    public static final int CreateCarGateExport_INTERFACE$VERSION = 2;

    public static final String CreateEsellerExport = "createesellerfile.cob";

    public static final int CreateEsellerExport_INTERFACE$VERSION = 1;

    public static final String CreateCustomer = "createCustomer.cob";

    public static final int CreateCustomer_INTERFACE$VERSION = 1;

    public static final String ChangeCustomer = "changeCustomer.cob";

    public static final int ChangeCustomer_INTERFACE$VERSION = 3;

    public static final String ChangeProspect = "changeProspect.cob";

    public static final int ChangeProspect_INTERFACE$VERSION = 3;

    /**
     * ChangeProspectToCustomer has no version constant, while ChangeCustomer and ChangeProspect
     * both declare version 3.
     */
    public static final String ChangeProspectToCustomer = "changeProspectToCustomer.cob";

    public static final String GetCustomerVehicles = "getCustomerVehicles.cob";

    public static final int GetCustomerVehicles$VERSION = 3;

    public static final String GetSalesVehicles = "getSalesVehicles.cob";

    public static final int GetSalesVehicles$VERSION = 3;

    public static final String GetProspectes = "getProspects.cob";

    public static final int GetProspectes_INTERFACE$VERSION = 3;

    public static final String GetDeletedRecords = "getDeletedRecords.cob";

    public static final int GetDeletedRecords_INTERFACE$VERSION = 2;

    public static final String GetInvoices = "getInvoices.cob";

    public static final int GetInvoices$VERSION = 2;

    /**
     * Neither salutation program has a version constant.
     */
    public static final String GetSalutationAddress = "getSalutationAddress.cob";

    public static final String GetSalutationLetter = "getSalutationLetter.cob";

    public static final String GetTermine = "GetTermine.cob";

    public static final int GetTermine_INTERFACE$VERSION = 1;

    public static final String GetGeburtstage = "GetGeburtstage.cob";

    public static final int GetGeburtstage_INTERFACE$VERSION = 2;

    public static final String GetHersteller = "getHersteller.cob";

    public static final int GetHersteller_INTERFACE$VERSION = 1;

    /**
     * GetStatusData uses the numbered "001" naming style of the first programs, and neither it nor
     * the next program declares a version.
     */
    public static final String GetStatusData = "001stats.cob";

    public static final String ExportNetconnectionData = "createNetconnectFile.cob";

    public static final String ExportMitarbeiter = "GetPersonal.cob";

    public static final int ExportMitarbeiter$VERSION = 2;

    /**
     * Login, Logout and Nachfrei have no version constants; DeleteLoginUsers below does, at 2.
     */
    public static final String Login = "login.cob";

    public static final String Logout = "logout.cob";

    public static final String Nachfrei = "nachfrei.cob";

    public static final String DeleteLoginUsers = "deleteLoginUsers.cob";

    public static final int DeleteLoginUsers$VERSION = 2;

    // FIAT PARIS
    public static final String FIAT_PRIM_INTERFACE = "001prir6.cob";

    public static final String BIRNE_INTERFACE = "kfzWPlaner.cob";

    public static final int BIRNE_INTERFACE$VERSION = 1;

    public static final String HYUNDAI_WA_INTERFACE = "kfzHyundaiWA.cob";

    public static final int HYUNDAI_WA_INTERFACE$VERSION = 2;

    /** Ford On-line booking module. */
    public static final String FORD_OSB = "FordOnlineBooking.cob";

    /**
     * Uses the bare $VERSION suffix like the group that follows.
     */
    public static final int FORD_OSB$VERSION = 1;

    // --- JLR RIM Interface

    public static final String JLR_RIM_INTERFACE_INITIAL_REPORT = "001JPRS6.cob";

    /**
     * The four report programs share one naming pattern and differ only in their leading three
     * digits, 001 to 004; each is at version 1.
     */
    public static final int JLR_RIM_INTERFACE_INITIAL_REPORT$VERSION = 1;

    public static final String JLR_RIM_INTERFACE_DAILY_REPORT = "002JPRS6.cob";

    public static final int JLR_RIM_INTERFACE_DAILY_REPORT$VERSION = 1;

    public static final String JLR_RIM_INTERFACE_WEEKLY_REPORT = "003JPRS6.cob";

    public static final int JLR_RIM_INTERFACE_WEEKLY_REPORT$VERSION = 1;

    public static final String JLR_RIM_INTERFACE_ORDER_CONFIRMATION = "004JPRS6.cob";

    public static final int JLR_RIM_INTERFACE_ORDER_CONFIRMATION$VERSION = 1;

    // +++ JLR RIM Interface

    public static final String HELLOWORLD_COBOL_TEST_PROG = "001DISP6.cob";

    /**
     * The next five program names have no version constant; FORD_VOI further down does.
     */
    public static final String FORD_ECAT = "001ECATN.cob";

    public static final String FORD_LDS = "001LDSR6.cob";

    public static final String FORD_OWS = "001OWSR6.cob";

    public static final String FORD_VMI = "001VMIR6.cob";

    public static final String FORD_FSA = "001FSAR6.cob";

    public static final String FORD_VOI = "FordVehicleOrderInfo.cob";

    public static final int FORD_VOI$VERSION = 1;

    public static final String PSA_EDMS = "001PSAR6.cob";

    public static final String MICROCAT_INTERFACE = "001MCATN.cob";

    public static final String SEAT_AUTOPART = "AUTOPART.cob";

    public static final String SEAT_SFTP = "seatsftp.cob";

    public static final String SEAT_DSMARIA = "DS-MARIA.cob";

    public static final String VOLVO_VIDA = "001VIDA6.cob";

    public static final String VW_ELSA = "001elsa6.cob";

    public static final String VW_SAGA = "001SAGA6.cob";

    /**
     * From here to SMS_INSERTLOG only the last declares a version, which is 2.
     */
    public static final String DMSUPDATE = "update.cob";

    public static final String SMS_INSERTLOG = "insertsmslog.cob";

    public static final int SMS_INSERTLOG$VERSION = 2;

    public static final String SNAPON_PRISM = "001PRISM.cob";

    public static final int SNAPON_PRISM$VERSION = 4;

    public static final String TOYOTA_EFA = "001efar6.cob";

    public static final int TOYOTA_EFA$VERSION = 1;

    /**
     * Here and in several later names the extension is upper case ".COB", and it stays as written.
     */
    public static final String FORD_XFI_CUSTOMERUPDATE_IMPORT = "C66XFIR6.COB";

    public static final int FORD_XFI_CUSTOMERUPDATE_IMPORT$VERSION = 1;

    public static final String PSA_SPEEDER = "speeder.cob";

    public static final int PSA_SPEEDER$VERSION = 2;

    public static final String PRINT = "001druck.cob";

    public static final int PRINT$VERSION = 1;

    /**
     * CHDIR is at version 1 like PRINT above it.
     */
    public static final String CHDIR = "001chdir.cob";

    public static final int CHDIR$VERSION = 1;

    public static final String IRIS_EXPORT = "001IRIS6.COB";

    public static final int IRIS_EXPORT$VERSION = 1;

    /**
     * Export and import programs differ only in their leading digits, 001 and 002.
     */
    public static final String IRIS_IMPORT = "002IRIS6.COB";

    public static final int IRIS_IMPORT$VERSION = 1;

    public static final String VOLVO_GRIP_IMPORT = "001GRIP6.COB";

    public static final int VOLVO_GRIP_IMPORT$VERSION = 1;

    public static final String PSA_DDC_HISTORY = "C62DDCR6.COB"; // DDC History

    public static final int PSA_DDC_HISTORY$VERSION = 1;

    public static final String PSA_DDC_DAILY = "C63DDCR6.COB"; // DDC daily

    public static final int PSA_DDC_DAILY$VERSION = 1;

    public static final String PSA_DDC_IMPORT = "C64DDCR6.COB"; // DDC import

    /**
     * The three DDC programs take the numbers C62, C63 and C64 and are each at version 1.
     */
    public static final int PSA_DDC_IMPORT$VERSION = 1;

}
