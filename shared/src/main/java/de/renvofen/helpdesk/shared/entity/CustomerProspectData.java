/*
 * Plain holder of prospect details, stored entirely as int ids and a count with getters and
 * setters. Customer keeps one in customerProspectData, but nothing here checks that customerId
 * matches that customer's id. Unset fields read as 0, so 0 cannot be told apart from a missing
 * value.
 */
package de.renvofen.helpdesk.shared.entity;

public class CustomerProspectData {

    private int id;

    private int customerId;

    private int prospectStatusId;

    private int foreignDMSId;

    /**
     * No range check; negative counts are accepted.
     */
    private int workplaceCount;

    private int salesUserId;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getProspectStatusId() {
        return prospectStatusId;
    }

    public void setProspectStatusId(int prospectStatusId) {
        this.prospectStatusId = prospectStatusId;
    }

    public int getForeignDMSId() {
        return foreignDMSId;
    }

    public void setForeignDMSId(int foreignDMSId) {
        this.foreignDMSId = foreignDMSId;
    }

    public int getWorkplaceCount() {
        return workplaceCount;
    }

    public void setWorkplaceCount(int workplaceCount) {
        this.workplaceCount = workplaceCount;
    }

    public int getSalesUserId() {
        return salesUserId;
    }

    public void setSalesUserId(int salesUserId) {
        this.salesUserId = salesUserId;
    }

}
