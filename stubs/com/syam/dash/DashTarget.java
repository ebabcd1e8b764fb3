// Stand-in for the DASH target (the DMTF DASH management controller of a managed system), a device that cannot be had here.
package com.syam.dash;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Properties;

import com.syam.stubs.SimulatedSystem;

/**
 * Stand-in: a logged-in connection to the DASH target at one address. The targets are the simulated systems with
 * a <ip>.dash entry in simulated-systems.properties; their accounts are <ip>.dash.user and <ip>.dash.password.
 * Each target's power state and SOL session are kept in memory by address.
 */
public class DashTarget {

	/** address -> State */
	private static final HashMap targets = new HashMap();

	/** The state of one target. */
	private static class State {
		boolean on = true;
		boolean biosSetup;
		String usbImage;
		ServerSocket sol;
	}

	private final State state;

	/** Connects and logs in; IOException when no target answers there or the credentials are wrong. */
	public DashTarget(String address, String user, String password) throws IOException {
		Properties data = SimulatedSystem.data();
		if (data.getProperty(address + ".dash") == null)
			throw new ConnectException("no DASH target answers at " + address);
		if (!data.getProperty(address + ".dash.user").equals(user) || !data.getProperty(address + ".dash.password").equals(password))
			throw new IOException("invalid user name or password");
		synchronized (targets) {
			if (targets.get(address) == null)
				targets.put(address, new State());
			state = (State) targets.get(address);
		}
	}

	public boolean isOn() {
		synchronized (state) {
			return state.on;
		}
	}

	/** The power state, whether the system stopped in BIOS setup and the USB image it is redirected to. */
	public String getSystemState() {
		synchronized (state) {
			if (!state.on)
				return "Off";
			return "On" + (state.biosSetup ? ", in BIOS setup" : "") + (state.usbImage != null ? ", USB image " + state.usbImage : "");
		}
	}

	public void powerOff() throws IOException {
		synchronized (state) {
			if (!state.on)
				throw new IOException("the system is already off");
			state.on = false;
			state.biosSetup = false;
			state.usbImage = null;
		}
	}

	/** Powers on, booting into BIOS setup or from the USB image (a URL) when asked. */
	public void powerOn(boolean enterBios, String usbImage) throws IOException {
		boot(false, enterBios, usbImage);
	}

	/** Resets, booting into BIOS setup or from the USB image (a URL) when asked. */
	public void reset(boolean enterBios, String usbImage) throws IOException {
		boot(true, enterBios, usbImage);
	}

	private void boot(boolean wasOn, boolean enterBios, String usbImage) throws IOException {
		synchronized (state) {
			if (state.on != wasOn)
				throw new IOException(wasOn ? "the system is off" : "the system is already on");
			state.on = true;
			state.biosSetup = enterBios;
			state.usbImage = usbImage;
		}
	}

	/** Opens the serial-over-LAN session, if not open, and returns the local port it is served on. */
	public int startSol() throws IOException {
		synchronized (state) {
			if (state.sol == null)
				state.sol = new ServerSocket(0);
			return state.sol.getLocalPort();
		}
	}

	/** The port of the open SOL session, or null. */
	public Integer getSolPort() {
		synchronized (state) {
			return state.sol == null ? null : Integer.valueOf(state.sol.getLocalPort());
		}
	}

	public void stopSol() throws IOException {
		synchronized (state) {
			if (state.sol != null)
				state.sol.close();
			state.sol = null;
		}
	}
}
