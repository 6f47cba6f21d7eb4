package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface PasswordDAO
{

	PasswordGroup getGroupById( int groupId );

	/**
	 * Returns the top group of a tresor.
	 */
	PasswordGroup getRootByTresorId( int tresorId );

	/**
	 * Get basically group list with this group as top node (root)
	 * @param groupId group id is top node in the tree
	 * @return tree structure
	 */
	TreeElement<PasswordGroup> getTreeForGroupId( int groupId );

	/**
	 * Get basically group list with its root group as top node (root)
	 * @param tresorId tresor whose root group is top node in the tree
	 * @return tree structure
	 */
	TreeElement<PasswordGroup> getTreeForTresorId( int tresorId );

	/**
	 * The customer is given by its string id here, not by a Customer object.
	 */
	TreeElement<PasswordGroup> getTreeForCustomer( String customerId );

	/**
	 * Returns the groups leading from the root down to the given group.
	 */
	List<PasswordGroup> getPathToGroupId( int groupId );

	/**
	 * @param tresorId the tresor id
	 * @param tresorPassword the tresor password
	 * @return Tresor object
	 */
	PasswordTresor getTresorByIdAndPassword( int tresorId, String tresorPassword );
	
	PasswordTresor getTresorById( int tresorId );

	List<PasswordTresor> getTresors();

	/**
	 * The tresor password is passed in because entries are read with it.
	 */
	List<PasswordEntry> getEntriesForGroupId( int groupId, String tresorPassword );

	/**
	 * The entry is read using the tresor password, as in the group listing.
	 */
	PasswordEntry getEntryById( int entryId, String tresorPassword );

	int getTresorIdForEntryId(int entryId);

	int getTresorIdForGroupId(int groupId);

	/**
	 * The entry is saved using the tresor password, the same one used to read it.
	 */
	void saveEntry( PasswordEntry entry, String tresorPassword );

	void deleteEntry( int entryId );

	void updateGroup( PasswordGroup group );

	void insertGroup( PasswordGroup parentNode, int userId );

	void deleteGroup( int group_id );

	void moveGroup( int group_id, int new_parent_id );

	/**
	 * Moves every entry id in the array into the single target group.
	 */
	void moveEntriesToGroup( int[] group_entries_ids, int target_group_id );


}
