package de.lanvotix.generic.message;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.Builder;
import lombok.Getter;

/**
 * Message object that reports the state/status of a print job.<br>
 * <br>
 * This object uses <code>JSon-Annotations</code> to allow proper serialization and deserialization from and to JSon strings.<br>
 * To make things easy, the class uses the <code>Lombok</code>-Builder pattern.
 *
 * @see #builder()
 */
@Builder
@JsonDeserialize(builder = PrintJobUpdated.PrintJobUpdatedBuilder.class)
public class PrintJobUpdated {

    /**
     * Referencing field or "Primary Key" of a print job, must be identical with the the job id sent before.
     */
    @Getter
    private int id;

    /**
     * Status number of the print job
     */
    @Getter
    private int status;

    /**
     * Error message, if the print job failed
     */
    @Getter
    private String error;

    /**
     * Name of the pdf print file
     */
    @Getter
    private String fileName;

    /**
     * Builder completed by Lombok; Jackson calls its setters without prefix.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class PrintJobUpdatedBuilder {
    }
}
