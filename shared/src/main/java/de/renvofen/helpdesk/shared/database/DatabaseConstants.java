/*
 * Database and table names kept as string constants; every database constant and every table of
 * the renvofen schema carries a DatabaseReferenceField whose type is DATABASE or TABLE and whose
 * name is a separate label. The strings are fixed, so unlike DatabaseConnection.getDatabaseName
 * they never switch to the test or dev schema names when those flags are set.
 */
package de.renvofen.helpdesk.shared.database;

/**
 * Interface fields are implicitly public, static and final; DatabaseConnection implements this
 * interface, so it can use each constant without a qualifier.
 */
public interface DatabaseConstants {
	
	/**
	 * DATABASE and TABLE are the only type codes passed to the annotations in this interface.
	 */
	final static int DATABASE = 1;
	final static int TABLE = 2;
	
	/* ----------------------------------------------
	 * Datenbanken
	 * ----------------------------------------------*/
	
	@DatabaseReferenceField(type=DATABASE, name="otrs")
	static final String dbOtrs = "otrs";
	
	/**
	 * dbMantis and dbOtrs match what getDatabaseName returns for DBName.mantis and DBName.otrs,
	 * since those two names do not vary with the environment flags.
	 */
	@DatabaseReferenceField(type=DATABASE, name="mantis")
	static final String dbMantis = "mantis";
	
	/**
	 * dbRenvofen stays renvofen even when DatabaseConnection.testEnvironment or devEnvironment is
	 * true, where getDatabaseName(DBName.renvofen) would give renvofen_test or renvofen_dev;
	 * queries built with this constant therefore always address the renvofen schema.
	 */
	@DatabaseReferenceField(type=DATABASE, name="renvofen")
	static final String dbRenvofen = "renvofen";
	
	/**
	 * Likewise cps_support here is fixed, whereas getDatabaseName(DBName.cpssupport) returns
	 * cps_support_test when either the dev or the test flag is set.
	 */
	@DatabaseReferenceField(type=DATABASE, name="cps_support")
	static final String dbCPS = "cps_support";
	
	
	/* ----------------------------------------------
	 * Tabellen aus der Datenbank renvofen
	 * ----------------------------------------------*/
	
	@DatabaseReferenceField(type=TABLE, name="address")
	static final String tableAddress = "address";
	
	@DatabaseReferenceField(type=TABLE, name="customer")
	static final String tableCustomer = "customer";
	
	@DatabaseReferenceField(type=TABLE, name="customer_prospect_data")
	static final String tableCustomerProspectData = "customer_prospect_data";
	
	@DatabaseReferenceField(type=TABLE, name="customer_user")
	static final String tableCustomerUser = "customer_user";
	
	@DatabaseReferenceField(type=TABLE, name="dms_contract")
	static final String tableDMSContract = "dms_contract";
	
	@DatabaseReferenceField(type=TABLE, name="ms_contract_module")
	static final String tableDMSContractModule = "dms_contract_module";
	
	/**
	 * The annotation name need not equal the table string: here the label is sms_options while the
	 * table is module_sms_options, as with the sms, backup, bill board and foreign DMS entries, so
	 * the label and the value cannot stand in for each other.
	 */
	@DatabaseReferenceField(type=TABLE, name="sms_options")
	static final String tableSmsOptions = "module_sms_options";
	
	@DatabaseReferenceField(type=TABLE, name="sms")
	static final String tableSms = "module_sms";
	
	@DatabaseReferenceField(type=TABLE, name="backup_contract")
	static final String tableBackupContract = "module_backup_contract";
	
	@DatabaseReferenceField(type=TABLE, name="backup_device")
	static final String tableBackupDevice = "module_backup_device";
	
	@DatabaseReferenceField(type=TABLE, name="activity_phone")
	static final String tableActivityPhone = "activity_phone";
	
	@DatabaseReferenceField(type=TABLE, name="activity_general")
	static final String tableActivityGeneral = "activity_general";
	
	@DatabaseReferenceField(type=TABLE, name="customer_type")
	static final String tableCustomerType = "customer_type";
	
	@DatabaseReferenceField(type=TABLE, name="salutation")
	static final String tableSalutation = "salutation";
	
	/**
	 * Here the label salutationLetter is camel case while the table string salutation_letter uses
	 * an underscore.
	 */
	@DatabaseReferenceField(type=TABLE, name="salutationLetter")
	static final String tableSalutationLetter = "salutation_letter";
	
	@DatabaseReferenceField(type=TABLE, name="customer_manufacturer")
	static final String tableCustomerManufacturer = "customer_manufacturer";
	
	@DatabaseReferenceField(type=TABLE, name="manufacturer")
	static final String tableManufacturer = "manufacturer";
	
	@DatabaseReferenceField(type=TABLE, name="bill_board")
	static final String tableBillBoard = "helpdesk_bill_board";
	
	@DatabaseReferenceField(type=TABLE, name="helpdesk_log")
	static final String tableHelpdeskLog = "helpdesk_log";
	
	@DatabaseReferenceField(type=TABLE, name="users")
	static final String tableUsers = "users";
	
	@DatabaseReferenceField(type=TABLE, name="bill_board_seenflag")
	static final String tableBillBoardSeenflag = "helpdesk_bill_board_seenflag";
	
	@DatabaseReferenceField(type=TABLE, name="password_tresor")
	static final String tablePasswordTresor = "password_tresor";
	
	@DatabaseReferenceField(type=TABLE, name="password_group")
	static final String tablePasswordGroup = "password_group";
	
	@DatabaseReferenceField(type=TABLE, name="password_entry")
	static final String tablePasswordEntry = "password_entry";
	
	@DatabaseReferenceField(type=TABLE, name="dmsserver_status_core")
	static final String tableDMSServerStatusCore = "dmsserver_status_core";
	
	@DatabaseReferenceField(type=TABLE, name="dmsserver_status_dms")
	static final String tableDMSServerStatusDMS = "dmsserver_status_dms";
	
	@DatabaseReferenceField(type=TABLE, name="dmsserver_status_history")
	static final String tableDMSServerStatusHistory = "dmsserver_status_history";
	
	@DatabaseReferenceField(type=TABLE, name="dmsserver_status_log")
	static final String tableDMSServerStatusLog = "dmsserver_status_log";
	
	@DatabaseReferenceField(type=TABLE, name="dmsserver_status_nachtroutine")
	static final String tableDMSServerStatusNachtroutine = "dmsserver_status_nachtroutine";
	
	@DatabaseReferenceField(type=TABLE, name="financial_accounting_software")
	static final String tableFinancialAccountingSoftware = "financial_accounting_software";
	
	@DatabaseReferenceField(type=TABLE, name="master_working_area")
	static final String tableMasterWorkingArea = "master_working_area";
	
	@DatabaseReferenceField(type=TABLE, name="provider")
	static final String tableProvider = "provider";
	
	@DatabaseReferenceField(type=TABLE, name="provider_contact")
	static final String tableProviderContact = "provider_contact";
	
	@DatabaseReferenceField(type=TABLE, name="module")
	static final String tableModule = "module";
	
	@DatabaseReferenceField(type=TABLE, name="interface_type")
	static final String tableInterfaceType = "interface_type";
	
	@DatabaseReferenceField(type=TABLE, name="foreign_dms")
	static final String tableForeignDMS = "staticdata_foreign_dms";
	
	@DatabaseReferenceField(type=TABLE, name="prospect_status")
	static final String tableProspectStatus = "staticdata_prospect_status";
	
	@DatabaseReferenceField(type=TABLE, name="it_contract")
	static final String tableITContract = "it_contract";
	
	@DatabaseReferenceField(type=TABLE, name="cds_contract")
	static final String tableCDSContract = "cds_contract";
	
	@DatabaseReferenceField(type=TABLE, name="customer_dse")
	static final String tableCustomerDSE = "customer_dse";
	
	@DatabaseReferenceField(type=TABLE, name="customer_manufacturer_ford_certificate")
	static final String tableCustomerManufacturerFordCertificate = "customer_manufacturer_ford_certificate";
	
	@DatabaseReferenceField(type=TABLE, name="file_data")
	static final String tableFileData = "file_data";
	
	/**
	 * DatabaseConnection.deleteFile writes file_header literally into its DELETE statement instead
	 * of using this constant, so changing this value does not change the table that method
	 * targets.
	 */
	@DatabaseReferenceField(type=TABLE, name="file_header")
	static final String tableFileHeader = "file_header";
	
	/* ----------------------------------------------
	 * Tabellen aus der Datenbank otrs
	 * ----------------------------------------------*/
	
	static final String tableTicketState = "ticket_state";
	/**
	 * Neither ticket_state nor queue has a DatabaseReferenceField, unlike every database and
	 * renvofen table constant above; they name tables of the otrs database held in dbOtrs.
	 */
	static final String tableQueue = "queue";
	
}
