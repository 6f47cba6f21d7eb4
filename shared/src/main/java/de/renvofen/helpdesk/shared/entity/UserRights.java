/*
 * Stores a user's granted rights as a set of integer codes and answers one yes/no query per right
 * by checking whether that right's code is in the set. The codes are fixed constants from 0 to 22.
 * Callers fill the set through getRights, which returns the live set, so codes added there are
 * seen by every later query.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.HashSet;
import java.util.Set;

public class UserRights {

	/**
	 * Admin is the only public code, so it is the only code outside callers can name when adding
	 * entries to the set; its value is 0.
	 */
	public static final int Admin = 0;
	private static final int Zugriff_auf_die_Stammdaten = 1;
	private static final int Zugriff_auf_die_Lieferanten = 2;
	private static final int Zugriff_auf_den_RenvoFen_Tresor = 3;
	private static final int Zugriff_auf_das_schwarze_Brett = 4;
	private static final int Zugriff_auf_die_allgemeine_Tätigkeit = 5;
	private static final int Zugriff_auf_das_Dashboard = 6;
	private static final int Zugriff_auf_das_Telefonprotokoll = 7;
	private static final int Kundentresor_Lesezugriff = 8;
	private static final int Kundentresor_Schreibzugriff = 9;
	private static final int RenvoFen_Tresor_Schreibzugriff = 10;
	private static final int Kundenstammdaten_Schreibzugriff = 11;
	private static final int Lieferanten_Schreibzugriff = 12;
	private static final int Zugriff_auf_DMS_Verträge = 13;
	private static final int Zugriff_auf_SMS_Verträge = 14;
	private static final int Zugriff_auf_Online_Backup_Verträge = 15;
	private static final int Zugriff_auf_IT_Verträge = 16;
	private static final int Zugriff_auf_CDS_Verträge = 17;
	private static final int Zugriff_auf_Datenschutzeinstellung = 18;
	private static final int Zugriff_auf_Update_Management = 19;
	private static final int Interface_Data_Change = 20;
	private static final int Interface_Data_Add = 21;
	private static final int Interface_Documentation_Change = 22;

	
	/**
	 * The set starts empty, so every query returns false until codes are added. Adding a code
	 * twice has no extra effect. Codes outside 0 to 22 are kept but no query reads them.
	 */
	private Set<Integer> rights = new HashSet<Integer>();


	public boolean isZugriff_auf_die_Stammdaten() {
		return rights.contains(Zugriff_auf_die_Stammdaten);
	}

	public boolean isZugriff_auf_die_Lieferanten() {
		return rights.contains(Zugriff_auf_die_Lieferanten);
	}


	public boolean isZugriff_auf_den_RenvoFen_Tresor() {
		return rights.contains(Zugriff_auf_den_RenvoFen_Tresor);
	}


	public boolean isZugriff_auf_das_schwarze_Brett() {
		return rights.contains(Zugriff_auf_das_schwarze_Brett);
	}

	
	public boolean isZugriff_auf_die_allgemeine_Tätigkeit() {
		return rights.contains(Zugriff_auf_die_allgemeine_Tätigkeit);
	}


	public boolean isZugriff_auf_das_Dashboard() {
		return rights.contains(Zugriff_auf_das_Dashboard);
	}


	public boolean isZugriff_auf_das_Telefonprotokoll() {
		return rights.contains(Zugriff_auf_das_Telefonprotokoll);
	}

	
	public boolean isKundentresor_Lesezugriff() {
		return rights.contains(Kundentresor_Lesezugriff);
	}

	
	public boolean isKundentresor_Schreibzugriff() {
		return rights.contains(Kundentresor_Schreibzugriff);
	}

	
	public boolean isRenvoFen_Tresor_Schreibzugriff() {
		return rights.contains(RenvoFen_Tresor_Schreibzugriff);
	}

	
	public boolean isKundenstammdaten_Schreibzugriff() {
		return rights.contains(Kundenstammdaten_Schreibzugriff);
	}


	public boolean isLieferanten_Schreibzugriff() {
		return rights.contains(Lieferanten_Schreibzugriff);
	}


	public boolean isZugriff_auf_DMS_Verträge() {
		return rights.contains(Zugriff_auf_DMS_Verträge);
	}


	public boolean isZugriff_auf_SMS_Verträge() {
		return rights.contains(Zugriff_auf_SMS_Verträge);
	}
	
	
	public boolean isZugriff_auf_Online_Backup_Verträge() {
		return rights.contains(Zugriff_auf_Online_Backup_Verträge);
	}
	
	
	public boolean isZugriff_auf_IT_Verträge() {
		return rights.contains(Zugriff_auf_IT_Verträge);
	}

	
	public boolean isZugriff_auf_CDS_Verträge() {
		return rights.contains(Zugriff_auf_CDS_Verträge);
	}
	
	
	public boolean isZugriff_auf_Datenschutzeinstellung() {
		return rights.contains(Zugriff_auf_Datenschutzeinstellung);
	}

	
	public boolean isZugriff_auf_Update_Management() {
		return rights.contains(Zugriff_auf_Update_Management);
	}

	
	public boolean isInterfaceDataChange() {
		return rights.contains(Interface_Data_Change);
	}


	public boolean isInterfaceDataAdd() {
		return rights.contains(Interface_Data_Add);
	}
	
	
	public boolean isInterfaceDocumentationChange() {
		return rights.contains(Interface_Documentation_Change);
	}
	
	
	/**
	 * This checks only code 0. Holding Admin does not make any other query return true, because
	 * each query tests its own code alone.
	 */
	public boolean isAdmin() {
		return rights.contains(Admin);
	}


	/**
	 * This returns the backing set itself rather than a copy. Adding or removing codes here
	 * directly changes what every is-query reports.
	 */
	public Set<Integer> getRights() {
		return rights;
	}

	
}
