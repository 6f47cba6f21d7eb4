/*
 * Declares BackupContract lookup by id or by customer, plus save and delete.
 */
package de.renvofen.helpdesk.shared.entity;

public interface BackupContractDAO {

    BackupContract getBackupContract(int id);

    BackupContract getBackupContractForCustomer(Customer customer);

    void save(BackupContract backupContract);

    void delete(BackupContract backupContract);

}
