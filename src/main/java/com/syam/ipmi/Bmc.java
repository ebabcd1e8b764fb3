package com.syam.ipmi;

import java.io.Serializable;

/** The IPMI baseboard management controller of a managed system: its LAN address and account. */
public class Bmc implements Serializable {

	/**
	 * A fixed UID keeps serialized forms readable after recompiling, as long as the fields keep
	 * their shape.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String bmcIpAddress;
	/**
	 * Fixed at construction. The account fields and IP address are null until their setters run.
	 */
	private final String managementURL;

	public Bmc(String managementURL) {
		this.managementURL = managementURL;
	}

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getBMCIPAddress() { return bmcIpAddress; }
	public void setBMCIPAddress(String bmcIpAddress) { this.bmcIpAddress = bmcIpAddress; }
	/** The BMC's own web page, or null when it has none. */
	public String getManagementURL() { return managementURL; }
}
