package com.syam.dash;

/** The settings of the connection to a managed system's DASH target, as stored for that system. */
public class DashConnectionInfo {

	/**
	 * Port and scheme stay strings exactly as stored; nothing here parses them.
	 */
	private final String ipaddress, username, authpass, port, scheme;

	/** The last argument is an id that the page passes as -1; it is not used. */
	public DashConnectionInfo(String ipaddress, String username, String authpass, String port, String scheme, Integer id) {
		// The id argument is dropped; no field keeps it.
		this.ipaddress = ipaddress;
		this.username = username;
		this.authpass = authpass;
		this.port = port;
		this.scheme = scheme;
	}

	public String getIpaddress() { return ipaddress; }
	public String getUsername() { return username; }
	public String getAuthpass() { return authpass; }
	public String getPort() { return port; }
	/** 0 = http */
	public String getScheme() { return scheme; }
}
