/*
 * Checked exception, created bare or with a detail message; the parsers above declare it.
 */
package com.ixmenex.auto.exception;

public class ServerCustomException extends Exception {

	private static final long serialVersionUID = -8681227563474212910L;

	public ServerCustomException() {
	}

	public ServerCustomException(String detailMessage) {
		super(detailMessage);
	}

}
