/*
 * Pair of a Customer and a CustomerUser returned by
 * CustomerUserDAO.searchCustomerUsersByCustomerUserName; fixed after construction, though the
 * referenced objects stay mutable.
 */
package de.renvofen.helpdesk.shared.entity;

public class CustomerUserMixedResult {

    private Customer customer = null;
    private CustomerUser customerUser = null;

    public CustomerUserMixedResult(Customer customer, CustomerUser customerUser) {
        this.customer = customer;
        this.customerUser = customerUser;
    }

    public Customer getCustomer() {
        return customer;
    }

    public CustomerUser getCustomerUser() {
        return customerUser;
    }
}
