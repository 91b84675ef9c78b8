/*
 * Fragment that lists donations in two modes, personal (CoDonate) and association (AssnDonate),
 * chosen by personalMode, with a digit-by-digit total counter and a search panel. The displayed
 * lists are references into DonateManager's shared lists. They point at the full coDonateList or
 * assnDonateList normally, and at coSearchList or assnSearchList while searchActive is true, and
 * each swap is followed by notifyDataSetInvalidated. Pull-to-refresh, load-more and search build
 * requests through DonateManager and hand results to personalCallback or assnCallback. Each
 * returned request goes into pendingRecords so onPause can cancel it. onResume does the first load
 * of both lists whenever needsReload is set, which onCreateView and initView both do.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;
import com.jaldania.database.AssnDonate;
import com.jaldania.database.CoDonate;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.RefreshListView;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.screen.base.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 捐赠榜单页面，可在两类捐赠列表间切换并搜索
 */
public class TabDonate extends StatisticsFragment implements RefreshListView.RefreshListener, View.OnClickListener {

    DonateListAdapter adapter;
    RefreshListView listView;
    private LinearLayout numberContainer;

    private ImageView searchTypeIcon;
    private ImageView clearIcon;

    private RadioGroup typeGroup;
    /**
     * True shows the personal list and its total, false the association list; onCreateView starts
     * in personal mode.
     */
    boolean personalMode;

    private TextView cancelButton;
    private TextView searchButton;

    private Handler countHandler;

    EditText searchInput;
    LoadingDialog loadingDialog;
    /**
     * These hold references, not copies, to one of DonateManager's lists; which one depends on
     * searchActive, and onCreateView, initView and onClick reassign them.
     */
    List<CoDonate> personalDonates;
    List<AssnDonate> assnDonates;

    CheckBox searchTitleCheck;
    CheckBox locationCheck;

    private DonateResultListener personalCallback;
    private DonateResultListener assnCallback;

    /**
     * Per-mode guards: onRefresh and onLoadMore set the flag before issuing a request and return
     * at once while it is already set; onResume clears both.
     */
    boolean personalLoading;
    boolean assnLoading;
    long lastResumeTime;
    /**
     * Requests in flight, kept so onPause can cancel them with RequestLoop.cancelRequest; a null
     * return from DonateManager is never added.
     */
    List<NetBase> pendingRecords;
    long personalTotal;
    long assnTotal;
    View rootView;
    /**
     * When true, the next onResume shows the loading dialog, zeroes the counter, requests page -1
     * of both lists and then clears the flag.
     */
    private boolean needsReload;
    boolean resumed;

    /**
     * 0 means no search type chosen, 1 the title/keyword checkbox, 2 the location checkbox; it is
     * passed to DonateManager's search calls as an Integer.
     */
    private int searchType;
    boolean searchActive;

    int totalCount;
    int displayCount;

    /**
     * Subtracted from the total before display; showNumber resets it to 0 when the difference
     * would be negative.
     */
    int countOffset;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is shown as soon as the activity exists and is dismissed by onPause when
        // requests are pending, or by search cancel.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

    }

    /**
     * 逐位显示数字，显示值为number减去countOffset
     *
     */
    final void showNumber(Long number, final int countOffset) {
        // Skipped when detached, because the inflation and TextView creation below need the
        // activity as Context.
        if (getActivity() != null) {

            // Old digit views are removed first so a redraw never appends to the previous number.
            this.numberContainer.removeAllViews();

            String str = String.valueOf(number - countOffset);

            // Example: number 5 with countOffset 8 gives -3, so the field countOffset (shadowed by
            // the parameter, hence this.) is reset to 0 and the plain "5" is shown instead.
            if (number - countOffset < 0) {
                this.countOffset = 0;
                str = "" + number;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (str.length() == 0) {
                TextView numberView = new TextView(getActivity());
                numberView.setText("0");
                numberView.setTextColor(0xFFFFFFFF);
                numberContainer.addView(numberView, layoutParams);
            } else {
                // One show_number cell per character: 1234 yields four cells 1, 2, 3, 4, and only
                // the last one hides its separator line.
                for (int i = 0; i < str.length(); i++) {
                    View contentView =
                            LayoutInflater.from(getActivity()).inflate(R.layout.show_number,
                                    null);
                    TextView tv = (TextView) contentView.findViewById(R.id.tv_shownumbe);
                    tv.setText("" + str.charAt(i));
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

    }

    /**
     * <p>
     * 下滑列表刷新调用
     */
    @Override
    public void onRefresh() {
        listView.setLoading(true);

        NetBase request = null;
        // Only the current mode's list is requested; the other mode's list is left as it is.
        if (personalMode) {
            // A request already running for this mode wins and no second one is started.
            if (personalLoading) {
                return;
            } else {
                personalLoading = true;
                // While searching, refresh re-runs the current query text and searchType with a
                // null page argument instead of reloading the full list.
                if (searchActive) {
                    request =
                            DonateManager
                                    .getInstance()
                                    .searchCoDonate(
                                            personalCallback,
                                            null,
                                            searchInput.getText().toString(),
                                            Integer.valueOf(searchType));
                } else {
                    // With exactly one item in the full list the request passes -1, the same value
                    // onResume uses for its first load; any other size passes null.
                    if (personalDonates.size() == 1) {
                        request =
                                DonateManager.getInstance().loadCoDonateList(personalCallback,
                                        Long.valueOf(-1));
                    } else {
                        request =
                                DonateManager.getInstance().loadCoDonateList(personalCallback, null);
                    }

                }
            }
        } else {
            if (assnLoading) {
                return;
            } else {
                assnLoading = true;
                if (searchActive) {
                    request =
                            DonateManager.getInstance().searchAssnDonate(assnCallback, null,
                                    searchInput.getText().toString(), Integer.valueOf(searchType));
                } else {
                    if (assnDonates.size() == 1) {
                        request = DonateManager.getInstance()
                                .loadAssnDonateList(assnCallback, Long.valueOf(-1));
                    } else {
                        request =
                                DonateManager.getInstance().loadAssnDonateList(assnCallback, null);
                    }
                }

            }
        }
        // Recording the request lets onPause cancel it if the fragment leaves before the callback
        // fires.
        if (request != null) {
            pendingRecords.add(request);
        }
    }

    @Override
    public void initView() {
        // Puts the fragment back into its unsearched state and flags a full reload for the next
        // onResume.
        needsReload = true;
        searchType = 0;
        searchActive = false;
        if (searchTitleCheck != null) {
            searchTitleCheck.setChecked(false);
        }

        if (locationCheck != null) {
            locationCheck.setChecked(false);
        }

        // These null checks cover a call that comes before onCreateView has inflated the layout.
        if (rootView != null && rootView.findViewById(R.id.rl_search_panel) != null) {
            rootView.findViewById(R.id.rl_search_panel).setVisibility(View.GONE);
        }

        // Clearing the manager's search lists also empties any list field that still points at
        // them, since the fields hold references.
        DonateManager.getInstance().coSearchList.clear();
        DonateManager.getInstance().assnSearchList.clear();

        // The keyboard is hidden through the search input's window token before its text is
        // cleared.
        if (searchInput != null) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput
                    .getWindowToken(), 0);
            searchInput.setText("");
        }

        // Only the current mode's field is pointed back at the full list; the other mode's field
        // keeps its previous reference.
        if (personalMode) {
            personalDonates = DonateManager.getInstance().coDonateList;

        } else {
            assnDonates = DonateManager.getInstance().assnDonateList;
        }
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onLoadMore() {
        // Same guards and request tracking as onRefresh, but the non-search branch always passes
        // null, never -1.
        listView.setLoading(true);

        NetBase request = null;
        if (personalMode) {
            if (personalLoading) {
                return;
            } else {
                personalLoading = true;
                if (searchActive) {
                    request =
                            DonateManager
                                    .getInstance()
                                    .searchCoDonate(
                                            personalCallback,
                                            null,
                                            searchInput.getText().toString(),
                                            Integer.valueOf(searchType));
                } else {

                    request = DonateManager.getInstance().loadCoDonateList(personalCallback, null);
                }

            }
        } else {
            if (assnLoading) {
                return;
            } else {
                assnLoading = true;
                if (searchActive) {
                    request =
                            DonateManager.getInstance().searchAssnDonate(assnCallback, null,
                                    searchInput.getText().toString(), Integer.valueOf(searchType));
                } else {
                    request =
                            DonateManager.getInstance().loadAssnDonateList(assnCallback, null);
                }

            }
        }
        if (request != null) {
            pendingRecords.add(request);
        }
    }

    @Override
    public void homepageOnClick(View view) {
    }

    @Override
    public void onAdvMenu(View view) {
    }

    @Override
    public void onAdvSelectedMenu(View view) {
    }

    @Override
    public void onAdvTestMenu(View view) {
    }

    @Override
    public void shouyiHistoryClick(View view) {
    }

    /**
     * 处理搜索栏相关按钮的点击
     */
    @Override
    public void onClick(View v) {

        // Fetched up front because several cases below hide the keyboard from the search input.
        InputMethodManager manager =
                ((InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE));

        switch (v.getId()) {
            // Clears only the text; the search mode and the shown list stay as they are.
            case R.id.iv_search_cancel_icon:
                searchInput.setText("");
                break;

            // Cancel undoes a search: it resets the type and checkboxes, hides the panel, clears
            // the manager's search results and points the current mode back at its full list.
            case R.id.tv_search_cancel:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                searchType = 0;
                searchActive = false;
                searchTitleCheck.setChecked(false);
                locationCheck.setChecked(false);
                rootView.findViewById(R.id.rl_search_panel).setVisibility(View.GONE);

                DonateManager.getInstance().coSearchList.clear();
                DonateManager.getInstance().assnSearchList.clear();

                manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                if (personalMode) {
                    personalDonates = DonateManager.getInstance().coDonateList;

                    adapter.notifyDataSetInvalidated();
                } else {
                    assnDonates = DonateManager.getInstance().assnDonateList;
                    adapter.notifyDataSetInvalidated();
                }

                searchInput.setText("");
                break;

            case R.id.tv_search:
                // An empty query shows a toast and leaves everything else unchanged, including the
                // keyboard.
                if (searchInput.length() == 0) {
                    ToastUtil.showToast(getActivity(), "查询内容不能为空", Toast.LENGTH_SHORT);
                    return;
                }

                // Passing -1 starts a fresh search; the list field is then switched to the
                // manager's search list and the loading dialog is shown below.
                if (personalMode) {
                    NetBase request =
                            DonateManager.getInstance().searchCoDonate(
                                    personalCallback,
                                    Long.valueOf(-1),
                                    searchInput.getText().toString(),
                                    Integer.valueOf(searchType));
                    if (request != null) {
                        pendingRecords.add(request);
                    }

                    personalDonates = DonateManager.getInstance().coSearchList;
                    adapter.notifyDataSetInvalidated();
                } else {
                    NetBase request =
                            DonateManager.getInstance().searchAssnDonate(
                                    assnCallback,
                                    Long.valueOf(-1),
                                    searchInput.getText().toString(),
                                    Integer.valueOf(searchType));
                    if (request != null) {
                        pendingRecords.add(request);
                    }
                    assnDonates = DonateManager.getInstance().assnSearchList;
                    adapter.notifyDataSetInvalidated();
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;

            case R.id.check_location_title:
                /**
                 * 切换图标切换操作实现
                 */
                searchType = 2;
                // Type 2 searches by location. The panel is shown, and the displayed list becomes
                // the manager's search list only on the first switch into search mode, so toggling
                // between the two types does not swap lists again.
                searchTypeIcon.setImageResource(R.drawable.ic_commonweal_location_gray);
                searchInput.setHint("省会/城市");
                rootView.findViewById(R.id.rl_search_panel).setVisibility(View.VISIBLE);

                if (!searchActive) {
                    if (personalMode) {
                        personalDonates = DonateManager.getInstance().coSearchList;
                    } else {
                        assnDonates = DonateManager.getInstance().assnSearchList;
                    }
                    adapter.notifyDataSetInvalidated();
                }
                // Both checkboxes are then set explicitly, which keeps them mutually exclusive,
                // since a click toggles only the one clicked.
                searchActive = true;

                ((CheckBox) rootView.findViewById(R.id.check_search_title)).setChecked(false);
                ((CheckBox) rootView.findViewById(R.id.check_location_title)).setChecked(true);
                break;

            case R.id.check_search_title:
                /**
                 * 切换图标切换操作实现
                 */
                searchType = 1;
                // Mirror of the location case, with type 1 for a title or keyword search.
                searchTypeIcon.setImageResource(R.drawable.ic_commonweal_seach_gray);
                searchInput.setHint("公益机构名/关键字");
                rootView.findViewById(R.id.rl_search_panel).setVisibility(View.VISIBLE);

                if (!searchActive) {
                    if (personalMode) {
                        personalDonates = DonateManager.getInstance().coSearchList;
                    } else {
                        assnDonates = DonateManager.getInstance().assnSearchList;
                    }
                    adapter.notifyDataSetInvalidated();
                }
                searchActive = true;

                ((CheckBox) rootView.findViewById(R.id.check_search_title)).setChecked(true);
                ((CheckBox) rootView.findViewById(R.id.check_location_title)).setChecked(false);
                break;
        }
    }

    /**
     * Fields are set before inflating, so both list references and the adapter exist before any
     * view or listener can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        personalMode = true;
        personalDonates = DonateManager.getInstance().coDonateList;
        assnDonates = DonateManager.getInstance().assnDonateList;
        adapter = new DonateListAdapter(this);

        // Created here, before onResume can issue the first requests.
        pendingRecords = new ArrayList<NetBase>();

        rootView = inflater.inflate(R.layout.fragment_donate, container, false);

        numberContainer = (LinearLayout) rootView.findViewById(R.id.sng_peopelcounts);

        searchTypeIcon = (ImageView) rootView.findViewById(R.id.iv_search_type_icon);
        clearIcon = (ImageView) rootView.findViewById(R.id.iv_search_cancel_icon);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);

        searchTitleCheck = (CheckBox) rootView.findViewById(R.id.check_search_title);
        locationCheck = (CheckBox) rootView.findViewById(R.id.check_location_title);

        searchTitleCheck.setOnClickListener(this);
        locationCheck.setOnClickListener(this);

        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        cancelButton = (TextView) rootView.findViewById(R.id.tv_search_cancel);
        cancelButton.setOnClickListener(this);

        clearIcon.setOnClickListener(new ClearSearchClickListener(this));

        typeGroup = (RadioGroup) rootView.findViewById(R.id.rg_donate_type);
        // Switching between personal and association mode goes through DonateTypeChangeListener.
        typeGroup.setOnCheckedChangeListener(new DonateTypeChangeListener(this));

        listView = (RefreshListView) rootView.findViewById(R.id.lv_show_donate);
        // The counter starts with no offset.
        countOffset = 0;
        countHandler = new CountdownHandler(this);
        // 绑定Adapter
        listView.setAdapter(adapter);
        // 设置刷新监听器
        listView.setRefreshListener(this);
        personalCallback = new CoDonateRefreshCallback(this);
        assnCallback = new AssnDonateRefreshCallback(this);
        listView.setOnItemClickListener(new DonateItemClickListener(this));
        // Ensures the first onResume performs the initial load of both lists.
        needsReload = true;
        return rootView;
    }

    /**
     * 取消未完成的请求
     */
    @Override
    public void onPause() {
        super.onPause();
        // resumed mirrors visibility: false here, true in onResume.
        resumed = false;
        // Cancelling, stopping the list's refresh and load-more indicators and dismissing the
        // dialog happen only when at least one request was recorded.
        if (pendingRecords != null && pendingRecords.size() > 0) {
            for (int i = 0; i < pendingRecords.size(); i++) {
                RequestLoop.cancelRequest(pendingRecords.get(i));

            }
            pendingRecords.clear();
            listView.stopRefresh();
            listView.stopLoadMore();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // Ends the analytics page session that onResume starts under the same page name.
        TCAgent.onPageEnd(getActivity(), "TabDonate");

    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = -1;
        resumed = true;
        // All loading flags are cleared on every resume, so requests cancelled in onPause cannot
        // leave a mode stuck as loading.
        listView.setLoading(false);
        personalLoading = false;
        assnLoading = false;
        TCAgent.onPageStart(getActivity(), "TabDonate");
        if (needsReload) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // Draws 0 at once so the counter is not blank while both lists load.
            showNumber(0L, 0);

            listView.setLoading(true);

            NetBase request =
                    DonateManager.getInstance().loadCoDonateList(personalCallback,
                            Long.valueOf(-1));
            if (request != null) {
                pendingRecords.add(request);
            }

            request =
                    DonateManager.getInstance().loadAssnDonateList(assnCallback, Long.valueOf(-1));
            if (request != null) {
                pendingRecords.add(request);
            }
            // Totals stay zero until dataChanged supplies the manager's values.
            personalTotal = 0;
            assnTotal = 0;
            needsReload = false;

        }

        // dataChanged is a one-shot flag on the shared manager: both totals are copied and
        // redrawn, then it is cleared, so later resumes skip this block until it is set again.
        // Example: personal mode, coTotalDonate 1200 and countOffset 0 draw the cells 1, 2, 0, 0.
        if (DonateManager.getInstance().dataChanged) {
            assnTotal = DonateManager.getInstance().assnTotalDonate;
            personalTotal = DonateManager.getInstance().coTotalDonate;

            if (personalMode) {
                showNumber(personalTotal, countOffset);
            } else {
                showNumber(assnTotal, countOffset);
            }
            adapter.notifyDataSetInvalidated();
            DonateManager.getInstance().dataChanged = false;
        }

    }

}
