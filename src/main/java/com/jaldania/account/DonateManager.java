/*
 * Holds one process-wide store of charity (co) and association (assn) donation lists, their totals
 * and their search results, and queues the matching DonateApi requests on RequestLoop. Each load
 * or search call records its callback, keyword and sort type in fields, and the responder objects
 * read and write those same fields when a reply arrives. As a result, a newer call redirects the
 * callback of an older pending reply. After a first-page load, the main and search lists keep a
 * placeholder at index 0, with real entries from index 1. Member-count updates edit the in-memory
 * lists and totals, then persist them through DaoHelper and ServerConfig.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.AssnDonate;
import com.jaldania.database.CoDonate;
import com.jaldania.database.DaoHelper;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.DonateApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 慈善管理
 * 
 */
public class DonateManager {
	/**
	 * 慈善列表的总数据量
	 */
	int coTotalSize;
	/**
	 * 社团慈善列表的总数据量
	 */
	int assnTotalSize;
	/**
	 * 搜索的慈善列表的总数据量
	 */
	int coSearchTotalSize;
	/**
	 * 搜索的社团的总数据量
	 */
	int assnSearchTotalSize;
	/**
	 * 总爱心道法数
	 */
	public long coTotalDonate;
	/**
	 * 总社团慈善人数
	 */
	public long assnTotalDonate;
	/**
	 * 慈善列表
	 * 
	 * @coDonateList :CoDonate下标从1开始，下标为0的时候是头部
	 * 
	 */
	public List<CoDonate> coDonateList = new ArrayList<CoDonate>();
	/**
	 * This list is replaced by the reply's list on each good page rather than filled in place, so
	 * read the field again instead of keeping an old reference.
	 */
	public List<CoDonate> coTopDonateList = new ArrayList<CoDonate>();
	/**
	 * Search results; like the main list, index 0 holds a placeholder after a first-page search.
	 */
	public List<CoDonate> coSearchList = new ArrayList<CoDonate>();

	/**
	 * The association list follows the same index 0 placeholder rule as coDonateList.
	 */
	public List<AssnDonate> assnDonateList = new ArrayList<AssnDonate>();
	public List<AssnDonate> assnTopDonateList = new ArrayList<AssnDonate>();
	public List<AssnDonate> assnSearchList = new ArrayList<AssnDonate>();

	/**
	 * 数据是否有更新
	 */
	public boolean dataChanged;
	/**
	 * 是否同步
	 */
	public boolean syncPending;
	/**
	 * Created lazily by getInstance; clearSavedData does not touch this object, only the stored
	 * data.
	 */
	private static DonateManager instance;

	private DonateManager() {

	}

	/**
	 * This is an unsynchronized fast path; the null case goes through the synchronized
	 * createInstance, whose second check keeps two racing threads from creating two objects.
	 */
	public static DonateManager getInstance() {
		if (instance != null)
			return instance;
		createInstance();
		return instance;
	}

	/**
	 * Writes empty saved lists and zero totals to storage; the singleton's in-memory lists and
	 * totals stay as they are until the next first-page load.
	 */
	public static void clearSavedData() {
		DaoHelper.getInstance(JaldaniaApplication.getContext()).setGroupSavedList(
				new ArrayList<AssnDonate>());
		DaoHelper.getInstance(JaldaniaApplication.getContext()).setDonateSavedList(
				new ArrayList<CoDonate>());
		ServerConfig.setDonateTotalSize(0);
		ServerConfig.setDonatePeopleNumber(0);
		ServerConfig.setGroupTotalSize(0);
		ServerConfig.setGroupPeopleNumber(0);
	}

	private static synchronized void createInstance() {
		if (instance == null)
			instance = new DonateManager();
	}

	/**
	 * The sort time from the last accepted reply, shared by CoListResponder and CoSearchResponder;
	 * a reply with a different time restarts paging.
	 */
	long coLastSortTime;
	DonateResultListener coDetailCallback;

	/**
	 * Each reply goes to the callback of its own query.
	 */
	public NetBase queryCoDonate(DonateResultListener callback, long donateId) {
		coDetailCallback = callback;
		NetBase request = new DonateApi().requestCoDonateDetail(UserProfile.getUid(),
				Account.getSession(), donateId, new CoDonateDetailListener(this, callback));
		RequestLoop.addRequest(request);
		return request;
	}

	/**
	 * Callback of the latest load call; CoListResponder reports to whatever is stored here when
	 * the reply arrives.
	 */
	DonateResultListener coRefreshCallback;
	/**
	 * There is one responder per kind of request; each is created with this object and reused for
	 * every request.
	 */
	private ResponseListener coListResponder = new CoListResponder(this);
	private ResponseListener coSearchResponder = new CoSearchResponder(this);

	/**
	 * 加载数据,loadMoreDataId为null时加载更多,为-1加载第一页的数据
	 * 
	 * @param loadMoreDataId
	 */
	public NetBase loadCoDonateList(DonateResultListener callback, Long loadMoreDataId) {
		NetBase request = null;
		coRefreshCallback = callback;
		// Load-more case: request stays null and no request is made when nothing has been loaded
		// yet or every entry is already in; the callback then gets success with a null reply.
		if (loadMoreDataId == null) {
			// size() - 1 discounts the placeholder. Example: with coTotalSize 25 and the
			// placeholder plus 20 entries, 20 < 25, so the next page is requested after the last
			// id; with 25 entries it stops.
			if (coDonateList.size() == 0 || coDonateList.size() - 1 >= coTotalSize) {
				coRefreshCallback.onDonateResult(true, null);
			} else {
				// The last entry's id serves as the paging cursor, with no keyword or sort type.
				request = new DonateApi()
						.requestCoDonateList(
								coDonateList.get(coDonateList.size() - 1).getId(), null, null,
								UserProfile.getUid(), Account.getSession(), coListResponder);
				RequestLoop.addRequest(request);
			}
		} else if (loadMoreDataId == -1) {
			// A first-page load resets the totals and dataChanged and puts the index 0 placeholder
			// back before requesting.
			coDonateList.clear();
			coTotalSize = 0;
			coTotalDonate = 0;
			dataChanged = false;
			coDonateList.add(new CoDonate());
			request = new DonateApi().requestCoDonateList(null, null, null, UserProfile.getUid(),
					Account.getSession(), coListResponder);
			RequestLoop.addRequest(request);
		}

		return request;
	}

	/**
	 * Search state is stored so that CoSearchResponder can restart the same search when the sort
	 * time changes.
	 */
	DonateResultListener coSearchCallback;
	protected String coKeyword;
	protected Integer coSortType;

	public NetBase searchCoDonate(DonateResultListener callback, Long loadMoreDataId,
			String keyword, Integer sortType) {
		NetBase request = null;
		coSearchCallback = callback;
		coKeyword = keyword;
		coSortType = sortType;
		if (loadMoreDataId == null) {
			// This is the same stop test as for the main list, checked against the search total.
			if (coSearchList.size() == 0 || coSearchList.size() - 1 >= coSearchTotalSize) {
				coSearchCallback.onDonateResult(true, null);
			} else {
				request = new DonateApi().requestCoDonateList(
						coSearchList.get(coSearchList.size() - 1).getId(), keyword, sortType,
						UserProfile.getUid(), Account.getSession(), coSearchResponder);
				RequestLoop.addRequest(request);
			}
		} else if (loadMoreDataId == -1) {
			// A new search drops the old results and restores the placeholder; coSearchTotalSize
			// stays 0 until a reply sets it.
			coSearchList.clear();
			coSearchList.add(new CoDonate());
			coSearchTotalSize = 0;
			request = new DonateApi().requestCoDonateList(null, keyword, sortType,
					UserProfile.getUid(), Account.getSession(), coSearchResponder);
			RequestLoop.addRequest(request);
		}
		return request;
	}

	/**
	 * Queues the donation request; CoDonateSetListener receives this manager and the callback, and
	 * no request handle is returned.
	 */
	public void sendCoDonate(long donateId, long commonwealId, long coin,
			DonateResultListener callback) {
		RequestLoop.addRequest(new DonateApi().requestCoDonateSet(UserProfile.getUid(),
				Account.getSession(), donateId, commonwealId, coin,
				new CoDonateSetListener(this, callback)));
	}

	/**
	 * 更新id为donateId的基金的参与人数
	 * 
	 * @param donateId
	 *            基金id
	 * @param members
	 *            最新参与人数，为null时人数加一
	 */
	public void updateCoDonateMembers(long donateId, Long members) {
		// Delta applied to the counts. Example: the stored count is 10 and members is 15, so
		// the delta is 5. A null members gives a delta of 1. If the id is not found, the delta
		// stays 0.
		long delta = 0;
		// Index 0 is the placeholder, so a list of size 1 or less has nothing to search.
		if (coDonateList.size() > 1) {
			for (int i = 1; i < coDonateList.size(); i++) {
				if (coDonateList.get(i).getId() == donateId) {
					CoDonate donate = coDonateList.get(i);
					/**
					 * 这里是替换
					 */
					if (members != null)
						delta = members - donate.getDonate_members();
					else
						delta = 1;
					// Adding delta sets the count to members when members is given; when it is
					// null, one is added.
					donate.setDonate_members(donate.getDonate_members() + delta);
					// The updated entry moves to index 1, just after the placeholder, so it
					// appears first.
					coDonateList.remove(i);
					coDonateList.add(1, donate);
					break;
				}
			}
		}
		// The list is saved whether or not a match was found.
		DaoHelper.getInstance(JaldaniaApplication.getContext()).setDonateSavedList(coDonateList);

		if (coSearchList.size() > 1) {
			for (int i = 1; i < coSearchList.size(); i++) {
				if (coSearchList.get(i).getId() == donateId) {
					CoDonate donate = coSearchList.get(i);
					// The search entry is set to the absolute count, so it updates even when the
					// id is absent from the main list.
					if (members != null)
						donate.setDonate_members(members);
					else {
						donate.setDonate_members(donate.getDonate_members() + 1);
					}
					coSearchList.remove(i);
					coSearchList.add(1, donate);
					break;
				}
			}
		}
		// The total and its stored copy move by delta; for example, 100 plus a delta of 5 gives
		// 105.
		coTotalDonate += delta;
		ServerConfig.setDonatePeopleNumber(coTotalDonate);

		// Marks the lists as changed and clears syncPending, which LoginHandler also clears.
		dataChanged = true;
		syncPending = false;
	}

	/**
	 * Shared by AssnListResponder and AssnSearchResponder, like coLastSortTime.
	 */
	long assnLastSortTime;

	/**
	 * Unlike queryCoDonate, the callback is passed only to the listener and no field is set.
	 */
	public NetBase queryAssnDonate(DonateResultListener callback, long donateId) {
		NetBase request = null;
		request = new DonateApi().requestAssnDonateDetail(UserProfile.getUid(),
				Account.getSession(), donateId, new AssnDonateDetailListener(this, callback));
		RequestLoop.addRequest(request);
		return request;
	}

	/**
	 * Callback of the latest association load, read by AssnListResponder when its reply arrives.
	 */
	DonateResultListener assnRefreshCallback;

	/**
	 * 加载数据,loadMoreDataId为null时加载更多,为-1加载第一页的数据
	 * 
	 * @param loadMoreDataId
	 */
	public NetBase loadAssnDonateList(DonateResultListener callback, Long loadMoreDataId) {
		NetBase request = null;
		assnRefreshCallback = callback;
		if (loadMoreDataId == null) {
			// size() - 1 skips the placeholder: with a total of 10, 11 entries stop the paging,
			// while 6 entries request the page after the last id.
			if (assnDonateList.size() == 0 || assnDonateList.size() - 1 >= assnTotalSize) {
				assnRefreshCallback.onDonateResult(true, null);
			} else {
				request = new DonateApi().requestAssnDonateList(
						assnDonateList.get(assnDonateList.size() - 1).getId(), null, null,
						UserProfile.getUid(), Account.getSession(), assnListResponder);
				RequestLoop.addRequest(request);
			}
		} else if (loadMoreDataId == -1) {
			// First page: the list is cleared, the index 0 placeholder is restored, and the totals
			// and dataChanged are reset.
			assnDonateList.clear();
			assnDonateList.add(new AssnDonate());
			assnTotalSize = 0;
			assnTotalDonate = 0;
			dataChanged = false;
			request = new DonateApi().requestAssnDonateList(null, null, null, UserProfile.getUid(),
					Account.getSession(), assnListResponder);
			RequestLoop.addRequest(request);
		}
		return request;
	}

	/**
	 * The keyword and sort type are kept so that AssnSearchResponder can repeat the search when
	 * the sort time changes.
	 */
	DonateResultListener assnSearchCallback;
	protected String assnKeyword;
	protected Integer assnSortType;

	public NetBase searchAssnDonate(DonateResultListener callback, Long loadMoreDataId,
			String keyword, Integer sortType) {
		NetBase request = null;
		assnSearchCallback = callback;
		assnKeyword = keyword;
		assnSortType = sortType;
		if (loadMoreDataId == null) {
			// This is the same stop test as for the list, checked against assnSearchTotalSize.
			if (assnSearchList.size() == 0 || assnSearchList.size() - 1 >= assnSearchTotalSize) {
				assnSearchCallback.onDonateResult(true, null);
			} else {
				request = new DonateApi()
						.requestAssnDonateList(
								assnSearchList.get(assnSearchList.size() - 1).getId(), keyword,
								sortType, UserProfile.getUid(), Account.getSession(),
								assnSearchResponder);
				RequestLoop.addRequest(request);
			}
		} else if (loadMoreDataId == -1) {
			// A new search drops the old results; the placeholder is added back before the
			// request.
			assnSearchList.clear();
			assnSearchTotalSize = 0;
			assnSearchList.add(new AssnDonate());
			request = new DonateApi().requestAssnDonateList(null, keyword, sortType,
					UserProfile.getUid(), Account.getSession(), assnSearchResponder);
			RequestLoop.addRequest(request);
		}
		return request;
	}

	/**
	 * Queues the association donation; AssnDonateSetListener receives this manager and the
	 * callback.
	 */
	public void sendAssnDonate(long donateId, long assnId, long coin,
			DonateResultListener callback) {
		RequestLoop.addRequest(new DonateApi().requestAssnDonateSet(UserProfile.getUid(),
				Account.getSession(), donateId, assnId, coin,
				new AssnDonateSetListener(this, callback)));
	}

	/**
	 * Reused for every association list request, as assnSearchResponder is for every association
	 * search.
	 */
	private ResponseListener assnListResponder = new AssnListResponder(this);

	private ResponseListener assnSearchResponder = new AssnSearchResponder(this);

	/**
	 * 更新id为donateId的社团基金的参与人数
	 * 
	 * @param donateId
	 *            基金id
	 * @param members
	 *            最新参与人数，为null时人数加一
	 */
	public void updateAssnDonateMembers(long donateId, Long members) {
		// Delta works as in updateCoDonateMembers: members minus the stored count, 1 when members
		// is null, and 0 when the id is not in the main list.
		long delta = 0;
		if (assnDonateList.size() > 1) {
			for (int i = 1; i < assnDonateList.size(); i++) {
				if (assnDonateList.get(i).getId() == donateId) {
					AssnDonate donate = assnDonateList.get(i);
					// Example: a stored count of 8 and members of 8 give a delta of 0, so only the
					// move to index 1 takes effect.
					if (members != null)
						delta = members - donate.getDonate_members();
					else
						delta = 1;
					donate.setDonate_members(donate.getDonate_members() + delta);
					assnDonateList.remove(i);
					assnDonateList.add(1, donate);
					break;
				}
			}
		}
		// The list is saved even when no entry matched.
		DaoHelper.getInstance(JaldaniaApplication.getContext()).setGroupSavedList(assnDonateList);

		if (assnSearchList.size() > 1) {
			for (int i = 1; i < assnSearchList.size(); i++) {
				if (assnSearchList.get(i).getId() == donateId) {
					AssnDonate donate = assnSearchList.get(i);
					// Search entries take the absolute members value, so they change even if the
					// main list did not contain the id.
					if (members != null)
						donate.setDonate_members(members);
					else {
						donate.setDonate_members(donate.getDonate_members() + 1);
					}
					// The entry moves to index 1, behind the placeholder.
					assnSearchList.remove(i);
					assnSearchList.add(1, donate);
					break;
				}
			}
		}
		// The group total and its stored copy follow delta; for example, 30 plus a delta of 2
		// becomes 32.
		assnTotalDonate += delta;
		ServerConfig.setGroupPeopleNumber(assnTotalDonate);

		// Sets the same flags as the charity update.
		dataChanged = true;
		syncPending = false;
	}
}
