package com.syam.amt;

/** A failure reported by the AMT firmware binding; its text is a Resources key. */
public class SyAMAMTException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errText;
	private final int errMsgType;

	/**
	 * @param errText the Resources key of the message
	 * @param errMsgType 1 when the message is a {0} pattern to format with the action's label, else 0
	 */
	public SyAMAMTException(String errText, int errMsgType) {
		// The key also becomes getMessage, so logs show the key and not the formatted text.
		super(errText);
		this.errText = errText;
		// Any value other than 1 means the text is used unformatted.
		this.errMsgType = errMsgType;
	}

	/** The Resources key of the message. */
	public String errText() { return errText; }
	/** 1 when the message is a {0} pattern to format with the action's label. */
	public int errMsgType() { return errMsgType; }
}
