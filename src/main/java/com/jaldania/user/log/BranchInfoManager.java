/*
 * Uploads this device's identity record to the log server once per version and channel. upload()
 * fills a BranchInfo from SysInfo and compares it with the copy stored in the encoded file. If
 * they differ, it queues a request through RequestLoop; on success it sets the UploadRecord flag
 * and saves the record, so later calls return early. The isUploading flag is shared between upload
 * and its response callback and stops a second call from queuing a duplicate request while one is
 * pending.
 */
package com.jaldania.user.log;

import com.alibaba.fastjson.JSON;
import com.jaldania.appconfig.UploadRecord;
import com.jaldania.application.ApplicationInit;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.LogApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;
import com.jaldania.util.SysInfo;

public class BranchInfoManager {
	private static final String TAG = "BranchInfo";
	private static final boolean IS_ENCODE = true; // 存储是否加密
	private static final boolean DEBUG = false;

	/**
	 * Path and file name are fixed when the class loads, so loadBranchInfo and saveBranchInfo
	 * always address the same file.
	 */
	private static final String FILE_PATH = ApplicationInit.getJaldaniaSdcardDir();
	private static final String FILE_NAME = "bi.dat"; // 存储分支信息的文件名，加密

	private static BranchInfoManager instance;

	/**
	 * Lazy singleton: the unlocked null check skips the lock once the instance exists, and
	 * syncInit repeats the check under the class lock so only one instance is made.
	 */
	public static BranchInfoManager getInstance() {
		if (null == instance) {
			syncInit();
		}

		return instance;
	}

	private BranchInfo branchInfo;

	boolean isUploading = false;

	private BranchInfoManager() {
	}

	/**
	 * A missing record, a read error, or a version or channel that differs or is null all return
	 * true. Only a non-null match of both version and channel returns false. Phone, IMEI and the
	 * other fields are not compared.
	 */
	private boolean isNeedUpload(BranchInfo bi) {
		if (null == bi) {
			return false;
		}

		boolean result = false;

		try {
			BranchInfo bi2 = loadBranchInfo();
			if (null == bi2) {
				result = true;
			} else {
				DebugLog.debug(TAG, String.format("BranchInfo record, version(%s), channel(%s)", bi2.getVersion(),
						bi2.getChannel()));
				String ver = bi.getVersion();
				String cha = bi.getChannel();
				if (null != ver && ver.equals(bi2.getVersion()) && null != cha && cha.equals(bi2.getChannel())) {
					DebugLog.debug(TAG,
							String.format("BranchInfo version(%s), channel(%s) already uploaded", bi.getVersion(),
									bi.getChannel()));
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "isNeedUpload error -" + e.toString());
			result = true;
		}

		return result;
	}

	/**
	 * 从SD卡文件读取分支信息
	 * 
	 * @return BranchInfo
	 */
	private BranchInfo loadBranchInfo() {
		BranchInfo bi = null;

		try {
			String content = FileUtil.readTextIn(FILE_PATH, FILE_NAME, IS_ENCODE);

			// A missing file gives null content and leaves bi null. Parse errors are caught and
			// also give null, so callers treat both cases as nothing uploaded yet.
			if (null != content) {
				bi = JSON.parseObject(content, BranchInfo.class);
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "loadBranchInfo error -" + e.toString());
			bi = null;
		}

		return bi;
	}

	/**
	 * 将分支信息存入文件
	 */
	final void saveBranchInfo() {
		// Only the in-memory record built by upload is stored, so a call before upload has run
		// writes nothing.
		if (null == branchInfo) {
			return;
		}

		try {
			String json = JSON.toJSONString(branchInfo);

			FileUtil.writeTextCoded(FILE_PATH, FILE_NAME, json, IS_ENCODE);
		} catch (Exception e) {
			DebugLog.error(TAG, "saveBranchInfo error - " + e.toString());
		}
	}

	private static synchronized void syncInit() {
		if (null == instance) {
			instance = new BranchInfoManager();
		}
	}

	/**
	 * 获取分支信息
	 */
	public String getBranchInfo() {
		String result = null;

		// Reads the file rather than the in-memory record, so this returns null until a successful
		// upload has saved one.
		BranchInfo bi = loadBranchInfo();
		if (null != bi) {
			result = bi.getInfo();
		}

		return result;
	}

	/**
	 * 向服务器上传分支信息
	 */
	public void upload() {
		// The persisted flag stops all work after the first success, before SysInfo is queried.
		if (1 == UploadRecord.getBranchInfoUploadOk()) {
			DebugLog.debug(TAG, "branchInfo is already uploaded");
			return;
		}

		if (isUploading) {
			DebugLog.debug(TAG, "branchInfo is uploading ...");
			return;
		}

		// Set before the fields are gathered; the early return below clears it again, and
		// otherwise only the response callback clears it.
		isUploading = true;

		if (null == branchInfo) {
			branchInfo = new BranchInfo();
		}

		branchInfo.setVersion(SysInfo.getVersionName());
		branchInfo.setChannel(SysInfo.getChannelName());
		branchInfo.setPhone(SysInfo.getPhoneNumber());
		branchInfo.setImei(SysInfo.getDeviceId());
		branchInfo.setWifiMac(SysInfo.getMacAddress());
		branchInfo.setBrand(SysInfo.getBrand());
		branchInfo.setModel(SysInfo.getModel());
		branchInfo.setUidcode(SysInfo.getUidCode());
		branchInfo.printAll();

		if (!isNeedUpload(branchInfo)) {
			isUploading = false;
			return;
		}

		String logText = branchInfo.getContent();
		String url = NetParam.URL_LOG_BRANCH_INFO;

		DebugLog.debug(TAG, "branchInfoUpload url - " + url);
		DebugLog.debug(TAG, "branchInfoUpload content - " + logText);

		RequestLoop.addRequest(new LogApi().requestLog(url, logText, new ResponseListener() {

			@Override
			public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
				// Cleared on every result, so a failed upload can be retried by the next call.
				isUploading = false;

				if (NetBase.RESULT_OK != resultCode) {// net error
					DebugLog.error(TAG, "branchInfoUpload - NULL reply");
				} else if (NetBase.RESULT_OK == resultCode) {// success
					DebugLog.debug(TAG, "branchInfo is uploaded OK");

					// The flag and the file are written only on success; saveBranchInfo stores the
					// version and channel that isNeedUpload compares on later runs.
					UploadRecord.setBranchInfoUploadOk();

					saveBranchInfo();
				} else {// error
					DebugLog.error(TAG, "branchInfoUpload error - " + message);
				}
			}
		}));
	}

}
