/*
 * Manages the app's account: it decides from stored account data whether there is no account, a
 * guest or a member, and runs registration, login, session renewal, logout, phone verification and
 * password changes against the server. Each operation fills a request object with device details,
 * wraps it in a NetBase together with a reply class and a response listener, and passes it to
 * RequestSend, so results arrive later through OnResultListener or OnRegisterListener.
 * AccountInfo's static storage is the shared state: getAccountState reads it on every call, and
 * the success handlers write to it. What those handlers store therefore decides which operations
 * later calls are allowed to run. registerGuest only returns a uid, and nothing is stored until
 * loginGuest succeeds with that uid.
 */
package com.jaldania.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.CacheData;
import com.jaldania.data.NetReqInterval;
import com.jaldania.data.PreferenceBase;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.action.param.AppInitInfoReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.LoginConfigReply;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.net.param.LoginRequest;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.net.param.RegisterRequest;
import com.jaldania.user.action.param.ResetPwdReply;
import com.jaldania.user.action.param.ResetPwdRequest;
import com.jaldania.user.action.param.UserInfoDownloadReply;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

/**
 * Singleton with no fields of its own besides the shared dialog. The account-type constants are
 * the values getAccountState returns.
 */
public class AccountManager {
	public static final int NONE_ACCOUNT = 0;
	public static final int GUEST_ACCOUNT = 1;
	public static final int MEMBER_ACCOUNT = 2;
	
	public static final int STATUS_OFF_LINE = 0;
	public static final int STATUS_LOGIN_ING = 1;
	public static final int STATUS_ON_LINE = 2;
	public static final int STATUS_GUEST_REGISTERING = 3;
	public static final int STATUS_LOGOUT_ING = 4;
	public static final int STATUS_MEMBER_REGISTERING = 5;
	public static final int STATUS_CHANGING_ACCOUNT = 6;
	public static final int STATUS_BE_MEMBERING = 7;
	public static final int STATUS_MEMBER_ON_LINE = 8;
	
	private static final String REASON_SUCCESS = "成功";
	
	private static volatile int mOnLineStatus = STATUS_OFF_LINE;
	
	private static AccountManager instance = null;
	/**
	 * The one register prompt shown so far, kept so that a new prompt can dismiss it before
	 * replacing it.
	 */
	private static DialogRegisterPrompt dlg;
	
	/**
	 * Synchronized, so two threads that both see a null instance in getInstance still create only
	 * one AccountManager.
	 */
	private static synchronized void syncInit() {
		if(instance==null) {
			instance = new AccountManager();
		}
	}
	
	public static AccountManager getInstance() {
		if(instance==null) {
			syncInit();
		}
		return instance;
	}
	
	/**
	 * Shows the register prompt only to non-members, and only while the login-prompt flag is set.
	 * In every other case it calls onContinue directly, so the caller's action goes ahead without
	 * a dialog. For example, a guest with the flag on sees the dialog, while a member, or a guest
	 * with the flag off, continues at once.
	 */
	public static void promptRegister(Context context, int iResId, DialogRegisterPrompt.onContinueLisenter onContinueLisenter) {
		AccountManager instance = AccountManager.getInstance();
		if((instance.getAccountState()!=AccountManager.MEMBER_ACCOUNT)&&JaldaniaInfo.getLoginPromptFlag()) {
			// Dismisses any existing prompt first, so that two register dialogs are never stacked.
			if(DialogRegisterPrompt.isHasInstance()) {
				dlg.dismiss();
			}
			dlg = new DialogRegisterPrompt(context, iResId, onContinueLisenter);
			dlg.show();
		}else if(onContinueLisenter!=null) {
			onContinueLisenter.onContinue();
		}
	}
	
	/**
	 * A null UID gives NONE. User type "member" with a non-null password gives MEMBER,
	 * "experience" gives GUEST, and any other combination gives NONE. For example, type "member"
	 * with a null password fails both checks, so the state becomes NONE and the stored UID is
	 * erased.
	 */
	public int getAccountState() {
		String uid = AccountInfo.getUID();
		int state;
		// 0。无 1。游客 2。会员
		if(uid==null) {
			state = NONE_ACCOUNT;
		}else {
			if(AccountInfo.getUserType().equals("member")&&(AccountInfo.getPassword()!=null)) {
				state = MEMBER_ACCOUNT;
			}else if(AccountInfo.getUserType().equals("experience")) {
				state = GUEST_ACCOUNT;
			}else {
				state = NONE_ACCOUNT;
				// Erasing the UID makes every later call return NONE straight from the null check,
				// which again allows registerGuest.
				AccountInfo.setUID(null);
			}
		}
		Trace.v("", "get accout state:" + state);
		return state;
	}
	
	public interface OnRegisterListener{
		void onResult(boolean bSuccess, String uid, String reason);
	}
	
	public interface OnResultListener{
		void onResult(boolean bSuccess, String reason);
	}
	
	/**
	 * Runs only when there is no account; in any other state nothing is sent and the listener is
	 * never called. On success the listener gets the uid from the server, but the uid is not
	 * written to AccountInfo here.
	 */
	public void registerGuest(final OnRegisterListener onRegisterListener) {
		if(getAccountState()==NONE_ACCOUNT){
			TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "开始注册");
			RegisterRequest params = new RegisterRequest();
			params.setType("experience");
			params.setChannelPerson(AppManager.getInstance().codePerson);
			params.setChannelMarket(AppManager.getInstance().codeMarket);
			params.setUidcode(SysInfo.getUidCode());
			params.setAppVersion(SysInfo.getVersionName());
			params.setProduct(SysInfo.getAppPackageName());
			params.setImsi(ApplicationInit.IMSI);
			NetBase netBase = new NetBase(NetParam.URL_REGISTER, 
										  params, 
										  RegisterReply.class, 
										  new NetBase.OnResponseListener() {
				@Override
				public void onResponse(int iResultCode, int iReplyCode,
										String reason, CommReply reply) {
					if((iResultCode==0)&&(iReplyCode==0)) {
						RegisterReply registerReply = (RegisterReply)reply;
						TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应注册 注册成功");
						if(onRegisterListener!=null) onRegisterListener.onResult(true, registerReply.getUid(), reply.getMessage());
					}
					else {
						String sTip;
						// A negative result code is reported as no network. Any other failure
						// passes on the server's message.
						if(iResultCode<0) sTip = "没有可用网络，请稍后再试";
						else sTip = reply.getMessage();
						TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", sTip);
						if(onRegisterListener!=null) onRegisterListener.onResult(false, null, sTip);
					}
				}
				
			});
			// Sent without a session, since no account exists yet to own one.
			netBase.setNeedSession(false);
			RequestSend.getInstance().exec(netBase);
		}
	}
	
	/**
	 * Runs only from the guest state; otherwise nothing is sent and the listener stays silent.
	 * Gender is sent as "1" for male and "0" otherwise, and a null or empty nickname is left out.
	 * On success only the listener is told, so AccountInfo still describes a guest until
	 * loginMember runs.
	 */
	public void registerMember(String phone,
			                   String password,
			                   String nickName,
			                   boolean bMale,
			                   String verification,
			                   final OnResultListener onResultListener) {
		if(getAccountState()==GUEST_ACCOUNT) {
			RegisterRequest param = new RegisterRequest();
			param.setMobile(phone);
			param.setPassword(password);
			param.setVcode(verification);
			if((nickName!=null)&&(!nickName.isEmpty())) param.setNickName(nickName);
			param.setGender(bMale?"1":"0");
			param.setType("member");
			param.setUidcode(SysInfo.getUidCode());
			param.setAppVersion(SysInfo.getVersionName());
			param.setProduct(SysInfo.getAppPackageName());
			param.setImsi(ApplicationInit.IMSI);
			NetBase netBase = new NetBase(NetParam.URL_REGISTER, 
										  param, 
										  RegisterReply.class, 
										  new NetBase.OnResponseListener() {
				@Override
				public void onResponse(int iResultCode, int iReplyCode,
										String reason, CommReply reply) {
					if((iResultCode==0)&&(iReplyCode==0)) {
						RegisterReply registerReply = (RegisterReply)reply;
						if(onResultListener!=null) onResultListener.onResult(true, reply.getMessage());
					}
					else {
						String sTip;
						if(iResultCode<0) sTip = "没有可用网络，请稍后再试";
						else sTip = reply.getMessage();
						
						if(onResultListener!=null) onResultListener.onResult(false, sTip);
					}
				}
				
			});
			RequestSend.getInstance().exec(netBase);
		}
	}
	
	/**
	 * Refused only for members, so both no-account and guest states may log in with the given uid.
	 * needConfig 1 asks the server to include configuration, which is why the reply class is
	 * LoginConfigReply.
	 */
	public void loginGuest(String uid, final OnResultListener onResultListener) {
		if(getAccountState()!=MEMBER_ACCOUNT) {
			TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "开始登录");
			LoginRequest param = new LoginRequest();
			param.setUid(uid);
			param.setType("experience");
			param.setReqId(NetParam.getReqId());
			param.setUidcode(SysInfo.getUidCode());
			param.setAppVersion(SysInfo.getVersionName());
			param.setProduct(SysInfo.getAppPackageName());
			param.setImsi(ApplicationInit.IMSI);
			param.setNeedConfig(1);
			NetBase netBase = new NetBase(NetParam.URL_LOGIN, 
										  param, 
										  LoginConfigReply.class, 
										  new NetBase.OnResponseListener() {
				@Override
				public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
					if((iResultCode!=0)||(iReplyCode!=0)) {
						String sTip;
						if(iResultCode<0){
							sTip = "没有可用网络，请稍后再试";
						}else {
							sTip = "登录失败";
						}
						// The failure event includes both codes, so network failures and server
						// refusals can be told apart in analytics.
						TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", sTip + " replyCode="+iReplyCode+" resultCode="+iResultCode);
						if(onResultListener!=null) onResultListener.onResult(false, sTip);
						return;
					}
					LoginConfigReply loginReply = (LoginConfigReply)reply;

					TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应登录 登录成功 开始拉数据");
					// Wallpaper data is restored before the new identity is written. The UID and
					// user type are both set before the listener fires, so getAccountState reports
					// GUEST inside the callback.
					GlobalWallpaper.getInstance().restoreData();
					AccountInfo.setUserType("experience");
					AccountInfo.setUID(loginReply.getUid());
					AccountInfo.setAlive(true);
					AccountInfo.setSessionID(loginReply.getSession());
					AccountInfo.setUtag(loginReply.getUtag());
					AccountInfo.setLastLoginTimeStamp();
					// Spreads the configuration from the login reply to the wallpaper, user and
					// app managers.
					setLoginConfigReply(loginReply);
					ShakeTreeManager.getInstance().removeAllLocalHistory();
					WallpaperManager.getInstance().getWallpaperByCategory(3L, null, 18, null);
					JaldaniaApplication.getInstance().registerXG();
					if(onResultListener!=null) onResultListener.onResult(true, "登录成功");
				}
				
			});
			netBase.setNeedSession(false);
			RequestSend.getInstance().exec(netBase);
		}
	}
	
	/**
	 * Sends no state check, and the stored account is untouched until the server accepts. It
	 * returns the NetBase so the caller holds the queued request. The phone number goes in the uid
	 * field.
	 */
	public NetBase loginMember(final String phone,
			                   final String password,
			                   final OnResultListener onResultListener) {
		LoginRequest param = new LoginRequest();
		param.setPassword(password);
		param.setUid(phone);
		param.setType("member");
		param.setUidcode(SysInfo.getUidCode());
		param.setAppVersion(SysInfo.getVersionName());
		param.setProduct(SysInfo.getAppPackageName());
		param.setImsi(ApplicationInit.IMSI);
		param.setNeedConfig(1);
		
		NetBase netBase = new NetBase(NetParam.URL_LOGIN, 
				  					  param, 
				  					  LoginConfigReply.class, 
				  					  new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
				if((iResultCode==0)&&(iReplyCode==0)) {
					LoginConfigReply loginReply = (LoginConfigReply)reply;

					// If an account is stored and the server returns a different uid, messages,
					// cached data, request intervals and panning data are wiped, so the previous
					// user's data is not carried over. For example, a stored uid "A" and reply uid
					// "B" trigger the wipe, while a matching uid or no stored uid keeps them.
					if ((AccountInfo.getUID() != null) && !AccountInfo.getUID().equals(loginReply.getUid())) {
						MessageManager.getInstance().removeAllMsg();
						CacheData.removeAll();
						NetReqInterval.removeAll();
						PanningManager.getInstance().clear();
					}

					ShakeTreeManager.getInstance().removeAllLocalHistory();

					GlobalWallpaper.getInstance().restoreData();
					AccountInfo.setUserType("member");
					AccountInfo.setUID(loginReply.getUid());
					// The phone and password are kept. getAccountState needs a non-null password
					// to report MEMBER, and updateSession re-sends both.
					AccountInfo.setPhone(phone);
					AccountInfo.setPassword(password);
					AccountInfo.setAlive(true);
					AccountInfo.setSessionID(loginReply.getSession());
					AccountInfo.setUtag(loginReply.getUtag());
					setLoginConfigReply(loginReply);
					Trace.i("devtrace", String.format("AccountManager, member login OK, start NetUploadMobileInfo, phone %s", phone));
					AppManager.getInstance().NetUploadMobileInfo();

					LogManager.logSignIn(loginReply.getUid(), loginReply.getServerTime());

					WallpaperManager.getInstance().downloadSelectedWallpapers();
					UserManager.getInstance().getUserInfo(null);
					WallpaperManager.getInstance().getWallpaperByCategory(3L, null, 18, null);
					JaldaniaApplication.getInstance().registerXG();
					// The login timestamp is set last, just before the listener is told of
					// success.
					AccountInfo.setLastLoginTimeStamp();
					if(onResultListener!=null) onResultListener.onResult(true, reply.getMessage());
				}
				else{
					// The failure message is chosen in order: no network for a negative result
					// code, then the server's reason if there is one, then a generic login
					// failure.
					String s;
					if(iResultCode<0) s = "没有可用网络，请稍后再试";
					else if(reason!=null) s = reason;
					else s = "登录失败";
					if(onResultListener!=null) onResultListener.onResult(false, s);
				}
			}
				
		});
		netBase.setNeedSession(false);
		RequestSend.getInstance().exec(netBase);
		return netBase;
	}
	
	/**
	 * Shared by both relogin paths in updateSession. RequestSend.updateSessionState receives true
	 * only when both codes are zero. Reply code -5 also sets the relogin flag before reporting
	 * false, and every other outcome reports false.
	 */
	private NetBase.OnResponseListener mUpdateSessionListener = new NetBase.OnResponseListener() {
		
		@Override
		public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
			if(iResultCode<0) {
				Trace.e("", "relogin reply param error");
			}else if(iResultCode==0&&iReplyCode==0) {
				// The session, utag and alive flag are refreshed, but the user type, UID and
				// password stay as they were.
				LoginReply loginReply = (LoginReply)reply;
				Trace.d("", "relogin update success");
				AccountInfo.setAlive(true);
				AccountInfo.setSessionID(loginReply.getSession());
				AccountInfo.setUtag(loginReply.getUtag());
				
				LogManager.logSignIn(loginReply.getUid(), loginReply.getServerTime());
				AccountInfo.setLastLoginTimeStamp();
				
				RequestSend.getInstance().updateSessionState(true);
			}else if(iResultCode==0&&iReplyCode==-5) {
				JaldaniaInfo.setReloginFlag(true);
				RequestSend.getInstance().updateSessionState(false);
			}else {
				Trace.d("", "relogin update fail");
				RequestSend.getInstance().updateSessionState(false);
			}
		}
	};
	
	/**
	 * Logs in again with stored credentials to get a new session. needConfig 0 means the reply is
	 * a plain LoginReply with no configuration. Because MEMBER requires a non-null password, a
	 * null password already makes getAccountState return NONE, which leads to
	 * InvalidAccountException. An empty password still counts as MEMBER and leads to
	 * NullPasswordException.
	 */
	public void updateSession() throws RequestSend.InvalidAccountException, RequestSend.NullPasswordException {
		String uid = AccountInfo.getUID();
		LoginRequest param = new LoginRequest();
		param.setUidcode(SysInfo.getUidCode());
		param.setAppVersion(SysInfo.getVersionName());
		param.setProduct(SysInfo.getAppPackageName());
		param.setImsi(ApplicationInit.IMSI);
		param.setNeedConfig(0);
		
		// A guest relogs with the stored UID alone.
		if(getAccountState()==GUEST_ACCOUNT) {
			param.setType("experience");
			param.setUid(uid);
			Trace.d("", String.format("start relogin, guest, uid %s", uid));
			NetBase netBase = new NetBase(NetParam.URL_LOGIN, 
					  				  	  param, 
					  				  	  LoginReply.class, 
					  				  	  mUpdateSessionListener);
			netBase.setNeedSession(false);
			RequestSend.getInstance().exec(netBase);
		}else if(getAccountState()==MEMBER_ACCOUNT) {
			param.setType("member");
			// A member relogs with the stored phone as uid, matching what loginMember sent.
			param.setUid(AccountInfo.getPhone());
			String password;
			password = AccountInfo.getPassword();
			param.setPassword(password);
			// Throwing here means no request is queued, and the caller handles the exception
			// instead of a response.
			if(password == null || password.isEmpty()) {
				throw RequestSend.getInstance().new NullPasswordException();
			}
			Trace.d("", String.format("start relogin, member, uid %s", uid));
			NetBase netBase = new NetBase(NetParam.URL_LOGIN, 
				  				  	  	  param, 
				  				  	  	  LoginReply.class, 
				  				  	  	  mUpdateSessionListener);
			netBase.setNeedSession(false);
			RequestSend.getInstance().exec(netBase);
		} else {
			Trace.e("", "now there is not guest and not member.");
			throw RequestSend.getInstance().new InvalidAccountException();
		}

	}
	
	/**
	 * Runs only for members; for guests or no account nothing happens and the listener is never
	 * called. The response handler ignores both codes, so the local sign-out and cleanup happen
	 * and success is reported even when the server call fails.
	 */
	public void logout(final OnResultListener listener) {
		if(getAccountState()==MEMBER_ACCOUNT) {
			NetBase netBase = new NetBase(NetParam.URL_EXIT_LOGIN_STATE, 
										  new CommRequest(), 
										  CommReply.class, 
										  new NetBase.OnResponseListener() {
				
				@Override
				public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
					LogManager.logSignOut();
					AccountInfo.setAlive(false);
					// Clearing the password and UID makes getAccountState report NONE afterwards.
					AccountInfo.setPassword(null);
					AccountInfo.setPhone(null);
					AccountInfo.setUID(null);
					PreferenceBase.getInstance().cleanPreference();
					MessageManager.getInstance().removeAllMsg();
					DonateManager.getInstance().myHomepageRefreshed = false;
					DonateManager.cleanLocalCache();
					PanningManager.getInstance().clear();
					Context context = JaldaniaApplication.getContext();
					// Unregisters push delivery for this device, the counterpart of registerXG at
					// login.
					XGPushManager.unregisterPush(context);
					if(listener!=null) listener.onResult(true, REASON_SUCCESS);
				}
			});
			RequestSend.getInstance().exec(netBase);
		}
	}
	
	/**
	 * Reflects the alive flag, which is set true by logins and successful relogins and false by
	 * logout.
	 */
	public boolean isOnLine() {
		return AccountInfo.getAlive();
	}
	
	public void verifyPhoneCode(String phone, 
								boolean bRegister, 
								final OnResultListener listener) {
		RegisterRequest param = new RegisterRequest();
		param.setMobile(phone);
		// The type is derived from the phone: null or empty gives "experience", anything else
		// gives "member".
		param.setType(((phone==null)||phone.isEmpty()?"experience":"member"));
		// bRegister picks the registration-code URL and also decides, further down, whether a
		// session is sent. Only the registration code request carries one.
		NetBase netBase = new NetBase(bRegister?NetParam.URL_GET_REG_CODE:NetParam.URL_GET_REG_CODE_FOR_PWD_RST, 
										  			  param, 
										  			  RegisterReply.class, 
										  			  new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
				if(iResultCode<0) {
					if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
				}else if(iResultCode==0&&iReplyCode==0){
					if(listener!=null) listener.onResult(true, "验证码已经发出，请查收");
				}else {
					if(listener!=null) listener.onResult(false, reason);
				}
			}
		});
		netBase.setNeedSession(bRegister);
		RequestSend.getInstance().exec(netBase);
	}
	
	/**
	 * Checks a code sent by verifyPhoneCode. bRegister picks between the registration check and
	 * the forgotten-password check, and no session is sent in either case.
	 */
	public void checkVerifyCode(String phone,
								String verification,
								boolean bRegister,
								final OnResultListener listener) {
		RegisterRequest param = new RegisterRequest();
		param.setMobile(phone);
		param.setVcode(verification);
		
		NetBase netBase = new NetBase(bRegister?NetParam.URL_CHECK_REG_CODE:NetParam.URL_CHECK_FORGET_REG_CODE, 
									  param, 
									  RegisterReply.class, 
									  new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
				if(iResultCode<0) {
					if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
				}else if(iResultCode==0&&iReplyCode==0){
					if(listener!=null) listener.onResult(true, "验证码正确");
				}else {
					if(listener!=null) listener.onResult(false, reason);
				}
			}
		});
		netBase.setNeedSession(false);
		RequestSend.getInstance().exec(netBase);
	}
	
	public void resetPasswd(String phone,
							String newPassword,
							String verification,
							final OnResultListener listener) {
		RegisterRequest param = new RegisterRequest();
		param.setMobile(phone);
		param.setPassword(newPassword);
		param.setVcode(verification);
		
		NetBase netBase = new NetBase(NetParam.URL_PWD_RST,
												   param,
												   RegisterReply.class, 
												   new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
				// Unlike the other handlers, only the exact network-error constant counts as no
				// network here. Every other result goes on to read the reply object.
				if(iResultCode==NetBase.RESULT_CODE_NET_ERROR.intValue()) {
					if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
				}else {
					RegisterReply registerReply = (RegisterReply)reply;
					if((registerReply.getResultCode().intValue()==0)&&(iReplyCode==0)) {
						if(listener!=null) listener.onResult(true, registerReply.getMessage());
					}else if(registerReply.getResultCode().intValue()==-4) {
						if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
					}else {
						if(listener!=null) listener.onResult(false, reason);
					}
				}
			}
		});
		RequestSend.getInstance().exec(netBase);
	}
	
	/**
	 * Needs the stored session, since no setNeedSession(false) is set. Reply code -2 with result 0
	 * is reported as a wrong old password.
	 */
	public void modifyPasswd(String oldPasswd,
							 final String newPasswd,
							 final OnResultListener listener) {
		ResetPwdRequest param = new ResetPwdRequest();
		param.setOldPwd(oldPasswd);
		param.setNewPwd(newPasswd);
		NetBase netBase = new NetBase(NetParam.URL_USER_PASSWORD_RESET,
												   param,
												   ResetPwdReply.class,
												   new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int iResultCode, int iReplyCode, String reason, CommReply reply) {
				if(iResultCode==NetBase.RESULT_CODE_NET_ERROR.intValue()) {
					if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
				}else {
					ResetPwdReply resetPwdReply = (ResetPwdReply)reply;
					if((resetPwdReply.getResultCode().intValue()==0)&&(resetPwdReply.getReplyCode().intValue()==0)) {
						// Storing the new password keeps updateSession's member relogin in step
						// with the server after the change.
						AccountInfo.setPassword(newPasswd);
						if(listener!=null) listener.onResult(true, "密码已修改");
					}else if(resetPwdReply.getResultCode().intValue()==0&&resetPwdReply.getReplyCode().intValue()==-2) {
						if(listener!=null) listener.onResult(false, "原密码错误");
					}else if(resetPwdReply.getResultCode().intValue()==-4) {
						if(listener!=null) listener.onResult(false, "没有可用网络，请稍后再试");
					}else {
						if(listener!=null) listener.onResult(false, reason);
					}
				}
			}
		});
		RequestSend.getInstance().exec(netBase);
	}
	
	/**
	 * Serialises the login reply to JSON once, then parses that same text into
	 * UserInfoDownloadReply and AppInitInfoReply. Each target class picks up the fields whose
	 * names match, so one login reply feeds the user manager and the app manager. The wallpapers
	 * are passed on directly.
	 */
	public void setLoginConfigReply(LoginConfigReply reply) {
		String j = JSON.toJSONString(reply);
		
		WallpaperManager.getInstance().setSelectedWallpaers(reply.getWallpapers());
		
		UserInfoDownloadReply userInfoReply = JSON.parseObject(j, UserInfoDownloadReply.class);
		UserManager.getInstance().setUserInfoReply(userInfoReply);
		AppManager.getInstance().setConfigReply(JSON.parseObject(j, AppInitInfoReply.class));

	}
}
