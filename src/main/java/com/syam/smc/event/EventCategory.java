package com.syam.smc.event;

import java.io.Serializable;

/** Who is notified of one category of events: the two e-mail addresses, the two pagers (SMS) and SNMP. */
public class EventCategory implements Serializable {

	/**
	 * Fixed because the category travels inside SmcAlertMatrix over RMI.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All flags start false, so a new category notifies no one. shortMail1 and shortMail2 are the
	 * pager (SMS) flags.
	 */
	private boolean mail1, mail2, shortMail1, shortMail2, snmp;

	public boolean isMail1() { return mail1; }
	public void setMail1(boolean mail1) { this.mail1 = mail1; }
	public boolean isMail2() { return mail2; }
	public void setMail2(boolean mail2) { this.mail2 = mail2; }
	public boolean isShortMail1() { return shortMail1; }
	public void setShortMail1(boolean shortMail1) { this.shortMail1 = shortMail1; }
	public boolean isShortMail2() { return shortMail2; }
	public void setShortMail2(boolean shortMail2) { this.shortMail2 = shortMail2; }
	public boolean isSnmp() { return snmp; }
	public void setSnmp(boolean snmp) { this.snmp = snmp; }
}
