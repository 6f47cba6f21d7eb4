/*
 * Names a ticket state. getMaskForState turns the state's id into a single-bit value, so id 3
 * yields the mask 8.
 */
package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

public class TicketState extends AbstractIdNameEntity {

	public TicketState() {

	}

	public static int getMaskForState(TicketState state) {
		return (int) Math.pow(2, state.id);
	}

}
