package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.DonateApi;
import com.jaldania.request.api.InviteCodeApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.RegisterApi;
import com.jaldania.request.api.UserBaseInfoApi;
import com.jaldania.request.api.UserInfoApi;
import com.jaldania.user.data.UserAccount;

// 账号相关接口
public class AccountManager2 {
	private static AccountManager2 instance;

	private AccountManager2() {

	}

	public static AccountManager2 getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

    /**将 图片文件名 变成 对应的.ren文件名
     * @param userFaceImgPath 图片路径
     * @return result 所求文件名
     */
    public static String toRenFileName(String userFaceImgPath) {
        // Keeps the last path segment and swaps its extension for .ren, e.g. /sdcard/img/face.jpg
        // gives face.ren. A name with no dot, or with only a leading dot such as .face, is
        // returned as is.
        String[]fileItems = userFaceImgPath.split("/");
        String fileName = fileItems[fileItems.length-1];
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0 && dotIndex < fileName.length()) {
            fileName = fileName.substring(0,dotIndex) + ".ren";
        }
        return fileName;
    }

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new AccountManager2();
		}
	}

    /** 请求用户信息
     * @param listener 回调函数
     * @return info 网络请求
     */
    public NetBase getUserInfo(UserInfoCallback listener) {
        // Turns the suggestion flag off, then fetches user info. The request is returned so the
        // caller can keep hold of it.
        ServerConfig.setShowSuggestion(0);
        UserInfoApi info = new UserInfoApi().getUserInfo(UserProfile.getUid(), Account.getSession(), new UserInfoDownloadHandler(this,listener));
        RequestLoop.addRequest(info);
        return info;
    }

    /** 将用户账号信息上传到服务器
     * @param userAccountInfo the user's account info .
     * @param listener the callback function  .
     * @return userInfoApi 网络请求
     */
    public NetBase setUserInfo(UserAccount userAccountInfo,UserInfoCallback listener) {
        UserInfoApi userInfoApi = new UserInfoApi().setUserInfo(UserProfile.getUid(), Account.getSession(), userAccountInfo, new UserInfoUploadHandler(this, listener));
        RequestLoop.addRequest(userInfoApi);
        return userInfoApi;
    }

    /** 检查昵称是否重复
     * @param nickName 昵称
     */
    public void checkNickName(String nickName,UserInfoCallback listener) {
        RequestLoop.addRequest(new RegisterApi().checkNickName(nickName, new GenericResponseHandler(this, listener)));
    }

	/** 上传邀请码 <br>
     * @param inviteCode 邀请码
     * @param session 验证标记
     */
    public void uploadInviteCode(String inviteCode, String session,UserInfoCallback listener) {
        // Uploads the invite code with the session passed in, not the stored one.
        RequestLoop.addRequest(new InviteCodeApi().uploadInviteCode(inviteCode, session, new ReferralResponseHandler(this, listener)));
    }

    /** 请求用户基本信息  <br>
     * @param listener 回调函数
     * @return result 网络请求
     */
    public NetBase getUserBaseInfo(UserInfoCallback listener) {
		// Clears the base-info done flag before requesting the user's base info.
		ServerConfig.setUpdateBaseInfoDone(false);
		UserBaseInfoApi result = new UserBaseInfoApi().getUserBaseInfo(UserProfile.getUid(), Account.getSession(), new UserBaseInfoHandler(this, listener));
        RequestLoop.addRequest(result);
        return result;
    }

    /** 请求我的捐赠列表 <br>
     * @param listener 回调函数
     * @return result 网络请求
     */
    public NetBase getMyDonateList(UserInfoCallback listener) {
		// Requests the user's donate list and returns that request.
		DonateApi donateApi = new DonateApi().requestMyDonateList(UserProfile.getUid(), Account.getSession(), new SimpleResponseHandler(this, listener));
        RequestLoop.addRequest(donateApi);
        return donateApi;
    }

}
