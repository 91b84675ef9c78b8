/*
 * Talks to the server about the logged-in user's own profile: it downloads the profile into
 * AccountInfo, uploads edits, checks a nickname, submits an invitation code and fetches the
 * donation list. Each request method builds a request and wraps it in a NetBase with a reply class
 * and a response callback, then passes it to RequestSend. Results come back through
 * OnResultListener with the typed reply. getUserInfo applies the downloaded fields through
 * setUserInfoReply and toggles the update-done flag in JaldaniaInfo around the request.
 */
package com.jaldania.manager;

import android.net.ParseException;
import android.widget.Toast;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.MyDonateReply;
import com.jaldania.user.action.param.RefReply;
import com.jaldania.user.action.param.RefRequest;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.net.param.RegisterRequest;
import com.jaldania.user.data.UserAccount;
import com.jaldania.user.action.param.UserInfoDownloadReply;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.action.param.UserInfoUploadRequest;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.ConstellationMatch;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserManager {
	
	/**
	 * OnResultListener
	 */
	public interface OnResultListener {
		/**
		 * Callbacks that detect RESULT_CODE_NET_ERROR call this with a null reply; otherwise the
		 * typed reply is passed whether or not it succeeded.
		 */
		void onResult(boolean bSuccess, CommReply reply);
	}
		
	// data set
	private static UserManager instance = null;
	
	private UserManager(){};
	
	/**
	 * 作用描述：实现控制类的单例
	 */
	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new UserManager();
		}
	}
	
	/**
	 * 作用描述：控制类的单例获取
	 */
	public static UserManager getInstance() {
		// Unlocked check first so later calls avoid synchronization; syncInit repeats the check
		// under the lock.
		if (instance == null) {
			syncInit();
		}
		return instance;
	}
	
	/**
	 * Maps an image URL to a local file name by keeping the last path segment and replacing its
	 * extension with ".ren". Example: "a/b/abc.jpg" splits into "a", "b" and "abc.jpg", the dot
	 * sits at index 3, and the result is "abc.ren". A segment with no dot, or whose only dot is at
	 * index 0 such as ".jpg", is returned unchanged.
	 */
	public static String urlToFilePath(String url) {
		
		String[] s = url.split("/");
		String sdpath = s[s.length - 1];
		int i = sdpath.lastIndexOf('.');
		
		if (i > 0 && i < sdpath.length()) {
			sdpath = sdpath.substring(0, i);
			sdpath += ".ren";
		}
		
		return sdpath;
	}
	
	/**
	 * Copies a downloaded profile into AccountInfo. A null field leaves the stored value
	 * untouched, except gender, which becomes -1 when absent.
	 */
	public void setUserInfoReply(UserInfoDownloadReply downReply) {
		
		// set user info
		AccountInfo.setGender(downReply.getGender() == null ? -1 : downReply.getGender());

		// Birthday text must follow year-month-day with dashes; a value that fails to parse is
		// logged and the stored birthday is kept.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		try {
			if (downReply.getBirthday() != null) {				
				Date d= sdf.parse(downReply.getBirthday());
				AccountInfo.setBirthday(d);
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		} 
		
		// A URL containing the text "null" anywhere is treated as missing, so no portrait is
		// recorded or loaded for it.
		if (downReply.getPicUrl() != null 
				&& !downReply.getPicUrl().contains("null")) {
			
			AccountInfo.setUrlPortrait(downReply.getPicUrl());
			
			// 设置头像文件名
			AccountInfo.setPortrait(ApplicationInit.getJaldaniaSdcardDir() + "/" + 
					urlToFilePath(downReply.getPicUrl()), false);
			
			// Starts loading the image through the application's image loader with no listener, so
			// nothing here waits for the result.
			JaldaniaApplication.getInstance().getImageLoader().loadImage(downReply.getPicUrl(), 
					JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
		}

		if (downReply.getNickName() != null) {
			AccountInfo.setNickname(downReply.getNickName());
		}
				
		if (downReply.getEmail() != null) {
			AccountInfo.setEmail(downReply.getEmail());
		}
		
		// A constellation of 0 is skipped like null; other values go through
		// ConstellationMatch.AdjustNetConstell before being stored.
		if (downReply.getConstell() != null && downReply.getConstell() != 0) {
			AccountInfo.setConstell(ConstellationMatch.AdjustNetConstell(downReply.getConstell()));
		}
	}
	
	/**
	 * 作用描述：从网络服务器获取用户信息
	 */
	public NetBase getUserInfo(final OnResultListener listener) {
		
		// 恢复状态
		JaldaniaInfo.setUpdateMineInfoDone(false);
		
		CommRequest request = new CommRequest();
		NetBase mNetBase = new NetBase(NetParam.URL_GET_USER_INFO, request, UserInfoDownloadReply.class,
				new NetBase.OnResponseListener() {
					@Override
					public void onResponse(int resultCode, int replyCode,
							String reason, CommReply reply) {
						// A network error returns early with a null reply, since there is no typed
						// reply to cast.
						if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
							return;
						}
						
						UserInfoDownloadReply downReply = (UserInfoDownloadReply) reply;
						if ((downReply.getReplyCode() == 0)
								&& (downReply.getResultCode() == 0)) {
							setUserInfoReply(downReply);							
							// 设置为true
							JaldaniaInfo.setUpdateMineInfoDone(true);
														
							if (listener != null) {
								listener.onResult(true, downReply);
							}
						} 
						else {
							if (listener != null) {
								listener.onResult(false, downReply);
							}
						}
					}
				});
		RequestSend.getInstance().exec(mNetBase);
		
		// The NetBase is returned so the caller keeps a handle on the request in flight.
		return mNetBase;
	}
	
	/**
	 * 作用描述：上传用户信息
	 */
	public NetBase setUserInfo(UserAccount account, final OnResultListener listener) {
		
		UserInfoUploadRequest request = new UserInfoUploadRequest();		
		request.setBirthday(account.getBirthday());
		request.setEmail(account.getEmail());
		request.setGender(account.getGender());
		request.setNickName(account.getNickName());
		request.setPicData(account.getPic());
		request.setConstell(account.getConstell());
		// The picture type is sent only when picture data is present.
		if (account.getPic() != null) {
			request.setPicType("png");
		}
		
		NetBase mNetBase = new NetBase(NetParam.URL_SET_USER_INFO, request, UserInfoUploadReply.class,
				new NetBase.OnResponseListener() {							
					@Override
					public void onResponse(int resultCode, int replyCode,
							String reason, CommReply r) {
						
						// 网络错误，返回错误信息
						if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
							return;
						}
						
						UserInfoUploadReply reply = (UserInfoUploadReply)r;
						if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
							// 根据服务器端返回的信息判断是否完善个人信息，如果完善则发红包
							if (reply.getFull() == 1) {
								// The reward request runs on its own; its outcome only decides
								// whether a toast appears, and the listener below is called
								// without waiting for it.
								ShakeTreeManager.getInstance().replyLucky(
										4, new ShakeTreeManager.OnReplyLuckyListener() {
											
											@Override
											public void onFinish(boolean result, Long award, 
													Integer number, String reason) {
												if (result) {
													ToastUtil.makeTextAndShowToast(
															JaldaniaApplication.getContext(), "福袋完成，获得奖励！", Toast.LENGTH_SHORT);
												}												
											}
										});								
							}							
							
							// A non-empty avatar URL from the server replaces the stored portrait
							// URL; a null or empty one keeps it.
							if (reply.getAvatar() != null && !reply.getAvatar().isEmpty()) {
								AccountInfo.setUrlPortrait(reply.getAvatar());
							}							
							if (listener != null) {
								listener.onResult(true, reply);
							}
						} 
						else {
							if (listener != null) {
								listener.onResult(false, reply);
							}
						}
					}
				});
		RequestSend.getInstance().exec(mNetBase);
		
		return mNetBase;
	}
	
	/**
	 * 作用描述：昵称检查
	 * @param nickname 昵称字符串
	 */
	public void checkNickParam(String nickname, final OnResultListener listener) {
		RegisterRequest request = new RegisterRequest();
		request.setNickName(nickname);
		// The request is built with setNeedSession(false), so the nickname check does not require
		// a session; success means both codes of the reply are zero.
		RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHECK_NICK_NAME, request,
				RegisterReply.class, new NetBase.OnResponseListener() {
					@Override
					public void onResponse(int resultCode, int replyCode,
							String reason, CommReply reply) {
						
						if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
							return;
						}
						
						// check if the nickname match
						if (reply.getResultCode() == 0
								&& reply.getReplyCode() == 0) {
							if (listener != null) {
								listener.onResult(true, reply);
							}
						} else if (listener != null) {
							listener.onResult(false, reply);
						}
					}
				}).setNeedSession(false));
	}
	
	public void shareOther(String code, String session, final OnResultListener listener) {
		
		RefRequest request = new RefRequest();
		request.setRefCode(code);
		RequestSend.getInstance().exec(new NetBase(NetParam.URL_UPLOAD_INVITE_CODE, request, 
				RefReply.class, new NetBase.OnResponseListener() {							
			@Override
			public void onResponse(int resultCode, int replyCode,
					String reason, CommReply reply) {
				// Success is judged from the callback's resultCode and replyCode, not from the
				// reply's own fields, and every failure passes the reply through as received.
				if (resultCode == 0
						&& replyCode == 0) {
					
					RefReply rep = (RefReply) reply;
					// The win-coin count from the reply replaces the stored count before the
					// listener runs.
					JaldaniaInfo.setWinCoinCount(rep.getWincoin());
					
					if (listener != null) {
						listener.onResult(true, rep);
					}
				} else if (listener != null) {
					listener.onResult(false, reply);
				}
			}
		}));
	}
	
	/**
	 * Fetches the user's donation list; on success the MyDonateReply reaches the listener
	 * unchanged, and the NetBase is returned as a handle.
	 */
	public NetBase getMyDonateHomepage(OnResultListener listener) {
		NetBase mNetBase = new NetBase(NetParam.URL_GET_MY_DONATE_LIST, new CommRequest(),
				MyDonateReply.class, new NetBase.OnResponseListener() {
					@Override
					public void onResponse(int resultCode, int replyCode,
							String reason, CommReply reply) {
						if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
							return;
						}
						
						if ((reply.getReplyCode() == 0)
								&& (reply.getResultCode() == 0)) {
														
							if (listener != null) {
								listener.onResult(true, reply);
							}
						} 
						else {
							if (listener != null) {
								listener.onResult(false, reply);
							}
						}
					}
				});
		RequestSend.getInstance().exec(mNetBase);
		
		return mNetBase;
	}


}
