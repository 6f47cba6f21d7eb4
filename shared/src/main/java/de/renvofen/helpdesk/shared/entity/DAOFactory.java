/*
 * Single access point to the data layer: callers ask it for the DAO of the entity they need
 * instead of building one themselves. Plain lookup types (manufacturers, ticket states, queues,
 * customer types, accounting software, modules, interface types, foreign DMS, prospect states) all
 * come back as GenericIdNameDAO<T>, which offers only get by id and getAll. Entities with their
 * own reads and writes, such as tickets, customers and contracts, have dedicated DAO interfaces
 * instead.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.CustomerType;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.ForeignDMS;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.ProspectStatus;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

public interface DAOFactory {
	
	/**
	 * Lookup getters differ only in their type argument, so adding a lookup type to this interface
	 * needs a getter typed GenericIdNameDAO of that class, which every implementation must then
	 * supply.
	 */
	public GenericIdNameDAO<Manufacturer> getManufacturerDAO() ;
	public GenericIdNameDAO<TicketState> getTicketStateDAO() ;
	public GenericIdNameDAO<OTRSQueue> getOTRSQueueDAO() ;
	public MantisBugDAO getMantisBugDAO() ;
	
	public TicketDAO getTicketDAO() ;
	public PhoneActivityDAO getPhoneActivityDAO() ;
	public DMSContractDAO getDMSContractDAO() ;
	public CustomerDAO getCustomerDAO() ;
	public InterfaceDAO getInterfaceDAO() ;
	public CustomerUserDAO getCustomerUserDAO() ;
	public SalutationDAO getSalutationDAO() ;
	public SalutationLetterDAO getSalutationLetterDAO();
	public SMSOptionDAO getSmsOptionDAO() ;
	public BackupContractDAO getBackupContractDAO() ;
	public HelpdeskLogDAO getHelpdeskLogDAO() ;
	public GenericIdNameDAO<CustomerType> getCustomerTypeDAO() ;
	public BillBoardDAO getBillBoardDAO() ;
	public UserDAO getUserDAO() ;
	public PasswordDAO getPasswordDAO() ;
	public GenericIdNameDAO<FinancialAccountingSoftware> getFinancialAccountingSoftwareDAO();
	public WorkingAreaDAO getWorkingAreaDAO();
	public ProviderDAO getProviderDAO();
	public ProviderContactDAO getProviderContactDAO();
	public GeneralActivityDAO getGeneralActivityDAO(); 
	public GenericIdNameDAO<Module> getModuleDAO();
	public GenericIdNameDAO<InterfaceType> getInterfaceTypeDAO(); 
	public GenericIdNameDAO<ForeignDMS> getForeignDMSDAO();
	public GenericIdNameDAO<ProspectStatus> getProspectStatusDAO(); 
	public DMSMonitoringStatusDAO getDMSMonitoringStatusDAO();
	public ITContractDAO getITContractDAO();
	public CDSContractDAO getCDSContractDAO();
	public CustomerDSEDAO getCustomerDSEDAO();
}
