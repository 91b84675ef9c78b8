/*
 * Handles the device-info upload reply that SessionManager.uploadMobileInfo queues. It always
 * clears the uploading flag, and on full success it records the uid, so later calls skip the
 * upload for that uid.
 */
package com.jaldania.account;

import com.jaldania.request.api.DeviceInfoApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.DeviceInfoUploadReply;
import com.jaldania.user.log.UidHistory;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class DeviceUploadCallback implements ResponseListener {
	final SessionManager session;
	final String uid;
	
	DeviceUploadCallback(SessionManager session, String uid){
		this.session = session;
		this.uid = uid;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply comm) {
		// Cleared first, on every path, so uploadMobileInfo can try again after any failure or an
		// expired session.
		DeviceInfoApi.setUploaded(false);
        // session 过期什么都不做
        if (resultCode != NetBase.RESULT_SESSION_EXPIRED) {
            DeviceInfoUploadReply reply = (DeviceInfoUploadReply) comm;
            if (reply.getReplyCode() == 0
                    && reply.getResultCode() == 0) {
                // After this, UidHistory.isExist(uid) is true, and uploadMobileInfo returns early
                // for this uid.
                UidHistory.setUid(uid);
            } else {
                // A failure is only logged; no listener exists, so callers learn nothing.
                DebugLog.debug("", String.format(
                        "mobile info upload error, result %d, reply %d",
                        reply.getResultCode(), reply.getReplyCode()));
            }
        }
	}
	
}
