/*
 * Holds one customer record as plain fields plus related objects: the address, optional prospect
 * data, the manufacturer list, and lists of branch and IT-attached customers. Only the
 * manufacturer list is loaded on demand, through the CustomerDAO given to the constructor; the
 * others hold whatever the setters supplied. Headquarter and IT location links are kept as
 * customer-number strings rather than Customer references.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.Date;
import java.util.List;

public class Customer implements Entity {

    /* Felder aus der DB */
    private int id;
    private String number;
    private int customerTypeId;
    /**
     * Stored separately from the address object; nothing here keeps the two in step.
     */
    private int addressId;
    private int characteristicId;
    private String comments;
    private int validId;
    /**
     * Date is mutable and the getter returns this same instance, so changes made by a caller alter
     * the customer's state.
     */
    private Date createTime;
    private int createBy;
    private Date changeTime;
    private int changeBy;
    /**
     * die Kundennummer des hierarischen Oberstandortes
     */
    private String headquarterCustomerNumber;

    /**
     * die Kundennummer des IT-Standortes
     */
    private String itLocationCustomerNumber;
    private String iban;
    private String bic;
    private String bank;

    private boolean newsletter;
    private String newsletterEmail;   //email-Adresse an die der Newsletter gehen soll
    private String invoiceEmail;

    /* abgeleitete Felder */
    private Address address = new Address();
    /**
     * Not loaded lazily; stays null until setCustomerProspectData is called.
     */
    private CustomerProspectData customerProspectData = null;

    /**
     * Null means not yet loaded; getCustomerManufacturerList fills it on first access.
     */
    private List<CustomerManufacturer> customerManufacturerList = null;

    /**
     * a list of other customers for which this location is the assigned it location
     */
    private List<Customer> itAttachedCustomers = null;

    /**
     * a list of other branches
     */
    private List<Customer> branchesList = null;

    /**
     * Eine Referenz auf ein DAO für LazyLoading abhängiger Entities
     */
    private CustomerDAO lazyLoadDAO = null;

    /**
     * The DAO is used only by getCustomerManufacturerList; a null DAO goes unnoticed until that
     * getter runs with the list still null, which then throws NullPointerException.
     */
    public Customer(CustomerDAO lazyLoadDAO) {
        this.lazyLoadDAO = lazyLoadDAO;
    }

    /**
     * Fixed entity name reported through the Entity interface; getEntityPk returns id as the key.
     */
    public String getEntityName() {
        return "customer";
    }

    public int getEntityPk() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    /**
     * id is also what getEntityPk returns, so changing it changes the key this entity reports.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(int customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getCharacteristicId() {
        return characteristicId;
    }

    public void setCharacteristicId(int characteristicId) {
        this.characteristicId = characteristicId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public String getNewsletterEmail() {
        return newsletterEmail;
    }

    public void setNewsletterEmail(String newsletterEmail) {
        this.newsletterEmail = newsletterEmail;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public int getValidId() {
        return validId;
    }

    public void setValidId(int validId) {
        this.validId = validId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }

    /**
     * Starts as an empty Address from the field initialiser, so it is non-null unless
     * setAddress(null) is called.
     */
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getHeadquarterCustomerNumber() {
        return headquarterCustomerNumber;
    }

    /**
     * Only the number is stored; resolving it to a Customer is left to callers.
     */
    public void setHeadquarterCustomerNumber(String headquarterCustomerNumber) {
        this.headquarterCustomerNumber = headquarterCustomerNumber;
    }

    public String getItLocationCustomerNumber() {
        return itLocationCustomerNumber;
    }

    public void setItLocationCustomerNumber(String itLocationCustomerNumber) {
        this.itLocationCustomerNumber = itLocationCustomerNumber;
    }

    public CustomerProspectData getCustomerProspectData() {
        return customerProspectData;
    }

    public void setCustomerProspectData(CustomerProspectData customerProspectData) {
        this.customerProspectData = customerProspectData;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public List<CustomerManufacturer> getCustomerManufacturerList() {
        // A null result from the DAO leaves the field null, so the DAO is queried again on the
        // next call; a non-null list is cached and the same instance is returned from then on.
        if (customerManufacturerList == null) {
            customerManufacturerList = lazyLoadDAO.getCustomerManufacturersForCustomer(this);
        }
        return customerManufacturerList;
    }

    /**
     * Setting a list beforehand, even an empty one, bypasses the DAO query; setting null makes the
     * next getter call load again.
     */
    public void setCustomerManufacturerList(List<CustomerManufacturer> customerManufacturerList) {
        this.customerManufacturerList = customerManufacturerList;
    }

    public List<Customer> getItAttachedCustomers() {
        // the attached customers are not loaded here; only a previously set list is returned
        if( itLocationCustomerNumber == null && (itAttachedCustomers == null)) {
        }
        return itAttachedCustomers;
    }

    /**
     * CustomerDAO.getITLocationsCustomers yields such a list, but this class does not call it, so
     * callers must set it here.
     */
    public void setItAttachedCustomers(List<Customer> itAttachedCustomers) {
        this.itAttachedCustomers = itAttachedCustomers;
    }

    public List<Customer> getBranchesList() {
        // the branches are not loaded here; only a previously set list is returned
        if( headquarterCustomerNumber == null && (branchesList == null)) {
        }
        return branchesList;
    }

    /**
     * CustomerDAO.getBranchesCustomers yields such a list, but this class does not call it, so
     * callers must set it here.
     */
    public void setBranchesList(List<Customer> branchesList) {
        this.branchesList = branchesList;
    }
}
