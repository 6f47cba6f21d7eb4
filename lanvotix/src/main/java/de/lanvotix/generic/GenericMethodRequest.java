/*
 * Contract for requests that build their own generic JSON form.
 */
package de.lanvotix.generic;

import org.json.JSONObject;

public interface GenericMethodRequest {
    JSONObject genericToJSON() throws GenericException;
}
