/*
 * Detail screen for one donation project. onCreate rebuilds a CoDonateDetailReply from the JSON
 * string extra "detail" and fills the title, slogan, actuator name, member and coin counts,
 * program paragraphs with images, and head image. It also wires the agreement link, radio button
 * and confirm button to listener classes. The amount field starts at 10 and donateAddSubstrat
 * steps it by 5. onShareClick switches between the success overlay and the share overlay, and
 * doShare fills the share panel from the share fields set in onCreate.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.CoDonateDetailImg;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.util.JustifyTextView;

public class CharityDonationDetailActivity extends BackTitleActivity
{
	RadioButton protocolCheck;
	Bitmap shareBitmap;
	CoDonateDetailReply detail;
	TextView moneyView;
	TextView joinerCountView;
	ImageView headImage;
	Button confirmButton;
	EditText donateAmount;
	boolean protocolChecked;
	RelativeLayout thirdPartyLayout, successLayout;
	private TextView nameView, protocolView, titleView;
	private JustifyTextView sloganView;
	private final String membersPrefix = "\u5171", membersSuffix = "\u4eba\u6350\u52a9",
		coinsPrefix = "\u5df2\u7b79", coinsSuffix = "\u5143\u5b9d";
	private JustifyTextView[] programTexts;
	private ImageView[] programImages;
	private ShareThirdMarketGroup shareGroup;
	private String shareUrl, shareTitle, shareSubTitle, shareImg, shareExtra;
	private int shareIconRes;
	/**
	 * Uses shareBitmap when it has been set and otherwise falls back to the bundled icon in
	 * shareIconRes. The style callback is attached after the content either way.
	 */
	protected void doShare()
	{
		if (shareBitmap != null)
		{
			shareGroup.setShareContent(shareUrl, shareTitle, shareSubTitle, shareBitmap, shareImg, shareExtra);
		}
		else
		{
			shareGroup.shareByResourceId(shareUrl, shareTitle, shareSubTitle, shareIconRes, shareImg, shareExtra);
		}
		shareGroup.setStyleConfig(new CharityDonationCallbackStub(this));
	}

	/**
	 * Splits the text at placeholders of one digit in braces, so "a{1}b{2}c" fills slots 0 to 2
	 * with a, b and c. Java split drops trailing empty pieces, so "a{1}" fills only slot 0. The
	 * text must yield at most six pieces, the number of slots onCreate creates before calling
	 * this.
	 */
	public void showProgramContent(String content)
	{
		String[] pagrams = content.split("\\{[0-9]{1}\\}");
		ImageView view;
		for (int i = 0;i < pagrams.length;i++)
		{
			programTexts[i].setText(pagrams[i].trim());
			programTexts[i].setVisibility(View.VISIBLE);
			// Image i of the detail list goes beside paragraph i; paragraphs past the end of that
			// list show text only.
			if (detail.getDetailImg().size() > i)
			{
				view = programImages[i];
				JaldaniaApplication.getInstance().getImageLoader().displayImage(detail.getDetailImg().get(i).getImg(), programImages[i], JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new CharityDonationImageViewListener(this, view));
			}
		}
	}

	/**
	 * Handles both step buttons. An empty field counts as 0, and minus clamps at 0, so 3 becomes 0
	 * rather than -2. Plus is ignored when the result would exceed ten digits: 9999999998 + 5 =
	 * 10000000003 has eleven, which matches the field's LengthFilter of 10.
	 */
	public void donateAddSubstrat(View view)
	{
		long donate = 0;
		if (donateAmount.length() > 0) donate = Long.parseLong(donateAmount.getText().toString());
		switch (view.getId())
		{
		case R.id.btn_donate_substract:
			donate -= 5;
			if (donate < 0) donate = 0;
			break;
		case R.id.btn_donate_plus:
			String value = String.valueOf(donate + 5);
			if (10 < value.length())
			{
				return;
			}
			donate += 5;
			break;
		}
		donateAmount.setText(donate + "");
		donateAmount.setSelection(donateAmount.length());
	}

	public void goBack(View view)
	{
		finish();
	}

	 public void onClick(View view)
	 {
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity requires the "detail" extra to hold JSON for CoDonateDetailReply, because
		// the steps below read from detail.
		detail = JSON.parseObject(getIntent().getStringExtra("detail"), CoDonateDetailReply.class);
		// Starts fetching the title image before the layout is set; the loaded result goes to
		// TitleImageListener rather than to a view.
		JaldaniaApplication.getInstance().getImageLoader().loadImage(detail.getTitle_img(), new TitleImageListener(this));
		
		detail.getTitle_img();		
		
		setContentView(R.layout.activity_fortune_charitydonatedetail);
		setTitleBarColor(getResources().getColor(R.color.base_charity_color));
		this.setLeftButton(true, "", R.drawable.ic_wback_white_bg, getResources().getColor(R.color.transparent));
		this.setTitleColor("财神公益", Color.WHITE);
		this.setCustomTitleBackground(R.drawable.ic_donate_share_state, new CharityRetryClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_project_title);
		titleView.setText(detail.getTitle());
		sloganView = (JustifyTextView) findViewById(R.id.tv_project_subtitle);
		sloganView.setText(detail.getSlogan_intr());
		nameView = (TextView) findViewById(R.id.tv_project_name);
		nameView.setText(detail.getActuator());
		joinerCountView = (TextView) findViewById(R.id.tv_project_joiner_count);
		shareGroup = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
		shareGroup.initShareApis(this);
		moneyView = (TextView) findViewById(R.id.tv_project_money);
		shareUrl = detail.getShare_url();
		shareTitle = detail.getTitle();
		shareSubTitle = detail.getSub_title();
		shareImg = detail.getShare_img();
		shareExtra = "";
		shareIconRes = R.drawable.winwho_donate;
		successLayout = (RelativeLayout) findViewById(R.id.rl_donate_success);
		thirdPartyLayout = (RelativeLayout) findViewById(R.id.rl_share_thidparty);
		// Keeps the keyboard hidden when the screen opens, even though the amount field is on it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Builds prefix + number + suffix and colours only the number red. With 42 members, the
		// one-character prefix and three-character suffix give a six-character string, and the
		// span covers indices 1 to 3, the digits 42.
		String joinerCount = membersPrefix + detail.getDonate_members() + membersSuffix;
		// The coin total is divided by 1000 before display. Its span is bounded the same way,
		// using the two-character prefix and the two-character suffix.
		String money = coinsPrefix + detail.getDonate_coins() / 1000 + coinsSuffix;
		SpannableString joinerPanelString = new SpannableString(joinerCount);
		joinerPanelString.setSpan(new ForegroundColorSpan(Color.RED), membersPrefix.length(), joinerCount.length() - membersSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		joinerCountView.setText(joinerPanelString);

		SpannableString moneyPanelString = new SpannableString(money);
		moneyPanelString.setSpan(new ForegroundColorSpan(Color.RED), coinsPrefix.length(), money.length() - coinsSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyView.setText(moneyPanelString);

		donateAmount = (EditText) findViewById(R.id.et_donate);
		// Starts at 10 with the cursor after both digits. The LengthFilter caps typed input at ten
		// characters, the same limit donateAddSubstrat keeps.
		donateAmount.setText("10");
		donateAmount.setSelection(2);
		donateAmount.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(10) });

		confirmButton = (Button) findViewById(R.id.btn_donate_confirm);
		programTexts = new JustifyTextView[6];
		programImages = new ImageView[6];
		programTexts[0] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent1);
		programImages[0] = (ImageView) findViewById(R.id.iv_donate_programcontent1);
		programTexts[1] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent2);
		programImages[1] = (ImageView) findViewById(R.id.iv_donate_programcontent2);
		programTexts[2] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent3);
		programImages[2] = (ImageView) findViewById(R.id.iv_donate_programcontent3);
		programTexts[3] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent4);
		programImages[3] = (ImageView) findViewById(R.id.iv_donate_programcontent4);
		programTexts[4] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent5);
		programImages[4] = (ImageView) findViewById(R.id.iv_donate_programcontent5);
		programTexts[5] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent6);
		programImages[5] = (ImageView) findViewById(R.id.iv_donate_programcontent6);

		protocolView = (TextView) findViewById(R.id.tv_donate_protol);
		Spannable protolSpannable = new SpannableString("\u8d22\u795e\u9501\u5c4f\u5143\u5b9d\u6350\u52a9\u534f\u8bae");
		// Both spans end at the length of the text the view holds from the layout before setText,
		// not at the new string's length. The two lengths must agree for setSpan to accept the
		// range.
		protolSpannable.setSpan(new CharityDonationAgreementSpan(this), 0, protocolView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protolSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, protocolView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolView.setText(protolSpannable);
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());
		protocolCheck = (RadioButton) findViewById(R.id.rb_donate_protol);
		protocolChecked = protocolCheck.isChecked();
		protocolCheck.setOnClickListener(new CharityDonationCheckClickListener(this));
		protocolCheck.setOnCheckedChangeListener(new CharityDonationCheckListener(this));
		confirmButton.setOnClickListener(new CharityDonationSubmitListener(this));

		// Runs after the six slot arrays are filled, since showProgramContent indexes into them.
		showProgramContent(detail.getDetail());
		// 加载头图
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
		// The head image options above cache in memory and on disk and decode to RGB_565, which
		// uses two bytes per pixel instead of four.
		headImage = (ImageView) findViewById(R.id.iv_wealth_publicImg);
		JaldaniaApplication.getInstance().getImageLoader().displayImage(detail.getHead_img(), headImage, options, new CharityDonationImageListener(this));
	}

	/**
	 * Tapping either overlay hides it. Tapping the share text in the success overlay replaces it
	 * with the share overlay and then fills the share panel.
	 */
	public void onShareClick(View view)
	{
		switch (view.getId())
		{
		case R.id.rl_donate_success:
			successLayout.setVisibility(View.GONE);
			break;
		case R.id.rl_share_thidparty:
			thirdPartyLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_donate_success_share:
			successLayout.setVisibility(View.GONE);
			thirdPartyLayout.setVisibility(View.VISIBLE);
			this.doShare();
			break;
		}
	}
}
