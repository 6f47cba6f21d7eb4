/*
 * Declares paged ticket lookup per customer with an int filter, a count under the same filter, and
 * lookup by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface TicketDAO {
	List<Ticket> getCustomerTicketsWithLimit(Customer customer, int offset, int limit, int filter);
	int getCustomerTicketsCount(Customer customer, int filter);
	Ticket getTicket(int ticketId);
}
