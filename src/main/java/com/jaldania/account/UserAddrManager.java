/*
 * Sends the current user's address requests, each tagged with the UserProfile uid and the Account
 * session, and routes each reply to a matching callback class. Only UserAddrQueryCallback writes
 * userAddrs and defaultId; add, update, delete and set-default leave them alone, so they hold the
 * last queried state until the next query.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.UserAddrApi;
import com.jaldania.user.action.param.UserAddr;

import java.util.List;

// 用户回执地址管理
// 包含查询，增加，修改，删除，设置默认
public class UserAddrManager {
    private static UserAddrManager instance;
    
    /**
     * Both fields stay null until the first successful query, and a failed query empties the list
     * but keeps defaultId.
     */
    List<UserAddr> userAddrs; // 地址列表
    Long defaultId; // 默认地址id
    
    private UserAddrManager() {

    }

    public static UserAddrManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
        	instance = new UserAddrManager();
        }
    }
    
    /**
     * 获取用户全部的地址列表和默认地址
     */
    public void queryUserAddrs(UserAddrQueryListener listener)
    {
    	// Each method returns without sending when listener is null, because every callback calls
    	// its listener with no null check.
    	if(listener == null){
    		return;
    	}
        RequestLoop.addRequest(new UserAddrApi().queryUserAddr(UserProfile.getUid(), Account.getSession(), new UserAddrQueryCallback(this, listener)));
    }
    
    /**
     * 增加地址
     */
    public void addUserAddr(UserAddr addr, UserAddrAddListener listener)
    {  	
    	if(listener == null){
    		return;
    	}
        RequestLoop.addRequest(new UserAddrApi().addUserAddr(UserProfile.getUid(), Account.getSession(), addr, new UserAddrAddCallback(this, listener)));
    }
    
    /**
     * 更新地址
     */
    public void updateUserAddr(UserAddr addr, UserAddrUpdateListener listener)
    {  	
    	if(listener == null){
    		return;
    	}
        RequestLoop.addRequest(new UserAddrApi().updateUserAddr(UserProfile.getUid(), Account.getSession(), addr, new UserAddrUpdateCallback(this, listener)));
    }
    
    /**
     * 设置默认地址
     */
    public void setDefaultAddr(Long userAddrId, UserAddrDefaultListener listener)
    {
    	if(listener == null){
    		return;
    	}
        RequestLoop.addRequest(new UserAddrApi().setDefaultUserAddr(UserProfile.getUid(), Account.getSession(), userAddrId, new UserAddrDefaultCallback(this, listener)));
    }
    
    /**
     * 删除地址
     */
    public void deleteUserAddr(Long userAddrId, UserAddrDeleteListener listener)
    {
    	if(listener == null){
    		return;
    	}
        RequestLoop.addRequest(new UserAddrApi().deleteUserAddr(UserProfile.getUid(), Account.getSession(), userAddrId, new UserAddrDeleteCallback(this, listener)));
    }
}
