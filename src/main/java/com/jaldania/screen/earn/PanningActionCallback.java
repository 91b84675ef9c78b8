/*
 * Runs the action picked from a task row's swipe menu; PanningSwipeActionListener hands it to
 * AccountManager.showDialog. The menu item's view carries two tags: the handle type, which selects
 * the branch, and a content object, either a PanningPage or a PanningDown depending on that type.
 * The branches open a web survey or task recommendations, start or stop an APK download, verify
 * and install a downloaded APK, launch an installed app with foreground checking, or upload the
 * selected ads. Several branches post message 32 to the fragment's uiHandler, some after a 100 ms
 * delay.
 */
package com.jaldania.screen.earn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DownloadManager;
import com.jaldania.account.PanningManager;
import com.jaldania.account.AdvManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ActionCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.webview.WebActivity;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.user.action.param.PanningPage;
import com.jaldania.util.AndroidUtils;

class PanningActionCallback implements ActionCallback {
    final PanningSwipeActionListener outer;
    final SwipeMenu swipeItem;
    /**
     * position is the menu item index inside swipeItem, taken from the listener's index argument,
     * not from the list row.
     */
    final int position;
    /**
     * itemPosition is the list row, used to pick the Panning from fragment.pannings.
     */
    final int itemPosition;
    PanningActionCallback(final PanningSwipeActionListener _listener, final SwipeMenu _swipeItem, final int _position, final int _itemPosition) {
        this.outer = _listener;
        this.swipeItem = _swipeItem;
        this.position = _position;
        this.itemPosition = _itemPosition;
    }
    
    @Override
    public void onAction() {
        // The type tag must be an Integer. Each branch casts the content tag to the class it
        // expects, so the two tags must be set together on the same item view.
        int handleType = (Integer)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE);
        
        Panning panning = this.outer.fragment.pannings.get(this.itemPosition);
        
        if (handleType == PanningManager.TYPE_DOWN) {
            PanningPage page = (PanningPage)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            this.outer.fragment.startActivity(
                new Intent(this.outer.fragment.getActivity(), WebActivity.class)
                .putExtra("url", page.getUrl())
                .putExtra("js", page.getJsworm())
                .putExtra("id", page.getId())
                .putExtra("from", 1)
                .putExtra("quit", true)
                .putExtra("title", "完成该品牌的调查活动，即领取奖励！")
            );
        } else if (handleType == PanningManager.TYPE_HEADER) {
            // 任务推荐界面
            PanningPage page = (PanningPage)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            // The row's whole Panning travels as a fastjson string under "panning", with "taojin"
            // set to true.
            this.outer.fragment.startActivity(
                new Intent(this.outer.fragment.getActivity(), TaskRecommendActivity.class)
                .putExtra("taojin", true)
                .putExtra("panning", JSON.toJSONString(panning))
                );
        } else if (handleType == PanningManager.TYPE_TREE) {
            PanningDown down = (PanningDown)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            // The fragment's shared downloadListener is attached to this URL's task, and message
            // 32 follows after 100 ms.
            DownloadManager.getInstance().addDownloadTask(down.getUrl(), this.outer.fragment.downloadListener);
            
            this.outer.fragment.uiHandler.sendEmptyMessageDelayed(32, 100);
        } else if (handleType == PanningManager.TYPE_NOTICE) {
            // 校验并安装已下载的apk
            PanningDown down = (PanningDown)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            // Example: url "a/b/game.apk" gives sub ".game.apk". A URL with no '/' gives
            // lastIndexOf -1, so the whole URL follows the dot.
            String sub = "." + down.getUrl().substring(down.getUrl().lastIndexOf('/') + 1);
            // The expected APK size is passed along with the suffix; a null path leads to the
            // not-found toast.
            String path = DownloadManager.getInstance().getLocalApkPath(sub, down.getApkSizeLong());
            
            if (path != null) {
                // A missing expected MD5 is treated like a mismatch: the file is deleted and
                // message 32 is posted.
                if (down.getApkMd5() == null || !down.getApkMd5().equals(AndroidUtils.getFileMD5(path))) {
                    // 校验失败
                    ToastUtil.showToast(JaldaniaApplication.getContext(), "安装包错误！", Toast.LENGTH_LONG);
                    DownloadManager.deleteFile(path);
                    this.outer.fragment.uiHandler.sendEmptyMessage(32);
                } else {
                    // 弹出安装apk界面
                    AndroidUtils.installApk(JaldaniaApplication.getContext(), path);
                    // 同步添加任务面板管理器中的记录
                    PanningManager.getInstance().addInstallingRecord(down);
                }
            } else {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "安装包未找到", Toast.LENGTH_SHORT);
            }
        } else if (handleType == PanningManager.TYPE_EXTRA) {
            // 停止下载任务
            PanningDown down = (PanningDown)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            // The download is stopped by its URL, and message 32 is posted after 100 ms, as in the
            // download branch.
            DownloadManager.getInstance().stopTask(down.getUrl());
            this.outer.fragment.uiHandler.sendEmptyMessageDelayed(32, 100);
        } else if (handleType == PanningManager.TYPE_BONUS) {
            PanningDown down = (PanningDown)this.swipeItem.getMenuItem(this.position).getView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
            
            // A null launch intent means the package cannot be opened, so foreground checking
            // starts only after a successful launch. It gets the package name, the stay time as an
            // int and the fixed value 2.
            Intent intent = AndroidUtils.getLaunchIntent(down.getApkPackageName());
            // 能打开，才能领取奖励
            if (intent != null) {
                this.outer.fragment.startActivity(intent);
                // 启动前台应用检测
                PanningManager.getInstance().startTopAppCheck(down.getApkPackageName(), down.getStaySecond().intValue(), 2);
            } else {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "打开失败，未安装", Toast.LENGTH_SHORT);
            }
        } else if (handleType == PanningManager.TYPE_LIMIT) {
            // 一键淘金
            final ProgressDialog dialog = ProgressDialog.show(this.outer.fragment.getActivity(), null, "一键淘金中...", true, true);
            AdvManager.getInstance().uploadSelectedAdvs(new OneKeyPayCallback(this, dialog));
        }
    }
}
