package de.lanvotix.generic.message;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import de.lanvotix.globals.print.DocumentPart;
import de.lanvotix.globals.print.DocumentType;
import de.lanvotix.globals.print.PostProcessingType;
import de.lanvotix.globals.print.PrintVariation;
import lombok.Builder;
import lombok.Getter;

/**
 * Message object that reports that a new print job has been created.<br>
 * <br>
 * This object uses <code>JSon-Annotations</code> to allow proper serialization and deserialization from and to JSon strings.<br>
 * To make things easy, the class uses the <code>Lombok</code>-Builder pattern.
 *
 * @see #builder()
 */
@Builder
@JsonDeserialize(builder = PrintJobCreated.PrintJobCreatedBuilder.class)
public class PrintJobCreated {
    /**
     * Referencing field or "Primary Key" of a print job, must be unique.
     */
    @Getter
    private int id;

    /**
     * SendWeg, means what printer or what device is going to consume the pdf print file.
     */
    @Getter
    private PostProcessingType nachverarbeitung;

    /**
     * Option for informing the consuming device application that the job is to be considered preapproved.
     */
    @Getter
    private boolean automatik;

    /**
     * Option for informing the consuming device application that in case of "emailing" it should send the pdf print file via e-mail to the customer
     * as defined in the print job document.
     */
    @Getter
    private boolean autosend;

    /**
     * This string identifies the document in the format that is used internally on the customer site.
     */
    @Getter
    private String belegNummer;

    /**
     * Document type.
     */
    @Getter
    private DocumentType belegart;

    /**
     * Document part type.
     */
    @Getter
    private DocumentPart belegteil;

    /**
     * Customer Identification string in the format that is used internally on the customer site.
     */
    @Getter
    private String kdnr;

    /**
     * E-Mail address of the customer
     */
    @Getter
    private String mail;

    /**
     * Source of the print job
     */
    @Getter
    private String programm;

    /**
     * Type of print.
     */
    @Getter
    private PrintVariation drucktyp;

    /**
     * Builder completed by Lombok; Jackson calls its setters without prefix.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class PrintJobCreatedBuilder {
    }
}
