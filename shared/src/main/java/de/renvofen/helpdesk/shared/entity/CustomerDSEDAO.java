/*
 * Loads a CustomerDSE by customer id; save and delete also take a User.
 */
package de.renvofen.helpdesk.shared.entity;

public interface CustomerDSEDAO {

    CustomerDSE getCustomerDSEForCustomer(int customerId);


    void save(CustomerDSE CustomerDSE, User user);

    void delete(CustomerDSE CustomerDSE, User user);


}
