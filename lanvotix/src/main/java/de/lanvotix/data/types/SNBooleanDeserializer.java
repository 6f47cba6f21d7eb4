/*
 * Maps an S/N flag to Boolean by reusing the J/N reader's parseFlag with S as true, so blank
 * handling, case handling and error handling are identical.
 */
package de.lanvotix.data.types;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

/**
 * Liest ein Kennzeichen (S/N): "S" ist true, "N" false.
 */
public class SNBooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return JNBooleanDeserializer.parseFlag(p, ctxt, "S", "N");
    }
}
