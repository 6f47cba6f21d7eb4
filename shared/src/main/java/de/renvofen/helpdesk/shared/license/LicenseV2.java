/*
 * Keeps the license payload as one string, and that string is exactly what gets signed. Each
 * change to it sets the inherited dirty flag. toExternalForm writes version 2, the string and
 * getSignature() as JSON indented by two, and toJSONForm parses the string, so the string must
 * hold a JSON object.
 */
package de.renvofen.helpdesk.shared.license;

import org.json.JSONObject;

/**
 * Lizenz ab V2: die Lizenzdaten stehen als eigener String "license-data" in der Lizenz; signiert wird
 * genau dieser String.
 */
public class LicenseV2 extends AbstractLicense {

	private String licenseData;

	public LicenseV2(LicenseKeyFactory keyFactory) {
		super(keyFactory);
	}

	@Override
	protected void loadLicenseData(String licenseData) throws LicenseException {
		dirty = true;
		this.licenseData = licenseData;
	}

	public void setLicenseData(String licenseData) {
		dirty = true;
		this.licenseData = licenseData;
	}

	@Override
	public int getLicenseVersion() {
		return 2;
	}

	@Override
	protected String getSignatureRelevantString() {
		return licenseData;
	}

	@Override
	public String toExternalForm() throws LicenseException {
		JSONObject o = new JSONObject();
		o.put("licenseVersion", 2);
		o.put("license-data", licenseData);
		o.put("signature", getSignature());
		return o.toString(2);
	}

	@Override
	public JSONObject toJSONForm() {
		return new JSONObject(licenseData);
	}
}
