package com.syam.amt;

/** The KVM (remote keyboard, video and mouse) settings of an AMT firmware. */
public class AmtKvm {

	/**
	 * The Integer fields stay null until set, and unboxing one before then throws
	 * NullPointerException.
	 */
	private String fszRfbPass;
	private Integer fnDefMonitor;
	private Integer fnTcpTimeout;
	private Integer fnOptInTimeout;
	private Integer fnEnableOptIn;
	private boolean running;

	/** The RFB (VNC) password: 8 characters. */
	public String getFszRfbPass() { return fszRfbPass; }
	/**
	 * No setter here checks a range or the 8-character length; values are stored as given.
	 */
	public void setFszRfbPass(String fszRfbPass) { this.fszRfbPass = fszRfbPass; }
	/** 0 primary, 1 secondary monitor. */
	public Integer getFnDefMonitor() { return fnDefMonitor; }
	public void setFnDefMonitor(Integer fnDefMonitor) { this.fnDefMonitor = fnDefMonitor; }
	/** Connection timeout in seconds. */
	public Integer getFnTcpTimeout() { return fnTcpTimeout; }
	public void setFnTcpTimeout(Integer fnTcpTimeout) { this.fnTcpTimeout = fnTcpTimeout; }
	/** User consent timeout in seconds. */
	public Integer getFnOptInTimeout() { return fnOptInTimeout; }
	public void setFnOptInTimeout(Integer fnOptInTimeout) { this.fnOptInTimeout = fnOptInTimeout; }
	/** 1 when the user at the system must consent to the session. */
	public Integer getFnEnableOptIn() { return fnEnableOptIn; }
	public void setFnEnableOptIn(Integer fnEnableOptIn) { this.fnEnableOptIn = fnEnableOptIn; }
	public void setRunning(boolean running) { this.running = running; }
}
