/*
 * Declares offset/limit paging of a customer's bugs, their total count, and lookup by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface MantisBugDAO {
	List<MantisBug> getMantisBugsForCustomer(Customer customer, int offset, int limit);
	int getCustomerMantisBugsCount(Customer customer);
	MantisBug getMantisBug(int mantisId);
}
