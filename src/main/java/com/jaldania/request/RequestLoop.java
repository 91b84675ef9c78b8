/*
 * Serializes network requests: they wait in one static list, and only the head is in flight at a
 * time. addRequest appends and posts trigger message 1. RequestHandler sends the head and sets
 * waiting, and ReplyDispatcher, through processNext, removes the head when the reply arrives. The
 * constructor must run first, because every static method uses instance and requestList.
 */
package com.jaldania.request;

import android.content.Context;
import android.os.Handler;

import com.jaldania.request.api.NetBase;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class RequestLoop {
	static RequestLoop instance;

	private Context context;

	/**
	 * Handler() binds to the constructing thread's Looper, so the loop must be created on a thread
	 * that has one.
	 */
	Handler handler = new RequestHandler(this);

	static volatile List<NetBase> requestList;
	static volatile boolean waiting;

	private static ResponseCallback callback = new ReplyDispatcher();

	public RequestLoop(Context context) {
		this.context = context;
		// Constructing a second RequestLoop replaces the shared queue and instance, discarding
		// anything still queued.
		requestList = new ArrayList<NetBase>();
		waiting = false;
		instance = this;
	}

	/**
	 * Removes the head, clears waiting and triggers the next send; on an empty list it only clears
	 * waiting and triggers.
	 */
	protected static void processNext() {
		DebugLog.debug("NetRequestLoop", "processNext()");
		synchronized (requestList) {
			if (requestList.size() > 0)
				requestList.remove(0);
		}
		waiting = false;
		// message 1: trigger execution of the next request
		instance.handler.sendEmptyMessage(1);
	}

	public static void cancelRequest(NetBase request) {
		DebugLog.debug("NetRequestLoop", String.format("NetRequestLoop::cancelRequest"));
		synchronized (requestList) {
			DebugLog.warn("NetRequestLoop", String.format("==>> cancel Request reqid:%d", request.getRequestId()));
			request.cancelRequest();
			// Only a canceled request at the head is removed here. Canceled requests further back
			// are skipped later by RequestHandler when they reach the head.
			if (requestList.size() > 0 && request.getRequestId().equals(requestList.get(0).getRequestId()))
				processNext();
		}
	}

	public static void addRequest(NetBase request) {
		DebugLog.debug("NetRequestLoop", String.format("addRequest "));
		DebugLog.debug("NetRequestLoop", "self = " + instance.toString());
		DebugLog.debug("NetRequestLoop", "request = " + request.toString());
		DebugLog.debug("NetRequestLoop", "mRequstList = " + requestList.toString());

		synchronized (requestList) {
			requestList.add(request);
		}
		instance.handler.sendEmptyMessage(1);
	}

	protected void sendRequest(NetBase request) {
		RequestSender.send(request, callback);
	}

}
