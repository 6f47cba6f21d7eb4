/*
 * Subclasses AbstractIdNameEntity with no added members, giving a distinct type for modules.
 */
package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

public class Module extends AbstractIdNameEntity {

	public Module() {

	}

}
