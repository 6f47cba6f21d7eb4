package de.renvofen.helpdesk.shared.license;

import de.renvofen.commons.JSONUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * akzeptiert verschiedene Formen des "externen Lizenz-Strings" und erzeugt daraus das Lizenz-Objekt
 *
 */
public class LicenseLoader {
	
	/**
	 * Nimmt den externen String direkt aus einer Datei entgegen
	 * @param licenseFile
	 * @param licenseKeyFactory
	 * @return
	 * @throws LicenseException
	 * @throws IOException
	 */
	public static AbstractLicense fromFile(File licenseFile, LicenseKeyFactory licenseKeyFactory) throws LicenseException, IOException {
		if (licenseFile == null || licenseKeyFactory == null) {
			throw new IllegalArgumentException("Die Übergabeparameter dürfen nicht null sein");
		}

		StringBuilder externalForm = new StringBuilder();
		// Read as UTF-8 to match writeToFile.
		InputStreamReader in = new InputStreamReader(new FileInputStream(licenseFile), "UTF-8");

		char[] buf = new char[4096];
		int len = 0;
		while ((len = in.read(buf)) != -1) {
			externalForm.append(buf, 0, len);
		}
		// close is skipped if read throws, which leaves the file handle open.
		in.close();

		return fromExternalForm(externalForm.toString(), licenseKeyFactory);
	}


	/**
	 * Erzeugt die richtige Instanz aus dem Json-String. Dabei wird anhand der Signatur geprüft, ob sich die Daten auf der Lizenz geändert haben
	 * @param externalForm
	 * @param licenseKeyFactory
	 * @return
	 * @throws LicenseException
	 */
	public static AbstractLicense fromExternalForm(String externalForm, LicenseKeyFactory licenseKeyFactory) throws LicenseException {
		if (externalForm == null || licenseKeyFactory == null) {
			throw new IllegalArgumentException("Die Übergabeparameter dürfen nicht null sein");
		}

		try {
			JSONObject licenseJson = new JSONObject(externalForm);
			AbstractLicense lic = null;

			// A missing version becomes 0 and is rejected by the range check below.
			int licenseVersion = JSONUtils.getIntOrDefault(licenseJson, "licenseVersion", 0);
			String signature = JSONUtils.getStringOrNull(licenseJson, "signature");
			String licenseData = JSONUtils.getStringOrNull(licenseJson, "license-data");

			// Only versions 1 and 2 are known; add new versions here and in the switch.
			if (licenseVersion < 1 || licenseVersion > 2) {
				throw new LicenseException("Ungültige Version");
			}

			if (signature == null || "".equals(signature)) {
				throw new LicenseException("Ungültige Signatur");
			}

			switch (licenseVersion) {
				case 1:
					lic = new LicenseV1(licenseKeyFactory);
					// Version 1 keeps its fields at the top level of the document, so the whole
					// string is parsed again.
					lic.loadLicenseData(externalForm);
					break;

				case 2:
					// Version 2 keeps its fields in a separate "license-data" string, so that
					// string must be present.
					if (licenseData == null || "".equals(licenseData)) {
						throw new LicenseException("keine Lizenzddaten enthalten");
					}

					lic = new LicenseV2(licenseKeyFactory);
					lic.loadLicenseData(licenseData);
					break;

				default:
					throw new LicenseException("Ungültige Version");
			}

			// Runs after loading because the signed string is built from the loaded fields.
			lic.verifyLicense(signature);
			return lic;
		} catch (JSONException e) {
			throw new LicenseException("Die Lizenz weist ein ungültiges Format auf", e);
		}
	}
}
