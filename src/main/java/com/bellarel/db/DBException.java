/*
 * Checked exception for database failures, with an optional message.
 */
package com.bellarel.db;

public class DBException extends Throwable {
	private static final long serialVersionUID = 1L;

	public DBException() {
		super();
	}

	public DBException(String msg) {
		super(msg);
	}
}
