/*
 * Converts a JSON value to BigDecimal: numeric tokens directly, all other tokens via their trimmed
 * string value. Null or blank text gives null; text that is not a decimal goes to Jackson's
 * weird-string handling.
 */
package de.lanvotix.data.types;

import java.io.IOException;
import java.math.BigDecimal;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

/**
 * Liest einen Betrag als Dezimalzahl, als Zahl oder als Text; leerer Text ergibt null.
 */
public class BigDecimalDeserializer extends JsonDeserializer<BigDecimal> {

    @Override
    public BigDecimal deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // getDecimalValue keeps 12.3 exact instead of passing it through a double.
        if (p.currentToken().isNumeric()) return p.getDecimalValue();
        String value = p.getValueAsString();
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return (BigDecimal) ctxt.handleWeirdStringValue(BigDecimal.class, value, "keine Dezimalzahl");
        }
    }
}
