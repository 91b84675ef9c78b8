/*
 * Downloads or uploads the user's detailed profile. getUserInfo sends only the uid and a fresh
 * request id, while setUserInfo copies profile and address fields from a UserAccount into an
 * upload request. Both calls attach the session to their URLs and store the listener on the
 * instance.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.UserInfoDownloadReply;
import com.jaldania.user.action.param.UserInfoDownloadRequest;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.action.param.UserInfoUploadRequest;
import com.jaldania.user.data.UserAccount;
import com.jaldania.user.net.NetParam;

/**
 * 用户信息接口
 */
public class UserInfoApi extends NetBase {

	private ResponseListener callback;
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * 获取用户详细信息
	 * 
	 * @param uid
	 * @param session
	 * @param callback
	 * @return
	 */
	public UserInfoApi getUserInfo(String uid, String session, ResponseListener callback) {
		this.callback = callback;
		UserInfoDownloadRequest req = new UserInfoDownloadRequest();
		req.setReqId(NetParam.getReqId());
		req.setUid(uid);
		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_GET_USER_INFO, session));
		setReplyClass(UserInfoDownloadReply.class);
		setListener(callback);
		return this;
	}

	/**
	 * 设置用户信息
	 * 
	 * @param uid
	 * @param sessionId
	 * @param userAccount
	 * @param callback
	 * @return
	 */
	public UserInfoApi setUserInfo(String uid, String sessionId, UserAccount userAccount, ResponseListener callback) {
		this.callback = callback;

		UserInfoUploadRequest req = new UserInfoUploadRequest();
		req.setReqId(NetParam.getReqId());
		req.setUid(uid);
		// userAccount must be non-null, since every field is read from it directly.
		req.setAccount(userAccount.getAccount());
		req.setAffection(userAccount.getAffection());
		req.setBirthday(userAccount.getBirthday());
		req.setEducation(userAccount.getEducation());
		req.setEmail(userAccount.getEmail());
		req.setGender(userAccount.getGender());
		req.setNickName(userAccount.getNickName());
		req.setPicData(userAccount.getPic());
		req.setConstell(userAccount.getConstell());
		req.setBodyType(userAccount.getBodyType());
		req.setAddress(userAccount.getAddress());

		// The address fields are copied into the same request as the profile fields, so a single
		// request carries both.
		req.setZipcode(userAccount.getZipcode());
		req.setProvince(userAccount.getProvince());
		req.setCity(userAccount.getCity());
		req.setDistrict(userAccount.getDistrict());
		req.setAddrMobile(userAccount.getAddrMobile());
		req.setAddrName(userAccount.getAddrName());

		// The picture type is set to "png" only when picture data is present; with no picture,
		// picType stays unset.
		if (userAccount.getPic() != null) {
			req.setPicType("png");
		}
		req.setVocation(userAccount.getVocation());
		prepareRequest(req);
		// The session parameter here is named sessionId but is used the same way as session in the
		// other calls.
		beginRequest(setRequestUrl(NetParam.URL_SET_USER_INFO, sessionId));
		setReplyClass(UserInfoUploadReply.class);
		setListener(callback);

		return this;
	}
}
