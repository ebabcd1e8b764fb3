// Stand-in for the Intel AMT firmware binding (the AMT SDK library that reaches a system's AMT firmware over the
// network): it connects to the simulated AMT device at the firmware's address, described in simulated-systems.properties,
// and keeps each device's state in memory in this process.
package com.syam.amt;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import com.syam.stubs.SimulatedSystem;

/** Stand-in: a connection to the AMT firmware of a simulated system; checks the user name and password. */
public class AmtRemoteControl {

	private static final String CONNECTION_FAILED = "admin_remote_management_amt_msg_connection_failed_pattern";
	private static final String[] SPECIAL_COMMANDS = { "None", "Force PXE Boot", "Force Hard-drive Boot",
			"Force Hard-drive Safe Mode Boot", "Force Diagnostic Boot", "Force CD/DVD Boot" };
	private static final String[] SYAM_POLICIES = { "SyAM Block All Traffic", "SyAM Allow Management Only" };

	/** The simulated AMT devices by AMT address. */
	private static final HashMap devices = new HashMap();

	/** What one AMT firmware keeps. */
	private static class Device {
		Set features;
		boolean on = true;
		String bootOptions = "";
		ArrayList policies = new ArrayList();
		int nextHandle = 1;
		AmtKvm kvm = new AmtKvm();
		boolean kvmRunning;
		ServerSocket sol;
		String ider;
	}

	private final Device device;
	private boolean closed;

	/** Connects to the AMT firmware at the firmware's address with its user name and password. */
	public AmtRemoteControl(AmtFirmware firmware) throws SyAMAMTException {
		Properties data = SimulatedSystem.data();
		String prefix = null;
		for (Object key : data.keySet())
			if (((String) key).endsWith(".amt.ip") && data.get(key).equals(firmware.getIPAddress()))
				prefix = ((String) key).substring(0, ((String) key).length() - "ip".length());
		if (prefix == null)
			throw new SyAMAMTException(CONNECTION_FAILED, 1);
		if (!data.getProperty(prefix + "user").equals(firmware.getUserName()) || !data.getProperty(prefix + "password").equals(firmware.getPassword()))
			throw new SyAMAMTException("exception_amt_authentication_failed", 0);
		synchronized (devices) {
			Device d = (Device) devices.get(firmware.getIPAddress());
			if (d == null) {
				d = new Device();
				d.features = new HashSet(Arrays.asList(data.getProperty(prefix + "features").split(",")));
				d.kvm.setFszRfbPass(data.getProperty(prefix + "kvm_password"));
				devices.put(firmware.getIPAddress(), d);
			}
			device = d;
		}
	}

	/** Closes the connection and its Serial over LAN and IDE-redirect sessions. */
	public void Finalize() {
		closeSolSession();
		device.ider = null;
		closed = true;
	}

	private void checkOpen() throws SyAMAMTException {
		if (closed)
			throw new SyAMAMTException(CONNECTION_FAILED, 1);
	}

	public AmtPowerStatus getPowerStatus() throws SyAMAMTException {
		checkOpen();
		return new AmtPowerStatus(!device.on ? "Off" : device.bootOptions.isEmpty() ? "On" : "On (" + device.bootOptions + ")");
	}

	public AmtRemoteCapabilities getCapabilities() throws SyAMAMTException {
		checkOpen();
		HashMap commands = new HashMap();
		for (int i = 0; i < SPECIAL_COMMANDS.length; i++)
			commands.put(Integer.valueOf(i), SPECIAL_COMMANDS[i]);
		return new AmtRemoteCapabilities(true, true, true, true, commands);
	}

	public void powerDown() throws SyAMAMTException {
		checkOpen();
		device.on = false;
	}

	public void powerUp(AmtBootSettings settings) throws SyAMAMTException {
		boot(settings);
	}

	public void reset(AmtBootSettings settings) throws SyAMAMTException {
		boot(settings);
	}

	public void powerCycleReset(AmtBootSettings settings) throws SyAMAMTException {
		boot(settings);
	}

	/** Turns the system on with these boot options. */
	private void boot(AmtBootSettings settings) throws SyAMAMTException {
		checkOpen();
		int command = settings.getSpecialCommand();
		if (command < 0 || command >= SPECIAL_COMMANDS.length)
			throw new SyAMAMTException("admin_remote_management_amt_msg_invalid_input", 0);
		ArrayList options = new ArrayList();
		if (command > 0)
			options.add(SPECIAL_COMMANDS[command]);
		if (settings.isSOLEnabled())
			options.add(settings.isEnterBios() ? "SOL, BIOS setup" : "SOL");
		if (settings.isIDERedirectEnabled())
			options.add("IDE redirect " + device.ider);
		device.bootOptions = String.join(", ", options);
		device.on = true;
	}

	/** Opens the Serial over LAN session; returns the local TCP port the terminal connects to. */
	public int openSolSession() throws SyAMAMTException {
		checkOpen();
		if (!device.features.contains("sol"))
			throw new SyAMAMTException("admin_remote_management_amt_msg_cannot_create_sol_session", 0);
		try {
			if (device.sol == null)
				device.sol = new ServerSocket(0);
		} catch (IOException e) {
			throw new SyAMAMTException("admin_remote_management_amt_msg_cannot_create_sol_session", 0);
		}
		return device.sol.getLocalPort();
	}

	public void closeSolSession() {
		try {
			if (device.sol != null)
				device.sol.close();
		} catch (IOException e) {
		}
		device.sol = null;
	}

	/** Redirects the drive or image file of the settings' device to the system's IDE device. */
	public void openIderSession(AmtBootSettings settings) throws SyAMAMTException {
		checkOpen();
		String source = settings.getIDERedirectDevice() == 1 ? settings.getIDERedirectFloppyDevice() : settings.getIDERedirectCdDvdDevice();
		if (!device.features.contains("ider") || !new File(source).exists())
			throw new SyAMAMTException("admin_remote_management_amt_msg_cannot_create_ider_session", 0);
		device.ider = source;
	}

	/** Copies of the circuit-breaker policies. */
	public ArrayList getCbPolicies() throws SyAMAMTException {
		checkOpen();
		return new ArrayList(device.policies);
	}

	/** Adds the SyAM policies, disabled. */
	public void createSyAMCbPolicies() throws SyAMAMTException {
		checkOpen();
		for (int i = 0; i < SYAM_POLICIES.length; i++)
			device.policies.add(new AmtCbPolicy(SYAM_POLICIES[i], device.nextHandle++, i + 1, false));
	}

	public void enableCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		device.policies.set(indexOf(policy), new AmtCbPolicy(policy.getName(), policy.getHandle(), policy.getPrecedence(), true));
	}

	public void disableCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		device.policies.set(indexOf(policy), new AmtCbPolicy(policy.getName(), policy.getHandle(), policy.getPrecedence(), false));
	}

	public void deleteCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		device.policies.remove(indexOf(policy));
	}

	private int indexOf(AmtCbPolicy policy) throws SyAMAMTException {
		checkOpen();
		for (int i = 0; i < device.policies.size(); i++)
			if (((AmtCbPolicy) device.policies.get(i)).getHandle() == policy.getHandle())
				return i;
		throw new SyAMAMTException("exception_amt_no_such_policy", 0);
	}

	public boolean isKvmPresent() {
		return device.features.contains("kvm");
	}

	public boolean isKvmRunning() {
		return device.kvmRunning;
	}

	/** Stores the KVM settings; false when the password is not 8 characters. */
	public boolean configureKvm(AmtKvm kvm) throws SyAMAMTException {
		checkOpen();
		if (kvm.getFszRfbPass() == null || kvm.getFszRfbPass().length() != 8)
			return false;
		device.kvm.setFszRfbPass(kvm.getFszRfbPass());
		device.kvm.setFnDefMonitor(kvm.getFnDefMonitor());
		device.kvm.setFnTcpTimeout(kvm.getFnTcpTimeout());
		device.kvm.setFnOptInTimeout(kvm.getFnOptInTimeout());
		device.kvm.setFnEnableOptIn(kvm.getFnEnableOptIn());
		return true;
	}

	/** Starts the KVM redirection; false when KVM is not present or has no password. */
	public boolean startKvm() throws SyAMAMTException {
		checkOpen();
		if (!isKvmPresent() || device.kvm.getFszRfbPass() == null)
			return false;
		device.kvmRunning = true;
		return true;
	}

	/** Stops the KVM redirection; false when it was not running or the connection is closed. */
	public boolean stopKvm() {
		if (closed || !device.kvmRunning)
			return false;
		device.kvmRunning = false;
		return true;
	}
}
