/*
 * Collects file metadata through chained setter calls into one DefaultMetadata instance and hands
 * it out from build(). The constructor calls init(), so a new builder is ready at once. Each
 * setter checks that an instance exists, fills one field and returns the builder. build() detaches
 * the instance and clears the field, so the next setter or build() throws IllegalStateException
 * until init() is called again. Tags given by name are resolved through the context's tag factory.
 */
package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;
import de.renvofen.helpdesk.shared.database.file.metadata.MetadataBuilder;
import de.renvofen.helpdesk.shared.database.file.metadata.Tag;

/**
 * Standard Implementierung eines Metadata-Builders, zur dynamischen Erstellung eines passenden Metadata-Objektes
 * @see DefaultMetadata
 * @see Metadata
 *
 */
public class DefaultMetadataBuilder implements MetadataBuilder {

	/**
	 * Only used to reach the tag factory in addTag(String).
	 */
	private DatabaseFileContext databaseFileContext;

	public DefaultMetadataBuilder(DatabaseFileContext databaseFileContext) {
		this.databaseFileContext = databaseFileContext;

		init();
	}
	/**
	 * Instanz des Metadata welches mit den Aufrufen der MetadataBuilder-Methoden befüllt wird.
	 */
	DefaultMetadata metadata = null;

	@Override
	public MetadataBuilder setDirection(Metadata.Direction direction) {
		ensureInitialized();
		metadata.setDirection(direction);
		return this;
	}

    @Override
    public MetadataBuilder setProcessId(int processId) {
        ensureInitialized();
        metadata.setProcessId(processId);
        return this;
    }

	@Override
	public MetadataBuilder isTraceFile() {
		ensureInitialized();
		metadata.setTraceFile(true);
		return this;
	}

	@Override
	public MetadataBuilder setTraceFile(boolean isTraceFile) {
		ensureInitialized();
		metadata.setTraceFile(isTraceFile);
		return this;
	}

	@Override
	public MetadataBuilder isErrorFile() {
		ensureInitialized();
		metadata.setErrorFile(true);
		return this;
	}

	@Override
	public MetadataBuilder setErrorFile(boolean isErrorFile) {
		ensureInitialized();
		metadata.setErrorFile(isErrorFile);
		return this;
	}

	@Override
	public MetadataBuilder isArchiveFile() {
		ensureInitialized();
		metadata.setArchiveFile(true);
		return this;
	}

	@Override
	public MetadataBuilder setArchiveFile(boolean isArchiveFile) {
		ensureInitialized();
		metadata.setArchiveFile(isArchiveFile);
		return this;
	}

	@Override
	public MetadataBuilder setReference(String reference) {
		ensureInitialized();
		metadata.setFileReference(reference);
		return this;
	}

	@Override
	public MetadataBuilder withDescription(String description) {
		ensureInitialized();
		metadata.setDescription(description);
		return this;
	}

	@Override
	public MetadataBuilder addTag(Tag tag) {
		ensureInitialized();
		// Tags are appended as given; whether a repeated tag is kept twice depends on the list
		// returned by getTags().
		metadata.getTags().add(tag);
		return this;
	}

    @Override
    public MetadataBuilder addTag(String tagName) {
        ensureInitialized();
        // Any exception from the factory is thrown before add runs, so the tag list stays
        // unchanged on failure.
        metadata.getTags().add(this.databaseFileContext.getTagFactoryImpl().getTagForName(tagName));
        return this;
    }

	@Override
	public Metadata build() {
		if(metadata == null) {
			throw new IllegalStateException("Metadaten wurde bereits erzeugt und kann kein weiteres mal erzeugt werden");
		}
		// Clearing the field hands the instance to the caller, so later setter calls on this
		// builder cannot alter metadata already returned.
		Metadata forReturn = metadata;
		metadata = null;
		return forReturn;
	}

	@Override
	public void init() {
		// Replaces any instance not yet built, discarding whatever had been set on it.
		metadata = new DefaultMetadata();
	}

	private void ensureInitialized() {
		if(metadata == null) {
			throw new IllegalStateException("Es wurde noch kein init durchgeführt");
		}
	}

}
