/*
 * A fragment listing Panning tasks in a swipe-menu list, where each row's swipe action has a label
 * and handle type that follow the task's download state. onCreateView builds the list view, the
 * empty pannings list, the progress handler and the download callback. onActivityCreated then
 * attaches the menu creator, adapter and listeners and registers the broadcast receiver, which
 * onDestroy unregisters. Each onResume asks PanningManager to load pannings through a callback
 * object that holds this fragment. The pannings list, selectedPosition and the resumed flag are
 * package-visible fields that the helper objects built with this fragment can reach, and the
 * finder methods search the list by download URL or by package name.
 */
package com.jaldania.screen.earn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.DownloadListener2;
import com.jaldania.account.DownloadManager;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.screen.R;
import com.jaldania.screen.address.IntroDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.util.AndroidUtils;
import com.jaldania.util.DebugLog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class TabTaskMoney extends StatisticsFragment {

    private SwipeMenuListView listView;
    TaojinListAdapter listAdapter;
    Handler uiHandler;
    LoadingDialog tabAdapter;
    ProgressBar progressBar;
    List<Panning> pannings;
    DownloadListener2 downloadListener;
    public static int count;
    /**
     * True between onResume and onPause: it is set before super.onResume and cleared before
     * super.onPause.
     */
    boolean resumed = false;

    private AdapterView.OnItemClickListener itemClickListener = new PanningItemClickListener(
            TabTaskMoney.this);
    int selectedPosition = -1;
    private SwipeMenuListView.OnMenuItemClickListener swipeListener = new PanningSwipeActionListener(
            TabTaskMoney.this);

    private BroadcastReceiver receiver = new PanningTaskReceiver(
            TabTaskMoney.this);

    /**
     * The logo is shown while loading, for an empty URI and on failure. Images are cached in
     * memory and on disk and decoded as RGB_565, which uses two bytes per pixel with no alpha,
     * half the memory of ARGB_8888.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_commonweal_logo) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.ic_commonweal_logo) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.ic_commonweal_logo) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）

            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void homepageOnClick(View v) {

    }

    @Override
    public void shouyiHistoryClick(View v) {

    }

    @Override
    public void onAdvMenu(View v) {

    }

    @Override
    public void onAdvTestMenu(View view) {

    }

    @Override
    public void onAdvSelectedMenu(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // step 1. create a MenuCreator
        TaskSwipeMenuHelper creator = new TaskSwipeMenuHelper(TabTaskMoney.this);

        listView.setMenuCreator(creator);
        listView.setAdapter(listAdapter = new TaojinListAdapter(
                TabTaskMoney.this));
        listView.setOnMenuItemClickListener(swipeListener);

        // step 2. listener item click event
        listView.setOnItemClickListener(itemClickListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldania.screen.TabTaskMoney.ACTION_WELFARE_DOWNLOAD_APP");
        filter.addAction(LuckyPackageManager.ACTION_UNREPLY_CHANGED);
        filter.addAction("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP");
        // From Android 13, a receiver registered at runtime must state whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and older versions use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // onCreateView sets listView, pannings, uiHandler and downloadListener; onActivityCreated runs
        // after it and needs listView already set.
        tabAdapter = new LoadingDialog(getActivity());

        pannings = new ArrayList<>();

        View view = inflater.inflate(
                R.layout.fragment_taojin, container, false);
        listView = (SwipeMenuListView) view.findViewById(R.id.lilv_listview);
        uiHandler = new DownloadProgressHandler(TabTaskMoney.this);

        downloadListener = new DownloadCallbackImpl(TabTaskMoney.this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity that registered in onActivityCreated; the fragment is
        // still attached during onDestroy, so getActivity is available.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "TabTaskMoney");
    }

    @Override
    public void onResume() {

        resumed = true;
        super.onResume();
        TCAgent.onPageStart(getActivity(), "TabTaskMoney");
        // Loads again on every resume, so coming back to the tab refreshes the tasks; the results
        // arrive through the callback object, not as a return value.
        PanningManager.getInstance().loadPannings(new PanningLoadCallbackImpl(TabTaskMoney.this));

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the swipe guide only once. It returns early when the fragment is not visible, when the
     * help preference is already cleared, or when no panning of type 2 exists. Otherwise it clears
     * the preference first, so the guide is not repeated, and then anchors the guide image to that
     * row.
     */
    final void showTaojinGuide() {
        if (!this.isVisible())
            return;

        if (!PrefsHolder.isHelpTaojin()) {
            return;
        }

        int position = -1;
        if (pannings != null) {
            // The loop keeps going after a match, so position ends at the last type-2 entry; for
            // types [1,2,3,2] it ends at 3.
            for (int i = 0; i < pannings.size(); i++) {
                Panning panning = pannings.get(i);
                if (panning.getType() == 2) {
                    position = i;
                }
            }
        }
        if (position < 0)
            return;

        PrefsHolder.clearHelpTaojin();

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_intr_taojin, null);
        IntroDialog dialog = new IntroDialog(getActivity(), view);
        dialog.show();

        dialog.attachImage(AndroidUtils.getItemView(position, listView),
                R.id.imageViewTaojin, R.drawable.prompt_intro_taojin_swip);

    }

    /**
     * Returns the index of the first TYPE_DOWN panning whose download URL equals url exactly, or
     * -1 when nothing matches or the list is null. Other types are skipped without reading
     * getDown.
     */
    final int findPanningIndexByUrl(String url) {
        if (pannings != null) {
            for (int i = 0; i < pannings.size(); i++) {
                Panning panning = pannings.get(i);
                if (panning.getType().intValue() == PanningManager.TYPE_DOWN) {
                    if (panning.getDown().getUrl().equals(url))
                        return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as findPanningIndexByUrl, but it returns the panning itself, or null.
     */
    final Panning findPanningByUrl(String url) {
        if (pannings != null) {
            for (Panning panning : pannings) {
                if (panning.getType().intValue() == PanningManager.TYPE_DOWN) {
                    if (panning.getDown().getUrl().equals(url))
                        return panning;
                }
            }
        }
        return null;
    }

    /**
     * Like findPanningByUrl, but compares the APK package name; the first match wins and null is
     * returned otherwise.
     */
    final Panning findPanningByPackage(String packageName) {
        if (pannings != null) {
            for (Panning panning : pannings) {
                if (panning.getType().intValue() == PanningManager.TYPE_DOWN) {
                    if (panning.getDown().getApkPackageName()
                            .equals(packageName))
                        return panning;
                }
            }
        }
        return null;
    }

    /**
     * Chooses the swipe label and the handle-type tag for a download task, checking in a fixed
     * order: task state 17, then state 16, then a non-null launch intent, then state 19, and
     * otherwise a fallback with an error log. Because the launch-intent check comes before state
     * 19, a package with a launch intent shows the open reward even when its task state is 19.
     */
    protected void updatePanningDownView(PanningDown down, View view) {
        // Builds a dot followed by the last URL path segment; a URL ending in /d/app.apk gives
        // .app.apk. That value is trimmed and passed with the APK size to look up a local file
        // path.
        String extension = "."
                + down.getUrl().substring(down.getUrl().lastIndexOf('/') + 1);
        String fullPath = DownloadManager.getInstance().getLocalApkPath(extension.trim(),
                down.getApkSizeLong());
        Intent intent = AndroidUtils.getLaunchIntent(down.getApkPackageName());
        if (DownloadManager.getInstance().getTaskState(down.getUrl()) == 17) {
            view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_EXTRA);
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_swipe_title);
            textView.setText(Html
                    .fromHtml(String.format("<strong><big>取消</big></strong>")));
        } else if (DownloadManager.getInstance().getTaskState(down.getUrl()) == 16) {
            view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_PAGE);
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_swipe_title);
            textView.setText(Html
                    .fromHtml(String
                            .format("<strong><big>等待下载中</big></strong>")));
        } else if (intent != null) {
            view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_BONUS);
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_swipe_title);
            // The award is divided by 1000 with long division, so 2500 becomes 2 and any remainder
            // is dropped.
            textView.setText(Html
                    .fromHtml(String
                            .format("<strong><big>打开</big></strong><br>停留<strong>%d</strong>秒<br>奖励<strong>%d</strong>个元宝",
                                    down.getStaySecond(),
                                    (down.getOpenAward() / 1000L))));
        } else if (DownloadManager.getInstance().getTaskState(down.getUrl()) == 19) {
            // With state 19, a non-null path from getLocalApkPath selects the install label and
            // TYPE_NOTICE, while a null path selects the download-and-install label and TYPE_TREE.
            if (fullPath != null) {
                view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE,
                        PanningManager.TYPE_NOTICE);
                TextView textView = (TextView) view
                        .findViewById(R.id.tv_swipe_title);
                textView.setText(Html
                        .fromHtml(String.format("<strong><big>安装</big></strong>")));
            } else {
                view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_TREE);
                TextView textView = (TextView) view
                        .findViewById(R.id.tv_swipe_title);
                textView.setText(Html
                        .fromHtml(String
                                .format("<strong><big>下载安装</big></strong>")));
            }
        } else {
            // The fallback sets TYPE_PAGE but leaves the title text unchanged, so the row keeps
            // whatever label it had before.
            view.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE,
                    PanningManager.TYPE_PAGE);
            DebugLog.error("", "updatePanningDownView() No match case");
        }
    }
}
