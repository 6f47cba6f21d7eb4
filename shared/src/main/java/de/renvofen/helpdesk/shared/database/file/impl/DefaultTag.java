package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.file.metadata.Tag;

/**
 * Ein Tag der Datei-Metadaten, wie er in file_metadata_tag gespeichert ist
 */
public class DefaultTag implements Tag {

	/**
	 * Set from the id column or the generated key of file_metadata_tag, and 0 until setId is
	 * called.
	 */
	private int id;
	private String name;

	public DefaultTag() {
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
