/*
 * Carries one monitoring report for a customer's DMS installation, as handed out by
 * DMSMonitoringStatusDAO. Scalar fields hold report timing, versions of the installed components,
 * update and licence state, and log error and warning counts; loosely structured sections (runtime
 * info, environment, properties, plugins, sizes) stay as raw JSONObject values. Two nested beans
 * hold repeated entries, each tagged with a firma number: Nachtroutine runs with start, end and
 * success, and DMSStatus entries with their own JSON payload. The class does no parsing or
 * validation, and every getter returns the stored reference, so lists and JSON objects handed out
 * are shared with the instance.
 */
package de.renvofen.helpdesk.shared.entity;

import de.lanvotix.globals.Version;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DMSMonitoringStatus {

	/**
	 * One entry per firma number with a free-form JSON payload; this class imposes no schema on
	 * data.
	 */
	public static class DMSStatus {
		
		private int				firma;
		private JSONObject		data;
		
		public int getFirma() {
			return firma;
		}
		public void setFirma(int firma) {
			this.firma = firma;
		}
		public JSONObject getData() {
			return data;
		}
		public void setData(JSONObject data) {
			this.data = data;
		}
	}

	/**
	 * One night-routine run for a firma number: start and end time plus whether it succeeded.
	 * Nothing here ties success to ende being set.
	 */
	public static class Nachtroutine {
		
		private int				firma;
		private Date			start;
		private Date			ende;
		private boolean			success;
		
		public int getFirma() {
			return firma;
		}
		public void setFirma(int firma) {
			this.firma = firma;
		}
		public Date getStart() {
			return start;
		}
		public void setStart(Date start) {
			this.start = start;
		}
		public Date getEnde() {
			return ende;
		}
		public void setEnde(Date ende) {
			this.ende = ende;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
	
	/**
	 * Integer customer key, unlike DMSContract, which stores the customer number as a String;
	 * DMSMonitoringStatusDAO looks statuses up by this int.
	 */
	private int								customerId;
	private int								powerState;
	/**
	 * Report times keep their zone offset as ZonedDateTime, while createTime, licenseValidUntil,
	 * updateLastinstall and the Nachtroutine times are zone-less java.util.Date values; converting
	 * between them needs an explicit zone.
	 */
	private ZonedDateTime					documentTime;
	private ZonedDateTime					sendTime;
	/**
	 * Plain ints with no unit fixed here; whatever fills them decides the scale.
	 */
	private int								collectDuration;
	private int								ntpOffset;
	/**
	 * Free strings; no allowed values are enforced here, and the same holds for updateMode.
	 */
	private String							dataType;
	private Date							createTime;
	/**
	 * Component versions use Version, while versionJava is a String and versionACU an int, so
	 * those two have to be handled apart from the Version fields.
	 */
	private Version							dmsVersion;
	private Version							clientVersion;
	/**
	 * Copied from the report as is; this class never compares it with the current time.
	 */
	private Date							licenseValidUntil;
	private String							updateMode;
	private Date							updateLastinstall;
	private Version							versionCore;
	private Version							versionAPI;
	private String							databaseName;
	private Version							versionDatabase;
	private String							versionJava;
	private int								versionACU;
	private Version							versionStarter;
	private String							starterName;
	/**
	 * Sections of the report kept as raw JSON; the getters return the stored objects, so changes a
	 * caller makes to them show up in this status.
	 */
	private JSONObject						runtimeInfos;
	private JSONObject						environment;
	private JSONObject						properties;
	private JSONObject						plugins;
	private JSONObject						sizes;
	/**
	 * Both lists are null until set and are returned as held, not copied.
	 */
	private List<Nachtroutine>				nachtroutinen;
	private List<DMSStatus>					dmsStatus;
	/**
	 * Error and warning counts over two windows; they are independent fields, so nothing checks
	 * that a last-day count stays at or below the matching five-day count.
	 */
	private int								logErrorCountLastDay;
	private int								logWarningCountLastDay;
	private int								logErrorCountLast5Days;
	private int								logWarningCountLast5Days;
	
	
	
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public int getCollectDuration() {
		return collectDuration;
	}
	public void setCollectDuration(int collectDuration) {
		this.collectDuration = collectDuration;
	}
	public int getNtpOffset() {
		return ntpOffset;
	}
	public void setNtpOffset(int ntpOffset) {
		this.ntpOffset = ntpOffset;
	}
	public ZonedDateTime getDocumentTime() {
		return documentTime;
	}
	public void setDocumentTime(ZonedDateTime documentTime) {
		this.documentTime = documentTime;
	}
	public ZonedDateTime getSendTime() {
		return sendTime;
	}
	public void setSendTime(ZonedDateTime sendTime) {
		this.sendTime = sendTime;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Version getDmsVersion() {
		return dmsVersion;
	}
	public void setDmsVersion(Version dmsVersion) {
		this.dmsVersion = dmsVersion;
	}
	public Version getClientVersion() {
		return clientVersion;
	}
	public void setClientVersion(Version clientVersion) {
		this.clientVersion = clientVersion;
	}
	public Date getLicenseValidUntil() {
		return licenseValidUntil;
	}
	public void setLicenseValidUntil(Date licenseValidUntil) {
		this.licenseValidUntil = licenseValidUntil;
	}
	public String getUpdateMode() {
		return updateMode;
	}
	public void setUpdateMode(String updateMode) {
		this.updateMode = updateMode;
	}
	public Date getUpdateLastinstall() {
		return updateLastinstall;
	}
	public void setUpdateLastinstall(Date updateLastinstall) {
		this.updateLastinstall = updateLastinstall;
	}
	public Version getVersionCore() {
		return versionCore;
	}
	public void setVersionCore(Version versionCore) {
		this.versionCore = versionCore;
	}
	public Version getVersionAPI() {
		return versionAPI;
	}
	public void setVersionAPI(Version versionAPI) {
		this.versionAPI = versionAPI;
	}
	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public Version getVersionDatabase() {
		return versionDatabase;
	}
	public void setVersionDatabase(Version versionDatabase) {
		this.versionDatabase = versionDatabase;
	}
	public String getVersionJava() {
		return versionJava;
	}
	public void setVersionJava(String versionJava) {
		this.versionJava = versionJava;
	}
	public int getVersionACU() {
		return versionACU;
	}
	public void setVersionACU(int versionACU) {
		this.versionACU = versionACU;
	}
	public Version getVersionStarter() {
		return versionStarter;
	}
	public void setVersionStarter(Version versionStarter) {
		this.versionStarter = versionStarter;
	}
	public String getStarterName() {
		return starterName;
	}
	public void setStarterName(String starterName) {
		this.starterName = starterName;
	}
	public JSONObject getRuntimeInfos() {
		return runtimeInfos;
	}
	public void setRuntimeInfos(JSONObject runtimeInfos) {
		this.runtimeInfos = runtimeInfos;
	}
	public JSONObject getEnvironment() {
		return environment;
	}
	public void setEnvironment(JSONObject environment) {
		this.environment = environment;
	}
	public JSONObject getProperties() {
		return properties;
	}
	public void setProperties(JSONObject properties) {
		this.properties = properties;
	}
	public JSONObject getPlugins() {
		return plugins;
	}
	public void setPlugins(JSONObject plugins) {
		this.plugins = plugins;
	}
	public JSONObject getSizes() {
		return sizes;
	}
	public void setSizes(JSONObject sizes) {
		this.sizes = sizes;
	}
	public int getPowerState() {
		return powerState;
	}
	public void setPowerState(int inDatenbankhaltungAktiv) {
		this.powerState = inDatenbankhaltungAktiv;
	}
	public List<Nachtroutine> getNachtroutinen() {
		return nachtroutinen;
	}
	public void setNachtroutinen(List<Nachtroutine> nachtroutinen) {
		this.nachtroutinen = nachtroutinen;
	}
	public List<DMSStatus> getDmsStatus() {
		return dmsStatus;
	}
	public void setDmsStatus(List<DMSStatus> dmsStatus) {
		this.dmsStatus = dmsStatus;
	}
	public int getLogErrorCountLastDay() {
		return logErrorCountLastDay;
	}
	public void setLogErrorCountLastDay(int logErrorCountLastDay) {
		this.logErrorCountLastDay = logErrorCountLastDay;
	}
	public int getLogWarningCountLastDay() {
		return logWarningCountLastDay;
	}
	public void setLogWarningCountLastDay(int logWarningCountLastDay) {
		this.logWarningCountLastDay = logWarningCountLastDay;
	}
	public int getLogErrorCountLast5Days() {
		return logErrorCountLast5Days;
	}
	public void setLogErrorCountLast5Days(int logErrorCountLast5Days) {
		this.logErrorCountLast5Days = logErrorCountLast5Days;
	}
	public int getLogWarningCountLast5Days() {
		return logWarningCountLast5Days;
	}
	public void setLogWarningCountLast5Days(int logWarningCountLast5Days) {
		this.logWarningCountLast5Days = logWarningCountLast5Days;
	}
	
}
