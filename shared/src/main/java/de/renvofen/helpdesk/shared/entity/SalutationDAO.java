/*
 * Declares Salutation lookup by id or as a full list, plus three fixed entries.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.util.List;

public interface SalutationDAO{
	Salutation get( int id );
	List<Salutation> getAll();
	Salutation getHerr();
	Salutation getFrau();
	Salutation getNeutral();
}
