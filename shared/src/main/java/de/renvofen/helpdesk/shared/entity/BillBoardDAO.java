/*
 * Declares access to bill board entries: fetch by id, list valid ones, save, mark as seen, delete
 * by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface BillBoardDAO {

    BillBoardEntry getBillBoardEntry(int billBoardEntryId);

    List<BillBoardEntry> getValidBillBoardEntries();

    void save(BillBoardEntry billBoardEntry);

    void markAsSeen(BillBoardEntry billBoardEntry);

    void delete(int billBoardEntryId);

}
