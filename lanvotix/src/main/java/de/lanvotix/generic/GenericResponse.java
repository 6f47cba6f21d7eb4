/*
 * Holds a response body and converts between it and the JSON message format. parseFrom reads a
 * received string and either returns the response object or throws the error it describes as a
 * GenericException. toJSON writes the non-error form.
 */
package de.lanvotix.generic;

import de.lanvotix.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the responses to requests.
 */
public class GenericResponse {
    /**
     * Shared instance returned by parseFrom for every message without a response key, so
     * setResponse on it changes what all those callers see.
     */
    public static final GenericResponse EMPTY_RESPONSE = new GenericResponse();

    public static GenericResponse parseFrom(String string) throws GenericException {
        // Null or empty input skips the try block and reaches the final throw below.
        if ((string != null) && (string.length() != 0)) try {
            GenericResponse response = new GenericResponse();

            JSONObject gnericResponse = new JSONObject(string);
            JSONObject header = gnericResponse.getJSONObject("header");
            if ("error".equals(header.getString("type"))) {
                JSONObject error = gnericResponse.getJSONObject("error");

                ErrorCode errorCode = null;
                String message = null;

                // The code is taken from errorCode, else from code; with neither, a null code goes
                // into the exception.
                if (error.has("errorCode")) {
                    errorCode = ErrorCode.from(error.getString("errorCode"));
                } else if (error.has("code")) {
                    errorCode = ErrorCode.from(error.getString("code"));
                }
                if (error.has("message")) {
                    message = error.getString("message");
                }

                GenericException ourException = new GenericException(errorCode, message);

                if (error.has("remoteTrace")) {
                    JSONObject remoteTrace = error.getJSONObject("remoteTrace");
                    // merge attaches the remote cause chain and prepends the remote frames; this
                    // works because ourException was created without a cause.
                    ourException.merge(remoteTrace);
                }
                ourException.setErrorContent(error);
                // A GenericException is not a JSONException, so this throw passes the catch below
                // unchanged.
                throw ourException;
            } else {
                if (gnericResponse.has("response")) {
                    response.setResponse(gnericResponse.getJSONObject("response"));
                } else {
                    response = GenericResponse.EMPTY_RESPONSE;
                }
                return response;
            }
        } catch (JSONException e) {
            // Any structural error, such as a missing header or type, prints the raw text and is
            // rethrown as a GenericException with the JSONException as its cause.
            System.err.println("Die folgende Nachricht entsprach nicht dem erwarteten Response-Format:\n"
                    + string.trim());

            throw new GenericException("Die Nachricht entspricht nicht dem erwarteten Response-Format", e);
        }
        throw new GenericException("Die Nachricht ist leer und entspricht damit nicht dem erwarteten Response-Format");
    }

    /**
     * Container for the response data.
     */
    protected JSONObject response = null;

    private GenericResponse() {
    }

    public GenericResponse(JSONObject response) {
        this.response = response;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    public JSONObject toJSON() {
        JSONObject message = new JSONObject();
        JSONObject header = new JSONObject();
        message.put("header", header);

        header.put("type", "response");

        if (response != null) {
            message.put("response", response);
        }

        return message;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
