/*
 * Gathers device and app details from SysInfo into an upload request and begins it on the fixed
 * device-info URL, with no session attached. A static flag lets callers record and read whether an
 * upload has happened; uploadDeviceInfo itself neither reads nor sets it.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.DeviceInfoUploadReply;
import com.jaldania.user.action.param.DeviceInfoUploadRequest;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.SysInfo;

public class DeviceInfoApi extends NetBase {

	/**
	 * Static, so one value is shared by every instance; it starts false.
	 */
	private static boolean uploaded = false;

	public static void setUploaded(boolean uploaded) {
		DeviceInfoApi.uploaded = uploaded;
	}

	public static boolean getUploaded() {
		return uploaded;
	}

	// 上传设备信息
	public DeviceInfoApi uploadDeviceInfo(String uid, String mobile, String session, ResponseListener listener) {
		DeviceInfoUploadRequest req = new DeviceInfoUploadRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());

		Long mobillong = null;
		// A null, empty or non-numeric mobile leaves mobillong null, so the mobile field is not
		// set at all; for example "12345" becomes 12345L, while "abc" is skipped.
		if (mobile != null && mobile.length() > 0) {
			try {
				mobillong = Long.valueOf(mobile);
			} catch (NumberFormatException e) {
			}
		}
		if (mobillong != null) {
			req.setMobile(mobillong);
		}
		req.setImei(SysInfo.getDeviceId());
		req.setBrand(SysInfo.getBrand());
		req.setModel(SysInfo.getModel());
		req.setOsType(SysInfo.getOsName());
		req.setOsVersion(SysInfo.getOsVersion());
		req.setAppVersion(SysInfo.getVersionName());

		req.setScreenResol(SysInfo.getScreenResolution());
		req.setWifiMac(SysInfo.getMacAddress());
		
		prepareRequest(req);
		beginRequest(NetParam.URL_UPLOAD_MOBILE_INFO);
		setReplyClass(DeviceInfoUploadReply.class);
		setListener(listener);
		return this;
	}
}
