package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Persistence access for customers, searches, and the location hierarchy.
 */
public interface CustomerDAO {

    Customer getCustomerByCustomerNumber(String customerNumber);

    List<Customer> getActiveDMSCustomers();

    List<Customer> searchCustomersByWorkPhoneNumber(String workPhoneNumber);

    List<Customer> searchCustomersByCustomerNumber(String customerNumber);

    List<Customer> searchCustomersByName(String customerName);

    List<CustomerManufacturer> getCustomerManufacturersForCustomer(Customer customer);

    void save(Customer customer);
    /**
     * Returns the location hierarchy for the specified customer.
     * Each element in the tree contains Customer object, the IT location of the customer
     * and the children (sub-elements in the tree)
     *
     * @return for each company structure element a company structure object
     */
    TreeElement<CompanyStructure> getCompanyStructure(Customer customer);

    /**
     * for a given customer as headquarter, this method returns a list of
     * all customers assigned as branches
     */
    List<Customer> getBranchesCustomers(Customer headquarter);

    /**
     * load the list of customers that are assigned to the given customer as IT location
     *
     * @param itLocationCustomer the customer to which other customers are assigned as IT locations
     * @return the list of attached customers
     */
    List<Customer> getITLocationsCustomers(Customer itLocationCustomer);


}
