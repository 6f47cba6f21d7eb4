/*
 * Declares SalutationLetter lookup by id or as a full list, plus three fixed entries, each with
 * its own getter.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.SalutationLetter;

import java.util.List;

public interface SalutationLetterDAO{
	SalutationLetter get( int id );
	List<SalutationLetter> getAll();
	SalutationLetter getSehrGeehrterHerr();
	SalutationLetter getSehrGeehrteFrau();
	SalutationLetter getNeutral();
}
