/*
 * Request built from a type string and a content string, then tagged with the key type "test".
 */
package com.jaldania.net.param;

public class TestRequest extends CommRequest {
	private String header ;
	private String log;
	/**
	 * This is the only constructor, so every instance gets key type "test" through the inherited
	 * setKeyType. The type argument goes to header and content goes to log; there is no
	 * no-argument form.
	 */
	public TestRequest(String type , String content){
		setKeyType("test");
		setHeader(type);
		setLog(content);
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	
}
