/*
 * Loads, saves and deletes a customer's DMS contract, lists the contracts and customers tied to a
 * licence pool, toggles host id replacement per customer, and produces a new pending API password
 * as a string.
 */
package de.renvofen.helpdesk.shared.entity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;

public interface DMSContractDAO {
	
	DMSContract getDMSContractForCustomer(String customerNumber);
	List<Customer> getLicensepoolCustomers(DMSContract contract);
	List<DMSContract> getLicensepoolContracts(String customerNumber);

	void save(DMSContract contract, User user) throws SQLException;
	void delete(DMSContract contract, User user) throws SQLException;
	
	public void setAllowNewHostId(String customerNumber, boolean allow) throws SQLException;
	public String generateNewPendingAPIPAssword(final String customerNumber) throws NoSuchAlgorithmException, IOException;

}
