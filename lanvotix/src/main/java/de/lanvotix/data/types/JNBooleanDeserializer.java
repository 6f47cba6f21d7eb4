/*
 * Maps a J/N flag to Boolean; the shared parseFlag is also used by the S/N reader.
 */
package de.lanvotix.data.types;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

/**
 * Liest ein Kennzeichen (J/N): "J" ist true, "N" false.
 */
public class JNBooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return parseFlag(p, ctxt, "J", "N");
    }

    /**
     * Trims and compares case-insensitively, so " j " is true; null or blank gives null, and any
     * other value goes to Jackson's weird-string handling, which fails for J in an S/N field.
     */
    static Boolean parseFlag(JsonParser p, DeserializationContext ctxt, String yes, String no) throws IOException {
        String value = p.getValueAsString();
        if (value == null || value.trim().isEmpty()) return null;
        if (yes.equalsIgnoreCase(value.trim())) return Boolean.TRUE;
        if (no.equalsIgnoreCase(value.trim())) return Boolean.FALSE;
        return (Boolean) ctxt.handleWeirdStringValue(Boolean.class, value, "erwartet %s oder %s", yes, no);
    }
}
