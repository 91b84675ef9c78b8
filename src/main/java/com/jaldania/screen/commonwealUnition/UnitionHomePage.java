/*
 * Activity showing the association donation list with a digit-by-digit total counter, a header
 * image and a search panel. All data flows through DonateManager. Refresh, load-more, search,
 * cancel and every onResume issue association requests whose results go to the single
 * assnCallback, and none of the returned requests are kept. doSearch is one click handler shared
 * by the search, cancel and two type buttons, and it stores searchType (0, 1 or 2) for the next
 * search.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.AssnDonate;
import com.jaldania.screen.R;
import com.jaldania.screen.base.RefreshListView;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 社团捐赠列表页面
 */
public class UnitionHomePage extends StatisticsActivity implements RefreshListView.RefreshListener {

    RefreshListView listView;
    /**
     * Static, so every instance shares it; loadTopImage uses it as the index into assnDonates.
     */
    static int currentIndex;
    // 顶部图片
    ImageView topImage;

    AssnDonateAdapter adapter;
    private ImageView searchTypeIcon;

    private ImageView clearIcon;

    EditText searchInput;

    private LinearLayout numberContainer;

    private Handler countHandler;

    private DonateResultListener assnCallback;

    List<AssnDonate> donates;

    List<AssnDonate> assnDonates;

    /**
     * The total that onResume passes to showNumber, with pageOffset subtracted.
     */
    long total;
    int pageOffset;

    private int searchType;

    boolean resumed;

    // 顶部图片的显示选项
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 逐位显示数字，显示值为number减去countOffset
     */
    final void showNumber(Long number, final int countOffset) {
        // The difference is drawn as it is: total 7 with offset 10 gives "-3", drawn as two cells
        // "-" and "3".
        this.numberContainer.removeAllViews();

        String str = String.valueOf(number - countOffset);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (str.length() == 0) {
            TextView numberView = new TextView(UnitionHomePage.this);
            numberView.setText(0 + "");
            numberView.setTextColor(0xFFFFFFFF);
            numberContainer.addView(numberView, layoutParams);
        } else {
            // Each character gets its own inflated cell, and only the last cell hides its
            // separator.
            for (int i = 0; i < str.length(); i++) {
                View contentView = LayoutInflater.from(UnitionHomePage.this).inflate(
                        R.layout.show_number, null);
                TextView tv = (TextView) contentView.findViewById(R.id.tv_shownumbe);
                tv.setText(str.charAt(i) + "");
                View line = contentView.findViewById(R.id.view_shownumbe_line);
                if (i == str.length() - 1) {
                    line.setVisibility(View.GONE);
                }
                numberContainer.addView(contentView, layoutParams);
            }
        }
        numberContainer.invalidate();

        // 500毫秒后发送刷新消息
        countHandler.sendEmptyMessageDelayed(273, 500);
    }


    /**
     * Looks views up in the content view, so it must run after setContentView. The counter
     * handler, adapter and callback are created here before onResume first uses them.
     */
    private void initViews() {
        numberContainer = (LinearLayout) findViewById(R.id.sng_peopelcounts);

        topImage = (ImageView) findViewById(R.id.iv_commonweal_home_top);
        searchTypeIcon = (ImageView) findViewById(R.id.iv_search_type_icon);
        clearIcon = (ImageView) findViewById(R.id.iv_search_cancel_icon);
        clearIcon.setOnClickListener(new ClearTextClickListener(this));

        searchInput = (EditText) findViewById(R.id.et_search);

        listView = (RefreshListView) findViewById(R.id.lv_commonweal_publiclist);
        pageOffset = 0;
        // Must exist before showNumber runs, because showNumber posts a delayed message to it.
        countHandler = new CountdownHandler2(this);
        adapter = new AssnDonateAdapter(this);
        donates = new ArrayList<>();
        listView.setAdapter(adapter);

        assnCallback = new DonateListCallback(this);

        listView.setRefreshListener(this);

        listView.setOnItemClickListener(new DonateItemClickListener2(this));

    }


    final void loadTopImage() {
        // Loads the title image of the entry at currentIndex into the header through the app-wide
        // image loader; List.get throws when currentIndex is outside assnDonates.
        JaldaniaApplication.getInstance().getImageLoader()
                .displayImage(assnDonates.get(currentIndex).getTitle_img(), topImage,
                        imageOptions, new HeaderImageLoadListener(this));
    }

    /**
     * Reloads from the first page (-1); load-more passes null for the page after the manager's last
     * item. The returned request is not kept, so nothing cancels it.
     */
    @Override
    public void onRefresh() {
        // Always the first page, and it goes to the same callback as search results.
        DonateManager.getInstance().loadAssnDonateList(assnCallback,
                Long.valueOf(-1));
    }

    @Override
    public void onLoadMore() {
        DonateManager.getInstance().loadAssnDonateList(assnCallback,
                null);
    }


    /**
     * 退出Activity
     */
    public void goBack(View v) {
        finish();
    }

    /**
     * 点击搜索后显示搜索栏
     */
    public void doSearch(View v) {
        // The panel is made visible on every click that reaches this handler, including cancel,
        // which hides it again below.
        findViewById(R.id.rl_search_panel).setVisibility(View.VISIBLE);

        InputMethodManager manager =
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        ((RadioButton) findViewById(R.id.rb_search_title)).setSelected(false);
        ((RadioButton) findViewById(R.id.rb_location_title)).setSelected(false);

        // Both radio buttons lose their selected state first, so afterwards only the one clicked
        // in this call is marked selected.
        switch (v.getId()) {
            case R.id.tv_search:

                // An empty query shows a toast and returns before the keyboard is hidden.
                if (searchInput.length() == 0) {
                    ToastUtil.showToast(UnitionHomePage.this, "查询内容不能为空",
                            Toast.LENGTH_SHORT);
                    return;
                }
                // Starts the search from the first page (-1). Results go to assnCallback, and the
                // returned request is not kept.
                DonateManager.getInstance().searchAssnDonate(assnCallback, Long.valueOf(-1),
                        searchInput.getText().toString(), Integer.valueOf(searchType));
                // 隐藏软键盘
                manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                break;

            // Cancel resets the type to 0 and reloads the full list from the first page.
            case R.id.tv_search_cancel:
                searchType = 0;
                DonateManager.getInstance().loadAssnDonateList(assnCallback, Long.valueOf(-1));
                findViewById(R.id.rl_search_panel).setVisibility(View.GONE);
                // 隐藏软键盘
                manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                // 去除点击状态
                ((RadioButton) findViewById(R.id.rb_search_title)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_location_title)).setChecked(false);
                break;

            case R.id.rb_search_title:
                // 选中状态
                ((RadioButton) findViewById(R.id.rb_search_title)).setSelected(true);

                // Type 1 is title or keyword and type 2 below is location; the type is only stored
                // here and takes effect on the next search.
                searchType = 1;
                searchTypeIcon.setImageResource(R.drawable.ic_commonweal_seach_gray);
                searchInput.setHint("公益机构名/关键字");
                break;

            case R.id.rb_location_title:
                // 选中状态
                ((RadioButton) findViewById(R.id.rb_location_title)).setSelected(true);

                searchType = 2;
                searchTypeIcon.setImageResource(R.drawable.ic_commonweal_location_gray);
                searchInput.setHint("省会/城市");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune_charitydonate);
        ((TextView) findViewById(R.id.tv_donate_title)).setText("社团");
        findViewById(R.id.rl_charity_homepage).setBackgroundColor(
                getResources().getColor(R.color.base_unition_color));
        // Runs after setContentView and the title and background setup, because initViews finds
        // its views in that layout.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the counter from the stored total and offset, then reloads the first page of the
        // list on every resume.
        showNumber(total, pageOffset);
        resumed = true;
        DonateManager.getInstance().loadAssnDonateList(assnCallback, Long.valueOf(-1));
    }
}
