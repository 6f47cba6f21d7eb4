/*
 * Declares a generic tree node holding one object, with a parent link, a child list and a depth
 * level.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface TreeElement<T> {
	T getObject();
	void remove( TreeElement<T> child );
	List<TreeElement<T>> children();
	void add( TreeElement<T> child );
	TreeElement<T> getParent();
	void setParent( TreeElement<T> parent );
	int getLevel();
}
