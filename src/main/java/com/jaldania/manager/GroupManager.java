/*
 * Sends the group and community requests: joining, leaving and sign-in, member lists, application
 * review, favourites and group mailboxes, each through a NetBase handed to RequestSend. Every
 * public call first returns silently when its listener is null. It then fills one request object
 * from its arguments and pairs it with a URL and reply class. All replies go through
 * getOnResponseListener, which reports success only when both status codes are zero and forwards
 * the server message and reply either way. The instance is created lazily, with a second check
 * made under a lock.
 */
package com.jaldania.manager;

import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.AssnDonateFavoriteRequest;
import com.jaldania.net.param.CoDonateFavoriteRequest;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommunityFavoriteListReply;
import com.jaldania.net.param.CommunityFavoriteListRequest;
import com.jaldania.net.param.CommunityJoinListReply;
import com.jaldania.net.param.CommunityJoinListRequest;
import com.jaldania.net.param.GroupApplyListReply;
import com.jaldania.net.param.GroupApplyListRequest;
import com.jaldania.net.param.GroupEmailListReply;
import com.jaldania.net.param.GroupEmailListRequest;
import com.jaldania.net.param.GroupEmailReq;
import com.jaldania.net.param.GroupExitRequest;
import com.jaldania.net.param.GroupKickoutRequest;
import com.jaldania.net.param.GroupLevelReply;
import com.jaldania.net.param.GroupLevelRequest;
import com.jaldania.net.param.GroupManagementReply;
import com.jaldania.net.param.GroupMembersReply;
import com.jaldania.net.param.GroupMembersRequest;
import com.jaldania.net.param.GroupReply;
import com.jaldania.net.param.GroupRequest;
import com.jaldania.net.param.GroupSelectedMembersRequest;
import com.jaldania.net.param.GroupVerifyRequest;
import com.jaldania.net.param.SigninRequest;

import java.util.List;

//社群社团接口管理类。
public class GroupManager {

    /**
     * Read without a lock in getInstance. Creation happens only inside the synchronized syncInit,
     * which checks again so that two first callers racing there still get one instance.
     */
    private static GroupManager instance;

    private GroupManager() {
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new GroupManager();
        }
    }

    public static GroupManager getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    /**
     * Shared by every request in this class. It calls the listener without a null check, which
     * holds because each public method returns before building a request when its listener is
     * null. Success means status 0 and subStatus 0; for any other pair the listener still gets the
     * message and whatever reply object arrived, with false.
     */
    private NetBase.OnResponseListener getOnResponseListener(final OnGroupListener listener) {
        NetBase.OnResponseListener onResponseListener = new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int status, int subStatus, String message, CommReply result) {
                if (status == 0 && subStatus == 0) {
                    listener.onFinish(true, message, result);
                } else {
                    listener.onFinish(false, message, result);
                }
            }
        };
        return onResponseListener;
    }

    //申请加入社群
    public void applyGroup(Long groupId, OnGroupListener listener) {

        // A null listener makes the call do nothing: no request is built or sent, and no error is
        // raised.
        if (listener == null) {
            return;
        }

        GroupRequest request = new GroupRequest();
        request.setGroupId(groupId);
        // The reply is parsed as GroupReply; exit, kick-out and sign-in below use the same reply
        // class with different request types and URLs.
        NetBase mNetBase = new NetBase(NetParam.URL_APPLY_GROUP, request, GroupReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    //退出或解散社群
    public void exitGroup(Long groupId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupExitRequest request = new GroupExitRequest();
        request.setGroupId(groupId);
        NetBase mNetBase = new NetBase(NetParam.URL_EXIT_GROUP, request, GroupReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    //移除成员
    public void kickoutGroup(Long groupUserId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupKickoutRequest request = new GroupKickoutRequest();
        // Keyed by the member's group-user record id, not by a user id or a group id.
        request.setGroupUserId(groupUserId);
        NetBase mNetBase = new NetBase(NetParam.URL_KICKOUT_GROUP, request, GroupReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    //签到功能
    public void signinCheckGroup(Long groupId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        SigninRequest request = new SigninRequest();
        request.setGroupId(groupId);
        NetBase mNetBase = new NetBase(NetParam.URL_SIGNIN_CHECK_GROUP, request, GroupReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 个人后台-查询管理员接口
     * @param groupId
     * @param listener
     */

    public void managementGroup(Long groupId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupRequest request = new GroupRequest();
        request.setGroupId(groupId);
        // Uses the same GroupRequest as applyGroup, but with a different URL and
        // GroupManagementReply as the reply class.
        NetBase mNetBase = new NetBase(NetParam.URL_MANAGEMENT_GROUP, request, GroupManagementReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 个人后台-查询社群成员列表
     * @param groupId //社群ID
     * @param lastId //用以分页的离开左参照物。
     * @param lastUpdateTime //更新时间
     * @param listener
     */

    public void groupMember(Long groupId, Long lastId, Long lastUpdateTime, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupMembersRequest request = new GroupMembersRequest();
        request.setGroupId(groupId);
        // lastId and lastUpdateTime are passed through unchanged, including null, with no check
        // here.
        request.setLastId(lastId);
        request.setLastUpdateTime(lastUpdateTime);
        NetBase mNetBase = new NetBase(NetParam.URL_MEMBERS_GROUP, request, GroupMembersReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }


    /**
     * 接受或拒绝申请。
     * @param groupUserId //当前这条申请记录的id
     * @param isAgree //是否同意申请
     * @param listener
     */
    public void applyVerify(Long groupUserId, int isAgree, OnGroupListener listener) {
        if (listener == null) {
            return;
        }


        GroupVerifyRequest request = new GroupVerifyRequest();
        request.setGroupUserId(groupUserId);
        // isAgree is an int passed straight through; this method does not restrict its range.
        request.setIsAgree(isAgree);
        // The reply is parsed only as the base CommReply, so callers get status and message but no
        // extra fields.
        NetBase mNetBase = new NetBase(NetParam.URL_VERIFY_GROUP, request, CommReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 个人后台-查询社群成员的申请记录
     * @param groupId //自己管理的社群ID
     * @param lastId //用以分页的离开左参照物
     * @param listener
     */
    public void applyCheckList(Long groupId, Long lastId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }

        GroupApplyListRequest request = new GroupApplyListRequest();
        request.setGroupId(groupId);
        request.setLastId(lastId);
        NetBase mNetBase = new NetBase(NetParam.URL_APPLY_CHECK_LIST, request, GroupApplyListReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    //============================收藏==================================

    public void favoriteGroup(Long id, Integer favorite, OnGroupListener listerner) {
        if (listerner == null) {
            return;
        }
        // The favorite flag is sent as given. favoriteGroup and favoriteCommunity differ only in
        // their request class and URL.
        AssnDonateFavoriteRequest request = new AssnDonateFavoriteRequest();
        request.setId(id);
        request.setFavorite(favorite);
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_ASSN_FAVORITE, request, CommReply.class, getOnResponseListener(listerner)));
    }

    public void favoriteCommunity(Long id, Integer favorite, OnGroupListener listerner) {
        if (listerner == null) {
            return;
        }
        CoDonateFavoriteRequest request = new CoDonateFavoriteRequest();
        request.setId(id);
        request.setFavorite(favorite);
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_CO_FAVORITE, request, CommReply.class, getOnResponseListener(listerner)));
    }

    //=================================== 公共接口 ==============================

    public void groupMemberByUid(Long groupId, List uidList, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupSelectedMembersRequest request = new GroupSelectedMembersRequest();
        request.setGroupId(groupId);
        // uidList is a raw List passed straight into the request; its element type is not checked
        // here.
        request.setUidList(uidList);
        // Reuses GroupMembersReply, the same reply type as the paged member list.
        NetBase mNetBase = new NetBase(NetParam.URL_GET_USERS_BY_IDS, request, GroupMembersReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 我加入的社群
     * @param type
     * @param userId
     * @param listener
     */
    public void getJoinedGroup(Integer type, Long userId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        CommunityJoinListRequest request = new CommunityJoinListRequest();
        request.setType(type);
        // The userId argument goes into the request's generic id field, alongside the type.
        request.setId(userId);
        NetBase mNetBase = new NetBase(NetParam.URL_COMMUNITY_JOINED, request, CommunityJoinListReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 我收藏的社群
     * @param type
     * @param userId
     * @param listener
     */
    public void getFavoriteGroup(Integer type, Long userId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        // Built the same way as getJoinedGroup, but with the favourites request, URL and reply
        // class.
        CommunityFavoriteListRequest request = new CommunityFavoriteListRequest();
        request.setType(type);
        request.setId(userId);
        NetBase mNetBase = new NetBase(NetParam.URL_COMMUNITY_FAVORITED, request, CommunityFavoriteListReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    /**
     * 通用-获取社群级别详情
     * @param groupId
     * @param listener
     */
    public void getGroupLevelDetail(Long groupId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupLevelRequest request = new GroupLevelRequest();
        request.setGroupId(groupId);
        NetBase netbase = new NetBase(NetParam.URL_GROUP_LEVEL_DETAIL, request, GroupLevelReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(netbase);
    }

    //==========================个人后台=======================

    //查询邮箱列表
    public void getEmailList(Integer groupType, Long groupId, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        GroupEmailListRequest request = new GroupEmailListRequest();
        request.setGroupType(groupType);
        request.setGroupId(groupId);
        NetBase mNetBase = new NetBase(NetParam.URL_EMAIL_QUERY, request, GroupEmailListReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }

    //设置群邮箱
    public void groupEmail(Integer groupType, Long groupId, List<String> emails, OnGroupListener listener) {
        if (listener == null) {
            return;
        }
        // The emails list is handed to the request as is; it is not checked for null or emptiness
        // here.
        GroupEmailReq request = new GroupEmailReq();
        request.setGroupType(groupType);
        request.setGroupId(groupId);
        request.setEmails(emails);
        // The reply is parsed as a plain CommReply, so success is known only from the status
        // codes.
        NetBase mNetBase = new NetBase(NetParam.URL_REPORT_EMAIL, request, CommReply.class, getOnResponseListener(listener));
        RequestSend.getInstance().exec(mNetBase);
    }


    /**
     * Callback for every call in this class. b is true only when both status codes were zero, and
     * message comes straight from the network layer.
     */
    public interface OnGroupListener {
        void onFinish(boolean b, String message, CommReply result);
    }

}
