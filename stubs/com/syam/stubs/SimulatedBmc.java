/*
 * Stand-in: the BMC (IPMI baseboard management controller) of a simulated system, data file keys bmc.ip, bmc.user,
 * bmc.password and bmc.sel.*: it checks the account it is given and keeps the chassis power, the identify light and
 * its own System Event Log, distinct from the one the system's agent reports.
 */
package com.syam.stubs;

import java.util.HashMap;

public class SimulatedBmc {

	private static final HashMap bmcs = new HashMap();

	private final String user, password;
	public final SimulatedSel sel;
	private boolean powerOn = true;
	private long identifyUntil;

	private SimulatedBmc(String ip) {
		user = SimulatedSystem.data().getProperty(ip + ".bmc.user");
		password = SimulatedSystem.data().getProperty(ip + ".bmc.password");
		sel = new SimulatedSel(ip + ".bmc.sel");
	}

	/** The BMC at this LAN address, or null. */
	public static synchronized SimulatedBmc at(String address) {
		if (bmcs.isEmpty()) {
			for (String ip : SimulatedSystem.addresses()) {
				String bmcIp = SimulatedSystem.data().getProperty(ip + ".bmc.ip");
				if (bmcIp != null)
					bmcs.put(bmcIp, new SimulatedBmc(ip));
			}
		}
		return (SimulatedBmc) bmcs.get(address);
	}

	public boolean accepts(String user, String password) {
		return this.user.equals(user) && this.password.equals(password);
	}

	public synchronized void power(boolean on) {
		powerOn = on;
	}

	/** A hard reset; it also powers on a chassis that is off. */
	public synchronized void reset() {
		powerOn = true;
	}

	/** Lights the identify LED for the default 15 seconds. */
	public synchronized void identify() {
		identifyUntil = System.currentTimeMillis() + 15000;
	}
}
