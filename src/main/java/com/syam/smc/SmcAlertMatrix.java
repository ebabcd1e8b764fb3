/*
 * Holds the SMC alert settings passed through SmcServiceInterface.getAlertMatrix and
 * setAlertMatrix, so the whole object must stay Serializable. It has one EventCategory per event
 * category, each with flags choosing the recipients, plus the recipients' addresses and the mail
 * server login. The getters return the stored objects themselves, so changing a returned category
 * changes this matrix.
 */
package com.syam.smc;

import java.io.Serializable;

import com.syam.smc.event.EventCategory;

/** The SMC service's alert settings: who is notified of each event category, and how. */
public class SmcAlertMatrix implements Serializable {

	/**
	 * Fixed so that both ends of the RMI call agree on the class; changing it makes copies
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each category starts as a new EventCategory with every flag false, so a new matrix notifies
	 * nobody.
	 */
	private EventCategory petEvents = new EventCategory();
	private EventCategory hardwareEvents = new EventCategory();
	private EventCategory storageEvents = new EventCategory();
	private EventCategory performanceEvents = new EventCategory();
	private EventCategory assetEvents = new EventCategory();
	private EventCategory absentEvents = new EventCategory();
	private EventCategory networkEvents = new EventCategory();
	/**
	 * All string fields start as null until a setter fills them; the category flags choose among
	 * these recipients.
	 */
	private String email1Address, email2Address, pager1, pager2, emailFrom, emailPass, emailServer, emailUser, snmpHosts;

	public EventCategory getPetEvents() { return petEvents; }
	/**
	 * Stores the given object itself, with no copy, so the caller's later changes to it show here
	 * too.
	 */
	public void setPetEvents(EventCategory petEvents) { this.petEvents = petEvents; }
	public EventCategory getHardwareEvents() { return hardwareEvents; }
	public void setHardwareEvents(EventCategory hardwareEvents) { this.hardwareEvents = hardwareEvents; }
	public EventCategory getStorageEvents() { return storageEvents; }
	public void setStorageEvents(EventCategory storageEvents) { this.storageEvents = storageEvents; }
	public EventCategory getPerformanceEvents() { return performanceEvents; }
	public void setPerformanceEvents(EventCategory performanceEvents) { this.performanceEvents = performanceEvents; }
	public EventCategory getAssetEvents() { return assetEvents; }
	public void setAssetEvents(EventCategory assetEvents) { this.assetEvents = assetEvents; }
	public EventCategory getAbsentEvents() { return absentEvents; }
	public void setAbsentEvents(EventCategory absentEvents) { this.absentEvents = absentEvents; }
	public EventCategory getNetworkEvents() { return networkEvents; }
	public void setNetworkEvents(EventCategory networkEvents) { this.networkEvents = networkEvents; }

	/**
	 * The two e-mail addresses and the two pagers form the recipient slots that the EventCategory
	 * flags name.
	 */
	public String getEmail1Address() { return email1Address; }
	public void setEmail1Address(String email1Address) { this.email1Address = email1Address; }
	public String getEmail2Address() { return email2Address; }
	public void setEmail2Address(String email2Address) { this.email2Address = email2Address; }
	public String getPager1() { return pager1; }
	public void setPager1(String pager1) { this.pager1 = pager1; }
	public String getPager2() { return pager2; }
	public void setPager2(String pager2) { this.pager2 = pager2; }
	/**
	 * The sender address, server and login are used for both e-mail and pager messages sent by the
	 * service.
	 */
	public String getEmailFrom() { return emailFrom; }
	public void setEmailFrom(String emailFrom) { this.emailFrom = emailFrom; }
	public String getEmailPass() { return emailPass; }
	public void setEmailPass(String emailPass) { this.emailPass = emailPass; }
	public String getEmailServer() { return emailServer; }
	public void setEmailServer(String emailServer) { this.emailServer = emailServer; }
	public String getEmailUser() { return emailUser; }
	public void setEmailUser(String emailUser) { this.emailUser = emailUser; }
	/**
	 * One string for all SNMP hosts; this class does not parse or check its format.
	 */
	public String getSnmpHosts() { return snmpHosts; }
	public void setSnmpHosts(String snmpHosts) { this.snmpHosts = snmpHosts; }
}
