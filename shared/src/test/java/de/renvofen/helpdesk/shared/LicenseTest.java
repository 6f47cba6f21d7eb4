/*
 * These tests sign, write, load and verify V1 and V2 licenses, then check that any edit to signed
 * content is rejected. One RSA key pair is made once for the whole class. It reaches each license
 * and `LicenseLoader` through a `LicenseKeyFactory` that returns the same keys for every license
 * version. The tests cover round trips through a file and through the external form, the expiry
 * boundary at today, a changed field, a changed signature, an unknown version, and changed or
 * removed `license-data`.
 */
package de.renvofen.helpdesk.shared;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.renvofen.helpdesk.shared.license.AbstractLicense;
import de.renvofen.helpdesk.shared.license.LicenseException;
import de.renvofen.helpdesk.shared.license.LicenseKeyFactory;
import de.renvofen.helpdesk.shared.license.LicenseLoader;
import de.renvofen.helpdesk.shared.license.LicenseV1;
import de.renvofen.helpdesk.shared.license.LicenseV2;

class LicenseTest {

	/** Keys made by the test itself, handed in as the calling program does. */
	static LicenseKeyFactory keys;

	/**
	 * JUnit gives each test its own temporary directory and deletes it afterwards.
	 */
	@TempDir
	Path tmp;

	@BeforeAll
	static void makeKeys() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		// Both methods ignore the version, so V1 and V2 licenses sign and verify with the one
		// pair.
		keys = new LicenseKeyFactory() {
			public PublicKey getPublicKey(int licenseVersion) { return pair.getPublic(); }
			public PrivateKey getPrivateKey(int licenseVersion) { return pair.getPrivate(); }
		};
	}

	/**
	 * The offset is counted from the current moment, so `inDays(0)` is now and negative values lie
	 * in the past.
	 */
	private static Date inDays(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/**
	 * This builds an unsigned V1 leasing license that expires after the given number of days. The
	 * non-ASCII customer name checks that encoding survives writing and reading.
	 */
	private static LicenseV1 leasing(int days) {
		LicenseV1 lic = new LicenseV1(keys);
		lic.setExpiresOn(inDays(days));
		lic.setIssuedTo_customerNumber(4711);
		lic.setIssuedTo_customerName("Autohaus Müller");
		lic.setContractType(LicenseV1.CONTRACT_TYPE_LEASING);
		lic.setCancelationPeriod(3);
		lic.setMaxConcurrentWorkstations(5);
		return lic;
	}

	@Test
	void v1WrittenLoadedAndVerified() throws Exception {
		File file = tmp.resolve("lizenz.json").toFile();
		LicenseV1 created = leasing(10);
		created.writeToFile(file);
		// The loader decides the license class from the file content. The cast relies on a V1
		// license coming back.
		LicenseV1 loaded = (LicenseV1) LicenseLoader.fromFile(file, keys);
		assertTrue(loaded.isLicenseValid());
		assertEquals(4711, loaded.getIssuedTo_customerNumber());
		assertEquals("Autohaus Müller", loaded.getIssuedTo_customerName());
		assertEquals(5, loaded.getMaxConcurrentWorkstations());
		assertEquals(created.getExpiresOn(), loaded.getExpiresOn());
		for (LicenseV1 lic : new LicenseV1[] { created, loaded }) {
			assertTrue(lic.isValid());
			assertTrue(lic.updatesAllowed());
			// A license that expires in 10 days reports 11, so the count includes the current day,
			// both before and after loading.
			assertEquals(11, lic.getDaysUntilExpiration());
		}
	}

	@Test
	void expiredLeasingLicense() throws Exception {
		// A license that expired one day ago is invalid, allows no updates and reports 0 days
		// rather than a negative number.
		LicenseV1 expired = (LicenseV1) LicenseLoader.fromExternalForm(leasing(-1).toExternalForm(), keys);
		assertFalse(expired.isValid());
		assertFalse(expired.updatesAllowed());
		assertEquals(0, expired.getDaysUntilExpiration());
		// A license that expires today is still valid and still allows updates.
		LicenseV1 today = (LicenseV1) LicenseLoader.fromExternalForm(leasing(0).toExternalForm(), keys);
		assertTrue(today.isValid());
		assertTrue(today.updatesAllowed());
	}

	@Test
	void tamperedLicensesAreRejected() throws Exception {
		JSONObject json = new JSONObject(leasing(10).toExternalForm());
		// A signed field is changed without signing again, so loading must fail.
		json.put("maxConcurrentWorkstations", 50);
		assertThrows(LicenseException.class, () -> LicenseLoader.fromExternalForm(json.toString(), keys));

		JSONObject badSignature = new JSONObject(leasing(10).toExternalForm());
		String sig = badSignature.getString("signature");
		// Only the first signature character is swapped, choosing B or A so that it always differs
		// from the original.
		badSignature.put("signature", (sig.charAt(0) == 'A' ? "B" : "A") + sig.substring(1));
		assertThrows(LicenseException.class, () -> LicenseLoader.fromExternalForm(badSignature.toString(), keys));
		// A version the loader does not support is rejected even though the rest is well formed.
		assertThrows(LicenseException.class, () -> LicenseLoader.fromExternalForm("{\"licenseVersion\":3,\"signature\":\"x\"}", keys));
	}

	@Test
	void v2SignsItsLicenseData() throws Exception {
		LicenseV2 created = new LicenseV2(keys);
		// A V2 license signs its `license-data` string as a whole, whatever JSON it holds.
		created.setLicenseData(new JSONObject().put("customer", 4711).put("modules", "DMS,SMS").toString());
		Path file = tmp.resolve("v2.json");
		created.writeToFile(file.toFile());
		AbstractLicense loaded = LicenseLoader.fromFile(file.toFile(), keys);
		assertEquals(2, loaded.getLicenseVersion());
		assertTrue(loaded.isLicenseValid());
		// `toJSONForm` exposes the fields inside the signed license data.
		assertEquals("DMS,SMS", loaded.toJSONForm().getString("modules"));

		JSONObject json = new JSONObject(Files.readString(file, StandardCharsets.UTF_8));
		// Changing the customer number inside `license-data` must break the signature check.
		json.put("license-data", json.getString("license-data").replace("4711", "4712"));
		assertThrows(LicenseException.class, () -> LicenseLoader.fromExternalForm(json.toString(), keys));
		// A file with no `license-data` at all is also rejected.
		json.remove("license-data");
		assertThrows(LicenseException.class, () -> LicenseLoader.fromExternalForm(json.toString(), keys));
	}
}
