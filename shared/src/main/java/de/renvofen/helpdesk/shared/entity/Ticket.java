/*
 * Plain data holder for one ticket: the tn and title strings; numeric ids for queue, lock, type,
 * user, responsible user, priority and state; customer references; two display names; audit data;
 * and resolved queue and state objects. Each getter returns its field unchanged, and each setter
 * stores its argument without checks or copying.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

import java.time.LocalDateTime;

public class Ticket {
	/**
	 * Int ids default to 0 when never set, so here a 0 cannot be told apart from a missing value.
	 */
	private int id;
	private String tn;
	private String title;
	private int queue_id;
	private int ticket_lock_id;
	private int type_id;
	private int user_id;
	private int responsible_user_id;
	private int ticket_priority_id;
	private int ticket_state_id;
	/**
	 * The customer is referenced by the strings customer_id and customer_user_id and, separately,
	 * by the number customer_user_real_id. The setters do not link these values.
	 */
	private String customer_id;
	private String customer_user_id;
	private int customer_user_real_id;
	/**
	 * customerUserName and usersName are display texts stored next to the ids; nothing in this
	 * class fills them from customer_user_id or user_id.
	 */
	private String customerUserName;
	private String usersName;
	/**
	 * LocalDateTime values are immutable, so storing the reference needs no defensive copy.
	 */
	private LocalDateTime create_time;
	private int create_by;
	private LocalDateTime change_time;
	private int change_by;
	/**
	 * queue and ticketState are set separately from queue_id and ticket_state_id. No code here
	 * keeps an object and its id in step, so callers must set both.
	 */
	private OTRSQueue queue;
	private TicketState ticketState;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getQueue_id() {
		return queue_id;
	}
	public void setQueue_id(int queue_id) {
		this.queue_id = queue_id;
	}
	public int getTicket_lock_id() {
		return ticket_lock_id;
	}
	public void setTicket_lock_id(int ticket_lock_id) {
		this.ticket_lock_id = ticket_lock_id;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getResponsible_user_id() {
		return responsible_user_id;
	}
	public void setResponsible_user_id(int responsible_user_id) {
		this.responsible_user_id = responsible_user_id;
	}
	public int getTicket_priority_id() {
		return ticket_priority_id;
	}
	public void setTicket_priority_id(int ticket_priority_id) {
		this.ticket_priority_id = ticket_priority_id;
	}
	public int getTicket_state_id() {
		return ticket_state_id;
	}
	public void setTicket_state_id(int ticket_state_id) {
		this.ticket_state_id = ticket_state_id;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public String getCustomer_user_id() {
		return customer_user_id;
	}
	public void setCustomer_user_id(String customer_user_id) {
		this.customer_user_id = customer_user_id;
	}
	public int getCustomer_user_real_id() {
		return customer_user_real_id;
	}
	public void setCustomer_user_real_id(int customer_user_real_id) {
		this.customer_user_real_id = customer_user_real_id;
	}
	public LocalDateTime getCreate_time() {
		return create_time;
	}
	public void setCreate_time(LocalDateTime create_time) {
		this.create_time = create_time;
	}
	public int getCreate_by() {
		return create_by;
	}
	public void setCreate_by(int create_by) {
		this.create_by = create_by;
	}
	public LocalDateTime getChange_time() {
		return change_time;
	}
	public void setChange_time(LocalDateTime change_time) {
		this.change_time = change_time;
	}
	public int getChange_by() {
		return change_by;
	}
	public void setChange_by(int change_by) {
		this.change_by = change_by;
	}
	public String getCustomerUserName() {
		return customerUserName;
	}
	public void setCustomerUserName(String customerUserName) {
		this.customerUserName = customerUserName;
	}
	public String getUsersName() {
		return usersName;
	}
	public void setUsersName(String usersName) {
		this.usersName = usersName;
	}
	public TicketState getTicketState() {
		return ticketState;
	}
	public void setTicketState(TicketState ticketState) {
		this.ticketState = ticketState;
	}
	public OTRSQueue getQueue() {
		return queue;
	}
	public void setQueue(OTRSQueue queue) {
		this.queue = queue;
	}

}
