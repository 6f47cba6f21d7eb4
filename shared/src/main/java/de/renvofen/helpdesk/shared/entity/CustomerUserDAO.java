/*
 * Declares CustomerUser access by id, by customer, by name within one customer or across all, and
 * save; the cross-customer search returns Customer and CustomerUser pairs.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface CustomerUserDAO {

    CustomerUser getCustomerUserById(int id);

    List<CustomerUser> getCustomerUsersForCustomer(Customer customer);

    List<CustomerUser> searchCustomerUsersByCustomerUserNameAndCustomer(String customerUserName, Customer customer);

    List<CustomerUserMixedResult> searchCustomerUsersByCustomerUserName(String customerUserName);

    void save(CustomerUser customerUser);

}
