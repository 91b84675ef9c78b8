/*
 * Keeps the in-memory list of lucky packages and sends the requests that change it. tryLucky adds
 * or replaces one package, loadLuckyTryHistory rebuilds the whole list, and replyPackage removes a
 * package on success. The response handlers in this package (TryLuckyCallback, HistoryCallback,
 * LuckySetCallback) change the shared packages field directly and broadcast the two action
 * strings. openPackage turns a package into a screen or a request, depending on its cpaType. No
 * method here synchronizes access to packages.
 */
package com.jaldania.account;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.AdvLuckyApi;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.shake.AppDisplayActivity;
import com.jaldania.screen.webview.WebActivity;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.user.data.AdvLuckyTryHistoryInfo;
import com.jaldania.user.data.AppLuckyEntity;
import com.jaldania.user.data.LuckyPackage;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class LuckyPackageManager {

	/**
	 * Created lazily by getInstance and shared for the life of the process.
	 */
	private static LuckyPackageManager instance;

	/**
	 * Broadcast by LuckySetCallback with result, cpa, award, total and tryNum extras.
	 */
	public static String ACTION_TRY_FINISH = "com.jaldania.screen.bizluckyManager.ACTION_TRY_LUCKY_SHAKE_FINISH";
	/**
	 * Broadcast whenever the package list changes, after a history load or a successful reply.
	 */
	public static String ACTION_UNREPLY_CHANGED = "com.jaldania.screen.bizluckyManager.ACTION_UNREPLY_LUCKY_PACKAGE_CHANGED";

	/**
	 * Package-private, so the callbacks in this package edit it in place.
	 */
	List<LuckyPackage> packages = new ArrayList<LuckyPackage>();
	/**
	 * Id of the reply request in flight; LuckySetCallback sets it back to null when a non-expired
	 * reply arrives.
	 */
	Long pendingId;
	/**
	 * The list most recently passed to deletePackages.
	 */
	List<Long> pendingIds;

	private LuckyPackageManager() {

	}

	/**
	 * The unsynchronized check avoids taking the lock once the instance exists; createInstance
	 * checks again under the lock.
	 */
	public static LuckyPackageManager getInstance() {
		if (instance == null)
			LuckyPackageManager.createInstance();

		return instance;
	}

	/**
	 * A freshly tried package starts unreplied, with status 1 and the local clock as its start
	 * time.
	 */
	public static LuckyPackage fromTryReply(AdvLuckyTryReply reply) {
		LuckyPackage lp = new LuckyPackage();
		lp.setApp(reply.getApp());
		lp.setAward_wincoin(reply.getAward_wincoin());
		lp.setContent(reply.getContent());
		lp.setCpaType(reply.getCpaType());
		lp.setId(reply.getId());
		lp.setJsworm(reply.getJsworm());
		lp.setStartTime(System.currentTimeMillis());
		lp.setStatus(1);
		lp.setTitle(reply.getTitle());
		lp.setWebsite(reply.getWebsite());
		lp.setWebsiteContent(reply.getWebsiteContent());
		lp.setLogo(reply.getLogo());
		lp.setAwardTryNum(reply.getAwardTryNum());
		
		return lp;
	}

	/**
	 * History entries keep the server's status and start time instead of resetting them.
	 */
	public static LuckyPackage fromHistoryInfo(AdvLuckyTryHistoryInfo info) {
		LuckyPackage lp = new LuckyPackage();
		lp.setApp(info.getApp());
		lp.setAward_wincoin(info.getAward_wincoin());
		lp.setContent(info.getContent());
		lp.setCpaType(info.getCpaType());
		lp.setId(info.getId());
		lp.setJsworm(info.getJsworm());
		lp.setStartTime(info.getStartTime());
		lp.setStatus(info.getStatus());
		lp.setTitle(info.getTitle());
		lp.setWebsite(info.getWebsite());
		lp.setWebsiteContent(info.getWebsiteContent());
		lp.setAwardTryNum(info.getAwardTryNum());

		return lp;
	}

	private static synchronized void createInstance() {

		if (instance == null)
			instance = new LuckyPackageManager();
	}

	/**
	 * Status 1 means unreplied. With statuses [1, 2, 1], true returns the two status-1 packages
	 * and false returns the status-2 one.
	 */
	public List<LuckyPackage> getPackagesByStatus(boolean unReply) {
		List<LuckyPackage> list = new ArrayList<LuckyPackage>();

		for (LuckyPackage lp : packages) {
			if (lp.getStatus() == 1 && unReply)
				list.add(lp);
			else if (lp.getStatus() != 1 && !unReply)
				list.add(lp);
		}

		return list;
	}

	/**
	 * LuckySetCallback removes the package of this request on success.
	 */
	public void replyPackage(int cpaType, long id, FinishCallback listener) {
		pendingId = id;

		// The callback captures cpaType and id, so a later call that overwrites pendingId does not
		// change which package this reply removes.
		RequestLoop.addRequest(new AdvLuckyApi().setLucky(UserProfile.getUid(),
				Account.getSession(), id, cpaType,
				new LuckySetCallback(this, listener, cpaType, id)));
	}

	/**
	 * Replies to the first package with a matching cpaType. If none matches, no request is made and
	 * the listener is never called.
	 */
	public void replyPackageByCpaType(int cpaType, FinishCallback listener) {
		for (LuckyPackage lp : packages) {
			// Iterates packages in order, so with packages of cpaType [2, 3, 3] the first type-3
			// package is the one replied to.
			if (lp.getCpaType().equals(cpaType)) {
				replyPackage(cpaType, lp.getId(), listener);
				break;
			}
		}
	}

	/**
	 * Removes only the first package with this id; the loop stops at the match.
	 */
	protected void removePackage(long id) {
		boolean find = false;
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).getId().equals(id)) {
				find = true;
				packages.remove(i);
				break;
			}
		}
		if (!find) {
			DebugLog.error("", "try remove a dont exist lucky package. id:" + id);
		}
	}

	public void tryLucky(LuckyTryCallback listener) {
		RequestLoop.addRequest(new AdvLuckyApi().tryLucky(
				UserProfile.getUid(), Account.getSession(), new TryLuckyCallback(
						this, listener)));
	}

	public void loadLuckyTryHistory(LuckyTryHistoryCallback listener) {
		RequestLoop.addRequest(new AdvLuckyApi().getLuckyTryHistory(
				UserProfile.getUid(), Account.getSession(), new HistoryCallback(
						this, listener)));
	}

	/**
	 * Replaces a package with the same id at the same position, keeping the list order; an unknown
	 * id goes at the end.
	 */
	protected void updatePackage(LuckyPackage lp) {
		boolean find = false;
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).getId().equals(lp.getId())) {
				find = true;
				packages.remove(i);
				packages.add(i, lp);
				break;
			}
		}

		if (!find) {
			packages.add(lp);
		}
	}

    /**
     * Acts by cpaType: types 0, 1, 5, 6 and 7 open a screen; type 2 replies at once; types 3 and 4
     * require the "member" user type and otherwise open registration. Any other type does nothing.
     */
    public void openPackage(LuckyPackage lp, Context context) {
		if (lp.getCpaType() == 0) { // webview
			context.startActivity(new Intent(context, WebActivity.class)
					.putExtra("url", lp.getWebsite())
					.putExtra("js", lp.getJsworm()).putExtra("id", lp.getId())
					.putExtra("cpaType", lp.getCpaType()).putExtra("from", 2)
					.putExtra("quit", true).putExtra("title", "完成该品牌的调查活动，即领取奖励！"));
		} else if (lp.getCpaType() == 1) { // app
			Intent intent = new Intent(context, AppDisplayActivity.class);
			AppLuckyEntity app = lp.getApp();
			intent.putExtra("id", lp.getId());
			intent.putExtra("name", app.getName());
			intent.putExtra("version", app.getVersion());
			intent.putExtra("size", app.getSize());
			intent.putExtra("author", app.getAuthor());
			intent.putExtra("support", app.getSupport());
			intent.putExtra("detail", app.getDetail());
			intent.putExtra("logo", app.getLogo());
			intent.putExtra("download", app.getApk_url());
			intent.putExtra("update", app.getUpdated());
			intent.putExtra("cpaType", lp.getCpaType());
			intent.putStringArrayListExtra("pics",
					(ArrayList<String>) app.getPics());
			context.startActivity(intent);
		} else if (lp.getCpaType() == 2) {
			// Type 2 packages need no screen, so they are replied to directly and the reward is
			// shown by BagRewardToastA.
			getInstance().replyPackage(lp.getCpaType(), lp.getId(), new BagRewardToastA(this));
		} else if (lp.getCpaType() == 3) {
			if (ServerConfig.getUserType().equals("member")){
				// Replies to the first type 3 package in the list, which need not be lp.
				getInstance().replyPackageByCpaType(3, new BagRewardToastA(this));
			}else{
				context.startActivity(new Intent(context, RegisterPhoneActivity.class));
			}
		} else if (lp.getCpaType() == 4) {
			if (ServerConfig.getUserType().equals("member")){
				context.startActivity(new Intent(context, MainActivity.class)
						.putExtra("fromShake", true));
			}else{
				ToastUtil.showToast(JaldaniaApplication.getContext(), "若要领取此福袋，\n请先注册哦！", Toast.LENGTH_SHORT);
				context.startActivity(new Intent(context, RegisterPhoneActivity.class));
			}
		} else if (lp.getCpaType() == 5) { // 推荐
			context.startActivity(new Intent(context, TaskRecommendActivity.class)
					.putExtra("share", true).putExtra("finish", true));
		} else if (lp.getCpaType() == 6) { // 壁纸
			context.startActivity(new Intent(context, MainActivity.class)
					.putExtra("fromShakeSetWallpager", true));
		} else if (lp.getCpaType() == 7) { // 红包
			context.startActivity(new Intent(context, TaskRecommendActivity.class)
					.putExtra("redPaper", true)
					.putExtra("package", JSON.toJSONString(lp))
					.putExtra("finish", true));
		}

	}

	/**
	 * Sends one request for all ids; any change to the list itself is left to LuckyDelCallback.
	 */
	public void deletePackages(List<Long> list, ResultCallback rc) {
		pendingIds = list;

		RequestLoop.addRequest(new AdvLuckyApi().deleteLucky(list, UserProfile
				.getUid(), Account.getSession(), new LuckyDelCallback(this, rc, list)));
	}

	public void clearPackages() {
		packages.clear();
	}

	/**
	 * Returns the live list, so changes made by the caller affect this manager.
	 */
	public List<LuckyPackage> getPackages() {
		return packages;
	}
	
}
