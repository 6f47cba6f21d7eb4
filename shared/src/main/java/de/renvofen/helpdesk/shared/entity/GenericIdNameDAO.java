/*
 * Read-only access to a lookup type: one entry by id, or all.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface GenericIdNameDAO<T> {
	
    T get(int id) ;
    List<T> getAll() ;
     
}
