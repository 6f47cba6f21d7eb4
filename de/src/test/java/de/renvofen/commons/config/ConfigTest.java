/*
 * Tests the string-based configuration classes end to end. The cases cover typed values written
 * and read back, defaults taken from ConfigProperty annotations, company values kept apart by an
 * extra integer, password-protected byte arrays, layered configs with change listeners and a
 * config that hands back the caller's defaults. Several assertions pin down the text formats of
 * AbstractStringBasedConfigConverter, including the fallback to the default when stored text does
 * not parse.
 */
package de.renvofen.commons.config;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import de.renvofen.commons.config.impl.CombinedConfigWithDefaults;
import de.renvofen.commons.config.impl.CombinedEmptyConfig;
import de.renvofen.commons.config.impl.CombinedPropertiesConfig;
import de.renvofen.commons.config.provider.ConfigProperty;
import de.renvofen.commons.config.provider.PropertiesStringCompanyPropertyProvider;
import de.renvofen.commons.config.provider.PropertiesStringPropertyProvider;
import de.renvofen.commons.config.provider.StringBasedCompanyConfig;
import de.renvofen.commons.config.provider.StringBasedConfig;
import de.renvofen.commons.config.provider.StringDefaultsProviderAdapter;
import de.renvofen.commons.crypt.CrypterException;

class ConfigTest {

	/**
	 * Annotated constants read by StringDefaultsProviderAdapter; each default is given as text and
	 * converted like a stored value.
	 */
	public static class Keys {
		@ConfigProperty(defaultValue = "42")
		public static final String PORT = "port";
		@ConfigProperty(defaultValue = "true")
		public static final String ENABLED = "enabled";
	}

	@Test
	void typedValuesRoundTrip() throws CrypterException {
		StringBasedConfig c = new StringBasedConfig();
		StringBasedCompanyConfig cc = new StringBasedCompanyConfig();
		// Elements holding a comma, quotes or nothing check that the JSON array form keeps them
		// intact.
		String[] strings = { "a,b", "\"q\"", "" };
		Date date = new Date(1700000000123L);
		c.setStringArray("sa", strings);
		c.setBoolean("b", true);
		c.setInteger("i", -7);
		c.setIntArray("ia", new int[] { 1, -2, 3 });
		// 5000000000 lies outside the int range, so long arrays must not pass through int.
		c.setLongArray("la", new long[] { 5000000000L });
		c.setByteArray("ba", new byte[] { 0, -1, 127 });
		// 1L << 40 is 1099511627776, a value only a long holds.
		c.setLong("l", 1L << 40);
		c.setDate("d", date);
		c.setDimension("dim", new Dimension(800, 600));
		c.setPoint("p", new Point(-3, 4));
		assertArrayEquals(strings, c.getStringArray("sa"));
		assertTrue(c.getBoolean("b"));
		assertEquals(-7, c.getInteger("i"));
		assertArrayEquals(new int[] { 1, -2, 3 }, c.getIntArray("ia"));
		assertArrayEquals(new long[] { 5000000000L }, c.getLongArray("la"));
		assertArrayEquals(new byte[] { 0, -1, 127 }, c.getByteArray("ba"));
		assertEquals(1L << 40, c.getLong("l"));
		assertEquals(date, c.getDate("d"));
		assertEquals(new Dimension(800, 600), c.getDimension("dim"));
		assertEquals(new Point(-3, 4), c.getPoint("p"));
		assertEquals(9, c.getInteger("missing", 9));
		// Overwriting i with text makes getInteger fall back to the given default 5.
		c.setString("i", "keine Zahl");
		assertEquals(5, c.getInteger("i", 5));

		cc.setInteger(1, "i", 10);
		cc.setInteger(2, "i", 20);
		cc.setPoint(1, "p", new Point(1, 2));
		assertEquals(10, cc.getInteger(1, "i"));
		assertEquals(20, cc.getInteger(2, "i"));
		assertEquals(new Point(1, 2), cc.getPoint(1, "p"));
		// Company 2 has no point and no default is passed, so the result is null.
		assertNull(cc.getPoint(2, "p"));
		cc.delete(1, "i");
		assertTrue(cc.isNull(1, "i"));
	}

	@Test
	void defaultsFromAnnotationsAndDefaultValueRemovesEntry() {
		Properties props = new Properties();
		StringBasedConfig c = new StringBasedConfig(new StringDefaultsProviderAdapter(Keys.class, new PropertiesStringPropertyProvider(props)));
		assertEquals(42, c.getInteger(Keys.PORT));
		assertTrue(c.getBoolean(Keys.ENABLED));
		c.setInteger(Keys.PORT, 8080);
		assertEquals("8080", props.getProperty("port"));
		// Setting the annotated default 42 removes the key from the Properties instead of storing
		// "42", and reading still gives 42.
		c.setInteger(Keys.PORT, 42);
		assertFalse(props.containsKey("port"));
		assertEquals(42, c.getInteger(Keys.PORT));

		StringBasedCompanyConfig cc = new StringBasedCompanyConfig(new StringDefaultsProviderAdapter(Keys.class, new PropertiesStringCompanyPropertyProvider()));
		assertEquals(42, cc.getInteger(3, Keys.PORT));
		cc.setInteger(3, Keys.PORT, 1);
		assertEquals(1, cc.getInteger(3, Keys.PORT));
		// The value set for company 3 does not leak into company 4, which still sees the annotated
		// default.
		assertEquals(42, cc.getInteger(4, Keys.PORT));
	}

	@Test
	void isNotEmptyIsFalseForEmptyString() {
		StringBasedConfig c = new StringBasedConfig();
		StringBasedCompanyConfig cc = new StringBasedCompanyConfig();
		c.setString("e", "");
		cc.setString(1, "e", "");
		assertFalse(c.isNull("e"));
		// An empty string counts as set (isNull false) but not as not-empty.
		assertFalse(c.isNotEmpty("e"));
		assertFalse(cc.isNotEmpty(1, "e"));
		c.setString("e", "x");
		assertTrue(c.isNotEmpty("e"));
	}

	@Test
	void encryptedValuesNeedTheRightPassword() throws CrypterException {
		CombinedPropertiesConfig c = new CombinedPropertiesConfig();
		byte[] secret = "geheim äöü".getBytes(java.nio.charset.StandardCharsets.UTF_8);
		c.setByteArray("s", secret, "richtig".toCharArray());
		// ISO_8859_1 maps each byte to one char, so the search runs over the raw stored bytes and
		// finds no plaintext.
		assertFalse(new String(c.getByteArray("s"), java.nio.charset.StandardCharsets.ISO_8859_1).contains("geheim"));
		assertArrayEquals(secret, c.getByteArray("s", "richtig".toCharArray()));
		// A wrong password must end in CrypterException, not in wrong bytes.
		assertThrows(CrypterException.class, () -> c.getByteArray("s", "falsch".toCharArray()));
		assertNull(c.getByteArray("nichts", "richtig".toCharArray()));
	}

	@Test
	void combinedConfigLayersOverDefaultsAndNotifiesOnce() {
		CombinedPropertiesConfig defaults = new CombinedPropertiesConfig();
		defaults.setString("name", "Standard");
		defaults.setInteger("n", 5);
		CombinedConfigWithDefaults<CombinedPropertiesConfig, CombinedPropertiesConfig> c =
				new CombinedConfigWithDefaults<>(new CombinedPropertiesConfig(), defaults);
		List<String> events = new ArrayList<>();
		c.addConfigChangeListener((key, oldValue, newValue) -> events.add(key + ":" + oldValue + "->" + newValue));

		assertEquals("Standard", c.getString("name"));
		assertTrue(c.isDefault("name"));
		c.setString("name", "Eigen");
		assertEquals("Eigen", c.getString("name"));
		assertFalse(c.isDefault("name"));
		// Exactly one event is expected for the change, and its old value is the one taken from
		// the defaults layer.
		assertEquals(List.of("name:Standard->Eigen"), events);
		c.setString("name", "Standard");
		// Storing the default's value again makes the key count as default once more.
		assertTrue(c.isDefault("name"));
		assertEquals("Standard", c.getString("name"));

		c.setInteger(7, "n", 9);
		assertEquals(9, c.getInteger(7, "n"));
		// Company 8 has no own n, so it falls back to 5 from the defaults config, which was set
		// without a company.
		assertEquals(5, c.getInteger(8, "n"));
		assertFalse(c.isDefault(7, "n"));
		assertTrue(c.isDefault(8, "n"));
		// The test expects isDefault with a value to be true for 5, the default n, and false for
		// 6.
		assertTrue(c.isDefault("n", 5));
		assertFalse(c.isDefault("n", 6));
	}

	@Test
	void emptyConfigGivesTheDefault() throws CrypterException {
		CombinedEmptyConfig c = new CombinedEmptyConfig();
		Date date = new Date(0);
		byte[] bytes = { 1 };
		assertEquals("s", c.getString("x", "s"));
		assertEquals(5, c.getInteger("x", 5));
		assertEquals(6L, c.getLong("x", 6L));
		assertEquals(Boolean.TRUE, c.getBoolean("x", true));
		// assertSame checks that the caller's own default object is returned, not an equal copy.
		assertSame(date, c.getDate("x", date));
		assertSame(bytes, c.getByteArray("x", bytes));
		assertSame(bytes, c.getByteArray("x", bytes, "p".toCharArray()));
		assertEquals(new Point(1, 2), c.getPoint("x", new Point(1, 2)));
		// With no default passed, a missing key reads as null.
		assertNull(c.getInteger("x"));
	}
}
