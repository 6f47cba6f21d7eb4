/*
 * Read-only view of a metadata tag: numeric id and name.
 */
package de.renvofen.helpdesk.shared.database.file.metadata;

public interface Tag {

	int getId();

	String getName();

}
