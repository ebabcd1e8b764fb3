package com.syam.smc;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.syam.amt.AmtFirmware;
import com.syam.ipmi.Bmc;

/** The SMC service, reached over RMI as //host:rmiPort/SmcService. */
public interface SmcServiceInterface extends Remote {

	/**
	 * Each method names a system by its guid and throws RemoteException when the RMI call fails.
	 */
	void shutdownManagedSystem(String guid) throws RemoteException;

	void restartManagedSystem(String guid) throws RemoteException;

	/** Stores the wake-on-LAN settings of the system and wakes it. */
	void wakeManagedSystem(String guid, String subnetMask, String ipAddress, String macAddress) throws RemoteException;

	/** Records a power event: IPMI 3 off, 4 reset, 5 on; AMT 6 power-down, 7 reset, 8 power-up, 9 power-cycle reset. */
	void makeAmtIpmiEvent(String guid, int code) throws RemoteException;

	void setBmc(String guid, Bmc bmc) throws RemoteException;

	void setAmtFirmware(String guid, AmtFirmware amtFirmware) throws RemoteException;

	/**
	 * RMI hands back a serialised copy, so changes to it take effect only through setAlertMatrix.
	 */
	SmcAlertMatrix getAlertMatrix() throws RemoteException;

	void setAlertMatrix(SmcAlertMatrix matrix) throws RemoteException;

	/** Sends a test notification to every address of the alert matrix. */
	void testAlerts() throws RemoteException;

	/** True while the thread that receives PET traps runs. */
	boolean petThreadAlive() throws RemoteException;
}
