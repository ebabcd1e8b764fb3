/*
 * Holds what is known of one system's AMT firmware. The IP address, user name, password and IP
 * stickiness can change after construction. The KVM password, BIOS version, provisioning state,
 * module lists and feature set are fixed once built. Each capability query tests whether one
 * lowercase word is in the feature set.
 */
package com.syam.amt;

import java.io.Serializable;
import java.util.Set;

/** What the SMC service knows of a managed system's Intel AMT firmware. */
public class AmtFirmware implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay compatible while the fields are unchanged;
	 * serializing also needs the feature set's contents to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String userName;
	private String password;
	private boolean ipStickiness;
	private final String kvmPassword;
	private final String biosVersion;
	private final String provisioningState;
	private final String[] moduleDescriptions;
	private final String[] moduleVersions;
	/** enabled features: amt1, kvm, enterprise, tls, hwcrypto, sol, ider, fwupdate, network, link */
	private final Set features;

	/**
	 * Stores every reference as given, with no checks; features must not be null, because every
	 * flag method calls contains on it.
	 */
	public AmtFirmware(String ipAddress, String userName, String password, String kvmPassword, String biosVersion,
			String provisioningState, String[] moduleDescriptions, String[] moduleVersions, Set features) {
		this.ipAddress = ipAddress;
		this.userName = userName;
		this.password = password;
		this.kvmPassword = kvmPassword;
		this.biosVersion = biosVersion;
		this.provisioningState = provisioningState;
		this.moduleDescriptions = moduleDescriptions;
		this.moduleVersions = moduleVersions;
		this.features = features;
	}

	/**
	 * A flag is true only for an exact match, so the set {"kvm", "tls"} makes isAmtKvmPossible and
	 * tlsEnabled true and every other flag false.
	 */
	public boolean foundAmt1HostInterface() { return features.contains("amt1"); }
	public boolean isAmtKvmPossible() { return features.contains("kvm"); }
	public boolean enterpriseModeEnabled() { return features.contains("enterprise"); }
	public boolean tlsEnabled() { return features.contains("tls"); }
	public boolean hwCryptoEnabled() { return features.contains("hwcrypto"); }
	public boolean solEnabled() { return features.contains("sol"); }
	public boolean iderEnabled() { return features.contains("ider"); }
	public boolean fwUpdateEnabled() { return features.contains("fwupdate"); }
	public boolean networkInterfaceEnabled() { return features.contains("network"); }
	public boolean linkUp() { return features.contains("link"); }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getIPAddress() { return ipAddress; }
	public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
	/** True when the AMT address differs from the managed system's address. */
	public void setIPStickiness(boolean ipStickiness) { this.ipStickiness = ipStickiness; }
	public String getKvmPassword() { return kvmPassword; }
	public String getBiosVersion() { return biosVersion; }
	public String getProvisioningStateString() { return provisioningState; }
	/**
	 * Returns the constructor's own array, so a caller that changes an element changes this object
	 * too.
	 */
	public String[] getModuleDescriptions() { return moduleDescriptions; }
	public String[] getModuleVersions() { return moduleVersions; }
}
