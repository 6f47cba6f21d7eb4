/*
 * Round-trips one text through CombinedPropertiesConfig twice, once unencrypted and once under a
 * password char array. It prints the stored string forms and then the decoded texts.
 */
package tests;

import de.renvofen.commons.config.impl.CombinedPropertiesConfig;
import de.renvofen.commons.crypt.CrypterException;

/**
 * Testet die generische Konfigurationsimplementierung
 *
 */
public class ConfigTest {

	public static void main(String[] args) throws CrypterException {
		CombinedPropertiesConfig config = new CombinedPropertiesConfig();
		String text = "Mäxchen färht mit dem Taxi quer durch Berlin blah blubb...";
		char[] psk = "hanswurst".toCharArray();
		// getBytes here and new String below both use the JVM default charset, so the umlauts
		// survive within one run.
		config.setByteArray("test", text.getBytes());
		config.setByteArray("test_enc", text.getBytes(), psk);
		System.out.println(config.getString("test"));
		System.out.println(config.getString("test_enc"));
		text = new String(config.getByteArray("test"));
		System.out.println(text);
		// Decoding the encrypted entry needs the same psk array that was used to store it.
		text = new String(config.getByteArray("test_enc", psk));
		System.out.println(text);
	}
}
