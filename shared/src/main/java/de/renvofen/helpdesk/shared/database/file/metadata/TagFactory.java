package de.renvofen.helpdesk.shared.database.file.metadata;

/**
 * Resolves tag names to tags, creating missing ones.
 */
public interface TagFactory {

	/**
	 * Liefert entweder ein bestehendes Tag für den angegebenen Namen zurück
	 * oder erzeugt ein neues
	 * @param name Name des Gewünschten Tags
	 * @return gefundenes / erzeugtes Tag
	 */
	Tag getTagForName(String name);

}
