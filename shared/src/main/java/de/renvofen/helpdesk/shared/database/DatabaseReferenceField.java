package de.renvofen.helpdesk.shared.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Markiert ein Feld, welches als Fremdschlüssen in der Datenbank hinterlegt ist
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseReferenceField {

	/**
	 * Beschreibt die Art des Fremscschlüssels in der Datenbank.
	 *
	 * @return Wert sollte aus @{@link java.sql.Types} kommen
	 */
	int type();

	/**
	 * Name des Fremschlüssels in der Datenbank
	 *
	 * @return der Name MUSS angegeben werden
	 */
	String name();
}
