package com.syam.amt;

/** How an AMT power command boots the system: special command, Serial over LAN, IDE redirection. */
public class AmtBootSettings {

	private boolean iderEnabled;
	private int iderDevice;
	private String cdDvdDevice;
	private String floppyDevice;
	private boolean solEnabled;
	private boolean enterBios;
	/**
	 * 0, no special command, until it is set.
	 */
	private int specialCommand;

	/** @param device 1 floppy, 2 CD/DVD: the redirected device to boot from */
	public void setIDERedirectEnabled(boolean enabled, int device) {
		// The device is kept even when redirection is off, so getIDERedirectDevice alone does not
		// tell whether redirection is on.
		iderEnabled = enabled;
		iderDevice = device;
	}

	public boolean isIDERedirectEnabled() { return iderEnabled; }
	/** 1 floppy, 2 CD/DVD. */
	public int getIDERedirectDevice() { return iderDevice; }
	/** The drive or image file redirected as the CD/DVD drive. */
	public String getIDERedirectCdDvdDevice() { return cdDvdDevice; }
	/**
	 * Set apart from the boot device: both drives can be given, and iderDevice picks the one to
	 * boot from.
	 */
	public void setIDERedirectCdDvdDevice(String cdDvdDevice) { this.cdDvdDevice = cdDvdDevice; }
	/** The drive or image file redirected as the floppy drive. */
	public String getIDERedirectFloppyDevice() { return floppyDevice; }
	public void setIDERedirectFloppyDevice(String floppyDevice) { this.floppyDevice = floppyDevice; }

	/** @param enterBios boot into the BIOS setup */
	public void setSOLEnabled(boolean sol, boolean enterBios) {
		// Both flags are set together; enterBios is kept even with SOL off.
		solEnabled = sol;
		this.enterBios = enterBios;
	}

	public boolean isSOLEnabled() { return solEnabled; }
	public boolean isEnterBios() { return enterBios; }
	/** An AMT special command code (see AmtRemoteCapabilities.AmtSpecialCommandSupport), 0 for none. */
	public int getSpecialCommand() { return specialCommand; }
	public void setSpecialCommand(int specialCommand) { this.specialCommand = specialCommand; }
}
