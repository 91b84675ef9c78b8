/*
 * Shows the detail screen of a charity project, built from a JSON string in the intent extra
 * "detail" that is parsed into a CoDonateDetailReply and read by every handler. onCreate fills the
 * header counts and wires the amount field, the agreement toggle, the favorite toggle and the
 * confirm button, then splits the detail text into up to six text and image blocks. A donation
 * sends the entered count times 1000 to DonateManager and refreshes the counts from the reply.
 * Sharing binds the share panel with the title image that was preloaded into logoBmp, or with a
 * drawable resource if that image has not arrived. Two overlays, donateSuccess and
 * shareThirdParty, are shown and hidden by the share button, the donation result and onShareClick.
 */
package com.jaldania.screen.yiqu.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.database.CoDonateDetailImg;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DonateManager;
import com.jaldania.manager.GroupManager;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.action.param.CoDonateSetReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.setting.SettingDonateAgreementActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.JustifyTextView;
import com.jaldania.util.SysInfo;

public class CharityDonationDetailActivity extends BackTitleActivity {

    /**
     * Largest number of decimal digits the plus step may produce: 9999999995 plus 5 gives
     * 10000000000, which has 11 digits, so donateAddSubstrat ignores that step.
     */
    private static final int DONATE_MAX_LENGTH = 10;
    private final String strMembersPrefix = "共";
    private final String strMembersSuffix = "人捐助";
    private final String strMoneyPrefix = "已筹";
    private final String strMoneySuffix = "元宝";
    private EditText donateCountET;// 捐赠数量
    private ImageView iv_wealth_publicImg;
    private ImageView iv_is_favorite;
    /**
     * Six slots filled in onCreate; index i pairs the i-th detail text with the i-th detail image
     * in parseImageAndContent.
     */
    private ImageView[] detailImgs;
    private JustifyTextView[] detailTexts;
    private JustifyTextView projectSubTitle;
    private RelativeLayout donateSuccess;// 捐赠成功
    private RelativeLayout shareThirdParty;// 第三方分享
    /**
     * Set once in onCreate from the intent extra; the favorite, donate, share and parse code all
     * read it.
     */
    private CoDonateDetailReply detailReply;
    private TextView joinerCount;
    private TextView orginzationTV;
    private TextView projectTitle;
    private TextView projectMoney;

    private Button btn_donate_confirm;
    private RadioButton winwhoProtolRB;
    private TextView winwhoProtolTV;
    /**
     * Tracks the agreement state separately because a RadioButton click can only check it, never
     * uncheck it; the click listener flips this flag and pushes it back with setChecked.
     */
    private boolean mProtolChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String detail = getIntent().getStringExtra("detail");
        // Everything below reads detailReply, so the extra must hold a parseable
        // CoDonateDetailReply.
        detailReply = JSON.parseObject(detail, CoDonateDetailReply.class);
        // Loads the title image in the background only to keep the bitmap for sharing; share()
        // falls back to logoResId while logoBmp is still null.
        JaldaniaApplication.getInstance().getImageLoader().loadImage(detailReply.getTitle_img(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                logoBmp = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        detailReply.getTitle_img();
        // The layout must be set before any findViewById call below, which would otherwise find no
        // views.
        setContentView(R.layout.activity_fortune_charitydonatedetail);
        setBackTitleBackgroundColor(getResources().getColor(R.color.base_charity_color));
        setLeftTextShow(true, "", R.drawable.ic_wback_white_bg, getResources()
                .getColor(R.color.transparent));
        setTitle("财神公益", Color.WHITE);
        // The title-bar share button hides the success overlay, shows the share panel and binds it
        // with the current share data.
        setCustomBtn(R.drawable.ic_donate_share_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                donateSuccess.setVisibility(View.GONE);
                shareThirdParty.setVisibility(View.VISIBLE);
                share();
            }
        });

        projectTitle = (TextView) findViewById(R.id.tv_project_title);
        projectTitle.setText(detailReply.getTitle());
        projectSubTitle = (JustifyTextView) findViewById(R.id.tv_project_subtitle);
        projectSubTitle.setText(detailReply.getSlogan_intr());
        orginzationTV = (TextView) findViewById(R.id.tv_project_name);
        orginzationTV.setText(detailReply.getActuator());
        joinerCount = (TextView) findViewById(R.id.tv_project_joiner_count);
        // The panel is initialised here, before share() can call bindClickListener on it.
        shareThirdGroup = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
        shareThirdGroup.init(this);
        projectMoney = (TextView) findViewById(R.id.tv_project_money);
        // These fields hold the share link, title, text and logos that share() hands to the panel.
        url = detailReply.getShare_url();
        title = detailReply.getTitle();
        description = detailReply.getSub_title();
        logoUrl = detailReply.getShare_img();
        inviteCode = "";
        logoResId = R.drawable.winwho_donate;

        donateSuccess = (RelativeLayout) findViewById(R.id.rl_donate_success);
        shareThirdParty = (RelativeLayout) findViewById(R.id.rl_share_thidparty);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // "支持人数\n" is five characters, four plus the newline, so coloring from 5 to 5 + length
        // covers only the number; for a count of "12" that is characters 5 to 7.
        String count = detailReply.getDonate_members().toString();
        joinerCount.setText("支持人数\n" + count);
        CommonUtils.changePartTextColor(joinerCount, 5, count.length() + 5, Color.parseColor("#FF3426"));

        // Coin amounts are divided by 1000 for display, matching the factor of 1000 applied when a
        // donation is sent.
        String momey = detailReply.getDonate_coins() / 1000 + "";
        projectMoney.setText("已筹元宝\n" + momey);
        CommonUtils.changePartTextColor(projectMoney, 5, momey.length() + 5, Color.parseColor("#FF3426"));

        donateCountET = (EditText) findViewById(R.id.et_donate);
        donateCountET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reset to "0" with the cursor at the end, so the confirm and
                // step handlers normally find a number; the setText call runs this watcher again,
                // but "0" is not empty, so it stops there.
                if (TextUtils.isEmpty(s)) {
                    donateCountET.setText("0");
                    donateCountET.setSelection(donateCountET.length());
                } else if (Long.valueOf(s.toString()) * 1000 > JaldaniaInfo.getWinCoinCount()) {

                }

            }
        });

        btn_donate_confirm = (Button) findViewById(R.id.btn_donate_confirm);

        detailTexts = new JustifyTextView[6];
        detailImgs = new ImageView[6];

        detailTexts[0] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent1);
        detailImgs[0] = (ImageView) findViewById(R.id.iv_donate_programcontent1);
        detailTexts[1] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent2);
        detailImgs[1] = (ImageView) findViewById(R.id.iv_donate_programcontent2);
        detailTexts[2] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent3);
        detailImgs[2] = (ImageView) findViewById(R.id.iv_donate_programcontent3);
        detailTexts[3] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent4);
        detailImgs[3] = (ImageView) findViewById(R.id.iv_donate_programcontent4);
        detailTexts[4] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent5);
        detailImgs[4] = (ImageView) findViewById(R.id.iv_donate_programcontent5);
        detailTexts[5] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent6);
        detailImgs[5] = (ImageView) findViewById(R.id.iv_donate_programcontent6);
        winwhoProtolTV = (TextView) findViewById(R.id.tv_donate_protol);
        // The agreement text becomes a tappable span that opens the agreement screen through
        // MyClickableSpan.
        SpannableString span = new SpannableString("财神意趣元宝捐助协议");
        span.setSpan(new MyClickableSpan(), 0, winwhoProtolTV.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, winwhoProtolTV.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        winwhoProtolTV.setText(span);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        winwhoProtolTV.setMovementMethod(LinkMovementMethod.getInstance());
        winwhoProtolRB = (RadioButton) findViewById(R.id.rb_donate_protol);
        // Starts from the state given in the layout, so the first click turns it into the opposite
        // state.
        mProtolChecked = winwhoProtolRB.isChecked();
        winwhoProtolRB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mProtolChecked = !mProtolChecked;
                winwhoProtolRB.setChecked(mProtolChecked);
            }
        });

        iv_is_favorite = (ImageView) findViewById(R.id.iv_is_favorite);
        // The enabled state of iv_is_favorite serves as the favorite flag: enabled means
        // favorited, which a server value of 1 sets.
        if (detailReply.getFavorite() != null && detailReply.getFavorite() == 1) {
            iv_is_favorite.setEnabled(true);
        } else {
            iv_is_favorite.setEnabled(false);
        }
        findViewById(R.id.ll_is_favorite).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An enabled icon sends 0 to remove the favorite and a disabled one sends 1 to add
                // it; the icon changes only when the call succeeds, and a failure shows the
                // returned message instead.
                if (iv_is_favorite.isEnabled()) {
                    GroupManager.getInstance().favoriteCommunity(detailReply.getId(), 0,
                            new GroupManager.OnGroupListener() {
                                @Override
                                public void onFinish(boolean success, String result, CommReply reply) {
                                    if (success) {
                                        ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT);
                                        iv_is_favorite.setEnabled(false);
                                    } else {
                                        ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, result, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                } else {
                    GroupManager.getInstance().favoriteCommunity(detailReply.getId(), 1,
                            new GroupManager.OnGroupListener() {
                                @Override
                                public void onFinish(boolean success, String result, CommReply reply) {
                                    if (success) {
                                        ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                                        iv_is_favorite.setEnabled(true);
                                    } else {
                                        ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, result, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                }
            }
        });

        // Confirm is enabled only while the agreement is checked; setChecked in the click listener
        // above is what triggers this.
        winwhoProtolRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_donate_confirm.setEnabled(true);
                } else {
                    btn_donate_confirm.setEnabled(false);
                }
            }
        });
        btn_donate_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any account state other than 2 gets the register prompt (mode 3) and no donation
                // is sent.
                if (AccountManager.getInstance().getAccountState() != 2) {// 不是正式用户
                    DialogRegisterPrompt dlg = new DialogRegisterPrompt(CharityDonationDetailActivity.this, 3, new DialogRegisterPrompt.onContinueLisenter() {

                        @Override
                        public void onContinue() {

                        }
                    });
                    dlg.show();
                    return;
                } else if (donateCountET.getText().length() > 0) {
                    // A value of zero counts as no amount entered.
                    if (Long.parseLong(donateCountET.getText().toString()) == 0) {
                        ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        // Disabled while the request runs so a second tap cannot send a duplicate
                        // donation; it is enabled again once the result arrives, whatever the
                        // outcome.
                        btn_donate_confirm.setEnabled(false);
                        // Converts the entered count into the unit the server expects, for example
                        // 10 becomes 10000.
                        long wincoin = Long.parseLong(donateCountET.getText().toString()) * 1000;
                        DonateManager.getInstance().doDonate(detailReply.getId(), detailReply.getCommonweal_id(), wincoin, new DonateManager.OnResultListener() {
                            @Override
                            public void onResult(boolean status, CommReply res) {
                                if (status) {
                                    ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, "感谢您的捐助", Toast.LENGTH_SHORT);
                                    donateSuccess.setVisibility(View.VISIBLE);
                                    shareThirdParty.setVisibility(View.GONE);

                                    // On success the reply is treated as a CoDonateSetReply, which
                                    // carries the new totals.
                                    CoDonateSetReply reply = (CoDonateSetReply) res;

                                    // Updates DonateManager's stored list for this project with
                                    // the new member count, so other screens can show it.
                                    DonateManager.getInstance().updateDonateList(detailReply.getId(), reply.getDonate_members());

                                    // Each total is redrawn only if the reply contains it; a
                                    // missing value leaves the old text in place.
                                    if (reply.getDonate_coins() != null) {
                                        String momey = reply.getDonate_coins() / 1000 + "";
                                        projectMoney.setText("已筹元宝\n" + momey);
                                        CommonUtils.changePartTextColor(projectMoney, 5, momey.length() + 5, Color.parseColor("#FF3426"));
                                    }
                                    if (reply.getDonate_members() != null) {
                                        String count = reply.getDonate_members().toString();
                                        joinerCount.setText("支持人数\n" + count);
                                        CommonUtils.changePartTextColor(joinerCount, 5, count.length() + 5, Color.parseColor("#FF3426"));
                                    }

                                } else {
                                    // A null reply is reported as no network; otherwise the
                                    // server's message is shown.
                                    ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, res == null ? "没有可用网络，请稍后再试" : res.getMessage(), Toast.LENGTH_SHORT);
                                }
                                btn_donate_confirm.setEnabled(true);
                            }
                        });
                    }
                } else {
                    ToastUtil.makeTextAndShowToast(CharityDonationDetailActivity.this, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
                    return;
                }

            }
        });

        // Fills the six detail blocks from the detail text; must run after detailTexts and
        // detailImgs have been looked up above.
        parseImageAndContent(detailReply.getDetail());

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        iv_wealth_publicImg = (ImageView) findViewById(R.id.iv_wealth_publicImg);
        // The head image is cached in memory and on disk in RGB_565, then stretched to the full
        // screen width once it has loaded.
        JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getHead_img(), iv_wealth_publicImg, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                ImageViewStretch.stretchByWidth(iv_wealth_publicImg, SysInfo.getScreenWidth());
            }
        });

    }

    private ShareThirdMarketGroup shareThirdGroup;
    // 分享链接，分享标题，分享内容，分享logo地址，邀请码
    private String url, title, description, logoUrl, inviteCode;
    private int logoResId;
    private Bitmap logoBmp = null;

    /**
     * Prefers the preloaded bitmap as the share logo; until it has loaded, the drawable resource
     * is used.
     */
    protected void share() {
        if (logoBmp != null) {
            shareThirdGroup.bindClickListener(url, title, description, logoBmp, logoUrl, inviteCode);
        } else {
            shareThirdGroup.bindClickListener(url, title, description, logoResId, logoUrl, inviteCode);
        }

        // The share callbacks are empty, so a share has no effect on this screen.
        shareThirdGroup.setOnShareListener(new ShareThirdMarketGroup.onShareListener() {

            @Override
            public void onStart(String type) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    public void parseImageAndContent(String string) {
        // Splits on markers made of one digit in braces, "{0}" to "{9}"; for example
        // "Intro{1}Plan" yields "Intro" and "Plan", filling detail text 0 and 1.
        String[] contents = string.split("\\{[0-9]{1}\\}");
        for (int i = 0; i < contents.length; i++) {
            detailTexts[i].setText(contents[i].trim());
            detailTexts[i].setVisibility(View.VISIBLE);
            // Block i gets an image only when the reply has more than i detail images; texts
            // beyond the image list stay without one.
            if (detailReply.getDetailImg().size() > i) {
                // A final copy is kept so the load callback below can reach the view for this
                // index.
                final ImageView imgView = detailImgs[i];
                JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getDetailImg().get(i).getImg(), detailImgs[i], JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (imgView != null) {

                            // Each detail image is sized to three fifths of the screen width and
                            // made visible only after it has loaded, so failed loads stay hidden.
                            ImageViewStretch.stretchByWidth(imgView, SysInfo.getScreenWidth() * 3 / 5);
                            imgView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Changes the amount by steps of five depending on which button was tapped; an empty field
     * counts as 0.
     */
    public void donateAddSubstrat(View v) {
        long donateCount = 0;
        if (donateCountET.length() > 0) {
            donateCount = Long.parseLong(donateCountET.getText().toString());
        }
        switch (v.getId()) {
            case R.id.btn_donate_substract:
                // Subtracting is floored at 1, so 3 becomes 1 rather than -2.
                donateCount -= 5;
                if (donateCount < 1) {
                    donateCount = 1;
                }
                break;
            case R.id.btn_donate_plus:
                // Adding is allowed only if the result still fits in DONATE_MAX_LENGTH digits;
                // otherwise the field is left unchanged.
                if (DONATE_MAX_LENGTH >= String.valueOf(donateCount + 5).length()) {
                    donateCount += 5;
                } else {
                    return;
                }
                break;
        }

        // Writing the value runs the text watcher, and the cursor is moved to the end so further
        // typing appends.
        donateCountET.setText(donateCount + "");
        donateCountET.setSelection(donateCountET.length());
    }

    public void onClick(View v) {

    }

    /**
     * Tapping either overlay's background closes it, and the share link inside the success overlay
     * switches to the share panel.
     */
    public void onShareClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share_thidparty:
                shareThirdParty.setVisibility(View.GONE);
                break;
            case R.id.rl_donate_success:
                donateSuccess.setVisibility(View.GONE);
                break;
            case R.id.tv_donate_success_share:
                donateSuccess.setVisibility(View.GONE);
                shareThirdParty.setVisibility(View.VISIBLE);
                share();
                break;
        }
    }

    public void goBack(View v) {
        finish();
    }

    /**
     * Span that opens the donation agreement screen; SINGLE_TOP and BROUGHT_TO_FRONT reuse that
     * screen if it is already open rather than stacking another copy.
     */
    class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CharityDonationDetailActivity.this, SettingDonateAgreementActivity.class);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the text in the paint's link color with no underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
