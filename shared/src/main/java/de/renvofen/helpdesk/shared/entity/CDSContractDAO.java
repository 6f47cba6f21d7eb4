/*
 * Declares CDSContract lookup by id or by customer, plus save and delete.
 */
package de.renvofen.helpdesk.shared.entity;

public interface CDSContractDAO {

    CDSContract getCDSContract(int id);

    CDSContract getCDSContractForCustomer(Customer customer);

    void save(CDSContract CDSContract);

    void delete(CDSContract CDSContract);

}
