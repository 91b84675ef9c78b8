package com.jaldania.net.param;

/**
 * A BI log upload: RequestSend posts log as the form field "log" instead of JSON.
 */
public class LogerRequest extends CommRequest {
	private String log;

	public LogerRequest() {
		setKeyType("log");
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}
}
