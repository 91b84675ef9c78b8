/*
 * Pairs a numeric result code with its message; both fields are public and can be changed.
 */
package com.jaldania.test.net;

public class NetTestResult {

	public int code;
	public String message;
	
	public NetTestResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
}
