/*
 * Stand-in for the IPMI-over-LAN binding to a managed system's BMC: instead of sending RMCP packets it drives the
 * simulated BMCs of stubs/simulated-systems.properties (com.syam.stubs.SimulatedBmc), found by the BMC's address.
 */
package com.syam.ipmi;

import com.syam.agent.SystemEventLogEntries;
import com.syam.agent.SystemEventLogInfo;
import com.syam.stubs.SimulatedBmc;

/** An IPMI-over-LAN session with a BMC. Status codes: 0 done, 0x10 connection or authentication failed. */
public class IPMIOverLAN {

	private static final int OK = 0, FAILED = 0x10;
	/** Records read per request. */
	private static final int PAGE = 20;

	private final String address, user, password;
	/** The connected BMC, null when there is no session. */
	private SimulatedBmc bmc;

	public IPMIOverLAN(Bmc bmc) {
		address = bmc.getBMCIPAddress();
		user = bmc.getUserName();
		password = bmc.getPassword();
	}

	/** Packet tracing: there are no packets here. */
	public void TracePackets() {
	}

	/** Closes the session. */
	public void FinalizeIPMI() {
		bmc = null;
	}

	/** Opens a session with the BMC's account. */
	public int Connect() {
		SimulatedBmc found = SimulatedBmc.at(address);
		if (found == null || !found.accepts(user, password))
			return FAILED;
		bmc = found;
		return OK;
	}

	private int command(Runnable command) {
		if (bmc == null)
			return FAILED;
		command.run();
		return OK;
	}

	public int SELClear() { return command(() -> bmc.sel.clear()); }
	public int ChassisPowerOff() { return command(() -> bmc.power(false)); }
	public int ChassisPowerOn() { return command(() -> bmc.power(true)); }
	public int ChassisReset() { return command(() -> bmc.reset()); }
	public int ChassisIdentify() { return command(() -> bmc.identify()); }

	/** The BMC's SEL state; null when there is no session. */
	public SystemEventLogInfo GetSystemEventLogInfo() {
		return bmc == null ? null : new SystemEventLogInfo(bmc.sel.info());
	}

	/** A page of the BMC's SEL records from startId. */
	public SystemEventLogEntries GetSystemEventLogEntries(int startId) {
		if (bmc == null)
			throw new IllegalStateException("no IPMI session with " + address);
		return new SystemEventLogEntries(bmc.sel.entries(startId, 0, PAGE));
	}
}
