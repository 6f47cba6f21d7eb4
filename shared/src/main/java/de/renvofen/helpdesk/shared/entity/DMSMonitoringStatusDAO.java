/*
 * Reads one customer's monitoring status, that customer's status logs, and all customers paired
 * with their status.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

import org.javatuples.Pair;

public interface DMSMonitoringStatusDAO {
	
	/**
	 * Origin filters are short constants; a literal such as 1 is an int and will not convert to
	 * short in a method call, so pass these constants or cast.
	 */
	public static final short 		ORIGIN_ANY				= 0;
	public static final short 		ORIGIN_SERVER			= 1;
	public static final short 		ORIGIN_CLIENT			= 2;
	
	public DMSMonitoringStatus getDMSDmsMonitoringStatusForCustomer(int customerId);
	public List<DMSServerStatusLog> getLogsForCustomer(int customerId);
	public List<DMSServerStatusLog> getLogsForCustomer(int customerId, short origin);
	public List<DMSServerStatusLog> getLogsForCustomer(int customerId, int from, int to);
	public List<DMSServerStatusLog> getLogsForCustomer(int customerId, short origin, int from, int to);
	public List<Pair<Customer, DMSMonitoringStatus>> getAllMonitoringStatus();
}
