/*
 * Declares fetching provider contacts by id or by provider, and saving one.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface ProviderContactDAO{
	ProviderContact getProviderContactById( int id );
	List<ProviderContact> getProviderContactsForProvider( Provider provider );
	void save( ProviderContact contact );
}
