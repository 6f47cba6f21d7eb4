package de.renvofen.helpdesk.shared.license;

import de.renvofen.commons.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;

import org.json.JSONObject;

/**
 * Basisklasse für Lizenzen. Der gesamte, komplizierte Technik-Krams ist hier drin versteckt
 *
 */
public abstract class AbstractLicense {

	/**
	 * True while the fields and the signature may not match; any setter or load sets it, and only
	 * a successful sign or verify clears it.
	 */
	protected boolean dirty;
	protected String signature;
	protected LicenseKeyFactory keyFactory;

	/**
	 * Konstruktor
	 * 
	 * @param keyFactory Lieferant der Schlüssel, inbes. für die Signatur mit dem privaten Schlüssel
	 */
	protected AbstractLicense(LicenseKeyFactory keyFactory) {
		this.keyFactory = keyFactory;
		// A new license counts as unsigned until it is signed or verified.
		dirty = true;
	}

	
	/**
	 * Überschrieben von konkreten Klassen; muss Nummer der Version der jeweiligen Lizenz-Klasse zurück geben
	 * @return
	 */
	public abstract int getLicenseVersion();

	
	/**
	 * von abgeleiteten Klassen zu implementieren: muss den signierten String erzeugen
	 * @return
	 */
	protected abstract String getSignatureRelevantString();

	
	/**
	 * von abgeleiteten Klassen zu implementieren: muss Lizenzdaten aus einem String in den Objekt-Zustand laden
	 * @param licenseData
	 * @throws LicenseException
	 */
	protected abstract void loadLicenseData(String licenseData) throws LicenseException;

	
	/**
	 * Prüft, ob die Lizenz in sich konsistent ist
	 * @return
	 */
	public final boolean isLicenseValid() {
		// Valid only means signature and fields agree; expiry is checked separately by subclasses.
		return !dirty;
	}

	
	/**
	 * Für abgeleitete Klassen: Prüft die Signatur der Lizenz
	 * @param signature
	 * @throws LicenseException
	 */
	protected final void verifyLicense(String signature) throws LicenseException {
		// Stored before checking, so a failed verification still leaves this signature set while
		// dirty stays true.
		this.signature = signature;

		try {
			String sigDataString = getSignatureRelevantString();
			// Must use the same bytes and encoding as updateSignature, otherwise valid signatures
			// fail.
			byte[] data = sigDataString.getBytes("UTF8");
			byte[] signatureBytes = Utils.decodeBase64(signature.getBytes("UTF8"));

			Signature sig = Signature.getInstance("SHA1withRSA");
			// The key is chosen by license version, so each version can have its own key pair.
			sig.initVerify(keyFactory.getPublicKey(getLicenseVersion()));
			sig.update(data);

			if (!sig.verify(signatureBytes)) {
				throw new LicenseException("Die Signatur stimmt nicht mit den enthaltenen Werten überein");
			}
			// Cleared only after a successful check; every error path leaves the license invalid.
			dirty = false;
		} catch (SignatureException e) {
			throw new LicenseException("Die Signatur ist ungültig", e);
		} catch (InvalidKeyException e) {
			throw new LicenseException("Die Signatur konnte nicht überprüft werden", e);
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException("Die Signatur konnte nicht überprüft werden", e);
		} catch (IOException e) {
			throw new LicenseException("Die Signatur konnte nicht überprüft werden", e);
		} catch (KeyFactoryException e) {
			throw new LicenseException("Fehler bei der Abfrage des öffentlichen Schlüssels", e);
		}
	}

	
	/**
	 * Generiert bei Bedarf die Lizenz-Signatur und liefert sie. Wird von abgeleiteten Klassen aufgerufen, damit sie in ihre
	 * externe Form überführen können
	 * @return der String mit der Signatur
	 * @throws LicenseException
	 */
	protected final String getSignature() throws LicenseException {
		// Re-signs only after a change, so an unchanged verified license keeps its loaded
		// signature and needs no private key.
		if (dirty) {
			updateSignature();
		}
		return signature;
	}

	
	/**
	 * Erstellt die digitale Signatur. Wird von {@link #getSignature()} verwendet 
	 * @throws LicenseException
	 */
	private final void updateSignature() throws LicenseException {
		try {
			String sigDataString = getSignatureRelevantString();
			byte[] sigDataBytes = sigDataString.getBytes("UTF8");

			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initSign(keyFactory.getPrivateKey(getLicenseVersion()));
			sig.update(sigDataBytes);
			byte[] signatureBytes = sig.sign();
			// Line breaks from the Base64 encoder are removed so the signature stays on a single
			// line in the stored JSON.
			signature = new String(Utils.encodeBase64(signatureBytes)).replace("\n", "");

			dirty = false;
		} catch (InvalidKeyException e) {
			throw new LicenseException("Die Signatur konnte nicht erstellt werden", e);
		} catch (UnsupportedEncodingException e) {
			throw new LicenseException("Die Signatur konnte nicht erstellt werden", e);
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException("Die Signatur konnte nicht erstellt werden", e);
		} catch (SignatureException e) {
			throw new LicenseException("Die Signatur konnte nicht erstellt werden", e);
		} catch (KeyFactoryException e) {
			throw new LicenseException("Fehler bei der Abfrage des privaten Schlüssels", e);
		}
	}

	
	/**
	 * Schreibt das Lizenz-Objekt in die angegebene Datei
	 * @param licenseFile
	 * @throws IOException
	 * @throws LicenseException
	 */
	public void writeToFile(File licenseFile) throws IOException, LicenseException {
		if (licenseFile == null) {
			throw new IllegalArgumentException("Die Übergabeparameter dürfen nicht null sein");
		}

		// Always written as UTF-8, matching what LicenseLoader reads.
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(licenseFile), "UTF-8");
		out.write(toExternalForm());
		out.flush();
		// close is skipped if write throws, which leaves the file handle open.
		out.close();
	}

	
	/**
	 * Erzeugt den "externen Lizenz-String": serialisiert die Lizenzdaten, hängt die Signatur an und erzeugt einen String zum Abspeichern
	 * @return
	 * @throws LicenseException
	 */
	public abstract String toExternalForm() throws LicenseException;

	/**
	 * Erzeugt ein JSON-Objekt mit der serialisierten Domain
	 * @return
	 */
	public abstract JSONObject toJSONForm();
}
