package de.lanvotix.generic;

import de.renvofen.commons.JSONUtils;
import de.lanvotix.ErrorCode;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request envelope with routing.destination, a header holding target, times and extra, and a body
 * holding method and params.
 */
public class GenericRequest {

    /**
     * Fractional seconds from 0 to 9 digits and an optional "[zone]" suffix are accepted, so it
     * parses both this class's output and plain ISO offset times.
     */
    private static DateTimeFormatter TimeParser = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss[.[SSSSSSSSS][SSSSSSSS][SSSSSSS][SSSSSS][SSSSS][SSSS][SSS][SS][S]]xxx['['VV']']", Locale.ENGLISH);

    /**
     * Always writes 6 fraction digits and the zone id, for example
     * 2024-01-02T03:04:05.000000+01:00[Europe/Berlin].
     */
    private static DateTimeFormatter TimeFormatter = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSxxx'['VV']'", Locale.ENGLISH);

    public static JSONObject requireParameterNonNull(JSONObject o, String name) throws GenericException {
        return requireParameterNonNull(o, name, null);
    }

    public static JSONObject requireParameterNonNull(JSONObject o, String name, String message) throws GenericException {
        // A key present with JSON null passes the existence check, so the null case needs its own
        // check and error code.
        if (!o.has(name)) throw new GenericException(ErrorCode.PARAMETER_MISSING, message);
        if (o.isNull(name)) throw new GenericException(ErrorCode.PARAMETER_IS_NULL, message);
        return o;
    }

    public static JSONObject requireParameter(JSONObject o, String name) throws GenericException {
        return requireParameter(o, name, null);
    }

    /**
     * Checks only that the key exists, so a JSON null value passes.
     */
    public static JSONObject requireParameter(JSONObject o, String name, String message) throws GenericException {
        if (!o.has(name)) throw new GenericException(ErrorCode.PARAMETER_MISSING, message);
        return o;
    }

    /**
     * Erzeugt eine neue Request mit Angabe des Targets und der Methode.
     * Daten können danach mit put(...) hinzugefügt werden.
     *
     * @param target Dokumentenkopf des Ziels.
     * @param method Methode, die im Ziel aufgerufen werden soll.
     * @param params Parameter des Aufrufs.
     */
    public static GenericRequest build(String target, String method, JSONObject params) {
        GenericRequest request = new GenericRequest(target);
        request.setMethod(method);
        request.setParams(params);
        return request;
    }


    /**
     * Nimmt eine als JSON codierte Zeichenfolge und versucht diese in ein Request-Objekt zu parsen.
     *
     * @param string Eingabe.
     * @return The parsed request.
     * @throws GenericFormatException Bei Aufbau- oder Prozessierungs-Fehlern.
     */
    public static GenericRequest parseFrom(String string) throws GenericFormatException {

        // Fields are filled directly on a private instance; documentTime keeps its now() default
        // when the header has none.
        GenericRequest request = new GenericRequest();

        try {
            JSONObject jsonRequest = new JSONObject(string);

            // Requests without routing.destination count as "local".
            String destination = "local";
            if (jsonRequest.has("routing")) {
                JSONObject routing = jsonRequest.getJSONObject("routing");
                if (routing.has("destination")) destination = routing.getString("destination");
            }
            request.destination = destination;

            // Missing header or body raises JSONException, which is turned into a
            // GenericFormatException below.
            JSONObject header = jsonRequest.getJSONObject("header");
            JSONObject body = jsonRequest.getJSONObject("body");

            // Header auswerten
            if (!header.has("target"))
                throw new GenericFormatException("Fehler im Aufbau des Requests: Target fehlt");
            request.target = header.getString("target");

            // Dokumenten- und Sende-Zeit abarbeiten, sofern vorhanden
            if (header.has("document-time") && !header.isNull("document-time")) {
                // A malformed time throws DateTimeParseException, which is wrapped below too.
                request.documentTime = ZonedDateTime.parse(header.getString("document-time"), TimeParser);
            }
            if (header.has("send-time") && !header.isNull("send-time")) {
                request.sendTime = ZonedDateTime.parse(header.getString("send-time"), TimeParser);
            }
            // Extra-Header extrahieren
            request.extraHeader = JSONUtils.getJSONObjectOrNull(header, "extra");

            // Body auswerten
            if (!body.has("method"))
                throw new GenericFormatException("Fehler im Aufbau des Requests: Methode fehlt");
            request.method = body.getString("method");
            // Daten sind optional
            if (body.has("params"))
                request.params = body.getJSONObject("params");

        } catch (JSONException | DateTimeParseException e) {
            // Every JSON structure or time format error becomes the unchecked
            // GenericFormatException, with the original kept as its cause.
            throw new GenericFormatException("Fehler im Aufbau des Requests: Formatfehler", e);
        }
        return request;
    }


    /**
     * Set at construction; toJSON writes JSON null only when it has been set to null explicitly.
     */
    private ZonedDateTime documentTime = ZonedDateTime.now(); // Zeitpunkt, zu dem das Dokument angelegt wurde
    private ZonedDateTime sendTime; // Zeitpunkt, zu dem das Dokument zum Server geschickt wurde.
    private String destination; // Finale Adresse im globalen Interface-Konfigurationsdokument
    private String target; // Name des Dokuments, an das die Nachricht adressiert ist.
    private String method; // Methodenname, der im Zieldokument ausgeführt werden soll
    /**
     * Can be set to null through setParams; the put methods create a new object again, but
     * requireParameter would then throw NullPointerException.
     */
    private JSONObject params = new JSONObject(); // Parameter des Aufrufs.
    private JSONObject extraHeader;

    private GenericRequest() {
    }

    /**
     * Standardkonstruktur
     *
     * @param target
     */
    public GenericRequest(String target) {
        this.target = target;
    }

    /**
     * Konstruktor
     *
     * @param target
     * @param method
     */
    public GenericRequest(String target, String method) {
        this.target = target;
        this.method = method;
    }

    /**
     * Erfragen der Methode.
     *
     * @return Methodenname.
     */
    public String getMethod() {
        return method;
    }

    /**
     * @return Finale Addresse im globalen Interface-Dokument.
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Setzt die ausgeführte Methode.
     *
     * @param method die Methode als String
     * @return this
     */
    public GenericRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Setzt das Ziel.
     *
     * @param destination
     * @return this.
     */
    public GenericRequest setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    /**
     * Erfragen des Strukturobjekts für die Parameter.
     *
     * @return Parameterobjekt.
     */
    public JSONObject getParams() {
        return params;
    }

    /**
     * Setzen der Parameter in Form eines JSONObjects
     *
     * @param params antizipierte Parameter
     * @return this
     */
    public GenericRequest setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    /**
     * Gets the target.
     *
     * @return
     */
    public String getTarget() {
        return target;
    }

    /**
     * Set the target
     *
     * @param target
     * @return this
     */
    public GenericRequest setTarget(String target) {
        this.target = target;
        return this;
    }

    public ZonedDateTime getDocumentTime() {
        return documentTime;
    }

    public String getExtraHeader(String key) {
        // Null when the parsed header had no "extra" object.
        if (extraHeader == null) return null;
        return JSONUtils.getStringOrNull(extraHeader, key);
    }

    public void setDocumentTime(ZonedDateTime createTime) {
        this.documentTime = createTime;
    }

    public ZonedDateTime getSendTime() {
        return sendTime;
    }

    public void setSendTime(ZonedDateTime sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Each put writes into params, creating it first if it is null, and returns this for chaining.
     */
    public GenericRequest put(String key, boolean value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }


    public GenericRequest put(String key, String value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }

    public GenericRequest put(String key, int value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }

    public GenericRequest put(String key, long value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }

    public GenericRequest put(String key, Object value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }

    public GenericRequest put(String key, double value) throws JSONException {
        if (params == null)
            params = new JSONObject();
        params.put(key, value);
        return this;
    }

    public GenericRequest requireParameterNonNull(String name) throws GenericException {
        return requireParameterNonNull(name, null);
    }

    /**
     * Same checks as the static variant, applied to this request's params.
     */
    public GenericRequest requireParameterNonNull(String name, String message) throws GenericException {
        if (!params.has(name)) throw new GenericException(ErrorCode.PARAMETER_MISSING, message);
        if (params.isNull(name)) throw new GenericException(ErrorCode.PARAMETER_IS_NULL, message);
        return this;
    }

    public GenericRequest requireParameter(String name) throws GenericException {
        return requireParameter(name, null);
    }

    public GenericRequest requireParameter(String name, String message) throws GenericException {
        if (!params.has(name)) throw new GenericException(ErrorCode.PARAMETER_MISSING, message);
        return this;
    }

    /**
     * Returns a JSONObject
     *
     * @return
     */
    public JSONObject toJSON() {
        JSONObject message = new JSONObject();
        JSONObject header = new JSONObject();
        JSONObject body = new JSONObject();
        message.put("header", header);
        message.put("body", body);

        header.put("target", target);
        if (extraHeader != null) header.put("extra", extraHeader);
        if (sendTime != null) {
            // Unset times are written as JSON null rather than left out, and parseFrom reads that
            // back as absent.
            header.put("send-time", sendTime.format(TimeFormatter));
        } else {
            header.put("send-time", JSONObject.NULL);
        }
        if (documentTime != null) {
            header.put("document-time", documentTime.format(TimeFormatter));
        } else {
            header.put("document-time", JSONObject.NULL);
        }

        // Without a destination, no routing block is written and a parsed copy becomes "local".
        if (destination != null) {
            JSONObject routing = new JSONObject();
            message.put("routing", routing);
            routing.put("destination", destination);
        }

        if (params != null) body.put("params", params);
        if (method != null) body.put("method", method);

        return message;
    }

    /**
     * Returns the JSON representation as String
     *
     * @return
     */
    @Override
    public String toString() {
        return toJSON().toString();
    }


}
