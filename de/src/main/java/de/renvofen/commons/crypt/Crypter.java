/*
 * Encrypts and decrypts byte arrays with a password. Each call to encrypt draws a fresh random
 * salt and IV, derives an AES key from the password and salt in deriveKey, and prepends salt and
 * IV to the GCM output so that decrypt can read them back. decrypt needs the same password: a
 * wrong password, altered bytes or input shorter than salt plus IV ends in a CrypterException.
 * Null data is passed through as null in both directions.
 */
package de.renvofen.commons.crypt;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwortbasierte Verschlüsselung: der AES-Schlüssel wird mit PBKDF2 aus dem Passwort und einem
 * zufälligen Salt abgeleitet, verschlüsselt wird mit AES/GCM. Das Ergebnis ist Salt + IV + Chiffrat.
 */
public class Crypter {

	/**
	 * Both lengths fix the byte layout salt + IV + ciphertext, so changing either makes data
	 * written with the old values unreadable.
	 */
	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH   = 12;
	private static final int ITERATIONS  = 65536;

	public static byte[] encrypt(byte[] data, char[] psk) throws CrypterException {
		if ( data == null ) return null;
		try {
			SecureRandom random = new SecureRandom();
			byte[] salt = new byte[SALT_LENGTH];
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(salt);
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, deriveKey(psk, salt), new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(data);
			// GCM appends a 16-byte tag, so 10 bytes of data give 16 + 12 + 10 + 16 = 54 bytes.
			return ByteBuffer.allocate(salt.length + iv.length + encrypted.length).put(salt).put(iv).put(encrypted).array();
		} catch (GeneralSecurityException e) {
			throw new CrypterException("Verschlüsselung fehlgeschlagen", e);
		}
	}

	public static byte[] decrypt(byte[] data, char[] psk) throws CrypterException {
		if ( data == null ) return null;
		try {
			if ( data.length < SALT_LENGTH + IV_LENGTH ) throw new GeneralSecurityException("Daten zu kurz");
			ByteBuffer buf = ByteBuffer.wrap(data);
			byte[] salt = new byte[SALT_LENGTH];
			byte[] iv = new byte[IV_LENGTH];
			buf.get(salt).get(iv);
			byte[] encrypted = new byte[buf.remaining()];
			buf.get(encrypted);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, deriveKey(psk, salt), new GCMParameterSpec(128, iv));
			// doFinal checks the GCM tag; a wrong password derives a different key, the check
			// fails and the result is a CrypterException.
			return cipher.doFinal(encrypted);
		} catch (GeneralSecurityException e) {
			throw new CrypterException("Entschlüsselung fehlgeschlagen (falsches Passwort?)", e);
		}
	}

	private static SecretKeySpec deriveKey(char[] psk, byte[] salt) throws GeneralSecurityException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(psk, salt, ITERATIONS, 256)).getEncoded();
		return new SecretKeySpec(key, "AES");
	}
}
