package de.renvofen.helpdesk.shared.database.file.metadata;

import java.util.List;

/**
 * Read-only view of a file's metadata; instances are produced through MetadataBuilder.
 */
public interface Metadata {

    enum Direction {
        /**
         * Nur lokal vorhanden. Wird nicht versendet
         */
        Local,
        /**
         * Steht zum versand bereit
         */
        Outgoing,
        /**
         * Wurde empfangen
         */
        Incoming
    }

    int getId();

    int getFileId();

    Direction getDirection();

    int getProcessId();

    boolean isTraceFile();

    boolean isErrorFile();

    boolean isArchiveFile();

    String getFileReference();

    String getDescription();

    List<Tag> getTags();

}
