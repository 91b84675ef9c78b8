package com.jaldania.service;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of JaldaniaService. Message 3 is the log timer: when it fires, the service
 * uploads its heartbeat.
 */
class ServiceHandler extends Handler {

	final JaldaniaService service;

	ServiceHandler(JaldaniaService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			service.uploadHeartBeat();
		}
	}
}
