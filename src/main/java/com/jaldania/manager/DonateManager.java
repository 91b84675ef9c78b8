/*
 * Keeps in-memory donation rankings for single entries (CoDonate) and for groups (AssnDonate),
 * loads them page by page from the server, and sends donation and detail requests. Each list
 * method records a listener, builds a request whose cursor is the id of the last held row, and
 * hands a NetBase to RequestSend. One of four shared response handlers then fills the lists and
 * totals and calls the recorded listener. Each list holds an empty placeholder at index 0, added
 * by the -1 first-page call, so row counts and loops start from index 1. Totals are mirrored to
 * JaldaniaInfo so a failed first load can still show the last known figures.
 */
package com.jaldania.manager;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.database.AssnDonate;
import com.jaldania.database.CoDonate;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.action.param.AssnDonateDetailRequest;
import com.jaldania.user.action.param.AssnDonateListReply;
import com.jaldania.user.action.param.AssnDonateListRequest;
import com.jaldania.user.action.param.AssnDonateSetReply;
import com.jaldania.user.action.param.AssnDonateSetRequest;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.action.param.CoDonateDetailRequest;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.action.param.CoDonateListRequest;
import com.jaldania.user.action.param.CoDonateSetReply;
import com.jaldania.user.action.param.CoDonateSetRequest;
import com.jaldania.net.param.CommReply;

import java.util.ArrayList;
import java.util.List;

public class DonateManager {
	/**
	 * Main entry ranking; after a -1 load, index 0 is a blank CoDonate placeholder and real rows
	 * follow from index 1, with pages appended at the end.
	 */
	public List<CoDonate> mDonateList = new ArrayList<CoDonate>();
	/**
	 * Replaced wholesale by each successful first-page or next-page reply rather than merged.
	 */
	public List<CoDonate> mTopDonateList = new ArrayList<CoDonate>();
	/**
	 * Search results for entries, with the same placeholder layout as mDonateList; cleared only by
	 * a -1 search call.
	 */
	public List<CoDonate> mDonateSearchList = new ArrayList<CoDonate>();

	/**
	 * Group counterparts of the three entry lists above, with the same placeholder-at-index-0
	 * layout.
	 */
	public List<AssnDonate> mGroupList = new ArrayList<AssnDonate>();
	public List<AssnDonate> mTopGroupList = new ArrayList<AssnDonate>();
	public List<AssnDonate> mGroupSerachList = new ArrayList<AssnDonate>();
	
	
	/**
	 * Server-reported row count; compared with list size minus one, the placeholder, to decide
	 * whether another page exists.
	 */
	private int mDonateTotalSize = 0;
	private int mDonateSearchTotalSize = 0;

	private int mGroupTotalSize = 0;
	private int mGroupSearchTotalSize = 0;
	
	private static DonateManager instance = null;
	
    /**
     * Recorded by the search methods on every call, including next-page calls.
     */
    protected Integer mDonateSearchType = null;
    protected String mDonateSearchKey = null;
    protected Integer mUnitionSearchType = null;
    protected String mUnitionSearchKey = null;
    
	/**
	 * Set from the reply's getTotalDonate, restored from JaldaniaInfo after a failed first load,
	 * and raised by the deltas computed in the update methods.
	 */
	public long mDonatePeopleNumber = 0;
	public long mGroupPeopleNumber = 0;
	
	/**
	 * Cleared when a first page is reloaded and set when an update method moves a row to the top.
	 */
	public boolean hasSorted = false;
	
	private DonateManager() {
		
	}
	
	/**
	 * Synchronized and rechecks null, so concurrent first calls from getInstance create just one
	 * instance.
	 */
	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new DonateManager();
		}
	}
	
	public static DonateManager getInstance() {
		// Skips the lock once the instance exists; only the first calls reach syncInit.
		if (instance == null) {
			syncInit();
		}
		return instance;
	}
	
	/**
	 * Resets only the totals kept in JaldaniaInfo. The in-memory lists and counters keep their
	 * values.
	 */
	public static void cleanLocalCache() {
        JaldaniaInfo.setDonateTotalSize(0);
        JaldaniaInfo.setDonatePeopleNumber(0L);

        JaldaniaInfo.setGroupTotalSize(0);
        JaldaniaInfo.setGroupPeopleNumber(0L);
    }

	/**
	 * There is one listener slot per request kind, and starting a request replaces it. A list reply
	 * still pending from an earlier call is delivered to the newest listener.
	 */
	OnResultListener mNetFortuneFirstPageOnResultListener = null;
	OnResultListener mNetFortuneSearchPageOnResultListener = null;

	OnResultListener mNetFortuneUnitionFirstPageOnResultListener = null;
	OnResultListener mNetFortuneUnitionSearchPageOnResultListener = null; 
	
	OnResultListener mNetGetDonateDetailOnResultListener = null;

	
	public static interface OnResultListener {
	    /**
	     * @param result:请求是否成功(网络失败时使用本地缓存也为true)
	     * @param reply:服务器应答，可能为null
	     */
		void onResult(boolean result, CommReply reply);
	}
	
	
	
	/**
	 * Handles every group list reply, first page and next page alike. Unlike the entry handler, it
	 * checks RESULT_CODE_OK, so any other result code reports failure without reading the reply.
	 */
	private NetBase.OnResponseListener mFortuneUnitFirstPageListener = new NetBase.OnResponseListener() {
		@Override
		public void onResponse(int pResultCode, int pReplyCode,
				String pReplyDesc, CommReply pReply) {
			/** 网络错误**/
			if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
				/** 本地虚**/
				if (mGroupList.size() == 1) {
					if (mGroupList.size() == 0) {
						mGroupList.add(new AssnDonate());
					}
					// Reached only when the list holds just the placeholder, that is, when a
					// first-page load failed. Totals cached in JaldaniaInfo are restored so figures
					// can still be shown, and the result is reported as success.
					if (mGroupTotalSize == 0) {
						mGroupTotalSize = JaldaniaInfo.getGroupTotalSize();
					}
					if (mGroupPeopleNumber == 0) {
						mGroupPeopleNumber = JaldaniaInfo.getGroupPeopleNumber();
					}
					
					if (mNetFortuneUnitionFirstPageOnResultListener != null) {
						mNetFortuneUnitionFirstPageOnResultListener.onResult(true, null);
					}
				} else {
					// More than the placeholder means earlier pages were loaded, so a next-page
					// load failed; the held rows stay and failure is reported.
					if (mNetFortuneUnitionFirstPageOnResultListener != null) {
						mNetFortuneUnitionFirstPageOnResultListener.onResult(false, null);
					}
				}
			} else {
				if (pResultCode != NetBase.RESULT_CODE_OK) {
					if (mNetFortuneUnitionFirstPageOnResultListener != null) {
						mNetFortuneUnitionFirstPageOnResultListener.onResult(false, null);
					}
					return;
				}
				// The cast holds because the NetBase for this handler is built with
				// AssnDonateListReply.class.
				AssnDonateListReply _reply = (AssnDonateListReply) pReply;
				if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
					/** 服务器拒绝处理**/
					/** 本地虚**/
					if (mGroupList.size() == 1) {
						if (mGroupList.size() == 0) {
							mGroupList.add(new AssnDonate());
						}
						if (mGroupTotalSize == 0) {
							mGroupTotalSize = JaldaniaInfo.getGroupTotalSize();
						}
						if (mGroupPeopleNumber == 0) {
							mGroupPeopleNumber = JaldaniaInfo.getGroupPeopleNumber();
						}

						if (mNetFortuneUnitionFirstPageOnResultListener != null) {
							mNetFortuneUnitionFirstPageOnResultListener.onResult(true, _reply);
						}
					} else {
						if (mNetFortuneUnitionFirstPageOnResultListener != null) {
							mNetFortuneUnitionFirstPageOnResultListener.onResult(false, _reply);
						}
					}
				} else {
					/** 正常**/
					mGroupTotalSize = _reply.getTotalSize();
					// The top list is replaced by the reply's list, not merged. The totals are
					// saved to JaldaniaInfo so a later failed first load can fall back on them.
					mTopGroupList = _reply.getTopDonateList();
					mGroupPeopleNumber = _reply.getTotalDonate();
					// Written after the fields so JaldaniaInfo holds the same figures this
					// instance now shows.
					JaldaniaInfo.setGroupPeopleNumber(mGroupPeopleNumber);
					JaldaniaInfo.setGroupTotalSize(mGroupTotalSize);
					
					if (_reply.getAssnDonateList().size()>0) {
						if(mGroupList.size()>0){
							/** 最后一条已存在时不重复追加**/
							Long _lastId = _reply.getAssnDonateList().get(_reply.getAssnDonateList().size()-1).getId();
							Long _localLastId = mGroupList.get(mGroupList.size()-1).getId();
							// Example: if the local last id and the reply's last id are both 42,
							// the page is treated as already held and dropped; with 40 and 60, all
							// reply rows are appended. Two null ids count as equal.
							if(_lastId == null ? _localLastId != null : !_lastId.equals(_localLastId)){
								mGroupList.addAll(_reply.getAssnDonateList());
							}
						}
					}  
					
					if (mNetFortuneUnitionFirstPageOnResultListener != null) {
						mNetFortuneUnitionFirstPageOnResultListener.onResult(true, _reply);
					}
				}
			}
		}
	};
	
	
	/**
	 * Handles every entry list reply. It tests only for a network error; any other result code is
	 * cast and read as a CoDonateListReply.
	 */
	private NetBase.OnResponseListener mFortuneFirstPageLisenter = new NetBase.OnResponseListener() {
		@Override
		public void onResponse(int pResultCode, int pReplyCode, String pReplyDesc, CommReply pReply) {
			/** 网络错误**/
			if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
				/** 本地虚**/
				if (mDonateList.size() == 1) {
					if (mDonateList.size() == 0) {
						mDonateList.add(new CoDonate());
					}
					// Reached only when the list holds just the placeholder. Cached totals from
					// JaldaniaInfo are restored and the result is reported as success.
					if (mDonateTotalSize == 0) {
						mDonateTotalSize = JaldaniaInfo.getDonateTotalSize();
					}
					if (mDonatePeopleNumber == 0) {
						mDonatePeopleNumber = JaldaniaInfo.getDonatePeopleNumber();
					}
					
					if (mNetFortuneFirstPageOnResultListener != null) {
						mNetFortuneFirstPageOnResultListener.onResult(true, null);
					}
				} else {
					if (mNetFortuneFirstPageOnResultListener != null) {
						mNetFortuneFirstPageOnResultListener.onResult(false, null);
					}
				}
			} else {
				// On a server refusal the same placeholder-only fallback applies, but the reply is
				// passed on so the listener can read its codes.
				CoDonateListReply _reply = (CoDonateListReply) pReply;
				if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
					/** 服务器拒绝处理**/
					/** 本地虚**/
					if (mDonateList.size() == 1) {
						if (mDonateList.size() == 0) {
							mDonateList.add(new CoDonate());
						}
						if (mDonateTotalSize == 0) {
							mDonateTotalSize = JaldaniaInfo.getDonateTotalSize();
						}
						if (mDonatePeopleNumber == 0) {
							mDonatePeopleNumber = JaldaniaInfo.getDonatePeopleNumber();
						}

						if (mNetFortuneFirstPageOnResultListener != null) {
							mNetFortuneFirstPageOnResultListener.onResult(true, _reply);
						}
					} else {
						if (mNetFortuneFirstPageOnResultListener != null) {
							mNetFortuneFirstPageOnResultListener.onResult(false, _reply);
						}
					}
				} else {
					/** 正常**/
					mDonateTotalSize = _reply.getTotalSize();
					// The top list comes from every successful reply, so a next-page reply also
					// replaces it.
					mTopDonateList = _reply.getTopDonateList();
					mDonatePeopleNumber = _reply.getTotalDonate();
					JaldaniaInfo.setDonatePeopleNumber(mDonatePeopleNumber);
					JaldaniaInfo.setDonateTotalSize(mDonateTotalSize);
					// The held list always has its placeholder after a -1 call, so this check
					// passes and the last-id comparison decides whether to append.
					if (mDonateList.size()>0) {
					if(_reply.getCoDonateList().size()>0){
						/** 最后一条已存在时不重复追加**/
						Long _lastId = _reply.getCoDonateList().get(_reply.getCoDonateList().size() - 1).getId();
						Long _localLastId = mDonateList.get(mDonateList.size() - 1).getId();
						if (_lastId == null ? _localLastId != null : !_lastId.equals(_localLastId)) {
							mDonateList.addAll(_reply.getCoDonateList());
						}
					}
					}
					
					
					if (mNetFortuneFirstPageOnResultListener != null) {
						mNetFortuneFirstPageOnResultListener.onResult(true, _reply);
					}
				}
			}
		}
		
	};

	/**
	 * Search replies are appended without the last-id check, and a failure never falls back to
	 * cached totals.
	 */
	private NetBase.OnResponseListener mFortuneSearchPageListener = new NetBase.OnResponseListener() {
		@Override
		public void onResponse(int pResultCode, int pReplyCode,String pReplyDesc, CommReply pReply) {
			/** 网络错误**/
			if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
				if (mNetFortuneSearchPageOnResultListener != null) {
					mNetFortuneSearchPageOnResultListener.onResult(false, null);
				}
			} else { 
				CoDonateListReply _reply = (CoDonateListReply) pReply;
				if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
					/** 服务器拒绝处理**/
					if (mNetFortuneSearchPageOnResultListener != null) {
						mNetFortuneSearchPageOnResultListener.onResult(false, _reply);
					}
				} else {
					/** 正常**/
					mDonateSearchTotalSize = _reply.getTotalSize();
					// Rows go after the placeholder added by the -1 search call; the last row's id
					// becomes the cursor for the next search page.
					mDonateSearchList.addAll(_reply.getCoDonateList());
					if (mNetFortuneSearchPageOnResultListener != null) {
						mNetFortuneSearchPageOnResultListener.onResult(true, _reply);
					}
				}
			}

		}
		
	};

	/**
	 * Group search handler; behaves like the entry search handler but fills mGroupSerachList and
	 * mGroupSearchTotalSize.
	 */
	private NetBase.OnResponseListener mFortuneUnitionSearchPageListener = new NetBase.OnResponseListener() {
		@Override
		public void onResponse(int pResultCode, int pReplyCode,
				String pReplyDesc, CommReply pReply) {
			/** 网络错误**/
			if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
				if (mNetFortuneUnitionSearchPageOnResultListener != null) {
					mNetFortuneUnitionSearchPageOnResultListener.onResult(false, null);
				}
			} else {
				AssnDonateListReply _reply = (AssnDonateListReply) pReply;
				if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
					/** 服务器拒绝处理**/
					if (mNetFortuneUnitionSearchPageOnResultListener != null) {
						mNetFortuneUnitionSearchPageOnResultListener.onResult(false, _reply);
					}
				} else {
					/** 正常**/
					mGroupSearchTotalSize = _reply.getTotalSize();
					// Appended in reply order with no duplicate check, like the entry search list.
					mGroupSerachList.addAll(_reply.getAssnDonateList());
					if (mNetFortuneUnitionSearchPageOnResultListener != null) {
						mNetFortuneUnitionSearchPageOnResultListener.onResult(true, _reply);
					}
				}
			}
		}
		
	};



	/**
	 * @param indexId
	 *            null:加载下一页,-1加载第一页
	 */
	public NetBase firstPage(OnResultListener listener, Long indexId) {
		// Stored before any request, so both the immediate reply below and a later network reply
		// reach this listener.
		mNetFortuneFirstPageOnResultListener = listener;
		NetBase _netBase = null;
		if (indexId == null) {
			// Example: placeholder plus 20 rows gives size 21 and 20 < 50 when the total is 50, so
			// the next page is requested with row 20's id as cursor. At 50 loaded rows, 50 < 50
			// fails and no request is sent.
			if (mDonateList.size() > 0 && mDonateList.size() - 1 < mDonateTotalSize) {
				CoDonateListRequest _params = new CoDonateListRequest();
				_params.setId(mDonateList.get(mDonateList.size() - 1).getId());
				_params.setSearch(null);
				_params.setSearchType(null);

				// The reply goes to mFortuneFirstPageLisenter, which appends the page to
				// mDonateList.
				_netBase = new NetBase(NetParam.URL_PUBLIC_DONATE, _params,CoDonateListReply.class, mFortuneFirstPageLisenter);
				RequestSend.getInstance().exec(_netBase);
			} else {
				// No request is sent; success is reported with a null reply, and the listener is
				// called without a null check.
				mNetFortuneFirstPageOnResultListener.onResult(true, null);
			}
		} else if (indexId == -1L) {
			// Counters are zeroed so the handler's fallback, which fills them only when they are
			// 0, can restore cached totals. The placeholder is added after clearing so it sits at
			// index 0.
			mDonateList.clear();
			mDonateTotalSize = 0;
			mDonatePeopleNumber = 0;
			hasSorted = false;
			mDonateList.add(new CoDonate());
			CoDonateListRequest _params = new CoDonateListRequest();
			// A null id sends no cursor, asking for the start of the list.
			_params.setId(null);
			_params.setSearch(null);
			_params.setSearchType(null);
			_netBase = new NetBase(NetParam.URL_PUBLIC_DONATE, _params,CoDonateListReply.class, mFortuneFirstPageLisenter);
			RequestSend.getInstance().exec(_netBase);
		}

		// Null when no request was sent: the list is already complete, or indexId is neither null
		// nor -1.
		return _netBase;
	}

	/**
	 * @param indexId
	 *            null:加载下一页,-1加载第一页
	 */
	public NetBase unitionFirstPage(OnResultListener listener, Long indexId) {
		// Same flow as firstPage, with group lists, URL_PUBLIC_UNITON and
		// mFortuneUnitFirstPageListener.
		mNetFortuneUnitionFirstPageOnResultListener = listener;
		NetBase _netBase = null;
		if (indexId == null) {
			// Same completeness test as firstPage: rows held, not counting the placeholder, must
			// be fewer than the server total.
			if (mGroupList.size() > 0 && mGroupList.size() - 1 < mGroupTotalSize) {
				AssnDonateListRequest _params = new AssnDonateListRequest();
				_params.setId(mGroupList.get(mGroupList.size() - 1).getId());
				_params.setSearch(null);
				_params.setSearchType(null);

				_netBase = new NetBase(NetParam.URL_PUBLIC_UNITON, _params,
						AssnDonateListReply.class, mFortuneUnitFirstPageListener);
				RequestSend.getInstance().exec(_netBase);
			} else {
				// Listener is called directly here, so it must be non-null.
				mNetFortuneUnitionFirstPageOnResultListener.onResult(true, null);
			}
		} else if (indexId == -1L) {
			// Resets totals and hasSorted so a failed load can restore the cached group totals.
			mGroupList.clear();
			mGroupList.add(new AssnDonate());
			mGroupTotalSize = 0;
			mGroupPeopleNumber = 0;
			hasSorted = false;
			AssnDonateListRequest _params = new AssnDonateListRequest();
			_params.setId(null);
			_params.setSearch(null);
			_params.setSearchType(null);
			_netBase = new NetBase(NetParam.URL_PUBLIC_UNITON, _params,
					AssnDonateListReply.class, mFortuneUnitFirstPageListener);
			RequestSend.getInstance().exec(_netBase);
		}

		return _netBase;
	}

	/**
	 * @param indexId
	 *            null:加载下一页,-1加载第一页
	 */
	public NetBase firstPageSearch(OnResultListener listener,
			Long indexId, String keywords, Integer keyType) {
		// The keywords and key type passed now go into the request; the stored copies are not read
		// back here.
		mNetFortuneSearchPageOnResultListener = listener;
		mDonateSearchKey = keywords;
		mDonateSearchType = keyType;
		NetBase _netBase = null;
		if (indexId == null) {
			// Example: placeholder plus 10 results gives 10 < 30 for a total of 30, so the next
			// search page is fetched after the last result's id.
			if (mDonateSearchList.size() > 0
					&& mDonateSearchList.size() - 1 < mDonateSearchTotalSize) {
				CoDonateListRequest _params = new CoDonateListRequest();
				_params.setId(mDonateSearchList.get(mDonateSearchList.size() - 1).getId());
				_params.setSearch(keywords);
				_params.setSearchType(keyType);

				_netBase = new NetBase(NetParam.URL_PUBLIC_DONATE, _params,	CoDonateListReply.class, mFortuneSearchPageListener);
				RequestSend.getInstance().exec(_netBase);
			} else {
				mNetFortuneSearchPageOnResultListener.onResult(true, null);
			}
		} else if (indexId == -1L) {
			// A new search touches only the search list and its total; the main ranking and people
			// counts keep their values.
			mDonateSearchList.clear();
			mDonateSearchList.add(new CoDonate());
			mDonateSearchTotalSize = 0;
			CoDonateListRequest _params = new CoDonateListRequest();
			_params.setId(null);
			_params.setSearch(keywords);
			_params.setSearchType(keyType);
			_netBase = new NetBase(NetParam.URL_PUBLIC_DONATE, _params,CoDonateListReply.class, mFortuneSearchPageListener);

			RequestSend.getInstance().exec(_netBase);
		}

		return _netBase;
	}

	/**
	 * @param indexId
	 *            null:加载下一页,-1加载第一页
	 */
	public NetBase unitionFirstPageSearch(OnResultListener listener,
			Long indexId, String keywords, Integer keyType) {
		// Group search variant; the same rules apply with mGroupSerachList and
		// mGroupSearchTotalSize.
		mNetFortuneUnitionSearchPageOnResultListener = listener;
		mUnitionSearchKey = keywords;
		mUnitionSearchType = keyType;
		NetBase _netBase = null;
		if (indexId == null) {
			if (mGroupSerachList.size() > 0
					&& mGroupSerachList.size() - 1 < mGroupSearchTotalSize) {
				AssnDonateListRequest _params = new AssnDonateListRequest();
				_params.setId(mGroupSerachList.get(mGroupSerachList.size() - 1).getId());
				_params.setSearch(keywords);
				_params.setSearchType(keyType);
				
				_netBase = new NetBase(NetParam.URL_PUBLIC_UNITON, _params,
						AssnDonateListReply.class, mFortuneUnitionSearchPageListener);
				RequestSend.getInstance().exec(_netBase);
			} else {
				// Reports completion with a null reply and no request; the listener must be
				// non-null.
				mNetFortuneUnitionSearchPageOnResultListener.onResult(true, null);
			}
		} else if (indexId == -1L) {
			// Total is cleared before the new placeholder and request, so a next-page call made
			// before the reply arrives sees 0 < 0 and sends nothing.
			mGroupSerachList.clear();
			mGroupSearchTotalSize = 0;
			mGroupSerachList.add(new AssnDonate());
			AssnDonateListRequest _params = new AssnDonateListRequest();
			_params.setId(null);
			_params.setSearch(keywords);
			_params.setSearchType(keyType);
			_netBase = new NetBase(NetParam.URL_PUBLIC_UNITON, _params, AssnDonateListReply.class, mFortuneUnitionSearchPageListener);
			RequestSend.getInstance().exec(_netBase);
		}
		return _netBase;
	}

	/**
	 * @param listener
	 * reply中是CoDonateDetailReply
	 */
	public void donateDetail(long pId, final OnResultListener listener) {
		// The listener is stored in a field, but each reply goes to the listener of its own call.
		mNetGetDonateDetailOnResultListener = listener;
		// Id is passed as a primitive, so a detail request always carries an id.
		CoDonateDetailRequest _params = new CoDonateDetailRequest();
		_params.setId(pId);

		// Outcomes: network error gives false with null, non-zero reply or result code gives false
		// with the reply, otherwise true with the reply.
		NetBase _netBase = new NetBase(NetParam.URL_PUBLIC_DONATE_DETAIL,
				_params, CoDonateDetailReply.class,
				new NetBase.OnResponseListener() {
					@Override
					public void onResponse(int pResultCode, int pReplyCode,
							String pReplyDesc, CommReply pReply) {
						
						/** 网络错误**/
						if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
						} else {
							CoDonateDetailReply _reply = (CoDonateDetailReply) pReply;
							if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
								/** 服务器拒绝处理**/
								if (listener != null) {
									listener.onResult(false, _reply);
								}

							} else {
								/** 正常**/
								if (listener != null) {
									listener.onResult(true, _reply);
								}
							}
						}
					}
				});
		// The request runs through RequestSend; the method returns before any reply.
		RequestSend.getInstance().exec(_netBase);
	}

	/**
	 * @param listener
	 * reply中是AssnDonateDetailReply
	 */
	public void unitionDetail(long pId, final OnResultListener listener) {
		// Unlike donateDetail, no listener field is written; only the captured listener receives
		// the reply.
		AssnDonateDetailRequest _params = new AssnDonateDetailRequest();
		_params.setId(pId);

		// Same three outcomes as donateDetail, with an AssnDonateDetailReply.
		NetBase _netBase = new NetBase(NetParam.URL_PUBLIC_UNITON_DETAIL,
				_params, AssnDonateDetailReply.class,
				new NetBase.OnResponseListener() {
					@Override
					public void onResponse(int pResultCode, int pReplyCode,
							String pReplyDesc, CommReply pReply) {
						
						/** 网络错误**/
						if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
							if (listener != null) {
								listener.onResult(false, null);
							}
						} else {
							AssnDonateDetailReply _reply = (AssnDonateDetailReply) pReply;
							if(_reply.getReplyCode()!=0||_reply.getResultCode()!=0){
								/** 服务器拒绝处理**/
								if(listener != null){
									listener.onResult(false, _reply);
								}

							}else{
								/** 正常**/
								if(listener != null){
									listener.onResult(true, _reply);
								}
							}
						}
					}
				});
		RequestSend.getInstance().exec(_netBase);

	}
	

	/**
	 * 捐款操作
	 * @param commonweal_id:公益id
	 * @param wincoin:wincoin数量
	 * @param listener
	 * reply中是CoDonateSetReply
	 */
	public void doDonate(long id,long commonweal_id,long wincoin,
			final OnResultListener listener) {

		// Carries the caller's id, the commonweal_id target and the wincoin amount; nothing in the
		// lists changes here.
		CoDonateSetRequest _params = new CoDonateSetRequest();
		_params.setId(id);
		_params.setCommonweal_id(commonweal_id);
		_params.setWincoin(wincoin);
		RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_PUBLIC_DONATE_WINCOIN, _params,
								CoDonateSetReply.class,
								new NetBase.OnResponseListener() {
									@Override
									public void onResponse(int pResultCode,
											int pReplyCode, String pReplyDesc,CommReply pReply) {
										/** 网络错误**/
										if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
											if (listener != null) {
												listener.onResult(false, null);
											}	
										} else {
											CoDonateSetReply _reply = (CoDonateSetReply) pReply;
											if (_reply.getReplyCode() != 0|| _reply.getResultCode() != 0) {
												/** 服务器拒绝处理**/
												if (listener != null) {
													listener.onResult(false,_reply);
												}
												

											} else {

												/** 更新wincoin**/
												if (_reply.getWincoin() != null) {
													// JaldaniaInfo is updated before the listener runs,
													// so the callback already reads the new balance. A
													// null field leaves the stored value unchanged.
													JaldaniaInfo.setWinCoinCount(_reply.getWincoin());
												}

												/** 更新彩金池**/
												if (_reply.getGoldPoolCoin() != null) {
													// Gold pool follows the same rule: updated only when
													// the reply carries a value.
													JaldaniaInfo.setGoldPool(_reply.getGoldPoolCoin());
												}

												if (listener != null) {
													listener.onResult(true,_reply);
												}
											}
										}

									}
								}));

	}

	/**
	 * 捐款操作
	 * @param unition_id:联盟id
	 * @param wincoin:wincoin数量
	 * @param listener
	 * reply中是AssnDonateSetReply
	 */
	public void doUnitionDonate(long id,long unition_id,long wincoin,final OnResultListener listener) {

		// Group donation request; same shape as doDonate with assn_id in place of commonweal_id.
		AssnDonateSetRequest _params = new AssnDonateSetRequest();
		_params.setId(id);
		_params.setAssn_id(unition_id);
		_params.setWincoin(wincoin);

		RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_PUBLIC_UNITON_WINCOIN, _params,
								AssnDonateSetReply.class,
								new NetBase.OnResponseListener() {
									@Override
									public void onResponse(int pResultCode,int pReplyCode, String pReplyDesc,CommReply pReply) {
										
										/** 网络错误**/
										if (pResultCode == NetBase.RESULT_CODE_NET_ERROR) {
											if (listener != null) {
												listener.onResult(false, null);
											}	
										} else {
											AssnDonateSetReply _reply = (AssnDonateSetReply) pReply;
											if (_reply.getReplyCode() != 0 || _reply.getResultCode() != 0) {
												/** 服务器拒绝处理**/

												if (listener != null) {
													listener.onResult(false,_reply);
												}
											} else {
												/** 更新wincoin**/
												if (_reply.getWincoin() != null) {
													// Balance and gold pool are stored before the
													// listener is told of success; updateGroupList is
													// the method that adjusts the held lists.
													JaldaniaInfo.setWinCoinCount(_reply.getWincoin());
												}

												/** 更新彩金池**/
												if (_reply.getGoldPoolCoin() != null) {
													JaldaniaInfo.setGoldPool(_reply.getGoldPoolCoin());
												}

												if (listener != null) {
													listener.onResult(true,_reply);
												}
											}
										}
									}
								}));

	}

	public void updateDonateList(long id, Long members) {
		// Stays 0 when the id is not in the main list, so the people total is then unchanged.
		long _donate_members = 0;
		
		if (mDonateList.size() > 1) {
			// Starts at 1 to skip the placeholder.
			for (int i = 1; i < mDonateList.size(); i++) {
				CoDonate _coDonate = mDonateList.get(i);
				if (_coDonate.getId() == id) {
					if (members != null) {
						// Example: the row shows 10 and members is 13, so the delta is 3, the row
						// becomes 13 and mDonatePeopleNumber rises by 3. A null members counts as
						// one more donor.
						_donate_members = members - _coDonate.getDonate_members();
					} else {
						_donate_members = 1;
					}
					_coDonate.setDonate_members(
							_coDonate.getDonate_members() + _donate_members);
					// The row is moved just below the placeholder; break stops after the first
					// matching id.
					mDonateList.remove(i);
					mDonateList.add(1, _coDonate);
					break;
				}
			}
		}

		// The search row's count is set to members, or raised by 1, so it updates even when the
		// id is not in the main list.
		if (mDonateSearchList.size() > 1) {
			for (int i = 1; i < mDonateSearchList.size(); i++) {
				CoDonate _coDonate = mDonateSearchList.get(i);
				if (_coDonate.getId() == id) {
					if (members != null) {
						_coDonate.setDonate_members(members);
					} else {
						_coDonate.setDonate_members(_coDonate.getDonate_members() + 1L);
					}
					mDonateSearchList.remove(i);
					mDonateSearchList.add(1, _coDonate);
					break;
				}
			}
		}

		// The total changes only by the main-list delta and is saved to JaldaniaInfo for offline
		// fallback.
		mDonatePeopleNumber += _donate_members;
		JaldaniaInfo.setDonatePeopleNumber(mDonatePeopleNumber);
		// Marks that the lists were reordered locally and clears myHomepageRefreshed.
		hasSorted = true;
		myHomepageRefreshed = false;
	}
	

	 public void updateGroupList(long id, Long members) {
		 // Delta for the group people total; 0 when the group is not in mGroupList.
		 long _donate_members=0;
		 
			if (mGroupList.size() > 1) {
				for (int i = 1; i < mGroupList.size(); i++) {
					AssnDonate _assnDonate = mGroupList.get(i);
					if (_assnDonate.getId() == id) {
						if (members != null) {
							// Example: a group showing 5 with members 8 gives a delta of 3, so the
							// row becomes 8 and the group total rises by 3.
							_donate_members = members - _assnDonate.getDonate_members();
						} else {
							_donate_members = 1;
						}
						_assnDonate.setDonate_members(_assnDonate.getDonate_members()+_donate_members);
						// Moves the group to index 1, right after the placeholder, keeping the
						// order of the rest.
						mGroupList.remove(i);
						mGroupList.add(1, _assnDonate);
						break;
					}
				}

			}
			
			// Search rows take members directly, or 1 more when it is null, and also move to index
			// 1.
			if (mGroupSerachList.size() > 1) {
				for (int i = 1; i < mGroupSerachList.size(); i++) {
					AssnDonate _assnDonate = mGroupSerachList.get(i);
					if (_assnDonate.getId() == id) {
						if (members != null) {
							_assnDonate.setDonate_members(members);
						} else {
							_assnDonate.setDonate_members(_assnDonate.getDonate_members()+1L);
						}
						mGroupSerachList.remove(i);
						mGroupSerachList.add(1, _assnDonate);
						break;
					}
				}

			}

		    // Only the main-list delta changes the total; it is saved to JaldaniaInfo, which the
		    // first-page handlers read back after a failed load.
		    mGroupPeopleNumber += _donate_members;
		    JaldaniaInfo.setGroupPeopleNumber(mGroupPeopleNumber);
		    hasSorted = true;
			myHomepageRefreshed = false;
		}
	 
	 /**
	  * Reset to false by both update methods after a donation changes counts or order.
	  */
	 public boolean myHomepageRefreshed = false;
	
	private long sortDonateTime=0;
	
	private long sortGroupTime=0;

}
