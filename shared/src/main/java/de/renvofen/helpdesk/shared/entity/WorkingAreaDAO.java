/*
 * Declares two lookups of WorkingArea entries: one by id, and one that lists them all.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface WorkingAreaDAO {
	WorkingArea getActivityField(int id);
	List<WorkingArea> getActivityFields();
}
