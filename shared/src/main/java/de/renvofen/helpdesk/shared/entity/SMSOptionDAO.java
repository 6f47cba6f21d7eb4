/*
 * Declares reading a customer's SMS options, either one per company number or all of them, and
 * saving the whole list at once.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * DAO for getting and saving SMSOptions.
 *
 */
public interface SMSOptionDAO {
	SMSOption getSMSOptionForCustomer(Customer customer, int companyNumber);
	List<SMSOption> getSMSOptionForCustomer(Customer customer);
	void saveSMSOptionsForCustomer(Customer customer, List<SMSOption> smsOptions);
}
