/*
 * Holds one customer user record: ids, the owning customer's number, login and audit fields, plus
 * an embedded Address. The copy constructor duplicates every field and builds a new Address from
 * the source's, so changing the copy's Address object does not reach the original's. The owning
 * customer is referenced only by number, not by a Customer object.
 */
package de.renvofen.helpdesk.shared.entity;

import java.time.LocalDateTime;

public class CustomerUser implements Entity {

    private int id;
    private int addressId;
    /**
     * Integer rather than int, so it can be null and is null by default; the other ids default to
     * 0.
     */
    private Integer otrsId;
    private String customerNumber;
    private String comments;
    /**
     * Kept as one int with no bit operations here; callers decide what each bit means.
     */
    private int workingAreaBitmask;
    private boolean newsletter;
    private String otrsLogin;
    private LocalDateTime createTime;
    private int createBy;
    private LocalDateTime changeTime;
    private int changeBy;
    /**
     * Starts at 1 for a new user, unlike Customer whose validId starts at 0; the copy constructor
     * overwrites it.
     */
    private int validId = 1;

    /**
     * Initialised so getAddress is non-null for new users; addressId is kept separately and not
     * synchronised with it.
     */
    private Address address = new Address();

    public CustomerUser() {}

    /**
     * Copy-Constructor
     * es wird eine vollständige Kopie von copyFrom erstellt.
     * @param copyFrom Objekt von dem eine Kopie zu erstellen ist.
     */
    public CustomerUser(CustomerUser copyFrom) {
        // A null copyFrom throws NullPointerException at this first access. Strings and
        // LocalDateTimes are shared by reference, but both types are immutable, so later setter
        // calls on either object leave the other unchanged.
        this.id = copyFrom.id;
        this.addressId = copyFrom.addressId;
        this.otrsId = copyFrom.otrsId;
        this.customerNumber = copyFrom.customerNumber;
        this.comments = copyFrom.comments;
        this.workingAreaBitmask = copyFrom.workingAreaBitmask;
        this.newsletter = copyFrom.newsletter;
        this.otrsLogin = copyFrom.otrsLogin;
        this.createTime = copyFrom.createTime;
        this.createBy = copyFrom.createBy;
        this.changeTime = copyFrom.changeTime;
        this.changeBy = copyFrom.changeBy;
        this.validId = copyFrom.validId;
        // Only the Address is rebuilt, via its copy constructor, so the two users never share one
        // Address instance.
        this.address = new Address(copyFrom.address);
    }

    /**
     * Entity name and getEntityPk's id identify this record through the Entity interface.
     */
    public String getEntityName() {
        return "customer_user";
    }

    public int getEntityPk() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getOtrsId() {
        return otrsId;
    }

    public void setOtrsId(Integer otrsId) {
        this.otrsId = otrsId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String kdnr) {
        this.customerNumber = kdnr;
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

    public String getOtrsLogin() {
        return otrsLogin;
    }

    public void setOtrsLogin(String login) {
        this.otrsLogin = login;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(LocalDateTime changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }

    public int getValidId() {
        return validId;
    }

    public void setValidId(int validId) {
        this.validId = validId;
    }

    public int getWorkingAreaBitmask() {
        return workingAreaBitmask;
    }

    public void setWorkingAreaBitmask(int workingAreaBitmask) {
        this.workingAreaBitmask = workingAreaBitmask;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

}
