/*
 * Builds one row of a settings screen from an inflated item layout. Every constructor reaches the
 * six-argument one. That constructor picks the background and bottom divider from a layer code,
 * hides every optional widget, then shows only the one that the type code selects. The fluent
 * setters fill the row and return it for chaining; the tip, radio and switch setters act only when
 * the row was built with the matching type. The short alias methods and the SwitchListener
 * overload delegate to these setters.
 */
package com.jaldania.screen.funcview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldania.screen.R;

public class SettingItemView extends FrameLayout {
	/**
	 * Type codes choose which trailing widget the row shows; NONE_TYPE keeps the row in the layout
	 * but invisible.
	 */
	public static final int NEXT_TYPE = 1;
	public static final int SWITCH_TYPE = 2;
	public static final int TEXT_TYPE = 3;
	public static final int RADIO_TYPE = 4;
	public static final int NONE_TYPE = 16;
	
	/**
	 * Layer codes choose the background and the divider; TOP and MIDDLE are drawn the same way.
	 */
	public static final int TOP = 0x01;
	public static final int MIDDLE = 0x02;
	public static final int BOTTOM = 0x03;
	
	/**
	 * ITEM_TYPE is a type code and shares the value 5 with TRANSPENT_MIDDLE, which is a layer
	 * code; the two go in as separate constructor parameters.
	 */
	public static final int ITEM_TYPE = 0x05;
	public static final int TRANSPENT_TOP = 0x04;
	public static final int TRANSPENT_MIDDLE = 0x05;
	public static final int TRANSPENT_BOTTOM = 0x06;
	
	private int mType;
	private ImageView mIcon;
	private TextView mHeader;
	private TextView mSummary;
	private ImageView mNext;
	private CheckBox mSwitch;
	private RadioButton mRadio;
	private TextView mTextTip;
	private TextView mSubHeader;
	private TextView mSubTip;
	private String mSwitchOn;
	private String mSwitchOff;
	private onCheckedChangeListener switchChangeListener;
	
	private Intent mActivityIntent;
	private Context mContext;

	public SettingItemView(Context context, int type) {
		// No header, no summary and the BOTTOM layer, so the divider is hidden.
		this(context, type, 0, "", null, BOTTOM);
	}
	
	public SettingItemView(Context context, int type, String header) {
		// Defaults to MIDDLE, which shows the bottom divider.
		this(context, type, 0, header, null, MIDDLE);
	}
	
	public SettingItemView(Context context, int type, String header, int layerType) {
		this(context, type, 0, header, null, layerType);
	}
	
	public SettingItemView(Context context, int type, String header, String summary) {
		this(context, type, 0, header, summary, MIDDLE);
	}
	
	public SettingItemView(Context context, int type, String header, String summary, int layerType) {
		this(context, type, 0, header, summary, layerType);
	}
	
	public SettingItemView(Context context, int type, int drawable, String header, String summary, int layerType) {
		super(context);
		mContext = context;
		
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.view_item_setting, this);

		mNext = (ImageView) findViewById(R.id.imageViewNext);
		mHeader = (TextView) findViewById(R.id.textViewHeader);
		mSummary = (TextView) findViewById(R.id.textViewSummary);
		mTextTip = (TextView) findViewById(R.id.textViewTip);
		mSwitch = (CheckBox) findViewById(R.id.checkBox1);
		mRadio = (RadioButton) findViewById(R.id.radioButton);
		mSubHeader = (TextView) findViewById(R.id.textViewSubHeader);
		mSubTip = (TextView) findViewById(R.id.textViewSubTip);
		
		// A layer code outside these five, such as TRANSPENT_TOP, leaves the inflated background
		// and divider as they are.
		if(layerType == TOP){
			findViewById(R.id.layoutSettingItem).setBackgroundResource(R.drawable.item_bg);
			findViewById(R.id.layoutBottomLine).setVisibility(View.VISIBLE);
		}else if(layerType == MIDDLE){
			findViewById(R.id.layoutSettingItem).setBackgroundResource(R.drawable.item_bg);
			findViewById(R.id.layoutBottomLine).setVisibility(View.VISIBLE);
		}else if(layerType == BOTTOM){
			findViewById(R.id.layoutSettingItem).setBackgroundResource(R.drawable.item_bg);
			findViewById(R.id.layoutBottomLine).setVisibility(View.INVISIBLE);
		}else if(layerType == TRANSPENT_MIDDLE){
			findViewById(R.id.layoutSettingItem).setBackgroundResource(0);
			findViewById(R.id.layoutBottomLine).setVisibility(View.VISIBLE);
		}else if(layerType == TRANSPENT_BOTTOM){
			findViewById(R.id.layoutSettingItem).setBackgroundResource(0);
			findViewById(R.id.layoutBottomLine).setVisibility(View.INVISIBLE);
		}
		
		mType = type;
		
		// Every optional widget starts hidden, so only the one picked below is shown; the sub
		// header and sub tip appear only through their setters.
		mNext.setVisibility(View.GONE);
		mSummary.setVisibility(View.GONE);
		mTextTip.setVisibility(View.GONE);
		mSwitch.setVisibility(View.GONE);
		mRadio.setVisibility(View.GONE);
		mSubHeader.setVisibility(View.GONE);
		mSubTip.setVisibility(View.GONE);
		
		if (type == NEXT_TYPE) {
			mNext.setVisibility(View.VISIBLE);
		}else if(type == SWITCH_TYPE){
			mSwitch.setVisibility(View.VISIBLE);
		}else if(type == TEXT_TYPE){
			mTextTip.setVisibility(View.VISIBLE);
		}else if(type == RADIO_TYPE){
			mRadio.setVisibility(View.VISIBLE);
		}else if(type == ITEM_TYPE){

		}else if(type == NONE_TYPE){
			// Uses INVISIBLE rather than GONE, so the row still takes up its space.
			setVisibility(View.INVISIBLE);
		}

		if(mIcon != null){
		}
		
		mHeader.setText(header);

		// A null summary hides the summary line, so the constructors without a summary give rows
		// with only a header.
		setSummary(summary);
	}
	
	public SettingItemView setSummary(String summary) {
		// An empty string still shows the line, with no text; only null hides it.
		if(summary != null){
			mSummary.setVisibility(View.VISIBLE);
			mSummary.setText(summary);
		}else{
			mSummary.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	public SettingItemView setTextTip(String tip){
		// For other types the call does nothing, and the tip view stays hidden.
		if(mType == TEXT_TYPE){
			mTextTip.setText(tip);
		}
		
		return this;
	}
	
	public SettingItemView setSubTextTip(String tip) {
		mSubTip.setText(tip);
		mSubTip.setVisibility(View.VISIBLE);
		
		return this;
	}
	
	public SettingItemView setSubHeadTip(String head) {
		mSubHeader.setText(head);
		mSubHeader.setVisibility(View.VISIBLE);
		
		return this;
	}
	
	public boolean isRadioChecked(){
		// Reads the radio button even when it is hidden, so a row that is not a radio row returns
		// whatever state the hidden button holds.
		return mRadio.isChecked();
	}
	
	public SettingItemView setRadioChecked(boolean checked){
		if(mType == RADIO_TYPE){
			mRadio.setChecked(checked);
		}
		
		return this;
	}
	
	public SettingItemView setItemOnClickListener(View.OnClickListener click){
		this.setOnClickListener(click);
		
		return this;
	}
	
	public SettingItemView setSwitch(String switchOn, String switchOff, boolean checked, 
			onCheckedChangeListener change){
		// Nothing is stored or wired unless the row was built as SWITCH_TYPE.
		if(mType == SWITCH_TYPE){
			switchChangeListener = change;
			// On the first call the checked state is set before the listener is attached, so the
			// initial value raises no callback.
			mSwitch.setChecked(checked);
			this.mSwitchOn = switchOn;
			this.mSwitchOff = switchOff;
			// The wrapper reads switchChangeListener on each change, so a later setSwitch swaps
			// the callback without rewiring the checkbox.
			mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(switchChangeListener != null){
						switchChangeListener.onChange(isChecked);
					}
				}
			});
		}

		return this;
	}
	
	public SettingItemView setOnClickIntent(Intent intent){
		mActivityIntent = intent;
		// Uses the same click slot as setItemOnClickListener, so whichever of the two is called
		// last takes effect.
		this.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mActivityIntent is read at click time, and mContext starts the activity
				// directly.
				mContext.startActivity(mActivityIntent);
			}
		});
		
		return this;
	}
	
	/** Names the setting screens use: the radio state, the summary value, the click and the intent. */
	public SettingItemView setChecked(boolean checked) {
		return setRadioChecked(checked);
	}

	public boolean isChecked() {
		return isRadioChecked();
	}

	public SettingItemView setValue(String value) {
		return setSummary(value);
	}

	public SettingItemView setOnItemClickListener(View.OnClickListener click) {
		return setItemOnClickListener(click);
	}

	public SettingItemView setTargetIntent(Intent intent) {
		return setOnClickIntent(intent);
	}

	public SettingItemView setSwitch(String switchOn, String switchOff, boolean checked,
			final SwitchListener listener) {
		// Adapts the SwitchListener to the local callback; listener is called without a null
		// check, so it must not be null.
		return setSwitch(switchOn, switchOff, checked, new onCheckedChangeListener() {
			public void onChange(boolean isChecked) {
				listener.onSwitchChanged(isChecked);
			}
		});
	}

	public interface onCheckedChangeListener {
		public void onChange(boolean isChecked);
	}
}
