/*
 * Declares offset/limit paging of a customer's phone activities, their total count, and lookup by
 * id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface PhoneActivityDAO {
	List<PhoneActivity> getCustomerPhoneActivitiesWithLimit(Customer customer, int offset, int limit);
	int getCustomerPhoneActivitiesCount(Customer customer);
	PhoneActivity getPhoneActivity(int id);
}
