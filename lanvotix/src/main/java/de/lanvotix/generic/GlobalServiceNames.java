/*
 * Central string constants for service and document names, grouped by nested interface. Interface
 * fields are implicitly public, static and final, so most values are compile-time constants. Those
 * built from an Interface getId() call are computed when their interface is initialised. Several
 * strings appear in more than one group as separate fields, so changing one constant leaves its
 * twins elsewhere unchanged.
 */
package de.lanvotix.generic;

import de.lanvotix.globals.Interface;

/**
 * Häufig benötigte Service- und Dokumentnamen, welche eine zentrale Definition benötigen
 */
public interface GlobalServiceNames {

    /**
     * Service names in the DMSServer group; PSADDC and PSAEDMS additionally pair a target with its
     * method names.
     */
    public interface DMSServer {
        public String CorePrintService = "Core::Print";
        public String CoreService = "core";
        public String CoreStatistic = "Core::Statistic";
        public String CoreMirrorEngineService = "Core::MirrorEngine";
        public String CoreTSEService = "Core::TSE";
        public String CoreServiceEngineService = "Core::Service";
        public String CoreBarcodeService = "Core::Barcode";
        public String CoreFileTransferService = "Core::FileTransfer";
        public String CoreFileServerService = "Core::FileServer";
        public String CoreLicenseService = "Core::License";
        public String CoreUtils = "Core::Utils";
        public String SMS = "smsengine";
        public String Message = "message";
        public String Mailserver = "mailserver";
        public String DMSService = "dms";
        public String BoersentransferService = "boersentransfer";
        public String JLRRIMService = "JLR::RIM";
        public String JLRVTABService = "JLR::VTAB";
        public String SNAPONPrismService = "SNAPON::PRISM";
        public String KiaMyService = "KIA::MyService";
        public String KiaIRIS = "KIA::IRIS";
        public String ToyotaEfaService = "Toyota::EFA";
        public String FordOWSService = "Ford::OWS";
        public String FordFSAService = "Ford::FSA";
        public String FordUVSService = "Ford::UVS";
        public String FordCUService = "Ford::CU";
        public String FordOTCService = "Ford::OTC";
        public String FordROService = "Ford::RO";
        public String FordXFIService = "Ford::XFI";
        public String FordOSBService = "Ford::OSB";
        public String FordFHDSalesService = "Ford::FHDSales";
        public String FordDCDSHubService = "Ford::DCDSHub";
        public String FormondoService = "Schnittstelle::Formondo";
        public String VEACTService = "Schnittstelle::VEACT";
        public String HyundaiHCXService = "Hyundai::HCX";
        public String HyundaiDIHMasterDataService = "Hyundai::DHI::MasterData";
        public String FordLDSSLPH = "FORD::LDS";
        public String VOLVOGripSparePart = "Volvo::GRIP::SparePart";
        public String VOLVOGripClaim = "Volvo::GRIP::Claim";
        public String SubaruASP = "Subaru::ASP";
        /**
         * Not a compile-time constant: the value joins "Interface:" with Interface.ID0264.getId()
         * at class initialisation, so it cannot serve as a switch case label.
         */
        public String Jassy = "Interface:" + Interface.ID0264.getId();
        public String FiatCSI = "Fiat::CSI";

        /**
         * Holds a target and, in $METHODS, the method names, matching the target and method
         * arguments that GenericRequest.build takes.
         */
        interface PSADDC {
            String target = "Interface:" + Interface.ID0455.getId();

            interface $METHODS {
                String historicalExport = "historicalExport";
            }
        }

        /**
         * Same layout as PSADDC, with two method names.
         */
        interface PSAEDMS {
            String target = "Interface:" + Interface.ID0097.getId();

            interface $METHODS {
                String checkStatus = "checkStatus";
                String relaisServlet = "relaisServlet";
            }
        }
    }


    /**
     * Four of these values equal DMSServer constants; each must be changed in every group that
     * holds it.
     */
    public interface DMSClient {
        public String CoreService = "core";
        public String CoreFileTransferService = "Core::FileTransfer";
        public String Message = "message";
        public String CoreFormatService = "Core::Format";
        public String DAT3 = "DAT3";
        public String FordWebGOASIS = "Ford::WebGOASIS";
        public String FordVLM = "Ford::VLM";
        public String FordFHDSalesService = "Ford::FHDSales";
    }

    /**
     * Central-Server, welcher Ressourcen bereitstellt
     * die alle Kunden gemeinsam verwenden z.B. Kundenlogs
     */
    public interface CentralServer {
        /**
         * Manufacturer_Ford_WebGOASIS holds the same string as DMSClient.FordWebGOASIS.
         */
        public String DMSServerService = "DMSServerService";
        public String CustomerLogs = "CustomerLogs";
        public String HelloWorld = "HelloWorld";
        public String Manufacturer_Ford_WebGOASIS = "Ford::WebGOASIS";
        public String Manufacturer_Ford_Certificate = "Ford::Certificate";

    }

    /**
     * Definition der Cobol Service-Namen
     */
    public interface Cobol {
        /**
         * The last two entries repeat strings from DMSServer.
         */
        public String BaseParameter_Company = "Grundeinstellung::Firma";
        public String BaseData_Package = "Stammdaten::Komplettpaket";
        public String BaseData_Appointment = "Stammdaten::Termin";
        public String BaseData_Vehicle = "Stammdaten::Fahrzeug";
        public String BaseData_Tables = "Stammdaten::Tabellen";
        public String BaseData_Data = "Stammdaten::Daten";
        public String Workshop_Order = "Werkstatt::Auftrag";
        public String DATEN_EXPORT = "Daten::Export";
        public String JLRVTABService = "JLR::VTAB";
        public String FordFHDSalesService = "Ford::FHDSales";
    }

}
