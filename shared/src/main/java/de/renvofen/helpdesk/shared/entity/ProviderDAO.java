/*
 * Declares provider lookup by id, search by name, and saving.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface ProviderDAO{
	Provider getProvider( int id );
	List<Provider> searchProviderByName( String providerName );
	void save( Provider provider );
}
