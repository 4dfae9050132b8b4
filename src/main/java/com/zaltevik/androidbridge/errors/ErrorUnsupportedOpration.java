/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.zaltevik.androidbridge.errors;

public class ErrorUnsupportedOpration extends RuntimeException {
	private static final long serialVersionUID = 9108858210067124348L;
	public ErrorUnsupportedOpration(String msg) {
		super(msg);
	}

}
