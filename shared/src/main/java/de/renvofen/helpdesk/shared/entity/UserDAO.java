/*
 * Declares fetching one user by id or the whole user list.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface UserDAO {
	User getUser(int userId);
	List<User> getUsers();
}
