package com.syam.db.framework;

/** A failure reading or writing the console database. */
public class DataAccessException extends Exception {

	/**
	 * Every caller shown here passes the SQLException as cause and names the record involved in
	 * the message.
	 */
	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
