/*
 * Singleton that sends wallpaper requests through RequestSend and folds each successful reply into
 * GlobalWallpaper's wallpaper and local-item lists, then broadcasts an Intent so screens can
 * refresh. Every request is a NetBase carrying a request object, a reply class and an
 * OnResponseListener, and a reply counts as successful only when sendResult and replyCode are both
 * 0. It also supplies the sort order for wallpaper lists: locally selected first, then higher
 * sequence, then newer update_time. checkWallpaperStatus chains into fetchWallpapersByIds for
 * entries the server reports as changed.
 */
package com.jaldania.manager;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.FinishPuzzleReply;
import com.jaldania.net.param.WallpaperCheckStatusPojo;
import com.jaldania.net.param.WallpaperCheckStatusReply;
import com.jaldania.net.param.WallpaperCheckStatusRequest;
import com.jaldania.net.param.WallpaperGetByIdsReply;
import com.jaldania.net.param.WallpaperGetByIdsRequest;
import com.jaldania.net.param.WallpaperGetByPageReply;
import com.jaldania.net.param.WallpaperGetByPageRequest;
import com.jaldania.net.param.WallpaperGetScreenedReply;
import com.jaldania.net.param.WallpaperGetScreenedRequest;
import com.jaldania.net.param.WallpaperOnekeyReply;
import com.jaldania.net.param.WallpaperOnekeyRequest;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.net.param.WallpaperSetScreenedRequest;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WallpaperManager
{
	/**
	 * Built in syncInit, so it is non-null once getInstance has returned.
	 */
	private Comparator<WallpaperPojo> mComparator;
	private static WallpaperManager instance = null;
	private WallpaperManager()
	{
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. The comparator is
	 * assigned on every call, even when the instance already existed, so a second racing caller
	 * only replaces it with an equivalent one.
	 */
	private static synchronized void syncInit() 
	{
		if (instance == null) 
		{
			instance = new WallpaperManager();
		}

		instance.mComparator = new Comparator<WallpaperPojo>() 
		{
			@Override
			public int compare(WallpaperPojo lhs, WallpaperPojo rhs) 
			{				
				boolean l_isLocalApplyed = GlobalWallpaper.getInstance().isLocalSelected(lhs.getId());
				boolean r_isLocalApplyed = GlobalWallpaper.getInstance().isLocalSelected(rhs.getId());
				
				// When both wallpapers are selected or both are not, selection cannot decide the
				// order, so sequence and time decide it. Otherwise the selected one sorts first:
				// lhs selected and rhs not gives -1, so lhs comes before rhs.
				if((l_isLocalApplyed && r_isLocalApplyed) || (!l_isLocalApplyed && !r_isLocalApplyed))
				{
					return compareWallpaerSequence(lhs, rhs);
				}
				else 
				{
					return l_isLocalApplyed ? -1 : 1;
				}			
			}
		};
	}
	

	/**
	 * Orders by sequence descending. A wallpaper with a sequence sorts before one without, and
	 * equal or both-missing sequences fall back to update_time descending. Example: sequences 5
	 * and 3 give compareTime(5, 3) = -1, so the 5 comes first.
	 */
	protected static int compareWallpaerSequence(WallpaperPojo lhs, WallpaperPojo rhs) 
	{
		//对壁纸sequence的值进行比较，大的往前。
		// 更新时间update_time大的往前排
		Long l = lhs.getSequence();
		Long r = rhs.getSequence();

		if (l == null || r == null) 
		{
			if (l == null && r == null)
			{
				return compareTime(lhs.getUpdate_time(), rhs.getUpdate_time());
			}
			else 
			{
				return l != null ? -1 : 1;
			}
		}
		else 
		{
			// equals compares the boxed values; == would compare Long object identity, which can
			// differ for equal numbers outside the small cached range.
			if (!l.equals(r))
			{
				return compareTime(l, r);
			}
			else 
			{
				return compareTime(lhs.getUpdate_time(), rhs.getUpdate_time());
			}
		}
	}

	/**
	 * Descending three-way compare, so the larger value sorts earlier: compareTime(10, 7) = -1,
	 * compareTime(7, 10) = 1, and equal values give 0.
	 */
	protected static int compareTime(long l, long r) 
	{
		return l > r ? -1 : (l < r ? 1 : 0);
	}
	
	/**
	 * Lazy singleton: the unsynchronized null check skips locking once the instance exists, and
	 * only the first calls go through syncInit.
	 */
	public static WallpaperManager getInstance()
	{
		if(instance == null)
		{
			syncInit();
		}
		
		return instance;	
	}

	/**
	 * Works in place and returns the same list reference, so callers holding the list see the
	 * removals. A null list is returned as null.
	 */
	public static List<WallpaperPojo> removeExpiredAdv(List<WallpaperPojo> advList, long serverTime) 
	{

		if (advList != null) 
		{
			// Walks from the end so that removing index i does not shift the elements still to be
			// visited.
			for (int i = advList.size() - 1; i >= 0; i--) 
			{
				if (GlobalWallpaper.getInstance().isExpired(serverTime, advList.get(i))) 
				{
					Trace.w("", String.format("adv %d is expired beyond one day, so dont show it", advList.get(i).getId()));
					advList.remove(i);
				}
			}
		}

		return advList;
	}
	
	/**
	 * Only logs; nothing is synchronized here.
	 */
	public void syncLocallAdvs()
	{
		Trace.d("advManager", "syncAdvs()");
	}

	public Comparator<WallpaperPojo> getWallpaperComparator()
	{
		return mComparator;
	}
	
	/**
	 * Filter modes for the adv_type argument of getApplyedWallpaperList.
	 */
	public static final int ALL = 0;
	public static final int EXPIRE = 1;
	public static final int UNEXPIRE = 2;
	
	public interface OnWallpapersByCategoryListener
	{
		public void onResult(boolean isSuccess, Long lastCategory, int count, int directKey);
	}
	
	/**
	 * Only categories 18, 3 and 2 trigger a request; for any other category nothing is sent and
	 * null is returned. The returned NetBase is the request already handed to RequestSend. A null
	 * lastId asks for the first page; otherwise the page continues after lastId.
	 */
	public NetBase getWallpaperByCategory(final Long category, final Long lastId, int size, final OnWallpapersByCategoryListener l)
	{
		NetBase mNetBase = null;
		if(category == 18 || category == 3 || category == 2)
    	{
    		WallpaperGetByPageRequest paramsGet_AdvsByCategory = new WallpaperGetByPageRequest();
    		paramsGet_AdvsByCategory.setCategory(category);
    		paramsGet_AdvsByCategory.setLastId(lastId);
    		paramsGet_AdvsByCategory.setSize(size);
    		mNetBase = new NetBase(NetParam.URL_WALLPAPER_QUERY_ALL, paramsGet_AdvsByCategory, WallpaperGetByPageReply.class, new NetBase.OnResponseListener() 
    		{
    			@Override
    			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply reply) 
    			{
    				Trace.d("", "NetUpdateAdvByCategory update");
    				if (sendResult == 0 && replyCode == 0)
    				{
    					WallpaperGetByPageReply Get_AdvsByCategoryReply = (WallpaperGetByPageReply)reply;
    					// 0 marks a fresh load (no lastId) and 1 a further page.
    					// syncListByCategory receives true only for the fresh load, and the same
    					// key is passed to the listener and the broadcast.
    					int dircKey = (lastId == null) ? 0 : 1;
    					// Stays 0 when the reply has no wallpapers, so the listener and broadcast
    					// still fire with a zero count.
    					int count = 0;
    					if(Get_AdvsByCategoryReply.getWallpapers() != null && Get_AdvsByCategoryReply.getWallpapers().size() > 0)
    					{		
    						count = GlobalWallpaper.getInstance().syncListByCategory(Get_AdvsByCategoryReply.getWallpapers(), category, (dircKey==0));
    					}
    					//如果类别为推送的时候，用来做普通推送的时间戳同步
    					if(category==3)
    					{
    						JaldaniaInfo.setLastUpdatePushAdvTimeStamp();
    					}
    					if(l != null)
    					{
    						l.onResult(true, category,count , dircKey);
    					}
    				
						// Sent on every successful reply, whether or not a listener was given.
						JaldaniaApplication.getContext().sendBroadcast(
								new Intent("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED").putExtra("count", count).putExtra("direct_key", dircKey)
								.putExtra("category_key", category));					
    				}
    				else 
    				{
    					JaldaniaApplication.getContext().sendBroadcast(
								new Intent("com.jaldania.application.ACTION_NET_ERROR"));					
    					if(l != null)
    					{
    						// On failure the listener gets -2 in place of the category, with count
    						// and direction both 0.
    						l.onResult(false, -2L, 0, 0);
    					}
    				}
    			}
    		});
    			
    		RequestSend.getInstance().exec(mNetBase);
    	}
    	
		return mNetBase;
	}
	
	/**
	 * Collects the ids of local items whose selected value is 1 and whose wallpaper has a category
	 * other than -1, then sends them even when the list is empty. Only a fully successful reply
	 * clears the sync flag. A network error is logged, and any other failure leaves the flag set.
	 */
	public void uploadSelectedWallpapers()
	{
		List<Long> nullUpdateIds = new ArrayList<Long>();
		for (LocalItem item : GlobalWallpaper.getInstance().getLocalItemList()) 
		{
			if (item.getWallpaper() != null) 
			{
				if (item.getSelected() != null && item.selected.intValue() == 1) 
				{
					if (item.getWallpaper().getCategory() != null && item.getWallpaper().getCategory().longValue() != -1L) 
					{
						nullUpdateIds.add(item.wallpaper.getId());
					}
				}
			}
		}
		WallpaperSetScreenedRequest paramsSetAdvSelect = new WallpaperSetScreenedRequest();
		paramsSetAdvSelect.setIds(nullUpdateIds);

		RequestSend.getInstance().exec(new NetBase(NetParam.URL_WALLPAPER_SET_SELECTED, paramsSetAdvSelect, CommReply.class, new NetBase.OnResponseListener() 
		{
			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply reply) 
			{
				if (sendResult == NetBase.RESULT_CODE_NET_ERROR) 
				{
					Trace.e("", "mNetAdvSelectObservable: reply NULL");
				} 
				else if (sendResult == 0 && replyCode == 0) 
				{
					Trace.d("", "sync selected adv success!");
					JaldaniaInfo.setSyncSelectedAdvFlag(false);//已经把本地的应用的广告信息同步到服务器。
				}
			}
		}));
	}
		
	/**
	 * Order matters: the list is merged into the wallpaper list and the local items before the
	 * pictures are downloaded, and the broadcast goes out last. Local items are merged with 3.
	 */
	public void setSelectedWallpaers(List<WallpaperPojo> advs)
	{
		// 对服务器返回的数据和本地采集服务器返回的数据数量比较做处理
		GlobalWallpaper.getInstance().mergeAdvs(advs);

		// 更新本地应用的广告表
		GlobalWallpaper.getInstance().mergeLocalItems(advs, 3);
		// 下载应用广告的图片
		GlobalWallpaper.getInstance().downloadAdvPic(advs);
		// 通知界面更新广告数据
		JaldaniaApplication.getInstance().sendBroadcast(new Intent("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED"));
	}
	
	/**
	 * Fetches the server's selected list and hands it to setSelectedWallpaers. Any failure is
	 * ignored, leaving local data unchanged.
	 */
	public void downloadSelectedWallpapers()
    {
		WallpaperGetScreenedRequest paramsGetAdvSelect = new WallpaperGetScreenedRequest();

		RequestSend.getInstance().exec(new NetBase(NetParam.URL_WALLPAPER_GET_SELECTED, paramsGetAdvSelect, WallpaperGetScreenedReply.class, new NetBase.OnResponseListener()
		{
			@Override
			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply reply) 
			{
				Trace.d("", "NetGetSelectedWallpaper update");
				if (sendResult == 0 && replyCode == 0)
				{
					WallpaperGetScreenedReply GetAdvSelectsReply = (WallpaperGetScreenedReply) reply;
					setSelectedWallpaers(GetAdvSelectsReply.getWallpapers());
				}
			}
		}));
    }
	
	public interface OnGetWallpapersListener
	{
		public void onResult(boolean isSuccess, String message, List<WallpaperPojo> advList);
	}
	
	/**
	 * On success the listener receives the reply's list as is, which may be null or empty. On
	 * failure it receives null along with the server message. Each returned wallpaper is logged
	 * through printfAdv before the listener runs.
	 */
	public void fetchWallpapersByIds(List<Long> ids, final OnGetWallpapersListener l)
	{
		WallpaperGetByIdsRequest mWallpaperGetByIds = new WallpaperGetByIdsRequest();
		mWallpaperGetByIds.setIds(ids);

		RequestSend.getInstance().exec(new NetBase(NetParam.URL_WALLPAPER_QUERY_LIST, mWallpaperGetByIds, WallpaperGetByIdsReply.class, new NetBase.OnResponseListener() 
		{
			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply rep) 
			{
				if (sendResult == 0 && replyCode == 0)
				{
					WallpaperGetByIdsReply reply = (WallpaperGetByIdsReply) rep;
					if (reply.getWallpapers() != null && reply.getWallpapers().size() > 0) 
					{
						Trace.d("", "GetAdvInfo() size:" + reply.getWallpapers().size());
						for(WallpaperPojo adv : reply.getWallpapers())
						{
							GlobalWallpaper.printfAdv("update_Advs()", adv);
						}
					}
					
					if(l != null)
					{
						l.onResult(true, replyMessage, reply.getWallpapers());
					}
					
				} 
				else 
				{
					Trace.d("", "GetAdvInfo () size:" + 0);
					if(l != null)
					{
						l.onResult(false, replyMessage, null);
					}					
				}
			}
		}));
	}

	/**
	 * Pairs each id with its update_time, from both the wallpaper list and the local items,
	 * skipping entries with a missing category or update_time or a category of -1. An id present
	 * in both lists is sent twice. No request is sent when nothing qualifies. The request asks for
	 * changed entries only.
	 */
	public void checkWallpaperStatus()
	{
		List<WallpaperCheckStatusPojo> params = new ArrayList<WallpaperCheckStatusPojo>();
		for (WallpaperPojo wallpaper : GlobalWallpaper.getInstance().getAdvList()) 
		{
			if (wallpaper.getCategory() != null && wallpaper.getUpdate_time() != null) 
			{
				if (wallpaper.getCategory().longValue() != -1L) 
				{
					params.add(new WallpaperCheckStatusPojo(wallpaper.getId(), wallpaper.getUpdate_time()));
				}
			}
		}

		for (LocalItem item : GlobalWallpaper.getInstance().getLocalItemList()) 
		{
			if (item.getWallpaper() != null) 
			{
				if (item.getWallpaper().getCategory() != null && item.getWallpaper().getUpdate_time() != null) 
				{
					if (item.getWallpaper().getCategory().longValue() != -1L) 
					{
						params.add(new WallpaperCheckStatusPojo(item.getWallpaper().getId(), item.getWallpaper().getUpdate_time()));
					}
				}
			}
		}

		if (params.size() > 0) 
		{
			Trace.d("Global", "checkWallpaperStatus() list.size():" + params.size());
			WallpaperCheckStatusRequest paramsWallpaperCheckStatus = new WallpaperCheckStatusRequest();
			paramsWallpaperCheckStatus.setBOnlyChanged(true);
			paramsWallpaperCheckStatus.setIdUpdatetimeList(params);

			RequestSend.getInstance().exec(new NetBase(NetParam.URL_WALLPAPER_CHECK_STATUS, paramsWallpaperCheckStatus, WallpaperCheckStatusReply.class, new NetBase.OnResponseListener()
			{
				@Override
				public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply rep) 
				{
					if (sendResult == 0 && replyCode == 0) 
					{
						WallpaperCheckStatusReply CheckAdvStateReply = (WallpaperCheckStatusReply) rep;
						Trace.d("", "CheckAdvState update, size:" + CheckAdvStateReply.getResults().size());
						if (CheckAdvStateReply.getResults().size() > 0) 
						{
							Map<Long, Integer> pairs = CheckAdvStateReply.getResults();
							List<Long> ids = new ArrayList<Long>();
							// Each result maps an id to a state. State 0 removes the id from both
							// local lists, state 2 queues it for re-fetching, and other states are
							// left alone.
							for (Long keyId : pairs.keySet()) 
							{
								// Unboxes the Integer from the map.
								int state = pairs.get(keyId);
								Trace.d("", "updateAdvState() keyid:" + keyId + ", state:" + state);
								if (state == 0)
								{
									GlobalWallpaper.getInstance().removeAdvById(keyId);
									GlobalWallpaper.getInstance().removeLocalItem(keyId);
								}
								else if (state == 2)
								{
									ids.add(keyId);
								}
							}

							if (ids.size() > 0) 
							{
								// Runs as a second asynchronous request. Its results are merged
								// later, after the timestamps below have already been set.
								WallpaperManager.getInstance().fetchWallpapersByIds(ids, new OnGetWallpapersListener()
								{
									@Override
									public void onResult(boolean isSuccess, String message, List<WallpaperPojo> advList)
									{
										if (isSuccess && advList != null) 
										{
											GlobalWallpaper.getInstance().mergeAdvs(advList);
											for(WallpaperPojo adv : advList)
											{
												// Passes 5 here, whereas setSelectedWallpaers and
												// oneKeyFill pass 3.
												GlobalWallpaper.getInstance().mergeLocalItem(adv, 5);
											}
											JaldaniaApplication.getContext().sendBroadcast(new Intent("com.jaldania.application.ACTION_ADV_DATA_CHANGED"));
										}
									}
								});

							}
						}
						// Set on any successful reply, including one with no results or whose
						// follow-up fetch later fails.
						JaldaniaInfo.setLastCheckAdvTimeStamp();
						JaldaniaInfo.setCheckAdvDone(true);
					}
				}
			}));
		}
	}
	
	public interface OnFinishPuzzleJigsawListener
	{
		public void onResult(boolean isSuccess, Long awardCoin, Integer awardShake, String message);
	}
	
	/**
	 * Takes the category's wallpapers that are locally selected, then filters them by expiry
	 * against the server time: ALL keeps every one, EXPIRE only expired ones, UNEXPIRE only
	 * unexpired ones. An unrecognized adv_type yields an empty list, never null.
	 */
	public List<WallpaperPojo> getApplyedWallpaperList(long category, int adv_type)
	{
		List<WallpaperPojo> result_applyAdvs = new ArrayList<WallpaperPojo>();

		List<WallpaperPojo> advs = GlobalWallpaper.getInstance().getWallpaperListByCategory(category);
		if (advs != null && advs.size() > 0) 
		{
			for (WallpaperPojo adv : advs) 
			{
				if (GlobalWallpaper.getInstance().isLocalSelected(adv.getId()))
				{
					if (adv_type == ALL)
					{
						result_applyAdvs.add(adv);
					}
					else if(adv_type == EXPIRE)
					{
						if(GlobalWallpaper.isExpired(JaldaniaInfo.getServerTime(), adv))
						{
							result_applyAdvs.add(adv);
						}
					}
					else if(adv_type == UNEXPIRE)
					{
						if(!GlobalWallpaper.isExpired(JaldaniaInfo.getServerTime(), adv))
						{
							result_applyAdvs.add(adv);
						}
					}
				}				
			}
		}
		return result_applyAdvs;
	}
	
	/**
	 * Sends the ids of the selected wallpapers in category -1. On success, all local selections
	 * are cleared before the reply's list is merged as local items with 3 and into the wallpaper
	 * list, and then its pictures are downloaded. The listener gets a fixed success text, or the
	 * server's message on failure.
	 */
	public void oneKeyFill(final OnDefaultListener listener)
	{
		List<Long> ids = new ArrayList<Long>();
		List<WallpaperPojo> present = getApplyedWallpaperList(-1L, ALL);
		for(WallpaperPojo e : present)
		{
			if(GlobalWallpaper.getInstance().isLocalSelected(e.getId()))
			{
				ids.add(e.getId());
			}
		}
		
		WallpaperOnekeyRequest paramsAdvOneKey = new WallpaperOnekeyRequest();
		paramsAdvOneKey.setIds(ids);
		RequestSend.getInstance().exec(new NetBase(NetParam.URL_WALLPAPER_ONE_KEY, paramsAdvOneKey, WallpaperOnekeyReply.class, new NetBase.OnResponseListener()
		{
			@Override
			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply reply) 
			{
				if (sendResult == 0 && replyCode == 0)
				{			
					WallpaperOnekeyReply oneKeyReply = (WallpaperOnekeyReply)reply; 
					
					List<WallpaperPojo> selectedWallpaperList = oneKeyReply.getWallpapers();
					
					GlobalWallpaper.getInstance().unselectedAllLocalItems();
					GlobalWallpaper.getInstance().mergeLocalItems(selectedWallpaperList, 3);
					GlobalWallpaper.getInstance().mergeAdvs(selectedWallpaperList);
					GlobalWallpaper.getInstance().downloadAdvPic(selectedWallpaperList);
					if(listener != null)
					{
						listener.onResult(true , "一键淘金完成！");
					}
				}
				else 
				{
					if(listener != null)
					{
						listener.onResult(false , replyMessage);
					}
				}
			}
		}));
	}
	
	/**
	 * Sends a bare CommRequest. On success the stored win-coin count is updated only when the
	 * reply carries one, and the listener receives the reply's award values. On failure the
	 * listener gets 0 coins, 0 shakes and the server's message.
	 */
	public void donePuzzleJigsaw(final OnFinishPuzzleJigsawListener l)
	{	
	    CommRequest commRequest = new CommRequest();
	    
	    RequestSend.getInstance().exec(new NetBase(NetParam.URL_DONE_PUZZLE_JIGSAW, commRequest, FinishPuzzleReply.class, new NetBase.OnResponseListener(){
	
			@Override
			public void onResponse(int sendResult, int replyCode, String replyMessage, CommReply reply)
			{
				if(sendResult == 0 && replyCode == 0)
				{
					FinishPuzzleReply rep = (FinishPuzzleReply)reply;
					if(rep.getWinCoin() != null)
					{
						JaldaniaInfo.setWinCoinCount(rep.getWinCoin());
					}

					if(l != null)
					{
						l.onResult(true, rep.getAwardCoin(), rep.getAwardShake(), rep.getMessage());
					}
				}
				else
				{
					if(l != null)
					{
						l.onResult(false, new Long(0), 0, replyMessage);
					}					
				}
			}}));
	}
}
