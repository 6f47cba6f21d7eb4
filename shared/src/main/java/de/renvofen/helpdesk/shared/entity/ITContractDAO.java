/*
 * Declares lookup of an ITContract by id or by customer, plus saving and deleting.
 */
package de.renvofen.helpdesk.shared.entity;

public interface ITContractDAO {	
	ITContract getITContract(int id);
	ITContract getITContractForCustomer(Customer customer);
	void save(ITContract contract);
	void delete(ITContract contract);
}
