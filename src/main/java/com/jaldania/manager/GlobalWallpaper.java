/*
 * Keeps a process-wide cache of wallpaper entries in two static lists: network entries received
 * from a server, and local items that wrap a wallpaper with a selected flag. Both lists are filled
 * from CacheData JSON when the singleton is first created, and they are written back only when
 * storeData is called. Server batches enter through syncListByCategory and mergeAdvs, which
 * replace entries by id and count the new ones whose images need fetching, while local items
 * change through the numbered mergeLocalItem actions. The lock-screen rotation joins push-category
 * network entries with local items, keeps the eligible ones and steps through them in sorted
 * order.
 */
package com.jaldania.manager;

import com.alibaba.fastjson.JSONArray;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.CacheData;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlobalWallpaper
{
    private static final String TAG = "GlobalWallpaper";
    /**
     * Volatile so that the double-checked locking in getInstance publishes an instance only after
     * restoreData has filled the lists.
     */
    private static volatile GlobalWallpaper mInstance = null;
    /**
     * Network wallpapers, created in getInstance before restoreData runs; the list object also
     * serves as the lock for network-list operations.
     */
    private static List<WallpaperPojo> mAdvList = null;
    /**
     * Local items, each pairing a wallpaper with a selected flag, where 1 means selected; some
     * readers lock on this list itself.
     */
    private static List<LocalItem> mLocaList = null;
    public static final long CATEGORY_INVALID_ID = -2;
    /**
     * Passing this id to getWallpaperListByCategory reads the local item list instead of filtering
     * the network list by category.
     */
    public static final long CATEGORY_USER_ID = -1;
    public static final long CATEGORY_EARN_ID = 2;
    /**
     * Enabled entries of this category count as eligible for the screen without being selected
     * locally.
     */
    public static final long CATEGORY_PUSH_ID = 3;
    public static final long CATEGORY_BEAUTY_ID = 18;
    /**
     * Same value as the id given to the placeholder built by getDefaultAdvInfo.
     */
    public static final long DEFAULT_ADV_ID = -1;

    
    public static final int DIRECT_REFRESH = 0;
    public static final int DIRECT_LOADMORE = 1;
    public static final int MAX_UPDATE_NUM = 18;
    public static final String CATEGORY_KEY = "category_key";
    public static final String DIRECT_KEY = "direct_key";
    /**
     * Action codes read by mergeLocalItem and mergeLocalItemsByIds; any value not listed here
     * makes those methods do nothing.
     */
    public static final int MERGE_COVER = 1;
    public static final int MERGE_REMOVE = 2;
    public static final int MERGE_COVER_CROSS = 5;
    public static final int MERGE_SELECTE = 3; //选中
    public static final int MERGE_UNSELECTE = 4;
    public static final int MAX_SELECTE_ADV =10;

    /**
     * Wallpaper currently chosen for the screen; it stays null until switchToNetxtScreenAdv finds
     * an eligible entry.
     */
    private static WallpaperPojo mCurScreenAdv = null;
    
    /**
     * Formats the epoch-millisecond values logged by isExpired.
     */
    private static SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 单例
     */
    public static GlobalWallpaper getInstance()
    {
        // Both lists must exist before restoreData runs, because restoreData locks on mAdvList and
        // fills both lists.
        if (mInstance == null)
        {
            synchronized (GlobalWallpaper.class)
            {
                if (mInstance == null)
                {
                    mAdvList = new ArrayList<WallpaperPojo>();
                    mLocaList = new ArrayList<LocalItem>(); 
                    GlobalWallpaper instance = new GlobalWallpaper();
                    instance.restoreData();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    /**
     * Logs one entry at verbose level; a null entry is logged as a warning rather than
     * dereferenced.
     */
    public static void printfAdv(String tag, WallpaperPojo wallpaper)
    {
        if (wallpaper != null)
                Trace.v("",
                        String.format(
                                "%s: wallpaper ID:%d, category:%d, sequence:%d, isEnable:%s, title:%s, url:%s",
                                tag,
                                wallpaper.getId(),
                                wallpaper.getCategory(),
                                wallpaper.getSequence(),
                                wallpaper.getEnabled() == 1 ? "true"
                                        : "false", wallpaper.getTitle(),
                                wallpaper.getUrl()));
        else
                Trace.w("", String.format("%s: wallpaper == null", tag));
    }

    /**
     * An entry is expired when it is disabled (enabled 0), when its award is negative, or when
     * time is strictly after end_time. For example, with end_time 1000, a time of 1001 is expired
     * but a time of 1000 is not.
     */
    public static boolean isExpired(long time, WallpaperPojo wp)
    {
        boolean expired = false;
        if (wp.getEnabled() == 0
                || wp.getAward() < 0
                || time > wp.getEnd_time())
        {
            Trace.w("",
                    String.format(
                            "isExpired(), id:%d, do expired!, enabled:%d, end_time:%s, limit_time:%s",
                            wp.getId(), wp.getEnabled(),
                            simpleFormat.format(wp.getEnd_time()),
                            simpleFormat.format(time)));
            expired = true;
        }
        else
            Trace.v("",
                    String.format(
                            "isExpired(), id:%d, not expired!, enabled:%d, end_time:%s, limit_time:%s",
                            wp.getId(), wp.getEnabled(),
                            simpleFormat.format(wp.getEnd_time()),
                            simpleFormat.format(time)));
        return expired;
    }
    
    /**
     * Replaces both in-memory lists with the cached JSON under the mAdvList lock, so an earlier
     * change that was never stored is lost.
     */
    public void restoreData()
    {
        synchronized (mAdvList)
        {
            mAdvList.clear();
            mLocaList.clear();
            List<WallpaperPojo> listAdv = null;
            String jsonNet = CacheData.get(CacheData.KEY_WALLPAPER_NET_LIST);
            if (jsonNet != null && !jsonNet.isEmpty())
            {
                listAdv = JSONArray.parseArray(jsonNet, WallpaperPojo.class);
                if (listAdv != null)
                {
                    // The parsed entries fill the empty list. A missing or empty cache value, or a
                    // null parse result, leaves the network list empty.
                    mAdvList.addAll(listAdv);
                }
            }

            String jsonLocal = CacheData.get(CacheData.KEY_WALLPAPER_LOCAL_LIST);
            if (jsonLocal != null && !jsonLocal.isEmpty())
            {
                List<LocalItem> listLocal = JSONArray.parseArray(jsonLocal, LocalItem.class);
                if (listLocal != null)
                {
                   // Items without a wallpaper are dropped here, so lookups that read
                   // item.wallpaper directly do not meet a null wallpaper coming from the cache.
                   for(LocalItem item : listLocal)
                   {
                       if(item.getWallpaper() != null)
                       {
                           mLocaList.add(item);
                       }
                   }
                }
            }
            Trace.v("",
                    String.format(
                            "restoreData() mAdvNetList.size:%d, mAdvLocalList.size:%d",
                            mAdvList.size(), mLocaList.size()));
        }
    }

    /**
     * Serializes both lists under the mAdvList lock, so the cache always receives the network and
     * local lists of the same moment.
     */
    public void storeData()
    {
        synchronized (mAdvList)
        {
            Trace.v("",
                    String.format(
                            "storeData() mAdvNetList.size:%d, mAdvLocalList.size:%d",
                            mAdvList.size(),mLocaList.size()));
            CacheData.set(CacheData.KEY_WALLPAPER_NET_LIST,
                    JSONArray.toJSONString(mAdvList));
            CacheData.set(CacheData.KEY_WALLPAPER_LOCAL_LIST,
                    JSONArray.toJSONString(mLocaList));   
        }
    }
    
    /**
     * Linear scan that compares ids with Long.equals and returns the first match, or null; the
     * given list is not locked here.
     */
    protected WallpaperPojo findAdvById(Long id, List<WallpaperPojo> list)
    {
        for(WallpaperPojo wp : list)
        {
            if(wp.getId().equals(id))
                return wp;
        }
        
       return null;     
    }
    
    /**
     * 如果存在，则返回false，如果不存在返回true
     *
     * @param newAdv
     * @return true/false
     */
    public boolean mergeAdv(WallpaperPojo newAdv)
    {
        // The lookup happens before the lock is taken. An existing id is removed and the new entry
        // appended, so a replaced entry moves to the end of the list. Only ids not seen before
        // return true, meaning their images still need downloading.
        boolean needDownloadPic = true;
        long advId = newAdv.getId();
        WallpaperPojo oldAdv = getAdvById(advId);

        synchronized (mAdvList)
        {
            if (oldAdv != null) // 存在
            {
                printfAdv("mergeAdvs() oldAdv", oldAdv);
                removeAdvById(advId); // 删除
                mAdvList.add(newAdv);
                // 不需要下载图片
                needDownloadPic = false;
                printfAdv("updateNetAdvs() newAdv", newAdv);
            }
            else
            // 不存在
            {
                Trace.d("", "updateNetAdvs() oldAdv == null");
                mAdvList.add(newAdv);
            }
        }

       return needDownloadPic;
    }
    
    /**
     * Counts the entries whose ids were new. For example, a batch of three in which one id is
     * already cached returns 2; a null or empty batch returns 0.
     */
    public int mergeAdvs(List<WallpaperPojo> advList)
    {
        int downloadNum = 0;
        int i;
        if (advList != null
                && advList.size() > 0)
        {
            for (i = 0; i < advList.size(); i++)
            {
                if(mergeAdv(advList.get(i)))
                {
                    downloadNum++;
                }
            }
        }
        
        return downloadNum;
    }
    
    /**
     * 获取本地壁纸列表
     * @return 本地壁纸列表
     */
    public List<LocalItem> getLocalItemList()
    {
        // Returns the shared list itself, not a copy, so callers see and cause later changes to
        // it.
        return mLocaList;
    }
    public List<LocalItem> getLocalItemList(boolean isSelected)
    {
        List<LocalItem> adv_list = new ArrayList<LocalItem>(); 
        synchronized (mLocaList)
        {
           for(LocalItem item : mLocaList)
           {
               // The flag test is compared with the boolean argument. True returns items whose
               // flag is 1, and false returns every other item. For example, flag 0 with
               // isSelected false gives false == false, so that item is included.
               if(item.getSelected().intValue() == 1  == isSelected)
               {
                   adv_list.add(item); 
               }
           }
            
        }
        return adv_list;
    }
    /**
     * False both when the item is unselected and when no local item has this id.
     */
    public boolean isLocalSelected(long advid)
    {
        boolean selected = false;
        LocalItem local = getLocalItem(advid);
        if(local != null)
        {
            if(local.selected.intValue() == 1)
                selected = true;
        }
        return selected;
    }
    public LocalItem getLocalItem(long advid)
    {
        LocalItem item = null;
        synchronized (mLocaList)
        {
            for(LocalItem test : mLocaList)
            {
                // The long argument is boxed for equals, so ids match by value; the first matching
                // item wins.
                if(test.wallpaper.getId().equals(advid))
                {
                    item = test;
                    break;
                }
            }
        }
        return item;
    }
    public void removeLocalItem(long advid)
    {
        synchronized (mLocaList)
        {
            if (mLocaList != null)
            {
                for(LocalItem item : mLocaList)
                {
                    if(item.getWallpaper() != null)
                    {
                        if(item.wallpaper.getId().equals(advid))
                        {
                            // Returning right after the removal ends the for-each loop, so its
                            // iterator is never advanced past a list that was just changed; only
                            // the first match is removed.
                            mLocaList.remove(item);
                            return;  
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 全部取消选中
     */
    public void unselectedAllLocalItems()
    {
        synchronized (mLocaList)
        {
            for(LocalItem item : mLocaList)
            {
                item.selected = 0;
            }
        }
    }
    public void mergeLocalItem(WallpaperPojo wallpaper, int type)
    {
        // Cover replaces the wallpaper of an existing item or adds a new unselected item when none
        // exists.
        if(type == MERGE_COVER)
        {
            LocalItem item = getLocalItem(wallpaper.getId());
            if(item != null)
            {
                item.wallpaper = wallpaper;
            }
            else
            {
                item = new LocalItem();
                item.setWallpaper(wallpaper);
                item.setSelected(0);
                mLocaList.add(item);
            }
        }
        else if(type == MERGE_COVER_CROSS)
        {
            LocalItem item = getLocalItem(wallpaper.getId());
            if(item != null)
            {
                item.wallpaper = wallpaper;
            }
        }
        else if(type == MERGE_REMOVE)
        {
            removeLocalItem(wallpaper.getId());
        }
        else if(type == MERGE_SELECTE)
        {
            // Selecting removes any old item and appends a fresh selected one, so the item moves
            // to the end of the list and any other state on the old item is dropped.
            removeLocalItem(wallpaper.getId());
            LocalItem item = new LocalItem();
            item.setWallpaper(wallpaper);
            item.setSelected(1);
            mLocaList.add(item);
            
        }
        else if(type == MERGE_UNSELECTE)
        {
            // Unselecting keeps the item and its wallpaper and only clears the flag; an unknown id
            // is ignored.
            LocalItem item = getLocalItem(wallpaper.getId());
            if(item != null)
            {
                item.selected = 0;
            }
        }
    }
    public void mergeLocalItems(List<WallpaperPojo> advlist, int type)
    {
        // A null list is ignored; each entry gets the same action.
        if(advlist != null)
        {
            for(WallpaperPojo item : advlist)
            {
                mergeLocalItem(item, type);
            }
        }
    }
    
    /**
     * Order follows listId; ids with no local item, or with an item that has no wallpaper, are
     * skipped.
     */
    public List<WallpaperPojo> getLocalAdvsByIds(List<Long> listId)
    {
        List<WallpaperPojo> list = new ArrayList<WallpaperPojo>();
        for(Long id: listId)
        {
            LocalItem item = getLocalItem(id);
            if(item != null)
            {
                WallpaperPojo wallpaper = item.getWallpaper();
                if(wallpaper != null)
                {
                    list.add(wallpaper);
                }
            }
        }
        return list;
    }
    
    /**
     * Looks only in the network list; ids not found there are skipped.
     */
    public List<WallpaperPojo> getAdvsByIds(List<Long> listId)
    {
        List<WallpaperPojo> list = new ArrayList<WallpaperPojo>();
        for(Long id: listId)
        {
            WallpaperPojo wallpaper = getAdvById(id);
            if(wallpaper != null)
            {
                list.add(wallpaper);
            }
        }
        return list;
    }
    
    /**
     * 通过ID获取壁纸
     * @param listId wallpaper id
     * @return 返回所有id的 网络和本地版本的壁纸
     */
    public List<WallpaperPojo> getAllAdvsByIds(List<Long> listId)
    {
        // The network copy wins, and the local copy is used only when the id is absent from the
        // network list, so each id yields at most one wallpaper.
        List<WallpaperPojo> list = new ArrayList<WallpaperPojo>();
        for(Long id: listId)
        {
            WallpaperPojo wallpaper = getAdvById(id);
            if(wallpaper != null)
            {
                list.add(wallpaper);
            }
            else
            {
                LocalItem item = getLocalItem(id);
                if(item != null)
                {
                    wallpaper = item.getWallpaper();
                    if(wallpaper != null)
                    {
                        list.add(wallpaper);
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * These are the same actions as mergeLocalItem, but the wallpaper is looked up in the network
     * list by id, falling back to the local item's wallpaper. An id found in neither is skipped
     * for the cover and select actions.
     */
    public void mergeLocalItemsByIds(List<Long> listId, int type)
    {
        if(listId != null)
        {
            for(Long id : listId)
            {
                WallpaperPojo wallpaper = getAdvById(id);
                if(wallpaper == null)
                {
                    LocalItem local = getLocalItem(id);
                    wallpaper = (local != null) ? local.getWallpaper() : null;
                }
                // Remove and unselect act on the id alone, so they still run when neither list has
                // a wallpaper for it.
                if(wallpaper == null && type != MERGE_REMOVE && type != MERGE_UNSELECTE)
                {
                    continue;
                }
                if(type == MERGE_COVER)
                {
                    LocalItem item = getLocalItem(id);
                    if(item != null)
                    {
                        item.wallpaper = wallpaper;
                    }
                    else
                    {
                        item = new LocalItem();
                        item.setWallpaper(wallpaper);
                        item.setSelected(0);
                        mLocaList.add(item);
                    }
                }
                else if(type == MERGE_COVER_CROSS)
                {
                    LocalItem item = getLocalItem(id);
                    if(item != null)
                    {
                        item.wallpaper = wallpaper;
                    }
                }
                else if(type == MERGE_REMOVE)
                {
                    removeLocalItem(id);
                }
                else if(type == MERGE_SELECTE)
                {
                    // As in mergeLocalItem, the selected item is re-created and moves to the end
                    // of the local list.
                    removeLocalItem(id);
                    LocalItem item = new LocalItem();
                    item.setWallpaper(wallpaper);
                    item.setSelected(1);
                    mLocaList.add(item);
                    
                }
                else if(type == MERGE_UNSELECTE)
                {
                    LocalItem item = getLocalItem(id);
                    if(item != null)
                    {
                        item.selected = 0;
                    }
                }
            }
        }
    }
    
    /**
     * Starts up to three image loads through the application's image loader: the content image and
     * the full url use the disk-only options, the preview uses the default display options. Null
     * or empty urls are skipped, and the null listener means results are not observed here.
     */
    public void downloadAdvPic(WallpaperPojo wallpaper)
    {
        String content_url = wallpaper.getContent_image();
        String wallpaper_url = wallpaper.getUrl();
        String preview_url = wallpaper.getPreview();

        if ((content_url != null && !content_url.isEmpty()))
        {
            JaldaniaApplication
                    .getInstance()
                    .getImageLoader()
                    .loadImage(content_url,
                            JaldaniaApplication.getInstance()
                                    .getLoadImageOnlyDiskOptions(), null);

        }
        if (preview_url != null && !preview_url.isEmpty())
        {
            JaldaniaApplication
                    .getInstance()
                    .getImageLoader()
                    .loadImage(preview_url,
                            JaldaniaApplication.getInstance()
                                    .getDefaultDisplayImageOptions(), null);
        }
        if(wallpaper_url != null && !wallpaper_url.isEmpty())
        {
            JaldaniaApplication
            .getInstance()
            .getImageLoader()
            .loadImage(wallpaper_url,
                    JaldaniaApplication.getInstance()
                            .getLoadImageOnlyDiskOptions(), null);
        }
    }
    /**
     * A null list is ignored; each entry is passed to the single-entry overload in order.
     */
    public void downloadAdvPic(List<WallpaperPojo> list)
    {
        if (list != null)
        {
            for(int i=0; i<list.size(); i++)
            {
                downloadAdvPic(list.get(i));
            }
        }
    }
    
    // 财神意趣
    protected WallpaperPojo getDefaultAdvInfo()
    {
        WallpaperPojo adv = new WallpaperPojo();

        adv.setId(-1L);
        adv.setTitle("财神意趣");
        adv.setContent("赚元宝 抵钱花\n"
                + "通过淘金任务、赚钱壁纸、钱庄等赚取元宝，累计元宝可以兑换话费、提现、购买礼品等福利。\n\n"
                + "用着壁纸 就把钱给赚了\n" + "我们为您准备了赚钱、养眼、热门、呆萌的各类型锁屏壁纸，"
                + "满足你不同的爱好。\n\n" + "零门槛公益 随心随手捐赠\n"
                + "能力，只需一颗善良的心\n" + "在这里，爱的表达真的不需要花自己的钱。\n\n"
                + "扶持全国高校社团发展\n"
                + "根据你的兴趣爱好，我们为你推荐感兴趣的社团，引领学生社团的健康发展，共筑梦想。\n\n\n"
                + "星河财神意趣微信号：demo_account\n"
                + "财神意趣APP交流QQ群：100000001");
        adv.setUrl("");

        return adv;
    }

    /**
     * Returns a copy made under the lock, so callers can iterate without holding it, though the
     * entries in the copy are the same objects.
     */
    public List<WallpaperPojo> getAdvList()
    {
        synchronized (mAdvList)
        {
            if (mAdvList == null)
                mAdvList = new ArrayList<WallpaperPojo>();

            return new ArrayList<WallpaperPojo>(mAdvList);
        }
    }

    protected void removeAdvById(long advid)
    {
        synchronized (mAdvList)
        {
            // Scanning from the end removes the match nearest the end and stops, leaving any other
            // entry with the same id in place.
            for (int i = mAdvList.size() - 1; i >= 0; i--)
            {
                WallpaperPojo wallpaper = mAdvList.get(i);
                if (wallpaper.getId().equals(advid))
                {
                    mAdvList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 移除所有分类为advCategory的壁纸
     *
     * @param advCategory 广告/壁纸分类id
     */
    public void removeAdvByCategory(long advCategory)
    {
        synchronized (mAdvList)
        {
            // Walking backwards means a removal never shifts an index still to be visited. For
            // example, with two entries of the category at indexes 0 and 1, index 1 is removed
            // first and then index 0.
            for (int i = mAdvList.size() - 1; i >= 0; i--)
            {
                WallpaperPojo wallpaper = mAdvList.get(i);
                if (wallpaper.getCategory().equals(advCategory))
                {
                    mAdvList.remove(i);
                }
            }
        }
    }

    /**
     * 获取指定ID号的一条广告的具体内容
     *
     * @param advid 网络广告的ID号
     * @return 一条广告内容
     */
    public WallpaperPojo getAdvById(long advid)
    {
        // Returns the cached object itself, so changes to it affect the list.
        synchronized (mAdvList)
        {
            for (WallpaperPojo wallpaper : mAdvList)
            {
                if (wallpaper.getId().equals(advid))
                    return wallpaper;
            }
        }

       return null;
    }

    /**
     * 获取指定分类号下的所有广告
     *
     * @param category 广告分类号
     * @return 对应分类的广告列表
     */
    public List<WallpaperPojo> getWallpaperListByCategory(long category)
    {
        // Entries with a sequence go into the pinned list and the rest go into the normal list
        // when they have an update time; entries with neither are logged and omitted. The pinned
        // list keeps WallpaperPojo's natural order, the normal list is sorted newest first, and
        // the pinned entries come first in the result.
        List<WallpaperPojo> listStick = new ArrayList<WallpaperPojo>();
        List<WallpaperPojo> listNormal = new ArrayList<WallpaperPojo>();
        if(category != CATEGORY_USER_ID)
        {
            synchronized (mAdvList)
            {
                for (int i = 0; i < mAdvList.size(); i++)
                {
                    WallpaperPojo wallpaper = mAdvList.get(i);
                    printfAdv("getAdvByCategory", wallpaper);
                    if (wallpaper.getCategory().equals(category))
                    {
                        if (wallpaper.getSequence() != null)
                            listStick.add(wallpaper);
                        else if(wallpaper.getUpdate_time() != null)
                            listNormal.add(wallpaper);
                        else
                            Trace.e(TAG, String.format("wallpaper %d has no update time, omit", wallpaper.getId()));
                    }
                }
            }
        }
        else
        {
            // Local items are taken whatever the category of their wallpaper.
            List<LocalItem> local_list = getLocalItemList();
            for(int i = 0; i< local_list.size(); i++)
            {
                WallpaperPojo wallpaper = local_list.get(i).wallpaper;
                if (wallpaper.getSequence() != null)
                    listStick.add(wallpaper);
                else if(wallpaper.getUpdate_time() != null)
                    listNormal.add(wallpaper);
                else
                    Trace.e(TAG, String.format("local wallpaper %d has no update time, omit", wallpaper.getId()));
            }
        }
        
        Collections.sort(listStick);
        Collections.sort(listNormal, new Comparator<WallpaperPojo>()
        {
            @Override
            public int compare(WallpaperPojo lhs, WallpaperPojo rhs)
            {
                if (lhs != null && rhs != null) {
                    if (lhs.getUpdate_time() != null && rhs.getUpdate_time() != null) {
                        // Multiplying by -1 reverses the ascending compareTo. For example, update
                        // times 5 and 9 compare as negative, which becomes positive, so 9 sorts
                        // first.
                        return lhs.getUpdate_time().compareTo(rhs.getUpdate_time()) * (-1);
                    } else {
                        return 0;
                    }
                } else
                    return 0;
            }
        });
        listStick.addAll(listNormal);
        Trace.d("","listSize-->"+listStick.size());
       return listStick;
    }

    public List<WallpaperPojo> filterValidScreenAdv(List<WallpaperPojo> list)
    {
        List<WallpaperPojo> list_sel = new ArrayList<WallpaperPojo>();
        for(WallpaperPojo wallpaper : list)
        {
            printfAdv("filterValidAdv", wallpaper);
            // Keeps enabled entries that are either push-category or have a local item whose flag
            // is 1; input order is kept.
            if (wallpaper.getEnabled() != 0) // 判断有效性
            {
                if (wallpaper.getCategory().longValue() == GlobalWallpaper.CATEGORY_PUSH_ID)
                {
                    list_sel.add(wallpaper);
                }
                else
                {
                    LocalItem item = getLocalItem(wallpaper.getId());
                    if(item != null && item.selected.intValue() == 1)// 判断是否选中
                    {
                        list_sel.add(wallpaper);
                    }
                }
            }
        }
        
       return list_sel;
    }
    
    protected boolean checkCurScreenAdvValid()
    {
        boolean valid = true;
        // Applies the same eligibility rule as filterValidScreenAdv to the current entry; a null
        // current entry is never valid.
        if (mCurScreenAdv == null || mCurScreenAdv.getEnabled() == 0) // 判断有效性
        {
            valid = false;
        }
        else
        {
            if (!mCurScreenAdv.getCategory().equals(GlobalWallpaper.CATEGORY_PUSH_ID)) //非推送壁纸
            {
                LocalItem item = getLocalItem(mCurScreenAdv.getId());
                if(item == null || item.selected.intValue() != 1)// 判断是否选中
                {
                    valid = false;
                }
            }
        }

        return valid;
    }

    public WallpaperPojo getCurrentScreenAdv()
    {
        // A valid current entry is returned unchanged on every call; the rotation advances only
        // when it stops being eligible or when switchToNetxtScreenAdv is called directly.
        if (!checkCurScreenAdvValid() )
        {
            printfAdv("printf cur Screen wallpaper", mCurScreenAdv);
            switchToNetxtScreenAdv();
        }

        // The placeholder is not stored in mCurScreenAdv, so the next call looks for an eligible
        // entry again.
        return (mCurScreenAdv != null ) ? mCurScreenAdv: getDefaultAdvInfo();
    }

    public void switchToNetxtScreenAdv()
    {
        // Candidates are the sorted push entries followed by the sorted local entries, filtered
        // for eligibility.
        List<WallpaperPojo> listAdvOrigin = new ArrayList<WallpaperPojo>();
        List<WallpaperPojo> advPushList = getWallpaperListByCategory(CATEGORY_PUSH_ID);
        List<WallpaperPojo> advLocalList = getWallpaperListByCategory(CATEGORY_USER_ID);
        listAdvOrigin.addAll(advPushList);
        listAdvOrigin.addAll(advLocalList);
        List<WallpaperPojo> listAdv = filterValidScreenAdv(listAdvOrigin);
        Trace.d("",String.format(
                "getNextScreenAdv(), locallist.size:%d, pushList.size:%d, localValid.size:%d",
                advLocalList.size(), advPushList.size(), listAdv.size()));
        if (listAdv.size() == 0)
        {
            // With no eligible entry the current one is cleared, so getCurrentScreenAdv falls back
            // to the placeholder.
            mCurScreenAdv = null;
        }
        else
        {
            if (mCurScreenAdv == null)
            {
                mCurScreenAdv = listAdv.get(0);
            }
            else
            {
                WallpaperPojo listFind = findAdvById(mCurScreenAdv.getId(), listAdv);
                if (listFind == null)
                {
                    // A current entry no longer among the candidates restarts the rotation at the
                    // first candidate.
                    mCurScreenAdv = listAdv.get(0);
                }
                else
                {
                    int lastPos = listAdv.indexOf(listFind);
                    // The modulo wraps the rotation. For example, with three candidates and the
                    // current one at index 2, (2 + 1) % 3 gives 0, the first candidate.
                    int nextPos = (lastPos + 1) % listAdv.size();
                    mCurScreenAdv = listAdv.get(nextPos);
                }
            }
        }
    }
    
    //同步数据列表
    public int syncListByCategory(List<WallpaperPojo> advList, Long advCategory, boolean isFresh){
        // On a refresh with a non-empty batch, the batch is sorted and its last id is looked up.
        // If that id is not cached yet, the whole category is removed before merging, so the batch
        // replaces the category instead of joining it. For example, with ids 10 and 11 cached and
        // a batch ending in id 12, the category is cleared and every batch entry counts as new.
        // Otherwise, including load-more calls, the batch is merged by id, and the result is the
        // number of entries needing image downloads.
        int downLoadPic = 0;
        boolean needPullAll = false; 
        if (isFresh && !advList.isEmpty())
        {
            //排序
            Collections.sort(advList); 
            //判断是否需要拉取所有信息
            long sequenceId = advList.get(advList.size() - 1).getId();
            WallpaperPojo wp = getAdvById(sequenceId);
            if(wp == null)
            {
                needPullAll = true;
            }
            
            if (needPullAll)
            {
                removeAdvByCategory(advCategory);
            }
        }
        
        downLoadPic = mergeAdvs(advList); 
        return downLoadPic;
    }
}
