package de.lanvotix.data.types;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Getter;
import lombok.ToString;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One customer record read from JSON whose keys are the hyphenated field names. Lombok generates
 * only getters, so Jackson writes the annotated private fields directly. KUN-BEDDAT and
 * KUN-BED-UHR are ignored on input. Creation and change timestamps arrive split into date and time
 * parts and are joined by the setters below.
 */
@Getter
@ToString
@JsonIgnoreProperties({ "KUN-BEDDAT", "KUN-BED-UHR" })
public class Customer {

    // (4) ADR-ID: ID (Eindeutiger Key und Referenz)
    @JsonProperty("ADR-ID")
    private int id;

    // Mandant, wird nicht deserialisiert
    @JsonIgnore
    private short firma;

    // (4) ADR-NR: Integer, Kundennummer/ID
    @JsonProperty("ADR-NR")
    private int kdnr;

    // ======================================================
    // 1 Stammdaten
    // ======================================================

    // (2) ADR-KUNDENTYP: String
    @JsonProperty("ADR-KUNDENTYP")
    private String kundentyp;

    // (30) ADR-SUCH: String
    @JsonProperty("ADR-SUCH")
    private String suchbegriff;

    // (10) ADR-SPLZ: String
    @JsonProperty("ADR-SPLZ")
    private String plzStadt;

    // (10) ADR-PPLZ: String
    @JsonProperty("ADR-PPLZ")
    private String plzPostfach;

    // (60) ADR-NAME1: String
    @JsonProperty("ADR-NAME1")
    private String name1;

    // (60) ADR-NAME2: String
    @JsonProperty("ADR-NAME2")
    private String name2;

    // (60) ADRZ-NAME3: String
    @JsonProperty("ADRZ-NAME3")
    private String name3;

    // (60) ADR-STRASSE: String
    @JsonProperty("ADR-STRASSE")
    private String strasse;

    // (60) ADR-ORT: String
    @JsonProperty("ADR-ORT")
    private String ort;

    // (30) ADR-LAND: String
    @JsonProperty("ADR-LAND")
    private String land;

    // (20) ADR-POSTFACH: String
    @JsonProperty("ADR-POSTFACH")
    private String postfach;

    // (40) ADR-TELP: String
    @JsonProperty("ADR-TELP")
    private String telefonPrivat;

    // (40) ADR-TELG: String
    @JsonProperty("ADR-TELG")
    private String telefonGeschaeft;

    // (40) ADR-TELA: String
    @JsonProperty("ADR-TELA")
    private String telefonMobil;

    // (40) ADR-FAX: String
    @JsonProperty("ADR-FAX")
    private String fax;

    // (40) ADR-EMAIL: String
    @JsonProperty("ADR-EMAIL")
    private String email;

    // ADR-ANR: Integer (Anrede 1 = Herr, 2 = Frau, 3 = Firma)
    @JsonProperty("ADR-ANR")
    private Integer anrede;

    // (40) ADR-BANK: String
    @JsonProperty("ADR-BANK")
    private String bank;

    // (12) ADR-BLZ: String
    @JsonProperty("ADR-BLZ")
    private String blz;

    // (30) ADR-KONTO: String
    @JsonProperty("ADR-KONTO")
    private String konto;

    // (Datum) ADR-GEBDAT: Date
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    @JsonProperty("ADR-GEBDAT")
    private Date geburtsdatum;

    // (40) ADR-GEBORT: String
    @JsonProperty("ADR-GEBORT")
    private String geburtsort;

    // (J/N) ADR-EG: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-EG")
    private Boolean egauslaender;

    // (20) ADR-IDENTNR: String
    @JsonProperty("ADR-IDENTNR")
    private String ustid;

    // (J/N) KUN-BRIEF: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("KUN-BRIEF")
    private Boolean kundenselektion;

    // ======================================================
    // 2 Datenschutz
    // ======================================================

    // (J/N) ADR-DS-ERKL: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-ERKL")
    private Boolean datenschutzerklaerung;

    // (Datum) ADR-DS-AB: Date
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    @JsonProperty("ADR-DS-AB")
    private Date datenschutzerklaerungAm;

    // (J/N) ADR-DS-POST: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-POST")
    private Boolean datenschutzerklaerungPost;

    // (J/N) ADR-DS-MAIL: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-MAIL")
    private Boolean datenschutzerklaerungMail;

    // (J/N) ADR-DS-TELF: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-TELF")
    private Boolean datenschutzerklaerungTelefon;

    // (J/N) ADR-DS-MOBIL: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-MOBIL")
    private Boolean datenschutzerklaerungMobil;

    // (J/N) ADR-DS-SMS: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-SMS")
    private Boolean datenschutzerklaerungMessenger;

    // (J/N) ADR-DS-INCAR: Boolean
    @JsonDeserialize(using = JNBooleanDeserializer.class)
    @JsonProperty("ADR-DS-INCAR")
    private Boolean datenschutzerklaerungIncar;

    // ======================================================
    // 3 Weitere Daten
    // ======================================================

    // (30) ADR-BERUF: String
    @JsonProperty("ADR-BERUF")
    private String berufsbezeichnung;

    // KUN-BRIEFANR: Integer (Briefanrede 1 = Herr, 2 = Frau, 3 = Firma)
    @JsonProperty("KUN-BRIEFANR")
    private Integer briefanrede;

    // (30) KUN-ANRNAME: String
    @JsonProperty("KUN-ANRNAME")
    private String briefanredename;

    // (30) KUN-SDK-BEZ: String
    @JsonProperty("KUN-SDK-BEZ")
    private String kontobezeichnung;

    // KUN-LIMIT: Kreditlimit
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-LIMIT")
    private BigDecimal kreditlimit;

    // 0: Sachkonto, 1: Kasse, 2: Kreditor (Debitor)
    // + 10: auch Bardebitor
    @JsonProperty("KUN-KTOART")
    private short kontoart;

    // Kundenart baut auf Kategorien auf
    // z.B. 1: Privat, 2: Fleet Großkunden, ...
    // Serialisiert als Index 1..X
    @JsonProperty("KUN-KUNDART")
    private Integer kundenart;

    // zusätzlich wird die Beschreibung der Kundenart in eigenem Feld abgelegt
    @JsonProperty("KUN-ART-TEXT")
    private String kundenartText;

    // trotz des Namens kein fester Index, sondern für später vorgesehene
    // Daten. Der Kunde hat Defakto in der FMX keine Sachkontonr o.ä.
    @JsonProperty("KUN-KENNUNG")
    private Integer kennung;

    // anderer Debitor als Empfänger der Rechnung
    @JsonProperty("KUN-REMPNR")
    private Integer rechnungsempfaengerKdnr;

    // Grenzwert beim Bardebitor, ab dem die Zahlung per Kasse verbucht werden muss
    @JsonProperty("KUN-BARKREDIT")
    private Short barKredit;

    // Kunde ein Sammelrechnungskunde?
    @JsonDeserialize(using = SNBooleanDeserializer.class)
    @JsonProperty("KUN-SAMM-RE")
    private Boolean sammelrechnung;

    // ADRZ-ELEK-RECHNUNG: elektronische Rechnung
    @JsonProperty("ADRZ-ELEK-RECHNUNG")
    private String erechnung;

    // ADRZ-ELEK-NACHHER: 20 Nachverarbeitungs-ID
    @JsonProperty("ADRZ-ELEK-NACHHER")
    private String erechnungNachverarbeitung;

    // ADRZ-EMAIL-RECHN: 50 E-Mail-Adresse für elektronische Rechnung
    @JsonProperty("ADRZ-EMAIL-RECHN")
    private String erechnungNachverarbeitungEmail;

    // KUN-UMSWA-J: Jahr K-Auftr. (Arbeitswerte)
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWA-J")
    private BigDecimal umsatzWerkstattArbeitswerteJahr;

    // KUN-UMSWT-J: Jahr K-Auftr. (Teileumsatz), wobei der Vertragsrabatt von
    // den ausgewiesenen Zahlen bereits abgezogen ist
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWT-J")
    private BigDecimal umsatzWerkstattTeileJahr;

    // KUN-UMST-J: Jahr T-Verkauf
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMST-J")
    private BigDecimal umsatzTeileverkaufJahr;

    // KUN-UMSF-J: Jahr F-Verkauf
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSF-J")
    private BigDecimal umsatzFahrzeugverkaufJahr;

    // KUN-UMSWA-V: Vorjahr Arbeitswerte
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWA-V")
    private BigDecimal umsatzWerkstattArbeitswerteVorjahr;

    // KUN-UMSWT-V: Vorjahr
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWT-V")
    private BigDecimal umsatzWerkstattTeileVorjahr;

    // KUN-UMST-V: Vorjahr
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMST-V")
    private BigDecimal umsatzTeileverkaufVorjahr;

    // KUN-UMSF-V: Vorjahr
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSF-V")
    private BigDecimal umsatzFahrzeugverkaufVorjahr;

    // KUN-UMSWA-G: Gesamt
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWA-G")
    private BigDecimal umsatzWerkstattArbeitswerteGesamt;

    // KUN-UMSWT-G: Gesamt
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSWT-G")
    private BigDecimal umsatzWerkstattTeileGesamt;

    // KUN-UMST-G: Gesamt
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMST-G")
    private BigDecimal umsatzTeileverkaufGesamt;

    // KUN-UMSF-G: Gesamt
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMSF-G")
    private BigDecimal umsatzFahrzeugverkaufGesamt;

    // KUN-MUMSWA-M: Monat Arbeitswerte
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSWA-M")
    private BigDecimal umsatzWerkstattArbeitswerteMonat;

    // KUN-MUMSWT-M: Monat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSWT-M")
    private BigDecimal umsatzWerkstattTeileMonat;

    // KUN-MUMST-M: Monat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMST-M")
    private BigDecimal umsatzTeileverkaufMonat;

    // KUN-MUMSF-M: Monat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSF-M")
    private BigDecimal umsatzFahrzeugverkaufMonat;

    // KUN-MUMSWA-V: Vormonat Arbeitswerte
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSWA-V")
    private BigDecimal umsatzWerkstattArbeitswerteVormonat;

    // KUN-MUMSWT-V: Vormonat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSWT-V")
    private BigDecimal umsatzWerkstattTeileVormonat;

    // KUN-MUMST-V: Vormonat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMST-V")
    private BigDecimal umsatzTeileverkaufVormonat;

    // KUN-MUMSF-V: Vormonat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMSF-V")
    private BigDecimal umsatzFahrzeugverkaufVormonat;

    // KUN-UMS-MW-1: Umsatz Mietw. Jahr
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMS-MW-1")
    private BigDecimal umsatzMietwagenJahr;

    // KUN-UMS-MW-2: Umsatz Mietw. Vorjahr
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMS-MW-2")
    private BigDecimal umsatzMietwagenVorjahr;

    // KUN-UMS-MW-3: Umsatz Mietw. Gesamt
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-UMS-MW-3")
    private BigDecimal umsatzMietwagenGesamt;

    // KUN-MUMS-MW-1: Umsatz Mietw. aktueller Monat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMS-MW-1")
    private BigDecimal umsatzMietwagenMonat;

    // KUN-MUMS-MW-2: Umsatz Mietw. Vormonat
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-MUMS-MW-2")
    private BigDecimal umsatzMietwagenVormonat;

    // KUN-ANZAUF-J: number of orders in the year. It has no custom deserializer, so the JSON value
    // must be something Jackson's default Integer handling accepts.
    @JsonProperty("KUN-ANZAUF-J")
    private Integer anzahlAuftraegeJahr;

    // KUN-ANZAUF-G: total number of orders, read with the same default Integer handling as the
    // yearly count.
    @JsonProperty("KUN-ANZAUF-G")
    private Integer anzahlAuftraegeGesamt;

    // KUN-LAUF: Datum letzter Auftrag
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    @JsonProperty("KUN-LAUF")
    private Date letzterAuftragAm;

    // KUN-LAUF-WERT: letz.Reg.Wert
    @JsonDeserialize(using = BigDecimalDeserializer.class)
    @JsonProperty("KUN-LAUF-WERT")
    private BigDecimal letzterAuftragWert;

    // KUN-VERK: Verkäufer
    @JsonProperty("KUN-VERK")
    private Integer verkaeufernummer;

    // KUN-ANN: Serviceberater
    @JsonProperty("KUN-ANN")
    private Integer serviceberater;

    // KUN-ANLBED: durch
    @JsonProperty("KUN-ANLBED")
    private String anlageDurch;

    // KUN-ANLDAT + KUN-ANL-UHR: angelegt am ...
    @JsonIgnore
    private Date anlageAm;

    // KUN-BED: durch
    @JsonProperty("KUN-BED")
    private String letzteAenderungDurch;

    // KUN-AENDAT + KUN-AEN-UHR: geändert am ...
    @JsonIgnore
    private Date letzteAenderungAm;

    // Status-Flag, wird nicht deserialisiert
    @JsonIgnore
    private Character status;

    // ======================================================
    // Flag, ob das Dokument gelöscht ist
    // ======================================================
    private boolean deleted;

    // ======================================================
    // Setter für die Teile der Zeitstempel
    // ======================================================

    // (8) KUN-ANLDAT ~ ANLAGE_TS_DATE
    @JsonSetter("KUN-ANLDAT")
    public void $setAnlageTSDate(String value) {
        // Jackson may deliver the date and time keys in either order, so each part is stored until
        // its partner arrives.
        this.$_anlage_ts_date = value;
        // Recomputed on every call. While the time part is still missing this sets anlageAm to
        // null, and the second part fills it in. A later null for either part clears it again.
        this.anlageAm = checkTSComplete($_anlage_ts_date, $_anlage_ts_time);
    }

    // Raw KUN-ANLDAT text, kept only to combine with the time part. It is not a JSON property
    // itself.
    private String $_anlage_ts_date;

    // (8) KUN-ANL-UHR ~ ANLAGE_TS_TIME
    @JsonSetter("KUN-ANL-UHR")
    public void $setAnlageTSTime(String value) {
        // Mirrors the date setter so the result does not depend on key order.
        this.$_anlage_ts_time = value;
        // Whichever part arrives second produces the combined timestamp. A malformed pair throws
        // from here and aborts deserialization of the record.
        this.anlageAm = checkTSComplete($_anlage_ts_date, $_anlage_ts_time);
    }

    // Raw KUN-ANL-UHR text, buffered like the date part.
    private String $_anlage_ts_time;

    // --------------------------------------------------
    // (8) KUN-AENDAT ~ AENDERUNG_TS_DATE
    @JsonSetter("KUN-AENDAT")
    public void $setAenderungTSDate(String value) {
        // Same buffering as for the creation timestamp, applied to the change timestamp.
        this.$_aenderung_ts_date = value;
        // Stays null until both change parts are present.
        this.letzteAenderungAm = checkTSComplete($_aenderung_ts_date, $_aenderung_ts_time);
    }

    // Raw KUN-AENDAT text, used only for combining.
    private String $_aenderung_ts_date;

    // (8) KUN-AEN-UHR ~ AENDERUNG_TS_TIME
    @JsonSetter("KUN-AEN-UHR")
    public void $setAenderungTSTime(String value) {
        // Counterpart of the change-date setter; arrival order does not matter.
        this.$_aenderung_ts_time = value;
        // Completes letzteAenderungAm once the date part has also been seen.
        this.letzteAenderungAm = checkTSComplete($_aenderung_ts_date, $_aenderung_ts_time);
    }

    // Raw KUN-AEN-UHR text, used only for combining.
    private String $_aenderung_ts_time;

    // Setzt Datum und Uhrzeit zusammen, sobald beide Teile vorliegen
    private Date checkTSComplete(String date, String time) {
        // A half-filled timestamp yields null rather than a date with a defaulted time or date
        // part.
        if (date == null || time == null) {
            // This also overwrites any value computed earlier, so a null part clears the field.
            return null;
        } else {
            // A new formatter is created on each call, so no formatter state is shared between
            // calls or threads. It parses in the JVM default time zone and keeps
            // SimpleDateFormat's default lenient parsing. The expected date is "yyyy-MM-dd" (10
            // chars) directly followed by eight time digits HHmmssSS.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHHmmssSS");

            // Uhrzeit um eine Ziffer auffüllen, passend zum Muster
            String ts = date + time + "0";
            // Example: date "2024-03-05" and time "14302512" become "2024-03-05143025120". That
            // parses as 14:30:25 and 120 ms, so the trailing "0" turns the two
            // hundredths-of-a-second digits into milliseconds.
            try {
                // Without the padding, "12" would be read as 12 ms instead of 120 ms.
                return df.parse(ts);
            } catch (ParseException e) {
                // The ParseException is wrapped unchecked because the setter signatures declare no
                // checked exception. Jackson reports it as a failure of the whole customer record.
                throw new RuntimeException(e);
            }
        }
    }

}
