package com.syam.dash.ui;

/** The outcome of a DASH page action: result 0 is success, shown green; otherwise red. */
public class DashReturn {

	private final int result;
	private final String message;

	/**
	 * Every nonzero result, negative ones included, counts as failure.
	 */
	public DashReturn(int result, String message) {
		this.result = result;
		this.message = message;
	}

	public int getResult() { return result; }
	public String getMessage() { return message; }
}
