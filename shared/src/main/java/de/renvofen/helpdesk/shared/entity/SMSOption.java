/*
 * Holds one customer's SMS settings for one company number: the sender, a monthly SMS limit, and
 * who last changed the settings and when. Values are stored as given, without checks.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

public class SMSOption {
	private String customerNumber;
	private int companyNumber;
	private String sender;
	private int maxSMSPerMonth;
	private Date changeTime;
	private int changeBy;
	public String getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public int getCompanyNumber() {
		return companyNumber;
	}
	public void setCompanyNumber(int companyNumber) {
		this.companyNumber = companyNumber;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public int getMaxSMSPerMonth() {
		return maxSMSPerMonth;
	}
	public void setMaxSMSPerMonth(int maxSMSPerMonth) {
		this.maxSMSPerMonth = maxSMSPerMonth;
	}
	public Date getChangeTime() {
		return changeTime;
	}
	/**
	 * Keeps the caller's Date object itself rather than a copy, so later changes to that Date also
	 * change this option.
	 */
	public void setChangeTime(Date change) {
		this.changeTime = change;
	}
	public int getChangeBy() {
		return changeBy;
	}
	public void setChangeBy(int changeBy) {
		this.changeBy = changeBy;
	}
}
