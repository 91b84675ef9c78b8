/*
 * Keeps an in-memory list of lucky packages that have been won but not yet claimed, and runs the
 * server calls that fill, claim and prune it. A successful try adds one package, the history
 * request replaces the whole list, and claim and delete requests remove entries by id once the
 * server reports full success. Changes made from a history, claim or delete response are announced
 * with the unreply-changed broadcast, and a successful claim also stores the new coin total and
 * sends the shake-finish broadcast. openLuckyPackage routes a package by its cpa type either to a
 * screen or straight to a claim request.
 */
package com.jaldania.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.AdvLuckyDelReply;
import com.jaldania.user.action.param.AdvLuckyDelRequest;
import com.jaldania.user.action.param.AdvLuckySetReply;
import com.jaldania.user.action.param.AdvLuckySetRequest;
import com.jaldania.user.data.AdvLuckyTryHistoryInfo;
import com.jaldania.user.action.param.AdvLuckyTryHistoryReply;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.user.data.LuckyPackage;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.mine.UserProfileActivity;
import com.jaldania.screen.wallpaper.WallpaperActvitiy;
import com.jaldania.screen.webview.WebActivity;
import com.jaldania.util.Config;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as one shared instance from getInstance, so the package list below is common to every
 * caller.
 */
public class ShakeTreeManager {
	
	/**
	 * result is true whenever the server resultCode is 0, even if replyCode reports a failure such
	 * as not enough coin; on network or server failure replyCode is 0 and reply is null.
	 */
	public interface OnRequestLuckyListener {
		public void onResult(boolean result, int replyCode, String reason, AdvLuckyTryReply reply);
	}
	
	/**
	 * On success award and number are never null because they are defaulted to 0; on failure both
	 * are null and reason carries the message.
	 */
	public interface OnReplyLuckyListener {
		public void onFinish(boolean result, Long award, Integer number, String reason);
	}
	
	public interface OnUnreplyLuckyHistoryListener {
		public void onResult(boolean result, String reason, AdvLuckyTryHistoryReply reply);
	}
	
	public interface OnDeleteLuckyHistoryListener {
		public void onFinish(boolean result, String reason);
	}

	/**
	 * Cpa type codes; openLuckyPackage also handles the bare codes 3 to 8, which have no constant
	 * here.
	 */
	public static final Integer CAP_TYPE_NULL = -1;
	public static final Integer CAP_TYPE_QUEST = 0;
	public static final Integer CAP_TYPE_APP = 1;
	public static final Integer CAP_TYPE_CASH = 2;
	
	/**
	 * Reply codes compared with getReplyCode() of each reply; the code in this class tests only
	 * for REPLY_LUCKY_TYPE_SUCCESS, and the others reach callers through the replyCode of
	 * OnRequestLuckyListener.
	 */
	public static final int REPLY_LUCKY_TYPE_SUCCESS = 0;
	public static final int REPLY_LUCKY_TYPE_FINISH = -1;
	public static final int REPLY_LUCKY_TYPE_NOT_ENOUGH_COIN = -2;
	public static final int REPLY_LUCKY_TYPE_BAD_LUCKY = -3;
	
    private static ShakeTreeManager instance = null;
    
    /**
     * The shake-finish intent carries the extras result, cpa, award, total and tryNum; the
     * list-changed intent carries no extras.
     */
    public static String ACTION_TRY_LUCKY_SHAKE_FINISH = "com.jaldania.screen.bizluckyManager.ACTION_TRY_LUCKY_SHAKE_FINISH";
    public static String ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED = "com.jaldania.screen.bizluckyManager.ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED";
    
    /**
     * getUnreplyPackage returns this same object, so callers see later changes, and any edit they
     * make changes the stored list.
     */
    private List<LuckyPackage> mUnreplyLuckyPackageList = new ArrayList<LuckyPackage>();
    
    /**
     * Set before a claim request is sent and set back to null once a non-network response has been
     * handled.
     */
    private Long mReplyingLuckyId;
    /**
     * Holds the list object passed to the latest deleteLuckyHistory call.
     */
    private List<Long> mDeleteingLuckyIdList;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ShakeTreeManager() {}
	
    private static synchronized void syncInit() {  
		if (instance == null) {  
			instance = new ShakeTreeManager();
	    }  
	}
	
    /**
     * Checks without the lock first and calls the synchronized syncInit only while the instance is
     * still null; syncInit checks again, so two racing first calls still create one instance.
     */
    public static ShakeTreeManager getInstance() {  
		if (instance == null) {  
			syncInit();  
	    }  
	    return instance;  
    }
    
    /**
     * Copies a history entry field by field and keeps the server's start time and status; unlike
     * the try-reply overload it sets no logo.
     */
    public static LuckyPackage convertFromOther(AdvLuckyTryHistoryInfo other) {
    	LuckyPackage bizluck = new LuckyPackage();
    	
    	bizluck.setApp(other.getApp());
    	bizluck.setAward_wincoin(other.getAward_wincoin());
    	bizluck.setContent(other.getContent());
    	bizluck.setCpaType(other.getCpaType());
    	bizluck.setId(other.getId());
    	bizluck.setJsworm(other.getJsworm());
    	bizluck.setStartTime(other.getStartTime());
    	bizluck.setStatus(other.getStatus());
    	bizluck.setTitle(other.getTitle());
    	bizluck.setWebsite(other.getWebsite());
    	bizluck.setWebsiteContent(other.getWebsiteContent());
    	bizluck.setAwardTryNum(other.getAwardTryNum());
    	bizluck.setDonateList(other.getDonateList());
    	
    	return bizluck;
    }
    
    /**
     * Builds a package from a fresh try. The start time is the local clock at conversion and the
     * status is forced to 1, which getUnreplyPackageByValid counts as valid.
     */
    public static LuckyPackage convertFromOther(AdvLuckyTryReply other) {
    	LuckyPackage bizluck = new LuckyPackage();
    	
    	bizluck.setApp(other.getApp());
    	bizluck.setAward_wincoin(other.getAward_wincoin());
    	bizluck.setContent(other.getContent());
    	bizluck.setCpaType(other.getCpaType());
    	bizluck.setId(other.getId());
    	bizluck.setJsworm(other.getJsworm());
    	bizluck.setStartTime(System.currentTimeMillis());
    	bizluck.setStatus(1);
    	bizluck.setTitle(other.getTitle());
    	bizluck.setWebsite(other.getWebsite());
    	bizluck.setWebsiteContent(other.getWebsiteContent());
    	bizluck.setLogo(other.getLogo());
    	bizluck.setAwardTryNum(other.getAwardTryNum());
    	bizluck.setDonateList(other.getDonateList());
    	
    	return bizluck;
    }
    
    /**
     * Sends an empty common request. When the server answers with full success, the package is
     * added to the local list before the listener runs, so the listener already finds it in
     * getUnreplyPackage; no list-changed broadcast is sent.
     */
    public void requestLucky(final OnRequestLuckyListener listener) {
    	CommRequest param = new CommRequest();
    	RequestSend.getInstance().exec(new NetBase(NetParam.URL_BIZ_LUCKY_TRY, param, AdvLuckyTryReply.class, new NetBase.OnResponseListener() {
    		
			@Override
			public void onResponse(int resultCode, int replyCode, String reason, CommReply reply) {
				if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
					if (listener != null) listener.onResult(false, 0, "没有可用网络，请稍后再试", null);
					return;
				}
				
				AdvLuckyTryReply realReply = (AdvLuckyTryReply)reply;
				// A non-zero resultCode is reported with the same fixed network message as a
				// transport error, with replyCode 0.
				if (realReply.getResultCode() == 0) {
					if (realReply.getReplyCode() == REPLY_LUCKY_TYPE_SUCCESS) {
						addUnreplyPackage(convertFromOther(realReply));
					}
					if (listener != null) listener.onResult(true, realReply.getReplyCode(), realReply.getMessage(), realReply);
				}
				else {
					if (listener != null) listener.onResult(false, 0, "没有可用网络，请稍后再试", null);
				}
			}
    	}));
    }
    
    /**
     * Claims the first listed package whose cpa type matches; if none matches, no request is sent
     * and the listener is never called.
     */
    public void replyLucky(final int cpaType, final OnReplyLuckyListener listener) {
    	for (LuckyPackage luckyPackage : mUnreplyLuckyPackageList) {
    		if (luckyPackage.getCpaType().equals(cpaType)) {
    			replyLucky(cpaType, luckyPackage.getId(), listener);
    			return;
    		}
    	}
    }
    
    public void replyLucky(final int cpaType, final long id, final OnReplyLuckyListener listener) {
    	// Only one id is held. The response removes the id it was sent for, and any
    	// non-network response clears the held id afterwards.
    	mReplyingLuckyId = id;
    	
    	AdvLuckySetRequest param = new AdvLuckySetRequest();
    	param.setId(id);
    	param.setCpaType(cpaType);
    	
    	RequestSend.getInstance().exec(new NetBase(NetParam.URL_BIZ_LUCKY_SET, param, AdvLuckySetReply.class, new NetBase.OnResponseListener() {
    		
    		@Override
			public void onResponse(int resultCode, int replyCode, String reason, CommReply reply) {
				if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
					if (listener != null) listener.onFinish(false, null, null, "没有可用网络，请稍后再试");
					return;
				}
				
				AdvLuckySetReply realReply = (AdvLuckySetReply)reply;
				// Both the reply code and the result code must show success; anything else passes
				// the server's message to the listener and leaves the local list and coin total
				// untouched.
				if (realReply.getReplyCode() == REPLY_LUCKY_TYPE_SUCCESS && realReply.getResultCode() == 0) {
					Long awardWincoin = realReply.getAwardWincoin();
					Long totalWincoin = realReply.getWincoin();
					Integer tryNum = realReply.getTryNum();
					
					// The total is stored as the reply returned it, and the broadcast below reads
					// getWinCoinCount() back only when that total is null.
					JaldaniaInfo.setWinCoinCount(totalWincoin);
					
					// Defaults keep nulls out of the broadcast and the listener; for example, a
					// reply with award null and tryNum 3 gives award 0 and tryNum 3.
					if(awardWincoin == null){
						awardWincoin = 0l;
					}
					if(tryNum == null){
						tryNum = 0;
					}
					
					// The shake-finish broadcast goes first, then the entry is removed and the
					// list-changed broadcast is sent, and the listener runs last.
					JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_TRY_LUCKY_SHAKE_FINISH)
																		.putExtra("result", true)
																		.putExtra("cpa", cpaType)
																		.putExtra("award", awardWincoin == null ? 0 : awardWincoin)
																		.putExtra("total", totalWincoin == null ? JaldaniaInfo.getWinCoinCount() : totalWincoin.longValue())
																		.putExtra("tryNum", tryNum == null ? 0 : tryNum));
					
					deleteUnreplyPackage(id);
					JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED));
					
					if (listener != null) listener.onFinish(true, awardWincoin, tryNum, "成功");
				}
				else {
					if (listener != null) listener.onFinish(false, null, null, realReply.getMessage());
				}
				
				mReplyingLuckyId = null;
			}
    	}));
    }

    /**
     * Replaces the whole local list with the server's unclaimed history. The list is cleared only
     * after a full success, so a failed refresh keeps the old entries; on a non-success replyCode
     * the listener gets the reason argument rather than the reply's message.
     */
    public void getUnreplyLuckyHistory(final OnUnreplyLuckyHistoryListener listener) {
    	CommRequest param = new CommRequest();
    	
    	RequestSend.getInstance().exec(new NetBase(NetParam.URL_BIZ_LUCKY_HISTORY, param, AdvLuckyTryHistoryReply.class, new NetBase.OnResponseListener() {
			
			@Override
			public void onResponse(int resultCode, int replyCode, String reason, CommReply reply) {
				if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
					if (listener != null) listener.onResult(false, "没有可用网络，请稍后再试", null);
					return;
				}
				
				AdvLuckyTryHistoryReply realReply = (AdvLuckyTryHistoryReply)reply;
				if (realReply.getResultCode() == 0) {
					if (realReply.getReplyCode() == REPLY_LUCKY_TYPE_SUCCESS) {
						List<AdvLuckyTryHistoryInfo> historyList = realReply.getLuckyTryHistory();
						
						mUnreplyLuckyPackageList.clear();
						// Entries are appended without the duplicate-id check of
						// addUnreplyPackage; an empty history leaves the local list empty and
						// still sends the broadcast.
						for (AdvLuckyTryHistoryInfo info : historyList) {
							mUnreplyLuckyPackageList.add(convertFromOther(info));
						}
						
						if (listener != null) listener.onResult(true, "成功", realReply);
						
						JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED));
					}
					else {
						if (listener != null) listener.onResult(false, reason, null);
					}
				}
				else {
					if (listener != null) listener.onResult(false, "没有可用网络，请稍后再试", null);
				}
			}
		}));
    }
    
    /**
     * Clears only local state and sends neither a request nor a broadcast.
     */
    public void removeAllLocalHistory() {
    	mUnreplyLuckyPackageList.clear();
    }
    
    /**
     * Asks the server to delete the given ids and, after full success, drops each one from the
     * local list; an id that is not in the list is only logged. A null or empty idList still sends
     * the request and reports success, but no list-changed broadcast is sent.
     */
    public void deleteLuckyHistory(final List<Long> idList, final OnDeleteLuckyHistoryListener listener) {
    	mDeleteingLuckyIdList = idList;
    	
    	AdvLuckyDelRequest param = new AdvLuckyDelRequest();
    	param.setIds(idList);
    	
    	RequestSend.getInstance().exec(new NetBase(NetParam.URL_BIZ_LUCKY_DELETE, param, AdvLuckyDelReply.class, new NetBase.OnResponseListener() {
    		
			@Override
			public void onResponse(int resultCode, int replyCode, String reason, CommReply reply) {
				if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
					if (listener != null) listener.onFinish(false, "没有可用网络，请稍后再试");
					return;
				}
				
				AdvLuckyDelReply realReply = (AdvLuckyDelReply)reply;
				if (realReply.getResultCode() == 0 && realReply.getReplyCode() == REPLY_LUCKY_TYPE_SUCCESS) {
					if (idList != null && idList.size() > 0) {
						// Each Long element is unboxed to long here before deleteUnreplyPackage
						// boxes it again for the comparison.
						for (long id : idList) {
							deleteUnreplyPackage(id);
						}
						
						JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED));
					}
					
					if (listener != null) listener.onFinish(true, "成功");
				}
				else {
					if (listener != null) listener.onFinish(false, realReply.getMessage());
				}
			}
		}));
    }
    
    public List<LuckyPackage> getUnreplyPackage() {
    	return mUnreplyLuckyPackageList;
    }
    
    /**
     * Splits the list by status: with isValid true it returns entries with status 1, with false
     * all other entries. The result is a new list, so changing it does not change the stored list,
     * though the package objects are shared.
     */
    public List<LuckyPackage> getUnreplyPackageByValid(boolean isValid) {
    	List<LuckyPackage> packageList = new ArrayList<LuckyPackage>();
    	
    	for (LuckyPackage info : mUnreplyLuckyPackageList) {
    		if (info.getStatus() == 1 && isValid) {
    			packageList.add(info);
    		}
    		else if (info.getStatus() != 1 && !isValid) {
    			packageList.add(info);
    		}
    	}
    	
    	return packageList;
    }
    
    /**
     * Type 0 opens the package website in WebActivity with its script, id and type; type 2 claims
     * this package at once. Type 3 claims the first listed type-3 package for members and sends
     * others to phone registration, and type 4 opens profile editing for members, otherwise a
     * toast and registration. Types 5, 7 and 8 open TaskRecommendActivity with different flags, 7
     * and 8 with the package as JSON and 8 also with index. Type 6 brings the wallpaper screen
     * forward, and any other type does nothing.
     */
    public void openLuckyPackage(LuckyPackage mItemCurrent, int index, Context context) {
		if (mItemCurrent.getCpaType().intValue() == ShakeTreeManager.CAP_TYPE_QUEST) {
			context.startActivity(new Intent(context, WebActivity.class)
					.putExtra("url", mItemCurrent.getWebsite())
					.putExtra("js", mItemCurrent.getJsworm())
					.putExtra("id", mItemCurrent.getId())
					.putExtra("cpaType", mItemCurrent.getCpaType())
					.putExtra("from", 2)
					.putExtra("quit", true)
					.putExtra("title", "完成该品牌的调查活动，即领取奖励！"));
		} else if (mItemCurrent.getCpaType().intValue() == ShakeTreeManager.CAP_TYPE_CASH) {
			ShakeTreeManager.getInstance().replyLucky(mItemCurrent.getCpaType(), mItemCurrent.getId(), new OnReplyLuckyListener() {

				@Override
				public void onFinish(boolean result, Long award, Integer number, String reason) {
					if (result) {
						// Only a successful claim shows a toast; a failed one shows nothing from
						// here.
						ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "福袋完成，获得" + Config.convert(award) + "元宝奖励！", Toast.LENGTH_SHORT);
					}
				}
			});

		} else if (mItemCurrent.getCpaType() == 3) {
			if (AccountInfo.getUserType().equals("member")) {
				// Goes through the by-type overload, so the package claimed is the first type-3
				// entry in the list, which need not be mItemCurrent.
				ShakeTreeManager.getInstance().replyLucky(3, new OnReplyLuckyListener() {
					
					@Override
					public void onFinish(boolean result, Long award, Integer number, String reason) {
						if (result) {
							ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "福袋完成，获得" + Config.convert(award) + "元宝奖励！", Toast.LENGTH_SHORT);
						}
					}
				});
			} else {
				context.startActivity(new Intent(context, RegisterPhoneActivity.class));
			}
		} else if (mItemCurrent.getCpaType() == 4) {
			if (AccountInfo.getUserType().equals("member")) {
				context.startActivity(new Intent(context, UserProfileActivity.class).putExtra("modify", true));
			} else {
				ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "若要领取此福袋，\n请先注册哦！", Toast.LENGTH_SHORT);
				context.startActivity(new Intent(context, RegisterPhoneActivity.class));
			}
		} else if (mItemCurrent.getCpaType() == 5) {
			context.startActivity(new Intent(context, TaskRecommendActivity.class).putExtra("share", true).putExtra("finish", true));
		} else if (mItemCurrent.getCpaType() == 6) {
			context.startActivity(new Intent(context, WallpaperActvitiy.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		} else if (mItemCurrent.getCpaType() == 7) {
			context.startActivity(new Intent(context, TaskRecommendActivity.class)
			.putExtra("redPaper", true)
			.putExtra("package", JSON.toJSONString(mItemCurrent))
			.putExtra("finish", true));
		} else if (mItemCurrent.getCpaType() == 8) {
			context.startActivity(new Intent(context, TaskRecommendActivity.class)
			.putExtra("welfare", true)
			.putExtra("index", index)
			.putExtra("package", JSON.toJSONString(mItemCurrent))
			.putExtra("finish", true));
		}
	}
    
	/**
	 * Replaces an entry with the same id in place, keeping list order, and otherwise appends the
	 * package. For example, ids [5, 9] plus a new 9 gives [5, 9] with the new object at index 1,
	 * and plus 12 gives [5, 9, 12].
	 */
	protected void addUnreplyPackage(LuckyPackage luckyPackage) {
		boolean isExist = false;
		for (int i = 0 ; i < mUnreplyLuckyPackageList.size() ; i++) {
			if (mUnreplyLuckyPackageList.get(i).getId().equals(luckyPackage.getId())) {
				isExist = true;
				mUnreplyLuckyPackageList.remove(i);
				mUnreplyLuckyPackageList.add(i, luckyPackage);
				break;
			}
		}
		
		if (!isExist) {
			mUnreplyLuckyPackageList.add(luckyPackage);	
		}
	}
    
    /**
     * Removes only the first entry with the id, which is boxed to a Long for the equals
     * comparison; a missing id is logged as an error and otherwise ignored.
     */
    protected void deleteUnreplyPackage(long id) {
    	boolean isSuccess = false;
    	
    	for (int i = 0 ; i < mUnreplyLuckyPackageList.size() ; i++) {
			if (mUnreplyLuckyPackageList.get(i).getId().equals(id)) {
				isSuccess = true;
				mUnreplyLuckyPackageList.remove(i);
				break;
			}
		}
    	
    	if (!isSuccess) {
    		Trace.e("", "try remove a dont exist lucky package. id:" + id);
    	}
    }
}
