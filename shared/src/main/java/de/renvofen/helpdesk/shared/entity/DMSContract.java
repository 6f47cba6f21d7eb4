/*
 * Holds one customer's DMS contract as a mutable bean: contract terms and fees, licence and host
 * data, API password state, audit stamps and the list of booked modules. As an Entity it reports
 * the name "dms_contract" and the customer number parsed as an int as its key, so helpdesk log
 * lines for a contract are filed under that number. Two comparisons sit on top of the fields:
 * hasChanged tests only the contract terms, while equals also includes audit stamps, licence key
 * and last licence download.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.Module;
import de.renvofen.helpdesk.shared.utils.Utils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

public class DMSContract implements Entity {
	
	/**
	 * Kept as a String, but getEntityPk parses it with Integer.parseInt, so it must hold a plain
	 * decimal integer within int range; for example "10234" gives key 10234, while "K-10234", null
	 * or "99999999999" throw NumberFormatException.
	 */
	private String					customerNumber;
	private int						dmsContractTypeId;
	private boolean					flagViewOnly;
	private int						dmsType;
	private int						workplaceCount;
	private BigDecimal				monthlyFee;
	private int						financialAccountingSoftwareId;
	private boolean					financialAccountingExternal;
	private int						serviceTVDeviceCount;
	private BigDecimal				serviceTVMonthlyFee;
	private LocalDate				contractDate;
	private String					licensepoolCustomerNumber;
	private String					licenseKey;
	private String					hostId;
	private boolean					allowNewHostId;
	private LocalDateTime			lastHostIdChange;
	private String					apiPassword;
	private String					pendingAPIPassword;
	private LocalDateTime			lastApiPasswordChange;
	private int						licenseVersion;
	private LocalDate				cancelationDate;
	private LocalDateTime			lastLicenseDownload;
	private Date					createTime;
	private int						createBy;
	private Date					changeTime;
	private int						changeBy;
	/**
	 * Starts as null and is dereferenced directly by hasChanged and equals, so it has to be set
	 * (an empty list is enough) before either comparison runs.
	 */
	private List<Module>			modulesList							= null;

	public String getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	
	public int getDmsContractTypeId() {
		return dmsContractTypeId;
	}
	public void setDmsContractTypeId(int dmsContractTypeId) {
		this.dmsContractTypeId = dmsContractTypeId;
	}
	public int getWorkplaceCount() {
		return workplaceCount;
	}
	public void setWorkplaceCount(int worplaceCount) {
		this.workplaceCount = worplaceCount;
	}
	public BigDecimal getMonthlyFee() {
		return monthlyFee;
	}
	public void setMonthlyFee(BigDecimal monthlyFee) {
		this.monthlyFee = monthlyFee;
	}
	public LocalDate getContractDate() {
		return contractDate;
	}
	public void setContractDate(LocalDate contractDate) {
		this.contractDate = contractDate;
	}
	public String getLicenseKey() {
		return licenseKey;
	}
	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}
	public LocalDate getCancelationDate() {
		return cancelationDate;
	}
	public void setCancelationDate(LocalDate cancelationDate) {
		this.cancelationDate = cancelationDate;
	}
	public LocalDateTime getLastLicenseDownload() {
		return lastLicenseDownload;
	}
	public void setLastLicenseDownload(LocalDateTime lastLicenseDownload) {
		this.lastLicenseDownload = lastLicenseDownload;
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
	public int getFinancialAccountingSoftwareId() {
		return financialAccountingSoftwareId;
	}
	public void setFinancialAccountingSoftwareId(int financialAccountingSoftwareId) {
		this.financialAccountingSoftwareId = financialAccountingSoftwareId;
	}
	public boolean isFinancialAccountingExternal() {
		return financialAccountingExternal;
	}
	public void setFinancialAccountingExternal(boolean financialAccountingExternal) {
		this.financialAccountingExternal = financialAccountingExternal;
	}
	public List<Module> getModulesList() {
		return modulesList;
	}
	public void setModulesList(List<Module> modulesList) {
		this.modulesList = modulesList;
	}
	
	public String getLicensepoolCustomerNumber() {
		return licensepoolCustomerNumber;
	}	    		
	public void setLicensepoolCustomerNumber(String licensepoolCustomerNumber) {
		this.licensepoolCustomerNumber = licensepoolCustomerNumber;
	}
	public int getServiceTVDeviceCount() {
		return serviceTVDeviceCount;
	}
	public void setServiceTVDeviceCount(int serviceTVDeviceCount) {
		this.serviceTVDeviceCount = serviceTVDeviceCount;
	}	
	public BigDecimal getServiceTVMonthlyFee() {
		return serviceTVMonthlyFee;
	}
	public void setServiceTVMonthlyFee(BigDecimal serviceTVMonthlyFee) {
		this.serviceTVMonthlyFee = serviceTVMonthlyFee;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}	
	public boolean isAllowNewHostId() {
		return allowNewHostId;
	}
	public void setAllowNewHostId(boolean allowNewHostId) {
		this.allowNewHostId = allowNewHostId;
	}
	public LocalDateTime getLastHostIdChange() {
		return lastHostIdChange;
	}
	public void setLastHostIdChange(LocalDateTime lastHostIdChange) {
		this.lastHostIdChange = lastHostIdChange;
	}	
	public String getApiPassword() {
		return apiPassword;
	}
	public void setApiPassword(String apiPassword) {
		this.apiPassword = apiPassword;
	}
	public String getPendingAPIPassword() {
		return pendingAPIPassword;
	}
	public void setPendingAPIPassword(String pendingAPIPassword) {
		this.pendingAPIPassword = pendingAPIPassword;
	}
	public int getLicenseVersion() {
		return licenseVersion;
	}
	public void setLicenseVersion(int licenseVersion) {
		this.licenseVersion = licenseVersion;
	}
	public LocalDateTime getLastApiPasswordChange() {
		return lastApiPasswordChange;
	}
	public void setLastApiPasswordChange(LocalDateTime lastApiPasswordChange) {
		this.lastApiPasswordChange = lastApiPasswordChange;
	}
	public int getDmsType() {
		return dmsType;
	}
	public void setDmsType(int dmsType) {
		this.dmsType = dmsType;
	}	
	public boolean isFlagViewOnly() {
		return flagViewOnly;
	}
	public void setFlagViewOnly(boolean flagViewOnly) {
		this.flagViewOnly = flagViewOnly;
	}

	/**
	 * Fixed name under which HelpdeskLog.createWith files log lines for any contract.
	 */
	@Override
	public String getEntityName() {
		return "dms_contract";
	}
	/**
	 * Key for log lines, derived from customerNumber on each call rather than stored.
	 */
	@Override
	public int getEntityPk() {
		return Integer.parseInt(customerNumber);
	}
	
	/**
	 * Returns true when the given contract differs in any contract term: dates, type ids, customer
	 * number, fees, accounting software and its external flag, Service TV count and fee, licence
	 * pool number, workplace count, modules and the view-only flag. Licence key, host id, API
	 * passwords, licence version, download time and audit stamps are not compared, so two records
	 * differing only there report no change.
	 */
	public boolean hasChanged(DMSContract c)
	{
		// A missing record to compare against counts as changed; for example hasChanged(null) is
		// true even for a freshly built empty contract.
		if (c == null)
			return true;
		
		// The first differing term ends the evaluation through || short-circuiting;
		// modulesList.equals is reached only when every earlier term matches, and List equality is
		// order-sensitive, so the same modules in another order count as a change.
		return (!Utils.equals(cancelationDate, c.cancelationDate) ||
				!Utils.equals(contractDate, c.contractDate) ||
				dmsContractTypeId != c.dmsContractTypeId ||
				dmsType != c.dmsType ||
				!Utils.equals(customerNumber, c.customerNumber) ||
				!Utils.equals(monthlyFee, c.monthlyFee) ||				
				!Utils.equals(financialAccountingSoftwareId, c.financialAccountingSoftwareId) ||	
				!Utils.equals(financialAccountingExternal, c.financialAccountingExternal) ||
				!Utils.equals(serviceTVDeviceCount, c.serviceTVDeviceCount) ||
				!Utils.equals(serviceTVMonthlyFee, c.serviceTVMonthlyFee) ||
				!Utils.equals(licensepoolCustomerNumber, c.licensepoolCustomerNumber) ||
				workplaceCount != c.workplaceCount ||
				!modulesList.equals(c.modulesList) ||
				flagViewOnly != c.flagViewOnly);
					
	}
	
	/**
	 * Full value comparison: everything hasChanged checks plus create and change time and user,
	 * licence key and last licence download. Host id, host-change permission and time, API
	 * passwords and licence version are still left out, so two contracts differing only in those
	 * are equal.
	 */
	@Override
	public boolean equals(Object obj) 
	{		
		// The null and identity checks come before the cast, so equals(null) is false and a
		// contract equals itself without touching modulesList.
		if (obj == null)
			return false;
		
		if (this == obj)
			return true;
		
		// Any argument that is not a DMSContract falls through to false.
		if (obj instanceof DMSContract)
		{
			DMSContract c = (DMSContract) obj;
			
			// Evaluated with && short-circuiting; as in hasChanged, module lists must match
			// element by element in the same order.
			return (Utils.equals(cancelationDate, c.cancelationDate) &&
					Utils.equals(contractDate, c.contractDate) &&
					dmsContractTypeId == c.dmsContractTypeId &&
					dmsType == c.dmsType &&
					Utils.equals(customerNumber, c.customerNumber) &&
					Utils.equals(changeTime, c.changeTime) &&
					changeBy == c.changeBy &&
					Utils.equals(createTime, c.createTime) &&
					createBy == c.createBy &&
					Utils.equals(lastLicenseDownload, c.lastLicenseDownload) &&
					Utils.equals(licenseKey, c.licenseKey) &&
					Utils.equals(monthlyFee, c.monthlyFee) &&					
					Utils.equals(financialAccountingSoftwareId, c.financialAccountingSoftwareId) &&
					Utils.equals(financialAccountingExternal, c.financialAccountingExternal) &&
					Utils.equals(serviceTVDeviceCount, c.serviceTVDeviceCount) &&
					Utils.equals(serviceTVMonthlyFee, c.serviceTVMonthlyFee) &&
					Utils.equals(licensepoolCustomerNumber, c.licensepoolCustomerNumber) &&					
					workplaceCount == c.workplaceCount &&
					modulesList.equals(c.modulesList) &&
					flagViewOnly == c.flagViewOnly
									
					 );
		}
		
		return false;
	}
}
