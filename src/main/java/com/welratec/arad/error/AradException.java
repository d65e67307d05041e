package com.welratec.arad.error;

/**
 * A reply that the server marked as failed, or that could not be read.
 */
public class AradException extends Exception {

	private final String errorNo;

	public AradException(String errorNo, String message) {
		super(message);
		this.errorNo = errorNo;
	}

	public String getErrorNo() {
		return errorNo;
	}
}
