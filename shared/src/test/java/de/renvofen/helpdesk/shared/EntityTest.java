/*
 * These tests check three groups of shared entities: `DMSContract` change detection against
 * equality, the JSON round trip of `HelpdeskLogTableModify`, and the bit masks behind `UserRights`
 * and `TicketState`. The helpers build a new, identical contract on each call. Every comparison
 * therefore starts from two equal objects that differ only in what the test changes.
 */
package de.renvofen.helpdesk.shared;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.Entity;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogTableModify;
import de.renvofen.helpdesk.shared.entity.UserRights;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

class EntityTest {

	private static Module module(int id, String name) {
		Module m = new Module();
		m.setId(id);
		m.setName(name);
		return m;
	}

	private static DMSContract contract() {
		DMSContract c = new DMSContract();
		c.setCustomerNumber("K-1");
		c.setContractDate(LocalDate.of(2024, 1, 1));
		c.setMonthlyFee(new BigDecimal("99.50"));
		c.setWorkplaceCount(4);
		c.setModulesList(List.of(module(1, "Buchhaltung"), module(2, "Lager")));
		return c;
	}

	@Test
	void dmsContractHasChangedAndEquals() {
		DMSContract a = contract();
		DMSContract b = contract();
		// The test expects a missing previous contract to count as a change.
		assertTrue(a.hasChanged(null));
		assertFalse(a.hasChanged(b));
		assertEquals(a, b);

		// A different license key breaks equality but is not a change for `hasChanged`, so the two
		// checks compare different fields.
		b.setLicenseKey("KEY");
		assertFalse(a.hasChanged(b));
		assertNotEquals(a, b);

		// Each change is applied to a fresh copy and must both count as a change and break
		// equality. The module case renames id 1 and replaces id 2 with id 3.
		for (java.util.function.Consumer<DMSContract> change : List.<java.util.function.Consumer<DMSContract>>of(
				c -> c.setDmsType(2), c -> c.setFlagViewOnly(true), c -> c.setWorkplaceCount(5),
				c -> c.setModulesList(List.of(module(1, "anderer Name"), module(3, "Lager"))))) {
			DMSContract changed = contract();
			change.accept(changed);
			assertTrue(a.hasChanged(changed));
			assertNotEquals(a, changed);
		}
		// Renaming a module while keeping ids 1 and 2 is expected not to count as a change, so
		// module names do not affect `hasChanged`.
		DMSContract renamed = contract();
		renamed.setModulesList(List.of(module(1, "anderer Name"), module(2, "Lager")));
		assertFalse(a.hasChanged(renamed));
	}

	@Test
	void helpdeskLogTableModifyJsonRoundTrip() {
		// The anonymous entity supplies the name and key that the log record must copy into its
		// table name and table key.
		Entity entity = new Entity() {
			public String getEntityName() { return "customer"; }
			public int getEntityPk() { return 17; }
		};
		JSONObject oldValue = new JSONObject().put("name", "alt");
		JSONObject newValue = new JSONObject().put("name", "neu");
		HelpdeskLogTableModify log = HelpdeskLogTableModify.createWith(entity, 3, HelpdeskLogTableModify.ModificationType.UPDATE, oldValue, newValue);
		assertEquals("customer", log.getTableName());
		assertEquals(17, log.getTablePk());
		// The text from `getLog()` is parsed back, which proves that the stored form holds the
		// modification type and both values.
		HelpdeskLogTableModify parsed = HelpdeskLogTableModify.parseJSON(new JSONObject(log.getLog()));
		assertEquals(HelpdeskLogTableModify.ModificationType.UPDATE, parsed.getModificationType());
		assertEquals("alt", parsed.getOldValue().getString("name"));
		assertEquals("neu", parsed.getNewValue().getString("name"));

		// An insert has no old value, and that null must still be null after parsing.
		HelpdeskLogTableModify insert = HelpdeskLogTableModify.parseJSON(new JSONObject(
				HelpdeskLogTableModify.createWith(entity, 3, HelpdeskLogTableModify.ModificationType.INSERT, null, newValue).getLog()));
		assertNull(insert.getOldValue());
		assertEquals("neu", insert.getNewValue().getString("name"));
	}

	@Test
	void rightsAndTicketStateMasks() {
		UserRights rights = new UserRights();
		assertFalse(rights.isAdmin());
		// Right 20 is expected to give interface data change but not interface data add. Admin
		// alone does not make `isZugriff_auf_die_Stammdaten` true.
		rights.getRights().add(UserRights.Admin);
		rights.getRights().add(20);
		assertTrue(rights.isAdmin());
		assertTrue(rights.isInterfaceDataChange());
		assertFalse(rights.isInterfaceDataAdd());
		assertFalse(rights.isZugriff_auf_die_Stammdaten());

		TicketState open = new TicketState();
		open.setId(3);
		TicketState closed = new TicketState();
		closed.setId(0);
		// State id 3 gives mask 8 (1 << 3) and id 0 gives 1, so OR-ing the two masks gives 9.
		assertEquals(8, TicketState.getMaskForState(open));
		assertEquals(9, TicketState.getMaskForState(open) | TicketState.getMaskForState(closed));
	}
}
