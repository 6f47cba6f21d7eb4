/*
 * Fluent contract for assembling a Metadata: each setter returns the builder for chaining, build()
 * hands over the result and init() starts a fresh one.
 */
package de.renvofen.helpdesk.shared.database.file.metadata;

public interface MetadataBuilder {

	MetadataBuilder setDirection(Metadata.Direction direction);
    MetadataBuilder setProcessId(int processId);

	MetadataBuilder isTraceFile();

	MetadataBuilder setTraceFile(boolean isTraceFile);

	MetadataBuilder isErrorFile();

	MetadataBuilder setErrorFile(boolean isErrorFile);

	MetadataBuilder isArchiveFile();

	MetadataBuilder setArchiveFile(boolean isArchiveFile);

	MetadataBuilder setReference(String reference);

	MetadataBuilder withDescription(String description);

	MetadataBuilder addTag(Tag tag);

    MetadataBuilder addTag(String tagName);

	Metadata build();

	void init();

}
