package de.lanvotix.generic;

import org.json.JSONObject;

/**
 * Contract for types that round-trip their state through a JSONObject; parseJSON is expected to
 * accept what toJSON produces.
 */
public interface EncapsulateedJSONData {
    /**
     * Erzeugt ein {@link JSONObject} aus den verkapselten Daten
     *
     * @return
     */
    JSONObject toJSON() throws GenericException;

    /**
     * Liest und verarbeitet das {@link JSONObject}
     *
     * @param responseData
     * @throws GenericException
     */
    void parseJSON(JSONObject responseData) throws GenericException;
}
