/*
 * Version-1 license: holds contract data, writes it as JSON, and passes a slash-joined subset to
 * AbstractLicense for signing and checking. Every setter, and loadLicenseData, sets dirty. As a
 * result, a later getSignature signs again, and isLicenseValid stays false until verifyLicense or
 * signing succeeds. Only the version, expiry day, customer number, contract type and workstation
 * limit are signed, so the name, cancelation period and generation time can change without
 * breaking the signature.
 */
package de.renvofen.helpdesk.shared.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lizenz ab V1
 * 
 */
public class LicenseV1 extends AbstractLicense {

	/**
	 * dateFormat keeps only the day, so formatting expiresOn drops its 23:59:59.999 time.
	 * timeFormat keeps milliseconds and the zone offset for generatedOn.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
	
	public static final int CONTRACT_TYPE_MAINTENANCE = 1;
	public static final int CONTRACT_TYPE_LEASING = 2;
	public static final int CONTRACT_TYPE_INTERNAL = 3;
	

	private int maxConcurrentWorkstations;
	private Date expiresOn;
    private int issuedTo_customerNumber;
    private String issuedTo_customerName;
    private int contractType;
    private int cancelationPeriod;
    /**
     * Defaults to the time of construction; loadLicenseData replaces it with the stored value.
     */
    private Date generatedOn = new Date();

	public LicenseV1(LicenseKeyFactory keyFactory) {
		super(keyFactory);
	}

	@Override
    protected void loadLicenseData(String licenseData) throws LicenseException {
        try {
			// Marks the object unverified before parsing. LicenseLoader calls verifyLicense
			// afterwards, and that call clears the flag only when the signature matches.
			dirty = true;

			JSONObject licenseJson = new JSONObject(licenseData);
			cancelationPeriod = licenseJson.getInt("cancelationPeriod");
			// Only the day is stored; setExpiresOn moves it to the end of that day, as for a new
			// license.
			setExpiresOn(dateFormat.parse(licenseJson.getString("expiresOn")));
			generatedOn = timeFormat.parse(licenseJson.getString("generatedOn"));
			issuedTo_customerName = licenseJson.getString("issuedTo_customerName");
			issuedTo_customerNumber = licenseJson.getInt("issuedTo_customerNumber");
			// Values other than 1, 2 or 3 make setContractType throw IllegalArgumentException.
			// This method does not catch it, so it reaches the caller as that exception rather
			// than as a LicenseException.
			setContractType(licenseJson.getInt("contractType"));
            maxConcurrentWorkstations = licenseJson.getInt("maxConcurrentWorkstations");
		} catch (JSONException e) {
			throw new LicenseException("Die Lizenz enthält Format-Fehler", e);
		} catch (ParseException e) {
			throw new LicenseException("Die Lizenz enthält ungültige Werte", e);
		}
	}

	public Date getExpiresOn() {
		return expiresOn;
	}

	/**
	 * Any time on a given day becomes 23:59:59.999 local time of that same day. The license
	 * therefore stays current for the whole of its expiry day.
	 */
	public void setExpiresOn(Date expiresOn) {
		dirty = true;

		Calendar cal = Calendar.getInstance();
		cal.setTime(expiresOn);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		this.expiresOn = cal.getTime();
	}

	public int getIssuedTo_customerNumber() {
		return issuedTo_customerNumber;
	}

	public void setIssuedTo_customerNumber(int issuedTo_customerNumber) {
		dirty = true;
		this.issuedTo_customerNumber = issuedTo_customerNumber;
	}

	public String getIssuedTo_customerName() {
		return issuedTo_customerName;
	}

	public void setIssuedTo_customerName(String issuedTo_customerName) {
		dirty = true;
		this.issuedTo_customerName = issuedTo_customerName;
	}

	public int getContractType() {
		return contractType;
	}

	public void setContractType(int contractType) {
		dirty = true;

		// This check runs after dirty is set, so a rejected value leaves the old contract type in
		// place but the object still needs re-signing.
		if (contractType != CONTRACT_TYPE_LEASING && contractType != CONTRACT_TYPE_MAINTENANCE && contractType != CONTRACT_TYPE_INTERNAL) {
			throw new IllegalArgumentException("Der übergebene Wert für den Lizenztyp war ungültig");
		}

		this.contractType = contractType;
	}

	public int getCancelationPeriod() {
		return cancelationPeriod;
	}

	public void setCancelationPeriod(int cancelationPeriod) {
		dirty = true;
		this.cancelationPeriod = cancelationPeriod;
	}

	public int getMaxConcurrentWorkstations() {
		return maxConcurrentWorkstations;
	}

	public void setMaxConcurrentWorkstations(int maxConcurrentWorkstations) {
		dirty = true;
		this.maxConcurrentWorkstations = maxConcurrentWorkstations;
	}

	public Date getGeneratedOn() {
		return generatedOn;
	}

	public void setGeneratedOn(Date generatedOn) {
		dirty = true;
		this.generatedOn = generatedOn;
	}

	@Override
	public int getLicenseVersion() {
		return 1;
	}

	@Override
	protected String getSignatureRelevantString() {
        StringBuilder licenseData = new StringBuilder();
        // For example, customer 4711, contract type 2 and 5 workstations give "1/<expiry
        // day>/4711/2/5". The field order must match on signing and on verifying, or the signature
        // check fails.
        licenseData.append(1).append("/")
                .append(dateFormat.format(expiresOn)).append("/")
                .append(issuedTo_customerNumber).append("/")
                .append(contractType).append("/")
				.append(maxConcurrentWorkstations);

		return(licenseData.toString());
	}

	@Override
	public String toExternalForm() throws LicenseException {
		JSONObject o = toJSONForm();
		o.put("licenseVersion", 1);
		o.put("signature", getSignature());

		// The output is indented by 2 for a readable license file. The fields written by
		// toJSONForm come first, and the version and signature are added to them.
		return o.toString(2);
	}

	@Override
	public JSONObject toJSONForm() {
		JSONObject o = new JSONObject();
		o.put("expiresOn", dateFormat.format(expiresOn));
        o.put("generatedOn", timeFormat.format(generatedOn));
        o.put("issuedTo_customerNumber", issuedTo_customerNumber);
        o.put("issuedTo_customerName", issuedTo_customerName);
        o.put("contractType", contractType);
		o.put("cancelationPeriod", cancelationPeriod);
		o.put("maxConcurrentWorkstations", maxConcurrentWorkstations);
		
		return o;
	}

    public boolean isValid() {
        // Only leasing contracts expire for this check. Maintenance and internal contracts always
        // count as valid, whatever expiresOn holds.
        if (contractType == CONTRACT_TYPE_LEASING) {
            return System.currentTimeMillis() < expiresOn.getTime();
        } else {
            return true;
        }
    }
	
    public boolean updatesAllowed() {
    	// Updates are allowed until the expiry time has passed.
    	return System.currentTimeMillis() < expiresOn.getTime();
    }
    
    public int getDaysUntilExpiration() {
		Calendar now = Calendar.getInstance();
		Calendar expiration = Calendar.getInstance();
		expiration.setTime(expiresOn);
		
		if (now.getTimeInMillis() >= expiration.getTimeInMillis()) {
			return 0;
		} else {
			long diff = expiration.getTimeInMillis() - now.getTimeInMillis();
			long millisPerDay = 1000 * 60 * 60 * 24;
			
			// Partial days round up. A difference of 1.5 days gives 1 + 1 = 2, and one hour left
			// gives 0 + 1 = 1. Because expiry falls at 23:59:59.999, the expiry day itself reports
			// 1, and any later time returns 0.
			return (int)(diff / millisPerDay) + 1;
		}
    }
}
