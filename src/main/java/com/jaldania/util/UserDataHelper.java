/*
 * Moves per-user settings between the app's preference holders (PreferenceBase, UserProfile,
 * Account, PrefsHolder) and rows of the greenDAO Users table. addUser registers a uid and can wipe
 * prefs and cached tables first. resetUser copies the current preferences into that user's row.
 * restoreUserSettings clears prefs and writes the row's stored values back.
 */
package com.jaldania.util;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.Users;
import com.jaldania.database.UsersDao;

import de.greenrobot.dao.query.QueryBuilder;

public class UserDataHelper {
	/**
	 * Empties only the Category, AdvDataBase and AdvDataBase2 tables, leaving Users and the
	 * preferences untouched.
	 */
	public static void clearAllTables(){
		DaoHelper.getInstance(JaldaniaApplication.getContext()).getCategoryDao().deleteAll();
		DaoHelper.getInstance(JaldaniaApplication.getContext()).getAdvDataBaseDao().deleteAll();
		DaoHelper.getInstance(JaldaniaApplication.getContext()).getAdvDataBase2Dao().deleteAll();
	}
	
	public static void resetUser(long uid){
		UsersDao dao = DaoHelper.getInstance(JaldaniaApplication.getContext()).getUsersDao();
		QueryBuilder<Users> qb = dao.queryBuilder();
		qb.where(UsersDao.Properties.Uid.eq(uid));
		
		// With no row for this uid nothing is saved; if several rows match, only the first one
		// listed is used.
		if(qb.count() > 0){
			Users user = qb.list().get(0); 
			// The row is deleted and the modified entity inserted again, replacing it rather than
			// updating it in place; Online is always stored as false.
			dao.delete(user);
			user.setGusturePattern(PreferenceBase.getGesture());
			user.setLockScreenEnable(PreferenceBase.isLockScreenEnabled());
			user.setNumberPattern(PreferenceBase.getNumber());
			user.setNickname(UserProfile.getNickname());
			user.setOnlyWifiEnable(PreferenceBase.isOnlyWifiEnabled());
			user.setOnline(false);
			user.setPasswd(Account.getPassword());
			user.setPushEnable(PreferenceBase.isMsgPushEnabled());
			user.setPhone(Account.getAccount());
			user.setStatusBarEnable(PreferenceBase.isStatusBarEnabled());
			
			dao.insert(user);
		}
	}
	
	/**
	 * 清空prefs数据，并从数据库恢复该用户以前的设置
	 * @param uid
	 * @return void
	 */
	public static void restoreUserSettings(long uid,boolean clearCache) {		
		QueryBuilder<Users> qb = DaoHelper.getInstance(JaldaniaApplication.getContext()).getUsersDao().queryBuilder();
		qb.where(UsersDao.Properties.Uid.eq(uid));
		
		// An unknown uid leaves the prefs untouched, because the clear happens only after a
		// matching row is found.
		if(qb.count() > 0){			
			//清空prefs数据
			PrefsHolder.getInstance().clearPrefs();			
			Users user = qb.list().get(0);
			
			UserProfile.setUid(uid+"");		
			// Each null column is skipped, so that setting stays at whatever clearPrefs left.
			if(user.getPhone() != null) {
				Account.setAccount(user.getPhone());
			}
			if(user.getNickname() != null) {
				UserProfile.setNickname(user.getNickname());
			}
		
			if(user.getGusturePattern() != null) {
				PreferenceBase.setGesture(user.getGusturePattern());
			}
			if(user.getLockScreenEnable() != null) {
				PreferenceBase.setLockScreenEnabled(user.getLockScreenEnable());			
			}
			if(user.getNumberPattern() != null) {
				PreferenceBase.setNumber(user.getNumberPattern());
			}
			if(user.getOnlyWifiEnable() != null) {
				PreferenceBase.setOnlyWifiEnabled(user.getOnlyWifiEnable());
			}
			if(user.getPushEnable() != null) {
				PreferenceBase.setMsgPushEnabled(user.getPushEnable());
			}
			if(user.getStatusBarEnable() != null) {
				PreferenceBase.setStatusBarEnabled(user.getStatusBarEnable());
			}
		
			// Guest rows are restored without being marked online; other rows get Online set to
			// true and are saved.
			if(!user.getIsGuest()) {
				user.setOnline(true);
				DaoHelper.getInstance(JaldaniaApplication.getContext()).getUsersDao().update(user);
			}
		}
	}
	
	/**
	 * 增加/切换账号
	 * @param uid
	 * @return void
	 */
	public static void addUser(String uid,boolean isGuest) {	
		// Passes cleanCache as true, so this overload always wipes the prefs and cached tables.
		addUser(uid,isGuest,true);
	}
	
	/**
	 * 增加/切换账号
	 * @param uid
	 * @return void
	 */
	public static void addUser(String uid,boolean isGuest,boolean cleanCache) {
		// A null uid does nothing at all, not even the clearing.
		if(uid!=null) {
			if(cleanCache) {
				//清空prefs数据
				PrefsHolder.getInstance().clearPrefs();
			}
			DaoHelper helper = DaoHelper.getInstance(JaldaniaApplication.getContext());
			
			// Ten tables are emptied, but never Users, so saved accounts survive an account
			// switch.
			if(cleanCache) {
				//清空其他表的数据
				helper.getNaviMsgDao().deleteAll();
				helper.getCollectionInfoDao().deleteAll();
				helper.getChartsDao().deleteAll();
				helper.getFriendsDao().deleteAll();
				helper.getCategoryDao().deleteAll();				
				helper.getAdvDataBaseDao().deleteAll();
				helper.getAdvDataBase2Dao().deleteAll();
				helper.getCoDonateDao().deleteAll();
				helper.getAssnDonateDao().deleteAll();
				helper.getDownloadApkDao().deleteAll();
			}
			
			UsersDao dao = helper.getUsersDao();
			QueryBuilder<Users> qb = dao.queryBuilder();
			qb.where(UsersDao.Properties.Uid.eq(uid));
		
			// An existing row is left as it is, so isGuest and Online are applied only when the
			// uid is first registered.
			if(qb.count() <= 0) {
				Users user = new Users();
				// The uid must parse as a decimal long, for example "10023", and serves as both
				// the primary key and Uid; otherwise NumberFormatException is thrown after any
				// clearing has already run.
				user.setId(Long.parseLong(uid));
				user.setUid(Long.parseLong(uid));
				user.setIsGuest(isGuest);
				user.setOnline(true);			
				dao.insert(user);
			}
		}		
	}
	
	public static void restoreUser(long uid) {
		restoreUserSettings(uid,true);
	}
}
