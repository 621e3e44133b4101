/*
 * Checked exception with an optional detail message and no further state of its own.
 */
package com.ixmenex.auto.exception;

public class UndefinedCommandException extends Exception {

	private static final long serialVersionUID = -5142686435698867998L;

	public UndefinedCommandException() {
	}

	public UndefinedCommandException(String detailMessage) {
		super(detailMessage);
	}

}
