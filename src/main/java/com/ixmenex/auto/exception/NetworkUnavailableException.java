/*
 * Checked exception with two constructors, one bare and one passing a detail message to Exception.
 */
package com.ixmenex.auto.exception;

public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 885467034530465002L;

	public NetworkUnavailableException() {
	}

	public NetworkUnavailableException(String detailMessage) {
		super(detailMessage);
	}

}
