/*
 * Pairs a customer with the customer number of its IT location; CustomerDAO.getCompanyStructure
 * returns a tree of these as node values. Both fields are mutable and unchecked, so either may be
 * null.
 */
package de.renvofen.helpdesk.shared.entity;

public class CompanyStructure {

    /**
     * der Kunde
     */
    private Customer customer;
    /**
     * die Kundennummer des IT-Standortes
     */
    private String itLocationCustomerNumber;

    public CompanyStructure(Customer customer, String itLocationCustomerNumber) {
        this.customer = customer;
        this.itLocationCustomerNumber = itLocationCustomerNumber;
    }

    public String getItLocationCustomerNumber() {
        return itLocationCustomerNumber;
    }

    public void setItLocationCustomerNumber(String itLocationCustomerNumber) {
        this.itLocationCustomerNumber = itLocationCustomerNumber;
    }


    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
