/*
 * Tests the shared Lanvotix types through round trips and parsers: Jackson binding of a customer
 * record with hyphenated field names and J/N and S/N flags, generic request and response JSON with
 * their error codes, print job messages built through builders, version strings, web socket
 * messages and fragment framing, and country and brand lookups. Every input is built inline and
 * checked through public getters.
 */
package de.lanvotix;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.lanvotix.data.types.Customer;
import de.lanvotix.generic.GenericException;
import de.lanvotix.generic.GenericFormatException;
import de.lanvotix.generic.GenericRequest;
import de.lanvotix.generic.GenericResponse;
import de.lanvotix.generic.message.PrintJobCreated;
import de.lanvotix.generic.message.PrintJobUpdated;
import de.lanvotix.globals.Brand;
import de.lanvotix.globals.Country;
import de.lanvotix.globals.Version;
import de.lanvotix.globals.VersionFormatException;
import de.lanvotix.globals.print.DocumentPart;
import de.lanvotix.globals.print.DocumentType;
import de.lanvotix.globals.print.PostProcessingType;
import de.lanvotix.globals.print.PrintVariation;
import de.lanvotix.websocket.FragmentedTextMessage;
import de.lanvotix.websocket.ParseException;
import de.lanvotix.websocket.WebSocketControlPackage;
import de.lanvotix.websocket.WebSocketGenericRequest;
import de.lanvotix.websocket.WebSocketGenericResponse;
import de.lanvotix.websocket.WebSocketMessage;
import de.lanvotix.websocket.WebSocketMessageFactory;

class LanvotixTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void customerFromCobolJson() throws Exception {
        // The values cover each reader: J and N for the J/N flags, S for the S/N flag, the limit
        // as quoted text, the yearly turnover as a JSON number, and KUN-BEDDAT with non-date text
        // that must not make reading fail.
        String json = "{\"ADR-ID\":7,\"ADR-NR\":4711,\"ADR-NAME1\":\"Müller\",\"ADR-EG\":\"J\",\"ADR-DS-ERKL\":\"N\","
                + "\"KUN-SAMM-RE\":\"S\",\"KUN-LIMIT\":\"1500.50\",\"KUN-UMSWA-J\":12.3,\"ADR-GEBDAT\":\"1980-05-17\","
                + "\"KUN-ANL-UHR\":\"14302512\",\"KUN-ANLDAT\":\"2024-03-05\",\"KUN-BEDDAT\":\"ignored\"}";
        Customer c = mapper.readValue(json, Customer.class);
        assertEquals(7, c.getId());
        assertEquals(4711, c.getKdnr());
        assertEquals("Müller", c.getName1());
        assertEquals(Boolean.TRUE, c.getEgauslaender());
        assertEquals(Boolean.FALSE, c.getDatenschutzerklaerung());
        assertEquals(Boolean.TRUE, c.getSammelrechnung());
        assertEquals(new BigDecimal("1500.50"), c.getKreditlimit());
        assertEquals(new BigDecimal("12.3"), c.getUmsatzWerkstattArbeitswerteJahr());
        assertEquals("1980-05-17", new SimpleDateFormat("yyyy-MM-dd").format(c.getGeburtsdatum()));
        // KUN-ANL-UHR 14302512 is combined with KUN-ANLDAT as 14:30:25 plus 12 hundredths, which
        // prints as .120.
        assertEquals("2024-03-05 14:30:25.120", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getAnlageAm()));
        // J is not a valid S/N value, so the S/N reader's rejection surfaces as a
        // JsonMappingException.
        assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"KUN-SAMM-RE\":\"J\"}", Customer.class));
    }

    @Test
    void requestRoundTripAndRequiredParameters() throws Exception {
        // The param n is sent as JSONObject.NULL, so it survives the round trip as present but
        // null.
        GenericRequest request = GenericRequest.build("Interface:264", "checkStatus", new JSONObject().put("a", 1).put("n", JSONObject.NULL));
        GenericRequest parsed = GenericRequest.parseFrom(request.toJSON().toString());
        assertEquals("Interface:264", parsed.getTarget());
        assertEquals("checkStatus", parsed.getMethod());
        assertEquals(1, parsed.getParams().getInt("a"));
        // A missing key gives PARAMETER_MISSING; a key holding null passes requireParameter but
        // fails requireParameterNonNull with PARAMETER_IS_NULL.
        assertEquals(ErrorCode.PARAMETER_MISSING, assertThrows(GenericException.class, () -> parsed.requireParameter("x")).getErrorCode());
        assertEquals(ErrorCode.PARAMETER_IS_NULL, assertThrows(GenericException.class, () -> parsed.requireParameterNonNull("n")).getErrorCode());
        parsed.requireParameter("n");
        // A send-time that cannot be parsed as a time makes parseFrom throw
        // GenericFormatException.
        assertThrows(GenericFormatException.class,
                () -> GenericRequest.parseFrom("{\"header\":{\"target\":\"t\",\"send-time\":\"gestern\"},\"body\":{\"method\":\"m\"}}"));
    }

    @Test
    void errorAndNormalResponsesParse() throws Exception {
        // An exception written as JSON is rethrown by GenericResponse.parseFrom with its code and
        // message intact.
        String error = new GenericException(ErrorCode.PARAMETER_IS_NULL, "kaputt").toJSON().toString();
        GenericException e = assertThrows(GenericException.class, () -> GenericResponse.parseFrom(error));
        assertEquals(ErrorCode.PARAMETER_IS_NULL, e.getErrorCode());
        assertEquals("kaputt", e.getMessage());
        // The int constructor resolves 1 to PARAMETER_MISSING, matching the numeric codes in
        // ErrorCode.
        assertEquals(ErrorCode.PARAMETER_MISSING, new GenericException(1).getErrorCode());

        GenericResponse response = GenericResponse.parseFrom(new GenericResponse(new JSONObject().put("ok", true)).toString());
        assertTrue(response.getResponse().getBoolean("ok"));
        // An empty object is neither a response nor an error, and parsing it throws
        // GenericException.
        assertThrows(GenericException.class, () -> GenericResponse.parseFrom("{}"));
    }

    @Test
    void printJobMessagesRoundTrip() throws Exception {
        PrintJobCreated created = PrintJobCreated.builder().id(3).nachverarbeitung(PostProcessingType.MAIL).automatik(true)
                .belegNummer("R-1").belegart(DocumentType.RECHNUNG).belegteil(DocumentPart.KUNDE).kdnr("4711")
                .mail("a@b.de").programm("FMX").drucktyp(PrintVariation.XRECHNUNG).build();
        PrintJobCreated c = mapper.readValue(mapper.writeValueAsString(created), PrintJobCreated.class);
        assertEquals(3, c.getId());
        assertEquals(PostProcessingType.MAIL, c.getNachverarbeitung());
        assertTrue(c.isAutomatik());
        assertEquals(DocumentType.RECHNUNG, c.getBelegart());
        assertEquals(DocumentPart.KUNDE, c.getBelegteil());
        assertEquals(PrintVariation.XRECHNUNG, c.getDrucktyp());
        assertEquals("a@b.de", c.getMail());

        // Status, error text and file name must survive writing and reading back a
        // PrintJobUpdated.
        PrintJobUpdated u = mapper.readValue(mapper.writeValueAsString(PrintJobUpdated.builder().id(3).status(2).error("Papierstau").fileName("x.pdf").build()),
                PrintJobUpdated.class);
        assertEquals(2, u.getStatus());
        assertEquals("Papierstau", u.getError());
        assertEquals("x.pdf", u.getFileName());
    }

    @Test
    void versionParsePrintCompare() throws Exception {
        // "2.3.7-rc1.42" splits into revision 7, phase rc at level 1 and build 42.
        Version rc = Version.parseString("2.3.7-rc1.42");
        assertEquals(7, rc.getRevision());
        assertEquals(Version.RC, rc.getPhaseInt());
        assertEquals(1, rc.getPhaselevel());
        assertEquals(42, rc.getBuild());
        assertEquals("2.3.7-alpha12", Version.parseString("2.3.7-a12").toString());
        assertEquals("1.2.3.005", Version.parseString("1.2.3.5").toString());
        assertEquals("1.2.3.005", Version.parseString("1.2.3.4.5").toString());
        // A parsed version and one from the three-number constructor must agree in both equals and
        // hashCode.
        assertTrue(Set.of(Version.parseString("2.3.7")).contains(new Version(2, 3, 7)));
        // A release ranks above its release candidates, b ranks below rc, and parts compare as
        // numbers, so 2.10.0 is above 2.9.9.
        assertTrue(Version.parseString("2.3.7").isNewer(Version.parseString("2.3.7-rc2")));
        assertTrue(Version.parseString("2.3.7-b1").isOlder(Version.parseString("2.3.7-rc1")));
        assertTrue(Version.parseString("2.10.0").compareTo(Version.parseString("2.9.9")) > 0);
        assertThrows(VersionFormatException.class, () -> Version.parseString("2.x"));
    }

    @Test
    void webSocketMessagesAndFrames() throws Exception {
        // Each message's toStringData goes back through the factory, which must rebuild the
        // matching subtype with the same tracking id.
        WebSocketMessageFactory factory = new WebSocketMessageFactory();
        WebSocketGenericRequest request = new WebSocketGenericRequest(GenericRequest.build("t", "m", new JSONObject().put("k", "v")));
        WebSocketMessage m = factory.buildMessage(request.toStringData());
        assertEquals(request.getTrackingId(), m.getTrackingId());
        assertEquals("v", ((WebSocketGenericRequest) m).getRequest().getParams().getString("k"));

        // derivateResponse answers the request; a normal response and an exception both come back
        // as WebSocketGenericResponse, told apart by isResponse and isException.
        WebSocketGenericResponse response = request.derivateResponse(new GenericResponse(new JSONObject().put("r", 1)));
        WebSocketGenericResponse r = (WebSocketGenericResponse) factory.buildMessage(response.toStringData());
        assertTrue(r.isResponse());
        assertEquals(1, r.getResponse().getResponse().getInt("r"));
        WebSocketGenericResponse ex = (WebSocketGenericResponse) factory.buildMessage(
                request.derivateResponse(new GenericException(ErrorCode.PARAMETER_MISSING, "fehlt")).toStringData());
        assertTrue(ex.isException());
        assertEquals(ErrorCode.PARAMETER_MISSING, ex.getException().getErrorCode());

        WebSocketControlPackage control = (WebSocketControlPackage) factory.buildMessage(
                new WebSocketControlPackage(WebSocketControlPackage.SIGNAL_CLOSING).toStringData());
        assertEquals(WebSocketControlPackage.SIGNAL_CLOSING, control.getSignal());
        // Non-JSON text and a control message with no signal both fail with ParseException.
        assertThrows(ParseException.class, () -> factory.buildMessage("garbage"));
        assertThrows(ParseException.class, () -> factory.buildMessage("{\"tracking-id\":\"x\",\"format\":\"control\"}"));

        byte[] text = "Hallo Welt".getBytes(StandardCharsets.UTF_8);
        // A fragment with id 5, overall size 100 and the last-frame flag; rebuilding it from
        // getMessage must restore each header field, the sequence number and the payload bytes.
        FragmentedTextMessage out = new FragmentedTextMessage((short) 5, 100L, true, ByteBuffer.wrap(text));
        FragmentedTextMessage in = new FragmentedTextMessage(out.getMessage());
        assertEquals(5, in.getFragmentIdentifier());
        assertEquals(100L, in.getOverallSize());
        assertTrue(in.isLastFrame());
        assertEquals(out.getSequenceNumber(), in.getSequenceNumber());
        // The array is sized from remaining(), so only the bytes after the buffer's position are
        // compared.
        byte[] payload = new byte[in.getPayload().remaining()];
        in.getPayload().get(payload);
        assertArrayEquals(text, payload);
    }

    @Test
    void countryAndBrandLookups() {
        // Lookups by two-letter, three-letter and vehicle code; findCountry gives null for
        // lowercase "de", while matchCountry throws for an unknown code.
        assertEquals(Country.DE, Country.valueOfAlpha2("DE"));
        assertEquals(Country.AT, Country.valueOfAlpha3("AUT"));
        assertEquals(Country.DE, Country.valueOfVehicleCode("D"));
        assertNull(Country.findCountry("de"));
        assertThrows(IllegalArgumentException.class, () -> Country.matchCountry("XX"));
        // Brand.valueOf(int) is an overload that returns null for an unused number instead of
        // throwing.
        assertEquals(Brand.FORD, Brand.valueOf(12));
        assertNull(Brand.valueOf(9));
        assertEquals(Brand.FIAT, Brand.valueOfInternalKey("F"));
    }
}
