/*
 * Pages a customer's general activities by limit and offset, with a total count for paging, plus
 * single lookup by id and save.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface GeneralActivityDAO {
	
	public List<GeneralActivity> getCustomerGeneralActivitiesWithLimit(Customer customer, int limit, int offset);
	public int getCustomerGeneralActivitiesCount(Customer customer);
	public GeneralActivity getGeneralActivity(int generalActivityId);
	
	public void save(GeneralActivity generalActivity);


}
